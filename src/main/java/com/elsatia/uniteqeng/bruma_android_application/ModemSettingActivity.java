/*
 * Sets up receivers one at a time, with two handlers passing step numbers back and forth: mHandler
 * on the main thread and NetworkTaskWithLooper's back handler. Next saves the router if asked,
 * shows a progress dialog and calls nextDevice, which joins the receiver's Wi-Fi and sends step 1.
 * Each step the back handler reports comes to mHandler, which answers it, moves the bar and, on
 * step 11, registers the receiver and goes on to the next. A failure returns to the home Wi-Fi and
 * leaves mDeviceIndex where it was. Once the index passes the list's end, the dialog's button
 * opens the control screen.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.RouterInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.RouterInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.RouterInfoList;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskToServer;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskWithLooper;
import com.elsatia.uniteqeng.bruma_android_application.networks.WiFiConnecting;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.DeviceAddInfoList;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialogCustom;
import com.elsatia.uniteqeng.bruma_android_application.views.WifiListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the home Wi-Fi to each pending receiver: joins the receiver's own Wi-Fi, lets
 * NetworkTaskWithLooper check it and send the home Wi-Fi's name and password, comes back to the
 * home Wi-Fi, then registers the receiver on the server and in the DB.
 */
public class ModemSettingActivity extends AppCompatActivity {
    private static final String TAG = ModemSettingActivity.class.getSimpleName();

    @BindView(R.id.button_next)
    Button mButton;

    @BindView(R.id.input_wifi)
    AutoCompleteTextView mInputWifi;

    @BindView(R.id.input_password)
    EditText mInputPassword;

    @BindView(R.id.image_check_wifi)
    ImageView mCheckWifi;

    @BindView(R.id.image_check_password)
    ImageView mCheckPassword;

    @BindView(R.id.router_session_checkbox)
    CheckBox mRouterSessionCheckBox;

    /**
     * Receivers from the "devicesInfo" intent extra; nextDevice and the handler walk it by
     * mDeviceIndex.
     */
    private ArrayList<DeviceAddInfoList> mDevices;
    // The receiver in progress. It stays on a failed receiver, so Next carries on from there.
    private int mDeviceIndex = 0;
    /**
     * Set on each Next click and read by the handler for steps 6 and 7 and for failures, which
     * send or rejoin the home Wi-Fi.
     */
    private String mSsid;
    private String mPassword;
    /**
     * Follows the checkbox; when true, Next stores the router for later suggestions.
     */
    private boolean mRouterSession = false;

    private RouterInfoRepo mRouterInfoRepo;
    /**
     * The one current connection attempt; joinWifi clears it before making another, and onDestroy
     * clears the last.
     */
    private WiFiConnecting mWiFiConnecting;
    /**
     * Made anew on each Next click; the handler moves its bar and dismisses it on failure.
     */
    private OneButtonDialogCustom mProgressDialog;

