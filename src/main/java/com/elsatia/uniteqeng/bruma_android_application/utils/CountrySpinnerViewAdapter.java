/*
 * Feeds a spinner with rows that each show a country flag image and a country name, kept in an
 * in-memory list that addItem fills. getView inflates the row layout only when no recycled view is
 * offered, then fills in the image and text for the requested position.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.views.CountrySpinnerViewItem;

import java.util.ArrayList;

public class CountrySpinnerViewAdapter extends BaseAdapter {

    /**
     * The order of addItem calls is the display order, and positions index straight into this
     * list.
     */
    private ArrayList<CountrySpinnerViewItem> mItems = new ArrayList<CountrySpinnerViewItem>();

    public String getItemName(int i) {
        return mItems.get(i).getCountryName();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CountrySpinnerViewItem getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();

        // A recycled row is reused when one is given. Otherwise the layout is inflated without
        // attaching it, because the spinner attaches the returned view itself.
        if(view ==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_spinner_country,viewGroup,false);
        }

        ImageView imageView = view.findViewById(R.id.spinner_country_item_img_view);
        TextView textView = view.findViewById(R.id.spinner_country_item_tv);
        CountrySpinnerViewItem listItem = getItem(i);
        imageView.setImageDrawable(listItem.getCountryFlag());
        textView.setText(listItem.getCountryName());

        return view;
    }

    /**
     * Appends a new row at the end of the list, and duplicate names are kept.
     */
    public void addItem(Drawable icon, String countryName){
        CountrySpinnerViewItem item = new CountrySpinnerViewItem();

        item.setCountryFlag(icon);
        item.setCountryName(countryName);
        mItems.add(item);
    }
}
