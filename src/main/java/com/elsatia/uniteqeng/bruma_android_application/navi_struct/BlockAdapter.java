/*
 * Drives a two-level swipeable list, with blocks as groups and devices as their children, and
 * turns each swipe action into a remote and a local change. Every action follows the same path:
 * open a dialog, build a request, send it to the mobile server with a synchronous network task
 * (and, for deletes, an MQTT command), update BlockInfoRepo and DeviceInfoRepo, then call
 * deleteListener so the owning screen reloads. The item touch helper and the delete listener are
 * supplied after construction and must be set before any action button is tapped, because every
 * handler uses them.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elsatia.uniteqeng.bruma_android_application.views.AnyOrientationCaptureActivity;
import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.DeviceInfoList;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskToServer;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogInitActionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogListener;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialog;
import com.elsatia.uniteqeng.bruma_android_application.views.TwoButtonDialogCustom;
import com.google.zxing.integration.android.IntentIntegrator;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups are always Block and children are always Device, since the constructor only accepts
 * List<Block>; the view holders expose package-private action views that this class wires up.
 */
public class BlockAdapter extends ExpandableRecyclerViewAdapter<BlockViewHolder, DeviceViewHolder> {
    private final String TAG = BlockAdapter.class.getSimpleName();
    /**
     * The application context is used only for inflating rows. Dialogs and the QR scanner need the
     * Activity in mActivity instead.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Set through setItemTouchHelperExtension; each action handler calls closeOpened on it so the
     * swiped row slides shut once its dialog is shown.
     */
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    /**
     * Fired after each completed move, rename or delete so the owner can rebuild the groups; set
     * through setOnDeleteListener.
     */
    private DeleteListener deleteListener;

    /**
     * The group list is handed to the library base class, which owns the expand and collapse state
     * and the flat positions.
     */
    public BlockAdapter(List<Block> groups, Activity activity) {
        super(groups);
        this.mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension mItemTouchHelperExtension) {
        this.mItemTouchHelperExtension = mItemTouchHelperExtension;
    }

