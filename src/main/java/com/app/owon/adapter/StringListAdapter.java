/*
 * Adapts a list of strings for a list view, putting each one into the device_name text of a
 * z_video_device_list_item row and reusing recycled rows through a view holder.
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

public class StringListAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	/**
	 * Takes the list before the context, the reverse of the other adapters here.
	 */
	public StringListAdapter(List<String> list,Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.z_video_device_list_item, null);
			mViewHolder.nameText = (TextView)convertView.findViewById(R.id.device_name);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		// The text is set on both paths, so a recycled row never keeps an earlier string.
		mViewHolder.nameText.setText( list.get(position));
		return convertView;
	}
	
	class ViewHolder {
		TextView nameText;
	}
}
