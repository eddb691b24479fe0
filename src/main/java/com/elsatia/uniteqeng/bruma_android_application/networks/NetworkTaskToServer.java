/*
 * Performs one HTTP request against a server on a worker thread and collects the response body
 * into responseMessage. The constructor fixes base URL, path, method, body or query text and
 * content type; createRunnable builds the request, executeSyncTask runs it and blocks until it
 * finishes, and getResponseMessage then returns the text. Request errors are only printed, leaving
 * whatever body text was read so far.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkTaskToServer extends Thread {

    private static final String TAG = "NetworkTaskToServer";

    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    public static final String CONTEXT_TYPE_JSON = "application/json";
    public static final String CONTEXT_TYPE_WWW = "application/x-www-form-urlencoded";
    // 서버 URL
    public static final String SERVER_URL = "https://api-server.example";

    public static final String PATH_USER = "/user";
    public static final String PATH_DEVICE = "/device";
    public static final String PATH_SCHEDULE = "/schedule";
    public static final String PATH_TAG = "/tag";

    /**
     * Null until createRunnable runs; executeSyncTask does nothing without it.
     */
    private Runnable runnable;
    private String url;
    private String path;
    private String method;
    private String contentType;

    private String requestMessage;
    /**
     * Never reset, so running the same object twice appends the second body to the first.
     */
    private String responseMessage = "";

    public NetworkTaskToServer(String url, String path, String method, String requestMessage, String contentType) {
        // A set "bruma.server.url" system property overrides the url argument.
        this.url = System.getProperty("bruma.server.url", url);
        this.path = path;
        this.method = method;
        this.requestMessage = requestMessage;
        this.contentType = contentType;

    }

    public void createRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                String url_with_parameter = url;

                // For GET and DELETE requestMessage is appended verbatim, so it must already carry
                // its separator: url + "/user" + "?id=3" gives url/user?id=3. A method outside the
                // four constants keeps the base url without the path.
                if (method.equals(METHOD_GET) || method.equals(METHOD_DELETE)) {
                    url_with_parameter = url + path + requestMessage;
                } else if (method.equals(METHOD_POST) || method.equals(METHOD_PUT)) { //PUT, POST인 경우
                    url_with_parameter = url + path;
                }


                HttpURLConnection con = null;
                BufferedReader reader = null;

                try {
                    URL urlConnect = new URL(url_with_parameter);
                    //HttpURLConnection 반환
                    con = (HttpURLConnection) urlConnect.openConnection();

                    con.setRequestMethod(method); //요청 메서드 지정
                    con.setConnectTimeout(13000);
                    con.setReadTimeout(13000);
                    con.setRequestProperty("Content-Type", contentType);

                    // Only POST and PUT send a body; other methods send no body, so requestMessage
                    // reaches the server only through the URL.
                    if (method.equals(METHOD_POST) || method.equals(METHOD_PUT)) {
                        con.setDoOutput(true);
                        OutputStreamWriter output_msg = new OutputStreamWriter(con.getOutputStream());

                        Log.d(TAG, url_with_parameter);

                        //전송 파라미터를 OutputStream으로 HTTP BODY 메세지로 전송
                        output_msg.write(requestMessage);
                        output_msg.flush();
                        output_msg.close();
                    }
                    //HTTP 메세지 응답을 확인
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    // Lines are concatenated without line breaks: "{\"a\":" and "1}" become
                    // "{\"a\":1}".
                    while ((line = reader.readLine()) != null) {
                        Log.d(TAG, line.toString());
                        responseMessage = responseMessage + line.toString();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) { }
                    }
                }
            }
        };
    }

    /**
     * join makes the caller wait for the request, so it must not run on a thread that may not
     * block; an interrupt only prints and returns early.
     */
    public void executeSyncTask() {
        if(runnable != null) {
            Thread thread = new Thread(runnable);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
