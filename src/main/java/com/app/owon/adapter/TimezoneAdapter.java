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

/**
 * Each map must hold "id" and "gmt" entries. The list is kept by reference, so changes to it need
 * notifyDataSetChanged.
 */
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
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View arg1, ViewGroup arg2) {
		HashMap<String, Object> timezone = items.get(index);
		TimezoneHolder timezoneHolder = null;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (arg1 == null) {
			timezoneHolder = new TimezoneHolder();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.timezone_list_item, null);

			timezoneHolder.areaText = (TextView) arg1.findViewById(R.id.area);
			timezoneHolder.zoneText = (TextView) arg1.findViewById(R.id.zone);

			arg1.setTag(timezoneHolder);
		} else {
			timezoneHolder = (TimezoneHolder) arg1.getTag();
		}
		// A missing key shows the text "null" rather than throwing.
		timezoneHolder.areaText.setText(String.valueOf(timezone.get("id")));
		timezoneHolder.zoneText.setText(String.valueOf(timezone.get("gmt")));
		return arg1;
	}
	
	class TimezoneHolder {
		TextView areaText;
		TextView zoneText;
	}

}
