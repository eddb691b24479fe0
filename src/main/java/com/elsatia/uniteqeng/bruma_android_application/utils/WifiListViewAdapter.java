/*
 * Shows a list of WifiListviewItem entries as rows with an icon and a name, inflating the given
 * row layout only when no recycled row is passed in. It holds a reference to the caller's list, so
 * changes made to that list appear once the owner calls notifyDataSetChanged.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.views.WifiListviewItem;

import java.util.ArrayList;

public class WifiListViewAdapter extends BaseAdapter {

    private ArrayList<WifiListviewItem> data;
    private LayoutInflater inflater;
    private int layout;

    public WifiListViewAdapter(Context context, int layout, ArrayList<WifiListviewItem> data) {

        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.layout = layout;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns the entry's name, a String, rather than the WifiListviewItem itself.
        return data.get(i).getName();
    }

    @Override
    public long getItemId(int i) {

        // The row position is used as the id, so an id moves with the row after inserts or
        // removals.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();
        View v = convertView;
        // A recycled row is reused as it is; the icon and text are both set below, so nothing from
        // its earlier entry stays visible.
        if(v==null)
            v = inflater.inflate(layout,parent,false);


        ImageView imgView = v.findViewById(R.id.wifi_img_view);
        TextView txtView = v.findViewById(R.id.item_wifi_text_view);

        WifiListviewItem item = data.get(pos);
        imgView.setImageDrawable(item.getIcon());
        txtView.setText(item.getName());

        return v;
    }
}
