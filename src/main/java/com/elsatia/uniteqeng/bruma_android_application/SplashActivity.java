/*
 * Decides at launch where the app goes. By network type it either asks the user to connect or
 * proceeds to accessProc. accessProc checks whether the last stored user has a session. If so, it
 * refreshes devices, blocks and schedules from the server into the local database, stores the MQTT
 * credentials in App, initializes the shared MQTT manager and opens ControlActivity in a fresh
 * task. If not, it opens LoginActivity after two seconds.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.AwsApiQuery;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.networks.MqttHelper;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkCheck;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.UIUtils;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UIUtils.makeImmersiveScreen(getWindow());

        // Type 0 shows the connect dialog, type 1 first needs NetworkCheck.isOnline, and type 2
        // proceeds directly. Any other value starts no navigation at all.
        switch (NetworkCheck.getNetworkType(getApplicationContext())) {
            case 0:
                showConnectRequestDialog();
            break;
            case 1:
                // internet available check
                if (NetworkCheck.isOnline()) {
                    accessProc();
                } else {
                    showConnectRequestDialog();
                }
            break;
            case 2:
                accessProc();
            break;
            default:
                break;
        }
    }

    // Need to connect wifi or LTE
    private void showConnectRequestDialog() {
        // Cancel finishes the splash. Refresh starts a new SplashActivity and finishes this one,
        // so onCreate runs the network check again from the start.
        TwoButtonDialog.Builder twoBuilder = new TwoButtonDialog.Builder();
        twoBuilder.setLeftBtnAction(new Actionable() {
            @Override
            public void action() {
                finish();
            }
        }).setLeftBtnText(getString(R.string.cancel))
            .setRightBtnAction(new Actionable() {
                @Override
                public void action() {
                    startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                    finish();
                }
            }).setRightBtnText(getString(R.string.motor_top_activity_refresh))
            .setText(getString(R.string.motor_top_activity_refresh_dialog))
            .build(this)
            .show();
    }

    /**
     * True only when a last user id is stored and the repository reports a session for that user;
     * an empty id returns false without querying the session.
     */
    private boolean isSessionOn() {
        boolean ret = true;
        UserInfoRepo userInfoRepo =  new UserInfoRepo();
        String lastUser = userInfoRepo.getLastUserID();

        if (!lastUser.equals("")) {
            ret = userInfoRepo.getUserSession(lastUser);
        } else {
            ret = false;
        }
        return ret;
    }

    // if the session is on
    // 1. reflash infos in db
    // 2. initialize app, mqtt in App Class
    // 3. move to control
    private void accessProc() {

        if (isSessionOn()) {
            String username;
            String usercode;
            String userpw;
            String appid;

            AwsApiQuery apiQuery =  new AwsApiQuery();
            ArrayList<DeviceInfo> devices = new ArrayList<>();
            ArrayList<BlockInfo> blocks = new ArrayList<>();
            ArrayList<ScheduleInfo> schedules = new ArrayList<>();

            UserInfoRepo userInfoRepo =  new UserInfoRepo();
            username = userInfoRepo.getLastUserID();
            userpw = userInfoRepo.getUserPW();

            // refresh infos in db
            if (apiQuery.getInformationsFromServer(devices, blocks, schedules, username, userpw)) {
                App.setAllInfosToDB(devices, blocks, schedules, UserInfo.SESSION_ON);
            }

            AppInfoRepo appInfoRepo =  new AppInfoRepo();

            SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
            Calendar cal = Calendar.getInstance();
            String nowTime = dateFormat.format(cal.getTime());

            // The MQTT client id comes from the stored app info entry "appmqttid", while the last
            // user id and the stored password serve as MQTT username and password.
            appid = appInfoRepo.searchAppInfo("appmqttid").getAppMqttId();

            // Set "username", "clientid", "clientpw" to the App class's hashmap
            App.setInApp("username", username);
            App.setInApp("clientid", appid);
            App.setInApp("clientpw", userpw);

            // initiate MqttManager
            MqttHelper mqttHelper = new MqttHelper(getApplicationContext(),
                    username, appid, userpw);
            // The helper must be stored in App before ElsatiaMqttManager is initialized, because
            // initialization reads it back through App.getMqttHelper().
            App.setMqttHelper(mqttHelper);
            ElsatiaMqttManager.initializeInstance(App.getMqttHelper());

            // Go to Control activity
            Intent intent = new Intent(SplashActivity.this, ControlActivity.class);
            // NEW_TASK with CLEAR_TASK clears the whole task first, so pressing back from
            // ControlActivity cannot return to the splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        } else {
            // Without a session the splash stays for two seconds before LoginActivity opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intentLogin = new Intent(SplashActivity.this, LoginActivity.class);
                    // NO_HISTORY drops LoginActivity from the back stack once the user leaves it,
                    // and the splash finishes here, so back reaches neither.
                    intentLogin.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLogin);
                    finish();
                }
            }, TimeUnit.SECONDS.toMillis(2));
        }
    } // end accessProc()
}
