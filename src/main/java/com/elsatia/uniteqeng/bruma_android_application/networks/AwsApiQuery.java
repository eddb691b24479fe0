/*
 * Logs a user in against a remote HTTP API and loads their data; getInformationsFromServer calls
 * the other methods in a fixed order, each step feeding the next, and returns false at the first
 * failed check. Credentials verify the user, then fetch a token and a zone number from the same
 * /user endpoint; the token then fetches or creates a tag and lists devices, devices are grouped
 * into blocks locally, and each device's schedules are fetched. Every request follows the same
 * sequence: build a NetworkTaskToServer, call createRunnable, then executeSyncTask, then read
 * getResponseMessage. Results go into lists supplied by the caller and into values stored through
 * App.
 */
package com.elsatia.uniteqeng.bruma_android_application.networks;

import android.net.Uri;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.app.AppCountryData;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwsApiQuery {

    /**
     * Returns true only when the response parses as JSON with a "message" field equal to
     * "success". A parse error or a missing field leaves result null, so the method returns false
     * instead of throwing.
     */
    public boolean verifyUser(String id, String pw){
        String verifyparams = "?" + "userid" + "=" + Uri.encode(id) + "&" + "userpw" + "=" + Uri.encode(pw);

        NetworkTaskToServer verifyUserData = new NetworkTaskToServer("https://api-server.example",
                "/user", "GET", verifyparams, "application/x-www-form-urlencoded");
        verifyUserData.createRunnable();
        verifyUserData.executeSyncTask();

        String result = null;

        try {
            JSONObject verifyUserInfo = new JSONObject(verifyUserData.getResponseMessage());
            result = verifyUserInfo.getString("message");
            Log.d("aws",verifyUserInfo.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if("success".equals(result)) {
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * Sends the same request as verifyUser and returns the "token" field only when "message" is
     * "success". Any other outcome returns the empty string, which getInformationsFromServer
     * treats as failure.
     */
    public String CreateToken(String id, String pw) {
        String tokenrequest = "?" + "userid" + "=" + Uri.encode(id) + "&" + "userpw" + "=" + Uri.encode(pw);
        Log.d("LoginActivity", "CreateToken() userid: " + id);

        NetworkTaskToServer createToken = new NetworkTaskToServer("https://api-server.example",
                "/user", "GET", tokenrequest, "application/x-www-form-urlencoded");

        String token = "";
        createToken.createRunnable();
        createToken.executeSyncTask();
        JSONObject userInfo = null;
        String message = null;

        try {
            userInfo = new JSONObject(createToken.getResponseMessage());
            message = userInfo.getString("message");
            Log.d("aws",userInfo.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // userInfo is non-null here, because "success" can only have been read from an object that
        // parsed.
        if("success".equals(message)) {
            try {
                token = userInfo.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Reads the integer "zone" from the /user response. A parse failure or a missing field both
     * leave 0, and getInformationsFromServer rejects 0 as no zone.
     */
    public int getZone(String id, String pw) {

        String zoneParams = "?" + "userid" + "=" + Uri.encode(id) + "&" + "userpw" + "=" + Uri.encode(pw);

        NetworkTaskToServer zoneData = new NetworkTaskToServer("https://api-server.example",
                "/user", "GET", zoneParams, "application/x-www-form-urlencoded");
        zoneData.createRunnable();
        zoneData.executeSyncTask();

        JSONObject zoneObj = null;
        int userZone = 0;

        try {
            zoneObj = new JSONObject(zoneData.getResponseMessage());
            userZone = zoneObj.getInt("zone");
            // The message is read after the zone, so if "message" is missing the exception is
            // caught after userZone is already set, and the zone is still returned.
            Log.d("aws",zoneObj.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userZone;
    }

    /**
     * Returns the user's tag and creates it when the server has none. A GET on /tag with owner and
     * token answers either "no data" or an array whose first element holds the tag.
     */
    public String updateTag(String id, String token) {
        String tagrequest = "?" + "owner" + "=" + Uri.encode(id) + "&" + "token" + "=" + token;
        Log.d("login_data", "tag request message: " + tagrequest);
        NetworkTaskToServer updateTag = new NetworkTaskToServer("https://api-server.example",
                "/tag", "GET", tagrequest, "application/x-www-form-urlencoded");

        updateTag.createRunnable();

        updateTag.executeSyncTask();

        String response_tag = null;
        JSONObject createtag;
        String tag_message = null;

        try {
            response_tag = updateTag.getResponseMessage();

            JSONObject t_obj = new JSONObject(response_tag);
            Log.d("login_data", t_obj.toString());
            tag_message = t_obj.getString("message");

            // For example, {"message":"no data"} takes this branch, while
            // {"message":[{"tag":"x"}]} goes to the else branch and returns "x".
            if (tag_message.equals("no data")) {
                // No tag stored yet: create one on the server
                try {
                    JSONObject uniqId = new JSONObject();
                    uniqId.put("owner", id);
                    uniqId.put("token", token);
                    // The query string is replaced by a JSON body holding owner and token, because
                    // the follow-up request is a POST sent as application/json.
                    tagrequest = uniqId.toString();
                    Log.d("aws_login_query", tagrequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                NetworkTaskToServer sendTag = new NetworkTaskToServer("https://api-server.example",
                        "/tag", "POST", tagrequest, "application/json");

                sendTag.createRunnable();
                sendTag.executeSyncTask();

                String newTag = null;

                try {
                    createtag = new JSONObject(sendTag.getResponseMessage());
                    // In the creation reply the tag sits in an object under "message", not in an
                    // array as in the GET reply.
                    newTag = createtag.getJSONObject("message").getString("tag");
                    Log.d("aws_login_tag", newTag);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return newTag;
            } else {

                String saved_tag = t_obj.getJSONArray("message").getJSONObject(0).getString("tag");
                Log.d("aws_login_tag", saved_tag);
                return saved_tag;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the GET reply can't be parsed or lacks the expected fields; null is the
        // failure value that getInformationsFromServer checks.
        return null;

    }
    /**
     * Appends one DeviceInfo per entry of message.deviceinfo to the caller's list and returns
     * false on the first JSON error. Devices added before the error stay in the list.
     */
    public boolean getDevicesInfoFromServer(String id, String token,
                                                   List<DeviceInfo> devices) {

        String params = "?" + "owner" + "=" + Uri.encode(id) + "&" + "kind" + "=" + "all" + "&" + "token" + "=" + token;
        Log.d("aws_response", params);
        NetworkTaskToServer deviceInfoData = new NetworkTaskToServer("https://api-server.example",
                "/tag", "GET", params, "application/x-www-form-urlencoded");

        deviceInfoData.createRunnable();
        deviceInfoData.executeSyncTask();

        JSONArray jarray;


        try {

            JSONObject getObject = new JSONObject(deviceInfoData.getResponseMessage()).getJSONObject("message");
            Log.d("aws_object", getObject.toString());

            jarray = new JSONArray(getObject.getJSONArray("deviceinfo").toString());
            Log.d("aws_response", jarray.toString());

            for (int i = 0; i < jarray.length(); i++) {

                DeviceInfo deviceInfo = new DeviceInfo();
                JSONObject json_data = jarray.getJSONObject(i);

                String deviceid = json_data.getString("deviceid");
                String deviceName = json_data.getString("devicename");
                String block = json_data.getString("block");
                int setting = json_data.getInt("setting");

                deviceInfo.setDeviceID(deviceid);
                // No password field is read from the reply, so each device gets an empty one.
                deviceInfo.setDevicePW("");
                deviceInfo.setDeviceName(deviceName);
                deviceInfo.setBlock(block);
                deviceInfo.setConfigBit(setting);

                // The numeric setting doubles as the device type in text form; for example,
                // setting 3 gives type "3".
                deviceInfo.setDeviceType(setting+"");

                devices.add(deviceInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }

    /**
     * Counts devices per block name in a map and adds one BlockInfo per distinct name with that
     * count; for example, blocks A, A, B give A with 2 and B with 1. Block order follows HashMap
     * iteration, not device order, and the method always returns true.
     */
    public boolean getBlocksInfo(List<DeviceInfo> devicesList, List<BlockInfo> blocks) {
        Map<String, Integer> temp_blocks = new HashMap<String, Integer>();

        for (DeviceInfo tempInfo : devicesList) {
            String temp_block = tempInfo.getBlock();

            // A name seen for the first time starts at 1, and each repeat adds one.
            if (temp_blocks.isEmpty() || !temp_blocks.containsKey(temp_block)) {
                temp_blocks.put(temp_block, 1);
            } else if (temp_blocks.containsKey(temp_block)) {
                temp_blocks.put(temp_block, temp_blocks.get(temp_block) + 1);
            }
        }

        for(String block_name : temp_blocks.keySet()){

            BlockInfo newBlockInfo = new BlockInfo();

            newBlockInfo.setBlock(block_name);
            newBlockInfo.setDeviceCount(temp_blocks.get(block_name));
            blocks.add(newBlockInfo);
        }

        return true;
    }

    /**
     * Sends one /schedule request per device and appends that device's entries. The try sits
     * inside the loop, so a malformed reply skips only that device, and the method always returns
     * true.
     */
    public boolean getScheduleInfoFromServer(String token, List<DeviceInfo> devicesList, List<ScheduleInfo> schedules) {

        for(DeviceInfo deviceInfo : devicesList) {

            String device_param = "?" + "deviceid" + "=" + deviceInfo.getDeviceID() + "&" + "token" + "=" + token;

            Log.d("AwsApiQuery", "schedule request msg: " + device_param);
            NetworkTaskToServer scheduleData = new NetworkTaskToServer("https://api-server.example",
                    "/schedule", "GET", device_param, "application/x-www-form-urlencoded");

            scheduleData.createRunnable();
            scheduleData.executeSyncTask();

            JSONArray jarray;
            String device_id;

            try {
                JSONObject scheduleResponse = new JSONObject(scheduleData.getResponseMessage());
                String msg = scheduleResponse.getString("message");

                // A reply of "no data" means the device has no schedules. Otherwise "message" is
                // an object holding scheduleinfo, which carries a deviceid and a schedule array.
                if (!msg.equals("no data")) {
                    JSONObject getObject = scheduleResponse.getJSONObject("message");
                    Log.d("aws_object", getObject.toString());
                    JSONObject scheduleInfoJson = new JSONObject(getObject.getJSONObject("scheduleinfo").toString());

                    device_id = scheduleInfoJson.getString("deviceid");

                    jarray = new JSONArray(scheduleInfoJson.getJSONArray("schedule").toString());
                    Log.d("aws_response", jarray.toString());
                    Log.d("aws_response_length", jarray.length()+"");

                    for (int i = 0; i < jarray.length(); i++) {

                        ScheduleInfo scheduleInfo = new ScheduleInfo();
                        JSONObject json_data = jarray.getJSONObject(i);

                        String channel = json_data.getString("channel");
                        String times = json_data.getString("time");
                        String block = json_data.getString("block");
                        Log.d("alarm time", "login before: " + times);

                        String function = json_data.getString("function");
                        Log.d("login_deviceName", function);

                        int enable = json_data.getInt("enable");

                        scheduleInfo.setDeviceID(device_id);
                        // The channel arrives as a string and is parsed to an int; for example,
                        // "2" becomes 2.
                        scheduleInfo.setChannel(Integer.parseInt(channel));
                        scheduleInfo.setTimes(times);
                        scheduleInfo.setFunctions(function);
                        scheduleInfo.setEnable(enable);
                        // The entry's block is stored as the schedule's group.
                        scheduleInfo.setGroup(block);

                        schedules.add(scheduleInfo);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private String getZoneName(int zoneNo){
        String ZoneName = "";
        for(Map.Entry<String, Integer> entry : AppCountryData.keyZoneNameHashMap.entrySet()){
            if(entry.getValue() == zoneNo){
                ZoneName = entry.getKey();
                break;
            }
        }

        return ZoneName;
    }
    /**
     * Runs the whole login sequence and stores each value in App as soon as it is obtained. If a
     * later step fails, the method returns false with the earlier values already saved.
     */
    public boolean getInformationsFromServer(List<DeviceInfo> devices, List<BlockInfo> blocks, List<ScheduleInfo> schedules, String id, String pw) {

        boolean validUser = false;

        Log.d("getInformations", "userpw: [hidden]");


        // Tries verification up to three times with a 500 ms pause after each failure, including
        // the last. A rejected login therefore costs three requests and about 1.5 seconds of
        // sleeping.
        for (int i = 0; i < 3; i++) {

            validUser = verifyUser(id, pw);

            if (validUser) {
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }



        if(validUser){
            App.setInApp("userId", id);
            App.setInApp("userPw", pw);
        }
        else {
            return false;
        }

        String token = CreateToken(id, pw);

        // An empty token is what CreateToken returns on any failure.
        if(token == null || token.equals("")){
            return false;
        }
        App.setInApp("userToken", token);

        int zoneNumber = getZone(id, pw);
        if(zoneNumber == 0){
            return false;
        }

        // The zone number is turned into a stored name through AppCountryData.keyZoneCodeHashMap.
        App.setInApp("userZoneName", AppCountryData.keyZoneCodeHashMap.get(zoneNumber));

        String new_user_tag = updateTag(id, token);
        if(new_user_tag == null || new_user_tag.equals("")){
            return false;
        } else {
            App.setInApp("userTag", new_user_tag);
        }

        // The device list is filled first because blocks and schedules are both derived from it.
        // The boolean results of these calls are not checked, so the method returns true even if
        // device or schedule loading failed.
        getDevicesInfoFromServer(id, token, devices);

        if (devices != null) {
            getBlocksInfo(devices, blocks);

            //get device schedule information
            getScheduleInfoFromServer(token, devices, schedules);
        }

        return true;
    }
}
