/*
 * Lets the user pick a block, a device within it and a blind slot from three linked spinners, then
 * sends text commands over the MQTT manager singleton to every device the choice covers. The block
 * list comes from BlockInfoRepo with "ALL" first, and picking a block refills the device spinner
 * from DeviceInfoRepo. Choosing "ALL" resets and disables the narrower spinners. onResume can
 * preselect all three from intent extras, carried through the block and then device selection
 * callbacks by atVeryFirstSpinner. Save, back and skip share saveClickedFlag: after a save,
 * leaving goes straight on, otherwise a two-button dialog offers leaving with or without sending
 * first.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

public class MotorBottomSettingActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private final String TAG = MotorBottomSettingActivity.class.getSimpleName();

    @BindView(R.id.setting_block_spinner)
    Spinner mBlockSpinner;
    @BindView(R.id.setting_device_spinner)
    Spinner mDeviceSpinner;
    @BindView(R.id.setting_blind_spinner)
    Spinner mBlindSpinner;
    @BindView(R.id.setting_seekBar)
    VerticalSeekBar mSeekBar;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    public RemoteControlActionMini remoteControlAction = null;
    /**
     * Set only by saveClick when block entries exist; once true, back and skip leave without the
     * confirmation dialog, and nothing here resets it.
     */
    boolean saveClickedFlag = false;

    /**
     * True between onResume applying a block extra and deviceSpinnerSelected applying the blind
     * extra, so the two selection callbacks restore device and blind in that order.
     */
    boolean atVeryFirstSpinner = false;
    /**
     * -1 means no extra was given; onResume reads all three from the launch intent.
     */
    int defaultBlockIndex = -1;
    int defaultDeviceIndex = -1;
    int defaultBlindIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motors_bottom_setting);

        // Must run before spinnersInit and the builder below, since both use the bound spinner and
        // seek bar fields.
        ButterKnife.bind(this);

        spinnersInit();

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Receives the already bound seek bar and spinners, so it has to follow ButterKnife.bind
        // and spinnersInit.
        remoteControlAction = new RemoteControlActionMini.Builder()
                .setSeekBar(mSeekBar)
                .setmBlockSpinner(mBlockSpinner)
                .setmDeviceSpinner(mDeviceSpinner)
                .setmBlindSpinner(mBlindSpinner)
                .setmContext(this).build(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The launch extras apply once: the block extra is removed from the activity's intent, so
        // a later resume, e.g. back from the guide, keeps the user's choices.
        Intent intent = new Intent(getIntent());
        defaultBlockIndex = intent.getIntExtra("block", -1);
        defaultDeviceIndex = intent.getIntExtra("device", -1);
        defaultBlindIndex = intent.getIntExtra("blind", -1);
        getIntent().removeExtra("block");

        // The count check keeps an out-of-range extra from being applied. For example, block=2 is
        // used only when the spinner has at least three entries ("ALL" plus two blocks).
        if(defaultBlockIndex != -1 && mBlockSpinner.getCount() > defaultBlockIndex) {
            atVeryFirstSpinner = true;
            // The resulting selection callback, onBlockSelected, sees atVeryFirstSpinner and goes
            // on to restore the device index.
            mBlockSpinner.setSelection(defaultBlockIndex, false);
        }
    }

    @OnClick(R.id.button_save)
    public void saveClick(){
        // With no block entries (no receiver stored), nothing is sent and only the check dialog is
        // shown.
        if( mBlockSpinner.getCount() == 0){
            // The single button has no action, so the user stays on this screen.
            OneButtonDialog dialog = new OneButtonDialog.Builder()
                    .setAction(null)
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setText(getString(R.string.motor_bottom_activity_receiver_check_dialog))
                    .build(this);

            dialog.show();
        }else{
            // Set before sending, so a later back or skip goes straight to the next screen.
            saveClickedFlag = true;
            bottomSaveCommand();
            new OneButtonDialog.Builder()
                    .setText(getString(R.string.motor_bottom_activity_val_save_dialog))
                    .build(this)
                    .show();
        }
    }

    @OnClick(R.id.button_back)
    public void onClickBack(){
        if(saveClickedFlag){
            movePageToTopSettingIntent();
        }else{
            // The left button leaves without sending and the right one sends the current choice
            // first. Both go back to the top setting screen.
            if(mDeviceSpinner.getCount() > 0){
                new TwoButtonDialog.Builder()
                        .setLeftBtnAction(new Actionable() {
                            @Override
                            public void action() {
                                movePageToTopSettingIntent();
                            }
                        })
                        .setRightBtnAction(new Actionable() {
                            @Override
                            public void action() {
                                bottomSaveCommand();
                                movePageToTopSettingIntent();
                            }
                        })
                        .setText(getString(R.string.motor_bottom_activity_condition_save_dialog))
                        .build(this)
                        .show();
            }else{
                movePageToTopSettingIntent();
            }
        }
    }

    /**
     * Returns to MotorTopSettingActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
     * above an existing instance in the task. The current spinner positions go along under the
     * same "block", "device" and "blind" keys that onResume reads.
     */
    private void movePageToTopSettingIntent(){
        Intent intent = new Intent(MotorBottomSettingActivity.this, MotorTopSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if( mDeviceSpinner.getCount() > 0){
            int blockIndex = mBlockSpinner.getSelectedItemPosition();
            int deviceIndex = mDeviceSpinner.getSelectedItemPosition();
            int blindIndex = mBlindSpinner.getSelectedItemPosition();

            intent.putExtra("block", blockIndex);
            intent.putExtra("device", deviceIndex);
            intent.putExtra("blind", blindIndex);
        }
        startActivity(intent);
    }

    /**
     * Same flow as onClickBack, but the destination is ControlActivity and no spinner positions
     * are passed.
     */
    @OnClick(R.id.button_skip)
    public void onClickSkip(){
        if(saveClickedFlag){
            Intent intent = new Intent(MotorBottomSettingActivity.this, ControlActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            if(mDeviceSpinner.getCount() > 0) {
                new TwoButtonDialog.Builder()
                        .setLeftBtnAction(new Actionable() {
                            @Override
                            public void action() {
                                Intent intent = new Intent(MotorBottomSettingActivity.this, ControlActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .setRightBtnAction(new Actionable() {
                            @Override
                            public void action() {
                                bottomSaveCommand();

                                Intent intent = new Intent(MotorBottomSettingActivity.this, ControlActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .setText(getString(R.string.motor_bottom_activity_condition_save_dialog))
                        .build(this)
                        .show();
            }else{
                Intent intent = new Intent(MotorBottomSettingActivity.this, ControlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        // Opens the guide screen. On return, onResume runs again with the block extra already
        // removed.
        if (id == R.id.menu_guide) {
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Consumes every navigation item without acting on it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.control, menu);

        return true;
    }
    /**
     * The device spinner starts with just "ALL" until a block selection refills it.
     */
    private void spinnersInit() {
        List<String> deviceNames = new ArrayList<>();

        initBlockSpinner();
        setDeviceSpinner(deviceNames);
        initBlindSpinner();

    }


    /**
     * With blocks "A" and "B" the list becomes ["ALL", "A", "B"]. If the repo returns none, no
     * adapter is set and the spinner count stays 0, which saveClick checks before sending.
     */
    private void initBlockSpinner() {

        List<BlockInfoList> blockInfoList = new BlockInfoRepo().getBlockInfo();
        List<String> blockList = new ArrayList<>();
        if (blockInfoList.size() > 0) {
            blockList.add("ALL");
            for(int i = 0; i < blockInfoList.size(); i++) {
                blockList.add(blockInfoList.get(i).getBlock());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, R.layout.spinner_dropdown_grey_item, blockList);
            mBlockSpinner.setAdapter(adapter);
        }
    }

    /**
     * Inserts "ALL" at index 0 of the given list itself, so the caller's list is changed.
     */
    private void setDeviceSpinner(List<String> deviceList) {

        deviceList.add(0, "ALL");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.spinner_dropdown_grey_item, deviceList);
        mDeviceSpinner.setAdapter(adapter);
    }

    /**
     * Index 0 stands for all blinds and 1 to 4 for single blinds. bottomSaveCommand uses the
     * selected position, not the label, so both language lists must keep this order.
     */
    private void initBlindSpinner() {

        String language = getResources().getConfiguration().locale.getLanguage();

        List<String> blindList = new ArrayList<>();

        if (language.equals("en")) {
            blindList.add("All Blinds");
            blindList.add("1st Blind ");
            blindList.add("2nd Blind ");
            blindList.add("3rd Blind ");
            blindList.add("4th Blind ");
        } else {
            blindList.add("블라인드 전체");
            blindList.add("블라인드 1");
            blindList.add("블라인드 2");
            blindList.add("블라인드 3");
            blindList.add("블라인드 4");
        }

        ArrayAdapter<String> blindAdapter = new ArrayAdapter<String>
                (this, R.layout.spinner_dropdown_grey_item, blindList);
        mBlindSpinner.setAdapter(blindAdapter);

    }

    /**
     * For "ALL" the device list holds only "ALL", and the device and blind spinners are disabled
     * with blind reset to 0. Any other block loads its device names, puts "ALL" first and enables
     * the blind spinner.
     */
    @OnItemSelected(R.id.setting_block_spinner)
    public void onBlockSelected(Spinner spinner, int position) {
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();

        String blockName = spinner.getSelectedItem().toString();
        List<String> devices = new ArrayList<>();

        boolean blindEnable = false;
        boolean deviceEnable = true;
        if (blockName.equals("ALL")) {
            devices.add("ALL");
            mBlindSpinner.setSelection(0);
            blindEnable = false;
            deviceEnable = false;
        } else {
            devices = deviceInfoRepo.getDeviceNames(blockName);
            devices.add(0, "ALL");
            blindEnable = true;
        }

        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<String>
                (getBaseContext(), R.layout.spinner_dropdown_grey_item, devices);
        mDeviceSpinner.setAdapter(deviceAdapter);
        mDeviceSpinner.setEnabled(deviceEnable);
        mBlindSpinner.setEnabled(blindEnable);

        // First restore step from onResume. The flag stays set so deviceSpinnerSelected can apply
        // the blind index.
        if(atVeryFirstSpinner) {
            mDeviceSpinner.setSelection(defaultDeviceIndex, false);
        }
    }

    /**
     * An "ALL" device forces blind position 0 and locks the spinner, since a blind choice then has
     * no single device to apply to.
     */
    @OnItemSelected(R.id.setting_device_spinner)
    public void deviceSpinnerSelected(AdapterView<?> parent, View view, int position, long id) {

        String deviceName = mDeviceSpinner.getSelectedItem().toString();
        if (deviceName.equals("ALL")) {
            mBlindSpinner.setSelection(0);
            mBlindSpinner.setEnabled(false);
        } else {
            mBlindSpinner.setEnabled(true);
        }

        // Second and final restore step. Clearing the flag here stops later user selections from
        // being overwritten by the launch extras.
        if(atVeryFirstSpinner) {
            atVeryFirstSpinner = false;
            mBlindSpinner.setSelection(defaultBlindIndex, false);
        }
    }

    /**
     * Resolves target device IDs from the spinners: "ALL" block gives every device ID, "ALL"
     * device gives the block's IDs, and anything else gives the single ID looked up by device
     * name. Each ID is then sent commands on topic "/" + id.
     */
    private void bottomSaveCommand() {
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();

        if( mBlockSpinner.getCount() > 0){
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String deviceName = mDeviceSpinner.getSelectedItem().toString();

            List<String> deviceids = null;

            if (blockName.equals("ALL")) {
                deviceids = deviceInfoRepo.getAllDevicesId();
            } else {
                if (deviceName.equals("ALL")) {
                    deviceids = deviceInfoRepo.getDeviceIds(blockName);
                } else {
                    deviceids = new ArrayList<>();
                    String deviceid = deviceInfoRepo.getDeviceId(deviceName);
                    deviceids.add(deviceid);
                }
            }

            // A null or empty ID list sends nothing.
            if (deviceids != null && !deviceids.isEmpty()) {
                for (final String deviceid : deviceids) {
                    // These defaults are what IDs without "EZZ" receive, and they get only
                    // selectedCommand.
                    String selectedCommand = "#5m0$";
                    String gliderConfig = "#5g3$";
                    String flightUp = "#5f0$";
                    String flightDown = "#5F0$";
                    String blindIndexStr = "";
                    // EZZ devices get a blind-specific command sequence sent with delays
                    if (deviceid.contains("EZZ")) {

                        // The blind position is appended to an empty string. Position 2 gives
                        // "#2m0$", "#2g3$", "#2f0$" and "#2F0$", while position 0 keeps the "#5"
                        // forms.
                        blindIndexStr += mBlindSpinner.getSelectedItemPosition();

                        if (blindIndexStr.equals("0")) {
                            selectedCommand = "#5m0$";
                            gliderConfig = "#5g3$";
                            flightUp = "#5f0$";
                            flightDown = "#5F0$";
                        } else {
                            selectedCommand = "#" + blindIndexStr + "m0$";
                            gliderConfig = "#" + blindIndexStr + "g3$";
                            flightUp = "#" + blindIndexStr + "f0$";
                            flightDown = "#" + blindIndexStr + "F0$";
                        }

                        // Copied into final locals so the anonymous Runnables below can capture
                        // them.
                        final String finalSelectedCommand = selectedCommand;
                        final String finalFlightUp = flightUp;
                        final String finalFlightDown = flightDown;
                        // gliderConfig goes out at once, then flightUp after 300 ms,
                        // selectedCommand after 3000 ms and flightDown after 3100 ms on this
                        // thread's Handler. Each device schedules its own timers from now, so with
                        // several devices the sequences run overlapped.
                        ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceid, gliderConfig);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceid, finalFlightUp);
                            }
                        }, 300);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceid, finalSelectedCommand);
                            }
                        }, 3000);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceid, finalFlightDown);
                            }
                        }, 3100);
                    } else {
                        ElsatiaMqttManager.getInstance().sendToCommand("/" + deviceid, selectedCommand);
                    }
                    Log.d(TAG, "SEND!!!" + deviceid);
                }
            }
        }
    }
}
