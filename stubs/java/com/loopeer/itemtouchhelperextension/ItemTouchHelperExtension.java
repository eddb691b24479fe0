// Stand-in for com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension (library not served by any
// registry here), written from the app's callers and built on the support library's ItemTouchHelper.
// Swiping a row to the start reveals its action container: the Callback's onChildDraw gets dX clamped to
// -getActionWidth() of the row's view holder (an Extension), and a swiped row stays open until
// closeOpened() is called or another row is swiped.
package com.loopeer.itemtouchhelperextension;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class ItemTouchHelperExtension {

    private final Callback mCallback;
    private final ItemTouchHelper mHelper;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mOpened;

    public ItemTouchHelperExtension(Callback callback) {
        mCallback = callback;
        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return mCallback.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return mCallback.onMove(recyclerView, source, target);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mCallback.isLongPressDragEnabled();
            }

            // A swipe past half the action width opens the row.
            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                return ((Extension) viewHolder).getActionWidth() / 2 / mRecyclerView.getWidth();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    closeOpened();
                }
                mCallback.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The helper forgets the finished swipe, so it stops redrawing the row and lets its
                // action views take touches.
                mHelper.onChildViewDetachedFromWindow(viewHolder.itemView);
                mOpened = viewHolder;
                mCallback.onSwiped(viewHolder, direction);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    dX = Math.max(dX, -((Extension) viewHolder).getActionWidth());
                }
                mCallback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mHelper.attachToRecyclerView(recyclerView);
        // An opened row that scrolls away is closed, so its recycled view comes back closed.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mOpened != null && mOpened.itemView == view) {
                    closeOpened();
                }
            }
        });
    }

    // Draws the opened row back at rest through the Callback's onChildDraw.
    public void closeOpened() {
        if (mOpened != null) {
            mCallback.onChildDraw(new Canvas(), mRecyclerView, mOpened, 0, 0, ItemTouchHelper.ACTION_STATE_SWIPE, false);
            mOpened = null;
        }
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
