/*
 * Feeds a ListView with one row per TimeSlot. Each row shows the bucket start as a date and time
 * in the zone stored under the "owon_info" preferences. A selection icon appears only for enabled
 * slots. A red or green alarm label is chosen by whether the bucket end is zero. Row views are
 * inflated once and cached in a ViewHolder tag, so recycled rows skip the lookups.
 */
package com.velravik.video.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class DanalemsgListAdapter extends BaseAdapter {
	private ArrayList<TimeSlot> mTimeList;
	private Context mContext;
	/**
	 * Swaps in the caller's list by reference, not a copy; getCount and getView read whichever
	 * list was set last.
	 */
	public void setMPath(ArrayList<TimeSlot> mTimeList) {
		this.mTimeList = mTimeList;
	}
	public ArrayList<TimeSlot> getMPath() {
		return mTimeList;
	}
	/**
	 * The list must be non-null before the adapter is shown, because getCount calls size on it
	 * directly.
	 */
	public DanalemsgListAdapter(Context context, ArrayList<TimeSlot> timeList) {
		this.mTimeList = timeList;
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
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are stored as the tag; otherwise the stored tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.z_video_playback_video_list_item, null);
			holder.mTV = (TextView) convertView
					.findViewById(R.id.video_playback_video_date);
			holder.mIV = (ImageView) convertView
					.findViewById(R.id.video_playback_video_select);
			holder.tv_alarmtype = (TextView) convertView
					.findViewById(R.id.video_playback_alarmtype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mTimeList.get(position).getEnabled()) {
			holder.mIV.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the row text stays aligned for
			// enabled and disabled slots.
			holder.mIV.setVisibility(View.INVISIBLE);
		}
		// The zone id is read from preferences on every bind; TimeZone.getTimeZone falls back to
		// GMT for an id it does not recognise.
		TimeZone timeZone = TimeZone
				.getTimeZone(new PrefsStore(mContext, "owon_info").getArea());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		dateFormat.setTimeZone(timeZone);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		timeFormat.setTimeZone(timeZone);
		// The date pattern ends in a space and another space is appended, so a start of 0 ms in
		// GMT reads "1970-01-01  00:00:00" with two spaces.
		holder.mTV.setText(dateFormat.format(new Date(mTimeList.get(position)
				.getBucket().getStart()))
				+ " "
				+ timeFormat.format(new Date(mTimeList.get(position)
						.getBucket().getStart())));
		holder.tv_alarmtype.setVisibility(View.VISIBLE);
		// Only an end of exactly 0 selects the red warn_message_motion string; any other end
		// selects the green warn_message_sound string.
		if (mTimeList.get(position).getBucket().getEnd() == 0) {
			holder.tv_alarmtype.setTextColor(Color.RED);
			holder.tv_alarmtype
					.setText(R.string.warn_message_motion);
		} else {
			holder.tv_alarmtype
					.setTextColor(Color.GREEN);
			holder.tv_alarmtype
					.setText(R.string.warn_message_sound);
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView mTV;
		TextView tv_alarmtype;
		public ImageView mIV;
	}
	private float subTimezone(String timeZone) {
		// 获取gmt时区信息
		int offset = TimeZone.getTimeZone(timeZone).getOffset(Calendar.getInstance().getTimeInMillis());
		// 转为正数计算小时的值
		int absOffset = Math.abs(offset);
		int diffHours = absOffset / (3600 * 1000);
		int diffMinutes = (absOffset / (60 * 1000)) % 60;
		float diffTime = 0;
		if (offset < 0) {
			diffTime = Float.valueOf("-" + String.valueOf(diffHours) + ".0")
					- (float) (diffMinutes / 60.0);
		} else {
			diffTime = Float.valueOf(String.valueOf(diffHours) + ".0")
					+ (float) (diffMinutes / 60.0);
		}
		return diffTime;
	}
}
