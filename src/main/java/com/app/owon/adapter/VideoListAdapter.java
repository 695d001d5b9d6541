/*
 * Builds list rows for recorded time slots, each showing a select icon when the slot is enabled,
 * plus the slot's start date, start time and end time. getView inflates a row once and keeps its
 * views in a VideoHolder stored as the row tag, so recycled rows skip the view lookups. Bucket
 * start and end values are read as seconds and formatted in the time zone read from the
 * "owon_info" preferences on every bind.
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
import com.app.owon.wholeallyVideo.model.TimeSlot;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import owon.sdk.util.PrefsStore;

public class VideoListAdapter extends BaseAdapter{

	/**
	 * The caller's list is used directly; setItems only swaps the reference, so the caller must
	 * call notifyDataSetChanged afterwards to redraw.
	 */
	private ArrayList<TimeSlot> items;
	private Context context;
	
	public void setItems(ArrayList<TimeSlot> items) {
		this.items = items;

	}

	public VideoListAdapter(Context context,
			ArrayList<TimeSlot> items) {
		super();
		this.items = items;
		this.context = context;
		
	}

	
	@Override
	public int getCount() {
		// items must be non-null here, because there is no null check as there is in
		// VideoPhotoAdapter.
		return items.size();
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
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		VideoHolder holder = null;
		if (view == null) {
			holder = new VideoHolder();
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflate.inflate(R.layout.z_video_playback_video_list_item, null);
			holder.dateText = (TextView) view.findViewById(R.id.video_playback_video_date);
			holder.selectIcon = (ImageView) view.findViewById(R.id.video_playback_video_select);
			view.setTag(holder);
		}
		else{
			holder = (VideoHolder) view.getTag();
		}
			
		if(items.get(position).getEnabled()){
			holder.selectIcon.setVisibility(View.VISIBLE);
		}else{
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}
		// The zone is looked up again for each row, so a changed area preference shows on the next
		// bind; TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
		PrefsStore store = new PrefsStore(context, "owon_info");
		TimeZone time = TimeZone.getTimeZone(store.getArea());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		dateFormat.setTimeZone(time);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
		dateFormat1.setTimeZone(time);
		// Seconds are multiplied by 1000L to give the milliseconds Date expects. For example,
		// start 3600 and end 7200 in GMT give "1970-01-01  01:00:00--02:00:00", with two spaces
		// because the date pattern already ends in one.
		holder.dateText.setText(dateFormat.format(new Date(items.get(position).getBucket().getStart()*1000L)) + " " + 
		dateFormat1.format(new Date(items.get(position).getBucket().getStart()*1000L))+"--"+
		dateFormat1.format(new Date(items.get(position).getBucket().getEnd()*1000L)));
		
		return view;
	}
	
	public static class VideoHolder{
		TextView dateText;
		public ImageView selectIcon;
	}
}
