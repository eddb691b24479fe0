/*
 * Holds the views of one device row. The constructor looks up the name label, the content area and
 * the move, delete and edit action views. BlockAdapter sets the text through setDeviceName and
 * attaches listeners to the action views. getActionWidth gives the swipe helper the width of the
 * action container, which is how far the row slides to reveal the actions.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import android.view.View;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.loopeer.itemtouchhelperextension.Extension;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class DeviceViewHolder extends ChildViewHolder implements Extension {
    private TextView childTextView;

    public View mViewContent;
    public View mActionContainer;


    /**
     * These are package-private so BlockAdapter can attach listeners. The edit view uses the same
     * update id as the block row's rename button.
     */
    View mActionViewMove;
    View mActionViewDelete;
    View mActionViewEdit;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        mViewContent = itemView.findViewById(R.id.view_list_device_content);
        mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        childTextView = itemView.findViewById(R.id.list_item_device_name);

        mActionViewMove = itemView.findViewById(R.id.view_list_repo_action_move);
        mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
        mActionViewEdit = itemView.findViewById(R.id.view_list_repo_action_update);
    }

    public void setDeviceName(String name) {
        childTextView.setText(name);
    }

    @Override
    public float getActionWidth() {
        // Reports the laid-out width of the action container in pixels.
        return mActionContainer.getWidth();
    }
}
