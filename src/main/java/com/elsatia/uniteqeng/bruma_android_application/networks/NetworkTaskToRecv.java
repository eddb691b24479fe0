/*
 * Sends one HTTP request on a worker thread and stores the outcome in responseMessage for the
 * caller to read afterwards. The task is chosen by taskType: an acknowledgement GET to a given
 * URL, or a POST of an SSID and password as JSON to a receiver address. Callers must construct,
 * call createRunnable, then executeSyncTask, and only then getResponseMessage. The ack task blocks
 * the caller until done; the send task does not.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTaskToRecv extends Thread {

    /**
     * Built by createRunnable and null until then; executeSyncTask starts a new Thread around it
     * rather than starting this object.
     */
    private Runnable runnable;

    private int taskType;
    private String url;

    private String ssid;
    private String pw;

    /**
     * taskType is compared against these in createRunnable; any other value leaves runnable null,
     * so executeSyncTask does nothing.
     */
    private final int ACK_TYPE = 0;
    private final int SEND_TYPE = 1;

    /**
     * Written by the worker thread and read by the caller; join in executeSyncTask makes the ack
     * result visible, but for the send task the caller may still read the initial empty string.
     */
    private String responseMessage = "";


    public NetworkTaskToRecv(int taskType, String url) {
        this.taskType = taskType;
        this.url = url;

    }

    /**
     * With this constructor url stays null, so it is only meaningful together with SEND_TYPE.
     */
    public NetworkTaskToRecv(int taskType, String ssid, String pw) {
        this.taskType = taskType;
        this.ssid = ssid;
        this.pw = pw;

    }

    public void createRunnable() {
        switch (taskType) {

            case ACK_TYPE:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ackToServer(url);
                    }
                };

                break;

            case SEND_TYPE:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        sendInfoToDevice(ssid, pw);
                    }
                };

                break;
        }

    }

    /**
     * Only the ack task is joined; a send task returns at once and finishes in the background.
     */
    public void executeSyncTask() {
        if (runnable != null) {
            Thread thread = new Thread(runnable);
            Log.d("ModemSettingHandler", "thread.start() ");
            thread.start();

            //스레드 동기화 해제
            if (taskType != SEND_TYPE) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d("ModemSettingHandler", "thread.join() ");
        }
    }

    public String getResponseMessage() {
        return responseMessage;
    }


    /**
     * Returns the last response line, "failed" on a connection or read error, or null if the body
     * was empty.
     */
    private String sendInfoToDevice(String ssid, String pw) {

        String ap_device_response = null;
        // The system property, when set, replaces the built-in receiver address.
        String url = System.getProperty("bruma.receiver.url", "http://192.168.4.30:25867");
        HttpURLConnection con = null;
        BufferedReader reader = null;
        String line;

        // Body shape is {"list":[{"modem_ssid":ssid,"modem_pw":pw}]}; a JSONException only logs
        // and leaves the body partly built.
        JSONObject sendJsonOb = new JSONObject();
        JSONArray sendJsonAr = new JSONArray();
        JSONObject sendJsonObchild = new JSONObject();

        try {

            sendJsonObchild.put("modem_ssid", ssid);
            sendJsonObchild.put("modem_pw", pw);

            sendJsonAr.put(sendJsonObchild);
            sendJsonOb.put("list", sendJsonAr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            URL urlConnect = new URL(url);
            con = (HttpURLConnection) urlConnect.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "text/plain");

            con.setConnectTimeout(13000);
            con.setReadTimeout(13000);

            // 전송에 실패해도 응답 읽기는 계속 시도함
            try {
                // A failed write is only logged, so the code still tries to read a response; any
                // error there falls to the outer catches.
                OutputStreamWriter output_msg = new OutputStreamWriter(con.getOutputStream());
                output_msg.write(sendJsonOb.toString());
                output_msg.flush();
                output_msg.close();
            } catch (MalformedURLException e) {
                Log.d("NetworkTaskWithLooper", "잘못된 url");
            } catch (SocketTimeoutException e) {
                Log.d("NetworkTaskWithLooper", "소켓 타임아웃 ");
            } catch (IOException e) {
                Log.d("NetworkTaskWithLooper", "네트워크 문제 ");
            } catch (Exception e) {
                Log.d("NetworkTaskWithLooper", "기타 문제");
            }

            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

            // Each line overwrites the previous one, so for a body of "ok" then "done" the result
            // is "done".
            while ((line = reader.readLine()) != null) {
                Log.d("NetworkTaskWithLooper", "ap_device_response: " + line);
                Log.d("ModemSettingHandler", "ap_device_response: " + line);
                ap_device_response = line;
            }

        } catch (MalformedURLException e) {
            ap_device_response = "failed";
            e.printStackTrace();
        } catch (ProtocolException e) {
            ap_device_response = "failed";
            e.printStackTrace();
        } catch (IOException e) {
            ap_device_response = "failed";
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ap_device_response = "failed";
                }
            }
        }

        // Once responseMessage is "success" a later call on the same object keeps it instead of
        // overwriting.
        if (!responseMessage.equals("success"))
            responseMessage = ap_device_response;

        return ap_device_response;
    }

    /**
     * Returns 0 only for status 204; every other status or any exception gives 2.
     */
    private int ackToServer(String url) {
        Log.d("ModemSettingHandler", "ackToServer() ");
        HttpURLConnection con = null;

        try {

            URL urlConnect = new URL(url);
            con = (HttpURLConnection) urlConnect.openConnection();

            con.setRequestMethod("GET");

            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);

            int statusCode = con.getResponseCode();
            if (statusCode == 204) {
                Log.d("ModemSettingHandler", "statusCode: " + statusCode);
                responseMessage = "0";
                return 0;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A "0" from an earlier run on this object is kept; otherwise the message becomes "2".
        if (!responseMessage.equals("0"))
            responseMessage = "2";
        Log.d("ModemSettingHandler", "statusCode: " + 2);
        return 2;
    }


}
