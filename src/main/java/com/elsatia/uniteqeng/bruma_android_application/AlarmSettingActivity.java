/*
 * Lists the stored alarm schedules, lets the user switch each on or off, delete it or open it for
 * editing, and uploads the full schedule set to the server when the screen is left. onCreate
 * prepares the formatters and calls initUI, which reads ScheduleInfoRepo, collapses adjacent rows
 * of one group into a single AlarmItem and hands the list to RecyclerViewAdapter. Row actions
 * write straight to ScheduleInfoRepo and to the shared list. backBtnAction then rereads the repo,
 * converts each time to UTC and posts everything, closing only on a success reply. Each schedule's
 * enable code keeps the on/off flag in bit 1 and the weekdays in the higher bits.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.DeviceInfoList;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskToServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSettingActivity extends AbstractActivity{

    private final String TAG = AlarmSettingActivity.class.getSimpleName();

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.image_view_back_ll) LinearLayout backViewLL;
    @BindView(R.id.image_view_back) ImageView backView;
    /**
     * All three use the same pattern: Default parses stored times in the device zone for display,
     * Local reads them in the user's saved zone, and UTC writes the form sent to the server.
     */
    SimpleDateFormat dateFormatUTC;
    SimpleDateFormat dateFormatLocal;
    SimpleDateFormat dateFormatDefault;

    RecyclerViewAdapter mAdapter;

    /**
     * initUI replaces this list and passes the same instance to the adapter, so adapter removals
     * also change it.
     */
    List<AlarmItem> list = new ArrayList<AlarmItem>();
    ScheduleInfoRepo scheduleInfoRepo;
    DeviceInfoRepo deviceInfoRepo;

    /**
     * Decides the row labels: "en" gives English text, and any other language gives Korean.
     */
    String language;
    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        locale = getResources().getConfiguration().locale;
        language = locale.getLanguage();


        scheduleInfoRepo = new ScheduleInfoRepo();
        deviceInfoRepo = new DeviceInfoRepo();

        dateFormatDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormatLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the stored zone id is unknown, TimeZone.getTimeZone falls back to GMT, so local times
        // would then be read as GMT.
        dateFormatLocal.setTimeZone(TimeZone.getTimeZone(App.getInApp("userZoneName")));

        // Must run last, because initUI uses the repos, the Default formatter and language.
        initUI();
    }//onCreate

    private void initUI() {

        list = new ArrayList<>();
        String group = "";
        String groupForRecycler = null;
        String deviceName = "";
        String blockName = "";
        // Carried across loop passes: group items also receive the last individual index seen, but
        // their rows are addressed by group name, never by this number.
        int indiv = -1;

        List<ScheduleInfoList> scheduleInfoLists = scheduleInfoRepo.getSchedule();

        if(!scheduleInfoLists.isEmpty()){
            for(ScheduleInfoList info : scheduleInfoLists){

                //group 알람의 경우
                if(info.getGroup()==null||info.getGroup().equals("null")||(info.getGroup()!=null)&&!group.equals(info.getGroup())){
                    if(info.getGroup()!=null && !info.getGroup().equals("null")) {
                        groupForRecycler = info.getGroup();
                        group = info.getGroup();
                        Log.d(TAG, "group name: " + group);
                        // When the first two characters equal BLOCK_GROUPING, the group covers a
                        // whole block, so both block and device read ALL. Otherwise the block name
                        // comes from the device of the group's first row.
                        if(group.substring(0,2).equals(AlarmEditActivity.BLOCK_GROUPING)){
                            blockName = "ALL";
                        }else{
                            deviceName = deviceInfoRepo.getDeviceName(info.getDeviceId());
                            blockName = deviceInfoRepo.getBlockNameFromDeviceName(deviceName);
                        }
                        deviceName = "ALL";
                    }else{ // 개별 디바이스 알람의 경우
                        indiv = info.getIndex();
                        // The device is found through the repo's id for this row index, not
                        // through info.getDeviceId().
                        deviceName = deviceInfoRepo.getDeviceName(scheduleInfoRepo.getId(indiv));
                        blockName = deviceInfoRepo.getBlockNameFromDeviceName(deviceName);
                    }

                    try {
                        String channel = info.getChannel();
                        String function = info.getFunction();
                        int enable = info.getEnable();

                        // The label reads "block/device/channel  function". functionToStr receives
                        // the function code with its first two characters dropped.
                        String alarmRoot = blockName+"/"+deviceName+"/"+channelToStr(channel)+"  "+functionToStr(function.substring(2));

                        // The low bit of enable is the on/off flag: 11 is on and 10 is off. The
                        // full code is kept so the weekday bits can be shown.
                        if(info.getEnable()%2 == 0){
                            list.add(new AlarmItem(dateFormatDefault.parse(info.getTime()), enable, false, alarmRoot, groupForRecycler, indiv));
                        }else{
                            list.add(new AlarmItem(dateFormatDefault.parse(info.getTime()), enable, true, alarmRoot, groupForRecycler, indiv));
                        }
                        // Reset so that following individual rows get a null group; the null group
                        // is what makes row actions use index-based repo calls.
                        groupForRecycler = null;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
            }
        }


        mAdapter = new AlarmSettingActivity.RecyclerViewAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        mAdapter.notifyDataSetChanged();
    }//initUI

    @Override
    public void onBackPressed(){
        // Hardware back simulates a tap on the on-screen back area instead of finishing directly.
        backViewLL.performClick();
    }

    @Override
    public void backBtnAction() {
        Log.d(AlarmSettingActivity.this.getClass().getSimpleName(), "back button pressed");
        JSONObject wapperObject = new JSONObject();
        JSONObject deviceObject = new JSONObject();
        JSONObject scheduleObject = new JSONObject();
        JSONArray deviceArray = new JSONArray();
        JSONArray scheduleArray = new JSONArray();

        List<ScheduleInfoList> scheduleInfoListForBack = scheduleInfoRepo.getSchedule();
        if(!scheduleInfoListForBack.isEmpty()){
            for(ScheduleInfoList schedule : scheduleInfoListForBack){
                String group = null;
                String deviceId = "";
                String channel = "";
                String time = "";
                String function = "";
                int enable = 0;

                group = schedule.getGroup();
                deviceId = schedule.getDeviceId();
                channel = schedule.getChannel();
                time = schedule.getTime();
                function = schedule.getFunction();
                enable = schedule.getEnable();
                Log.d("aws", "time: "+time);
                try {
                    // Reads the stored time as the user's zone and rewrites it in UTC. If parsing
                    // fails, the stored text is sent unconverted.
                    time = dateFormatUTC.format(dateFormatLocal.parse(time));
                    Log.d("aws", "time after: "+time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                time = makeServerTimeString(time);
                Log.d("aws", "time parse after: "+time);
                Log.d("alarm time", "send to aws:" +time);
                try {
                    deviceObject.put("deviceid", deviceId);
                    // The tag key is added only when a user tag is stored.
                    if(App.getInApp("userTag")!=null){scheduleObject.put("tag", App.getInApp("userTag"));}
                    scheduleObject.put("channel", channel);
                    scheduleObject.put("time",time);
                    scheduleObject.put("function", function);
                    scheduleObject.put("enable", enable);
                    // Individual schedules, whose group is null or "null", carry no block key.
                    if(group == null) {
                        Log.d("backBtnAction", "group name is (NULL)");
                    } else if(group.equals("null")) {
                        Log.d("backBtnAction", "group name is null");
                    } else{
                        scheduleObject.put("block", group);
                    }

                    // Each schedule gets its own device entry with a one-element schedule array,
                    // so one device id can appear several times in deviceArray.
                    scheduleArray.put(scheduleObject);
                    deviceObject.put("schedule",scheduleArray);
                    deviceArray.put(deviceObject);
                    // Fresh objects are needed because put on the old ones would change entries
                    // already added to deviceArray.
                    deviceObject = new JSONObject();
                    scheduleArray = new JSONArray();
                    scheduleObject = new JSONObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // With no schedules stored, every known device is sent with an empty schedule array,
            // so the server receives an empty list for each device.
            List<DeviceInfoList> deviceIdListAlram = deviceInfoRepo.getDeviceAllInfo();
            if(!deviceIdListAlram.isEmpty()){
                for(DeviceInfoList deviceIdName : deviceIdListAlram){
                    String deviceId = deviceIdName.getDeviceId();
                    try {
                        deviceObject.put("deviceid", deviceId);
                        deviceObject.put("schedule", scheduleArray);
                        deviceArray.put(deviceObject);
                        deviceObject = new JSONObject();
                        scheduleArray = new JSONArray();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        String return_message = null;
        String user_token = "";
        // An empty token is sent when none is stored.
        if(App.getInApp("userToken")!=null) {
            user_token = App.getInApp("userToken");
        }

        try {
            wapperObject.put("token", user_token);
            wapperObject.put("scheduleinfo", deviceArray);
            Log.d(TAG, "wapperObject scheduleinfo: "+deviceArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("aws", "request scheduleinfo: "+deviceArray.toString());
        NetworkTaskToServer networkTaskEachDevice = new NetworkTaskToServer("https://schedule-server.example", "/schedule", "POST", wapperObject.toString(), "application/json");

        deviceArray = new JSONArray();
        deviceObject = new JSONObject();
        // createRunnable must come before executeSyncTask, which waits for the reply on this
        // thread before getResponseMessage is read.
        networkTaskEachDevice.createRunnable();
        networkTaskEachDevice.executeSyncTask();
        String result = networkTaskEachDevice.getResponseMessage();
        try {
            // A reply that is not JSON, or has no message key, leaves return_message null, so the
            // screen stays open.
            JSONObject object = new JSONObject(result);

            return_message= object.getString("message");
            Log.d("aws", object.getString("message") );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if("success".equals(return_message)){
            finish();
        }
    }

    @OnClick(R.id.button_add)
    public void onAddClick() {
        Intent intent= new Intent(this.getApplicationContext(), AlarmEditActivity.class);
        startActivity(intent);
        // The list screen closes, so it is not left behind the editor.
        finish();
    }

    @OnClick(R.id.button_edit)
    public void onEditClick() {
        // Every item is flipped together, so all rows are in the same mode: remove and edit
        // buttons shown, toggle hidden.
        for(AlarmItem item : mAdapter.items){
            item.edit = !item.edit;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_alarm_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.alarm_edit_title;
    }

    /**
     * One list row: an individual schedule, where group is null and dbNum is the repo index, or a
     * whole group named by group.
     */
    class AlarmItem {
        private boolean edit = false;
        private Date time;
        /**
         * Holds the full enable code: bit 1 is the on/off flag and the higher bits are weekdays;
         * the toggle listener updates it in place.
         */
        private int date;
        private String alarmRoot;
        private String group;
        private int dbNum = -1;
        private boolean enabled;

        AlarmItem(Date time, int date, boolean enabled, String alarmRoot, String group, int dbNum){
            this.time = time;
            this.date = date;
            this.enabled = enabled;
            this.alarmRoot = alarmRoot;
            this.group = group;
            this.dbNum = dbNum;
        }

        /**
         * Returns the group name, or null for an individual row.
         */
        public String getGroup(){
            if(this.group!=null){
                return group;
            }else{
                return null;
            }
        }

        /**
         * Returns dbNum unchanged; -1 is kept only until initUI has seen an individual row.
         */
        public int getDbNum() {
            if(this.dbNum!=-1){
                return this.dbNum;
            }else{
                return -1;
            }
        }
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * The same list instance as the activity's list, so removals here are seen there.
         */
        private List<AlarmItem> items;

        RecyclerViewAdapter(List<AlarmItem> items){
            if(items == null) {
                throw new IllegalArgumentException("data must not be null");
            }
            this.items = items;
        }


        public final class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_clock) TextView clock;
            @BindView(R.id.item_am_pm) TextView amPm;
            @BindView(R.id.item_remove) ImageView remove;
            @BindView(R.id.item_remove_ll) LinearLayout removeLL;
            @BindView(R.id.item_button_edit) Button editButton;
            @BindView(R.id.item_linear_layout) LinearLayout linearLayout;
            @BindView(R.id.item_alarm_root) TextView alarmRoot;
            @BindView(R.id.item_toggle) ToggleButton toggleButton;
            @BindView(R.id.mon_chk) CheckBox monChk;
            @BindView(R.id.tue_chk) CheckBox tueChk;
            @BindView(R.id.wed_chk) CheckBox wedChk;
            @BindView(R.id.thur_chk) CheckBox thurChk;
            @BindView(R.id.fri_chk) CheckBox friChk;
            @BindView(R.id.sat_chk) CheckBox satChk;
            @BindView(R.id.sun_chk) CheckBox sunChk;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick({R.id.item_clock, R.id.item_am_pm, R.id.item_linear_layout})
            public void onClick() {

            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int dateCode;
            final String group;
            final int dbIndex;
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Edit mode shows the remove and edit controls and hides the toggle; normal mode does
            // the reverse.
            itemViewHolder.removeLL.setVisibility(items.get(position).edit?View.VISIBLE : View.GONE);
            itemViewHolder.editButton.setVisibility(items.get(position).edit?View.VISIBLE : View.GONE);
            itemViewHolder.toggleButton.setVisibility(items.get(position).edit?View.GONE : View.VISIBLE);

            // Formatted in the default locale, so the marker is locale text: the English or Korean
            // morning marker gives AM, and anything else gives PM. The clock shows only the hh:mm
            // part.
            String time = new SimpleDateFormat("hh:mm a").format(items.get(position).time);
            String[] timeParsed = time.split(" ");
            String alarmRoot = items.get(position).alarmRoot;
            dateCode = items.get(position).date;
            group = items.get(position).group;
            dbIndex = items.get(position).dbNum;

            if(timeParsed[timeParsed.length-1].equals("오전")||timeParsed[timeParsed.length-1].equals("AM")){
                itemViewHolder.amPm.setText("AM");
            }else{
                itemViewHolder.amPm.setText("PM");
            }
            itemViewHolder.clock.setText(timeParsed[0]);
            Log.d(TAG, "onBindViewHolder_date code: "+dateCode);

            // All boxes are cleared first, because a recycled holder still shows the previous
            // row's checks.
            itemViewHolder.monChk.setChecked(false);
            itemViewHolder.tueChk.setChecked(false);
            itemViewHolder.wedChk.setChecked(false);
            itemViewHolder.thurChk.setChecked(false);
            itemViewHolder.friChk.setChecked(false);
            itemViewHolder.satChk.setChecked(false);
            itemViewHolder.sunChk.setChecked(false);

            // weekday bits: sun 128, sat 64, fri 32, thu 16, wed 8, tue 4, mon 2
            int dateCodeTemp = 0;
            dateCodeTemp = dateCode;

            // The weekday bits are peeled from the top down. For code 11, every test fails until
            // 11/8==1, which checks Wednesday and leaves 3; 3/4 is 0, then 3/2==1 checks Monday.
            // The remaining 1 is the on/off flag.
            if(dateCodeTemp/128==1){
                itemViewHolder.sunChk.setChecked(true);
                dateCodeTemp -= 128;
            }
            if(dateCodeTemp/64==1){
                itemViewHolder.satChk.setChecked(true);
                dateCodeTemp -= 64;
            }
            if(dateCodeTemp/32==1){
                itemViewHolder.friChk.setChecked(true);
                dateCodeTemp -= 32;
            }
            if(dateCodeTemp/16==1){
                itemViewHolder.thurChk.setChecked(true);
                dateCodeTemp -= 16;
            }
            if(dateCodeTemp/8==1){
                itemViewHolder.wedChk.setChecked(true);
                dateCodeTemp -= 8;
            }
            if(dateCodeTemp/4==1){
                itemViewHolder.tueChk.setChecked(true);
                dateCodeTemp -= 4;
            }
            if(dateCodeTemp/2==1){
                itemViewHolder.monChk.setChecked(true);
            }

            itemViewHolder.alarmRoot.setText(alarmRoot);
            itemViewHolder.linearLayout.setEnabled(items.get(position).enabled);
            itemViewHolder.clock.setEnabled(items.get(position).enabled);
            itemViewHolder.amPm.setEnabled(items.get(position).enabled);
            itemViewHolder.alarmRoot.setEnabled(items.get(position).enabled);
            // the listener of the row this holder showed before must not hear the new row's state
            itemViewHolder.toggleButton.setOnCheckedChangeListener(null);
            itemViewHolder.toggleButton.setChecked(items.get(position).enabled);
            itemViewHolder.monChk.setEnabled(items.get(position).enabled);
            itemViewHolder.tueChk.setEnabled(items.get(position).enabled);
            itemViewHolder.wedChk.setEnabled(items.get(position).enabled);
            itemViewHolder.thurChk.setEnabled(items.get(position).enabled);
            itemViewHolder.friChk.setEnabled(items.get(position).enabled);
            itemViewHolder.satChk.setEnabled(items.get(position).enabled);
            itemViewHolder.sunChk.setEnabled(items.get(position).enabled);

            itemViewHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean onOff) {
                    // Flips the low bit by arithmetic: switching on adds 1, so 10 becomes 11, and
                    // switching off subtracts 1. It relies on the stored bit matching the toggle's
                    // previous state.
                    int enableInt = items.get(position).date;
                    String groupName = group;
                    int indiv = dbIndex;
                    if(onOff ==true){
                        enableInt += 1;
                    }else{
                        enableInt -= 1;
                    }
                    items.get(position).date = enableInt;
                    items.get(position).enabled = onOff;

                    // A null group updates the single schedule by index; otherwise every schedule
                    // in the group is updated by name.
                    if(groupName == null){
                        scheduleInfoRepo.scheduleUpdateEnable(indiv, enableInt);
                    }else{
                        scheduleInfoRepo.scheduleUpdateEnable(groupName, enableInt);
                    }


                    itemViewHolder.linearLayout.setEnabled(onOff);
                    itemViewHolder.clock.setEnabled(onOff);
                    itemViewHolder.amPm.setEnabled(onOff);
                    itemViewHolder.alarmRoot.setEnabled(onOff);
                    itemViewHolder.monChk.setEnabled(onOff);
                    itemViewHolder.tueChk.setEnabled(onOff);
                    itemViewHolder.wedChk.setEnabled(onOff);
                    itemViewHolder.thurChk.setEnabled(onOff);
                    itemViewHolder.friChk.setEnabled(onOff);
                    itemViewHolder.satChk.setEnabled(onOff);
                    itemViewHolder.sunChk.setEnabled(onOff);
                }
            });


            itemViewHolder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletes from the repo first, addressed the same way as the toggle, and then
                    // drops the row from the shared list.
                    String groupName = group;
                    Log.d(TAG, "groupName: "+groupName);
                    int indiv = dbIndex;
                    Log.d(TAG, "indiv: "+indiv);

                    if(groupName == null){
                        Log.d(TAG, "delete: dbIndex");
                        scheduleInfoRepo.deleteSchedule(indiv);
                    }
                    else{
                        Log.d(TAG, "delete: group");
                        Log.d(TAG, "delete-group: "+groupName);
                        scheduleInfoRepo.deleteSchedule(groupName);
                    }

                    items.remove(position);
                    // All rows are redrawn, so every holder rebinds with listeners that capture
                    // the new positions.
                    notifyDataSetChanged();
                }
            });

            itemViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String groupName = group;
                    Log.d(TAG, "groupName: "+groupName);
                    int indiv = dbIndex;
                    Log.d(TAG, "indiv: "+indiv);
                    Intent intent = new Intent(AlarmSettingActivity.this,AlarmEditActivity.class);
                    // AlarmEditActivity learns from EDIT_TYPE whether the extra holds an index or
                    // a group name.
                    if(groupName == null){
                        intent.putExtra(AlarmEditActivity.EDIT_TYPE,AlarmEditActivity.EDIT_TYPE_INDIV);
                        intent.putExtra(AlarmEditActivity.INDIV_INFO, indiv);
                    }else{
                        intent.putExtra(AlarmEditActivity.EDIT_TYPE,AlarmEditActivity.EDIT_TYPE_GROUP);
                        intent.putExtra(AlarmEditActivity.GROUP_INFO, groupName);
                    }
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    /**
     * Maps channel codes "1" to "4" to single-blind labels and "5" to all blinds. Any other code
     * gives an empty string.
     */
    private String channelToStr(String channel) {
        String channelStr = "";
        if (language.equals("en")){

            switch (channel){
                case "1":
                    channelStr = "1st Blind ";
                    break;
                case "2":
                    channelStr = "2nd Blind ";
                    break;
                case "3":
                    channelStr = "3rd Blind ";
                    break;
                case "4":
                    channelStr = "4th Blind ";
                    break;
                case "5":
                    channelStr = "All Blinds";
                    break;
            }
        } else {

            switch (channel){
                case "1":
                    channelStr = "블라인드 1";
                    break;
                case "2":
                    channelStr = "블라인드 2";
                    break;
                case "3":
                    channelStr = "블라인드 3";
                    break;
                case "4":
                    channelStr = "블라인드 4";
                    break;
                case "5":
                    channelStr = "전체 블라인드";
                    break;
            }
        }

        return channelStr;
    }
    /**
     * Expects the function code without its first two characters, for example "U0$". An unmatched
     * code gives an empty string.
     */
    private String functionToStr(String function) {
        String functionStr = "";
        if (language.equals("en")){

            switch (function){
                case "U0$":
                    functionStr = "Highest";
                    break;
                case "D0$":
                    functionStr = "Lowest";
                    break;
                case "G1$":
                    functionStr = "PL 1";
                    break;
                case "G2$":
                    functionStr = "PL 2";
                    break;
                case "G3$":
                    functionStr = "Lowest";
                    break;
                case "G4$":
                    functionStr = "PL 3";
                    break;
            }
        } else {

            switch (function){
                case "U0$":
                    functionStr = "최상단";
                    break;
                case "D0$":
                    functionStr = "최하단";
                    break;
                case "G1$":
                    functionStr = "선호높이 1";
                    break;
                case "G2$":
                    functionStr = "선호높이 2";
                    break;
                case "G3$":
                    functionStr = "최하단";
                    break;
                case "G4$":
                    functionStr = "선호높이 3";
                    break;
            }
        }
        return functionStr;
    }


    /**
     * Turns a "date time" string into the server form "dateTtime.000Z" by regex substitution. Any
     * string that does not match exactly, such as an unconverted time after a failed parse in
     * backBtnAction, is returned unchanged.
     */
    public String makeServerTimeString(String time) {
        String regex = "(\\d{4}\\-\\d{2}\\-\\d{2}) (\\d{2}:\\d{2}:\\d{2})";
        String substitution = "$1"+"T"+"$2"+".000Z";
        String parsingTime = "";
        boolean correctFormat = Pattern.matches(regex, time);

        if(correctFormat){
            parsingTime = time.replaceAll(regex, substitution);
        }else{
            parsingTime = time;
        }

        return parsingTime;
    }

}
