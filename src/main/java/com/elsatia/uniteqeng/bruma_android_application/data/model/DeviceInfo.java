/*
 * Holds one receiver row: id, password, name, block, type and an int config value, with TABLE and
 * the KEY_ constants naming the table and its columns. ModemSettingActivity fills one after
 * registering a receiver, with config 100 and type "100".
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class DeviceInfo {
    public static final String TAG = "DeviceInfo";
    public static final String TABLE = "deviceinfo";

    public static final String KEY_DeviceID = "deviceid";
    public static final String KEY_Block = "block";
    public static final String KEY_DevicePW = "devicepw";
    public static final String KEY_DeviceName = "devicename";
    public static final String KEY_DeviceType = "devicetype";
    public static final String KEY_ConfigBit = "configbit";

    /**
     * The receiver's own Wi-Fi name as used when joining it, set from the id during registration.
     */
    private String deviceID;
    private String devicePW;
    private String deviceName;
    private String block;
    /**
     * Kept as a string, unlike configBit, although registration puts the same 100 in both.
     */
    private String deviceType;
    private int configBit;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDevicePW() {
        return devicePW;
    }

    public void setDevicePW(String devicePW) {
        this.devicePW = devicePW;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getConfigBit() {
        return configBit;
    }

    public void setConfigBit(int configBit) {
        this.configBit = configBit;
    }
}
