/*
 * Turns presses on the up, down and stop buttons of the remote-control view into text commands and
 * sends each one over MQTT to the devices chosen in the block and device spinners. ButterKnife
 * wires the three button handlers in the activity to this object. Each handler builds a command
 * from the blind spinner position and the stored level, then passes it to a shared send routine. A
 * long click sends at once and raises a flag, so the touch release that follows does not send a
 * second command. After sending, the spinner positions are saved together with the user id.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.RemoteControlView;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlAction extends RemoteControlView {

    private final String TAG = RemoteControlAction.class.getSimpleName();

    private Context context;
    private Spinner mBlockSpinner;
    private Spinner mDeviceSpinner;
    private Spinner mBlindSpinner;

    /**
     * Level appended to the up and down commands. It stays 0 until setSeekbarMovingLevel is
     * called.
     */
    private int seekbarMovingLevel = 0;
    /**
     * Motor number text taken from the blind spinner position. Position 0 is sent as motor 5
     * instead.
     */
    private String motorNumStr = "0";
    /**
     * Set by a long click and cleared by the next touch release, so that release does not also
     * send a short-press command.
     */
    private boolean up_long_touch_flag = false;
    private boolean down_long_touch_flag = false;
    private boolean delivery_complete_flag = false;
    /**
     * Last saved selection, in the form userId;blockPosition;devicePosition;blindPosition.
     */
    private String applastInfo = "";

    private AppInfoRepo appInfoRepo;
    private DeviceInfoRepo deviceInfoRepo;

    /**
     * ButterKnife.bind looks up the annotated views in the activity's layout and attaches the
     * handlers below to them, so those ids must exist there.
     */
    public RemoteControlAction(Activity activity, Context context, Spinner mBlockSpinner, Spinner mDeviceSpinner, Spinner mBlindSpinner) {
        super(context);
        this.context = context;
        this.mBlockSpinner = mBlockSpinner;
        this.mDeviceSpinner = mDeviceSpinner;
        this.mBlindSpinner = mBlindSpinner;
        appInfoRepo = new AppInfoRepo();
        deviceInfoRepo = new DeviceInfoRepo();
        ButterKnife.bind(this, activity);
    }


    /**
     * Short press on up. The command is rebuilt on every touch event but sent only on ACTION_UP.
     * Example: blind position 2 with level 3 gives "#2u3$", and position 0 gives "#5u3$".
     * Returning false leaves the event to the view, which lets the long click below still fire.
     */
    @OnTouch(R.id.image_view_up)
    public boolean upTouchListener(View v, MotionEvent event) {
        super.upTouchListenerView(v, event);
        Log.d(TAG, "UP!!!" + seekbarMovingLevel);
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if (motorNumStr.equals("0")) {
            command = "#5u" + seekbarMovingLevel+"$";
        } else {
            command = "#" + motorNumStr + "u" + seekbarMovingLevel +"$";
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A long click already sent its command, so this release only clears the flag for the
            // next press.
            if (up_long_touch_flag != true) {
                delivery_complete_flag = false;
                remoteControlTouchAction(command);
            } else {
                up_long_touch_flag = false;
            }
        }

        return false;
    }

    /**
     * Long press on up sends the uppercase 'U' form with the same level, for example "#2U3$". It
     * returns true to consume the click.
     */
    @OnLongClick(R.id.image_view_up)
    public boolean upLongClick(View v) {
        super.upLongClickView(v);
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if (motorNumStr.equals("0")) {
            command = "#5U" + seekbarMovingLevel+"$";
        } else {
            command = "#" + motorNumStr + "U" + seekbarMovingLevel +"$";
        }
        remoteControlLongTouchAction(command);
        up_long_touch_flag = true;
        return true;
    }

    /**
     * Short press on down mirrors up with 'd'. For example, blind position 1 with level 0 gives
     * "#1d0$".
     */
    @OnTouch(R.id.image_view_down)
    public boolean downTouchListener(View v, MotionEvent event) {
        super.downTouchListenerView(v, event);
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if (motorNumStr.equals("0")) {
            command = "#5d" + seekbarMovingLevel+"$";
        } else {
            command = "#" + motorNumStr + "d" + seekbarMovingLevel+"$";
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (down_long_touch_flag != true) {
                delivery_complete_flag = false;
                remoteControlTouchAction(command);
            } else {
                down_long_touch_flag = false;
            }
        }
        return false;
    }

    /**
     * Long press on down ignores the level. Ordinary devices get "#nD0$" and devices whose id
     * contains EZZ get "#nG3$", where n is the blind position, or 5 for position 0.
     */
    @OnLongClick(R.id.image_view_down)
    public boolean downLongClick(View v) {
        super.downLongClickView(v);

        String ezzCommand;
        String command;
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        if(motorNumStr.equals("0")){
            ezzCommand = "#5G3$";
            command = "#5D0$";
        }else {
            ezzCommand = "#" + motorNumStr + "G3$";
            command = "#" + motorNumStr + "D0$";
        }

        remoteControlLongTouchAction(command, ezzCommand);
        down_long_touch_flag = true;
        return true;
    }

    /**
     * Stop sends "#nS0$" on each release, whatever the long-click flags hold, and returns true to
     * consume the touch.
     */
    @OnTouch(R.id.image_view_stop)
    public boolean stopTouchListener(View v, MotionEvent event) {
        super.stopTouchListenerView(v, event);
        motorNumStr = "" + mBlindSpinner.getSelectedItemPosition();
        String command;
        if (motorNumStr.equals("0")) {
            command = "#5S0$";
        } else {
            command = "#" + motorNumStr + "S0$";
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            remoteControlTouchAction(command);
        }

        return true;
    }

    /**
     * Resolves the target devices from the two spinners and publishes the command to topic "/" +
     * id for each one. 'ALL' in the block spinner takes priority over the device spinner. 'ALL' in
     * the device spinner means every device in the selected block. Otherwise the target is the one
     * device with the selected name. With no blocks, nothing is sent and a one-button alert dialog
     * is shown instead.
     */
    private void remoteControlTouchAction(final String command){

        // An empty block spinner is the case in which no receiver has been registered.
        if(mBlockSpinner.getCount() > 0) {
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String deviceName = mDeviceSpinner.getSelectedItem().toString();
            List<String> sendItems;
            if (blockName.equals("ALL")) {
                sendItems = deviceInfoRepo.getAllDevicesId();
            } else if (deviceName.equals("ALL")) {
                sendItems = deviceInfoRepo.getDeviceIds(blockName);
            } else {
                sendItems = new ArrayList<>();
                sendItems.add(deviceInfoRepo.getDeviceId(deviceName));
            }

            // A null or empty lookup result sends nothing, but the selection below is still saved.
            if ((sendItems != null) && (!sendItems.isEmpty())) {
                for (String deviceId : sendItems) {
                    ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceId, command);
                    Log.d(TAG, "SEND!!!" + deviceId);
                }
            }
            // save current selection
            applastInfo = App.getInApp("userId") + ";" + mBlockSpinner.getSelectedItemPosition() + ";" + mDeviceSpinner.getSelectedItemPosition() + ";" + mBlindSpinner.getSelectedItemPosition();
            // Example: user id u1 with positions 0, 2 and 1 stores "u1;0;2;1".
            appInfoRepo.updateLastInfo(applastInfo);
        }else{
            new OneButtonDialog.Builder()
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle("확인")
                    .setText("수신기를 등록해주세요.")
                    .build(context)
                    .show();
        }
    }

    /**
     * A single-command long touch goes through the same path as a short press.
     */
    private void remoteControlLongTouchAction(final String command){
        remoteControlTouchAction(command);
    }

    /**
     * Uses the same target resolution and saving as remoteControlTouchAction, but each device
     * receives one of two commands depending on its id.
     */
    private void remoteControlLongTouchAction(final String command, final String ezzCommand){
        if(mBlockSpinner.getCount() > 0) {
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String deviceName = mDeviceSpinner.getSelectedItem().toString();
            List<String> sendItems;
            if (blockName.equals("ALL")) {
                sendItems = deviceInfoRepo.getAllDevicesId();
            } else if (deviceName.equals("ALL")) {
                sendItems = deviceInfoRepo.getDeviceIds(blockName);
            } else {
                sendItems = new ArrayList<>();
                sendItems.add(deviceInfoRepo.getDeviceId(deviceName));
            }

            if ((sendItems != null) && (!sendItems.isEmpty())) {
                for (String deviceId : sendItems) {
                    // devices whose id contains "EZZ" get their own command
                    if(deviceId.contains("EZZ")) {
                        ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceId, ezzCommand);
                    }else {
                        ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceId, command);
                    }
                    Log.d(TAG, "SEND!!!" + deviceId);
                }
            }
            // save current selection
            applastInfo = App.getInApp("userId") + ";" + mBlockSpinner.getSelectedItemPosition() + ";" + mDeviceSpinner.getSelectedItemPosition() + ";" + mBlindSpinner.getSelectedItemPosition();
            appInfoRepo.updateLastInfo(applastInfo);
        }else{
            new OneButtonDialog.Builder()
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle("확인")
                    .setText("수신기를 등록해주세요.")
                    .build(context)
                    .show();
        }
    }

    /**
     * Sets the level used by later up and down commands. No range check is made.
     */
    public void setSeekbarMovingLevel(int level){
        seekbarMovingLevel = level;
    }

    /**
     * Collects the spinners and context. Any setter that is not called leaves its field null, and
     * build passes that null to the constructor unchanged.
     */
    public static class Builder {
        Spinner mBlockSpinner;
        Spinner mDeviceSpinner;
        Spinner mBlindSpinner;
        Context mContext;

        public RemoteControlAction.Builder setmBlockSpinner(Spinner mBlockSpinner){
            this.mBlockSpinner = mBlockSpinner;
            return this;
        }

        public RemoteControlAction.Builder setmDeviceSpinner(Spinner mDeviceSpinner){
            this.mDeviceSpinner = mDeviceSpinner;
            return this;
        }

        public RemoteControlAction.Builder setmBlindSpinner(Spinner mBlindSpinner){
            this.mBlindSpinner = mBlindSpinner;
            return this;
        }

        public RemoteControlAction.Builder setmContext(Context context){

            this.mContext = context;
            return this;
        }

        /**
         * The activity is passed separately because ButterKnife binds the button handlers against
         * it.
         */
        public RemoteControlAction build(Activity activity){
            return new RemoteControlAction(
                    activity,
                    mContext,
                    mBlockSpinner,
                    mDeviceSpinner,
                    mBlindSpinner
            );
        }
    }
}
