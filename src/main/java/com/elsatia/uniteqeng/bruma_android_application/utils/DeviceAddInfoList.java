/*
 * Holds a device's id, password, name and block name, and carries them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the four strings in the same
 * order, block name first. CREATOR relies on that order to rebuild the object.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAddInfoList implements Parcelable {

    private String deviceId;
    private String devicePw;
    private String deviceName;
    private String blockName;

    public DeviceAddInfoList() {
    }


    /**
     * Reads must follow exactly the order writeToParcel used. Swapping two lines would put values
     * in the wrong fields without any error.
     */
    protected DeviceAddInfoList(Parcel in) {
        blockName = in.readString();
        deviceId = in.readString();
        devicePw = in.readString();
        deviceName = in.readString();
    }

    public void setBlockName(String blockName){
        this.blockName = blockName;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public void setDevicePw(String devicePw){
        this.devicePw = devicePw;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBlockName(){
        return blockName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevicePw() {
        return devicePw;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DeviceAddInfoList> CREATOR = new Creator<DeviceAddInfoList>() {
        @Override
        public DeviceAddInfoList createFromParcel(Parcel in) {
            return new DeviceAddInfoList(in);
        }

        @Override
        public DeviceAddInfoList[] newArray(int size) {
            return new DeviceAddInfoList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here defines the Parcel layout that the constructor reads back.
        parcel.writeString(blockName);
        parcel.writeString(deviceId);
        parcel.writeString(devicePw);
        parcel.writeString(deviceName);
    }
}
