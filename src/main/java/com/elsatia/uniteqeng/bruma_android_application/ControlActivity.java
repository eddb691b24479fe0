/*
 * Drives the main control screen: a drawer listing stored blocks and their devices, three linked
 * spinners that choose a block, device and blind, and favorite buttons that publish short text
 * commands over MQTT to the chosen modems. Block and device data are read from the local
 * repositories each time a list is built. The spinner positions are saved after every send so that
 * the next creation can restore them for the same user. A barcode scan result switches the screen
 * into a device-add mode, whose entries collect in a shared list that is either handed to
 * ModemSettingActivity or discarded by the cancel button. When the drawer adapter reports a
 * delete, the activity restarts itself so onCreate rebuilds everything from storage.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnLongClick;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.BlockInfoList;
import com.elsatia.uniteqeng.bruma_android_application.navi_struct.Block;
import com.elsatia.uniteqeng.bruma_android_application.navi_struct.BlockAdapter;
import com.elsatia.uniteqeng.bruma_android_application.navi_struct.DeleteListener;
import com.elsatia.uniteqeng.bruma_android_application.navi_struct.Device;
import com.elsatia.uniteqeng.bruma_android_application.navi_struct.ItemTouchHelperCallback;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.BackPressCloseHandler;
import com.elsatia.uniteqeng.bruma_android_application.utils.DeviceAddInfoList;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogInitActionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogListener;
import com.elsatia.uniteqeng.bruma_android_application.utils.RemoteControlAction;
import com.elsatia.uniteqeng.bruma_android_application.views.DeviceAddListViewAdapter;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialogCustom;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles the drawer's item listener only by closing the drawer. The window is laid out
 * right-to-left, but the drawer list is laid out left-to-right.
 */
