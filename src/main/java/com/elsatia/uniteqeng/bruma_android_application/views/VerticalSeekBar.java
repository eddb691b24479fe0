/*
 * Every size, measure, draw and touch path converts between the upright view and the horizontal
 * bar the superclass works with, so the view's height serves as the track's length.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar turned upright: drawn rotated by -90 degrees, so 0 is at the bottom and the maximum at
 * the top. Width and height are swapped for the superclass, which lays the bar out horizontally.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing h as the width gives the superclass the track length along its own horizontal
        // axis.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super.onMeasure measured with swapped specs, so its result is swapped back to give an
        // upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // After the rotation and the translation, a point x along the bar is drawn at height
        // getHeight() - x: x = 0 lands at the bottom and x = getHeight() at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // After the rotation the left padding is at the bottom and the right padding at
                // the top, so the track runs between them.
                int track = getHeight() - getPaddingLeft() - getPaddingRight();
                // For example, with max 100, height 220 and both paddings 10, the track is 200; a
                // touch at y 60 gives 100 * 50 / 200 = 25, so progress is 75. Touches past either
                // end give values outside 0..max, which setProgress clamps.
                setProgress(getMax() - (int) (getMax() * (event.getY() - getPaddingRight()) / track));
                // The superclass places the thumb with the unswapped size, so it is placed again.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // Always returns true, so the view keeps receiving the gesture's later events; other
        // actions such as cancel are consumed without moving the thumb.
        return true;
    }
}
