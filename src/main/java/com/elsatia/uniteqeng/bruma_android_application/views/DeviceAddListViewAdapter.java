/*
 * Adapter for a list of device titles that the user can remove, each row showing a clear icon next
 * to its title. addItem gives every new row the same clear icon. Tapping a row's icon removes that
 * position from both ControlActivity.addingDeviceList and the adapter's own list, then refreshes
 * the view. Because one index is removed from both lists, they must keep matching entries at
 * matching positions.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.ControlActivity;
import com.elsatia.uniteqeng.bruma_android_application.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddListViewAdapter extends BaseAdapter {

    /**
     * addItem and clearAllItem change this list without notifying, so the caller must call
     * notifyDataSetChanged afterwards for the view to update.
     */
    private List<DeviceAddListViewItem> listViewItemList = new ArrayList<>();

    @Override
    public int getCount() {
        return listViewItemList.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        //for item view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nav_list_item_adding_block, parent, false);
        }

        //find views in the item layout
        ImageView iconImgeView = convertView.findViewById(R.id.item_remove_img_view);
        TextView titletTextView = convertView.findViewById(R.id.item_adding_block_txt_view);

        //get Data for listview item from listViewItemList.
        DeviceAddListViewItem listViewItem = listViewItemList.get(position);

        //set icon image
        iconImgeView.setImageResource(listViewItem.getIconId());
        //set Text
        titletTextView.setText(listViewItem.getTitle());

        // The listener keeps the position from this bind; after a removal, the other rows hold
        // outdated positions until the refresh below binds them again, which is why update runs
        // straight after the removals.
        iconImgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //remove yourself
                ControlActivity.addingDeviceList.remove(position);
                // List.remove(int) throws IndexOutOfBoundsException if this position is no longer
                // in the list.
                listViewItemList.remove(position);
                update();
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listViewItemList.get(position);
    }

    //add Item
    public void addItem(String title) {
        DeviceAddListViewItem item = new DeviceAddListViewItem();

        item.setIconId(R.drawable.ic_clear_grey);
        item.setTitle(title);

        listViewItemList.add(item);
    }

    public void clearAllItem() {

        if (!listViewItemList.isEmpty()) {
            listViewItemList.clear();
        }
    }

    private void update() {
        notifyDataSetChanged();
    }
}
