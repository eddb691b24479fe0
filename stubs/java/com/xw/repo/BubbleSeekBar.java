/*
 * Draws no bubble and ignores bsb_ attributes, unlike the library.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the BubbleSeekBar library widget, which no registry here serves. It is the
 * framework's SeekBar: the moving-distance dialog sets its progress from the saved level and
 * reads getProgress() back; the layout gives its range with android:max.
 */
public class BubbleSeekBar extends SeekBar {

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
