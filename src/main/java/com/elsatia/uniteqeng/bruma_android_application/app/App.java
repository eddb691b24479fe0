/*
 * Sets up the local SQLite database when the process starts, and keeps login and MQTT settings in
 * static fields for as long as the process lives. onCreate builds DBHelper, hands it to
 * ElsatiaDBManager, and stores one app_info row on first launch. setInApp and getInApp read and
 * write those fields by key. setAllInfosToDB later reads userId, userPw and userZoneName from
 * them, so those must be set first. It passes schedule times through transTimeUtcToGmt before
 * storing them.
 */
package com.elsatia.uniteqeng.bruma_android_application.app;

import android.app.Application;
import android.util.Log;

import com.elsatia.uniteqeng.bruma_android_application.data.DBHelper;
import com.elsatia.uniteqeng.bruma_android_application.data.ElsatiaDBManager;
import com.elsatia.uniteqeng.bruma_android_application.data.model.AppInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.MqttHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class App extends Application{
    /**
     * APP_LANGUAGE is only readable through getInApp, which returns the locale language captured
     * in onCreate; setInApp ignores it.
     */
    public static final String APP_LANGUAGE = "appLanguage";
    public static final String USER_TOKEN = "userToken";
    public static final String USER_TAG = "userTag";
    public static final String USER_ID = "userId";
    public static final String USER_PW = "userPw";
    public static final String USER_ZONE_NAME = "userZoneName";
    public static final String MQTT_USER_NAME = "username";
    public static final String MQTT_CLIENT_ID = "clientid";
    public static final String MQTT_CLIENT_PW = "clientpw";
    public static final String MQTT_HELPER = "mqttHelper";

    public static String blockNameofCurrentDevice = "";

    private static DBHelper dbHelper;

    // 앱 실행동안 설정정보 저장을 위해 사용 됨
    private static String appLanguage = "";
    /**
     * Each value starts as an empty string, and setAllInfosToDB treats an empty string as not set.
     */
    private static String userToken = "";
    private static String userTag = "";
    private static String userId = "";
    private static String userPw = "";
    private static String userZoneName = "";
    private static String mqttUserName = "";
    private static String mqttClientId = "";
    private static String mqttClientPw = "";

    /**
     * getMqttHelper returns null until setMqttHelper has been called.
     */
    private static MqttHelper mqttHelper;


    @Override
    public void onCreate() {
        super.onCreate();

        dbHelper = new DBHelper(getApplicationContext());
        // The manager must be initialised before getInstance is used. Here the database is opened
        // and closed once, before the first repository query below.
        ElsatiaDBManager.initializeInstance(dbHelper);
        ElsatiaDBManager.getInstance().openDatabase();
        ElsatiaDBManager.getInstance().closeDatabase();

        // This is read only once per process, so a later locale change does not reach
        // getInApp(APP_LANGUAGE).
        appLanguage = getResources().getConfiguration().locale.getLanguage();

        AppInfoRepo appInfoRepo = new AppInfoRepo();
        // A null result is taken to mean the table is empty, as on first launch; later starts find
        // the stored row and skip this block.
        if (appInfoRepo.getAppInfoAll() == null){
            Log.d("app_info", "isempty!!");

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
            // The id is the time of day to the millisecond, e.g. 14:05:09.123 gives 140509.123, so
            // it holds no date.
            String mqttIdValue = mSimpleDateFormat.format(Calendar.getInstance().getTime());
            String mqttPwValue = "0000";

            AppInfo appInfo = new AppInfo();
            appInfo.setAppMqttId(mqttIdValue);
            appInfo.setAppMqttPw(mqttPwValue);
            appInfo.setAppShortMovingLevel(0);
            appInfo.setAppLastInfo("null;;;");

            appInfoRepo.insert(appInfo);
        }
    }

    public static void setMqttHelper(MqttHelper mqttHelper){
        App.mqttHelper = mqttHelper;
    }
    public static MqttHelper getMqttHelper(){
        return mqttHelper;
    }

    /**
     * An unknown key is ignored, and getInApp returns an empty string for one. A null key throws
     * NullPointerException from the String switch in both methods.
     */
    public static void setInApp(String key, String value){
        switch (key){
            case USER_TOKEN:
                userToken = value;
                break;
            case USER_TAG:
                userTag = value;
                break;
            case USER_ID:
                userId = value;
                break;
            case USER_PW:
                userPw = value;
                break;
            case USER_ZONE_NAME:
                userZoneName = value;
                break;
            case MQTT_USER_NAME:
                mqttUserName = value;
                break;
            case MQTT_CLIENT_ID:
                mqttClientId = value;
                break;
            case MQTT_CLIENT_PW:
                mqttClientPw = value;
                break;
        }
    }
    public static String getInApp(String key){
        String value = "";
        switch (key){
            case APP_LANGUAGE:
                value = appLanguage;
                break;
            case USER_TOKEN:
                value = userToken;
                break;
            case USER_TAG:
                value = userTag;
                break;
            case USER_ID:
                value = userId;
                break;
            case USER_PW:
                value = userPw;
                break;
            case USER_ZONE_NAME:
                value = userZoneName;
                break;
            case MQTT_USER_NAME:
                value = mqttUserName;
                break;
            case MQTT_CLIENT_ID:
                value = mqttClientId;
                break;
            case MQTT_CLIENT_PW:
                value = mqttClientPw;
                break;
        }
        return value;
    }

    // Sql Table 에 정보를 저장하는 메소드
    public static void setAllInfosToDB(List<DeviceInfo> deviceInfoList, List<BlockInfo> block_list,
                                        List<ScheduleInfo> scheduleInfoList, int session){
        BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
        ScheduleInfoRepo scheduleInfoRepo = new ScheduleInfoRepo();
        UserInfoRepo userInfoRepo = new UserInfoRepo();
        // All four tables are cleared first, so each call replaces the stored data instead of
        // adding to it.
        scheduleInfoRepo.delete();
        deviceInfoRepo.delete();
        blockInfoRepo.delete();
        userInfoRepo.delete();

        // DB_table : user_info
        UserInfo mUserInfo = new UserInfo();
        if(!userId.equals(""))
            mUserInfo.setUserID(userId);
        if(!userPw.equals(""))
            mUserInfo.setUserPW(userPw);
        // The zone is set only when the name is found in AppCountryData.keyZoneNameHashMap;
        // otherwise it keeps the int default of 0.
        if (!userZoneName.equals("") && (AppCountryData.keyZoneNameHashMap.get(userZoneName) != null))
            mUserInfo.setZone(AppCountryData.keyZoneNameHashMap.get(userZoneName));
        mUserInfo.setRemember(session);
        userInfoRepo.insert(mUserInfo);

        // DB_table : device_info
        for (DeviceInfo deviceInfo : deviceInfoList){
            // Each list must be non-null because it is iterated directly; an empty list inserts
            // nothing.
            deviceInfoRepo.insert(deviceInfo);
        }

        // DB_table : block_info
        for (BlockInfo block : block_list){
            blockInfoRepo.insert(block);
        }

        // DB_table : schedule_info
        for (ScheduleInfo scheduleInfo : scheduleInfoList){
            // The caller's ScheduleInfo objects are changed in place; their time becomes an empty
            // string if parsing failed.
            scheduleInfo.setTimes(transTimeUtcToGmt(scheduleInfo.getTimes(), userZoneName));
            scheduleInfoRepo.insert(scheduleInfo);
        }
    }

    // UTC => GMT 변환
    public static String transTimeUtcToGmt(String utcTime, String zoneId){
        String gmtTimes = "";
        SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat formatGMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, including an
        // empty zone name.
        formatGMT.setTimeZone(TimeZone.getTimeZone(zoneId));

        Log.d("zone_parse", zoneId);
        try {
            // This parse exists only for the log. If it throws, the next line is skipped and an
            // empty string is returned.
            Log.d("alarm time", "login parse: "+formatUTC.parse(makeLocalTimeString(utcTime)).toString());
            // Only the time of day matters, because the date is replaced by a fixed one. Example:
            // 23:30:00 UTC with zone Asia/Seoul (UTC+9) formats as 08:30:00 on the day after the
            // fixed date.
            gmtTimes = formatGMT.format(formatUTC.parse(makeSameDateString(makeLocalTimeString(utcTime))));
        }catch (ParseException e){
            e.printStackTrace();
        }

        return gmtTimes;
    }
    /**
     * A value such as yyyy-MM-ddT08:30:00.000Z becomes yyyy-MM-dd 08:30:00. Any other input,
     * including other millisecond values, is returned unchanged.
     */
    public static String makeLocalTimeString(String utcTime){
        String localTime = "";
        String pattern = "(\\d{4}\\-\\d{2}\\-\\d{2})T(\\d{2}:\\d{2}:\\d{2})\\.000Z";
        if(Pattern.matches(pattern, utcTime)){
            localTime = utcTime.replaceAll(pattern, "$1 $2");
        } else {
            localTime = utcTime;
        }

        return localTime;
    }
    /**
     * The time part is kept and the date is swapped for the fixed date. Input in any other shape
     * is returned unchanged and may then fail the UTC parse.
     */
    public static String makeSameDateString(String localTime){
        String sameDateLocalTime = "";
        String pattern = "(\\d{4}\\-\\d{2}\\-\\d{2}) (\\d{2}:\\d{2}:\\d{2})";
        if (Pattern.matches(pattern, localTime)){
            sameDateLocalTime = localTime.replaceAll(pattern, "2018-03-18 $2");
        } else {
            sameDateLocalTime = localTime;
        }

        return sameDateLocalTime;
    }
}
