/*
 * Joins a Wi-Fi network given by name and passphrase through WifiManager and, once that network
 * comes up, routes this process's sockets over it. The constructor switches Wi-Fi on when no Wi-Fi
 * connection exists, and connect then configures and enables the network and registers a callback
 * that does the binding. allWifiEnable undoes the binding but keeps the instance usable. clear
 * undoes the binding, unregisters the callback and drops every reference, after which the instance
 * cannot be used again.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.List;

/**
 * 지정한 wifi에 연결하고 프로세스를 해당 네트워크에 바인딩하는 class
 *
 */

public class WiFiConnecting {

    /**
     * Request code sent with the location permission request; the activity's permission-result
     * callback receives this same value.
     */
    private static final int REQUEST_CODE_LOCATION = 2;

    private WifiManager wifiManager;
    private Activity mActivity;
    private Context mContext;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private WifiConfiguration wificonfig;

    private int netIdReal = -1;

    public WiFiConnecting(Activity activity) {

        mContext = activity.getApplicationContext();

        mActivity = activity;

        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Enabling Wi-Fi is asynchronous, so a connect right after construction may find the radio
        // still starting.
        if (!connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            wifiManager.setWifiEnabled(true);
        }

    }

    public void clear() {

        ConnectivityManager.setProcessDefaultNetwork(null);
        if (networkCallback != null) connectivityManager.unregisterNetworkCallback(networkCallback);
        wifiManager = null;
        networkCallback = null;
        connectivityManager = null;
        mContext = null;
        mActivity = null;

    }

    /**
     * Asks for coarse location only when it is not yet granted; the answer arrives later in the
     * activity, so this returns before the user responds.
     */
    void permission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_LOCATION);

            } else {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_LOCATION);
            }
        }
    }

    public boolean connect(final String ssid, String password) {

        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        wificonfig = new WifiConfiguration();

        List<WifiConfiguration> networks;

        int getExistingNetworkId = -1;

        // WifiConfiguration expects a text SSID and passphrase inside double quotes, so MyNet
        // becomes "MyNet"; the same quoted form is compared against saved networks below.
        wificonfig.SSID = String.format("\"%s\"", ssid);

        wificonfig.preSharedKey = String.format("\"%s\"", password);

        wifiManager.disconnect();

        networks = wifiManager.getConfiguredNetworks();

        // null while Wi-Fi is still being turned on
        if (networks != null) for (WifiConfiguration network : networks) {
            // A saved entry with the same SSID is reused as it is, keeping its stored key rather
            // than the password passed here, and every other saved network is disabled.
            if (network.SSID.equals(String.format("\"%s\"", ssid))) {
                getExistingNetworkId = network.networkId;
                Log.d("WiFiConnecting", "removed wifi name: " + network.SSID);
            } else {
                wifiManager.disableNetwork(network.networkId);
            }

        }

        if (getExistingNetworkId == -1) {

            getExistingNetworkId = wifiManager.addNetwork(wificonfig);

            Log.d("WiFiConnecting", "getExistingNetworkId: " + getExistingNetworkId);
        }

        final int netId = getExistingNetworkId;
        // -1 means addNetwork refused the configuration; the true returned below only means the
        // attempt has started, not that the link is up.
        if (netId == -1) {
            return false;
        }

        wifiManager.enableNetwork(netId, true);

        Log.d("WiFiConnecting", "netId: " + netId + " attempConnect...");

        connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A callback from an earlier connect on this instance is replaced, not left registered
        if (networkCallback != null) connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {

                // onAvailable fires for any Wi-Fi network, so binding happens only when the
                // current connection's id is the one just enabled. It runs on a
                // ConnectivityManager thread after connect has already returned.
                if (wifiManager != null && wifiManager.getConnectionInfo().getNetworkId() == netId) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        connectivityManager.bindProcessToNetwork(network);
                        Log.d("WiFiConnecting", "bindProcessToNetwork: ");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }

                }

            }
        };

        wifiManager.reconnect();

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        connectivityManager.registerNetworkCallback(request, networkCallback);

        return true;
    }

    /**
     * Releases the process binding so that traffic follows the system default network again; after
     * clear, connectivityManager is null and this throws NullPointerException.
     */
    public void allWifiEnable() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }
}
