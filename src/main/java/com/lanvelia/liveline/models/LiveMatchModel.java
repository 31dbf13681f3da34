/*
 * Holds one live match snapshot as a mutable bean of String fields, one boolean flag and a session
 * list of string-keyed maps. There is no logic beyond storage. Each field is public and mirrored
 * by a getter and a setter, so both routes read and write the same state. The constructor gives
 * session an empty list. Unlike most of the other models shown, this class does not implement
 * Serializable.
 */
package com.lanvelia.liveline.models;

import java.util.ArrayList;
import java.util.Map;

/**
 * Because the class is not Serializable, passing an instance to ObjectOutputStream throws
 * NotSerializableException, and it can't be put into an Android Bundle as a Serializable.
 */
public class LiveMatchModel {

    /**
     * session is the only collection here. It is handed out by reference, so a caller that adds to
     * getSession() changes this model directly, and every other holder of the same list sees the
     * change.
     */
    public ArrayList<Map<String, Object>> session;

    /**
     * Every field from here down except isLive is a String. Any value a caller treats as a number
     * must be parsed by that caller, which must also handle null for fields whose setter never
     * ran.
     */
    public String bwl;
    public String btsM1;
    public String btsM2;
    public String criczooId;
    public String apiMtId2;
    public String t1s;
    public String t2s;
    /**
     * isLive is false for a new instance. Its accessors follow the boolean bean pattern isLive()
     * and setLive(), so JavaBeans introspection sees a property named live, while the public field
     * keeps the name isLive.
     */
    public boolean isLive;
    public String criczoodata;
    public String toss;
    public String bwlOvr;
    public String onBt;
    public String bwlEco;
    public String rqRnRt;
    public String curRnRt;
    public String matchType;
    public String t1;
    public String t2;
    public String t1flag;
    public String t2flag;
    public String t21stInning;
    public String t12ndInning;
    public String t22ndInning;
    public String curScMsg;
    public String t1Wkt;
    public String t1Rn;
    public String t1CurOvr;
    public String t11stInning;
    public String t2Wkt;
    public String t2Rn;
    public String t2CurOvr;
    public String bwlRn;
    public String bwlWkt;
    public String trgt;
    /**
     * cricURL is plain text. Nothing here checks that it is a well-formed URL before storing it.
     */
    public String cricURL;
    public String lst6Bl;
    public String liveCommentary;
    /**
     * back and lay are independent Strings. Setting one leaves the other untouched, so a caller
     * updating both must call both setters.
     */
    public String back;
    public String lay;
    public String status;
    public String btsM1Rn;
    public String btsM2Rn;
    public String btsMStrk;
    public String btsM1Bls;
    public String btsM14s;
    public String btsM16s;
    public String btsM1Sr;
    public String btsM2Bls;
    public String btsM24s;
    public String btsM26s;
    public String btsM2Sr;
    /**
     * date and time are separate free-form Strings, not a Date. This class has no compareTo, so
     * ordering snapshots in time is left entirely to callers.
     */
    public String date;
    public String time;
    public String fav_team;
    /**
     * drawBack and drawLay are separate from back and lay. Updating the pair above does not change
     * these two.
     */
    public String drawBack;
    public String drawLay;

    /**
     * Only session is set up here. Every String starts null and isLive starts false, so code that
     * reads a field before its setter runs gets null or false.
     */
    public LiveMatchModel() {
        session = new ArrayList<>();
    }

    /**
     * The same list object is returned on every call until setSession replaces it.
     */
    public ArrayList<Map<String, Object>> getSession() {
        return session;
    }

    /**
     * This returns the field's current value. A direct write to the public isLive field shows up
     * here just as setLive does.
     */
    public boolean isLive() {
        return isLive;
    }

    public String getBtsM1() {
        return btsM1;
    }

    public String getBtsM2() {
        return btsM2;
    }

    public String getBwl() {
        return bwl;
    }

    public String getCriczoodata() {
        return criczoodata;
    }

