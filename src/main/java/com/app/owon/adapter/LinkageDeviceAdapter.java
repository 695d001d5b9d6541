/*
 * Binds one list row per entry of either an actuator list or a trigger list, chosen by mode: 0
 * reads actuators and any other value reads triggers. Each row gets a name, an icon and a state
 * label. For actuators the icon comes from the device type and the label from the action string.
 * For triggers the icon comes from the IAS zone and the label from the trigger string. Every icon
 * has a normal or a disconnected variant, picked by link status. Rows are recycled through a
 * ViewHolder kept in the view tag, so each getView call must reset every widget it touches.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.util.LevelConverter;

import java.util.List;

import owon.sdk.entity.GeneralLinkageActuator;
import owon.sdk.entity.GeneralLinkageTrigger;

/*用于显示傻瓜联动执行设备和触发设备。mode: 0->执行设备,其他->触发设备*/
public class LinkageDeviceAdapter extends BaseAdapter {

    Context context;
    /**
     * Only one of the two lists is ever assigned, by whichever constructor ran; the other stays
     * null for the adapter's life.
     */
    List<GeneralLinkageActuator> actuators;
    List<GeneralLinkageTrigger> triggers;
    /**
     * Starts at 0 so the actuator constructor needs no mode argument; the trigger constructor
     * overwrites it with its third argument.
     */
    int mode = 0;// 执行设备

    public LinkageDeviceAdapter(Context context, List<GeneralLinkageActuator> actuators) {
        this.context = context;
        this.actuators = actuators;
    }

    /**
     * Pass a nonzero mode here: with mode 0 the adapter reads the actuator list, which this
     * constructor leaves null, so getCount and getView would throw NullPointerException.
     */
    public LinkageDeviceAdapter(Context context, List<GeneralLinkageTrigger> triggers, int riggermode) {
        this.context = context;
        this.triggers = triggers;
        this.mode = riggermode;
    }

