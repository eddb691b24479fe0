/*
 * Holds a router SSID, a password and a remember value, all as strings. They are filled either by
 * the three-argument constructor or by setters after the empty constructor. Nothing is validated,
 * so any field may be null or empty.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class RouterInfoList {

    private String routerSSID;
    private String routerPW;
    private String remember;

    public RouterInfoList(){}

    /**
     * Arguments are stored as given, in the order SSID, password, remember.
     */
    public RouterInfoList(String routerSSID, String routerPW, String remember){
        this.routerSSID = routerSSID;
        this.routerPW = routerPW;
        this.remember = remember;
    }

    public String getRemember(){
        return remember;
    }
    public String getRouterPW(){
        return routerPW;
    }
    public String getRouterSSID(){
        return routerSSID;
    }
    public void setRemember(String remember){
        this.remember = remember;
    }
    public void setRouterPW(String routerPW){this.routerPW = routerPW;}
    public void setRouterSSID(String routerSSID){this.routerSSID = routerSSID;}




}
