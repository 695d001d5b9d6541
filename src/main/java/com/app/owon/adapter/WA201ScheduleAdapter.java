/*
 * Shows scheduled entries from a z_WA201QueryScheduleBean inside a WA201ScheduleListActivity. Each
 * bean row is five Integers: weekday mask, time in minutes, mode, enabled flag and temperature.
 * The constructor sorts the rows and writes them back into the bean before any row is bound, so
 * the positions later passed to onEnable and onDelete index the sorted array. getView shows time,
 * days, a mode label and temperature, colours the row by its enabled flag, and switches between
 * the delete button and the arrow according to deleteMode. Enable taps and confirmed deletes are
 * forwarded to the activity, and the adapter does not change the data itself.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.hvac.activity.WA201ScheduleListActivity;
import com.app.owon.widget.MessageDialog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import owon.sdk.entity.z_WA201QueryScheduleBean;

public class WA201ScheduleAdapter extends BaseAdapter {

	private WA201ScheduleListActivity activity;
	private z_WA201QueryScheduleBean scheduleBean;
	private int count;
	private boolean deleteMode = false;

	/**
	 * Copies each row into a ScheduleEntry, sorts the entries and returns a new array with the
	 * same column order. Each row needs at least five columns, and an empty input gives an empty
	 * array.
	 */
	public Integer[][] sortSchedules(Integer[][] schedules) {

		ArrayList entries = new ArrayList();
		for (int i = 0; i < schedules.length; i++) {
			entries.add(new ScheduleEntry(schedules[i][0],
					schedules[i][1], schedules[i][2],
					schedules[i][3], schedules[i][4]));
		}

		// order by time, then weekdays, then enabled flag, then mode
		Collections.sort(entries, new Comparator() {
			public int compare(Object first, Object second) {
				return compareEntries((WA201ScheduleAdapter.ScheduleEntry) first,
						(WA201ScheduleAdapter.ScheduleEntry) second);
			}

			public int compareEntries(
					WA201ScheduleAdapter.ScheduleEntry first,
					WA201ScheduleAdapter.ScheduleEntry second) {
				// Time in minutes decides first, so rows at time 420 sort before rows at time 480
				// whatever their days.
				int i = first.getTime().compareTo(
						second.getTime());
				if (i == 0) {
					i = first.getWeekdays().compareTo(
							second.getWeekdays());
					if (i == 0) {
						i = first.getEnabled().compareTo(
								second.getEnabled());
						if (i == 0) {
							// Mode breaks the last tie, with a larger mode sorting after a smaller
							// one.
							if (first.getMode() == second
									.getMode())
								i = 0;
							else if (first.getMode()
									.intValue() > second.getMode()
									.intValue())
								i = 1;
							else
								i = -1;

							return i;
						}
						// This is reached only when compareTo found the enabled flags unequal, and
						// it reduces i to -1 or 1 by their numeric order.
						if (first.getEnabled() == second
								.getEnabled())
							i = 0;
						else if (first.getEnabled().intValue() > second
								.getEnabled().intValue())
							i = 1;
						else {
							i = -1;
						}
					} else {
						// This is reached only when the weekday masks differ, and it reduces i to
						// -1 or 1 by numeric order before returning.
						if (first.getWeekdays() == second
								.getWeekdays())
							i = 0;
						else if (first.getWeekdays().intValue() > second
								.getWeekdays().intValue())
							i = 1;
						else {
							i = -1;
						}

						return i;
					}
				}
				return i;
			}
		});
		// Array.newInstance with {n, 5} builds an Integer[n][5] whose inner arrays already exist,
		// so the loop below can fill cells directly.
		int[] dimensions = { entries.size(), 5 };
		Integer[][] sorted = (Integer[][]) Array.newInstance(
				Integer.class, dimensions);

		for (int i = 0; i < entries.size(); i++) {
			// The columns go back in input order (0 weekdays, 1 time, 2 mode, 3 enabled, 4
			// temperature); getView reads these same indexes, so both places must stay in step.
			sorted[i][0] = ((ScheduleEntry) entries.get(i))
					.getWeekdays();
			sorted[i][1] = ((ScheduleEntry) entries.get(i))
					.getTime();
			sorted[i][2] = ((ScheduleEntry) entries.get(i))
					.getMode();
			sorted[i][3] = ((ScheduleEntry) entries.get(i))
					.getEnabled();
			sorted[i][4] = ((ScheduleEntry) entries.get(i))
					.getTemperature();
		}
		return sorted;
	}

	public WA201ScheduleAdapter(Context context,
			z_WA201QueryScheduleBean bean, boolean deleteMode) {

		// With a null bean, activity, scheduleBean and count keep their defaults, so the adapter
		// reports zero rows.
		if (bean != null) {
			this.activity = ((WA201ScheduleListActivity) context);
			this.deleteMode = deleteMode;
			// The row count is captured once, and sorting keeps the length. Later changes to the
			// bean are not reflected, so a new adapter is needed for new data.
			this.count = bean.getValue().length;
			// The caller's bean is changed in place to hold the sorted rows.
			bean
					.setValue(sortSchedules(bean.getValue()));

			this.scheduleBean = bean;

		}
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole five-column row for the position.
		return this.scheduleBean.getValue()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		final ItemHolder boundHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.z_wa201_schedule_list_item, null, false);
			holder = new ItemHolder();
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time);
			holder.weekText = (TextView) convertView.findViewById(R.id.week);
			holder.switchLayout = (LinearLayout) convertView
					.findViewById(R.id.security_schedule_switch);
			holder.armingText = (TextView) convertView
					.findViewById(R.id.security_schedule_arming);
			holder.tempText = (TextView) convertView
					.findViewById(R.id.security_schedule_temp);
			holder.deleteButton = (LinearLayout) convertView
					.findViewById(R.id.ha_delete);
			holder.arrowView = (LinearLayout) convertView
					.findViewById(R.id.jiantou);
			holder.divider = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (deleteMode == false) {
			holder.arrowView.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
		}

		// The holder is copied into a final local so the anonymous listener can capture it.
		boundHolder = holder;
		boundHolder.switchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch's selected state mirrors the enabled flag set below, so a tap asks
				// the activity for the opposite state. The row only changes once it is rebound
				// from updated data.
				if (boundHolder.switchLayout.isSelected()) {
					activity.onEnable(position, false);
				} else {
					activity.onEnable(position, true);
				}
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog(position);
			}
		});

		if (scheduleBean != null) {
			Integer[][] value = scheduleBean.getValue();

			// Time is minutes since midnight, so 450 gives "07:30" and 1439 gives "23:59".
			holder.timeText.setText(String.format("%02d:%02d",
					value[position][1] / 60, value[position][1] % 60));
			holder.weekText.setText(formatWeekdays(value[position][0]));

			// Enabled rows (flag 1) draw the divider and texts in white, and any other value draws
			// them in gray 75,75,75.
			if (value[position][3] == 1) {
				boundHolder.switchLayout.setSelected(true);
				boundHolder.divider.setBackgroundColor(Color.rgb(255, 255, 255));
				boundHolder.timeText.setTextColor(Color.rgb(255, 255, 255));
				boundHolder.weekText.setTextColor(Color.rgb(255, 255, 255));
				boundHolder.armingText.setTextColor(Color.rgb(255, 255, 255));
				boundHolder.tempText.setTextColor(Color.rgb(255, 255, 255));
			} else {
				boundHolder.switchLayout.setSelected(false);
				boundHolder.divider.setBackgroundColor(Color.rgb(75, 75, 75));
				boundHolder.timeText.setTextColor(Color.rgb(75, 75, 75));
				boundHolder.weekText.setTextColor(Color.rgb(75, 75, 75));
				boundHolder.armingText.setTextColor(Color.rgb(75, 75, 75));
				boundHolder.tempText.setTextColor(Color.rgb(75, 75, 75));
			}

			// Modes 3 and 5 show the "off" label with no temperature; mode 0 shows the heat label
			// and mode 1 the cool label.
			if ((value[position][2] == 3) || (value[position][2] == 5)) {
				holder.armingText.setText(R.string.off);
				holder.tempText.setText("");
			} else if (value[position][2] == 0) {
				holder.armingText.setText(R.string.text_heat);
				// Temperature is divided by 100, so 2150 shows "21.5 ℃" and 2000 shows "20.0 ℃".
				// The values -1 and 0 leave the field blank.
				if ((value[position][4] != -1) && (value[position][4] != 0))
					holder.tempText.setText(value[position][4] / 100.0F + " ℃");
				else
					holder.tempText.setText("");
			} else if (value[position][2] == 1) {
				holder.armingText.setText(R.string.text_cool);
				if ((value[position][4] != -1) && (value[position][4] != 0))
					holder.tempText.setText(value[position][4] / 100.0F + " ℃");
				else
					holder.tempText.setText("");
			} else {
				// Any other mode clears both texts, so a recycled row does not keep old labels.
				holder.armingText.setText("");
				holder.tempText.setText("");
			}

		}

		return convertView;
	}

	/**
	 * Uses the same day encoding as the video schedule list: bit 7 means once and wins over all
	 * other bits, 62, 65 and 127 map to the weekday, weekend and everyday strings, and other masks
	 * join day names from Sunday to Saturday, each followed by a space.
	 */
	public String formatWeekdays(int days) {
		String str = "";
		if (Integer.valueOf(days & 0x80).intValue() == 128){
			return activity.getResources().getString(
					R.string.schedule_once);	
		}
			
		if ((days != 62) && (days != 65) && (days != 127)) {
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
		} else {
			if (days == 62)
				return activity.getResources().getString(
						R.string.schedule_weekdays);
			if (days == 65)
				return activity.getResources().getString(
						R.string.schedule_weekends);
			if (days == 127)
				return activity.getResources().getString(
						R.string.schedule_everyday);
		}
		return str;
	}

	private int selectedPosition = -1;
	MessageDialog dialog;

	private void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Any earlier dialog is closed before a new one is created. The position is stored so the
	 * confirm handler passes onDelete the index into the sorted rows.
	 */
	private void showDeleteDialog(final int position) {

		dismissDialog();

		selectedPosition = position;
		dialog = new MessageDialog(this.activity);
		dialog.showSingleLineMessage(this.activity,
				this.activity.getString(R.string.text_del));
		dialog.setCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		dialog.setDefineClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onDelete(selectedPosition);
				dismissDialog();
			}
		});
		dialog.show();
	}

	class ItemHolder {
		TextView timeText;
		TextView weekText;
		LinearLayout switchLayout;
		TextView armingText;
		TextView tempText;
		LinearLayout deleteButton;
		LinearLayout arrowView;
		View divider;
	}

	/**
	 * Holds one row while it is being sorted; the constructor arguments follow the row's column
	 * order.
	 */
	private static class ScheduleEntry {
		private Integer enabled;
		private Integer mode;
		private Integer temperature;
		private Integer time;
		private Integer weekdays;

		public ScheduleEntry(Integer weekdays, Integer time,
				Integer mode, Integer enabled, Integer temperature) {
			this.weekdays = weekdays;
			this.time = time;
			this.mode = mode;
			this.enabled = enabled;
			this.temperature = temperature;
		}

		public Integer getEnabled() {
			return this.enabled;
		}

		public Integer getMode() {
			return this.mode;
		}

		public Integer getTemperature() {
			return this.temperature;
		}

		public Integer getTime() {
			return this.time;
		}

		public Integer getWeekdays() {
			return this.weekdays;
		}
	}
}
