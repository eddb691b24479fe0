/*
 * Holds the app_info row, whose columns in table appinfo are named by the KEY_ constants.
 * App.onCreate inserts one instance on first launch with a time-of-day MQTT id, a fixed password,
 * a short moving level of 0 and a placeholder last-info string.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class AppInfo {
    public static final String TAG = "AppInfo";
    public static final String TABLE = "appinfo";

    // Initialized App Mqtt Id_Value
    public static final String KEY_AppMqttId = "appmqttid";
    // Initialized App Mqtt Password_Value
    public static final String KEY_AppMqttPw = "appmqttpw";
    // Last information
    public static final String KEY_AppLastInfo = "appLastInfo";
    // short moving level
    public static final String KEY_AppShortMovingLevel = "smlevel";

    /**
     * Holds the HHmmss.SSS time-of-day string that App.onCreate writes when it seeds the row.
     */
    private String appMqttId;
    private String appMqttPw;
    private String appLastInfo;
    private int appShortMovingLevel;

    public String getAppMqttId() {
        return appMqttId;
    }

    public void setAppMqttId(String appMqttId) {
        this.appMqttId = appMqttId;
    }

    public String getAppMqttPw() {
        return appMqttPw;
    }

    public void setAppMqttPw(String appMqttPw) {
        this.appMqttPw = appMqttPw;
    }

    public String getAppLastInfo() {
        return appLastInfo;
    }

    public void setAppLastInfo(String appLastInfo) {
        this.appLastInfo = appLastInfo;
    }

    public int getAppShortMovingLevel() {
        return appShortMovingLevel;
    }

    public void setAppShortMovingLevel(int appShortMovingLevel) {
        this.appShortMovingLevel = appShortMovingLevel;
    }
}
