/*
 * Turns a list of DeviceInfoBean records into list rows for seven sensor parameter classes. Each
 * row shows a name, a state text, low-battery and tamper warnings and an icon, all taken from the
 * device's status bit field and its link flag. getItemViewType picks a case from the runtime class
 * of the device parameter, and getView inflates or recycles a row and applies that case. The
 * shared editMode flag decides whether red state texts appear or delete and rename controls show
 * instead. Delete and rename taps open a MessageDialog kept in one field, and confirmed choices go
 * back to the owning SecurityFragment.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.SecurityFragment;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorMotionBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SensorSmokeBean;
import owon.sdk.entity.z_SensorVibrationBean;
import owon.sdk.entity.z_SensorWaterBean;
import owon.sdk.util.InputValidator;

/**
 * Adapter whose view-type numbering (0 to 6) must stay in step across getItemViewType,
 * getViewTypeCount, the switch cases in getView and the order of the offline icon array.
 */
public class SecurityDeviceAdapter extends BaseAdapter {
    /**
     * Host activity of the fragment. It is used to inflate rows and dialog content, to read string
     * resources and to show toasts and dialogs.
     */
    private Context context;
    //列表数据
    private List<DeviceInfoBean> devices;
    //编辑模式
    private boolean editMode;
    //接口回调
    SecurityFragment callback;
    //对话框
    MessageDialog dialog;
    /**
     * Read only in the motion case. When true, extra checks run after the normal ones and may
     * replace the state text with stolen, tamper or low-battery text. It stays false unless other
     * code changes it.
     */
    boolean stolenMode=false;

    /**
     * Keeps the fragment twice: once as the source of the context and once as the callback that
     * receives delete and rename requests. The list is stored by reference, so later changes to it
     * show up on the next refresh.
     */
    public SecurityDeviceAdapter(SecurityFragment activity, List<DeviceInfoBean> devices, boolean editMode) {
        // Fragment.getActivity returns null while the fragment is not attached, so the adapter
        // must be built after attachment or every inflate and string lookup will fail.
        this.context = activity.getActivity();
        this.devices = devices;
        this.editMode = editMode;
        this.callback = activity;
    }

    /**
     * Only stores the flag. Rows keep their old layout until the caller triggers a refresh such as
     * notifyDataSetChanged, which makes getView run again with the new mode.
     */
    public void setEditMode(boolean mode){
        this.editMode = mode;
    }

    @Override
    public int getCount() {
        // Row count follows the stored list directly. A null list throws here, and an empty list
        // yields no rows.
        return devices.size();
    }
    /**
     * Swaps the backing list without notifying the view. The caller must request a refresh
     * afterwards, or the view may ask for positions that no longer match.
     */
    public void setDevices(List<DeviceInfoBean> devices) {
        this.devices = devices;
    }
    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the DeviceInfoBean. Code that needs the device has to
        // index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 获取当前数据的类型
    @Override
    public int getItemViewType(int position) {
        // Maps the runtime class of getDeviceParameter() to a view type in the range 0 to 6. This
        // number both selects the switch case in getView and indexes the offline icon array.
        int index = -1;

        // The checks run in a fixed order and the first instanceof match wins. A parameter of,
        // say, z_SensorGasBean falls through the first four tests and gets type 4.
        if (devices.get(position).getDeviceParameter() instanceof z_SensorDoorBean) {
            index = 0;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorMotionBean) {
            index = 1;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorSmokeBean) {
            index = 2;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorWaterBean) {
            index = 3;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorGasBean) {
            index = 4;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorSOSTriggerBean) {
            index = 5;
        } else if (devices.get(position).getDeviceParameter() instanceof z_SensorVibrationBean) {
            index = 6;
        }else {
            // Any parameter class not listed, including a null parameter (instanceof is false for
            // null), is given type 0 and is treated like the first case.
            index = 0;
        }
        return index;
    }

