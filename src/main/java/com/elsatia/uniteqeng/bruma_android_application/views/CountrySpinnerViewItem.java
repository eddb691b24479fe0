/*
 * Plain holder for one spinner row. It is filled through the setters and read by whatever draws
 * the row, and both fields stay null until they are set.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.graphics.drawable.Drawable;

/**
 * Zone spinner row: the country's flag and its name, which is the key sign-up looks the zone up
 * by.
 */
public class CountrySpinnerViewItem {

    private Drawable countryFlag;
    private String countryName;

    public void setCountryFlag(Drawable countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Drawable getCountryFlag() {
        return this.countryFlag;
    }

    public String getCountryName() {
        return this.countryName;
    }
}
