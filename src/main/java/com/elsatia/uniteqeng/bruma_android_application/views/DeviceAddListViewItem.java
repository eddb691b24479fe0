/*
 * Plain holder for one row's icon resource id and title, filled through its setters by
 * DeviceAddListViewAdapter.addItem and read back in getView.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

//리스트뷰 Adapter .  View에 셋팅할 DATA
public class DeviceAddListViewItem {

    private int iconId;
    private String titleStr;

    public void setIconId(int iconId_) {
        iconId = iconId_;
    }

    public void setTitle(String title_) {
        titleStr = title_;
    }


    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return titleStr;
    }

}
