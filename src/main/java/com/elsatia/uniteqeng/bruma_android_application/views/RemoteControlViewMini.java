/*
 * A smaller variant of the up, down and stop remote, inflated from its own layout, with the same
 * touch and long-click handling on up and down. The stopBtnVisible value decides whether the stop
 * image is shown. When it is false, the stop image is removed from the layout and up and down no
 * longer react to long presses. Instances built in code keep the field's default of true, while
 * XML instances fall back to false when the attribute is absent.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

public class RemoteControlViewMini extends RelativeLayout {

    @BindView(R.id.image_view_up_mini)      ImageView mImageViewUp;
    @BindView(R.id.image_view_down_mini)    ImageView mImageViewDown;
    @BindView(R.id.image_view_stop_mini)    ImageView mImageViewStop;
    @BindView(R.id.linear_layout_bg_mini)   LinearLayout mLinearLayoutBg;
    boolean up_long_touch_flag              = false;
    boolean down_long_touch_flag            = false;
    boolean delivery_complete_flag          = false;

    /**
     * This is read only by the constructors, so changing it later does not show or hide the stop
     * image.
     */
    public boolean stopBtnVisible = true;



    public RemoteControlViewMini(Context context) {
        super(context);
        initViewMini(stopBtnVisible);

    }

    public RemoteControlViewMini(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If stopBtnVisible is not set, the stop button is hidden.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.NewAttrs);
        stopBtnVisible = t.getBoolean(R.styleable.NewAttrs_stopBtnVisible,false);
        // The TypedArray goes back to the shared pool here and must not be read after this call.
        t.recycle();
        initViewMini(stopBtnVisible);

    }

    public RemoteControlViewMini(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.NewAttrs);
        stopBtnVisible = t.getBoolean(R.styleable.NewAttrs_stopBtnVisible,false);
        t.recycle();
        initViewMini(stopBtnVisible);

    }

    /**
     * The parameter shadows the field, so this method uses the value passed in, which every
     * constructor takes from the field.
     */
    private void initViewMini(boolean stopBtnVisible) {
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_remote_control_mini, this, false));
        // Bound before the stop button is hidden, because binding the long clicks makes up and down
        // long-clickable again.
        ButterKnife.bind(this);
        if(stopBtnVisible == false) {
            // During construction this view has no parent yet, so getRootView() returns the view
            // itself and these lookups stay inside the inflated layout; GONE also gives up the
            // stop image's space.
            getRootView().findViewById(R.id.image_view_stop_mini).setVisibility(View.GONE);
            getRootView().findViewById(R.id.image_view_up_mini).setLongClickable(false);
            getRootView().findViewById(R.id.image_view_down_mini).setLongClickable(false);
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_up_mini)
    public boolean upTouchListenerViewMini(View v, MotionEvent event){
        Log.d("mqtt", "UP_VIEW!!!");

        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_up);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            _v.setImageResource(R.drawable.controller_default_up);
            if(up_long_touch_flag == false){
                delivery_complete_flag = false;
            }
            else{
                up_long_touch_flag = false;
            }

        }
        // Returning false lets the image's own touch handling detect the long press, so the flag
        // is set before release. With long clicks disabled the flag stays false, and every release
        // takes the first branch.
        return false;
    }

    @OnLongClick(R.id.image_view_up_mini)
    public boolean upLongClickViewMini(View v){
        up_long_touch_flag = true;

        // Returning true marks the long press handled, so the release that follows does not also
        // count as a click.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_down_mini)
    public boolean downTouchListenerViewMini(View v, MotionEvent event){
        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_down);
        Log.d("mqtt", "DOWN_VIEW_MINI!!!");


        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            _v.setImageResource(R.drawable.controller_default_down);
            if(down_long_touch_flag == false){
                delivery_complete_flag = false;
            }
            else{
                down_long_touch_flag = false;
            }

        }
        // This mirrors the up handler, using down_long_touch_flag.
        return false;
    }

    @OnLongClick(R.id.image_view_down_mini)
    public boolean downLongClickViewMini(View v){
        down_long_touch_flag = true;
        return true;
    }


    /**
     * Returning true consumes the whole gesture on the stop view. The image reverts on ACTION_UP
     * or ACTION_CANCEL.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.image_view_stop_mini)
    public boolean stopTouchListenerViewMini(View v, MotionEvent event){
        ImageView _v = (ImageView) v;
        _v.setImageResource(R.drawable.controller_orange_stop);
        mLinearLayoutBg.setBackground(getContext().getDrawable(R.drawable.bg_blue_edge_round));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){

            _v.setImageResource(R.drawable.stop_btn);

            mLinearLayoutBg.setBackground(getContext().getDrawable(R.drawable.bg_blue_edge_round));

        }
        return true;
    }
}
