/*
 * Shows arm/disarm log entries, one row per ActionInfoBean, with the entry's date, time and arming
 * or disarming text. Each row shifts the entry's UTC seconds by the current offset of the zone
 * named by the stored area. It then turns the sum into calendar fields with TimeUtils.toTime and
 * formats those fields.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.security.activity.SecurityActionListActivity;
import com.app.owon.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ActionInfoBean;
import owon.sdk.util.PrefsStore;

public class ActionLogAdapter extends BaseAdapter {
	
	private SecurityActionListActivity activity;
	private List<ActionInfoBean> actions;
	
	/**
	 * The context must be a SecurityActionListActivity, or this cast throws ClassCastException.
	 */
	public ActionLogAdapter(Context context,List<ActionInfoBean> actions) {
		activity = (SecurityActionListActivity) context;
		this.actions = actions;
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionLogViewHolder holder = null;
		// New rows cache their three text views in a holder tag so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.z_security_action_list_item, null,false);
			holder = new ActionLogViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.security_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.security_date);
			holder.statusText = (TextView) convertView.findViewById(R.id.security_status);
			convertView.setTag(holder);
		} else {
			holder = (ActionLogViewHolder) convertView.getTag();
		}
		PrefsStore store = new PrefsStore(activity, "owon_info");
		// Hours times 3600 gives seconds: a zone at -5.5 hours yields -19800.
		int offsetTime = (int) (getUtcOffsetHours(store.getArea()) * 3600.0F);
		int timeInt = (int) (actions.get(position).getUtc()+offsetTime);
		Time time = TimeUtils.toTime(timeInt);
		Date date = new Date();
		// Setting day 1 first keeps setMonth from rolling over: on the 31st, moving to a 30-day
		// month would otherwise spill into the next month.
		date.setDate(1);
        date.setYear(time.year - 1900);
        // Treats time.month as counted from 1, while Date months count from 0.
        date.setMonth(time.month - 1);
        date.setDate(time.monthDay);
        date.setHours(time.hour);
        date.setMinutes(time.minute);
        date.setSeconds(time.second);
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		holder.dateText.setText(sdfDate.format(date));
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		holder.timeText.setText(sdfTime.format(date));
		if(actions.get(position).getAstatus() == 1){
			holder.statusText.setText(R.string.text_arming);
		}else if(actions.get(position).getAstatus() == 0){
			holder.statusText.setText(R.string.text_disarming);
		}
		return convertView;
	}
	
	/**
	 * Gives the zone's offset at this moment in hours, with minutes as a fraction. For -5:30,
	 * offsetMillis is -19800000: 5 hours and 330 % 60 = 30 minutes, so the result is -5.0 - 0.5 =
	 * -5.5. Unknown zone IDs fall back to GMT, giving 0.
	 */
	private float getUtcOffsetHours(String timeZoneStr) {
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneStr);
		int offsetMillis = timeZone.getOffset(Calendar.getInstance().getTimeInMillis());
		int absMillis = Math.abs(offsetMillis);
		int hours = absMillis / 3600000;
		int minutes = (absMillis / 60000) % 60;
		if (offsetMillis < 0) {
			return Float.valueOf("-" + String.valueOf(hours) + ".0").floatValue() - (float) (minutes / 60.0);
		} else {
			return Float.valueOf(String.valueOf(hours) + ".0").floatValue() + (float) (minutes / 60.0);
		}
	}
	
	private class ActionLogViewHolder{
		TextView timeText;
		TextView dateText;
		TextView statusText;
	}

}
