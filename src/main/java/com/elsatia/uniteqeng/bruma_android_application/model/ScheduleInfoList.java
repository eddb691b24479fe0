/*
 * Holds one schedule entry as plain fields: an int index and enable value, and a device id, group,
 * channel, time and function as strings.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class ScheduleInfoList {

    /**
     * Every field has a getter and a setter; the ints start at 0 and the strings at null until
     * set.
     */
    private int index;
    private String deviceId;
    private String group;
    private String channel;
    private String time;
    private String function;
    /**
     * Kept as an int, not a boolean.
     */
    private int enable;

    public int getIndex(){ return index; }

    public void setIndex(int index){ this.index=index; }

    public String getDeviceId(){ return deviceId; }

    public void setDeviceId(String deviceId){ this.deviceId=deviceId; }

    public String getGroup(){ return group; }

    public void setGroup(String group){ this.group=group; }

    public String getChannel(){ return channel; }

    public void setChannel(String channel){ this.channel=channel; }

    public String getTime(){ return time; }

    public void setTime(String time){ this.time=time; }

    public String getFunction(){ return function; }

    public void setFunction(String function){ this.function=function; }

    public int getEnable(){ return enable; }

    public void setEnable(int enable){ this.enable=enable; }
}
