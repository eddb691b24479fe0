package com.elsatia.uniteqeng.bruma_android_application.views;

/*
 * Class : DeviceMoveListViewItem
 *
 * List view item holding a device name.
 *
 */
public class DeviceMoveListViewItem {

    /**
     * Fixed at construction; there is no setter.
     */
    private String name;

    public DeviceMoveListViewItem(String name_){
        name = name_;
    }

    public String getName() {
        return name;
    }
}
