/*
 * Plain holder for four app-level values: an MQTT id and password string, a last-info string and
 * an int short-moving level. Each field has an unchecked getter and setter, so the strings stay
 * null and the level stays 0 until they are set.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class AppInfoList {


    private String appMqttId;
    private String appMqttPw;
    private String appLastInfo;
    private int appShortMovingLevel;

    public String getAppMqttId(){ return appMqttId;}

    public void setAppMqttId(String appMqttId){ this.appMqttId=appMqttId;}

    public String getAppMqttPw(){ return appMqttPw;}

    public void setAppMqttPw(String appMqttPw){ this.appMqttPw=appMqttPw;}

    public String getAppLastInfo(){ return appLastInfo;}

    public void setAppLastInfo(String appLastInfo){ this.appLastInfo=appLastInfo;}

    public int getAppShortMovingLevel(){ return appShortMovingLevel;}

    public void setAppShortMovingLevel(int appShortMovingLevel){ this.appShortMovingLevel=appShortMovingLevel;}
}
