/*
 * Shows scanned Wi-Fi entries as rows with SSID, lock icon and signal icon. The constructor sorts
 * the caller's Vector in place by WifiDeviceBean's natural order, so the caller's list and the
 * rows share that order. Each bind sets lock visibility from the capabilities string and the icon
 * level from the absolute signal level.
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

import java.util.Collections;
import java.util.Vector;

import owon.sdk.entity.WifiDeviceBean;

public class WifiDeviceAdapter extends BaseAdapter {
	private Vector<WifiDeviceBean> devices;
	private LayoutInflater inflater;
	
	public WifiDeviceAdapter(Context context,Vector<WifiDeviceBean> list){
		this.inflater = LayoutInflater.from(context);
		devices = list;
		// Collections.sort reorders the passed Vector itself; entries added to it later are not
		// re-sorted here.
		Collections.sort(devices);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiItemHolder holder = null;
		if(convertView == null){
			convertView  = inflater.inflate(R.layout.login_wizard_step_2_item, null);
			holder = new WifiItemHolder();
			holder.ssidText = (TextView)convertView.findViewById(R.id.wifi_list_device_ssid);
			holder.encryptIcon = (ImageView)convertView.findViewById(R.id.wifi_list_encrypt);
			holder.levelIcon = (ImageView)convertView.findViewById(R.id.wifi_list_level);
			convertView.setTag(holder);
		}else{
			holder = (WifiItemHolder) convertView.getTag();
		}
		holder.ssidText.setText(devices.get(position).getSsid());
		// The lock is hidden when the capabilities consist only of [ESS], [ESS][BLE], [WPS][ESS]
		// or [WPS][ESS][BLE], or are empty; e.g. [WPA2-PSK-CCMP][ESS] still shows it.
		if(devices.get(position).getCapabilities().replace("[ESS]", "").equals("")
				||devices.get(position).getCapabilities().replace("[ESS][BLE]", "").equals("")
				|| "".equals(devices.get(position).getCapabilities().replace("[WPS][ESS]", ""))
				|| "".equals(devices.get(position).getCapabilities().replace("[WPS][ESS][BLE]", ""))){
			holder.encryptIcon.setVisibility(View.INVISIBLE);
		}else{
			holder.encryptIcon.setVisibility(View.VISIBLE);
		}
		
		// Bands by absolute value: up to 65 gives drawable level 3, 66 to 75 gives 2, and above 75
		// gives 1; e.g. -70 becomes 70 and level 2.
		int level = absValue(devices.get(position).getLevel());
		if(level <= 50){
			holder.levelIcon.getDrawable().setLevel(3);
		}else if(level > 50 && level <= 65){
			holder.levelIcon.getDrawable().setLevel(3);
		}else if(level > 65 && level <= 75){
			holder.levelIcon.getDrawable().setLevel(2);
		}else if(level > 75 && level <= 90){
			holder.levelIcon.getDrawable().setLevel(1);
		}else{
			holder.levelIcon.getDrawable().setLevel(1);
		}
		return convertView;
	}
	private int absValue(int input){
		int value = input;
		// value >>> 31 is 1 for negatives and 0 otherwise, so the factor is -1 or 1; e.g. -60
		// gives 1 - 2 = -1, and -60 * -1 = 60.
		return value * (1-((value >>> 31) << 1));
	}
	private class WifiItemHolder{
		TextView ssidText;
		ImageView encryptIcon;
		ImageView levelIcon;
	}
}
