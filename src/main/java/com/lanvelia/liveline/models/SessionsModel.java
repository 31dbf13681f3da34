/*
 * Holds one session entry as five text values and an open flag, each public and mirrored by a
 * plain getter and setter.
 */
package com.lanvelia.liveline.models;

public class SessionsModel {

    public String ssOvr,yes,no,noValue,yesValue;
    /**
     * open is a boxed Boolean, so it can be null when unset, which is distinct from false;
     * unboxing a null open to boolean throws a NullPointerException.
     */
    public Boolean open;

    public String getNo() {
        return no;
    }

    public String getNoValue() {
        return noValue;
    }

    public Boolean getOpen() {
        return open;
    }

    public String getSsOvr() {
        return ssOvr;
    }

    public String getYes() {
        return yes;
    }

    public String getYesValue() {
        return yesValue;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNoValue(String noValue) {
        this.noValue = noValue;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setSsOvr(String ssOvr) {
        this.ssOvr = ssOvr;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public void setYesValue(String yesValue) {
        this.yesValue = yesValue;
    }
}
