/*
 * Shows one row per device with its name and a bind button that passes that device to the supplied
 * DeviceBindCallback. Rows reuse their views through PirItemHolder, and the click listener is
 * replaced on every bind, so a recycled row always reports the device now at its position.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.home.activity.DeviceBindCallback;

import java.util.List;

import owon.sdk.entity.DeviceInfoBean;

public class PirBindAdapter extends BaseAdapter {
	private List<DeviceInfoBean> devices;
	Context context;
	/**
	 * May be null, in which case bind clicks are ignored.
	 */
	DeviceBindCallback listener;

	public PirBindAdapter(Context context, List<DeviceInfoBean> list,
			DeviceBindCallback listener) {
		this.context = context;
		devices = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns null, and getItemId returns 0, so positions carry no item or id through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final DeviceInfoBean device = devices.get(index);
		PirItemHolder holder = null;
		if (convertView == null) {
			holder = new PirItemHolder();
			// With a null root, the layout attributes on the item's root element are not applied
			// as layout params.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.light_bindpir_lv_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.light_bindpir_pirname);
			holder.labelText = (TextView) convertView
					.findViewById(R.id.light_bindpir_lv_item_label);
			holder.bindButton = (Button) convertView
					.findViewById(R.id.light_bindpir_lv_item_bind);
			convertView.setTag(holder);
		} else {
			holder = (PirItemHolder) convertView.getTag();
		}

		holder.nameText.setText(device.getName());
		holder.bindButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(listener!=null){
					listener.onBind(device);
				}
			}
			
		});
		return convertView;
	}

	class PirItemHolder {
		TextView nameText;
		TextView labelText;
		Button bindButton;
	}

}
