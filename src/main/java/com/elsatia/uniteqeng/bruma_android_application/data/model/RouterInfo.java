/*
 * Holds one routerinfo row: the router SSID, its password and a remember flag, stored under the
 * KEY_ column names. DBHelper creates this table through RouterInfoRepo when the database is first
 * built.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class RouterInfo {
    public static final String TAG = "RouterInfo";
    public static final String TABLE = "routerinfo";

    // DBHelper에서 사용될 variables
    public static final String KEY_RouterSSID = "routerssid";
    public static final String KEY_RouterPW = "routerpw";
    // RememberMe -> 연결된 라우터의 정보를 기억할 것인지
    public static final String KEY_Remember = "remember";

    private String routerSSID;
    private String routerPW;
    // Remember-me
    private int remember;

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPW() {
        return routerPW;
    }

    public void setRouterPW(String routerPW) {
        this.routerPW = routerPW;
    }

    public int getRemember() {
        return remember;
    }

    public void setRemember(int remember) {
        this.remember = remember;
    }
}
