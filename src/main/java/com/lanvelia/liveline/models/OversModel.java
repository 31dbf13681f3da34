/*
 * Pairs a name with balls, a list of string-to-string maps. balls stays null until setBalls runs,
 * and the list is stored and returned by reference, never copied.
 */
package com.lanvelia.liveline.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OversModel implements Serializable {

    public String name;
    public ArrayList<Map<String, String>> balls;

    public ArrayList<Map<String, String>> getBalls() {
        return balls;
    }

    public String getName() {
        return name;
    }

    public void setBalls(ArrayList<Map<String, String>> balls) {
        this.balls = balls;
    }

    public void setName(String name) {
        this.name = name;
    }
}
