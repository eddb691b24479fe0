/*
 * Sends MQTT commands from the up, down and stop buttons of the compact remote-control view to the
 * devices picked in the block and device spinners. ButterKnife attaches the three handlers. Each
 * one builds a command from the blind spinner position and a level read from an optional vertical
 * seek bar, and a shared routine resolves the target devices and publishes the command. Long
 * clicks send a fixed-level command and set a flag that stops the following release from sending
 * again. Whether the stop button is shown decides the level of that long-click command, and the
 * Builder picks the constructor to match.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.views.RemoteControlViewMini;
import com.elsatia.uniteqeng.bruma_android_application.views.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlActionMini extends RemoteControlViewMini {

    private final String TAG = RemoteControlActionMini.class.getSimpleName();

    Context context;
    Spinner mBlockSpinner;
    Spinner mDeviceSpinner;
    Spinner mBlindSpinner;
    ImageView stopBtn;

    /**
     * Optional. When set, its progress becomes the short-press level; otherwise the level stays 0.
     */
    VerticalSeekBar seekBar = null;
    int seekbarMovingLevel = 0;
    /**
     * Static, so every instance shares it. Each handler overwrites it from its own blind spinner
     * before use.
     */
    static String motorNumStr = "0";
    boolean up_long_touch_flag = false;
    boolean down_long_touch_flag = false;
    boolean delivery_complete_flag = false;

    /**
     * True unless turned off. While true, long clicks send level 4 instead of 0.
     */
    boolean stopVisible = true;

    private DeviceInfoRepo deviceInfoRepo;

    /**
     * stopVisible still holds its initial true when it is passed to viewInit, because field
     * initializers run before the constructor body. It is then replaced by the parent's
     * stopBtnVisible.
     */
    public RemoteControlActionMini(Activity activity, Context context, Spinner mBlockSpinner, Spinner mDeviceSpinner,Spinner mBlindSpinner) {
        super(context);
        viewInit(activity, context, mBlockSpinner, mDeviceSpinner, mBlindSpinner, stopVisible);
        stopVisible = stopBtnVisible;
    }

    public RemoteControlActionMini (Activity activity, Context context, Spinner mBlockSpinner, Spinner mDeviceSpinner,Spinner mBlindSpinner, VerticalSeekBar seekBar) {
        super(context);
        viewInit(activity, context, mBlockSpinner, mDeviceSpinner, mBlindSpinner, stopVisible);
        this.seekBar = seekBar;
        stopVisible = stopBtnVisible;
    }

    /**
     * Only a false argument changes stopVisible. A true argument leaves the initial true and does
     * not read stopBtnVisible.
     */
    public RemoteControlActionMini(Activity activity, Context context, Spinner mBlockSpinner, Spinner mDeviceSpinner,Spinner mBlindSpinner, boolean visible) {
        super(context);
        viewInit(activity, context, mBlockSpinner, mDeviceSpinner, mBlindSpinner, visible);
        if(!visible){
            stopVisible = false;
        }
    }

    /**
     * Shared setup for all constructors. The stop button is looked up in this view, while the
     * bound handlers are attached to views in the activity.
     */
    private void viewInit(Activity activity, Context context, Spinner mBlockSpinner, Spinner mDeviceSpinner,Spinner mBlindSpinner, boolean visible){
        deviceInfoRepo = new DeviceInfoRepo();

        this.context = context;
        this.mBlockSpinner = mBlockSpinner;
        this.mDeviceSpinner = mDeviceSpinner;
        this.mBlindSpinner = mBlindSpinner;

        stopBtn = findViewById(R.id.image_view_stop_mini);

        ButterKnife.bind(this, activity);
    }

    /**
     * Short press on up sends 'F' plus the seek bar level on release. Example: blind position 3
     * with progress 7 gives "#3F7$", and position 0 gives "#5F7$". Returning false keeps the long
     * click able to fire.
     */
    @OnTouch(R.id.image_view_up_mini)
    public boolean upTouchListenerMini(View v, MotionEvent event) {
        super.upTouchListenerViewMini(v, event);
        if(seekBar!=null) seekbarMovingLevel = seekBar.getProgress();
        Log.d(TAG,"UP!!!"+seekbarMovingLevel);
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if(motorNumStr.equals("0")){
            command = "#5F"+seekbarMovingLevel+"$";
        }else{
            command = "#"+motorNumStr+"F"+seekbarMovingLevel+"$";
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            // This is the release after a long click. The command was already sent, so only the
            // flag is cleared.
            if(up_long_touch_flag == true){
                up_long_touch_flag = false;
            }else{
                delivery_complete_flag = false;
                remoteControlTouchAction(command);
            }
        }

        return false;
    }

    /**
     * Long press on up sends a fixed level: "#nF4$" when the stop button is visible and "#nF0$"
     * when it is hidden, where n is the blind position, or 5 for position 0.
     */
    @OnLongClick(R.id.image_view_up_mini)
    public boolean upLongClickMini(View v) {
        super.upLongClickViewMini(v);
        String command;
        if(stopVisible) {
            if (seekBar != null) seekbarMovingLevel = seekBar.getProgress();
            motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
            if(motorNumStr.equals("0")){
                command = "#5F4$";
            }else{
                command = "#"+motorNumStr+"F4$";
            }
        }else {
            motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
            if(motorNumStr.equals("0")){
                command = "#5F0$";
            }else{
                command = "#"+motorNumStr+"F0$";
            }
        }
        remoteControlLongTouchAction(command);
        up_long_touch_flag = true;
        return true;
    }

    /**
     * Down mirrors up with a lowercase 'f'. For example, blind position 1 with no seek bar gives
     * "#1f0$".
     */
    @OnTouch(R.id.image_view_down_mini)
    public boolean downTouchListenerMini(View v, MotionEvent event) {
        super.downTouchListenerViewMini(v, event);
        String command;

        if(seekBar!=null) seekbarMovingLevel = seekBar.getProgress();
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if(motorNumStr.equals("0")){
            command = "#5f"+seekbarMovingLevel+"$";
        }else{
            command = "#"+motorNumStr+"f"+seekbarMovingLevel+"$";
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(down_long_touch_flag == true){
                down_long_touch_flag = false;
            }else{
                delivery_complete_flag = false;
                remoteControlTouchAction(command);
            }
        }

        return false;
    }

    /**
     * Long press on down sends "#nf4$" when the stop button is visible and "#nf0$" when it is not.
     */
    @OnLongClick(R.id.image_view_down_mini)
    public boolean downLongClickMini(View v) {
        super.downLongClickViewMini(v);
        Log.d(TAG,"down_LONG_CLICK!!");
        String command;
        if(stopVisible) {
            if (seekBar != null) seekbarMovingLevel = seekBar.getProgress();
            motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
            if(motorNumStr.equals("0")){
                command = "#5f4$";
            }else{
                command = "#"+motorNumStr+"f4$";
            }
        }else {
            motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
            if(motorNumStr.equals("0")){
                command = "#5f0$";
            }else{
                command = "#"+motorNumStr+"f0$";
            }
        }

        remoteControlLongTouchAction(command);
        down_long_touch_flag = true;
        return true;
    }

    /**
     * Stop sends "#nS0$" on each release and consumes the touch by returning true.
     */
    @OnTouch(R.id.image_view_stop_mini)
    public boolean stopTouchListenerMini(View v, MotionEvent event) {
        super.stopTouchListenerViewMini(v, event);
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if(motorNumStr.equals("0")){
            command = "#5S0$";
        }else{
            command = "#"+motorNumStr+"S0$";
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            remoteControlTouchAction(command);
        }

        return true;
    }

    /**
     * Resolves targets as the full control does: an 'ALL' block means every device, an 'ALL'
     * device means every device in the block, and otherwise the single named device. Each target
     * is published to "/" + id. Unlike the full control, it saves no selection, and an empty block
     * spinner sends nothing without showing anything.
     */
    private void remoteControlTouchAction(final String command){

        if(mBlockSpinner.getCount() > 0) {
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String deviceName = mDeviceSpinner.getSelectedItem().toString();
            List<String> sendItems;
            if(blockName.equals("ALL")){
                sendItems = deviceInfoRepo.getAllDevicesId();
            }else if(deviceName.equals("ALL")){
                sendItems = deviceInfoRepo.getDeviceIds(blockName);
            }else{
                sendItems = new ArrayList<>();
                sendItems.add(deviceInfoRepo.getDeviceId(deviceName));
            }

            // A null or empty device list sends nothing.
            if((sendItems != null) &&(!sendItems.isEmpty())){
                for(String deviceId : sendItems){
                    ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceId, command);
                    Log.d(TAG, "SEND!!!" +deviceId);
                }
            }
        }
    }

    /**
     * Long presses use the same send path as short presses.
     */
    private void remoteControlLongTouchAction(final String command){
        remoteControlTouchAction(command);
    }

    /**
     * The defaults match the class: no seek bar and a visible stop button.
     */
    public static class Builder {
        Spinner mBlockSpinner;
        Spinner mDeviceSpinner;
        Spinner mBlindSpinner;
        Context mContext;
        VerticalSeekBar seekBar = null;
        boolean stopVisible = true;

        public RemoteControlActionMini.Builder setmBlockSpinner(Spinner mBlockSpinner){
            this.mBlockSpinner = mBlockSpinner;
            return this;
        }

        public RemoteControlActionMini.Builder setmDeviceSpinner(Spinner mDeviceSpinner){
            this.mDeviceSpinner = mDeviceSpinner;
            return this;
        }

        public RemoteControlActionMini.Builder setmBlindSpinner(Spinner mBlindSpinner){
            this.mBlindSpinner = mBlindSpinner;
            return this;
        }

        public RemoteControlActionMini.Builder setSeekBar(VerticalSeekBar seekBar){
            this.seekBar = seekBar;
            return this;
        }

        public RemoteControlActionMini.Builder setStopVisible(boolean b){
            this.stopVisible = b;
            return this;
        }

        public RemoteControlActionMini.Builder setmContext(Context context){

            this.mContext = context;
            return this;
        }

        /**
         * A hidden stop button takes priority. That constructor does not receive the seek bar, so
         * short presses then always use level 0. Otherwise the seek-bar constructor is chosen only
         * when a seek bar was set.
         */
        public RemoteControlActionMini build(Activity activity){
            if(!stopVisible) return new RemoteControlActionMini(
                    activity,
                    mContext,
                    mBlockSpinner,
                    mDeviceSpinner,
                    mBlindSpinner,
                    stopVisible);
            if(seekBar == null){
                return new RemoteControlActionMini(
                        activity,
                        mContext,
                        mBlockSpinner,
                        mDeviceSpinner,
                        mBlindSpinner);
            }else{
                return new RemoteControlActionMini(
                        activity,
                        mContext,
                        mBlockSpinner,
                        mDeviceSpinner,
                        mBlindSpinner,
                        seekBar);
            }
        }
    }
}
