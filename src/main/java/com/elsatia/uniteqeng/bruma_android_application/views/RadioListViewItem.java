package com.elsatia.uniteqeng.bruma_android_application.views;

//리스트뷰 Adapter .  View에 셋팅할 DATA
public class RadioListViewItem {
}
