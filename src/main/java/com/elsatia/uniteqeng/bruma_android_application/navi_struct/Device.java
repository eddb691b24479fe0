/*
 * Makes a drawer device row Parcelable. writeToParcel sends the name as a string and the flag as
 * one byte, and the Parcel constructor reads them back in that same order; CREATOR is the entry
 * point Android uses to rebuild rows.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device row under a Block in the drawer list. The drawer always passes false for the flag,
 * which is kept as given; nothing reads it.
 */
public class Device implements Parcelable {

    private String name;
    private boolean isFavorite;

    public Device(String name, boolean isFavorite) {
        this.name = name;
        this.isFavorite = isFavorite;
    }

    protected Device(Parcel in) {
        name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isFavorite = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, name first and flag second; swapping either
        // side would misread the parcel.
        dest.writeString(name);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
}
