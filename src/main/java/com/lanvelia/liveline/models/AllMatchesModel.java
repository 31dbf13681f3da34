/*
 * Holds the details of one match as a mutable bean. Nearly every value is a String; the exceptions
 * are one Date and a few ints. Every field is public and also has a getter and setter, so direct
 * field writes and setter calls change the same state. The only logic is compareTo, which orders
 * instances by date_time. Implementing Serializable lets an instance go through Java
 * serialization, since String, Date and int values are all serializable.
 */
package com.lanvelia.liveline.models;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the serialization version is computed from the class's
 * shape. Adding, removing or retyping a field makes bytes written under the earlier shape fail to
 * read back with InvalidClassException.
 */
public class AllMatchesModel implements Comparable<AllMatchesModel>, Serializable {

    /**
     * matchId plays no part in compareTo or equality. equals and hashCode are not overridden, so
     * two instances with the same matchId are still distinct objects to a HashSet or HashMap.
     */
    public String matchId;
    public String team1Name;
    public String team2Name;
    public String matchType;
    /**
     * date_time is the only field compareTo reads. It is a mutable Date, so changing it after the
     * instance sits in a sorted list or TreeSet leaves that structure out of order.
     */
    public Date date_time;
    public String toss;
    public String title;
    public String matchNum;
    public String match_level;
    public String match_referee;
    public String umpire;
    public String third_umpire;

    /**
     * color is an int, while the score, overs and wickets values below are Strings. Nothing here
     * converts between them, so any arithmetic on those strings needs parsing by the caller.
     */
    public int color;
    public String team1_score;
    public String team1_overs;
    public String team1_wickets;
    public String team2_score;
    public String team2_overs;
    public String team2_wickets;
    public String team1_image_url;
    public String team2_image_url;

    /**
     * totalRun and totalWicket are ints that start at 0 and are kept apart from the team1 and
     * team2 score strings. Setting one does not update the other.
     */
    public int totalRun;
    public int totalWicket;

    public String venue;
    public String battingOut;
    public String status;
    public String venue_news;
    public String result_news;
    public String steam1;
    public String steam2;
    public String lst6Bl;
    public String relatedName;
    public String result;

    /**
     * The batting values are Strings kept exactly as supplied, so a value like "133.33" stays text
     * and is never rounded or checked here. Each starts null until its setter runs.
     */
    public String batmansName;
    public String batmansball;
    public String batmansRuns;
    public String batmansSixs;
    public String batmansFours;
    public String batmansStrikeRate;

    /**
     * The bowling values follow the same rule: free text with no numeric validation. A caller that
     * parses bowlerOvers or bowlerEconomyRate must handle null and non-numeric input itself.
     */
    public String bowlerName;
    public String bowlerOvers;
    public String bowlerMaiden;
    public String bowlerRuns;
    public String bowlerWickets;
    public String bowlerEconomyRate;

    /**
     * The three wicket strings are independent. Setting wicketName does not clear or update
     * wicketScore or wicketOver, so a caller replacing one entry should set all three.
     */
    public String wicketName;
    public String wicketScore;
    public String wicketOver;

