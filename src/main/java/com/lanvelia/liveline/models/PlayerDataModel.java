/*
 * Holds one player's profile and season figures as a mutable bean that implements Serializable, so
 * an instance can go through Java object serialization. Each field is public and also has a
 * bean-style getter and setter that read or write it directly with no checks, so both access paths
 * see the same value.
 */
package com.lanvelia.liveline.models;

import java.io.Serializable;

public class PlayerDataModel  implements Serializable {


    /**
     * Both flags default to false until set, and their accessors use the is prefix that bean
     * naming gives boolean properties.
     */
    public boolean orangeCap,purpleCap;
    /**
     * Every descriptive field, debut and dob included, is plain text kept exactly as set; nothing
     * here parses or checks a format, and each stays null until assigned.
     */
    public String nationality,role,battingStyle,bowlingStyle,debut,dob,image,name,team,id,teamId;
    /**
     * Counts default to 0 and take any int, negatives included, since no setter limits them.
     */
    public int matches,runs,wickets,position;





    public String getBattingStyle() {
        return battingStyle;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }

    public String getDebut() {
        return debut;
    }

    public String getDob() {
        return dob;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMatches() {
        return matches;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public int getPosition() {
        return position;
    }

    public String getRole() {
        return role;
    }

    public int getRuns() {
        return runs;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamId() {
        return teamId;
    }

    public int getWickets() {
        return wickets;
    }

    public boolean isOrangeCap() {
        return orangeCap;
    }

    public boolean isPurpleCap() {
        return purpleCap;
    }







    /**
     * Setters only assign, so a null string or any other value is stored as given.
     */
    public void setBattingStyle(String battingStyle) {
        this.battingStyle = battingStyle;
    }

    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    public void setDebut(String debut) {
        this.debut = debut;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOrangeCap(boolean orangeCap) {
        this.orangeCap = orangeCap;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPurpleCap(boolean purpleCap) {
        this.purpleCap = purpleCap;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }
}
