/*
 * Lists devices that can be added to a scene, with an extra first row standing for all of them, so
 * row n shows device n - 1 and getItem gives null for row 0. Selection is drawn as the left
 * compound drawable of the CheckBox, not through its checked state. Device rows follow their
 * bean's isSelect, while the all row follows selectMode. Each device row picks its icon from a
 * device type code. A new row and a recycled row run the same filling steps in separate branches,
 * so a change to one has to be made in both.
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

import owon.sdk.entity.SceneAddDeviceInfoBean;

public class SceneDeviceAdapter extends BaseAdapter {
	
	/**
	 * Held by reference; getCount reads its size on each call, so row count follows the caller's
	 * list.
	 */
	private List<SceneAddDeviceInfoBean> devices;
	private Context context;
	/**
	 * Drives the all row's box: 1 draws the selected image, 2 the unselected one, and any other
	 * value the all-selected image.
	 */
	private int selectMode;
	
	/**
	 * Only stores the mode; the all row changes when the list next calls getView, so the caller
	 * has to refresh the list.
	 */
	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}
	
	public SceneDeviceAdapter(Context context,List<SceneAddDeviceInfoBean>devices,int selectMode) {
		this.context = context;
		this.devices = devices;
		this.selectMode = selectMode;
	}

	@Override
	public int getCount() {
		// One extra for the all row: three devices give four rows, and an empty list still shows
		// the all row.
		return devices.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no bean behind it, so callers get null there and must handle it; other rows
		// map to index position - 1.
		return position == 0 ? null : devices.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's views in its tag so a recycled row is refilled without findViewById.
	 */
	class SceneDeviceViewHolder{
		CheckBox selectBox;
		ImageView iconView;
		TextView nameText;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SceneDeviceViewHolder holder = null;
		SceneAddDeviceInfoBean scenedevice=null;
		// row 0 is the "all" entry, device rows follow it
		if(position!=0)
		 scenedevice = devices.get(position-1);
		// A new row is inflated without a parent, filled here and then tagged with its holder for
		// reuse.
		if (convertView == null) {
			holder = new SceneDeviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.z_scene_add_device_list_item, null);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.device_select);
			holder.nameText = (TextView) convertView.findViewById(R.id.device_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.deviceicon);
			// The all row shows the all name and icon, with its box image picked by selectMode.
			if(position==0){
				holder.nameText.setText(context.getResources().getString(R.string.text_all));	
				if(selectMode==1){
					holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);	
				}else if(selectMode==2)
				   holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);	
				else	
			       holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_all_select, 0, 0, 0);	
				 holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
			}else{
			 holder.nameText.setText(scenedevice.getDeviceInfoBean().getName());	
			 // A device row's box image mirrors the bean's own isSelect flag.
			 if(scenedevice.isSelect())
				 holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
			 else
				 holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
			 if(scenedevice!=null){
					// Type codes map to icons: 0x0009 and 0xff51 a plug, 0xc301, 0xc302 and 0x0301
					// a thermostat, 0xc412 and 0x0200 a curtain, 0x0100, 0x0101, 0x0102 and 0x0220
					// a light, 0x0402 a sensor, 0xc201 an air conditioner, and 0x00ff the all
					// icon.
					switch (Integer.valueOf(scenedevice.getDeviceInfoBean().getDeviceType())) {
					case 0x0009:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_plug_icon);
						break;
					case 0x00ff:
						holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
						break;	
					case 0xc301:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;
					case 0xc302:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;
					case  0xc412:
						 holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_curtain_icon);
					     break;
					case  0x0100:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_light_icon);
						break;
					case  0x0101:
					case  0x0102:
					case  0x0220:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_light_icon);
						break;	
				
					case  0x0200:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_curtain_icon);
						break;	
					case 0x0402: //sensor
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_sensor_icon);
						break;
					case 0xff51:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_plug_icon);
						break;	
					case 0x0301:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;	
						
					case 0xc201: //air
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_aircondition_icon);
						break;	
						
					
					// An unknown type sets no background, leaving the new row's icon as inflated.
					default:
						break;
					}		
				}
			}
			convertView.setTag(holder);
		} else {
			// A recycled row may have shown any other row before, so every field is set again, the
			// all row's included.
			holder = (SceneDeviceViewHolder)convertView.getTag();
			if(position==0){
				holder.nameText.setText(context.getResources().getString(R.string.text_all));	
				if(selectMode==1){
					holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);	
				}else if(selectMode==2)
				   holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);	
				else	
			       holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_all_select, 0, 0, 0);	
				 holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
			}else{
			 holder.nameText.setText(scenedevice.getDeviceInfoBean().getName());	
			 if(position==0){
				 
			 }else{
			 if(scenedevice.isSelect())
				 holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_select, 0, 0, 0);
			 else
				 holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.log_device_list_checkbox_no_select, 0, 0, 0);
			 if(scenedevice!=null){
					// Same code-to-icon table as the new-row branch; keep the two in step.
					switch (Integer.valueOf(scenedevice.getDeviceInfoBean().getDeviceType())) {
					case 0x0009:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_plug_icon);
						break;
					case 0x00ff:
						holder.iconView.setBackgroundResource(R.drawable.z_ha_list_all_mini);
						break;	
					case 0xc301:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;
					case 0xc302:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;
					case  0xc412:
						 holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_curtain_icon);
					     break;
					case  0x0100:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_light_icon);
						break;
					case  0x0101:
					case  0x0102:
					case  0x0220:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_light_icon);
						break;	
					
					case  0x0200:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_curtain_icon);
						break;	
					case 0x0402: //sensor
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_sensor_icon);
						break;
					case 0xff51:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_plug_icon);
						break;	
					case 0x0301:
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_thermostat_icon);
						break;	
					case 0xc201: //air
						holder.iconView.setBackgroundResource(R.drawable.myhome_scenes_add_device_aircondition_icon);
						break;	
					default:
						// Clearing the background keeps a recycled row from showing the previous
						// device's icon when the type is unknown.
						holder.iconView.setBackgroundResource(0);
						break;
					}		
				}
			 }
		  }
		}

		return convertView;
	}

}