    // ViewType的取值范围
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, 0 through 6. The
        // framework uses it to keep one recycle pool per type and rejects larger type values.
        return 7;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The bean is final so that the click listeners created below can capture it. Each
        // listener acts on the device of the position it was bound for.
        final DeviceInfoBean device = devices.get(position);
        // Type is computed once per call and reused both for the switch and as the index into the
        // offline icon array.
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A null convertView means a fresh row: the holder is built, and listeners are attached
        // once after the switch. Otherwise the holder is reused and every case rebinds its own
        // listeners.
        if (v == null) {
            holder = new ViewHolder();
            // All seven types share one layout, so only text, colours, visibility and icon differ
            // between them. Inflating with a null parent means the layout's root layout parameters
            // are not applied against the list.
            v = LayoutInflater.from(context).inflate(R.layout.z_security_content_total, null);
            holder.nameText = (TextView) v.findViewById(R.id.security_device_name);
            holder.nameText.setTag(position);
            holder.deleteButton = (LinearLayout) v.findViewById(R.id.ha_delete);
            holder.deleteButton.setTag(position);
            holder.stateText = (TextView) v.findViewById(R.id.security_state);
            holder.stateText.setTag(position);
            holder.disassembledText = (TextView) v.findViewById(R.id.security_disassembled);
            holder.disassembledText.setTag(position);
            holder.lowBatteryText = (TextView) v.findViewById(R.id.security_low_battery);
            holder.lowBatteryText.setTag(position);
            holder.iconView = (TextView) v.findViewById(R.id.security_icon);
            holder.iconView.setTag(position);
            holder.dividingLine = v.findViewById(R.id.dividing_line);
            holder.dividingLine.setTag(position);
            holder.normalLayout = v.findViewById(R.id.normal_modle);
            holder.normalLayout.setTag(position);
            holder.editLayout = v.findViewById(R.id.edit_modle);
            holder.editLayout.setTag(position);
            holder.renameText = v.findViewById(R.id.security_rename);
            holder.renameText.setTag(position);
            holder.setIconText = v.findViewById(R.id.security_set_icon);
            holder.setIconText.setTag(position);

            // Sets a base colour from the link flag: white when linked, gray when offline. The
            // switch below overwrites it with white or red whenever it writes a state text, so the
            // gray stays only where no state text is written.
            if(device.isLinkStatus()) {
                holder.stateText.setTextColor(Color.WHITE);
            }else {
                holder.stateText.setTextColor(Color.rgb(0x7d,0x7d,0x7d));//设备掉线
            }

            // Stores the holder on the row so that a recycled row can fetch its child views
            // without calling findViewById again.
            v.setTag(holder);
            // Edit mode shows the delete button, divider and edit controls and hides the normal
            // area. The normal mode does the reverse. Each of the four views is set explicitly in
            // both branches, so no earlier state leaks through.
            if(editMode){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.dividingLine.setVisibility(View.VISIBLE);
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);

                // Rename is offered only for linked devices. The rename click handler checks the
                // same flag again at click time.
                if(device.isLinkStatus()){
                    holder.renameText.setVisibility(View.VISIBLE);
                }else{
                    holder.renameText.setVisibility(View.GONE);
                }


            }else{
                holder.deleteButton.setVisibility(View.GONE);
                holder.dividingLine.setVisibility(View.GONE);
                holder.editLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
            }

