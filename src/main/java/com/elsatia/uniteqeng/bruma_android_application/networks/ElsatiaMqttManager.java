/*
 * Keeps one process-wide ElsatiaMqttManager that wraps an MqttHelper for connecting,
 * disconnecting, reconnecting and publishing. initializeInstance must run before getInstance,
 * which otherwise throws IllegalStateException. The helper is static and shared:
 * initializeInstance sets it only on the first call, and startMqtt replaces it with a new one
 * built from the stored username, client id and password.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.content.Context;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.app.App;

public class ElsatiaMqttManager {

    private static ElsatiaMqttManager instance;
    private static MqttHelper mqttHelper;

    /**
     * Later calls change nothing, and their helper argument is ignored.
     */
    static public synchronized void initializeInstance(MqttHelper mqtthelper) {
        if (instance == null) {
            instance = new ElsatiaMqttManager();
            mqttHelper= mqtthelper;
        }
    }

    public static synchronized ElsatiaMqttManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(ElsatiaMqttManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public void startMqtt(Context context) {
        String mqttUserName = App.getInApp("username");
        String mqttId = App.getInApp("clientid");
        String mqttPw = App.getInApp("clientpw");
        mqttHelper = new MqttHelper(context,mqttUserName,mqttId,mqttPw);
        Log.w("mqtt","startMqtt");
    }

    public void stopMqtt(){
        mqttHelper.disconnect();
        Log.w("mqtt","disconnect Mqtt");
    }

    public void reconnectMqtt(){
        mqttHelper.reconnect();
        Log.w("mqtt","reconnect Mqtt");
    }

    public void sendToCommand(String topic, String msg) {
        // With no helper, the message is only logged and never published.
        if (mqttHelper == null) {
            Log.w("mqtt","mqttHelper is null");
        }else {
            mqttHelper.publishToTopic(topic,msg);
        }
    }
}
