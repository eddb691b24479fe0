/*
 * Runs a background thread with its own message loop that checks reachability and sends a network
 * name and password to an HTTP receiver, trading integer codes with a handler supplied by the
 * caller. The caller starts the thread and then posts codes to the static mBackHandler. Each case
 * either hands the next code back to the main handler after a delay, or runs a blocking check and
 * retries by reposting to itself with an attempt counter in arg2. The checks are a shell ping, an
 * HTTP GET and an HTTP POST. Negative codes sent back mean a step gave up, and all HTTP calls go
 * to the URL in the system property bruma.receiver.url or a built-in default.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTaskWithLooper extends Thread {

    /**
     * Receives every result code, so it must belong to a thread whose looper is running for those
     * codes to be handled.
     */
    public Handler mMainHandler;
    /**
     * Static and assigned only inside run(), so it stays null until this thread has started and
     * built its handler, and posting before then throws NullPointerException; another instance's
     * run() replaces it for every caller.
     */
    public static Handler mBackHandler;

    public NetworkTaskWithLooper(Handler mainHandler) {
        mMainHandler = mainHandler;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        // Looper.prepare must come before the Handler is built, so that the no-argument Handler
        // constructor binds to this thread's looper instead of failing for lack of one.
        Looper.prepare();
        mBackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cases 1, 3, 4, 8 and 10 only pass the next code to the main handler after a
                // delay; the other cases do blocking network work on this thread, so queued
                // messages wait until that work returns.
                switch (msg.what) {
                    case 1:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 1");
                        mMainHandler.sendEmptyMessageDelayed(2,5000);
                        break;
                    case 2:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 2");
                        // arg2 counts attempts and starts at 0 for a message from
                        // sendEmptyMessage, so pings run for arg2 0 through 9 and the arrival with
                        // arg2 10 reports -1; with up to 10 s per ping plus 1.5 s gaps, a silent
                        // target takes roughly two minutes to give up.
                        if(msg.arg2 < 10) {
                            int ping_result;
                            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                ping_result = ping("127.0.0.1");
                            } else {
                                ping_result = ping("127.0.0.1");
                            }
                            Log.d("NetworkTaskWithLooper", "modemPingResult: "+ ping_result);
                            if(ping_result == 0) {
                                mMainHandler.sendEmptyMessage(3);
                            }
                            else {

                                // Retry: a fresh Message returns to this same case, carrying the
                                // last exit code in arg1 and the incremented count in arg2.
                                int loop_cont = msg.arg2;
                                ++loop_cont;
                                Message msg2 = new Message();
                                msg2.what = 2;
                                msg2.arg1 = ping_result;
                                msg2.arg2 = loop_cont;
                                mBackHandler.sendMessageDelayed(msg2, 1500);

                                break;
                            }
                        }
                        else {
                            mMainHandler.sendEmptyMessage(-1);
                        }
                        break;
                    case 3:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 3");
                        mMainHandler.sendEmptyMessageDelayed(4,1000);
                        break;
                    case 4:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 4");
                        mMainHandler.sendEmptyMessageDelayed(5, 300);
                        break;
                    case 5:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 5");
                        // GETs are retried 2.5 s apart while arg2 is 0 to 4, and at arg2 5 the
                        // else branch makes one last attempt, so a receiver that never answers 204
                        // gets six tries before -2 is sent.
                        if(msg.arg2 < 5 ) {
                            int device_ping_result;

                            device_ping_result = sendInfoToDeviceGet();

                            Log.d("NetworkTaskWithLooper", "devicePingResult: "+ device_ping_result);

                            Log.d("NetworkTaskWithLooper", "msg.arg2: "+ msg.arg2);

                            if (device_ping_result == 0) {

                                Log.d("NetworkTaskWithLooper", "devicePingResult success loop: "+ device_ping_result);

                                mMainHandler.sendEmptyMessageDelayed(6, 300);

                                break;
                            } else {
                                Log.d("NetworkTaskWithLooper", "devicePingResult failed loop: " + device_ping_result);

                                int loop_cont = msg.arg2;
                                ++loop_cont;
                                Message msg2 = new Message();
                                msg2.what = 5;
                                msg2.arg1 = device_ping_result;
                                msg2.arg2 = loop_cont;
                                mBackHandler.sendMessageDelayed(msg2, 2500);

                                break;
                            }
                        }
                        else {
                            int device_ping_result;
                            device_ping_result = sendInfoToDeviceGet();
                            if (device_ping_result == 0) {

                                Log.d("NetworkTaskWithLooper", "devicePingResult success loop: "+ device_ping_result);

                                mMainHandler.sendEmptyMessageDelayed(6, 300);
                            } else {
                                mMainHandler.sendEmptyMessage(-2);
                            }
                        }
                        break;
                    case 6:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 6");
                        // msg.obj must be a String array whose first two entries are the SSID and
                        // the password; any other object throws ClassCastException here, on this
                        // thread.
                        String[] modem_info = (String[])msg.obj;
                        String response = sendInfoToDevice(modem_info[0], modem_info[1]);
                        Log.d("NetworkTaskWithLooper", "BackHandler response: " + response);
                        // Only a reply whose last line is exactly "success" moves on to 7; a null
                        // result from an empty body and the "failed" result both give -2.
                        if(response != null) {
                            if (response.equals("success")) {
                                mMainHandler.sendEmptyMessageDelayed(7, 300);
                            } else {
                                mMainHandler.sendEmptyMessage(-2);
                            }
                        } else {
                            mMainHandler.sendEmptyMessage(-2);
                        }
                        break;
                    case 8:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 8");
                        mMainHandler.sendEmptyMessageDelayed(9,300);
                        break;
                    case 9:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 9");
                        // Same ten-attempt ping loop as case 2 but 2.5 s apart, and running out of
                        // attempts also sends 10, so the main handler receives the same code
                        // either way.
                        if(msg.arg2 < 10) {
                            int ping_result;
                            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                ping_result = ping("127.0.0.1");
                            } else {
                                ping_result = ping("127.0.0.1");
                            }
                            Log.d("NetworkTaskWithLooper", "modemPingResult: "+ ping_result);
                            if(ping_result == 0) {
                                mMainHandler.sendEmptyMessage(10);
                            }
                            else {

                                int loop_cont = msg.arg2;
                                ++loop_cont;
                                Message msg2 = new Message();
                                msg2.what = 9;
                                msg2.arg1 = ping_result;
                                msg2.arg2 = loop_cont;
                                mBackHandler.sendMessageDelayed(msg2, 2500);

                                break;
                            }
                        }
                        else {
                            mMainHandler.sendEmptyMessage(10);
                        }
                        break;
                    case 10:
                        Log.d("NetworkTaskWithLooper", "BackHandler msg.what: 7");
                        mMainHandler.sendEmptyMessageDelayed(11, 1000);
                        break;
                    default:
                        break;
                }
            }
        };
        Looper.loop();
    }

    /**
     * Runs the system ping binary for one packet with a 10-second reply wait and returns its exit
     * status, which is 0 when a reply came back. It returns 2 if the process could not be started
     * or the wait was interrupted. waitFor blocks this looper until ping exits.
     */
    public int ping(String pingURL) {
        int res;

        String cmd = "ping -c 1 -W 10 "+pingURL;

        try{
            Process p = Runtime.getRuntime().exec(cmd);

            p.waitFor();

            res = p.exitValue();

            Log.e("device_register", "ping result: "+res);

        }catch(Exception e){
            Log.e("ping", e.getMessage());
            res = 2;

        }

        return res;
    }


    /**
     * Reachability check built from four raw bytes: isReachable tries for up to 10 seconds and
     * gives 0 or 1, and any exception gives 2. Bytes are signed, so an octet of 192 arrives as
     * (byte)192 and is logged as -64.
     */
    public int pingTest(byte ipPart1, byte ipPart2, byte ipPart3, byte ipPart4) {
        int res = 3;
        InetAddress ipAddr;
        try {
            ipAddr = InetAddress.getByAddress(new byte[]{ipPart1, ipPart2, ipPart3, ipPart4});

            Log.d("NetworkTaskWithLooper", "ipAddr: " + ipPart1 + "." + ipPart2 + "." + ipPart3 + "." + ipPart4);
            Log.d("NetworkTaskWithLooper", "getAddress: " + ipAddr.getAddress().toString());
            if (ipAddr.isReachable(10000)) {
                res = 0;
            } else {
                res = 1;
            }

            return res;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        res = 2;

        return res;
    }

    public String sendInfoToDevice(String modem_ssid, String modem_pw) {

        BufferedReader reader = null;

        String resultObj = null;

        HttpURLConnection con;
        URL url = null;

        // The body sent is {"list":[{"modem_ssid":ssid,"modem_pw":pw}]}; a JSONException is only
        // logged, so the request still goes out with whatever was built.
        JSONObject jsonObject = new JSONObject();

        JSONArray modemList = new JSONArray();
        JSONObject json_post = new JSONObject();

        try {
            json_post.put("modem_ssid", modem_ssid);
            json_post.put("modem_pw", modem_pw);

            modemList.put(json_post);

            jsonObject.put("list", modemList);

            Log.d("networktaskwithloop", "modem_ssid: " + modem_ssid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            // bruma.receiver.url overrides the target; connect and read timeouts are 13 s each, so
            // one call can block the looper for about 26 s or more.
            url = new URL(System.getProperty("bruma.receiver.url", "http://192.168.4.30:25867"));

            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "text/plain");

            con.setConnectTimeout(13000);
            con.setReadTimeout(13000);

            // Write failures are only logged and execution falls through to the read, where
            // getInputStream either fails, returning "failed", or yields the server's reply.
            try {

                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(con.getOutputStream());
                outputStreamWriter.write(jsonObject.toString());
                outputStreamWriter.flush();
                outputStreamWriter.close();
            } catch (MalformedURLException me) {
                Log.d("NetworkTaskWithLooper", "잘못된 url");
            } catch(SocketTimeoutException e) {
                Log.d("NetworkTaskWithLooper", "소켓 타임아웃 ");
            } catch(IOException e) {
                Log.d("NetworkTaskWithLooper", "네트워크 문제 ");
            } catch(Exception e) {
                Log.d("NetworkTaskWithLooper", "기타 문제");
            }

            try {

                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                String resultStr = null;

                // Each line overwrites resultObj, so only the last line of the body is returned,
                // and an empty body leaves it null.
                while ((resultStr = reader.readLine()) != null) {

                    Log.d("NetworkTaskWithLooper", "ap_device_response: " + resultStr);

                    resultObj = resultStr;
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
                return "failed";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "failed";
            } catch (IOException e) {
                e.printStackTrace();
                return "failed";
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
            return "failed";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "failed";
        } catch (IOException e) {
            e.printStackTrace();
            return "failed";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // a failed close turns a successful read into "failed"
                    resultObj = "failed";
                }
            }
        }

        return resultObj;
    }


    /**
     * Probes the receiver with a plain GET and returns 0 only for HTTP 204; any other status or
     * any exception returns 2. No timeouts are set here, so the connection's defaults decide how
     * long a silent receiver blocks the looper.
     */
    public int sendInfoToDeviceGet()  {
        URL url = null;
        HttpURLConnection connection;
        try {
            url = new URL(System.getProperty("bruma.receiver.url", "http://192.168.4.30:25867"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            connection.disconnect();

            if(responseCode == 204) {
                return 0;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 2;
    }
}