    /**
     * Inflates from the application context, so rows take the application theme rather than the
     * Activity's.
     */
    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public BlockViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = getLayoutInflater().inflate(R.layout.nav_list_item_block, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public DeviceViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.nav_list_item_device, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Called for every child row that comes into view. The listeners are set again on each bind so
     * they capture this row's device and group, not those of a recycled holder.
     */
    @Override
    public void onBindChildViewHolder(DeviceViewHolder holder, final int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex is the position inside the group, not the flat list position, so it indexes
        // the Block's own item list.
        final Device device = ((Block) group).getItems().get(childIndex);
        holder.setDeviceName(device.getName());

        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.mActionViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move action: shows a single-choice list of block names and, on confirm,
                // reassigns the device to the chosen block.
                new TwoButtonDialogCustom.Builder()
                        .setLayoutId(R.layout.dialog_content_move_device)
                        .setDialogInitActionable(new DialogInitActionable() {
                            @Override
                            public void onInitDialog(Dialog mDialog, LinearLayout mLinearLayout) {
                                // The choice list is filled from the block repository each time
                                // the dialog opens, so it includes blocks created since the
                                // adapter was built.
                                ListView listViewChoice = mLinearLayout.findViewById(R.id.device_move_list_view);
                                BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
                                List<String> blockNameList = blockInfoRepo.getBlockNames();
                                String[] nameArray = new String[blockNameList.size()];
                                blockNameList.toArray(nameArray);
                                listViewChoice.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_single_choice, nameArray));
                            }
                        })
                        .setDialogListener(new DialogListener() {
                            @Override
                            public void onRightBtnClicked(Dialog mDialog, LinearLayout mLinearLayout) {
                                ListView listViewChoice = mLinearLayout.findViewById(R.id.device_move_list_view);
                                // Nothing checked gives -1, in which case no change is made and
                                // the dialog stays open.
                                int index = listViewChoice.getCheckedItemPosition();
                                if ( index > -1 ) {
                                    BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
                                    // Names are read again and indexed by the checked position,
                                    // relying on the same order as when the dialog was filled. For
                                    // example, with names [A, B, C] and row 1 checked, the
                                    // destination is B.
                                    List<String> blockNameList = blockInfoRepo.getBlockNames();
                                    String destBlockName = blockNameList.get(index);
                                    // Choosing the device's current block skips the server and
                                    // database work; the dialog is still dismissed below.
                                    if ( !group.getTitle().equals( destBlockName ) ) {

                                        DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
                                        // Rows are looked up by device name, and only the first
                                        // matching row goes into the request and the local update.
                                        List<DeviceInfoList> deviceList = deviceInfoRepo.getDeviceAllInfoByKey("devicename", device.getName());
                                        // mobile server에 요청
                                        String requestMsg = "";
                                        JSONObject reqData = new JSONObject();
                                        JSONArray jArray = new JSONArray();
                                        String userTag = App.getInApp("userTag");
                                        String userToken = App.getInApp("userToken");

                                        JSONObject jObject = new JSONObject();

                                        try {
                                            // key - value 로 사용가능
                                            jObject.put("tag", userTag);
                                            // Each entry carries tag, id, password, name, the
                                            // destination block and setting 100. The same shape is
                                            // used by every PUT in this class; only name or block
                                            // differ.
                                            jObject.put("deviceid", deviceList.get(0).getDeviceId());
                                            jObject.put("devicepw", deviceList.get(0).getDevicePw());
                                            jObject.put("devicename", deviceList.get(0).getDeviceName());
                                            jObject.put("block", destBlockName);
                                            jObject.put("setting", 100);
                                            jArray.put(jObject);
                                            // 배열을 넣음

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // key - value 로 사용가능

                                            reqData.put("token", userToken);
                                            // Final body shape is {"token": ..., "deviceinfo": [
                                            // {...} ]}. If put throws here, requestMsg stays empty
                                            // and the request is still sent.
                                            reqData.put("deviceinfo", jArray);

                                            requestMsg = reqData.toString();
                                            Log.d(TAG, "requestMsg: " + jArray.length() + " device(s)");


                                            // 배열을 넣음

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                        // createRunnable is called before executeSyncTask, the
                                        // order every request in this class follows. The server
                                        // request is issued before the local database is touched.
                                        NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer("https://server.example", "/device","PUT",requestMsg,"application/json");
                                        networkTaskToServer.createRunnable();
                                        networkTaskToServer.executeSyncTask();

                                        // Local block reassignment, matched by device name,
                                        // happens after the server request.
                                        deviceInfoRepo.blockUpdate(deviceList.get(0).getDeviceName(), destBlockName);
                                        // After the move, a source block with no remaining device
                                        // ids is deleted. For example, block A holding one device
                                        // moved to B leaves zero ids, so A's row is removed and no
                                        // longer appears as an empty group.
                                        List<String> ids = deviceInfoRepo.getDeviceIds(group.getTitle());
                                        if ( ids.size() < 1) {
                                            Log.d(TAG, "onRightBtnClicked: block removed " + group.getTitle());
                                            blockInfoRepo.delete(group.getTitle());
                                        }
                                        // Triggers the owner's reload so the device appears under
                                        // its new group.
                                        deleteListener.onDeleteEvent();
                                    }
                                    // Dismissal happens for any checked row, including the
                                    // same-block case that changed nothing.
                                    mDialog.dismiss();
                                }
                            }

                            @Override
                            public void onLeftBtnClicked() {

                            }
                        })
                        .build(mActivity).show();

                // Runs right after show, so the swipe menu closes while the dialog is still open.
                mItemTouchHelperExtension.closeOpened();
            }
        });
        // Rename action: checks that the new device name is not already registered, then renames
        // every row with the old name on the server and locally.
        holder.mActionViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoButtonDialogCustom.Builder()
                        .setLayoutId(R.layout.dialog_content_edit_device_name)
                        .setDialogListener(new DialogListener() {
                            @Override
                            public void onRightBtnClicked(Dialog mDialog, LinearLayout mLinearLayout) {
                                EditText inputEdit = mLinearLayout.findViewById(R.id.input_edit_device_name);
                                // Empty input takes the else branch below: the field is cleared, a
                                // hint is shown and the dialog stays open.
                                final String inputDeviceName = inputEdit.getText().toString();
                                final String oldDeviceName = device.getName();
                                Log.d(TAG, "onRightBtnClicked: " + inputDeviceName);
                                Log.d(TAG, "oldDeviceName: " + oldDeviceName);
                                if ( inputDeviceName != null && !inputDeviceName.equals("") )
                                {
                                    // 입력받은 수신기 명으로 DB 등록 확인
                                    DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
                                    JSONObject reqData = new JSONObject();
                                    JSONArray jArray = new JSONArray();
                                    // An empty id for the new name is treated as the name being
                                    // free; any other id means the name is taken.
                                    if ( deviceInfoRepo.getDeviceId(inputDeviceName).equals("") ) {
                                        // Every row carrying the old name is renamed. Each one
                                        // adds a payload entry and is updated locally inside the
                                        // loop, so the local rename happens before the server
                                        // request is sent.
                                        List<DeviceInfoList> deviceList = deviceInfoRepo.getDeviceAllInfoByKey("devicename",oldDeviceName);

                                        String userTag = App.getInApp("userTag");
                                        String userToken = App.getInApp("userToken");
                                        String requestMsg = "";
                                        for ( DeviceInfoList deviceInfo  : deviceList ) {
                                            JSONObject jObject = new JSONObject();

                                            try {
                                                // key - value 로 사용가능
                                                jObject.put("tag", userTag);
                                                jObject.put("deviceid", deviceInfo.getDeviceId());
                                                jObject.put("devicepw", deviceInfo.getDevicePw());
                                                // The new name is sent while the block is kept as
                                                // stored.
                                                jObject.put("devicename", inputDeviceName);
                                                jObject.put("block", deviceInfo.getBlock());
                                                jObject.put("setting", 100);
                                                jArray.put(jObject);
                                                // 배열을 넣음

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Local rename by the row's current name, one call per
                                            // matching row.
                                            deviceInfoRepo.deviceNameUpdate(deviceInfo.getDeviceName(), inputDeviceName);
                                        }


                                        try {
                                            // key - value 로 사용가능

                                            reqData.put("token", userToken);
                                            reqData.put("deviceinfo", jArray);

                                            requestMsg = reqData.toString();
                                            Log.d(TAG, "requestMsg: " + jArray.length() + " device(s)");


                                            // 배열을 넣음

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }



                                        NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer("https://server.example", "/device","PUT",requestMsg,"application/json");
                                        networkTaskToServer.createRunnable();
                                        networkTaskToServer.executeSyncTask();

                                        // Reload and dismiss only on a successful rename; the two
                                        // rejection branches keep the dialog open for another try.
                                        deleteListener.onDeleteEvent();
                                        mDialog.dismiss();
                                    }
                                    else {
                                        // The name belongs to another device: the input is cleared
                                        // and a hint is shown in place of the text.
                                        inputEdit.setText("");
                                        inputEdit.setHint("등록된 수신기명입니다.");
                                    }

                                }
                                else {
                                    inputEdit.setText("");
                                    inputEdit.setHint("수신기명을 입력해주세요.");
                                }

                            }

                            @Override
                            public void onLeftBtnClicked() {

                            }
                        })
                        .build(mActivity).show();

                mItemTouchHelperExtension.closeOpened();

            }
        });
        // Delete action behind a confirmation dialog; runs only when the right button is pressed.
        holder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoButtonDialog.Builder()
                        .setRightBtnAction(new Actionable() {
                            @Override
                            public void action() {
                                // DB delete device info
                                DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
                                // The id is looked up by name. An empty id means no stored device,
                                // and then nothing is sent or deleted.
                                String deviceId = deviceInfoRepo.getDeviceId( device.getName() );
                                if ( !deviceId.equals("")) {
                                    // device 삭제 mqtt 요청



                                    ElsatiaMqttManager.getInstance().sendToCommand("/" +deviceId  , "#5X0$");
                                    Log.d("mqtt", "delete SEND!!!"+ deviceId);


                                    // 요청 매개변수
                                    String requestMsg = "?deviceid="+ deviceId +"&token="+App.getInApp("userToken");
                                    Log.d("blockAdapter_request", "deviceid=" + deviceId);
                                    // 모바일 서버에 삭제 요청
                                    NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer("https://server.example", "/device","DELETE",requestMsg, "application/x-www-form-urlencoded");
                                    networkTaskToServer.createRunnable();
                                    networkTaskToServer.executeSyncTask();

                                    // The local row is removed by id only after both remote
                                    // requests are issued.
                                    deviceInfoRepo.delete(deviceId);

                                    // refresh
                                    deleteListener.onDeleteEvent();
                                }


                            }
                        })
                        .setNotifyImg(R.drawable.ic_priority_high_white)
                        .setText("디바이스를 삭제하시겠습니까?")
                        .build(mActivity).show();

                mItemTouchHelperExtension.closeOpened();
            }
        });
    }

    /**
     * Binds a block row. flatPosition is captured at bind time, so the click handler reads the
     * live position instead.
     */
    @Override
    public void onBindGroupViewHolder(final BlockViewHolder holder, final int flatPosition, final ExpandableGroup group) {
        holder.setBlockTitle(group);

        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at click time, because rows shift
                // once other groups expand or collapse, and that position is what the base class
                // needs to toggle the group.
                BlockAdapter.super.onGroupClick(holder.getAdapterPosition());
            }
        });

        // Add action: starts a QR scan for a device to register into this block.
        holder.mActionViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QR Code 등록

                IntentIntegrator integrator = new IntentIntegrator(mActivity);
                // The scan result is delivered to mActivity, not to this adapter.
                integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
                integrator.setBeepEnabled(false);
                integrator.initiateScan();
                // initiateScan only starts the scanner, so this static field holds the target
                // block's title before any scan result arrives.
                App.blockNameofCurrentDevice = group.getTitle();


                mItemTouchHelperExtension.closeOpened();
            }
        });
        // The update button opens the block rename dialog; the new name must not already exist.
        holder.mActionViewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new TwoButtonDialogCustom.Builder()
                        .setLayoutId(R.layout.dialog_content_edit_block_name)
                        .setDialogListener(new DialogListener() {
                             @Override
                             public void onRightBtnClicked(Dialog mDialog, LinearLayout mLinearLayout) {
                                 EditText inputEdit = mLinearLayout.findViewById(R.id.input_edit_block_name);
                                 String inputBlockName = inputEdit.getText().toString();
                                 Log.d(TAG, "onRightBtnClicked: " + inputBlockName);
                                 if ( inputBlockName != null && !inputBlockName.equals(""))
                                 {
                                     // 입력받은 구역명으로 DB 등록 확인
                                     BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
                                     DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();
                                     JSONObject reqData = new JSONObject();
                                     JSONArray jArray = new JSONArray();
                                     // -1 from getBlockInfo is treated as the name not being
                                     // registered yet.
                                     if ( blockInfoRepo.getBlockInfo(inputBlockName) == -1 ) {


                                         String oldBlockName = group.getTitle();
                                         // Every device in the old block is reassigned. Each adds
                                         // a payload entry and gets its local block changed inside
                                         // the loop. An empty block still sends a PUT, with an
                                         // empty deviceinfo array.
                                         List<DeviceInfoList> deviceList = deviceInfoRepo.getDeviceAllInfoByKey("block",oldBlockName);

                                         String userTag = App.getInApp("userTag");
                                         String userToken = App.getInApp("userToken");
                                         String requestMsg = "";
                                         for ( DeviceInfoList deviceInfo  : deviceList ) {
                                             JSONObject jObject = new JSONObject();

                                             try {
                                                 // key - value 로 사용가능
                                                 jObject.put("tag", userTag);
                                                 jObject.put("deviceid", deviceInfo.getDeviceId());
                                                 jObject.put("devicepw", deviceInfo.getDevicePw());
                                                 jObject.put("devicename", deviceInfo.getDeviceName());
                                                 // The new block name is sent while the device name
                                                 // is kept.
                                                 jObject.put("block", inputBlockName);
                                                 jObject.put("setting", 100);
                                                 jArray.put(jObject);
                                                 // 배열을 넣음

                                             } catch (JSONException e) {
                                                 e.printStackTrace();
                                             }

                                             deviceInfoRepo.blockUpdate(deviceInfo.getDeviceName(),inputBlockName);
                                         }


                                         try {
                                             // key - value 로 사용가능

                                             reqData.put("token", userToken);
                                             reqData.put("deviceinfo", jArray);

                                             requestMsg = reqData.toString();
                                             Log.d(TAG, "requestMsg: " + jArray.length() + " device(s)");


                                             // 배열을 넣음

                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                         }



                                         NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer("https://server.example", "/device","PUT",requestMsg,"application/json");
                                         networkTaskToServer.createRunnable();
                                         networkTaskToServer.executeSyncTask();

                                         // The block row is renamed last, after the server request
                                         // and the per-device local updates.
                                         blockInfoRepo.update(oldBlockName, inputBlockName);
                                         deleteListener.onDeleteEvent();
                                         mDialog.dismiss();
                                     }
                                     else {
                                         // The name is already taken: the input is cleared, a hint
                                         // is shown and the dialog stays open.
                                         inputEdit.setText("");
                                         inputEdit.setHint("등록된 구역명입니다.");
                                     }

                                 }
                                 else {
                                     inputEdit.setText("");
                                     inputEdit.setHint("구역명을 입력해주세요.");
                                 }


                             }

                             @Override
                             public void onLeftBtnClicked() {

                             }
                         })
                        .build(mActivity).show();

                mItemTouchHelperExtension.closeOpened();
            }
        });
        // Block delete runs at once on tap, with no confirmation dialog, and removes every device
        // in the block.
        holder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String blockName = group.getTitle();
                BlockInfoRepo blockInfoRepo = new BlockInfoRepo();
                DeviceInfoRepo deviceInfoRepo = new DeviceInfoRepo();

                // Ids are collected before any deletion because the local rows are removed only
                // after the loop.
                List<String>  deviceIds = deviceInfoRepo.getDeviceIds(blockName);

                for ( String deviceId : deviceIds ) {

                    // device 삭제 mqtt 요청



                    ElsatiaMqttManager.getInstance().sendToCommand("/" +deviceId  , "#5X0$");
                    Log.d("mqtt", "delete SEND!!!"+ deviceId);


                    // 요청 매개변수
                    String requestMsg = "?deviceid="+ deviceId +"&token="+App.getInApp("userToken");
                    Log.d("blockAdapter_request", "deviceid=" + deviceId);
                    // 모바일 서버에 삭제 요청
                    NetworkTaskToServer networkTaskToServer = new NetworkTaskToServer("https://server.example", "/device","DELETE",requestMsg, "application/x-www-form-urlencoded");
                    networkTaskToServer.createRunnable();
                    networkTaskToServer.executeSyncTask();

                }

                // Local cleanup happens after all requests: first the block row, then every device
                // row that names the block.
                blockInfoRepo.delete(blockName);
                deviceInfoRepo.deleteFromBlockName(blockName);

                deleteListener.onDeleteEvent();
            }
        });
    }

    /**
     * Delegates to the base class, which counts group rows plus the children of expanded groups.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Must be called before any action completes, since every success path calls onDeleteEvent.
     */
    public void setOnDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    private void serverUpdate( ) {

    }


}
