/*
 * Answers two reachability questions. One reads the active network's transport from
 * ConnectivityManager and maps it to 0, 1 or 2. The other runs a synchronous ACK request to the
 * server and checks its response text.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {

    // 0: no connection, 1: Wi-Fi, 2: mobile data
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A network that exists but is not connected, or one of another type such as Ethernet,
        // falls through to 0.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            }
        }
        return 0;
    }

    // The server answers the ACK request with 204 when it is reachable
    public static boolean isOnline() {
        NetworkTaskToRecv ackTask = new NetworkTaskToRecv(0,
                System.getProperty("bruma.server.url", NetworkTaskToServer.SERVER_URL));
        ackTask.createRunnable();
        ackTask.executeSyncTask();

        // The request has finished by this point; any response text other than "0" counts as
        // offline.
        return ackTask.getResponseMessage().equals("0");
    }
}
