/*
 * Makes one titled, expandable group of Device children for the expandable RecyclerView library,
 * and adds an icon resource id that is kept as given and read back unchanged.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One block of the drawer list: its name is the group title and its devices are the children.
 */
public class Block extends ExpandableGroup<Device> {

    private int iconResId;

    public Block(String title, List<Device> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
