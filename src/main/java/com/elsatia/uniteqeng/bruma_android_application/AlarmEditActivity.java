/*
 * Lets the user create or edit a scheduled blind command and store it as one schedule row per
 * targeted device. A mode passed in the intent decides how the form starts: blank, filled from one
 * stored schedule picked by index, or filled from every schedule that shares a group name. The
 * stored rows are deleted as soon as the form opens. Saving packs the checked days into a bit code
 * and the chosen action into a short command string, then returns to the schedule list; going back
 * reinserts the deleted rows instead. In individual edit, the block, device and blind spinners are
 * restored step by step across their item-selected callbacks, using the first* position fields as
 * a small state machine.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.BlockInfoList;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;
import com.elsatia.uniteqeng.bruma_android_application.views.OneButtonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class AlarmEditActivity extends AbstractActivity {

    /**
     * Intent extra key holding one of the EDIT_TYPE_* values; when the extra is missing the form
     * opens as EDIT_TYPE_NEW.
     */
    public static final String EDIT_TYPE = "edit_type";
    /**
     * Intent extra key for the integer index of the single schedule to edit; it is read only in
     * EDIT_TYPE_INDIV.
     */
    public static final String INDIV_INFO = "indiv_info";
    /**
     * Intent extra key for the group name whose schedules are edited together; its first two
     * characters are compared with the two grouping prefixes below.
     */
    public static final String GROUP_INFO = "group_info";
    /**
     * Prefix of group names created when the block spinner is on ALL, so the group spans every
     * device; editing such a group puts the block spinner back on ALL.
     */
    public static final String BLOCK_GROUPING = "bl";
    /**
     * Prefix of group names created when one block is chosen and its device spinner is on ALL;
     * editing such a group restores that block.
     */
    public static final String DEVICE_GROUPING = "de";

    private final String TAG = AlarmEditActivity.class.getSimpleName();

    @BindView(R.id.image_view_back_ll) LinearLayout backViewLL;
    @BindView(R.id.image_view_back) ImageView backView;

    @BindView(R.id.alarm_radio_group) RadioGroup alarmRadioGroup;

    @BindView(R.id.alarm_everyday) CheckBox alarmEverydayChk;
    @BindView(R.id.alarm_weekdays) CheckBox alarmWeekdaysChk;
    @BindView(R.id.alarm_weekend) CheckBox alarmWeekendChk;

    @BindView(R.id.alarm_time_picker) TimePicker alarmTimePicker;

    @BindView(R.id.alarm_block_spinner) Spinner alarmBlockSpinner;
    @BindView(R.id.alarm_device_spinner) Spinner alarmDeviceSpinner;
    @BindView(R.id.alarm_blind_spinner) Spinner alarmBlindSpinner;

    private CheckBox [] alarmDateCheckBtn;
    /**
     * Day boxes in Monday-to-Sunday order; index i carries the bit 2^(i+1) in the day code, so the
     * last two indices are the weekend.
     */
    private Integer[] alarmDateCheckBtnIds = {R.id.alarm_mon, R.id.alarm_tue, R.id.alarm_wed, R.id.alarm_thur, R.id.alarm_fri, R.id.alarm_sat, R.id.alarm_sun};

    private ScheduleInfoRepo scheduleInfoRepo;
    private DeviceInfoRepo deviceInfoRepo;

    /**
     * Kept in fields so setDateGroupBtn can detach and then reattach these same listener
     * instances.
     */
    private View.OnClickListener everydayClickListener;
    private View.OnClickListener weekdayClickListener;
    private View.OnClickListener weekendClickListener;

    public static final int EDIT_TYPE_NEW = 0;
    public static final int EDIT_TYPE_GROUP = 1;
    public static final int EDIT_TYPE_INDIV = 2;

    /**
     * Decides both how editStateUI fills the form and which deleted rows backBtnAction reinserts.
     */
    private int editType = EDIT_TYPE_NEW;

    private Locale locale;
    private String language;

    //schedules removed while editing, restored when going back
    private ScheduleInfoList indivScheduleInfoList;
    /**
     * Set only in EDIT_TYPE_GROUP and holds every row of the edited group, so backBtnAction can
     * reinsert them all.
     */
    private List<ScheduleInfoList> groupScheduleInfoLists;

    //initial spinner selection while editing
    private int firstBlockPosition = -1;
    /**
     * -1 means idle, 0 means the device name search in deviceSpinnerSelected is pending, and 2
     * means that search's setSelection was issued, so the next callback restores the blind.
     */
    private int firstDevicePosition = -1;
    /**
     * Blind spinner position derived from the stored channel; it is applied only once the device
     * restore has finished.
     */
    private int firstBlindPosition = -1;

    private String firstBlockName = null;
    /**
     * Matched against the device spinner entries during the individual-edit restore; it stays null
     * in the other modes.
     */
    private String firstDeviceName = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_alarm_edit;
    }

    @Override
    public int getTitleResId() {
        return R.string.alarm_edit_title;
    }

    //on_pressed back_btn
    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the on-screen back control, so both keys take the
        // same path.
        backViewLL.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Methods Binding
        ButterKnife.bind(this);

        //Language Initialize
        Configuration config = getResources().getConfiguration();
        locale = config.locale;
        language = locale.getLanguage();

        //DB Initialize
        scheduleInfoRepo = new ScheduleInfoRepo();
        deviceInfoRepo = new DeviceInfoRepo();

        //Get intent Info
        Intent intent = new Intent(getIntent());
        // Must run after ButterKnife.bind because it reads and sets the bound views; it also
        // builds alarmDateCheckBtn, which the listeners below index into.
        editStateUI(intent);

        //CheckBox of everyday clicked method
        everydayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox iChk = (CheckBox) v;
                // Checks or clears all seven day boxes to match the new state of the everyday box.
                if (iChk.isChecked()) {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                        alarmDateCheckBtn[i].setChecked(true);
                    }
                } else {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                        alarmDateCheckBtn[i].setChecked(false);
                    }
                }
                // Leaves the everyday shortcut checked and clears the other two shortcuts.
                setDateGroupBtn(true, false, false);
            }
        };

        //CheckBox of weekday clicked method
        weekdayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox iChk = (CheckBox) v;

                if(iChk.isChecked()) {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                        // With seven ids, indices 0-4 (Monday to Friday) are checked and indices
                        // 5-6 (Saturday and Sunday) are cleared.
                        if(i < alarmDateCheckBtnIds.length - 2) {
                            alarmDateCheckBtn[i].setChecked(true);
                        } else {
                            alarmDateCheckBtn[i].setChecked(false);
                        }
                    }
                } else {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                            alarmDateCheckBtn[i].setChecked(false);
                    }
                }
                setDateGroupBtn(false, true, false);
            }
        };

        //CheckBox of weekend clicked method
        weekendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox iChk = (CheckBox) v;

                if(iChk.isChecked()) {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                        // The reverse split of the weekday listener: indices 0-4 are cleared and
                        // the last two are checked.
                        if(i < alarmDateCheckBtnIds.length - 2) {
                            alarmDateCheckBtn[i].setChecked(false);
                        } else {
                            alarmDateCheckBtn[i].setChecked(true);
                        }
                    }
                } else {
                    for(int i = 0; i < alarmDateCheckBtnIds.length; ++i) {
                        alarmDateCheckBtn[i].setChecked(false);
                    }
                }
                setDateGroupBtn(false, false, true);
            }
        };

        //add edit checkBox listener
        alarmEverydayChk.setOnClickListener(everydayClickListener);
        // The shortcut listeners are attached only after editStateUI has set the day boxes.
        alarmWeekdaysChk.setOnClickListener(weekdayClickListener);
        alarmWeekendChk.setOnClickListener(weekendClickListener);
    }

    //UI initialize
    private void editStateUI(Intent intent) {

        // The adapters must exist before the block search below, which reads getCount and the
        // items; with no stored blocks the spinners stay empty and that search matches nothing.
        spinnersInit();

        alarmDateCheckBtn = new CheckBox[alarmDateCheckBtnIds.length];

        //dateBtn Init
        for(int i=0; i<alarmDateCheckBtnIds.length; ++i) {
            Log.d(TAG, "alarmDateCheckBtnIds.length: " + alarmDateCheckBtnIds.length );
            alarmDateCheckBtn[i] = findViewById(alarmDateCheckBtnIds[i]);
        }

        String time = "";
        String function = "";
        int enable = 0;
        // When the extra is absent the form falls back to a blank new alarm.
        editType = intent.getIntExtra(EDIT_TYPE, EDIT_TYPE_NEW);

        // A new alarm starts with the first action button and all seven days selected.
        if(editType == EDIT_TYPE_NEW) {
            //Radio Button state
            ((RadioButton) findViewById(R.id.g1)).setChecked(true);

            //Date Button state
            for(int i = 0; i<7; ++i) {
                alarmDateCheckBtn[i].setChecked(true);
            }
        } else {
            //intent_info get time and function and enable
            if(editType == EDIT_TYPE_INDIV) {
                int indivIndex = intent.getIntExtra(INDIV_INFO, -1);
                indivScheduleInfoList = scheduleInfoRepo.getInfoFromIndex(indivIndex);
                // The row is deleted right after it is read, so until save or back the schedule
                // exists only in indivScheduleInfoList.
                scheduleInfoRepo.deleteSchedule(indivIndex);

                String deviceId = indivScheduleInfoList.getDeviceId();
                String channel = indivScheduleInfoList.getChannel();
                String blockName = deviceInfoRepo.getBlockNameFromDeviceId(deviceId);
                time = indivScheduleInfoList.getTime();
                function = indivScheduleInfoList.getFunction();
                enable = indivScheduleInfoList.getEnable();

                int blockSpinnerCount = alarmBlockSpinner.getCount();
                Log.d(TAG, "function: " + function);
                // Finds the spinner position of the device's block; when no entry matches,
                // firstBlockPosition stays -1 and the restore chain never starts.
                for(int i = 0; i < blockSpinnerCount; ++i) {
                    if(alarmBlockSpinner.getItemAtPosition(i).toString().equals(blockName)) {
                        firstBlockName = blockName;
                        firstBlockPosition = i;
                        break;
                    }
                }

                firstDeviceName = deviceInfoRepo.getDeviceName(deviceId);
                // Position 0 is the all-blinds entry, which onAlarmSave writes back as channel 5,
                // so this modulo undoes that save step.
                firstBlindPosition = Integer.parseInt(channel)%5; //1,2,3,4,5->1,2,3,4,0

            } else if(editType == EDIT_TYPE_GROUP) {

                String groupName = intent.getStringExtra(GROUP_INFO);
                // The first two characters choose the grouping branch below; a name shorter than
                // two characters makes substring throw here.
                String prefix = groupName.substring(0,2);

                groupScheduleInfoLists = scheduleInfoRepo.getInfoFromGroup(groupName);
                scheduleInfoRepo.deleteSchedule(groupName);

                // Time, days and channel are the same in every row a single save writes, so the
                // first row stands for the whole group.
                time = groupScheduleInfoLists.get(0).getTime();
                function = groupScheduleInfoLists.get(0).getFunction();
                enable = groupScheduleInfoLists.get(0).getEnable();

                Log.d(TAG, "function: " + function);
                // A block group covered every device, so the block spinner goes to ALL; group edit
                // sets the block directly and does not start the device/blind restore chain.
                if(prefix.equals(BLOCK_GROUPING)) {
                    alarmBlockSpinner.setSelection(0);
                } else if(prefix.equals(DEVICE_GROUPING)) {
                    int blockSpinnerCount = alarmBlockSpinner.getCount();
                    String deviceId = groupScheduleInfoLists.get(0).getDeviceId();
                    String blockName = deviceInfoRepo.getBlockNameFromDeviceId(deviceId);
                    int selectBlockIndex = 0;
                    // Falls back to position 0 (ALL) when the first row's block is not among the
                    // entries.
                    for(int i = 0; i < blockSpinnerCount; ++i) {
                        if(alarmBlockSpinner.getItemAtPosition(i).toString().equals(blockName)) {
                            selectBlockIndex = i;
                            break;
                        }
                    }
                    alarmBlockSpinner.setSelection(selectBlockIndex);
                }
            }

            //set picker time
            int[] houMin = getHouMin(time);
            // setHour and setMinute exist from API 23; older versions use the deprecated
            // setCurrent* calls with the same values.
            if(Build.VERSION.SDK_INT >= 23) {
                alarmTimePicker.setMinute(houMin[1]);
                alarmTimePicker.setHour(houMin[0]);
            }else{
                alarmTimePicker.setCurrentMinute(houMin[1]);
                alarmTimePicker.setCurrentHour(houMin[0]);
            }
            //set RadioBtn
            String tempFunction = "";
            if(function.length()>4)
                tempFunction = function.substring(2, 4);
            Log.d(TAG, "tempFunction: " + tempFunction);
            // A stored code such as "#3G1$" yields "G1" from indices 2-4. G4 belongs to the third
            // button, and D0 and G3 both select the D0 button because radioBtnToFunction writes G3
            // for that button on Z-type devices. Strings of four characters or fewer leave the
            // code empty, which selects the first button.
            switch (tempFunction) {
                case "G1":
                    ((RadioButton) findViewById(R.id.g1)).setChecked(true);
                    break;
                case "G2":
                    ((RadioButton) findViewById(R.id.g2)).setChecked(true);
                    break;
                case "G4":
                    ((RadioButton) findViewById(R.id.g3)).setChecked(true);
                    break;
                case "U0":
                    ((RadioButton) findViewById(R.id.U0)).setChecked(true);
                    break;
                case "D0":
                case "G3":
                    ((RadioButton) findViewById(R.id.D0)).setChecked(true);
                    break;
                default:
                    ((RadioButton) findViewById(R.id.g1)).setChecked(true);
            }

            //set enabled dayBtn
            if(enable/128 == 1) {
                // Decodes the day code from the highest bit down, subtracting each bit it finds so
                // the next division tests only the lower bits. For example, 63 gives 0 for 128 and
                // 64; then 32, 16, 8 and 4 are subtracted in turn (Friday to Tuesday), leaving 3,
                // whose /2 is 1, so Monday.
                enable = enable - 128;
                alarmDateCheckBtn[6].setChecked(true);
            }
            if(enable/64 == 1) {
                enable = enable - 64;
                alarmDateCheckBtn[5].setChecked(true);
            }
            if(enable/32 == 1) {
                enable = enable -32;
                alarmDateCheckBtn[4].setChecked(true);
            }
            if(enable/16 == 1) {
                enable = enable - 16;
                alarmDateCheckBtn[3].setChecked(true);
            }
            if(enable/8 == 1) {
                enable = enable - 8;
                alarmDateCheckBtn[2].setChecked(true);
            }
            if(enable/4 == 1) {
                enable = enable - 4;
                alarmDateCheckBtn[1].setChecked(true);
            }
            if(enable/2 == 1) {
                // No subtraction is needed here: the remaining 2 or 3 both divide to 1, and bit 0
                // is the constant added by getDateCode.
                alarmDateCheckBtn[0].setChecked(true);
            }
        }
    }


    /**
     * Runs after any single day box changes; it recomputes the day code and checks the shortcut
     * box whose pattern matches exactly, or clears all three for any other mix.
     */
    @OnClick({R.id.alarm_mon, R.id.alarm_tue, R.id.alarm_wed, R.id.alarm_thur, R.id.alarm_fri, R.id.alarm_sat, R.id.alarm_sun})
    public void datesClick(View view) {
        int sumCount = getDateCode();

        // 255 is all seven day bits plus bit 0, so every day is checked.
        if(sumCount == 255) {
            Log.d(TAG, "sumCount == 254");
            setDateGroupBtn(true, false, false);
        } else if(sumCount == 193) { //128+64+1
            Log.d(TAG, "sumCount == 192");
            setDateGroupBtn(false, false, true);
        } else if(sumCount == 63) { //2+4+8+16+32+1
            Log.d(TAG, "sumCount == 62");
            setDateGroupBtn(false, true, false);

        } else {
            Log.d(TAG, "sumCount == else");
            setDateGroupBtn(false, false, false);
        }
    }

    //set DateBtn
    private void setDateGroupBtn(boolean everyday, boolean weekdays, boolean weekend) {

        // set checkBox clickListener null
        alarmEverydayChk.setOnClickListener(null);
        // Sets the three shortcut boxes to the given flags, and every caller passes at most one
        // true. The listeners are reattached afterwards with the same stored instances.
        alarmWeekdaysChk.setOnClickListener(null);
        alarmWeekendChk.setOnClickListener(null);

        //set State DateGroupBtn
        alarmEverydayChk.setChecked(everyday);
        alarmWeekdaysChk.setChecked(weekdays);
        alarmWeekendChk.setChecked(weekend);

        //restore checkBox clickListener
        alarmEverydayChk.setOnClickListener(everydayClickListener);
        alarmWeekdaysChk.setOnClickListener(weekdayClickListener);
        alarmWeekendChk.setOnClickListener(weekendClickListener);
    }

    //backBtnAction restores the removed schedules and returns to the list
    @Override
    public void backBtnAction() {
        // Reinserts the rows deleted in editStateUI, so leaving without saving keeps the stored
        // schedules as they were; new mode deleted nothing.
        if(editType == EDIT_TYPE_INDIV) {
            scheduleInfoRepo.insert(indivScheduleInfoList);
        } else if(editType == EDIT_TYPE_GROUP) {
            for(ScheduleInfoList scheduleInfoList : groupScheduleInfoLists)
                scheduleInfoRepo.insert(scheduleInfoList);
        }
        // Opens the list screen and finishes this one, with no transition animation.
        startActivity(new Intent(this, AlarmSettingActivity.class));
        overridePendingTransition(0,0);
        finish();
    }

    //When the save button is pressed action
    @OnClick(R.id.alarm_save)
    public void onAlarmSave() {

        //check Date btn
        int dateCode = getDateCode();
        // getDateCode always adds 1, so a result below 2 means no day is checked.
        if(dateCode < 2) {
            new OneButtonDialog.Builder().setImageResourceID(R.drawable.ic_priority_high_white).setText(getString(R.string.alarm_edit_activity_date_check_dialog)).build(this).show();
            return;
        }
        //get Picker time
        String time = getPickerTime();
        //get Sel Block Device Blind
        // With no stored block the spinners have no adapter, so there is nothing to save.
        if(alarmBlockSpinner.getSelectedItem() == null) {
            new OneButtonDialog.Builder().setImageResourceID(R.drawable.ic_priority_high_white).setText(getString(R.string.control_activity_receiver_check_dialog)).build(this).show();
            return;
        }
        // spinnersInit installs the device and blind adapters in the same step as the block
        // adapter, so they exist once the null check above has passed.
        String blockName = alarmBlockSpinner.getSelectedItem().toString();
        String deviceName = alarmDeviceSpinner.getSelectedItem().toString();
        // Position 0, the all-blinds entry, is stored as channel 5; positions 1-4 are stored as
        // themselves.
        String blind = alarmBlindSpinner.getSelectedItemPosition() + "";
        if(blind.equals("0")) blind = "5";

        //group name stays null for a single device
        String groupName = null;
        List<String> deviceIdList;

        //get deviceList and groupName by select process
        if(blockName.equals("ALL")) {
            // An ALL block targets every device under one new group name, built from the block
            // prefix, the value App returns for userId, and four random characters.
            deviceIdList = deviceInfoRepo.getDeviceIdAll();
            groupName = BLOCK_GROUPING + App.getInApp("userId") + CreateRandomGroupName();
        } else if(deviceName.equals("ALL")) {
            // ALL devices within one chosen block targets that block's devices under a
            // device-grouping name.
            deviceIdList = deviceInfoRepo.getDeviceIds(blockName);
            groupName = DEVICE_GROUPING + App.getInApp("userId") + CreateRandomGroupName();
        } else {
            // A single device gets a one-element list and keeps the null group name.
            deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceInfoRepo.getDeviceId(deviceName));
        }

        //insert all Schedule to DB depend on deviceList size
        for(String deviceId : deviceIdList) {
            ScheduleInfoList tempScheduleInfoList = new ScheduleInfoList();

            String function;
            // Ids containing EZZ get type Z, which changes only the code written for the D0
            // button.
            if(deviceId.contains("EZZ"))
                function = radioBtnToFunction(blind, "Z");
            else
                function = radioBtnToFunction(blind, "S");

            tempScheduleInfoList.setDeviceId(deviceId);
            tempScheduleInfoList.setTime(time);
            tempScheduleInfoList.setGroup(groupName);
            tempScheduleInfoList.setFunction(function);
            // Every row written by one save shares the same time, day code, channel and group
            // name.
            tempScheduleInfoList.setEnable(dateCode);
            tempScheduleInfoList.setChannel(blind);
            scheduleInfoRepo.insert(tempScheduleInfoList);
        }

        //completed state start List Activity
        startActivity(new Intent(this, AlarmSettingActivity.class));
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * Packs the seven day boxes into an int: Monday 2, Tuesday 4, and so on up to Sunday 128, plus
     * 1. Monday and Friday checked give 2 + 32 + 1 = 35; no day checked gives 1, which onAlarmSave
     * rejects.
     */
    private int getDateCode() {
        //Binary digit initialize
        int biNum = 1;
        int sumCount = 0;

        for(int i = 0; i< alarmDateCheckBtnIds.length; ++i) {
            biNum = biNum*2;
            if(alarmDateCheckBtn[i].isChecked()) {
                sumCount = sumCount + biNum;
            }
            Log.d(TAG, "biNum: " + biNum + ",dateCode: " + sumCount);
        }
        // Bit 0 is always set, which is why the weekday code is 63 and the weekend code is 193.
        sumCount = sumCount + 1;

        return sumCount;
    }

    //RadioBtn state change to function
    private String radioBtnToFunction(String blind, String type) {
        // Builds "#" + channel + action code + "$", so channel 3 with the first button gives
        // "#3G1$"; with no button checked the result stays empty.
        String function = "";
        Log.d("alarm_radiogroup", "" + alarmRadioGroup.getCheckedRadioButtonId());
        switch (alarmRadioGroup.getCheckedRadioButtonId()) {
            case R.id.g1:
                function = "#" + blind + "G1$";
                break;
            case R.id.g2:
                function = "#" + blind + "G2$";
                break;
            case R.id.g3:
                function = "#" + blind + "G4$";
                break;
            case R.id.U0:
                function = "#" + blind + "U0$";
                break;
            case R.id.D0:
                // The down action depends on the device type: S devices get D0 and Z devices get
                // G3, and editStateUI maps both back to the D0 button.
                if(type.equals("S"))
                    function = "#" + blind + "D0$";
                else
                    function = "#" + blind + "G3$";
                break;
            default:
        }
        return function;
    }


    //get pickerView time
    /*
        time format 0000-00-00 00:00:00
     */
    private String getPickerTime() {

        String time = "";
        // Today's date only fills the date slot, so the string has the shape that
        // makeSameDateString rewrites.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDate =  new SimpleDateFormat("yyyy-MM-dd");

        if(Build.VERSION.SDK_INT >= 23) {
            // Hours and minutes below 10 are zero-padded, so the result always has the form
            // "yyyy-MM-dd HH:mm:ss"; for example, 7:05 becomes " 07:05:00" after the date.
            if (alarmTimePicker.getHour() < 10) {
                time = simpleDate.format(new Date()) + " 0" + alarmTimePicker.getHour();
            } else {
                time = simpleDate.format(new Date()) + " " + alarmTimePicker.getHour();
            }

            if (alarmTimePicker.getMinute() < 10) {
                time = time + ":0" + alarmTimePicker.getMinute() + ":00";
            } else {
                time = time + ":" + alarmTimePicker.getMinute() + ":00";
            }
        } else {
            if (alarmTimePicker.getCurrentHour() < 10) {
                time = simpleDate.format(new Date()) + " 0" + alarmTimePicker.getCurrentHour();
            } else {
                time = simpleDate.format(new Date()) + " " + alarmTimePicker.getCurrentHour();
            }

            if (alarmTimePicker.getCurrentMinute() < 10) {
                time = time + ":0" + alarmTimePicker.getCurrentMinute() + ":00";
            } else {
                time = time + ":" + alarmTimePicker.getCurrentMinute() + ":00";
            }
        }
        // Replaces today's date with a constant one, so every stored time has the same date part
        // whatever day it was saved.
        return makeSameDateString(time);
    }


    //Spinner Init Method
    private void spinnersInit() {
        // Starts as an empty list, so setDeviceSpinner puts only ALL in it; onBlockSelected later
        // swaps in the chosen block's devices.
        ArrayList<String> deviceNames = new ArrayList<>();
        // The device and blind adapters are installed only when at least one block exists;
        // otherwise all three spinners stay without adapters, which onAlarmSave detects through
        // the null selected item.
        if(initBlockSpinner()) {
            setDeviceSpinner(deviceNames);
            initBlindSpinner();
        }
    }

    //Block Spinner Init
    private boolean initBlockSpinner() {

        BlockInfoRepo blockInfoRepo = new BlockInfoRepo();

        List<BlockInfoList> blockInfoLists = blockInfoRepo.getBlockInfo();
        List<String> blockNames  = new ArrayList<>();

        // ALL goes in at position 0, ahead of the stored block names; block grouping and
        // onBlockSelected treat that position as every block.
        if(blockInfoLists.size() > 0) {
            blockNames.add("ALL");
            for(int i = 0; i < blockInfoLists.size(); ++i) {
                blockNames.add(blockInfoLists.get(i).getBlock());
            }
            ArrayAdapter<String> blockAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_grey_item, blockNames);
            alarmBlockSpinner.setAdapter(blockAdapter);
            return true;
        }
        else return false;
    }

    //Device Spinner set info
    private void setDeviceSpinner(List<String> deviceNames) {
        // Prepends ALL, so position 0 always means every device of the block.
        deviceNames.add(0, "ALL");

        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_grey_item,deviceNames);
        alarmDeviceSpinner.setAdapter(deviceAdapter);
    }
    //Blind spinner set info
    private void initBlindSpinner() {

        List<String> blindNum = new ArrayList<>();
        // Position 0 is the all-blinds entry and positions 1-4 name single blinds; onAlarmSave
        // turns the selected position, not its text, into the channel.
        blindNum.add("블라인드 전체");
        blindNum.add("블라인드 1");
        blindNum.add("블라인드 2");
        blindNum.add("블라인드 3");
        blindNum.add("블라인드 4");
        ArrayAdapter<String> blindAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_grey_item, blindNum);
        alarmBlindSpinner.setAdapter(blindAdapter);
    }

    //block spinner's selected action
    @OnItemSelected(R.id.alarm_block_spinner)
    public void onBlockSelected(Spinner spinner, int position) {

        // Restores the edited block in stages across spinner callbacks. -1 means nothing is
        // pending, a position of 0 or more is pending, and -2 marks that the restoring setSelection
        // was issued. On the following callback the marker is cleared and firstDevicePosition is
        // set to 0, which starts the device restore.
        if(firstBlockPosition == -2) {
            firstBlockPosition = -1;
            firstDevicePosition = 0;
        }
        if(firstBlockPosition != -1) {
            int selectPosition = firstBlockPosition;
            firstBlockPosition = -2; //now spinner process is working
            alarmBlockSpinner.setSelection(selectPosition);
        }
        Log.d(TAG, "onBlockSelected first");
        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
        String sel = spinner.getSelectedItem().toString();
        List<String> deviceNames = new ArrayList<>();
        boolean deviceSpinnerState = true;
        boolean blindSpinnerState = true;

        //all block selected Set disable deviceSpinner
        if(sel.equals("ALL")) {
            // An ALL block leaves only ALL in the device list, disables both lower spinners and
            // puts the blind spinner on its all-blinds entry, matching the save path that covers
            // every device.
            deviceNames.add("ALL");
            deviceSpinnerState = false;
            alarmBlindSpinner.setSelection(0);
            blindSpinnerState = false;
        } else {
            // Device names of the chosen block, with ALL at position 0 to match setDeviceSpinner.
            deviceNames = deviceInfoRepo.getDeviceNames(sel);
            deviceNames.add(0,"ALL");
        }

        //sync info to spinner adapter
        ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.spinner_dropdown_grey_item, deviceNames);
        alarmDeviceSpinner.setAdapter(deviceAdapter);
        alarmDeviceSpinner.setEnabled(deviceSpinnerState);
        alarmBlindSpinner.setEnabled(blindSpinnerState);
    }

    //device spinner's selected action
    @OnItemSelected(R.id.alarm_device_spinner)
    public void deviceSpinnerSelected(Spinner spinner, int position) {
        // State 2 means the device setSelection below was issued on an earlier callback; now the
        // blind position is applied and the restore ends at -1.
        if(firstDevicePosition == 2) {
            firstDevicePosition = -1;
            alarmBlindSpinner.setSelection(firstBlindPosition);
        }
        //if individual mode is working
        if(firstDevicePosition != -1) {
            // Searches the current device entries for firstDeviceName; if none matches, the state
            // stays at 0 and the search runs again on later device callbacks.
            int deviceSpinnerCount = alarmDeviceSpinner.getCount();
            for(int i = 0; i < deviceSpinnerCount; ++i) {
                String deviceName = alarmDeviceSpinner.getItemAtPosition(i).toString();
                if(deviceName.equals(firstDeviceName)) {
                    firstDevicePosition = 2;
                    alarmDeviceSpinner.setSelection(i);
                    break;
                }
            }
        }
        //all device selected Set disable blindSpinner
        if(alarmDeviceSpinner.getSelectedItem().toString().equals("ALL")) {
            // Choosing ALL devices forces the all-blinds entry and locks the blind spinner, so a
            // save covering several devices uses channel 5.
            alarmBlindSpinner.setSelection(0);
            alarmBlindSpinner.setEnabled(false);
        } else {
            alarmBlindSpinner.setEnabled(true);
        }

    }
    //random group name creator
    public String CreateRandomGroupName(){
        // Builds four characters, picking a lowercase letter, an uppercase letter or a digit with
        // equal odds for each; 97 and 65 are the character codes of 'a' and 'A'.
        StringBuffer randomGroupName = new StringBuffer();
        Random randomNum = new Random();

        for(int i=0; i<4; i++){
            switch(randomNum.nextInt(3)){
                case 0: // a-z
                    randomGroupName.append((char)(randomNum.nextInt(26)+97));
                    break;
                case 1: // A-Z
                    randomGroupName.append((char)(randomNum.nextInt(26)+65));
                    break;
                case 2: // 0-9
                    // Appends the int itself, which adds its single decimal digit as text.
                    randomGroupName.append(randomNum.nextInt(10));
                    break;
            }
        }
        // Concatenating with an empty string turns the buffer into a String.
        return randomGroupName+"";
    }

    /*
        "yyyy-MM-dd HH:mm:ss" -> "2018-03-18 HH:mm:ss"
     */
    public static String makeSameDateString(String time) {
        // Only strings of the exact shape four digits, dash, two digits, dash, two digits, space,
        // then hh:mm:ss are rewritten; anything else comes back unchanged.
        String pattern = "(\\d{4}\\-\\d{2}\\-\\d{2}) (\\d{2}:\\d{2}:\\d{2})";

        if (!Pattern.matches(pattern, time)) {
            return time;
        }

        pattern = "(\\d{4}\\-\\d{2}\\-\\d{2}) (\\d{2}:\\d{2}:\\d{2})";
        // Keeps the second captured group, the clock part, and replaces the date with a constant.
        return time.replaceAll(pattern, "2018-03-18 $2");
    }

    //parse hour and minute from "yyyy-MM-dd HH:mm:ss"
    private int[] getHouMin(String time) {

        // Element 0 is the hour and element 1 the minute; a clock part of "07:05:00" gives {7, 5}.
        // A string without a space throws on index 1.
        int returnNum[] = {0, 0};

        returnNum[0] = Integer.parseInt((time.split(" ")[1]).split(":")[0]);
        returnNum[1] = Integer.parseInt((time.split(" ")[1]).split(":")[1]);

        return returnNum;
    }
}
