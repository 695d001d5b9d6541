/*
 * List adapter for recorded time slots. Each row shows a check image when the slot is enabled,
 * along with the slot's start date, start time and end time. The times are formatted in the time
 * zone named by the area stored in the "owon_info" preferences. setMPath only swaps the list
 * reference and does not notify the list view.
 */
package com.velravik.video.adapter;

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
import java.util.Calendar;
import java.util.TimeZone;

import owon.sdk.util.PrefsStore;

public class VelravikSDRecordListAdapter extends BaseAdapter {


	private Context mContext;
	private ArrayList<TimeSlot> mTimeList;
	
	public void setMPath(ArrayList<TimeSlot> mPath) {
		mTimeList = mPath;
	}

	public ArrayList<TimeSlot> getMPath() {
		return mTimeList;
	}

	public VelravikSDRecordListAdapter(Context context,ArrayList<TimeSlot> mPath) {
		this.mTimeList = mPath;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mTimeList.size();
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
		ViewHolder viewHolder;
		// Inflates only when no recycled view is given and keeps the found views in a ViewHolder
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_video_playback_video_list_item, null);
            viewHolder.mTV = (TextView)convertView.findViewById(R.id.video_playback_video_date);
            viewHolder.mIV = (ImageView)convertView.findViewById(R.id.video_playback_video_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		if(mTimeList.get(position).getEnabled()){
			viewHolder.mIV.setVisibility(View.VISIBLE);
		}else{
		    viewHolder.mIV.setVisibility(View.INVISIBLE);
		}
		//时区校正
		PrefsStore prefs =new PrefsStore(mContext, "owon_info");
		// An area string that Java does not recognise gives GMT, so the times then show in GMT.
		TimeZone tz = TimeZone.getTimeZone(prefs.getArea());
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		  formatter.setTimeZone(tz);
		   SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
		   formatter2.setTimeZone(tz);
		   
		// Bucket start and end are seconds, turned into milliseconds by a long multiply with
		// 1000L. For start 0 and end 60 in GMT the text is "1970-01-01  00:00:00--00:01:00", with
		// two spaces because the date pattern already ends in one.
		viewHolder.mTV.setText(formatter.format(new java.sql.Date(mTimeList.get(position).getBucket().getStart()*1000L))+ " " 
				+formatter2.format(new java.sql.Date(mTimeList.get(position).getBucket().getStart()*1000L))+"--"
				+formatter2.format(new java.sql.Date(mTimeList.get(position).getBucket().getEnd()*1000L)));
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	private float subTimezone(String area){
		 TimeZone tz = TimeZone.getTimeZone(area);
		Calendar firstDate  = Calendar.getInstance(); 
			long time = firstDate.getTimeInMillis();     
        // 时区偏移（含夏令时）
	int offset=tz.getOffset(time);   
	int hourOffset=Math.abs(offset)/(1000*3600);
	int minOFfset=Math.abs(offset)/(1000*60)%60;
	     // For an offset of -9000000 ms, hourOffset is 2 and minOFfset is 30, giving -2.0 - 0.5 =
	     // -2.5; a zero offset returns 0.
	     if(offset < 0){
	    	 return Float.valueOf("-"+String.valueOf(hourOffset)+".0")-(float)(minOFfset/60.0);
	     }else if(offset >0 ){
	    	 return Float.valueOf(String.valueOf(hourOffset)+".0")+(float)(minOFfset/60.0);
	     }else
	        return (float) 0.0;
	    
	}

	/**
	 * @description ViewHolder class, pointer to the controls
	 */
	public static class ViewHolder {
		TextView mTV;
		public ImageView mIV;
	}
}
