/*
 * Holds the views of one block row and reacts to expand and collapse. The constructor looks up the
 * title, arrow, icon, content area and swipe action views once. BlockAdapter fills the row through
 * setBlockTitle and attaches listeners to the action views. The expandable-list base class calls
 * expand and collapse, which rotate the arrow. getActionWidth tells the swipe helper how far the
 * row may slide to show its actions.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.loopeer.itemtouchhelperextension.Extension;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class BlockViewHolder extends GroupViewHolder implements Extension {
    public TextView blockName;
    public ImageView arrow;
    public ImageView icon;
    public View mViewContent;

    public View mActionContainer;
    /**
     * These are package-private so BlockAdapter, in the same package, can attach click listeners.
     */
    View mActionViewAdd;
    View mActionViewDelete;
    View mActionViewRefresh;

    public BlockViewHolder(View itemView) {
        super(itemView);
        blockName = itemView.findViewById(R.id.list_item_block_name);
        arrow = itemView.findViewById(R.id.list_item_block_arrow);
        icon = itemView.findViewById(R.id.list_item_block_icon);
        mViewContent = itemView.findViewById(R.id.view_list_block_content);

        mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        mActionViewAdd = itemView.findViewById(R.id.view_list_repo_action_add);
        mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
        mActionViewRefresh = itemView.findViewById(R.id.view_list_repo_action_update);
    }

    public void setBlockTitle(ExpandableGroup group) {
        // Groups that are not Block leave the title and icon as they were.
        if (group instanceof Block) {
            blockName.setText(group.getTitle());
            icon.setBackgroundResource(((Block) group).getIconResId());
        }
    }

    @Override
    public void expand() {
        animateExpand();

    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    public void animateExpand() {
        // Rotates the arrow about its center from 360 to 180 degrees, a half turn, over 300 ms.
        // Fill-after keeps the arrow at the end angle, and collapse plays the reverse.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    public void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);

    }

    @Override
    public float getActionWidth() {
        // The width comes from the laid-out action container, in pixels.
        return mActionContainer.getWidth();
    }
}
