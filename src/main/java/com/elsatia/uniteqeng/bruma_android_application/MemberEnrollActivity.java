/*
 * Runs the sign-up screen: it shows the terms text, fills a country spinner, checks the ID and the
 * password match as the user types, and posts the new account. Two flags carry state between the
 * handlers. idDupCheckFlag is set by a server check of the current ID and cleared by any ID edit.
 * pwDupCheckFlag holds only while the recheck field matches the password. enrollFinish submits
 * only when both flags are true and the terms box is checked; it then sends the ID, password and
 * zone as JSON and moves to LoginActivity on a "success" reply.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elsatia.uniteqeng.bruma_android_application.app.AppCountryData;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskToServer;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.CountrySpinnerViewAdapter;
import com.elsatia.uniteqeng.bruma_android_application.views.CountrySpinnerViewItem;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberEnrollActivity extends AbstractActivity {

    private static final String TAG = MemberEnrollActivity.class.getSimpleName();

    @BindView(R.id.member_id_enroll_input)
    EditText mIDInput;

    @BindView(R.id.member_pw_enroll_input)
    EditText mPWInput;

    @BindView(R.id.member_pw_enroll_recheck_input)
    EditText mPWRecheckInput;

    @BindView(R.id.member_enroll_dup_check)
    Button mDupCheck;

    @BindView(R.id.member_enroll_dup_textview)
    TextView dupTextView;

    @BindView(R.id.member_enroll_pw_match_text)
    TextView pwRecheckTextView;

    @BindView(R.id.member_enroll_finish_button)
    Button enrollFinishButton;

    @BindView(R.id.terms_of_membership_text_view)
    TextView termsTextView;

    @BindView(R.id.agree_membership_checkbox)
    CheckBox agreeCheckbox;

    @BindView(R.id.zone_spinner)
    Spinner zoneSpinner;


    /**
     * Holds the "message" field of the last server reply. Both idDupCheck and enrollFinish use it,
     * and it is compared as an exact string.
     */
    private String responseMessage = "";
    private Spinner mZoneSpinner;
    /**
     * True only after the server answered "no data" for the ID now in the field. idInputChanged
     * clears it on every edit, so any change after a check forces a new check.
     */
    private boolean idDupCheckFlag = false;
    /**
     * True only while the recheck field is non-empty and equal to the password field. Any password
     * edit clears it through pwInput.
     */
    private boolean pwDupCheckFlag = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until bind runs, so uiInit, which uses all of them, must come
        // after it.
        ButterKnife.bind(this);
        uiInit();
    }


    private void uiInit() {

        mZoneSpinner = findViewById(R.id.zone_spinner);
        termsTextView.setText(readTxt());
        termsTextView.setMovementMethod(new ScrollingMovementMethod());
        mIDInput.setSingleLine(true);
        mIDInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPWInput.setSingleLine(true);
        mPWInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPWInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mPWInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPWRecheckInput.setSingleLine(true);
        mPWRecheckInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPWRecheckInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mPWRecheckInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        countryDataSetting();

    }

    /**
     * Builds one spinner entry per key of keyZoneFlagHashMap, pairing the flag drawable with the
     * code stored under the same key in keyZoneCodeHashMap. enrollFinish later turns the selected
     * entry's country name back into a zone number through keyZoneNameHashMap.
     */
    private void countryDataSetting(){

        CountrySpinnerViewAdapter countrySpinnerViewAdapter = new CountrySpinnerViewAdapter();

        for(int i : AppCountryData.keyZoneFlagHashMap.keySet()){
            countrySpinnerViewAdapter.addItem(ContextCompat.getDrawable(getApplicationContext(),AppCountryData.keyZoneFlagHashMap.get(i)),
                    AppCountryData.keyZoneCodeHashMap.get(i));
        }

        this.zoneSpinner.setAdapter(countrySpinnerViewAdapter);

    }



    //ID체크 중복확인 버튼클릭
    @OnClick(R.id.member_enroll_dup_check)
    public void idDupCheck(){


        // The length must exceed 4, so at least five characters are needed. "abcd" (4) shows the
        // too-short message and clears the flag, while "abcde" goes to the server.
        if(mIDInput.getText().toString().length() > 4) {

            // The ID is URL-encoded so that characters such as spaces or '&' cannot break the
            // query string.
            String urlParam = "?userid="+ Uri.encode(mIDInput.getText().toString());

            NetworkTaskToServer asyncWorkerToServer =
                    new NetworkTaskToServer("https://api.example", "/user",
                            "GET", urlParam, "application/x-www-form-urlencoded");

            asyncWorkerToServer.createRunnable();
            // The reply is read right after this line, so this call must have finished the request
            // before it returns.
            asyncWorkerToServer.executeSyncTask();

            // Reset before parsing, so a reply that fails to parse leaves an empty message. That
            // empty message matches neither branch below, and the label and flag stay as they
            // were.
            this.responseMessage = "";
            try {
                JSONObject responseJSONObject = new JSONObject(asyncWorkerToServer.getResponseMessage());
                this.responseMessage = responseJSONObject.getString("message");
                Log.d(TAG, responseJSONObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // "no data" means no account holds this ID, so it is available. "valid data" means the
            // ID is taken. Any other message changes nothing.
            if (this.responseMessage.equals("no data")) {
                this.dupTextView.setText(getString(R.string.member_enroll_activity_enable_id));
                this.idDupCheckFlag = true;
            } else if (this.responseMessage.equals("valid data")) {
                this.dupTextView.setText(getString(R.string.member_enroll_activity_disable_id));
                this.idDupCheckFlag = false;
            }

        }else{

            this.dupTextView.setText(getString(R.string.member_enroll_activity_over_five_words));
            this.idDupCheckFlag = false;
        }


    }

    /**
     * Any edit, even one that restores the text that was already checked, invalidates the earlier
     * availability check.
     */
    @OnTextChanged(R.id.member_id_enroll_input)
    public void idInputChanged(CharSequence inputId, int start, int before, int count){

        dupTextView.setText("");
        this.idDupCheckFlag = false;

    }

    /**
     * Each password edit sets a length hint. An empty field shows nothing, 1 to 5 characters shows
     * the six-character hint, and 6 or more clears it.
     */
    @OnTextChanged(R.id.member_pw_enroll_input)
    public void pwInput(CharSequence inputPw, int start, int before, int count){

        int pwLength = mPWInput.getText().toString().length();

        if(pwLength == 0){
            this.pwRecheckTextView.setText("");
        }else if(pwLength < 6){
            this.pwRecheckTextView.setText(getString(R.string.member_enroll_activity_over_six_words));
        }else{
            this.pwRecheckTextView.setText("");
        }

        // Clearing the recheck field fires pwRecheck through its watcher. With an empty recheck
        // and a non-empty password, that handler only clears the flag, so the length hint set
        // above stays visible.
        this.mPWRecheckInput.setText("");
        this.pwDupCheckFlag = false;

    }

    /**
     * Compares the whole recheck text with the password on each edit. For example, with password
     * "secret1", the recheck "secret" shows the mismatch text and keeps the flag false; typing the
     * final "1" shows the match text and sets the flag.
     */
    @OnTextChanged(R.id.member_pw_enroll_recheck_input)
    public void pwRecheck(CharSequence inputPw, int start, int before, int count){

        String pw = mPWInput.getText().toString();
        String pwReCheck = mPWRecheckInput.getText().toString();
        int lengOfPwRecheck = pwReCheck.length();

        if(lengOfPwRecheck > 0 && pwReCheck.equals(pw)){
            this.pwRecheckTextView.setText(getString(R.string.member_enroll_activity_equal_above_pw));
            this.pwDupCheckFlag = true;
        }else if(lengOfPwRecheck > 0 && !pwReCheck.equals(pw)){
            this.pwRecheckTextView.setText(getString(R.string.member_enroll_activity_unequal_above_pw));
            this.pwDupCheckFlag = false;
        }else if(lengOfPwRecheck == 0 && mPWInput.getText().toString().length() == 0){
            this.pwRecheckTextView.setText("");
            this.pwDupCheckFlag = false;
        }else if(lengOfPwRecheck == 0){
            this.pwDupCheckFlag = false;
        }

    }


    //회원가입 버튼 클릭 시 회원가입 절차 처리
    @OnClick(R.id.member_enroll_finish_button)
    public void enrollFinish(){

        // The checks run in a fixed order: ID check, then password match, then terms agreement.
        // Only the first failing check gets a dialog, and the request is sent only when all three
        // pass.
        if(!idDupCheckFlag){
            new OneButtonDialog.Builder().setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.member_enroll_activity_confirm))
                    .setText(getString(R.string.member_enroll_activity_dup_check_id))
                    .build(MemberEnrollActivity.this)
                    .show();
        }else if(!pwDupCheckFlag){
            new OneButtonDialog.Builder().setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.member_enroll_activity_confirm))
                    .setText(getString(R.string.member_enroll_activity_check_pw))
                    .build(MemberEnrollActivity.this)
                    .show();
        }else if(!agreeCheckbox.isChecked()){
            new OneButtonDialog.Builder().setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.member_enroll_activity_confirm))
                    .setText(getString(R.string.member_enroll_activity_check_terms))
                    .build(MemberEnrollActivity.this)
                    .show();



        }else{
            String userId = mIDInput.getText().toString();
            String userPw = mPWInput.getText().toString();
            JSONObject userInfoJson = new JSONObject();


            //국가데이터를 참조하여 데이터화
            CountrySpinnerViewItem countrySpinnerViewItem =
                    (CountrySpinnerViewItem)zoneSpinner.getAdapter().getItem(zoneSpinner.getSelectedItemPosition());
            String countryName = countrySpinnerViewItem.getCountryName();
            // Maps the selected country name to its zone number. The number is sent as a string,
            // so zone 3 becomes "3".
            int zoneNum = AppCountryData.keyZoneNameHashMap.get(countryName);


            try {
                userInfoJson.put("userid",userId);
                userInfoJson.put("userpw", userPw);
                userInfoJson.put("zone", zoneNum + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String bodyContent = userInfoJson.toString();

            NetworkTaskToServer asyncWorkerToServer =
                    new NetworkTaskToServer("https://api.example", "/user",
                            "POST", bodyContent, "application/json");

            asyncWorkerToServer.createRunnable();
            asyncWorkerToServer.executeSyncTask();


            try {
                JSONObject responseJSONObject = new JSONObject(asyncWorkerToServer.getResponseMessage());
                this.responseMessage = responseJSONObject.getString("message");
                Log.d(TAG, responseJSONObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only an exact "success" reply gives feedback. Any other reply leaves the screen as
            // it is, with no dialog.
            if(responseMessage.equals("success")){

                new OneButtonDialog.Builder().setAction(new Actionable() {
                    @Override
                    public void action() {
                        // With FLAG_ACTIVITY_CLEAR_TOP, Android finishes the activities above an
                        // existing LoginActivity in the task and returns to it, instead of
                        // stacking a new one on top of this screen.
                        MemberEnrollActivity.this.startActivity(new Intent(MemberEnrollActivity.this,LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }).setButtonTitle(getString(R.string.member_enroll_activity_confirm))
                        .setText(getString(R.string.member_enroll_activity_finish_join_dialog))
                        .build(MemberEnrollActivity.this)
                        .show();
            }



        }

    }

    /**
     * Picks the English terms file when the system language is "en" and the default file
     * otherwise. It copies the file byte by byte into memory and decodes the whole buffer as UTF-8
     * at once, so multi-byte characters are never split. Returns null if reading throws.
     */
    private String readTxt() {

        InputStream inputStream;
        Locale systemLocale = getResources().getConfiguration().locale;

        if(systemLocale.getLanguage().equals("en")){
            inputStream = getResources().openRawResource(R.raw.terms_of_membership_texts_en);
        }else{
            inputStream = getResources().openRawResource(R.raw.terms_of_membership_texts);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        String  text = null;

        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }

            byte[] btStr = byteArrayOutputStream.toByteArray();
            text = new String(btStr, "UTF-8");
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_enroll;
    }

    @Override
    public int getTitleResId() {
        return R.string.member_enroll_title;
    }
}
