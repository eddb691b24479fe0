/*
 * Mutable pair of a block name and the number of devices in it. The getters and setters do no
 * checks, so unset values read as null and 0.
 */
package com.elsatia.uniteqeng.bruma_android_application.model;

public class BlockInfoList {

    private String block;
    private int deviceCount;

    public String getBlock(){ return block; }

    public void setBlock(String block){ this.block=block; }

    public int getDeviceCount(){return deviceCount;}

    public void setDeviceCount(int deviceCount){ this.deviceCount=deviceCount; }
}