    /**
     * Answers NetworkTaskWithLooper's back handler: a message k from it is sent back as step k,
     * except 6, which carries the home Wi-Fi, and 7, after which the phone returns to the home
     * Wi-Fi and the back handler goes on with 8. 11 ends one receiver; -1 and -2 are failures.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mainHandler msg.what: " + msg.what);
            Handler backHandler = NetworkTaskWithLooper.mBackHandler;
            // Failures carry negative codes and leave the bar where it was.
            if (msg.what > 0) {
                // Eleven steps per receiver give one scale for the whole run. With two receivers,
                // the second at step 5 shows (1 * 11 + 5) * 100 / 22 = 72, the integer division
                // dropping the fraction.
                mProgressDialog.setPbVal((mDeviceIndex * 11 + msg.what) * 100 / (mDevices.size() * 11));
            }
            switch (msg.what) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                    // These steps need no data, so the same number is sent back to let the back
                    // handler carry on.
                    backHandler.sendEmptyMessage(msg.what);
                    break;
                case 6:
                    // The back handler gets the home Wi-Fi name and password as a two-element
                    // array in obj, name first.
                    backHandler.sendMessage(Message.obtain(backHandler, 6, new String[]{mSsid, mPassword}));
                    break;
                case 7:
                    // The phone is sent back to the home Wi-Fi before step 8 goes out, so the back
                    // handler's next step starts after the switch was asked for.
                    joinWifi(mSsid, mPassword);
                    backHandler.sendEmptyMessage(8);
                    break;
                case 11:
                    // Registered before the index moves on, since registerDevice reads the current
                    // receiver; this runs on the main thread, where mHandler was created.
                    registerDevice(mDevices.get(mDeviceIndex));
                    mDeviceIndex++;
                    nextDevice();
                    break;
                case -1:
                case -2:
                    // Rejoins the home Wi-Fi so the phone is not left on the receiver's network
                    // after a failure.
                    joinWifi(mSsid, mPassword);
                    mProgressDialog.dismiss();
                    new OneButtonDialog.Builder()
                            .setImageResourceID(R.drawable.ic_priority_high_white)
                            .setButtonTitle(getString(R.string.confirm))
                            .setText(getString(R.string.modem_setting_activity_fail_dialog))
                            .build(ModemSettingActivity.this)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modem_setting);
        ButterKnife.bind(this);

        // Each entry carries the receiver's own Wi-Fi name and password (its id and password),
        // plus the name and block used at registration.
        mDevices = getIntent().getParcelableArrayListExtra("devicesInfo");

        // Remembered routers are offered while the Wi-Fi name is typed
        mRouterInfoRepo = new RouterInfoRepo();
        List<String> routers = new ArrayList<>();
        for (RouterInfoList router : mRouterInfoRepo.getRouterAllInfo()) {
            routers.add(router.getRouterSSID());
        }
        mInputWifi.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, routers));
        // Suggestions appear from the first typed character.
        mInputWifi.setThreshold(1);

        // Started here, so its back handler is ready when Next is clicked
        new NetworkTaskWithLooper(mHandler).start();
    }

    @Override
    protected void onDestroy() {
        if (mWiFiConnecting != null) {
            // Ends the connection attempt still held when the screen closes.
            mWiFiConnecting.clear();
        }
        super.onDestroy();
    }

    @OnTextChanged(value = {R.id.input_wifi, R.id.input_password},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInput(Editable s) {
        // A remembered router fills its password
        if (s == mInputWifi.getText() && mRouterInfoRepo.hasRouterId(s.toString())) {
            // s is compared by identity with the Wi-Fi field's text, since both fields share this
            // callback. Setting the password here runs the callback again for the password field,
            // which only refreshes the check marks.
            mInputPassword.setText(mRouterInfoRepo.getRouterPw(s.toString()));
        }
        // Each check mark shows while its field is not empty.
        mCheckWifi.setVisibility(mInputWifi.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        mCheckPassword.setVisibility(mInputPassword.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnCheckedChanged(R.id.router_session_checkbox)
    void routerSessionCheckChanged(boolean checked) {
        mRouterSession = checked;
    }

    @OnClick(R.id.wifi_list_btn)
    void clickFindWifiList() {
        final WifiListDialog wifiListDialog = new WifiListDialog.Builder().build(this);
        wifiListDialog.setAction(new Actionable() {
            @Override
            public void action() {
                String selectedWifi = wifiListDialog.getSelectedWifiStr();
                // An empty selection leaves the typed name as it is.
                if (!selectedWifi.equals("")) {
                    mInputWifi.setText(selectedWifi);
                }
            }
        });
        wifiListDialog.show();
    }

    @OnClick(R.id.button_next)
    void onNextButtonClick() {
        mSsid = mInputWifi.getText().toString();
        mPassword = mInputPassword.getText().toString();
        // Both fields must be non-empty; otherwise only a notice is shown and nothing starts.
        if (mSsid.equals("") || mPassword.equals("")) {
            new OneButtonDialog.Builder()
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.confirm))
                    .setText(getString(R.string.modem_setting_activity_input_check_dialog))
                    .build(this)
                    .show();
        } else {
            if (mRouterSession) {
                // Written again, so a changed password replaces the remembered one
                RouterInfo routerInfo = new RouterInfo();
                routerInfo.setRouterSSID(mSsid);
                routerInfo.setRouterPW(mPassword);
                routerInfo.setRemember(1);
                // Delete then insert keeps one row per Wi-Fi name.
                mRouterInfoRepo.delete(mSsid);
                mRouterInfoRepo.insert(routerInfo);
            }

            // The button is enabled only when setAfterFinishProgress tells that all are done
            mProgressDialog = new OneButtonDialogCustom.Builder()
                    .setLayoutId(R.layout.dialog_content_reg_recv_progress)
                    .setImageResourceID(R.drawable.loading)
                    .setAction(new Actionable() {
                        @Override
                        public void action() {
                            // A new control screen shows the registered receivers
                            Intent intent = new Intent(ModemSettingActivity.this, ControlActivity.class);
                            // With CLEAR_TOP, any screens above a ControlActivity already in the
                            // task are closed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .build(this);
            // Not cancelable, so Back cannot hide the dialog while the handlers are still passing
            // steps.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            // Starts from mDeviceIndex, so receivers already registered are not sent again.
            nextDevice();
        }
    }

    // Joins the receiver's Wi-Fi (its id and password) and starts the steps, or ends when all are done
    private void nextDevice() {
        // With an empty list this goes straight to the finished state without sending any step.
        if (mDeviceIndex < mDevices.size()) {
            DeviceAddInfoList device = mDevices.get(mDeviceIndex);
            joinWifi(device.getDeviceId(), device.getDevicePw());
            // Step 1 goes straight to the back handler and opens the sequence for this receiver.
            NetworkTaskWithLooper.mBackHandler.sendEmptyMessage(1);
        } else {
            mProgressDialog.setAfterFinishProgress(getString(R.string.modem_setting_activity_finish_dialog),
                    R.drawable.ic_check_white);
        }
    }

    // Leaves the network joined before, then joins this one
    private void joinWifi(String ssid, String password) {
        if (mWiFiConnecting != null) {
            // Clearing first releases the previous attempt before a new WiFiConnecting replaces
            // it.
            mWiFiConnecting.clear();
        }
        mWiFiConnecting = new WiFiConnecting(this);
        mWiFiConnecting.connect(ssid, password);
    }

    // Registers the receiver on the server with the body BlockAdapter sends, then stores it and its block
    private void registerDevice(DeviceAddInfoList device) {
        // Builds {"token": ..., "deviceinfo": [one object]} with the user tag and the receiver's
        // id, password, name and block.
        JSONObject reqData = new JSONObject();
        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();

        try {
            jObject.put("tag", App.getInApp("userTag"));
            jObject.put("deviceid", device.getDeviceId());
            jObject.put("devicepw", device.getDevicePw());
            jObject.put("devicename", device.getDeviceName());
            jObject.put("block", device.getBlockName());
            jObject.put("setting", 100);
            jArray.put(jObject);

            reqData.put("token", App.getInApp("userToken"));
            reqData.put("deviceinfo", jArray);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent.
            e.printStackTrace();
        }

        NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer(NetworkTaskToServer.SERVER_URL, "/device", "POST", reqData.toString(), "application/json");
        // The request is prepared and then run with executeSyncTask on this, the main, thread; its
        // answer is not read here.
        networkTaskToServer.createRunnable();
        networkTaskToServer.executeSyncTask();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceID(device.getDeviceId());
        deviceInfo.setDevicePW(device.getDevicePw());
        deviceInfo.setDeviceName(device.getDeviceName());
        deviceInfo.setBlock(device.getBlockName());
        deviceInfo.setConfigBit(100);
        deviceInfo.setDeviceType("100");
        // The local row repeats the values sent to the server.
        new DeviceInfoRepo().insert(deviceInfo);

        // BlockInfoRepo has no count update, so the block's row is written again with one more
        // device; getBlockInfo gives -1 for a new block, which then counts this one device.
        BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
        // Example: a block already holding 3 devices is rewritten with 4; a new block goes from -1
        // to 0, then to 1.
        int deviceCount = Math.max(blockInfoRepo.getBlockInfo(device.getBlockName()), 0);
        blockInfoRepo.delete(device.getBlockName());
        BlockInfo blockInfo = new BlockInfo();
        blockInfo.setBlock(device.getBlockName());
        blockInfo.setDeviceCount(deviceCount + 1);
        blockInfoRepo.insert(blockInfo);
    }
}
