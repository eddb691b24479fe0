/*
 * Wraps one Paho asynchronous MQTT client per helper. The constructor reads the broker URI from a
 * system property, builds the client with in-memory persistence, fills the connect options and
 * queues a connect. Publishes and disconnects then queue behind that connect on an executor shared
 * by every helper, so they run one at a time in the order they were called.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Connects, publishes and disconnects on one background thread, in call order, so a publish made
// before the connection is up waits for it and the main thread never waits on the network.
public class MqttHelper {

    /**
     * Static, so all helpers share one thread and one queue: a disconnect queued by an earlier
     * helper finishes before a later helper's connect starts.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MqttAsyncClient mqttClient;
    private final MqttConnectOptions options = new MqttConnectOptions();

    public MqttHelper(Context context, String username, String clientId, String password) {
        // The system property lets a run choose the broker; without it the loopback default in the
        // code is used.
        String serverUri = System.getProperty("bruma.mqtt.broker", "tcp://127.0.0.1:1883");
        try {
            mqttClient = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            Log.w("mqtt", "client not created: " + e);
        }
        options.setUserName(username);
        options.setPassword(password.toCharArray());
        // A later helper with the same client id takes the session over, so this one must not
        // reconnect by itself.
        options.setCleanSession(true);
        options.setAutomaticReconnect(false);
        // Only queues the connect, so the constructor returns before the broker answers.
        reconnect();
    }

    public void publishToTopic(final String topic, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses QoS 0 without the retained flag: the message goes out at most once, and
                    // the broker keeps no copy for later subscribers.
                    mqttClient.publish(topic, message.getBytes(), 0, false);
                    Log.w("mqtt", "publish " + topic + " " + message);
                } catch (MqttException e) {
                    Log.w("mqtt", "publish failed: " + e);
                }
            }
        });
    }

    public void disconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // waitForCompletion holds the executor thread until the disconnect is done, so
                    // a reconnect queued after it finds the client disconnected.
                    mqttClient.disconnect().waitForCompletion();
                    Log.w("mqtt", "disconnected");
                } catch (MqttException e) {
                    Log.w("mqtt", "disconnect failed: " + e);
                }
            }
        });
    }

    public void reconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the connect when the client is already connected, so repeated calls, the
                // constructor's included, connect only once.
                if (mqttClient.isConnected()) {
                    return;
                }
                try {
                    // Blocks the executor until the connect succeeds or fails, so publishes queued
                    // behind it find the client connected; after a failure they still run, and
                    // their errors are logged.
                    mqttClient.connect(options).waitForCompletion();
                    Log.w("mqtt", "connected to " + mqttClient.getServerURI());
                } catch (MqttException e) {
                    Log.w("mqtt", "connect failed: " + e);
                }
            }
        });
    }
}
