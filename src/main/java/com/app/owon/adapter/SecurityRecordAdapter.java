/*
 * Shows security event records, one row per LogInfoBean1, with date, time, the device's name and
 * icon, and a status text. Time is the record's UTC seconds plus the current offset of the zone
 * named by the stored area, turned into fields by TimeUtils.toTime. The zone type picks the icon
 * and state wording. The status bits choose between active and idle wording and may add a tamper
 * line, and the alarm bit colours the whole row. Every row sets each view it shows, so recycled
 * rows carry nothing over.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.security.activity.SecurityRecordListActivity;
import com.app.owon.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.LogInfoBean1;
import owon.sdk.util.PrefsStore;

public class SecurityRecordAdapter extends BaseAdapter {
	
	private SecurityRecordListActivity activity;
	private List<LogInfoBean1> records;
	
	public SecurityRecordAdapter(Context context,List<LogInfoBean1> records) {
		// The context must be a SecurityRecordListActivity, or the cast throws ClassCastException;
		// the activity is later used for inflating, resources and the preference store.
		activity = (SecurityRecordListActivity) context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecurityRecordViewHolder holder = null;
		// New rows cache the four views in a holder tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.z_security_record_list_item, null,false);
			holder = new SecurityRecordViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.security_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.security_date);
			holder.equipRadio = (RadioButton) convertView.findViewById(R.id.security_equip);
			holder.statusText = (TextView) convertView.findViewById(R.id.security_status);
			convertView.setTag(holder);
		} else {
			holder = (SecurityRecordViewHolder) convertView.getTag();
		}
		// The area is read again for every row, so a changed zone shows on the next redraw.
		PrefsStore store = new PrefsStore(activity, "owon_info");
		// Offset hours to seconds: a zone at +5.5 hours adds 19800 to the record's UTC seconds.
		int offsetTime = (int) (getUtcOffsetHours(store.getArea()) * 3600.0F);
		int timeInt = records.get(position).getUtc()+offsetTime;
		Time time = TimeUtils.toTime(timeInt);
		Date date = new Date();
        date.setYear(time.year - 1900);
        // Treats time.month as counted from 1, while Date months count from 0.
        date.setMonth(time.month - 1);
        date.setDate(time.monthDay);
        date.setHours(time.hour);
        date.setMinutes(time.minute);
        date.setSeconds(time.second);
		// The Date setters and SimpleDateFormat share the device's default zone, so the text shows
		// the fields copied from time unchanged.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		holder.dateText.setText(sdfDate.format(date));
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		holder.timeText.setText(sdfTime.format(date));
		// A zone type with no case below shows the name with no icon and an empty status, so a
		// recycled row keeps nothing from the record it showed before.
		String status = "";
		// status bits 0x03: triggered, bit 0x04: tamper
		 switch (records.get(position).getZoneType()) { 
    	 	// Type 13 uses motion icons that change with the state, moving or still.
    	 	case 13:	 		
    	 		// An empty name falls back to the IEEE value as the label.
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		// Status 0x05 gives 0x05 & 0x03 = 1, so move wording; 0x04 gives 0, so static
    	 		// wording, with the tamper line still added below.
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_move);
    	 			holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_motion_move_mini, 0, 0);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 			holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_motion_static_mini, 0, 0);
    	 		}
    	 		// The tamper text goes on a second line after the state wording, so 0x05 shows
    	 		// move and then disassembled.
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	// Type 21 uses door icons that follow the state: open when either low bit is set,
    	 	// closed otherwise.
    	 	case 21:			 	
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_open);
    	 			holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_door_open_mini, 0, 0);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_closed);
    	 			holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_door_close_mini, 0, 0);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;	
    	 	// Types 40, 45, 44, 42 and 43 set a fixed icon first and vary only the wording.
    	 	case 40:	
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_smoke_mini, 0, 0);
    	 		// Any low bit gives the smoke wording; otherwise the shared static wording.
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_smoking);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	// Type 45 uses the vibration icon with the move and static wording of the motion case.
    	 	case 45:	 		
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vibration_mini, 0, 0);
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_move);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	// Type 44 uses the SOS icon and also reuses the move and static wording.
    	 	case 44:	 		
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sos_mini, 0, 0);
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_move);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	// Type 42 uses the water icon; an active state shows the water wording.
    	 	case 42:	 		
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_water_mini, 0, 0);
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_water);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	// Type 43 uses the gas icon; an active state shows the gas wording.
    	 	case 43:	 		
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.z_ha_list_gas_mini, 0, 0);
    	 		if((records.get(position).getStatus()&0x03)!=0){
    	 			status = activity.getResources().getString(R.string.text_gas);
    	 		}else{
    	 			status = activity.getResources().getString(R.string.text_static);
    	 		}
    	 		if((records.get(position).getStatus()&0x04)==0x04){
    	 			status = status + "\n" + activity.getResources().getString(R.string.text_disassembled);
    	 		}
    	 		holder.statusText.setText(status);
    	 		break;
    	 	default:
    	 		if(records.get(position).getName().equals("")){
    	 			holder.equipRadio.setText(records.get(position).getIeee());
    	 		}else{
    	 			holder.equipRadio.setText(records.get(position).getName());
    	 		}
    	 		// Zero for every side removes any icon a recycled row may still hold.
    	 		holder.equipRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	 		holder.statusText.setText(status);
    	 		break;
    		}
		// Bit 0x01 of the alarm value marks an alarm: alarm 3 gives 3 & 1 = 1, so red; alarm 2
		// gives 0, so white.
		if ((records.get(position).getAlarm() & 0x01) == 0x01) {
			holder.equipRadio.setTextColor(Color.RED);
			holder.timeText.setTextColor(Color.RED);
			holder.dateText.setTextColor(Color.RED);
			holder.statusText.setTextColor(Color.RED);
		} else {
			holder.equipRadio.setTextColor(Color.WHITE);
			holder.timeText.setTextColor(Color.WHITE);
			holder.dateText.setTextColor(Color.WHITE);
			holder.statusText.setTextColor(Color.WHITE);
		}
		return convertView;
	}
	
	/**
	 * Gives the zone's offset at this moment in hours, with minutes as a fraction. For +5:45,
	 * offsetMillis is 20700000: 5 hours and 345 % 60 = 45 minutes, so the result is 5.0 + 0.75 =
	 * 5.75. The offset in force now is used for every record, and unknown zone IDs fall back to
	 * GMT, giving 0.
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
	
	/**
	 * Caches the row's views; equipRadio is a RadioButton used only for its text and its top icon.
	 */
	private class SecurityRecordViewHolder{
		TextView timeText;
		TextView dateText;
		TextView statusText;
		RadioButton equipRadio;
	}

}