    @Override
    public int getCount() {
        // Counts whichever list mode selects, so it always matches the list getView indexes into.
        if (mode == 0)
            return actuators.size();
        else
            return triggers.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: AdapterView.getItemAtPosition returns null and every item
        // id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row, so its views are looked up once and cached in the
        // tag; recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.generallinkagedevicelistitem, parent,
                    false);
            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.schdevice_name);

            holder.iconView = (ImageView) convertView.findViewById(R.id.schdevice_icon);
            holder.stateView = (TextView) convertView.findViewById(R.id.schdevice_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Mode 0 renders actuators; the device-type branches below each set both the icon and the
        // state text, so a recycled row never shows the previous row's values.
        if (mode == 0) {
            final GeneralLinkageActuator actuator = actuators.get(position);

            double level;
            holder.nameView.setText(actuator.getName());

            // getAct() is compared with equals() in every branch, so an actuator with a null
            // action throws NullPointerException here.
            if (actuator.getDevtype() == 9 || actuator.getDevtype() == 81) {
                if (actuator.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_plug_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_plug_disconnected);
                }
                // Only the exact string "turn-on" shows as on; every other non-null action,
                // including an unknown one, shows as off.
                if (actuator.getAct().equals("turn-on")) {
                    holder.stateView.setText(R.string.on);
                } else {
                    holder.stateView.setText(R.string.off);
                }

            } else if (actuator.getDevtype() == 50194) {
                // 窗帘
                if (actuator.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_curtain_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_curtain_disconnected);
                }
                if (actuator.getAct().equals("turn-on")) {
                    holder.stateView.setText(R.string.on);
                } else {
                    holder.stateView.setText(R.string.off);
                }

            } else if (actuator.getDevtype() == 769
                    || actuator.getDevtype() == 49922
                    || actuator.getDevtype() == 49921) {
                // Thermostat-style types show a setpoint with the heat and cool actions, unlike
                // the plain on/off branches.
                if (actuator.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_thermostat_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_thermostat_disconnected);

                }
                if (actuator.getAct().equals("heat")) {
                    // The action argument is read as hundredths of a degree: "2150" gives 21.5.
                    // A non-numeric or null argument makes parseInt
                    // throw NumberFormatException, which getView does not catch.
                    level = Integer.parseInt(actuator.getActArg()) / 100.0;
                    // Display mode 0 shows the value in ℃. Any other mode passes the
                    // value through LevelConverter.toLevel and labels it ℉.
                    if (actuator.getDisplayMode() == 0)
                        holder.stateView.setText(context.getString(R.string.text_heat) + "\n" + level + "℃");
                    else
                        holder.stateView.setText(context.getString(R.string.text_heat) + "\n" + LevelConverter.toLevel(level) + "℉");

                } else if (actuator.getAct().equals("cool")) {
                    // Uses the same hundredths scale and display-mode choice as the heat branch,
                    // with the cool label instead.
                    level = Integer.parseInt(actuator.getActArg()) / 100.0;
                    if (actuator.getDisplayMode() == 0)
                        holder.stateView.setText(context.getString(R.string.text_cool) + "\n" + level + "℃");
                    else
                        holder.stateView.setText(context.getString(R.string.text_cool) + "\n" + LevelConverter.toLevel(level) + "℉");

                } else {
                    // Any action other than "heat" or "cool" shows only the off label, and no
                    // setpoint is parsed.
                    holder.stateView.setText(R.string.text_off);
                }

            } else if (actuator.getDevtype() == 49665) {
                //空调
                if (actuator.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_ac_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_ac_disconnected);
                }
                // This branch shows only the mode label and parses no temperature from the action
                // argument.
                if (actuator.getAct().equals("heat")) {
                    holder.stateView.setText(R.string.text_heat);
                } else if (actuator.getAct().equals("cool")) {
                    holder.stateView.setText(R.string.text_cool);
                } else {
                    holder.stateView.setText(R.string.text_off);
                }
            } else {
                // 灯
                if (actuator.isLinkStatus()) {
                    // Fallback for every device type not matched above, so an unknown type still
                    // gets the light icon and an on/off label.
                    holder.iconView.setImageResource(R.drawable.linkage_light_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_light_disconnected);
                }
                if (actuator.getAct().equals("turn-on")) {
                    holder.stateView.setText(R.string.on);
                } else {
                    holder.stateView.setText(R.string.off);
                }

            }

        } else {
            // Any nonzero mode renders triggers, picked by position from the trigger list.
            GeneralLinkageTrigger trigger = triggers.get(position);

            holder.nameView.setText(trigger.getName());

            // Zones 13, 40, 42, 43 and 45 each get their own drawables but share the move/static
            // labels; every other zone falls to the door drawables with open/closed labels.
            if (trigger.getIasZone() == 13) {
                if (trigger.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_pir_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_pir_disconnected);
                }
                // Only the exact string "alarm-on" shows the move label; any other non-null value
                // shows static, and a null trigger string throws NullPointerException.
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_move);
                } else {
                    holder.stateView.setText(R.string.text_static);
                }
            } else if (trigger.getIasZone() == 40) {
                if (trigger.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_smoke_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_smoke_disconnected);
                }
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_move);
                } else {
                    holder.stateView.setText(R.string.text_static);
                }
            } else if (trigger.getIasZone() == 42) {
                if (trigger.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_water_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_water_disconnected);
                }
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_move);
                } else {
                    holder.stateView.setText(R.string.text_static);
                }
            } else if (trigger.getIasZone() == 43) {
                if (trigger.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.linkage_gas_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_gas_disconnected);
                }
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_move);
                } else {
                    holder.stateView.setText(R.string.text_static);
                }
            } else if (trigger.getIasZone() == 45) {
                if (trigger.isLinkStatus()) {
                    holder.iconView.setImageResource(R.drawable.vibration_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.vibration_disconnected);
                }
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_move);
                } else {
                    holder.stateView.setText(R.string.text_static);
                }
            } else {
                if (trigger.isLinkStatus()) {
                    // Default for every unlisted IAS zone, and the only trigger branch whose
                    // labels read open and closed instead of move and static.
                    holder.iconView.setImageResource(R.drawable.linkage_door_normal);
                } else {
                    holder.iconView.setImageResource(R.drawable.linkage_door_disconnected);
                }
                if (trigger.getTrig().equals("alarm-on")) {
                    holder.stateView.setText(R.string.text_open);
                } else {
                    holder.stateView.setText(R.string.text_closed);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the three widgets found once per inflated row, so rebinding a recycled view costs no
     * findViewById calls.
     */
    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView stateView;
    }
}
