/*
 * Displays a list of strings as single-text rows, reusing each row's TextView through a holder
 * stored in the view tag.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.List;

public class SimpleStringAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;

	public SimpleStringAdapter(Context context, List<String> list) {
		this.items = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the string itself and uses the position as the id, so both follow any reordering
		// of the list.
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		String text = items.get(index);
		SimpleItemHolder holder = null;
		if (convertView == null) {
			holder = new SimpleItemHolder();
			// With a null root, the item's root layout attributes are not applied, and the list
			// gives the row default params.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_item_layout, null);

			holder.contentText = (TextView) convertView.findViewById(R.id.content);

			convertView.setTag(holder);
		} else {
			holder = (SimpleItemHolder) convertView.getTag();
		}
		holder.contentText.setText(text);
		return convertView;
	}

	class SimpleItemHolder {
		TextView contentText;
	}

}