            // The body of each case matches the bit checks of the recycled branch further down. A
            // change in how a status is shown must be made in both places.
            switch (type) {
                //门
                case 0:
                    holder.nameText.setText(device.getName());
                    // Status bit layout used in every case: bits 0 and 1 (mask 0x3) mark an alarm,
                    // bit 2 (0x4) marks tampering, bit 3 (0x8) marks low battery. For example,
                    // status 0x9 has bits 0 and 3 set, giving the open state plus the low-battery
                    // warning.
                    Integer status0 = ((z_SensorDoorBean) device.getDeviceParameter()).getStatus();
                    // Either low bit being set counts as an alarm. Values 1, 2 and 3 all give the
                    // open text and icon. The state text turns red only outside edit mode, but the
                    // icon changes in both modes.
                    if ((status0 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_open);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_open);
                    }
                    else if ((status0 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_close);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_close);
                    }
                    // A value of 0x8 means the low-battery bit is set whatever the other bits
                    // hold. Status 0xC, for example, shows both the battery and the tamper
                    // warnings.
                    if ((status0 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    // Tamper bit check. Status 0x4 alone shows the closed state with the red
                    // tamper text beneath it.
                    if ((status0 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }


                    break;
                //人体 
                case 1:
                    holder.nameText.setText(device.getName());
                    // Same bit layout as the first case. An alarm here switches the icon between
                    // the moving and static drawables.
                    Integer status1 = ((z_SensorMotionBean) device.getDeviceParameter()).getStatus();
                    // Any non-zero value in the two low bits selects the red detected text. Zero
                    // selects the white clear text and the static icon.
                    if ((status1 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_intruder_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                    }
                    else if ((status1 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_static);
                    }


                    if ((status1 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status1 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }

                    // These checks run after the normal ones and write into stateText instead of
                    // the separate warning views. When more than one matches, the last one wins.
                    // Status 0xF, for instance, ends with the low-battery text in the state line.
                    if(stolenMode){
                        // Unlike the alarm test above, this needs both low bits set. Status 0x1 or
                        // 0x2 gives the detected text but not the stolen text.
                        if ((status1 & 0x3) == 0x3){
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.device_being_stolen));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);

                        }
                        // Each of these checks also sets the moving icon, so in this mode any
                        // tamper or battery bit turns the icon to moving even when bits 0 and 1
                        // are clear.
                        if ((status1 & 0x4) == 0x4){
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.device_being_disassembled));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                        }
                        // The low-battery text is written last, so it takes over the state line
                        // from the stolen or tamper text when the 0x8 bit is also set.
                        if ((status1 & 0x8) == 0x8) {
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.low_battey));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                        }
                    }


                    break;
                //烟雾
                case 2:
                    holder.nameText.setText(device.getName());
                    // From here on, the alarm branch leaves the icon alone. A single fixed icon is
                    // set after the warning checks.
                    Integer status2 = ((z_SensorSmokeBean) device.getDeviceParameter()).getStatus();
                    // Only the texts change with the alarm bits here. Status 0x2 outside edit mode
                    // gives the red detected text, and 0x0 gives white clear text.
                    if ((status2 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_smoke_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status2 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status2 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status2 & 0x4) == 0x4 ){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // The icon is fixed for this type and does not depend on the status. The
                    // offline check after the switch may still replace it.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_smoke);


                    break;
                //水
                case 3:
                    holder.nameText.setText(device.getName());
                    // Same structure as the previous case with its own detected text. The icon
                    // again does not depend on the alarm bits.
                    Integer status3 = ((z_SensorWaterBean) device.getDeviceParameter()).getStatus();
                    if ((status3 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_water_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status3 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status3 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status3 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // Fixed icon for this type. It is set after the warnings, and the offline
                    // check after the switch can override it.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_water);


                    break;
                //天然气 
                case 4:
                    holder.nameText.setText(device.getName());
                    // Same handling as the two cases above: the alarm bits change only the state
                    // text and colour.
                    Integer status4 = ((z_SensorGasBean) device.getDeviceParameter()).getStatus();
                    if ((status4 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_gas_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status4 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status4 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status4 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // Fixed icon for this type, replaced after the switch when the device is
                    // offline.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_gas);


                    break;
                //sos触发器
                case 5:
                    holder.nameText.setText(device.getName());
                    // Both alarm branches below set the same drawable, so for this type only the
                    // text and colour reflect the alarm bits.
                    Integer status5 = ((z_SensorSOSTriggerBean) device.getDeviceParameter()).getStatus();
                    if ((status5 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_sos_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.sos_normal);
                    }
                    else if ((status5 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.sos_normal);
                    }
                    if ((status5 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status5 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }


                    break;
                //震动
                case 6:
                    holder.nameText.setText(device.getName());
                    // Alarm bits choose between two icons here, alarm and normal, in the same way
                    // as the first two cases.
                    Integer status6 = ((z_SensorVibrationBean) device.getDeviceParameter()).getStatus();
                    if ((status6 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_vibration_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.vibration_alarm);
                    }
                    else if ((status6 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.vibration_normal);
                    }
                    if ((status6 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status6 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    break;

                // Not reached, because getItemViewType only returns 0 to 6 and each value has its
                // own case.
                default:
                    break;
            }
            // Runs after the switch so that the offline icon replaces any status icon set above.
            // The array order must match the type numbers. For example, type 4 indexes the fifth
            // entry, the gas offline drawable, and a type outside 0 to 6 would throw an index
            // error.
            if(!device.isLinkStatus()){
                int[] disconnectedIcons = {R.drawable.z_ha_list_door_disconection, R.drawable.z_ha_list_motion_disconection,
                        R.drawable.z_ha_list_smoke_disconection, R.drawable.z_ha_list_water_disconection,
                        R.drawable.z_ha_list_gas_disconection, R.drawable.sos_disconnected, R.drawable.vibration_disconnected};
                holder.iconView.setBackgroundResource(disconnectedIcons[type]);
            }
            // Bound only when the row is first built. On recycled rows the switch cases below
            // rebind all three listeners, so a click always refers to the device now shown.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeDevice(device);
                }
            });
            holder.renameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the listener can outlive a mode change.
                    // If the adapter has left edit mode or the device is offline, the tap does
                    // nothing.
                    if(editMode && device.isLinkStatus()) {
                        renameDevice(device, device.getName());
                    }
                }
            });
            holder.setIconText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(context,"set icon");
                }
            });
        }else{
            // A recycled row may have shown another device or mode, so the edit-mode visibility
            // and every case's texts, icons and listeners are applied again.
            holder = (ViewHolder) v.getTag();
            if(editMode){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.dividingLine.setVisibility(View.VISIBLE);
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
            }else{
                holder.deleteButton.setVisibility(View.GONE);
                holder.dividingLine.setVisibility(View.GONE);
                holder.editLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
            }
            // Each case repeats the first-branch logic and also sets its own offline icon and
            // listeners inside the case rather than after the switch.
            switch (type) {
                //门
                case 0:
                    holder.nameText.setText(device.getName());
                    Integer status0 = ((z_SensorDoorBean) device.getDeviceParameter()).getStatus();
                    // Same bit tests as in the fresh-row branch. Status 0x3, for example, shows
                    // the red open text outside edit mode and the open icon in both modes.
                    if ((status0 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_open);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_open);
                    }
                    else if ((status0 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_close);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_close);
                    }
                    if ((status0 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status0 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    DeviceInfoDao.getInstance(context);
                    // Placed after the status icon so that an offline device always shows the
                    // disconnected drawable, whatever its status bits say.
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_disconection);
                    }
                    // New listener objects capture the current device and replace those bound for
                    // the row's earlier occupant.
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });

                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()){
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //人体 
                case 1:
                    holder.nameText.setText(device.getName());
                    // Motion handling for recycled rows, matching the fresh-row branch, including
                    // the stolen-mode overrides below.
                    Integer status1 = ((z_SensorMotionBean) device.getDeviceParameter()).getStatus();
                    if ((status1 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_intruder_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                    }
                    else if ((status1 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_static);
                    }
                    if ((status1 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status1 & 0x4) == 0x4) {
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }

                    // Same override order as in the fresh-row branch: stolen, then tamper, then
                    // low battery, with the last match taking the state line.
                    if(stolenMode){
                        if ((status1 & 0x3) == 0x3){
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.device_being_stolen));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);

                        }
                        if ((status1 & 0x4) == 0x4){
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.device_being_disassembled));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                        }
                        if ((status1 & 0x8) == 0x8) {
                            if(!editMode) {
                                holder.stateText.setText(context.getResources().getString(R.string.low_battey));
                                holder.stateText.setTextColor(Color.RED);
                            }
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_move);
                        }
                    }

                    DeviceInfoDao.getInstance(context);
                    // The offline icon is applied after the stolen-mode icon changes, so it wins
                    // over the moving icon.
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_disconection);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            removeDevice(device);
                        }
                    });
                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()){
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //烟雾
                case 2:
                    holder.nameText.setText(device.getName());
                    Integer status2 = ((z_SensorSmokeBean) device.getDeviceParameter()).getStatus();
                    if ((status2 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_smoke_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status2 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status2 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }

                    if ((status2 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // The fixed icon is set first and the offline check right after, so only
                    // linked devices keep the normal drawable.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_smoke);
                    DeviceInfoDao.getInstance(context);
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_smoke_disconection);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });
                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()){
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //水
                case 3:
                    holder.nameText.setText(device.getName());
                    // Recycled handling for this type mirrors the fresh-row case, including the
                    // fixed icon that is overridden when the device is offline.
                    Integer status3 = ((z_SensorWaterBean) device.getDeviceParameter()).getStatus();
                    if ((status3 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_water_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status3 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status3 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                            holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status3 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // Fixed icon, then the offline override below, in the same order as in the
                    // previous case.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_water);
                    DeviceInfoDao.getInstance(context);
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_water_disconection);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });

                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()) {
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //天然气 
                case 4:
                    holder.nameText.setText(device.getName());
                    // Gas-type recycled handling. The alarm bits affect only the text and colour,
                    // as in the fresh-row branch.
                    Integer status4 = ((z_SensorGasBean) device.getDeviceParameter()).getStatus();
                    if ((status4 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_gas_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                    }
                    else if ((status4 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                    }
                    if ((status4 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status4 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }
                    // Fixed icon for this type, followed by the offline replacement.
                    holder.iconView.setBackgroundResource(R.drawable.z_ha_list_gas);
                    DeviceInfoDao.getInstance(context);
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.z_ha_list_gas_disconection);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });
                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()) {
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //sos触发器
                case 5:
                    holder.nameText.setText(device.getName());
                    // Both alarm branches use the same drawable here, so only the offline check
                    // below changes this type's icon.
                    Integer status5 = ((z_SensorSOSTriggerBean) device.getDeviceParameter()).getStatus();
                    if ((status5 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_sos_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.sos_normal);
                    }
                    else if ((status5 & 0x3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.sos_normal);
                    }
                    if ((status5 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }
                    if ((status5 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }

                    // Replaces the shared icon with the disconnected drawable for offline devices.
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.sos_disconnected);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });

                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()) {
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                //震动
                case 6:
                    holder.nameText.setText(device.getName());
                    // The alarm and normal icons are chosen by the two low bits, as in the
                    // fresh-row branch.
                    Integer status6 = ((z_SensorVibrationBean) device.getDeviceParameter()).getStatus();
                    if ((status6 & 3) != 0){
                        if(!editMode) {
                            holder.stateText.setText(R.string.security_vibration_detected);
                            holder.stateText.setTextColor(Color.RED);
                        }
                        holder.iconView.setBackgroundResource(R.drawable.vibration_alarm);
                    }
                    else if ((status6 & 3) == 0){
                        holder.stateText.setText(R.string.security_clear);
                        holder.stateText.setTextColor(Color.WHITE);
                        holder.iconView.setBackgroundResource(R.drawable.vibration_normal);
                    }
                    if ((status6 & 0x8) == 8){
                        if(!editMode) {
                            holder.lowBatteryText.setVisibility(View.VISIBLE);
                            holder.lowBatteryText.setTextColor(Color.RED);
                            holder.lowBatteryText.setText(context.getResources().getString(R.string.low_battey));
                        }
                    }else{
                        holder.lowBatteryText.setVisibility(View.GONE);
                    }

                    if ((status6 & 0x4) == 0x4){
                        if(!editMode) {
                            holder.disassembledText.setVisibility(View.VISIBLE);
                            holder.disassembledText.setTextColor(Color.RED);
                            //被拆
                            holder.disassembledText.setText(context.getResources().getString(R.string.device_being_disassembled));
                        }
                    }else{
                        holder.disassembledText.setVisibility(View.GONE);
                    }

                    // Offline override for this type, applied after the alarm-dependent icon.
                    if(!device.isLinkStatus()){
                        holder.iconView.setBackgroundResource(R.drawable.vibration_disconnected);
                    }
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDevice(device);
                        }
                    });

                    holder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editMode && device.isLinkStatus()) {
                                renameDevice(device, device.getName());
                            }
                        }
                    });
                    holder.setIconText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(context,"set icon");
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // The same row object is returned whether it was inflated or recycled, now filled in for
        // this position.
        return v;
    }


    /**
     * 删除设备弹窗
     * */
    private void removeDevice(final DeviceInfoBean device) {

        // Closes any dialog still open before the field is overwritten, so at most one adapter
        // dialog is shown and the field always refers to the latest.
        dismissDialog();
        dialog = new MessageDialog(context);
        // Shows a one-line confirmation built from a string resource. Nothing is deleted until the
        // confirm button is pressed.
        dialog.showSingleLineMessage(context, context.getString(R.string.text_remove_confirm));
        // Cancel only closes the dialog. The device and the list are left as they are.
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // On confirm the device goes to the fragment's selectDevice. The adapter does not remove
        // the entry from its own list, so the caller must update the list and refresh.
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除命令
                callback.selectDevice(device);
                // Closed after the callback returns, so an exception in selectDevice would leave
                // the dialog open.
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * 重命名弹窗
     * */
    private void renameDevice(final DeviceInfoBean device, String name) {

        // Same guard as in the delete dialog: an earlier dialog is closed before a new one takes
        // the field.
        dismissDialog();
        dialog = new MessageDialog(context);
        // Existing content is cleared before the custom editor view is inserted below.
        dialog.clearContent();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_edit_no_title_content, null);
        // The prompt label and the input are looked up by ids taken from a shared dialog layout,
        // and only their texts and hint are changed here.
        TextView message = (TextView) v.findViewById(R.id.password_text);
        message.setText(context.getString(R.string.enter_name));
        final EditText input = (EditText) v.findViewById(R.id.wifi_input_password);
        // The current name appears only as a hint, so the field starts empty and the user has to
        // type the full new name.
        input.setHint(name);
        // Attaches GbkLengthLimitWatcher with a limit of 24 to the same field it watches, so the
        // check runs on every edit.
        input.addTextChangedListener(new GbkLengthLimitWatcher(24, input));
        dialog.setCustomContent(v);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is trimmed before every test and before it is sent. An entry of only
                // spaces counts as empty, shows a toast and keeps the dialog open.
                if (input.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(context, R.string.msg_name_cannot_be_null);
                    return;
                } else if (!InputValidator.isValidFileName(input.getText().toString().trim())) {
                    ToastUtils.showToast(context, R.string.device_regex_string);
                    return;

                }
                //重命名 命令
                callback.applyRename(device,input.getText().toString().trim());
                // Reached only after both checks pass and applyRename has received the trimmed
                // text. For example, "  Hall  " is sent as "Hall", and then the dialog closes.
                dismissDialog();
            }
        });
        // The dialog appears at once, with the hint showing the name that was passed in.
        dialog.show();
    }

    /**
     * Caches the row's child views. It is created once per inflated row and read back through the
     * row tag on recycling.
     */
    class ViewHolder {
        /**
         * Device name, rewritten on every bind from getName().
         */
        TextView nameText;
        /**
         * Shown only in edit mode. Its click opens the delete confirmation.
         */
        LinearLayout deleteButton;
        /**
         * Main state line. Its text and colour come from the alarm bits and, for the motion type
         * in stolen mode, from the override checks.
         */
        TextView stateText;
        /**
         * Tamper warning, shown in red outside edit mode when bit 0x4 is set and hidden when it is
         * clear.
         */
        TextView disassembledText;
        /**
         * Low-battery warning, driven by bit 0x8 in the same way as the tamper text.
         */
        TextView lowBatteryText;
        /**
         * A TextView used only for its background drawable, which holds the status or offline
         * icon.
         */
        TextView iconView;
        /**
         * Divider that is visible only in edit mode, toggled together with the delete button.
         */
        View dividingLine;
        /**
         * Container for the normal display. It is hidden whenever the edit container is shown.
         */
        LinearLayout normalLayout;
        /**
         * Container for the edit controls, the exact opposite of the normal container in
         * visibility.
         */
        LinearLayout editLayout;
        /**
         * Rename control. It is visible in edit mode only for linked devices, and its click
         * re-checks both conditions.
         */
        TextView renameText;
        /**
         * Icon control. Its click shows a fixed toast.
         */
        TextView setIconText;
    }

    /**
     * Null-safe close of the most recent dialog. The field keeps its reference, so calling this
     * again on an already closed dialog calls dismiss again.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();

        }
    }
    /**
     * Returning false tells the list that not every row is enabled, so it does not assume rows can
     * be selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    /**
     * Every position is disabled, so the list gives no item clicks or selection highlight. Taps
     * reach only the buttons inside a row, which have their own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


}
