/*
 * Shows a list of MessageInfoBean entries one-to-one by position, each row holding a new marker, a
 * time string from TimeUtils.formatDateTime and the message content. getView inflates a row once,
 * keeps its views in a MessageHolder tag and rebinds all three on every call, recycled rows
 * included.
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
import com.app.owon.util.TimeUtils;

import java.util.ArrayList;

import owon.sdk.entity.MessageInfoBean;

public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MessageInfoBean> messages;
	
	public MessageListAdapter(Context context, ArrayList<MessageInfoBean> messages){
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		MessageInfoBean message = messages.get(position);
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cad_message_item_layout, null);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.new_iv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row may carry the previous message's
		// state; INVISIBLE rather than GONE keeps the marker's space so the other views don't
		// shift.
		if (message.isNew()) {
			holder.newIcon.setVisibility(View.VISIBLE);
		} else {
			holder.newIcon.setVisibility(View.INVISIBLE);
		}
		holder.timeView.setText(TimeUtils.formatDateTime(message.getTime()));
		holder.contentView.setText(message.getContent());
		return convertView;
	}
	
	class MessageHolder {
		ImageView newIcon;
		TextView timeView;
		TextView contentView;
	}
}