    public String getBtsM1Rn() {
        return btsM1Rn;
    }

    public String getBwlOvr() {
        return bwlOvr;
    }

    public String getOnBt() {
        return onBt;
    }

    public String getBwlEco() {
        return bwlEco;
    }

    public String getRqRnRt() {
        return rqRnRt;
    }

    public String getCurRnRt() {
        return curRnRt;
    }

    public String getCriczooId() {
        return criczooId;
    }

    public String getApiMtId2() {
        return apiMtId2;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getT1flag() {
        return t1flag;
    }

    public String getT2flag() {
        return t2flag;
    }

    public String getT21stInning() {
        return t21stInning;
    }

    public String getT12ndInning() {
        return t12ndInning;
    }

    public String getT22ndInning() {
        return t22ndInning;
    }

    public String getCurScMsg() {
        return curScMsg;
    }

    public String getT1Wkt() {
        return t1Wkt;
    }

    public String getT1Rn() {
        return t1Rn;
    }

    public String getT1CurOvr() {
        return t1CurOvr;
    }

    public String getT11stInning() {
        return t11stInning;
    }

    public String getT2Wkt() {
        return t2Wkt;
    }

    public String getT2Rn() {
        return t2Rn;
    }

    public String getT2CurOvr() {
        return t2CurOvr;
    }

    public String getBwlRn() {
        return bwlRn;
    }

    public String getBwlWkt() {
        return bwlWkt;
    }

    public String getTrgt() {
        return trgt;
    }

    public String getCricURL() {
        return cricURL;
    }

    public String getT1s() {
        return t1s;
    }

    public String getT2s() {
        return t2s;
    }

    public String getLst6Bl() {
        return lst6Bl;
    }

    public String getLiveCommentary() {
        return liveCommentary;
    }

    public String getBack() {
        return back;
    }

    public String getLay() {
        return lay;
    }

    public String getStatus() {
        return status;
    }

    public String getBtsMStrk() {
        return btsMStrk;
    }

    public String getBtsM1Bls() {
        return btsM1Bls;
    }

    public String getBtsM14s() {
        return btsM14s;
    }

    public String getBtsM16s() {
        return btsM16s;
    }

    public String getBtsM1Sr() {
        return btsM1Sr;
    }

    public String getBtsM2Bls() {
        return btsM2Bls;
    }

    public String getBtsM24s() {
        return btsM24s;
    }

    public String getBtsM26s() {
        return btsM26s;
    }

    public String getBtsM2Sr() {
        return btsM2Sr;
    }

    public String getBtsM2Rn() {
        return btsM2Rn;
    }

    public String getToss() {
        return toss;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getFav_team() {
        return fav_team;
    }

    public String getDrawBack() {
        return drawBack;
    }

    public String getDrawLay() {
        return drawLay;
    }

    /**
     * Replaces the list reference without copying, so the caller's list is shared from then on. A
     * null argument makes getSession return null rather than an empty list.
     */
    public void setSession(ArrayList<Map<String, Object>> session) {
        this.session = session;
    }

    /**
     * The parameter is named live while the field is isLive. This sets the same flag that isLive()
     * reads.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    public void setBwl(String bwl) {
        this.bwl = bwl;
    }

    public void setCurScMsg(String curScMsg) {
        this.curScMsg = curScMsg;
    }

    public void setBtsM1(String btsM1) {
        this.btsM1 = btsM1;
    }

    public void setBtsM2(String btsM2) {
        this.btsM2 = btsM2;
    }

    public void setCriczooId(String criczooId) {
        this.criczooId = criczooId;
    }

    public void setApiMtId2(String apiMtId2) {
        this.apiMtId2 = apiMtId2;
    }

    public void setT1s(String t1s) {
        this.t1s = t1s;
    }

    public void setT2s(String t2s) {
        this.t2s = t2s;
    }

    public void setCriczoodata(String criczoodata) {
        this.criczoodata = criczoodata;
    }

    /**
     * Each setter stores its argument as given, with no trimming, null check or format check, and
     * returns nothing. The last value written wins.
     */
    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setBwlOvr(String bwlOvr) {
        this.bwlOvr = bwlOvr;
    }

    public void setOnBt(String onBt) {
        this.onBt = onBt;
    }

    public void setBwlEco(String bwlEco) {
        this.bwlEco = bwlEco;
    }

    public void setRqRnRt(String rqRnRt) {
        this.rqRnRt = rqRnRt;
    }

    public void setCurRnRt(String curRnRt) {
        this.curRnRt = curRnRt;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public void setT1flag(String t1flag) {
        this.t1flag = t1flag;
    }

    public void setT2flag(String t2flag) {
        this.t2flag = t2flag;
    }

    public void setT21stInning(String t21stInning) {
        this.t21stInning = t21stInning;
    }

    public void setT12ndInning(String t12ndInning) {
        this.t12ndInning = t12ndInning;
    }

    public void setT22ndInning(String t22ndInning) {
        this.t22ndInning = t22ndInning;
    }

    public void setT1Wkt(String t1Wkt) {
        this.t1Wkt = t1Wkt;
    }

    public void setT1Rn(String t1Rn) {
        this.t1Rn = t1Rn;
    }

    public void setT1CurOvr(String t1CurOvr) {
        this.t1CurOvr = t1CurOvr;
    }

    public void setT11stInning(String t11stInning) {
        this.t11stInning = t11stInning;
    }

    public void setT2Wkt(String t2Wkt) {
        this.t2Wkt = t2Wkt;
    }

    public void setT2Rn(String t2Rn) {
        this.t2Rn = t2Rn;
    }

    public void setT2CurOvr(String t2CurOvr) {
        this.t2CurOvr = t2CurOvr;
    }

    public void setBwlRn(String bwlRn) {
        this.bwlRn = bwlRn;
    }

    public void setBwlWkt(String bwlWkt) {
        this.bwlWkt = bwlWkt;
    }

    public void setTrgt(String trgt) {
        this.trgt = trgt;
    }

    public void setCricURL(String cricURL) {
        this.cricURL = cricURL;
    }

    public void setLst6Bl(String lst6Bl) {
        this.lst6Bl = lst6Bl;
    }

    public void setLiveCommentary(String liveCommentary) {
        this.liveCommentary = liveCommentary;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setLay(String lay) {
        this.lay = lay;
    }

    /**
     * status is free text. No set of allowed values is enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setBtsM1Rn(String btsM1Rn) {
        this.btsM1Rn = btsM1Rn;
    }

    public void setBtsM2Rn(String btsM2Rn) {
        this.btsM2Rn = btsM2Rn;
    }

    public void setBtsMStrk(String btsMStrk) {
        this.btsMStrk = btsMStrk;
    }

    public void setBtsM1Bls(String btsM1Bls) {
        this.btsM1Bls = btsM1Bls;
    }

    public void setBtsM14s(String btsM14s) {
        this.btsM14s = btsM14s;
    }

    public void setBtsM16s(String btsM16s) {
        this.btsM16s = btsM16s;
    }

    public void setBtsM1Sr(String btsM1Sr) {
        this.btsM1Sr = btsM1Sr;
    }

    public void setBtsM2Bls(String btsM2Bls) {
        this.btsM2Bls = btsM2Bls;
    }

    public void setBtsM24s(String btsM24s) {
        this.btsM24s = btsM24s;
    }

    public void setBtsM26s(String btsM26s) {
        this.btsM26s = btsM26s;
    }

    public void setBtsM2Sr(String btsM2Sr) {
        this.btsM2Sr = btsM2Sr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFav_team(String fav_team) {
        this.fav_team = fav_team;
    }

    public void setDrawBack(String drawBack) {
        this.drawBack = drawBack;
    }

    public void setDrawLay(String drawLay) {
        this.drawLay = drawLay;
    }
}
