/*
 * Sets up drag and swipe for a RecyclerView through ItemTouchHelperExtension: rows are dragged up
 * or down after a long press and swiped only toward the start edge. During a swipe the row itself
 * stays in place, and only its content view is shifted sideways by the swipe offset.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback{

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe is limited to START, so rows slide only toward the layout's start edge, while drag
        // allows both vertical directions.
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        int swipFlags = ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        final BlockAdapter blockAdapter = (BlockAdapter)recyclerView.getAdapter();
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        // Only pure vertical movement uses the default drawing; horizontal swipes move the content view
        if (dY != 0 && dX == 0){
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }

        // Every frame writes dX to the content view's translation. In a pure vertical drag dX is
        // 0, so the content stays unshifted. Any holder that is not a BlockViewHolder is cast to
        // DeviceViewHolder.
        if (viewHolder instanceof BlockViewHolder) {
            ((BlockViewHolder) viewHolder).mViewContent.setTranslationX(dX);
        } else {
            ((DeviceViewHolder) viewHolder).mViewContent.setTranslationX(dX);
        }
    }
}
