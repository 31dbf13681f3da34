/*
 * Holds a news item as an image URL string and three commentary strings. Public fields, getters
 * and setters all touch the same state, and Serializable lets instances go through Java
 * serialization.
 */
package com.lanvelia.liveline.models;

import java.io.Serializable;

public class NewsModel implements Serializable {

    public String newesImageUrl;
    public String firstCommentary;
    public String secondCommentary;
    public String thirdCommentary;

    /**
     * The empty constructor leaves all four fields null, for callers that fill them through
     * setters or direct field writes.
     */
    public NewsModel() {
    }

    /**
     * Assigns the four arguments to their fields with no null or format checks, so a null argument
     * leaves that field null.
     */
    public NewsModel(String newesImageUrl, String firstCommentary, String secondCommentary, String thirdCommentary) {
        this.newesImageUrl = newesImageUrl;
        this.firstCommentary = firstCommentary;
        this.secondCommentary = secondCommentary;
        this.thirdCommentary = thirdCommentary;
    }

    public String getFirstCommentary() {
        return firstCommentary;
    }

    public String getNewesImageUrl() {
        return newesImageUrl;
    }

    public String getSecondCommentary() {
        return secondCommentary;
    }

    public String getThirdCommentary() {
        return thirdCommentary;
    }

    public void setFirstCommentary(String firstCommentary) {
        this.firstCommentary = firstCommentary;
    }

    public void setNewesImageUrl(String newesImageUrl) {
        this.newesImageUrl = newesImageUrl;
    }

    public void setSecondCommentary(String secondCommentary) {
        this.secondCommentary = secondCommentary;
    }

    public void setThirdCommentary(String thirdCommentary) {
        this.thirdCommentary = thirdCommentary;
    }
}
