/*
 * Lists time zones from a list of maps, one row each, showing each map's id value as the area and
 * its gmt value as the zone. Views are reused through a holder kept in the row's tag.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.HashMap;
import java.util.List;

public class TimezoneAdapter extends BaseAdapter{
	private Context context;
	private List<HashMap<String, Object>> items;
	
	public TimezoneAdapter(Context context, List<HashMap<String, Object>> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the whole map for the row; its id is the position.
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		HashMap<String, Object> timezone = items.get(index);
		TimezoneHolder timezoneHolder = null;
		// A view is inflated only when the list offers none to recycle; otherwise the holder in
		// its tag supplies the text views.
		if (convertView == null) {
			timezoneHolder = new TimezoneHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.timezone_list_item, null);

			timezoneHolder.areaText = (TextView) convertView.findViewById(R.id.area);
			timezoneHolder.zoneText = (TextView) convertView.findViewById(R.id.zone);

			convertView.setTag(timezoneHolder);
		} else {
			timezoneHolder = (TimezoneHolder) convertView.getTag();
		}
		// String.valueOf shows a missing key or null value as the text null, and any other value
		// through its toString.
		timezoneHolder.areaText.setText(String.valueOf(timezone.get("id")));
		timezoneHolder.zoneText.setText(String.valueOf(timezone.get("gmt")));
		return convertView;
	}
	
	class TimezoneHolder {
		TextView areaText;
		TextView zoneText;
	}

}
