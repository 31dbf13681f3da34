/*
 * Holds three Strings, lay, back and time, each reachable through its public field or its getter
 * and setter. All three start null, and Serializable lets instances go through Java serialization.
 */
package com.lanvelia.liveline.models;

import java.io.Serializable;

public class BallModel implements Serializable {

    public String lay;
    public String back;
    public String time;

    public String getBack() {
        return back;
    }

    public String getLay() {
        return lay;
    }

    public String getTime() {
        return time;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setLay(String lay) {
        this.lay = lay;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
