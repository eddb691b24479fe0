/*
 * Holds the single userinfo row that App.setAllInfosToDB writes after clearing the table.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class UserInfo {
    /**
     * These are the values for remember; setAllInfosToDB stores its session argument there without
     * checking it.
     */
    public static final int SESSION_ON = 1;
    public static final int SESSION_OFF = 0;

    public static final String TAG = "UserInfo";
    public static final String TABLE = "userinfo";

    // DBHelper에서 사용될 variables
    public static final String KEY_UserID = "userid";
    public static final String KEY_UserPW = "userpw";
    // RememberMe -> 세션 유지 여부 (SESSION_ON / SESSION_OFF)
    public static final String KEY_Remember = "remember";
    // zone
    public static final String KEY_Zone = "zone";

    /**
     * These stay null when App holds an empty id or password.
     */
    private String userID;
    private String userPW;
    // Remember-me
    private int remember;
    /**
     * The zone number is looked up from AppCountryData.keyZoneNameHashMap; it stays 0 when the
     * zone name is empty or not in the map.
     */
    private int zone;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPW() {
        return userPW;
    }

    public void setUserPW(String userPW) {
        this.userPW = userPW;
    }

    public int getRemember() {
        return remember;
    }

    public void setRemember(int remember) {
        this.remember = remember;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }
}
