/*
 * Holds one team's row for a points table: played, won, lost, tied, nr and pts as ints, netRR as a
 * double, several Strings, and a list of maps in teams. compareTo ranks instances by pts and then
 * netRR, highest first, but only on API level 24 (N) or later. The constructor creates an empty
 * teams list, so getTeams starts non-null.
 */
package com.lanvelia.liveline.models;

import android.os.Build;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class IplDataModel implements Comparable<IplDataModel> {

    public String name;
    public String id;
    public String shortName;
    public int played;
    public int won;
    public int lost;
    public int tied;
    public String flag;
    public int nr;
    /**
     * netRR is compared as a boxed Double through Double.compareTo. This makes 0.0 rank above
     * -0.0, and NaN count as greater than every value, so a NaN netRR sorts first among teams with
     * equal pts.
     */
    public double netRR;
    public int pts;

    public String stadium;
    public String forValue;
    public String against;
    public String winning;
    /**
     * teams is the only field that gets a value in the constructor. Every String starts null and
     * every number starts at 0.
     */
    public ArrayList<Map<String, Object>> teams;

    public IplDataModel() {
        teams = new ArrayList<>();
    }

    // Descending order by points, then by net run rate
    @Override
    public int compareTo(IplDataModel rr) {
        // Comparator.comparing and thenComparing exist only from API 24, which is why the SDK
        // check comes first. Passing rr first and this second reverses the natural order. For
        // example, this with pts 14 against rr with pts 12 gives compare(12, 14) < 0, so this
        // sorts ahead. With equal pts of 12, a netRR of 0.8 ranks above -0.3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Comparator.comparing(IplDataModel::getPts)
                    .thenComparing(IplDataModel::getNetRR)
                    .compare(rr, this);
        }
        // Below API 24 every pair compares equal. Collections.sort is stable, so it then leaves
        // the list in its input order.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public int getPlayed() {
        return played;
    }

    public int getWon() {
        return won;
    }

    public int getLost() {
        return lost;
    }

    public int getTied() {
        return tied;
    }

    public String getFlag() {
        return flag;
    }

    public int getNr() {
        return nr;
    }

    public double getNetRR() {
        return netRR;
    }

    public int getPts() {
        return pts;
    }

    public String getStadium() {
        return stadium;
    }

    public String getForValue() {
        return forValue;
    }

    public String getAgainst() {
        return against;
    }

    public String getWinning() {
        return winning;
    }

    /**
     * The list is returned by reference, so adding maps to it changes this instance directly.
     */
    public ArrayList<Map<String, Object>> getTeams() {
        return teams;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public void setTied(int tied) {
        this.tied = tied;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNr(int nr) {
        this.nr = nr;
    }

    public void setNetRR(double netRR) {
        this.netRR = netRR;
    }

    public void setPts(int pts) {
        this.pts = pts;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setForValue(String forValue) {
        this.forValue = forValue;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }

    /**
     * Replaces the list reference without copying. Passing null makes getTeams return null,
     * undoing the constructor's empty default.
     */
    public void setTeams(ArrayList<Map<String, Object>> teams) {
        this.teams = teams;
    }
}
