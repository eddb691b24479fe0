/*
 * Holds one stored user's ID, password, session number and zone as filled in by setters; the zone
 * is the only field with a getter, so it is the only value read back.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class UserInfoList {

    private String userID;
    private String userPW;
    private int userSession;
    private String userZone;

    public void setUserID(String userID){ this.userID=userID; }

    public void setUserPW(String userPW){ this.userPW=userPW; }

    public void setUserSession(int userSession){ this.userSession=userSession; }

    public String getUserZone(){ return userZone; }

    public void setUserZone(String userZone){ this.userZone=userZone; }
}
