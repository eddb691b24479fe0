/*
 * Holds one Wi-Fi list row's network name and signal icon, both fixed at construction.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.graphics.drawable.Drawable;

public class WifiListviewItem {


    private String name;
    private Drawable icon;

    public String getName() {
        return this.name;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * getWIFIScanResult creates one per scan result, passing the SSID and an icon chosen by signal
     * level.
     */
    public WifiListviewItem(String name, Drawable icon) {
        this.name = name ;
        this.icon = icon ;
    }
}
