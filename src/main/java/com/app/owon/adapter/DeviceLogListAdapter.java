/*
 * Feeds a device list for a log screen whose first row is a synthetic "All" entry followed by one
 * row per map in items, so each later position maps to items.get(position - 1). Each map supplies
 * "name", "status" and "zonetype". The All row's checkbox drawable comes instead from
 * selectedState, which callers can change through setSelectedState. getView inflates a row and
 * caches its views in a DeviceHolder tag on first use, then rebinds the same fields on recycled
 * rows.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.List;
import java.util.Map;

public class DeviceLogListAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Drives only row 0's checkbox: 1 picks the select drawable, 2 the no-select drawable, and any
     * other value, 0 included, the all-select drawable.
     */
    private int selectedState;
    /**
     * Stores the value without notifying the list, so row 0 changes only when the adapter view
     * next calls getView for it, for example after notifyDataSetChanged.
     */
    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }
    public DeviceLogListAdapter(Context context, List<Map<String, Object>> items, int selectedState) {
        this.context = context;
        this.items = items;
        this.selectedState = selectedState;
    }

    @Override
    public int getCount() {
        // One more than the map count to make room for the All row; an empty list still yields a
        // count of 1.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The "All" row has no backing item; other rows use the same -1 offset that getView
        // applies.
        return position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the All row has id 0 and the map at items index i has id i +
        // 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceHolder holder;
        // Stays null for row 0, which is why every read of map below sits in a branch for a
        // position other than 0.
        Map<String, Object> map = null;
        if (position != 0) {
            map = items.get(position - 1);
        }
        if (convertView == null) {
            holder = new DeviceHolder();
            // A fresh row is inflated and its three views looked up once; the holder is stored as
            // the tag at the end of this branch so the recycled path can skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.z_security_log_device_list_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.device_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.deviceicon);
            if (position == 0) {
                holder.nameView.setText(context.getResources().getString(R.string.text_all));
                if (selectedState == 1) {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
                }else if (selectedState == 2) {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
                }else {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_all_select, 0, 0, 0);
                }
                holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
            } else {
                holder.nameView.setText(map.get("name").toString());
                // status is read through toString and parsed, so it may hold an Integer or a
                // numeric String such as "1"; only the value 1 shows the selected drawable, and a
                // non-numeric value throws NumberFormatException.
                if (Integer.valueOf(map.get("status").toString()) == 1) {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
                }else {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
                }
                if (map != null) {
                    // The (int) cast on an Object unboxes through Integer, so zonetype must be
                    // stored as an Integer; each listed code sets its matching drawable, and a
                    // code not listed here leaves the icon background untouched.
                    switch ((int)map.get("zonetype")) {
                        case 0xFF:
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
                            break;

                         case 0x0D:
                        	 holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_static_black_mini);
                             break;
                        case 0x2A:
                        	holder.iconView.setBackgroundResource(R.drawable.z_ha_list_water_black_mini);
                            break;
                        case 0x2B:
                        	holder.iconView.setBackgroundResource(R.drawable.z_ha_list_gas_black_mini);
                            break;
                        case 0x2D:
                        	holder.iconView.setBackgroundResource(R.drawable.vibration_mini_black);
                            break;
                        case 0x15:
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_open_black_mini);
                            break;
                        case 0x28:
                            holder.iconView.setBackgroundResource(R.drawable.z_ha_list_smoke_black_mini);
                            break;
                        case 0x2C:
                        	holder.iconView.setBackgroundResource(R.drawable.sos_mini_black);
                            break;
                    }
                }
            }
            convertView.setTag(holder);
        } else {
            // A recycled row may have shown any other position, so every field is rebound here,
            // including row 0's text and icon.
            holder = (DeviceHolder) convertView.getTag();
            if (position == 0) {
                holder.nameView.setText(context.getResources().getString(R.string.text_all));
                if (selectedState == 1) {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
                }else if (selectedState == 2) {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
                }else {
                    holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_all_select, 0, 0, 0);
                }
                holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
            } else {
                holder.nameView.setText(map.get("name").toString());
                if (position != 0) {
                    if (Integer.valueOf(map.get("status").toString()) == 1) {
                        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
                    }else {
                        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
                    }
                    if (map != null) {
                        switch ((int)map.get("zonetype")) {
                            case 0xFF:
                                holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
                                break;

                             case 0x0D:
                            	 holder.iconView.setBackgroundResource(R.drawable.z_ha_list_motion_static_black_mini);
                                 break;
                            case 0x2A:
                            	holder.iconView.setBackgroundResource(R.drawable.z_ha_list_water_black_mini);
                                break;
                            case 0x2B:
                            	holder.iconView.setBackgroundResource(R.drawable.z_ha_list_gas_black_mini);
                                break;
                            case 0x2D:
                            	holder.iconView.setBackgroundResource(R.drawable.vibration_mini_black);
                                break;
                            case 0x15:
                                holder.iconView.setBackgroundResource(R.drawable.z_ha_list_door_open_black_mini);
                                break;
                            case 0x28:
                                holder.iconView.setBackgroundResource(R.drawable.z_ha_list_smoke_black_mini);
                                break;
                            case 0x2C:
                            	holder.iconView.setBackgroundResource(R.drawable.sos_mini_black);
                                break;
                            // Clears the background for an unlisted zonetype so the recycled row
                            // doesn't keep the icon of the device it showed before.
                            default:
                                holder.iconView.setBackgroundResource(0);
                                break;
                        }
                    }
                }
            }
        }
        return convertView;
    }
    /**
     * Per-row cache of the views found in the inflated layout, kept as the row's tag.
     */
    class DeviceHolder {
        TextView nameView;
        ImageView iconView;
        CheckBox checkBox;
    }

}
