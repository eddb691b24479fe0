/*
 * Reads the last signed-in account from UserInfoRepo and shows its id and the zone name looked up
 * in AppCountryData. On logout it turns the session off, stops the MQTT client and opens login in
 * a fresh task.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.app.AppCountryData;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;

/**
 * Shows the signed-in account and its time zone, and logs out.
 */
public class AccountManageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);

        // The zone lookup needs at least one stored row for this id, since get(0) throws on an
        // empty list. The zone must also be a string of digits, or Integer.parseInt throws
        // NumberFormatException.
        final UserInfoRepo userInfoRepo = new UserInfoRepo();
        // The stored session's account, as SplashActivity takes it
        final String userId = userInfoRepo.getLastUserID();
        // The zone is stored as its key in AppCountryData
        String zone = userInfoRepo.getUserInfo(userId).get(0).getUserZone();
        ((TextView) findViewById(R.id.account_manage_id_tv))
                .setText(getString(R.string.account_manage_activity_id, userId));
        ((TextView) findViewById(R.id.account_manage_zone_tv))
                .setText(getString(R.string.account_manage_activity_zone,
                        AppCountryData.keyZoneCodeHashMap.get(Integer.parseInt(zone))));

        findViewById(R.id.account_manage_logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the session off, the next start opens the login screen
                userInfoRepo.updateUserSession(userId, UserInfo.SESSION_OFF);
                // Stopped before leaving, so the connection does not carry on after sign-out.
                ElsatiaMqttManager.getInstance().stopMqtt();

                Intent intent = new Intent(AccountManageActivity.this, LoginActivity.class);
                // Clearing the task removes this and every screen under it, so Back from the login
                // screen cannot return into the account.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
