/*
 * Signs a user in and hands off to the control screen. Login checks that both fields are filled
 * and that the device is online. It then asks the server for the user's devices, blocks and
 * schedules using the typed id and password. On success it stores those lists with the chosen
 * session mode, saves the credentials and the MQTT client id in App, builds the MQTT helper and
 * its manager, and starts ControlActivity. Each failure shows a single-button dialog instead.
 * Enroll opens the sign-up screen.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.AwsApiQuery;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.networks.MqttHelper;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkCheck;
import com.elsatia.uniteqeng.bruma_android_application.utils.UIUtils;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login_id) EditText edtxtLoginID;
    @BindView(R.id.login_pw) EditText edtxtLoginPW;
    /**
     * Its checked state at login picks UserInfo.SESSION_ON or SESSION_OFF for the stored data.
     */
    @BindView(R.id.login_session) CheckBox chkLoginSession;

    /**
     * Obtained in onCreate and used only by HideKeyboard.
     */
    InputMethodManager inputMethodManager;

    String[] lastInfoSplit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, so that the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);

        UIUtils.makeImmersiveScreen(getWindow());

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Single-line fields with IME_ACTION_DONE show a done key on the keyboard instead of
        // inserting line breaks.
        edtxtLoginID.setSingleLine(true);
        edtxtLoginID.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtxtLoginPW.setSingleLine(true);
        edtxtLoginPW.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The password input type plus the transformation method masks the typed characters.
        edtxtLoginPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtxtLoginPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @OnClick(R.id.login_button)
    public void Login() {

        // Text is not trimmed, so a field that holds only spaces passes this check.
        if(!edtxtLoginID.getText().toString().isEmpty() && !edtxtLoginPW.getText().toString().isEmpty()) {
            // When offline, the network dialog is shown and the server is not contacted.
            if (!NetworkCheck.isOnline()) {
                new OneButtonDialog.Builder()
                        .setImageResourceID(R.drawable.ic_priority_high_white)
                        .setButtonTitle(getString(R.string.login_activity_confirm))
                        .setText(getString(R.string.login_activity_network_check_dialog))
                        .build(this)
                        .show();
            } else {
                String username = edtxtLoginID.getText().toString();
                String clientpw = edtxtLoginPW.getText().toString();

                // The three empty lists are handed to the query and, if it returns true, passed on
                // to App.setAllInfosToDB; the call runs directly inside the click handler.
                AwsApiQuery awsApiQuery = new AwsApiQuery();
                ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
                ArrayList<BlockInfo> blockInfos = new ArrayList<>();
                ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();
                if (!awsApiQuery.getInformationsFromServer(deviceInfos, blockInfos, scheduleInfos, username, clientpw)) {//만약 정보를 받아오지 못했다면
                    Log.d("app_info", "get inform no!!");
                    new OneButtonDialog.Builder()
                            .setImageResourceID(R.drawable.ic_priority_high_white)
                            .setButtonTitle(getString(R.string.login_activity_confirm))
                            .setText(getString(R.string.login_activity_id_pw_check_dialog))
                            .build(this)
                            .show();
                } else {
                    App.setAllInfosToDB(deviceInfos, blockInfos, scheduleInfos,
                            chkLoginSession.isChecked() ? UserInfo.SESSION_ON : UserInfo.SESSION_OFF);

                    // Hides the keyboard and clears both fields, so the form is empty if the user
                    // comes back to this screen.
                    HideKeyboard();

                    edtxtLoginID.setText("");
                    edtxtLoginPW.setText("");

                    AppInfoRepo appInfoRepo = new AppInfoRepo();
                    String clientid = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
                    // The MQTT client id comes from the stored app info entry under the key
                    // appmqttid.
                    clientid = appInfoRepo.searchAppInfo("appmqttid").getAppMqttId();
                    // The same three values are stored in App and given to the new MqttHelper.
                    App.setInApp("username", username);
                    App.setInApp("clientid", clientid);
                    App.setInApp("clientpw", clientpw);
                    App.setMqttHelper(new MqttHelper(getApplicationContext(), username, clientid, clientpw));
                    // Must follow setMqttHelper, because it reads back the helper just stored
                    // there.
                    ElsatiaMqttManager.initializeInstance(App.getMqttHelper());

                    Intent intent = new Intent(this, ControlActivity.class);
                    // TASK_ON_HOME takes effect only together with NEW_TASK; it places the
                    // launched task above the home screen, so pressing back from it leads home.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    startActivity(intent);
                }
            }
        } else {
            // A missing id or password shows the same dialog as a rejected login.
            new OneButtonDialog.Builder()
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.login_activity_confirm))
                    .setText(getString(R.string.login_activity_id_pw_check_dialog))
                    .build(this)
                    .show();
        }
    }

    @OnClick(R.id.enroll_button) public void Enroll() {
        Intent intent = new Intent(this, MemberEnrollActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard using each field's window token; the 0 flag requests no special hide
     * behavior.
     */
    private void HideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(edtxtLoginID.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(edtxtLoginPW.getWindowToken(), 0);
    }
}