    /**
     * compareTo sorts ascending by date_time through Date.compareTo. For example, a match at 10:00
     * sorts before one at 14:00 the same day. Both instances need a non-null date_time, or the
     * call throws NullPointerException. Two matches at the same instant return 0, so a TreeSet or
     * TreeMap built on this ordering keeps only one of them, even though equals treats them as
     * different objects.
     */
    @Override
    public int compareTo(AllMatchesModel m) {
        return getDate_time().compareTo(m.getDate_time());
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getMatchType() {
        return matchType;
    }

    /**
     * The stored Date itself is returned, not a copy, so a caller that mutates it changes how this
     * instance compares.
     */
    public Date getDate_time() {
        return date_time;
    }

    public String getToss() {
        return toss;
    }

    public String getTitle() {
        return title;
    }

    public String getMatch_level() {
        return match_level;
    }

    public String getMatch_referee() {
        return match_referee;
    }

    public String getUmpire() {
        return umpire;
    }

    public String getThird_umpire() {
        return third_umpire;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public String getTeam1_score() {
        return team1_score;
    }

    public String getTeam1_overs() {
        return team1_overs;
    }

    public String getTeam1_wickets() {
        return team1_wickets;
    }

    public String getTeam2_score() {
        return team2_score;
    }

    public String getTeam2_overs() {
        return team2_overs;
    }

    public String getTeam2_wickets() {
        return team2_wickets;
    }

    public String getTeam1_image_url() {
        return team1_image_url;
    }

    public String getTeam2_image_url() {
        return team2_image_url;
    }

    public String getVenue() {
        return venue;
    }

    public int getTotalRun() {
        return totalRun;
    }

    /**
     * The value is stored as given with no range check, so a negative total is accepted.
     */
    public void setTotalRun(int totalRun) {
        this.totalRun = totalRun;
    }

    public int getTotalWicket() {
        return totalWicket;
    }

    public void setTotalWicket(int totalWicket) {
        this.totalWicket = totalWicket;
    }

    public String getBattingOut() {
        return battingOut;
    }

    public String getStatus() {
        return status;
    }

    public int getColor() {
        return color;
    }

    public String getVenue_news() {
        return venue_news;
    }

    public String getResult_news() {
        return result_news;
    }

    public String getSteam1() {
        return steam1;
    }

    public String getSteam2() {
        return steam2;
    }

    public String getLst6Bl() {
        return lst6Bl;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public String getResult() {
        return result;
    }

    public String getBatmansName() {
        return batmansName;
    }

    public String getBatmansball() {
        return batmansball;
    }

    public String getBatmansRuns() {
        return batmansRuns;
    }

    public String getBatmansSixs() {
        return batmansSixs;
    }

    public String getBatmansFours() {
        return batmansFours;
    }

    public String getBatmansStrikeRate() {
        return batmansStrikeRate;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    public String getBowlerMaiden() {
        return bowlerMaiden;
    }

    public String getBowlerRuns() {
        return bowlerRuns;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    public String getBowlerEconomyRate() {
        return bowlerEconomyRate;
    }

    public String getWicketName() {
        return wicketName;
    }

    public String getWicketScore() {
        return wicketScore;
    }

    public String getWicketOver() {
        return wicketOver;
    }

    /**
     * Any int is accepted and stored unchanged.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    public void setBowlerMaiden(String bowlerMaiden) {
        this.bowlerMaiden = bowlerMaiden;
    }

    public void setBowlerRuns(String bowlerRuns) {
        this.bowlerRuns = bowlerRuns;
    }

    public void setBowlerWickets(String bowlerWickets) {
        this.bowlerWickets = bowlerWickets;
    }

    public void setBowlerEconomyRate(String bowlerEconomyRate) {
        this.bowlerEconomyRate = bowlerEconomyRate;
    }

    public void setBatmansName(String batmansName) {
        this.batmansName = batmansName;
    }

    public void setBatmansball(String batmansball) {
        this.batmansball = batmansball;
    }

    public void setBatmansRuns(String batmansRuns) {
        this.batmansRuns = batmansRuns;
    }

    public void setBatmansSixs(String batmansSixs) {
        this.batmansSixs = batmansSixs;
    }

    public void setBatmansFours(String batmansFours) {
        this.batmansFours = batmansFours;
    }

    public void setBatmansStrikeRate(String batmansStrikeRate) {
        this.batmansStrikeRate = batmansStrikeRate;
    }

    public void setWicketName(String wicketName) {
        this.wicketName = wicketName;
    }

    public void setWicketScore(String wicketScore) {
        this.wicketScore = wicketScore;
    }

    public void setWicketOver(String wicketOver) {
        this.wicketOver = wicketOver;
    }

    public void setBattingOut(String battingOut) {
        this.battingOut = battingOut;
    }

    /**
     * The caller's Date object is kept by reference, so later changes the caller makes to it also
     * move this instance in any ordering. Passing null makes every later compareTo involving this
     * instance throw.
     */
    public void setDate_time(Date date_time) {
        this.date_time = date_time;
    }

    public void setLst6Bl(String lst6Bl) {
        this.lst6Bl = lst6Bl;
    }

    /**
     * matchId is replaced without any uniqueness check across instances.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setMatch_level(String match_level) {
        this.match_level = match_level;
    }

    public void setMatch_referee(String match_referee) {
        this.match_referee = match_referee;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResult_news(String result_news) {
        this.result_news = result_news;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSteam1(String steam1) {
        this.steam1 = steam1;
    }

    public void setSteam2(String steam2) {
        this.steam2 = steam2;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public void setTeam1_image_url(String team1_image_url) {
        this.team1_image_url = team1_image_url;
    }

    public void setTeam1_overs(String team1_overs) {
        this.team1_overs = team1_overs;
    }

    /**
     * The score is stored as text. Setting it does not touch totalRun, which has its own setter.
     */
    public void setTeam1_score(String team1_score) {
        this.team1_score = team1_score;
    }

    public void setTeam1_wickets(String team1_wickets) {
        this.team1_wickets = team1_wickets;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public void setTeam2_image_url(String team2_image_url) {
        this.team2_image_url = team2_image_url;
    }

    public void setTeam2_overs(String team2_overs) {
        this.team2_overs = team2_overs;
    }

    public void setTeam2_score(String team2_score) {
        this.team2_score = team2_score;
    }

    public void setTeam2_wickets(String team2_wickets) {
        this.team2_wickets = team2_wickets;
    }

    public void setThird_umpire(String third_umpire) {
        this.third_umpire = third_umpire;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setUmpire(String umpire) {
        this.umpire = umpire;
    }

    /**
     * venue and venue_news are separate fields. Setting one leaves the other as it was.
     */
    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenue_news(String venue_news) {
        this.venue_news = venue_news;
    }
}
