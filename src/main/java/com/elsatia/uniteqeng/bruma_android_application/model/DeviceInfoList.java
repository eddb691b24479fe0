/*
 * Holds one receiver's id, password, name, block, setting and type as plain fields.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class DeviceInfoList {

    private String deviceId;
    private String devicePw;
    private String deviceName;
    private String block;
    /**
     * setting and deviceType have setters but no getters here, so they can be stored but not read
     * through this class.
     */
    private int setting;
    private String deviceType;

    /**
     * Each getter returns null until its setter runs.
     */
    public String getDeviceId(){ return deviceId; }

    public void setDeviceId(String deviceId){ this.deviceId=deviceId; }

    public String getDevicePw(){ return devicePw; }

    public void setDevicePw(String devicePw){ this.devicePw=devicePw; }

    public String getDeviceName(){ return deviceName; }

    public void setDeviceName(String deviceName){ this.deviceName=deviceName; }

    public String getBlock(){ return block; }

    public void setBlock(String block){ this.block=block; }

    public void setSetting(int setting){ this.setting=setting; }

    public void setDeviceType(String deviceType){ this.deviceType=deviceType; }
}
