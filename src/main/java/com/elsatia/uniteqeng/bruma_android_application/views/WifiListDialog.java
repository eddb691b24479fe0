/*
 * Shows nearby Wi-Fi networks in a dialog and records which row the user picked. The constructor
 * calls init, which sets the layout, binds views, registers a broadcast receiver and starts a
 * scan. When scan results arrive, the receiver fills the shared data list behind the adapter with
 * one entry per network, and its icon depends on signal strength; then the receiver unregisters
 * itself. Network-state changes seen meanwhile are re-sent as an app-level broadcast. The right
 * and left buttons run their optional actions and dismiss, and onStop releases the receiver if no
 * results came.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.WifiListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WifiListDialog extends Dialog {
    private static final String TAG = WifiListDialog.class.getSimpleName();
    @BindView(R.id.button_right)
    Button mRightButton;

    @BindView(R.id.dialog_two_button_content)
    LinearLayout mTwoButtonContent;

    @BindView(R.id.wifi_list_view)
    ListView wifiListView;

    @BindView(R.id.wifi_scanning_tv)
    TextView wifiScannningTv;

    /**
     * mAction runs on the right button and mCancelAction on the left; either may be null, in which
     * case the button only dismisses.
     */
    private Actionable mAction; // 進入點1
    private Actionable mCancelAction; // 進入點2

    private Context mContext;

    //選取的 Wifi
    private String selectedWifiStr = "";

    private String text = "";

    /**
     * Same list object the adapter displays, so appending to it and calling notifyDataSetChanged
     * updates the list view.
     */
    private ArrayList<WifiListviewItem> data;

    private WifiListViewAdapter wifiListViewAdapter;

    private WifiManager wifimanager;

    private List<ScanResult> mScanResult;

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so both the
     * receiver and onStop check and reset this flag.
     */
    private boolean receiverRegistered = false;

    /**
     * 設定確認動作
     */
    public void setAction(Actionable action) {
        mAction = action;
    }

    /**
     * 設定 cancel 動作
     */
    public void setCancelAction(Actionable action) {
        mCancelAction = action;
    }


    /**
     * 宣告,設定style
     */
    protected WifiListDialog(Context context, Actionable action, String text) {
        super(context, R.style.NoTitleDialog);
        mAction = action;
        mContext = context;
        init();

        //設定按鈕文字
        mRightButton.setText(text);
    }

    /**
     * setContentView must precede ButterKnife.bind so the ids exist. The adapter can be created
     * after the scan starts because the receiver is called on the main thread, after this
     * constructor returns.
     */
    private void init() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_wifi_list);
        ButterKnife.bind(this);

        data = new ArrayList<>();

        wifimanager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // gets Wifi list (直接執行)
        initWIFIScan();

        wifiListViewAdapter = new WifiListViewAdapter(mContext, R.layout.item_wifi_dialog, data);
        wifiListView.setAdapter(wifiListViewAdapter);

        // Wifi List item Listener
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's adapter item becomes the selection returned by
                // getSelectedWifiStr; until a row is clicked it stays the empty string.
                selectedWifiStr = (String) parent.getItemAtPosition(position);
            }
        });


    }

    @OnClick(R.id.button_right)
    public void onClickRight() {
        if (mAction != null) {
            mAction.action();
        }
        dismiss();
    }

    @OnClick(R.id.button_left)
    void onClickLeft() {
        if (mCancelAction != null) {
            mCancelAction.action();
        }
        dismiss();

    }

    /**
     * Closed before the first scan result: the receiver is released with the dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // If results already arrived, the receiver has cleared the flag itself, so nothing is
        // unregistered twice.
        if (receiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Entries are appended to data, never replaced. Signal level in dBm picks the icon: -95 gives
     * ic_wifi_0, -75 gives ic_wifi_1, -65 gives ic_wifi_2, -55 gives ic_wifi_3, and -50 or
     * stronger gives ic_wifi_4.
     */
    public void getWIFIScanResult() {

        mScanResult = wifimanager.getScanResults();
        for (int i = 0; i < mScanResult.size(); i++) {
            ScanResult scan = mScanResult.get(i);
            String ssid = scan.SSID;
            WifiListviewItem item = null;
            if (scan.level < -90) {
                item = new WifiListviewItem(ssid, ContextCompat.getDrawable(mContext, R.drawable.ic_wifi_0));
            } else if (scan.level < -70) {
                item = new WifiListviewItem(ssid, ContextCompat.getDrawable(mContext, R.drawable.ic_wifi_1));
            } else if (scan.level < -60) {
                item = new WifiListviewItem(ssid, ContextCompat.getDrawable(mContext, R.drawable.ic_wifi_2));
            } else if (scan.level < -50) {
                item = new WifiListviewItem(ssid, ContextCompat.getDrawable(mContext, R.drawable.ic_wifi_3));
            } else {
                item = new WifiListviewItem(ssid, ContextCompat.getDrawable(mContext, R.drawable.ic_wifi_4));
            }
            data.add(item);

            Log.d("wifiList", "mScanResult: " + ssid);
            // Hidden inside the loop, so an empty scan result leaves the scanning text visible.
            wifiScannningTv.setVisibility(View.GONE);
            wifiListViewAdapter.notifyDataSetChanged();
        }
    }

    public void initWIFIScan() {
        text = "";
        // 廣播事件
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // Registration must come before startScan so the results broadcast is not missed.
        mContext.registerReceiver(mReceiver, filter);
        receiverRegistered = true;
        wifimanager.startScan();
        // Log
        Log.d(TAG, "initWIFIScan()");
    }

    //Broadcast接口
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("wifiList", "mReceiver onReceive()");
            String action = intent.getAction();
            // Only the first results broadcast is used; unregistering right after filling the list
            // stops later scans from appending more entries.
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                getWIFIScanResult();
                mContext.unregisterReceiver(mReceiver);
                receiverRegistered = false;
                Log.d("wifiList", "unregisterReceiver()");
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                // Network-state changes are forwarded as the app-defined action
                // "wifi.ON_NETWORK_STATE_CHANGED" until scan results arrive or the dialog stops.
                mContext.sendBroadcast(new Intent("wifi.ON_NETWORK_STATE_CHANGED"));
                Log.d("wifiList", "sendBroadcast()");
            }
        }
    };

    /**
     * builder pattern
     */
    public static class Builder {
        private String text = "";

        private String buttonText = null;
        private Actionable action = null;

        public Builder() {
        }

        public Builder setButtonText(String text) {
            buttonText = text;
            return this;
        }

        public Builder setAction(Actionable action) {
            this.action = action;
            return this;
        }

        public Builder setText(String contentText) {
            text = contentText;
            return this;
        }

        // 製造 Dialog
        public WifiListDialog build(Context context) {
            if (buttonText == null) {
                buttonText = context.getString(R.string.confirm);
            }
            return new WifiListDialog(context, action, buttonText);
        }
    }

    public String getSelectedWifiStr() {
        return selectedWifiStr;
    }
}
