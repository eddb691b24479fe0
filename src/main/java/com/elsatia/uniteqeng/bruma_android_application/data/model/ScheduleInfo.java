/*
 * Holds one scheduleinfo row: device id, group, channel, time, function and enable flag.
 * App.setAllInfosToDB rewrites each instance's time through transTimeUtcToGmt before inserting it.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class ScheduleInfo {
    public static final String TAG = "ScheduleInfo";
    public static final String TABLE = "scheduleinfo";

    public static final String KEY_DeviceID = "deviceid";
    public static final String KEY_Num = "num";
    /**
     * group is a reserved word in SQL, so the column is named groups while the field and accessors
     * use group.
     */
    public static final String KEY_Group = "groups";
    public static final String KEY_Channel = "channel";
    public static final String KEY_Time = "time";
    public static final String KEY_Function = "function";
    public static final String KEY_Enable = "enable";

    private String deviceID;
    private String group;
    private int channel;
    /**
     * After App.setAllInfosToDB this holds yyyy-MM-dd HH:mm:ss in the user's zone with a fixed
     * date, or an empty string if parsing failed.
     */
    private String time;
    private String function;
    private int enable;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTimes() {
        return time;
    }

    public void setTimes(String time) {
        this.time = time;
    }

    public String getFunctions() {
        return function;
    }

    public void setFunctions(String functions) {
        this.function = functions;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
