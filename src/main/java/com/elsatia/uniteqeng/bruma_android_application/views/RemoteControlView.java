/*
 * Inflates an up, down and stop remote into this RelativeLayout and lets ButterKnife wire touch
 * and long-click handlers to the inflated images. Up and down show an orange image while touched
 * and the default image on release. Each also records in its own flag whether the press became a
 * long click, and the release clears that flag. Stop swaps both its image and the background frame
 * while held. All three constructors run the same inflation and binding, so the view works whether
 * it is built in code or from XML.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class RemoteControlView extends RelativeLayout {
    private final String TAG = RemoteControlView.class.getSimpleName();


    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.image_view_up)       ImageView mImageViewUp;
    @BindView(R.id.image_view_down)     ImageView mImageViewDown;
    @BindView(R.id.image_view_stop)     ImageView mImageViewStop;
    @BindView(R.id.linear_layout_bg)    LinearLayout mLinearLayoutBg;


    /**
     * Each flag is set by the long-click handler and cleared by the next release, so it only spans
     * one press.
     */
    boolean up_long_touch_flag = false;
    boolean down_long_touch_flag = false;
    boolean delivery_complete_flag = false;



    public RemoteControlView(Context context) {
        super(context);
        initView();

    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public RemoteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, the layout takes its params from this view but is not attached,
        // and addView then attaches it once; binding must come after this line because the bound
        // ids exist only now.
        addView(inflater.inflate(R.layout.view_remote_control, this, false));
        ButterKnife.bind(this);

    }



    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_up)
    public boolean upTouchListenerView(View v, MotionEvent event){
        Log.d(TAG, "UP_VIEW!!!");


        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_up);
        // Every event first sets the orange image, so ACTION_DOWN and ACTION_MOVE keep it orange,
        // and only release or cancel restores the default within the same call.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            _v.setImageResource(R.drawable.controller_default_up);
            if(up_long_touch_flag == false){
                delivery_complete_flag = false;
            }
            else{
                up_long_touch_flag = false;
            }

        }
        // Returning false lets the image's own touch handling run, and that handling detects the
        // long press and calls upLongClickView before ACTION_UP. For example, holding past the
        // long-press timeout sets the flag to true and the release clears it, while a quick tap
        // leaves it false and takes the first branch.
        return false;
    }

    @OnLongClick(R.id.image_view_up)
    public boolean upLongClickView(View v){
        up_long_touch_flag = true;

        // Returning true marks the long press handled, so the release is not also delivered as a
        // click.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_down)
    public boolean downTouchListenerView(View v, MotionEvent event){

        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_down);
        Log.d(TAG, "DOWN_VIEW!!!");

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){

            _v.setImageResource(R.drawable.controller_default_down);
            if(down_long_touch_flag == false){
                delivery_complete_flag = false;
            }
            else{
                down_long_touch_flag = false;
            }

        }
        // This works like the up handler, using down_long_touch_flag as set by downLongClickView.
        return false;
    }

    @OnLongClick(R.id.image_view_down)
    public boolean downLongClickView(View v){

        down_long_touch_flag = true;
        return true;
    }


    /**
     * Returning true consumes every event here, so the stop view gets no click or long-click
     * handling of its own. The frame turns orange on any event and reverts on ACTION_UP or
     * ACTION_CANCEL.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_stop)
    public boolean stopTouchListenerView(View v, MotionEvent event){
        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_stop);
        mLinearLayoutBg.setBackground(getContext().getDrawable(R.drawable.controller_frame_orange));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){

            _v.setImageResource(R.drawable.stop_btn);

            mLinearLayoutBg.setBackground(getContext().getDrawable(R.drawable.controller_frame));

        }
        return true;
    }

}
