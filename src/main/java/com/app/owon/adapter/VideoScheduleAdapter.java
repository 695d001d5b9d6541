/*
 * Lists video recording schedules from TimeOfDay items inside a VideoScheduleListActivity, showing
 * the days, start time and end time for each row. getHour is read as a weekday bitmask, while
 * getMinute and getSecond are read as start and end times in HHMM form. A row's delete button
 * opens a confirmation dialog, and a confirmed delete is passed to the activity with the row's
 * position and the list, which leaves removal and refresh to the activity.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.wholeallyVideo.activity.VideoScheduleListActivity;
import com.app.owon.wholeallyVideo.model.TimeOfDay;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;

public class VideoScheduleAdapter extends BaseAdapter {

	private ArrayList<TimeOfDay> items;
	private VideoScheduleListActivity activity;
	/**
	 * When false, each row shows its delete button and hides the arrow; when true, it shows the
	 * arrow and hides the delete button.
	 */
	private boolean deleteMode = false;

	public void setDeleteMode(boolean b) {
		this.deleteMode = b;
	}

	public void setItems(ArrayList<TimeOfDay> items) {
		this.items = items;
	}

	public VideoScheduleAdapter(Context context, ArrayList<TimeOfDay> items,boolean deleteMode) {
		super();
		this.deleteMode = deleteMode;
		// The context must be a VideoScheduleListActivity, or this cast throws ClassCastException.
		this.activity = ((VideoScheduleListActivity) context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return (this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ScheduleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.z_video_schedule_list_item, null, false);
			holder = new ScheduleHolder();
			holder.startText = (TextView) convertView
					.findViewById(R.id.video_schedule_start);
			holder.endText = (TextView) convertView
					.findViewById(R.id.video_schedule_end);
			holder.weekText = (TextView) convertView
					.findViewById(R.id.video_schedule_week);
			holder.deleteButton = (LinearLayout) convertView

			.findViewById(R.id.ha_delete);
			holder.arrowView = (LinearLayout) convertView
					.findViewById(R.id.jiantou);

			convertView.setTag(holder);
		} else {
			holder = (ScheduleHolder) convertView.getTag();
		}

		if (deleteMode == false) {
			holder.arrowView.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
		}

		// The listener is set again on every bind so that a recycled row deletes its current
		// position and not the one it held before.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog(position);
			}
		});

		holder.weekText.setText(formatWeekdays(items.get(position).getHour()));
		
		// HHMM values are split by integer division: 1730 gives 17 and 1730 - 1700 = 30, so
		// "17:30"; 905 gives "09:05".
		holder.startText.setText(String.format("%02d:%02d",
				items.get(position).getMinute() / 100,
				items.get(position).getMinute()
						- items.get(position).getMinute() / 100 * 100));
		holder.endText.setText(String.format("%02d:%02d",
				items.get(position).getSecond() / 100,
				items.get(position).getSecond()
						- items.get(position).getSecond() / 100 * 100));

		return convertView;
	}

	/**
	 * Bit 0 is Sunday through bit 6 for Saturday. Bit 7 (128) returns the "once" string and
	 * overrides all other bits. 62 (Mon–Fri, 2+4+8+16+32), 65 (Sun and Sat, 1+64) and 127 (all
	 * seven) use preset strings. Any other mask joins day names in Sunday-to-Saturday order, each
	 * followed by a space, so 10 (2+8) gives Mon, Wed with a trailing space, and 0 gives "".
	 */
	public String formatWeekdays(int days) {
		String str = "";
		if (Integer.valueOf(days & 0x80).intValue() == 128){
			return activity.getResources().getString(
					R.string.schedule_once);	
		}
		else if (days == 62)
			return activity.getResources().getString(
					R.string.schedule_weekdays);
		else if (days == 65)
			return activity.getResources().getString(
					R.string.schedule_weekends);
		else if (days == 127)
			return activity.getResources().getString(R.string.schedule_everyday);
		else {
			if (Integer.valueOf(days & 0x1).intValue() == 1)
				str = str + activity.getResources().getString(
						R.string.schedule_sun)
						+ " ";
			if (Integer.valueOf(days & 0x2).intValue() == 2)
				str = str + activity.getResources().getString(
						R.string.schedule_mon)
						+ " ";
			if (Integer.valueOf(days & 0x4).intValue() == 4)
				str = str + activity.getResources().getString(
						R.string.schedule_tue)
						+ " ";
			if (Integer.valueOf(days & 0x8).intValue() == 8)
				str = str + activity.getResources().getString(
						R.string.schedule_wed)
						+ " ";
			if (Integer.valueOf(days & 0x10).intValue() == 16)
				str = str + activity.getResources().getString(
						R.string.schedule_thu)
						+ " ";
			if (Integer.valueOf(days & 0x20).intValue() == 32)
				str = str + activity.getResources().getString(
						R.string.schedule_fri)
						+ " ";
			if (Integer.valueOf(days & 0x40).intValue() == 64)
				str = str + activity.getResources().getString(
						R.string.schedule_sat)
						+ " ";
			return str;
		}
	}

	/**
	 * Set when the dialog opens and read by the confirm handler; -1 means no dialog has been
	 * opened yet.
	 */
	private int selectedPosition = -1;
	MessageDialog dialog;

	private void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}
	/**
	 * Any dialog still showing is dismissed first, because the dialog field is about to be
	 * overwritten and the old one could not be closed afterwards.
	 */
	private void showDeleteDialog(final int position) {

		dismissDialog();

		selectedPosition = position;
		dialog = new MessageDialog(activity);
		dialog.showSingleLineMessage(activity,
				activity.getString(R.string.text_del));
		dialog.setCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		dialog.setDefineClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter neither removes the item nor refreshes itself; onDelete is handed
				// the list to do both.
				activity.onDelete(selectedPosition, items);
			
				dismissDialog();
			}
		});
		dialog.show();
	}
	
	class ScheduleHolder {
		TextView startText;
		TextView endText;
		TextView weekText;
		LinearLayout deleteButton;
		LinearLayout arrowView;
	}
}