public class ControlActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.drawer_layout) DrawerLayout mDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.adding_device_ll) LinearLayout mDeviceAddLL;
    @BindView(R.id.adding_device_gridView) GridView mDeviceAddGridView;
    @BindView(R.id.device_add_next_button) Button mDeviceAddRegBtn;
    @BindView(R.id.device_add_cancel_button) Button mDeviceAddCancelBtn;
    @BindView(R.id.block_spinner) Spinner mBlockSpinner;
    @BindView(R.id.device_spinner) Spinner mDeviceSpinner;
    @BindView(R.id.blind_spinner) Spinner mBlindSpinner;
    @BindView(R.id.device_add_layout) LinearLayout mDeviceAddLayout;
    @BindView(R.id.block_add_button) Button mBlockAddBtn;
    @BindView(R.id.button_motor_setting) Button mMotorSettingBtn;
    @BindView(R.id.account_config_button) Button mAccountConfigBtn;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Static, so every instance shares one list. onCreate and deviceRegisterCancel replace it with
     * a new empty list, and the scan dialog stops adding once it holds 10 entries.
     */
    public static ArrayList<DeviceAddInfoList> addingDeviceList;
    private DeviceAddListViewAdapter deviceAddListViewAdapter;
    /**
     * Weak handle to this activity, passed to the builders and adapters that need an activity.
     */
    private WeakReference<ControlActivity> mActivity;
    private BlockAdapter mAdapter;
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;
    private final String TAG = ControlActivity.class.getSimpleName();
    /**
     * Position of the selected blind as text, written by onBlindSelected. "0" is the all-blinds
     * row and is sent as 5 in command strings. Because it is static, it keeps its value across
     * instances.
     */
    static String motorNumStr = "0";
    /**
     * Short-move level loaded from the app info stored under "smlevel" and changed through the jog
     * dialog. Each change is also pushed to remoteControlAction.
     */
    private int seekbarMovingLevel = 0 ;
    /**
     * Indexed by favorite slot: buttons 1 and 2 use indices 1 and 2, and button 3 (command number
     * 4) uses index 3. Index 0 is not touched in this class.
     */
    boolean[] favorite_long_touch_flag = new boolean[]{false, false, false, false};
    /**
     * Built in onCreate with the three spinners and the activity's base context.
     */
    private RemoteControlAction remoteControlAction;

    /**
     * Last spinner state in the form userId;block;device;blind, rebuilt and saved after each send.
     */
    private String applastInfo = "";
    private int firstBlockState = -1;
    private int firstDeviceState = -1;
    private int firstBlindState = -1;
    /**
     * Positions read back from the saved state in spinnersInit and applied once through the
     * spinner callbacks.
     */
    private int firstBlockIndex = 0;
    private int firstDeviceIndex = 0;
    private int firstBlindIndex = 0;
    /**
     * True only while the restore chain block, then device, then blind is running.
     * deviceSpinnerSelected clears it so that later user choices are not overridden.
     */
    private boolean atVeryFirstSpinner = false;

    private BackPressCloseHandler backPressCloseHandler;

    /**
     * These are assigned at the end of onCreate. remoteControlTouchAction uses them, and it is
     * reached only from click handlers after onCreate has returned.
     */
    private AppInfoRepo appInfoRepo;
    private DeviceInfoRepo deviceInfoRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        ButterKnife.bind(this);


        // The whole window is laid out right-to-left. initializeNavigationDrawer sets the drawer's
        // RecyclerView back to left-to-right.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // A new screen starts with an empty add list, discarding any entries left by a previous
        // instance.
        addingDeviceList = new ArrayList<>();
        mActivity = new WeakReference<>(this);
        WeakReference<ControlActivity> activity = mActivity;
        deviceAddListViewAdapter = new DeviceAddListViewAdapter();
        mDeviceAddGridView.setAdapter(deviceAddListViewAdapter);


        // DrawerList Navigation init
        spinnersInit();
        initializeNavigationDrawer();

        //remote control Action
        remoteControlAction = new RemoteControlAction.Builder()
                .setmBlockSpinner(mBlockSpinner)
                .setmDeviceSpinner(mDeviceSpinner)
                .setmBlindSpinner(mBlindSpinner)
                .setmContext(activity.get().getBaseContext())
                .build(activity.get());

        // Restores the saved short-move level so commands start with the level chosen in the last
        // jog dialog.
        seekbarMovingLevel = new AppInfoRepo().searchAppInfo("smlevel").getAppShortMovingLevel();
        remoteControlAction.setSeekbarMovingLevel(seekbarMovingLevel);

        //backPressHandler 초기화
        backPressCloseHandler = new BackPressCloseHandler(activity.get());

        //MQTT start
        ElsatiaMqttManager.getInstance().startMqtt(getApplicationContext());

        //DB
        appInfoRepo = new AppInfoRepo();
        deviceInfoRepo = new DeviceInfoRepo();

        //앱 Resource 최적화
        clearApplicationData(getApplicationContext());
    }

    /**
     * Only the barcode scanner's request code is handled, and any other result is ignored. The
     * screen enters device-add mode before the scan is checked, so a cancelled or malformed scan
     * still opens the registration dialog, just without the id and password filled in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            mBlockAddBtn.setVisibility(View.INVISIBLE);
            mMotorSettingBtn.setVisibility(View.INVISIBLE);
            mAccountConfigBtn.setVisibility(View.INVISIBLE);
            mDeviceAddLayout.setVisibility(View.VISIBLE);
            mDeviceAddGridView.setVisibility(View.VISIBLE);
            mDeviceAddLL.setVisibility(View.VISIBLE);
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Captured now, so every entry added from this dialog is tagged with the block that
            // was current when the scan returned.
            final String blockName = App.blockNameofCurrentDevice;

            DialogInitActionable dialogInitActionable = null;
            String[] idPwStrArr = null;
            boolean dataisValid = false;
            if(result != null && data != null) {
                Log.d(TAG, "Scanned: " + result.getContents());
                String idANDpw = result.getContents();
                // QR code format: #id;pw$
                if(!idANDpw.equals("") && idANDpw.startsWith("#") && idANDpw.endsWith("$") && idANDpw.contains(";") ){
                    // Spaces are removed before splitting, so "# AB12 ; pw9 $" becomes
                    // "#AB12;pw9$".
                    idANDpw = idANDpw.replace(" ","");
                    // Drops the leading # and trailing $, then splits with limit -1 so empty parts
                    // are kept: "#AB12;pw9$" gives ["AB12", "pw9"], and "#AB12;$" gives ["AB12",
                    // ""]. The ; has to sit between the two markers, so the array has at least two
                    // elements, which onInitDialog indexes. Any parts after the second are
                    // ignored.
                    idPwStrArr = idANDpw.substring(1, idANDpw.length()-1).split(";", -1);
                    dataisValid = true;
                }
            }
            if(dataisValid){
                final String[] idPwStrArr2 = idPwStrArr;
                // The id and password fields are prefilled only for a valid scan. Otherwise a null
                // initializer is passed to the builder.
                dialogInitActionable = new DialogInitActionable() {
                    @Override
                    public void onInitDialog(Dialog dialog, LinearLayout customParentLL) {
                        EditText regDeviceIdEdit = customParentLL.findViewById(R.id.input_device_id);
                        EditText regDevicePwEdit = customParentLL.findViewById(R.id.input_device_pw);
                        regDeviceIdEdit.setText(idPwStrArr2[0]);
                        regDevicePwEdit.setText(idPwStrArr2[1]);
                    }
                };
            }

            TwoButtonDialogCustom twoButtonDialogCustom = new TwoButtonDialogCustom.Builder()
                    .setLayoutId(R.layout.dialog_content_reg_recv)
                    .setDialogInitActionable(dialogInitActionable)
                    .setDialogListener(new DialogListener() {
                @Override
                public void onRightBtnClicked(Dialog dialog, LinearLayout customParentLL) {
                    // At most 10 devices can be queued per add session. Any attempt beyond that
                    // shows a toast, and the dialog closes without adding.
                    if (addingDeviceList.size() >= 10) {
                        Toast.makeText(getApplicationContext(),
                                R.string.control_activity_over_add_device,
                                Toast.LENGTH_LONG).show();
                    } else {
                        EditText regDeviceIdEdit = customParentLL.findViewById(R.id.input_device_id);
                        EditText regDevicePwEdit = customParentLL.findViewById(R.id.input_device_pw);
                        EditText regDeviceNameEdit = customParentLL.findViewById(R.id.input_device_name);
                        String deviceNum = regDeviceIdEdit.getText().toString();
                        String devicePw = regDevicePwEdit.getText().toString();
                        String deviceName = regDeviceNameEdit.getText().toString();
                        // All three fields must be filled. If any is empty, the entry is dropped
                        // without notice and the dialog still closes below.
                        if(!deviceNum.equals("") && !devicePw.equals("") && !deviceName.equals("")){
                            DeviceAddInfoList deviceAddInfo = new DeviceAddInfoList();
                            deviceAddInfo.setBlockName(blockName);
                            deviceAddInfo.setDeviceId(deviceNum);
                            deviceAddInfo.setDevicePw(devicePw);
                            deviceAddInfo.setDeviceName(deviceName);
                            addingDeviceList.add(deviceAddInfo);
                            // The grid label has the form block/name, so block Kitchen and name
                            // Left shows "Kitchen/Left".
                            deviceAddListViewAdapter.addItem(blockName + "/" + deviceName);
                            deviceAddListViewAdapter.notifyDataSetChanged();
                        }
                    }
                    dialog.dismiss();
                }
                @Override
                public void onLeftBtnClicked() {
                }
            })
                    .build(this);
            twoButtonDialogCustom.show();

        }
    }

    /**
     * Opens a dialog with a seek bar. Confirming saves the bar's progress as the new short-move
     * level, and the left button leaves the stored level unchanged.
     */
    @OnClick(R.id.jog_btn)
    void onClickJog() {
        TwoButtonDialogCustom twoButtonDialogCustom = new TwoButtonDialogCustom.Builder()
                .setLayoutId(R.layout.dialog_content_moving_distance)
                .setDialogListener(new DialogListener() {
                    @Override
                    public void onRightBtnClicked(Dialog dialog, LinearLayout customParentLL) {
                        BubbleSeekBar seekBar =customParentLL.findViewById(R.id.dialog_two_button_content_seek_bar) ;
                        int smLevel = seekBar.getProgress();
                        AppInfoRepo appInfoRepo = new AppInfoRepo();
                        // The chosen level is persisted and passed on to remoteControlAction,
                        // which onCreate starts at the saved level.
                        appInfoRepo.updateSmLevel(smLevel);
                        seekbarMovingLevel = smLevel;
                        remoteControlAction.setSeekbarMovingLevel(seekbarMovingLevel);
                        dialog.dismiss();
                    }
                    @Override
                    public void onLeftBtnClicked() {
                    }
                })
                .build(this);
        twoButtonDialogCustom.show();
    }

    /**
     * Asks for confirmation before opening AlarmSettingActivity. Only the right button navigates.
     */
    @OnClick(R.id.alarm_btn)
    void onClickAlarm() {
        // 알람 설정 화면으로 넘어가기
        TwoButtonDialog dialog = new TwoButtonDialog.Builder()
                .setRightBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        Intent intent = new Intent(ControlActivity.this, AlarmSettingActivity.class);
                        startActivity(intent);
                    }
                })
                .setRightBtnText(getString(R.string.control_activity_move))
                .setText(getString(R.string.control_activity_alarm_set_dialog))
                .build(this);
        dialog.show();
    }

    /**
     * Asks for confirmation before opening MotorTopSettingActivity, and closes the drawer first so
     * it is shut when the user comes back.
     */
    @OnClick(R.id.button_motor_setting)
    public void motorConfig() {
        // 설정 화면으로 넘어가기
        TwoButtonDialog dialog = new TwoButtonDialog.Builder()
                .setNotifyImg(R.drawable.ic_priority_high_white)
                .setRightBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        mDrawer.closeDrawer(Gravity.START);
                        Intent intent = new Intent(ControlActivity.this, MotorTopSettingActivity.class);
                        startActivity(intent);
                    }
                })
                .setText(getString(R.string.control_activity_motor_setting_dialog))
                .build(this);
        dialog.show();
    }

    @OnClick(R.id.account_config_button)
    public void accountConfigIn() {
        Intent intent = new Intent(this, AccountManageActivity.class);
        startActivity(intent);
    }

    /**
     * Adds a block by name after checking the repository for a duplicate. On success the block is
     * stored with a device count of 0 and the drawer list is rebuilt from storage. The dialog
     * closes only on success, so an empty name also keeps it open with a prompt hint.
     */
    @OnClick(R.id.block_add_button)
    public void registerBlock() {
        TwoButtonDialogCustom twoButtonDialogCustom = new TwoButtonDialogCustom.Builder()
                .setLayoutId(R.layout.dialog_content_reg_block)
                .setDialogListener(new DialogListener() {
                    @Override
                    public void onRightBtnClicked(Dialog dialog, LinearLayout customParentLL) {
                        final EditText editView = customParentLL.findViewById(R.id.input_block_name);
                        final String editStr = editView.getText().toString();
                        Log.d(TAG, "onRightBtnClicked: " + editStr);
                        if (editStr != null && !editStr.equals("")) {
                            // 내용이 있는 경우
                            final BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
                            // -1 means no block with this name exists yet. A duplicate name
                            // clears the field and sets a hint, and the dialog stays open.
                            if (blockInfoRepo.getBlockInfo(editStr) == -1) {
                                BlockInfo blockInfo = new BlockInfo();
                                blockInfo.setBlock(editStr);
                                blockInfo.setDeviceCount(0);
                                blockInfoRepo.insert(blockInfo);

                                makeNavList();
                                // A new adapter replaces the old one so the drawer shows the block
                                // just inserted. It needs the same restart-on-delete listener as
                                // the adapter set up in initializeNavigationDrawer.
                                mAdapter = new BlockAdapter(makeNavList(), mActivity.get());
                                mAdapter.setOnDeleteListener(new DeleteListener() {
                                    @Override
                                    public void onDeleteEvent() {
                                        // Restarts the activity so everything is rebuilt from
                                        // storage.
                                        Intent intent = getIntent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                mRecyclerView.setAdapter(mAdapter);
                                // The touch helper attached in initializeNavigationDrawer is
                                // reused; only the adapter is new.
                                mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
                                dialog.dismiss();
                            } else {
                                // 중복 된 존 이름이 있는 경우
                                editView.setText("");
                                editView.setHint(getString(R.string.control_activity_zone_name_set_dialog));
                            }
                        } else {
                            // 내용이 없는 경우
                            editView.setText("");
                            editView.setHint(getString(R.string.control_activity_input_request));
                        }
                    }

                    @Override
                    public void onLeftBtnClicked() {

                    }
                })
                .build(this);
        twoButtonDialogCustom.show();

    }

    /**
     * Hands the queued devices to ModemSettingActivity under the key "devicesInfo". The list is
     * not cleared here, so it stays queued until cancel or a new onCreate.
     */
    @OnClick(R.id.device_add_next_button)
    public void registerModem() {
        Intent intent = new Intent(this, ModemSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("devicesInfo", addingDeviceList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.device_add_cancel_button)
    public void registerModemCancel() {
        deviceRegisterCancel();
    }

    /**
     * Leaves device-add mode by undoing the visibility changes made in onActivityResult. It then
     * starts a new empty add list, clears the grid, and rebuilds the drawer from storage the same
     * way registerBlock does.
     */
    public void deviceRegisterCancel() {
        mBlockAddBtn.setVisibility(View.VISIBLE);
        mMotorSettingBtn.setVisibility(View.VISIBLE);
        mAccountConfigBtn.setVisibility(View.VISIBLE);
        mDeviceAddLayout.setVisibility(View.INVISIBLE);
        mDeviceAddGridView.setVisibility(View.INVISIBLE);
        mDeviceAddLL.setVisibility(View.INVISIBLE);
        addingDeviceList = new ArrayList<>();
        deviceAddListViewAdapter.clearAllItem();

        makeNavList();
        mAdapter = new BlockAdapter(makeNavList(), mActivity.get());
        mAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void onDeleteEvent() {
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
    }

    /**
     * Sets up the toolbar, the drawer toggle and the drawer's block list. The
     * ItemTouchHelperExtension is created once here and attached to the RecyclerView, and the
     * adapters built later by registerBlock and deviceRegisterCancel receive this same instance.
     */
    private void initializeNavigationDrawer() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(mDrawerToggle);
        // syncState matches the toggle's indicator to whether the drawer is currently open or
        // closed.
        mDrawerToggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);
        // Set after syncState, which installs the toggle's own indicator, so this icon is the one
        // shown.
        mToolbar.setNavigationIcon(R.drawable.setting_icon);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mAdapter = new BlockAdapter(makeNavList(), this);
        mAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void onDeleteEvent() {
                // A delete restarts the activity from its own intent without a transition, so
                // onCreate reloads the spinners and the drawer from storage.
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        // The window is right-to-left, but this list is laid out left-to-right.
        mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is shut does the close handler
        // receive the press.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            backPressCloseHandler.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        // The selected item is not acted on. The drawer is closed, and returning true marks the
        // item as selected.
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.control, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the guide item is handled here; other ids go to the superclass.
        if (id == R.id.menu_guide) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the three spinners, then tries to restore the positions saved by the last send.
     * Restoring works as a chain: setting the block selection reaches onBlockSelected, which sets
     * the device position, and deviceSpinnerSelected then sets the blind position and ends the
     * chain. For example, a saved "u1;2;1;3" for user u1 selects the second stored block (position
     * 0 is ALL), its first device and blind position 3.
     */
    private void spinnersInit() {
        AppInfoRepo appInfoRepo = new AppInfoRepo();
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
        List<String> list = new ArrayList<>();
        initBlockSpinner();
        // The list is empty, so the device spinner starts with the single entry ALL.
        setDeviceSpinner(list);
        initBlindSpinner();
        String appLastInfo = appInfoRepo.searchAppInfo("appLastInfo").getAppLastInfo();
        Log.d(TAG, "appLastInfo: " + appLastInfo);
        // Stored as userId;blockIndex;deviceIndex;blindIndex
        String[] appLastInfoArr = null;
        if (appLastInfo != null) {
            appLastInfoArr = appLastInfo.split(";");
        }
        if (appLastInfoArr != null && appLastInfoArr.length > 1) {
            // State saved under another user id is ignored, so positions are restored only for the
            // account that saved them.
            if (appLastInfoArr[0].equals(App.getInApp("userId"))) {
                firstBlockIndex = Integer.parseInt(appLastInfoArr[1]);
                firstDeviceIndex = Integer.parseInt(appLastInfoArr[2]);
                firstBlindIndex = Integer.parseInt(appLastInfoArr[3]);
                firstBlockState = 0 ;
                // The restore starts only if the saved block position still exists. With fewer
                // blocks now, nothing is selected and the chain flag stays false.
                if(mBlockSpinner.getCount() > firstBlockIndex){
                    atVeryFirstSpinner = true;
                    mBlockSpinner.setSelection(firstBlockIndex);
                }
            }
        }
    }

    /**
     * Builds the block spinner as ALL followed by each stored block in repository order, so a
     * block's spinner position is its list index plus one. With no blocks, no adapter is set and
     * the spinner count stays 0. remoteControlTouchAction then shows a notice instead of sending.
     */
    private void initBlockSpinner() {
        BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
        List<BlockInfoList> blockList = blockInfoRepo.getBlockInfo();
        List<String> list = new ArrayList<>();
        Log.d(TAG, "blockList size: " + blockList.size());
        if (blockList.size() > 0) {
            list.add("ALL");
            for (int i = 0; i < blockList.size(); i++) {
                list.add(blockList.get(i).getBlock());
                Log.d(TAG, "blockList: " + blockList.get(i).getBlock());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    R.layout.spinner_dropdown_purple_item, list);
            mBlockSpinner.setAdapter(dataAdapter);
        }
    }

    /**
     * Inserts ALL at the front of the caller's list, changing that list, and shows it in the
     * device spinner.
     */
    private void setDeviceSpinner(List<String> list) {
        list.add(0, "ALL");
        ArrayAdapter<String> deviceArrayAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_dropdown_grey_item, list);
        mDeviceSpinner.setAdapter(deviceArrayAdapter);
    }

    /**
     * Offers five rows only when at least one device is stored: position 0 for all blinds and 1 to
     * 4 for single blinds. The labels are English when the locale language is en and Korean
     * otherwise. onBlindSelected records positions rather than labels, so both label sets must
     * keep this order. With no devices, the spinner gets an empty adapter.
     */
    private void initBlindSpinner() {
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();
        List<String> list = new ArrayList<>();
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
        List<String> deviceIds = deviceInfoRepo.getAllDevicesId();
        if (deviceIds.size() > 0) {
            if (language.equals("en")) {
                list.add("All Blinds");
                list.add("1st Blind ");
                list.add("2nd Blind ");
                list.add("3rd Blind ");
                list.add("4th Blind ");
            } else {
                list.add("블라인드 전체");
                list.add("블라인드 1");
                list.add("블라인드 2");
                list.add("블라인드 3");
                list.add("블라인드 4");
            }
        }
        ArrayAdapter<String> blindArrayAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_dropdown_grey_item, list);
        mBlindSpinner.setAdapter(blindArrayAdapter);
    }

    @OnItemSelected(R.id.block_spinner)
    public void onBlockSelected(Spinner spinner, int position) {
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
        String blockName = spinner.getSelectedItem().toString();
        List<String> list = new ArrayList<>();
        boolean deviceSpinnerEnable = true;
        boolean blindSpinnerEnable = false;
        if (blockName.equals("ALL")) {
            list.add("ALL");
            mBlindSpinner.setSelection(0);
            deviceSpinnerEnable = false;
            blindSpinnerEnable = false;
        } else {
            list = deviceInfoRepo.getDeviceNames(blockName);
            list.add(0, "ALL");
            blindSpinnerEnable = true;
        }
        ArrayAdapter<String> deviceArrayAdapter = new ArrayAdapter<>(
                this.getBaseContext(), R.layout.spinner_dropdown_grey_item, list);
        mDeviceSpinner.setAdapter(deviceArrayAdapter);
        mDeviceSpinner.setEnabled(deviceSpinnerEnable);
        mBlindSpinner.setEnabled(blindSpinnerEnable);
        // During a restore, the saved device position is applied only if the new list is long
        // enough to hold it.
        if (atVeryFirstSpinner){
            if(mDeviceSpinner.getCount() > firstDeviceIndex) {
                mDeviceSpinner.setSelection(firstDeviceIndex);
            }
        }
    }

    @OnItemSelected(R.id.device_spinner)
    public void deviceSpinnerSelected(AdapterView<?> adapterView, View view, int position,
                                      long id) {
        if (mDeviceSpinner.getSelectedItem().toString().equals("ALL")) {
            mBlindSpinner.setSelection(0);
            mBlindSpinner.setEnabled(false);
        } else {
            mBlindSpinner.setEnabled(true);
        }
        if(atVeryFirstSpinner){
            atVeryFirstSpinner = false;
            if(mBlindSpinner.getCount() > firstBlindIndex){
                mBlindSpinner.setSelection(firstBlindIndex);
            }
        }
    }


    @OnItemSelected(R.id.blind_spinner)
    public void onBlindSelected(Spinner spinner, int position) {
        motorNumStr = position + "";
    }

    /**
     * A long press opens a confirmation dialog. The flag for the slot is set here and set again
     * when the dialog is confirmed.
     */
    @OnLongClick(R.id.favorite_move_btn1)
    public boolean favorite1LongClick(View view) {
        longClickCommand(1);
        favorite_long_touch_flag[1] = true;
        return true;
    }

    @OnClick(R.id.favorite_move_btn1)
    public void favorite1Click(View view) {
        clickCommand(1);
    }

    @OnLongClick(R.id.favorite_move_btn2)
    public boolean favorite2LongClick(View view) {
        longClickCommand(2);
        favorite_long_touch_flag[2] = true;
        return true;
    }

    @OnClick(R.id.favorite_move_btn2)
    public void favorite2Click(View view) {
        clickCommand(2);
    }

    @OnLongClick(R.id.favorite_move_btn3)
    public boolean favorite3LongClick(View view) {
        // The third button uses command number 4, not 3, for both click and long click. Its flag
        // index stays 3.
        longClickCommand(4);
        favorite_long_touch_flag[3] = true;
        return true;
    }

    @OnClick(R.id.favorite_move_btn3)
    public void favorite3Click(View view) {
        clickCommand(4);
    }

    /**
     * Builds a click command of the form #<motor>G<favorite>$ and sends it. A blind position of 0
     * uses 5 as the motor part, so favorite 2 with all blinds sends "#5G2$", and favorite 4 with
     * blind 3 sends "#3G4$".
     */
    private void clickCommand(int favoriteNum) {
        String remoteControlCommand;
        if (motorNumStr.equals("0")) {
            // 전체 눌렀을 경우
            remoteControlCommand = "#5G" + favoriteNum + "$";
        } else {
            remoteControlCommand = "#" + motorNumStr + "G" + favoriteNum + "$";
        }
        remoteControlTouchAction(remoteControlCommand);
    }

    /**
     * Asks for confirmation with a message chosen by favorite number. On confirm it sends the same
     * form as clickCommand but with a lowercase g, e.g. "#2g1$" for blind 2 and favorite 1. Only
     * 1, 2 and 4 have messages; any other number leaves the text empty.
     */
    private void longClickCommand(final int favoriteNum) {
        String msgText = "";
        switch (favoriteNum) {
            case 1:
                msgText = getString(R.string.control_activity_m1_set_dialog);
                break;
            case 2:
                msgText = getString(R.string.control_activity_m2_set_dialog);
                break;
            case 4:
                msgText = getString(R.string.control_activity_m3_set_dialog);
                break;
        }

        TwoButtonDialog dialog = new TwoButtonDialog.Builder()
                .setRightBtnAction(new Actionable() {
                    @Override
                    public void action() {
                        String remoteControlCommand;
                        if (motorNumStr.equals("0")) {
                            // 전체 눌렀을 경우
                            remoteControlCommand = "#5g" + favoriteNum + "$";
                        } else {
                            remoteControlCommand = "#" + motorNumStr + "g" + favoriteNum + "$";
                        }
                        int flagIndex = favoriteNum;
                        remoteControlLongTouchAction(remoteControlCommand);
                        // Favorite 4 maps to flag index 3, which keeps the index inside the
                        // four-element array.
                        if (favoriteNum == 4) {
                            flagIndex = favoriteNum - 1;
                        }
                        favorite_long_touch_flag[flagIndex] = true;
                    }
                })
                .setNotifyImg(R.drawable.ic_priority_high_white)
                .setText(msgText)
                .build(this);
        dialog.show();
    }

    /**
     * Publishes the command to every modem picked by the block and device spinners, on the topic /
     * plus the modem id, then saves the spinner positions for the next creation. Block ALL targets
     * every stored device, a block with device ALL targets that block's devices, and a named
     * device targets that one device's id. With an empty block spinner, nothing is sent and a
     * one-button notice is shown instead.
     */
    private void remoteControlTouchAction(String remoteControlCommand) {
        if (mBlockSpinner.getCount() > 0) {
            String blockName = mBlockSpinner.getSelectedItem().toString();
            String devicesName = mDeviceSpinner.getSelectedItem().toString();

            List<String> modems = null;
            if (blockName.equals("ALL")) {
                // Spinner 블록이 ALL일 경우
                modems = deviceInfoRepo.getAllDevicesId();
            } else if (devicesName.equals("ALL")) {
                // Spinner 블록은 ALL이 아니고, 디바이스가 ALL인 경우
                modems = deviceInfoRepo.getDeviceIds(blockName);
            } else {
                // Spinner 블록도 ALL이 아니고, 디바이스도 ALL이 아닌 경우
                modems = new ArrayList<>();
                modems.add(deviceInfoRepo.getDeviceId(devicesName));
            }
            // An empty target list sends nothing, but the positions below are still saved.
            if (modems != null && !modems.isEmpty()) {
                for (String modemID : modems) {
                    ElsatiaMqttManager.getInstance().sendToCommand("/" + modemID , remoteControlCommand);
                    Log.d(TAG, "SEND!!!" + modemID);
                }
            }

            // For example, user u1 with block position 2, device 1 and blind 3 saves "u1;2;1;3",
            // which spinnersInit reads back on the next creation.
            applastInfo = App.getInApp("userId") + ";" + mBlockSpinner.getSelectedItemPosition() + ";" + mDeviceSpinner.getSelectedItemPosition() + ";" + mBlindSpinner.getSelectedItemPosition();
            appInfoRepo.updateLastInfo(applastInfo);

        } else {
            OneButtonDialog oneButtonDialog = new OneButtonDialog.Builder()
                    .setImageResourceID(R.drawable.ic_priority_high_white)
                    .setButtonTitle(getString(R.string.control_activity_confirm))
                    .setText(getString(R.string.control_activity_receiver_check_dialog))
                    .build(this);
            oneButtonDialog.show();
        }
    }

    private void remoteControlLongTouchAction(String remoteControlCommand) {
        // Long-press commands travel the same path as clicks; only the command text differs.
        remoteControlTouchAction(remoteControlCommand);
    }

    //NavList
    private List<Block> makeNavList() {
        // Builds the drawer model from storage: one Block per stored block, in repository order,
        // holding a Device created with false for each of its device names. A block with no
        // devices still gets an entry with an empty list. The result is an empty list when no
        // blocks are stored.
        List<Block> blockArrayList = new ArrayList<>();
        ArrayList<Device> deviceArrayList = new ArrayList<>();
        BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
        List<BlockInfoList> blockList = blockInfoRepo.getBlockInfo();

        if (!blockList.isEmpty()) {
            for (BlockInfoList temp : blockList) {
                String blockName = temp.getBlock();
                DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
                List<String> deviceNames = deviceInfoRepo.getDeviceNames(blockName);
                if (!deviceNames.isEmpty()) {
                    for (String deviceName : deviceNames) {
                        Device device = new Device(deviceName, false);
                        deviceArrayList.add(device);
                    }
                }
                Block block = new Block(blockName, deviceArrayList, R.drawable.select_arrow_btn);
                blockArrayList.add(block);
                // A fresh list for each block, so no two blocks share the same device list.
                deviceArrayList = new ArrayList<>();
            }
        }
        return blockArrayList;
    }

    private static void clearApplicationData(Context context) {
        // Deletes every entry in the app's data directory, which is the parent of the cache
        // directory, except lib and databases. The cache directory itself is among the entries
        // removed, while the databases directory, and the stored blocks, devices and app info
        // inside it, is kept.
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib") && !fileName.equals("databases")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + fileName + " DELETED ");
                }
            }
        }
    }

    /**
     * Deletes depth-first: a directory's children are removed before the directory itself, and
     * plain files are deleted directly. The first child that fails to delete stops the walk and
     * returns false, leaving its remaining siblings in place. clearApplicationData ignores the
     * result.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
