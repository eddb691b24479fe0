/*
 * Lets the user pick a block, a device and a blind through three linked spinners and, on save,
 * publishes a command over MQTT to every device id that selection resolves to. onCreate fills the
 * spinners from the local repositories and builds a RemoteControlActionMini around the seek bar
 * and spinners. onResume may preselect positions passed as intent extras, and the
 * atVeryFirstSpinner flag carries that preselection through onBlockSelected and then
 * deviceSpinnerSelected. saveClickedFlag records a save so that the back and skip buttons stop
 * asking whether to save, and skip forwards the current spinner positions to the bottom-setting
 * screen.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.BlockInfoList;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.RemoteControlActionMini;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MotorTopSettingActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = MotorTopSettingActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.top_config_help_text_view)
    TextView helpTextView;

    @BindView(R.id.button_back)
    Button mbtnBack;

    @BindView(R.id.button_save)
    Button mbtnSave;

    @BindView(R.id.button_skip)
    Button mbtnSkip;


    @BindView(R.id.setting_block_spinner)
    Spinner mBlockSpinner;

    @BindView(R.id.setting_device_spinner)
    Spinner mDeviceSpinner;

    @BindView(R.id.setting_blind_spinner)
    Spinner mBlindSpinner;

    @BindView(R.id.setting_seekBar)
    VerticalSeekBar mSeekBar;

    @BindView(R.id.top_empty_view)
    LinearLayout mEmptyView;

    String blindNumStr;

    /**
     * Spinner positions read from the intent extras in onResume; -1 means no position was passed
     * for that spinner.
     */
    int defaultBlockIndex = -1;
    int defaultDeviceIndex = -1;
    int defaultBlindIndex = -1;
    /**
     * Set by saveClick; once true, back and skip navigate without the save prompt. Nothing in this
     * class sets it back to false.
     */
    boolean saveClickedFlag = false;
    /**
     * True only from a preselection in onResume until the next device spinner callback, so the
     * block and device handlers apply the passed device and blind positions just once.
     */
    boolean atVeryFirstSpinner = false;

    /**
     * Holds the controller built in onCreate around the bound seek bar and the three spinners.
     */
    public RemoteControlActionMini remoteControlActionMini = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_motors_top_setting);
        // Binding must come before spinnersInit and the builder below, since both use the bound
        // view fields.
        ButterKnife.bind(this);

        spinnersInit();

        remoteControlActionMini = new RemoteControlActionMini.Builder().setSeekBar(mSeekBar)
                .setmBlockSpinner(mBlockSpinner).setmDeviceSpinner(mDeviceSpinner)
                .setmBlindSpinner(mBlindSpinner).setmContext(this).build(this);

        // Toolbar Setup
        mToolbar.setTitle("");
        // Makes the toolbar the action bar, so the menu from onCreateOptionsMenu appears on it;
        // its title was blanked just before.
        setSupportActionBar(mToolbar);

        // Lets the help text scroll inside its view, and keeps the scrollbar visible instead of
        // letting it fade.
        helpTextView.setMovementMethod(new ScrollingMovementMethod());
        helpTextView.setScrollbarFadingEnabled(false);

        // Reconnects through the shared MQTT manager singleton, which SplashActivity initializes
        // with the stored credentials.
        ElsatiaMqttManager.getInstance().reconnectMqtt();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Override hardware Backkey
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Routes the hardware back key through the on-screen back button, so both paths show
            // the same save prompt; returning true stops the default handling.
            mbtnBack.performClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();

        // Reads from a copy of the launching intent, because getIntent itself is changed just
        // after.
        Intent intent = new Intent(getIntent());

        // Missing extras fall back to -1; a launch without extras leaves all three at -1, and
        // nothing is preselected.
        defaultBlockIndex = intent.getIntExtra("block", -1);
        defaultDeviceIndex = intent.getIntExtra("device", -1);
        defaultBlindIndex = intent.getIntExtra("blind", -1);
        // Applied once: a later resume, e.g. back from the guide, keeps the user's choices.
        getIntent().removeExtra("block");

        // Preselects only when a position was passed and the block list is longer. The false
        // argument turns off the selection animation, and the selection change then cascades
        // through onBlockSelected.
        if (defaultBlockIndex != -1 && mBlockSpinner.getCount() > defaultBlockIndex) {
            // Set before setSelection so that the onBlockSelected call caused by the new selection
            // knows to apply the passed device position.
            atVeryFirstSpinner = true;
            mBlockSpinner.setSelection(defaultBlockIndex, false);
        }
    }

    /**
     * Sends the current selection through topSaveCommand, marks saveClickedFlag and then confirms
     * with a dialog. With no blocks stored it only shows a warning and sends nothing.
     */
    @OnClick(R.id.button_save)
    public void saveClick() {

        // Save is refused while the block spinner has no entries (no receiver stored).
        if (mBlockSpinner.getCount() == 0) {
            OneButtonDialog.Builder builder = new OneButtonDialog.Builder();
            builder.setAction(null)
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setText("수신기를 등록해주세요.")
                    .build(this)
                    .show();
        } else {
            // Set before the send, so later back and skip presses skip the prompt however many
            // devices were reached.
            saveClickedFlag = true;
            topSaveCommand();

            OneButtonDialog.Builder builder = new OneButtonDialog.Builder();
            builder.setText(getString(R.string.motor_bottom_activity_val_save_dialog))
                    .build(this)
                    .show();
        }
    }

    /**
     * Goes straight to ControlActivity after a save or when the device spinner is empty. Otherwise
     * a two-button dialog offers to leave as is (left) or to save first (right), and both then
     * open ControlActivity. spinnersInit and onBlockSelected always leave at least the ALL entry
     * in the device spinner, so the dialog appears whenever nothing was saved.
     */
    @OnClick(R.id.button_back)
    public void onClickBack() {
        if (saveClickedFlag) {
            movePageToControlIntent();
        } else {
            if (mDeviceSpinner.getCount() > 0) {
                TwoButtonDialog.Builder dialogBuilder = new TwoButtonDialog.Builder();
                dialogBuilder.setLeftBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        movePageToControlIntent();
                    }
                }).setRightBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        topSaveCommand();
                        movePageToControlIntent();
                    }
                }).setText(getString(R.string.motor_bottom_activity_condition_save_dialog))
                        .build(this)
                        .show();
            } else {
                movePageToControlIntent();
            }
        }
    }

    /**
     * If a ControlActivity is already in the task, CLEAR_TOP finishes every activity above it,
     * this one included, instead of stacking another copy on top.
     */
    private void movePageToControlIntent() {
        Intent intentControl = new Intent(MotorTopSettingActivity.this, ControlActivity.class);
        intentControl.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentControl);
    }

    /**
     * Uses the same save prompt as onClickBack, but the destination is the bottom-setting screen.
     */
    @OnClick(R.id.button_skip)
    public void onClickSkip() {

        if (saveClickedFlag) {
            movePageToBottomSettingIntent();
        } else {
            if (mDeviceSpinner.getCount() > 0) {
                TwoButtonDialog.Builder dialogBuilder = new TwoButtonDialog.Builder();
                dialogBuilder.setLeftBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        movePageToBottomSettingIntent();
                    }
                }).setRightBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        topSaveCommand();
                        movePageToBottomSettingIntent();
                    }
                }).setText(getString(R.string.motor_bottom_activity_condition_save_dialog))
                        .build(this)
                        .show();
            } else {
                movePageToBottomSettingIntent();
            }
        }
    }

    private void movePageToBottomSettingIntent() {
        Intent intentBottom = new Intent(MotorTopSettingActivity.this, MotorBottomSettingActivity.class);
        intentBottom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Forwards the three current positions under the same block, device and blind keys that
        // onResume reads here; for example, block 2, device 1, blind 3 travel as those integers.
        if (mDeviceSpinner.getCount() > 0) {
            int blockIndex = mBlockSpinner.getSelectedItemPosition();
            int deviceIndex = mDeviceSpinner.getSelectedItemPosition();
            int blindIndex = mBlindSpinner.getSelectedItemPosition();

            intentBottom.putExtra("block", blockIndex);
            intentBottom.putExtra("device", deviceIndex);
            intentBottom.putExtra("blind", blindIndex);
        }

        startActivity(intentBottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens GuideActivity on top. Coming back runs onResume again, but the block extra was
        // already removed there, so the preselection is not repeated.
        if (item.getItemId() == R.id.menu_guide) {
            Intent intentGuide = new Intent(this, GuideActivity.class);
            startActivity(intentGuide);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        return true;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the control menu; returning true makes it shown.
        getMenuInflater().inflate(R.menu.control, menu);
        return true;
    }

    private void spinnersInit() {
        List<String> devices = new ArrayList<String>();
        // The block adapter is set first, and the device spinner starts with only ALL until a
        // block selection replaces its adapter.
        initBlockSpinner();
        setDeviceSpinner(devices);
        initBlindSpinner();
    }

    private void initBlockSpinner() {
        BlockInfoRepo blockInfoRepo =  new BlockInfoRepo();
        List<BlockInfoList> blockInfoList = blockInfoRepo.getBlockInfo();
        List<String> blockStrs = new ArrayList<String>();

        // With no stored blocks the block spinner gets no adapter and its count stays 0, which
        // saveClick and topSaveCommand test. Otherwise ALL takes position 0 and stored blocks
        // follow; for example, blocks A and B give ALL, A, B.
        if (blockInfoList.size() > 0) {
            blockStrs.add("ALL");
            for (int i=0; i< blockInfoList.size(); i++) {
                blockStrs.add(blockInfoList.get(i).getBlock());
            }

            // Creating adapter for spinner
            ArrayAdapter<String> blocksAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_grey_item, blockStrs);
            mBlockSpinner.setAdapter(blocksAdapter);
        }
    }

    private void setDeviceSpinner(List<String> deviceStrs) {
        // Position 0 is always ALL, inserted ahead of any names passed in.
        deviceStrs.add(0, "ALL");
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_grey_item, deviceStrs);
        mDeviceSpinner.setAdapter(deviceAdapter);
    }

    private void initBlindSpinner() {
        // Locale values
        // English values: en
        // Korean values: ko
        String languageToLoad  = getResources().getConfiguration().locale.getLanguage();

        // Both branches add five labels, so position 0 means every blind and positions 1 to 4 mean
        // single blinds. topSaveCommand uses these positions, not the text.
        List<String> blindStrs = new ArrayList<String>();

        if (languageToLoad.equals("en")) {
            blindStrs.add("All Blinds");
            blindStrs.add("1st Blind ");
            blindStrs.add("2nd Blind ");
            blindStrs.add("3rd Blind ");
            blindStrs.add("4th Blind ");
        } else {
            blindStrs.add("블라인드 전체");
            blindStrs.add("블라인드 1");
            blindStrs.add("블라인드 2");
            blindStrs.add("블라인드 3");
            blindStrs.add("블라인드 4");
        }

        ArrayAdapter<String> blindAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_grey_item, blindStrs);
        mBlindSpinner.setAdapter(blindAdapter);
    }

    /**
     * Rebuilds the device list for the chosen block, always with ALL first, and enables the device
     * and blind spinners only when a specific block is chosen.
     */
    @OnItemSelected(R.id.setting_block_spinner)
    public void onBlockSelected(Spinner spinner, int position) {
        DeviceInfoRepo deviceInfoRepo =  new DeviceInfoRepo();
        String blockSelected = spinner.getSelectedItem().toString();
        List<String> devices = new ArrayList<String>();

        boolean deviceEnable = false;
        boolean blindEnable = false;

        // Choosing ALL blocks collapses the device list to a single ALL entry and resets the blind
        // spinner to position 0, so a save then targets every stored device with every blind.
        if (blockSelected.equals("ALL")) {
            devices.add("ALL");
            deviceEnable = false;
            mBlindSpinner.setSelection(0);
            blindEnable = false;
        } else {
            deviceEnable = true;
            // ALL is prepended to the repository's names, so device positions shift by one; for
            // example, D1, D2 become ALL, D1, D2.
            devices = deviceInfoRepo.getDeviceNames(blockSelected);
            devices.add(0, "ALL");
            blindEnable = true;
        }
        // Creating adapter for spinner
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<String>(this.getBaseContext(), R.layout.spinner_dropdown_grey_item, devices);
        mDeviceSpinner.setAdapter(deviceAdapter);
        mDeviceSpinner.setEnabled(deviceEnable);
        mBlindSpinner.setEnabled(blindEnable);

        // Applies the device position passed to onResume. The adapter was just replaced, so the
        // position indexes the rebuilt list with ALL at 0.
        if (atVeryFirstSpinner) {
            // the flag is cleared by the device spinner once it has applied its default
            mDeviceSpinner.setSelection(defaultDeviceIndex, false);
        }
    }

    /**
     * While the device is ALL, the blind spinner is forced to position 0 and disabled. During a
     * preselection this handler then applies the passed blind position.
     */
    @OnItemSelected(R.id.setting_device_spinner)
    public void deviceSpinnerSelected(AdapterView<?> parent, View view, int position, long id) {
        String deviceSelected = mDeviceSpinner.getSelectedItem().toString();

        if (deviceSelected.equals("ALL")) {
            mBlindSpinner.setSelection(0);
            mBlindSpinner.setEnabled(false);
        } else {
            mBlindSpinner.setEnabled(true);
        }

        if (atVeryFirstSpinner) {
            // Cleared here, as the last step of the chain, so that later user selections are no
            // longer overridden.
            atVeryFirstSpinner = false;
            mBlindSpinner.setSelection(defaultBlindIndex, false);
        }
    }

    /**
     * Resolves the selection to device ids and publishes one command for each id on the topic "/"
     * plus the id. The command is "#5M0$" when the blind position is 0; otherwise it is "#" +
     * position + "M0$", so blind position 3 sends "#3M0$".
     */
    private void topSaveCommand() {
        DeviceInfoRepo deviceInfoRepo =  new DeviceInfoRepo();
        String command= "#5M0$";

        List<String> deviceObjIdList = new ArrayList<>();

        // Nothing is sent when no blocks are stored.
        if (mBlockSpinner.getCount() > 0) {
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String deviceName = mDeviceSpinner.getSelectedItem().toString();

            // ALL blocks takes every stored device id. A specific block with ALL devices takes
            // that block's ids. Otherwise the single device id is looked up by its displayed name.
            if (blockName.equals("ALL")) { // ALL
                deviceObjIdList = deviceInfoRepo.getAllDevicesId();
            } else {
                if (deviceName.equals("ALL")) {
                    deviceObjIdList = deviceInfoRepo.getDeviceIds(blockName);
                } else {
                    String deviceObjId = deviceInfoRepo.getDeviceId(deviceName);
                    deviceObjIdList = new ArrayList<>();
                    deviceObjIdList.add(deviceObjId);
                }
            }

            // send command!
            if (deviceObjIdList != null && !deviceObjIdList.isEmpty()) {
                for (String deviceObjId : deviceObjIdList) {
                    // The blind spinner does not change during the loop, so every device gets the
                    // same command.
                    String blindIndexStr = "" + mBlindSpinner.getSelectedItemPosition();
                    if (!blindIndexStr.equals("0")) { // ALL
                        command = "#" + blindIndexStr + "M0$";
                    }
                    ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceObjId, command);
                    Log.d(TAG, "SEND!!!" + deviceObjId);
                }
            }
        }
    }

}
