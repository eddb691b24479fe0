/*
 * Holds one blockinfo row: a block name and its device count. App.setAllInfosToDB deletes all
 * rows, then inserts each instance from the list it is given.
 */
package com.elsatia.uniteqeng.bruma_android_application.data.model;

public class BlockInfo {
    public static final String TAG = "BlockInfo";
    public static final String TABLE = "blockinfo";

    public static final String KEY_Block = "block";
    public static final String KEY_DeviceCount = "devicecount";

    private String block;
    private int deviceCount;

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
