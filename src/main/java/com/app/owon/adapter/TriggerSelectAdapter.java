/*
 * Lists candidate trigger devices, each row with a checkbox for choosing it and two radio buttons
 * for the trigger value "alarm-on" or "alarm-off". The constructor builds one
 * GeneralLinkageTrigger per device, kept at the same index as its device. Each new trigger is
 * seeded from any previously selected trigger with the same ieee and ep. getView binds a row from
 * the device and its trigger, and the row's listeners write the user's choices back into that
 * trigger object. getTriggers returns the trigger list, so it carries the current chosen flags and
 * trigger values.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageTrigger;

public class TriggerSelectAdapter extends BaseAdapter {

    Context context;
    List<DeviceInfoBean> devices;
    List<GeneralLinkageTrigger> triggers;
    List<GeneralLinkageTrigger> selectedTriggers;
    LayoutInflater inflater;

    /**
     * Returns the adapter's working list itself, whose entries getView's listeners keep updating;
     * it stays index-aligned with the device list.
     */
    public List<GeneralLinkageTrigger> getTriggers() {
        return triggers;
    }

    public TriggerSelectAdapter(Context context, List<DeviceInfoBean> triggerdevices, List<GeneralLinkageTrigger> selectedtriggers) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.devices = triggerdevices;
        this.selectedTriggers = selectedtriggers;
        this.triggers = new ArrayList<GeneralLinkageTrigger>();
        // Each device gets a fresh trigger that starts unchosen with "alarm-on", copying its
        // identity, type, IAS zone and link status from the device.
        for (int i = 0; i < this.devices.size(); i++) {
            DeviceInfoBean device = this.devices.get(i);
            GeneralLinkageTrigger trigger = new GeneralLinkageTrigger();
            trigger.setIeee(device.getIeee());
            trigger.setEp(device.getEp());
            trigger.setName(device.getName());
            trigger.setDevtype(device.getDeviceType());
            trigger.setIasZone(device.getIasZone());
            trigger.setTrig("alarm-on");
            trigger.setLinkStatus(device.isLinkStatus());
            trigger.setChosen(false);

            for (int j = 0; j < this.selectedTriggers.size(); j++) {
                GeneralLinkageTrigger selectedTrigger = this.selectedTriggers.get(j);
                // Matches on both ieee and ep; the non-short-circuit & evaluates both sides, and a
                // device with a null ieee throws NullPointerException here.
                if (device.getIeee().equals(selectedTrigger.getIeee()) & (device.getEp() == selectedTrigger.getEp())) {
                    trigger.setChosen(true);
                    trigger.setTrig(selectedTrigger.getTrig());
                    // The first matching selected trigger wins, copying its chosen state and
                    // trigger value; later duplicates with the same ieee and ep are ignored.
                    break;
                }

            }
            this.triggers.add(trigger);
        }
    }

    @Override
    public int getCount() {
        // Counts devices, which equals the trigger list size because the constructor adds exactly
        // one trigger per device.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final DeviceInfoBean device = devices.get(position);
        // The trigger at the same position carries this row's editable state, and the listeners
        // below capture it as final.
        final GeneralLinkageTrigger trigger = triggers.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.generallinkage_addtri_item, parent, false);
            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.schdevice_name);

            holder.iconView = (ImageView) convertView.findViewById(R.id.schdevice_icon);
            holder.openRadio = (RadioButton) convertView.findViewById(R.id.addtri_radio_open);
            holder.closeRadio = (RadioButton) convertView.findViewById(R.id.addtri_radio_close);
            holder.chosenBox = (CheckBox) convertView.findViewById(R.id.schdevice_chechbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.nameView.setText(device.getName());

        // Zone 21 is tested on the device, the other zones on the trigger; both hold the same
        // value because the constructor copied it from the device.
        if (device.getIasZone() == 21) {
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.linkage_door_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.linkage_door_disconnected);
            }
            holder.openRadio.setText(R.string.text_open);
            holder.closeRadio.setText(R.string.text_closed);
        } else if (trigger.getIasZone() == 40) {
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.linkage_smoke_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.linkage_smoke_disconnected);
            }
            holder.openRadio.setText(R.string.text_move);
            holder.closeRadio.setText(R.string.text_static);
        } else if (trigger.getIasZone() == 42) {
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.linkage_water_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.linkage_water_disconnected);
            }
            holder.openRadio.setText(R.string.text_move);
            holder.closeRadio.setText(R.string.text_static);
        } else if (trigger.getIasZone() == 43) {
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.linkage_gas_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.linkage_gas_disconnected);
            }
            holder.openRadio.setText(R.string.text_move);
            holder.closeRadio.setText(R.string.text_static);
        } else if (trigger.getIasZone() == 45) {
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.vibration_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.vibration_disconnected);
            }
            holder.openRadio.setText(R.string.text_move);
            holder.closeRadio.setText(R.string.text_static);
        } else {// default case pir
            if (trigger.isLinkStatus()) {
                holder.iconView.setImageResource(R.drawable.linkage_pir_normal);
            } else {
                holder.iconView.setImageResource(R.drawable.linkage_pir_disconnected);
            }
            holder.openRadio.setText(R.string.text_move);
            holder.closeRadio.setText(R.string.text_static);
        }

        // 复用的视图上还挂着上一行的监听，先移除，避免改写其他行的数据
        holder.openRadio.setOnCheckedChangeListener(null);
        holder.closeRadio.setOnCheckedChangeListener(null);
        // Only "alarm-on" checks the open radio; every other value, including "alarm-off", checks
        // the close radio.
        if (trigger.getTrig().equals("alarm-on")) {
            holder.openRadio.setChecked(true);
            holder.closeRadio.setChecked(false);
        } else {
            holder.openRadio.setChecked(false);
            holder.closeRadio.setChecked(true);
        }
        // Each radio's listener also unchecks the other button, so the pair behaves as exclusive;
        // the unchecked side's listener sees isChecked false and changes nothing.
        holder.openRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    holder.openRadio.setChecked(true);
                    holder.closeRadio.setChecked(false);
                    trigger.setTrig("alarm-on");
                }
            }
        });

        holder.closeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    holder.openRadio.setChecked(false);
                    holder.closeRadio.setChecked(true);
                    // The close radio is the only place that writes "alarm-off" into the trigger.
                    trigger.setTrig("alarm-off");
                }

            }
        });

        // The new listener is attached before setChecked below, so that call can only fire this
        // row's listener; it writes back the value the trigger already holds, and the previous
        // row's trigger is left untouched.
        holder.chosenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                trigger.setChosen(isChecked);
            }
        });

        if (trigger.isChosen()) {
            holder.chosenBox.setChecked(true);
        } else {
            holder.chosenBox.setChecked(false);
        }

        return convertView;
    }

    /**
     * Caches the row's widgets in the view tag so recycled rows are rebound without repeated
     * findViewById calls.
     */
    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        RadioButton openRadio;
        RadioButton closeRadio;
        CheckBox chosenBox;
    }

}
