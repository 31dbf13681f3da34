/*
 * Holds one team's display data as five public strings, with matching getters and setters that
 * assign and return them unchanged.
 */
package com.lanvelia.liveline.models;

public class TeamsModel {

    /**
     * winning is kept as text rather than a number, and each field is null until set.
     */
    public String flag,name,shortName,stadium,winning;

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStadium() {
        return stadium;
    }

    public String getWinning() {
        return winning;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }
}
