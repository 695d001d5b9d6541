/*
 * Shows the schedule rows of one of three bean kinds (light, plug, track plug) in a list where
 * each row is an Integer[4] of week mask, minutes of day, on/off state and enabled flag. Each
 * constructor filters and sorts the bean's rows with sortSchedules, writes the result back into
 * the bean and fixes count from it, so positions used later refer to that sorted array. getView
 * formats time and days, colours the row by its enabled flag, and wires clicks back to the owning
 * HomeScheduleListActivity through onEnable and onDelete, the latter after a confirm dialog.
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
import com.app.owon.home.activity.HomeScheduleListActivity;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import owon.sdk.entity.z_SmartLightQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleBean;

public class ScheduleListAdapter2 extends BaseAdapter {

	// z_SmartLightQueryScheduleBean
	private z_SmartLightQueryScheduleBean lightSchedule;
	private z_SmartPlugQueryScheduleBean plugSchedule;
	private z_TrackPlugQueryScheduleBean trackPlugSchedule;
	/**
	 * Selects which of the three bean fields is live: 0 light, 1 plug, 2 track plug; only that
	 * field can be non-null after construction.
	 */
	private int scheduleType = 0;
	private HomeScheduleListActivity activity;
	/**
	 * When false, rows show the delete control and hide the arrow; when true, the reverse.
	 */
	private boolean editable;
	/**
	 * Row count captured at construction from the sorted array; a null bean leaves it at 0, so the
	 * list stays empty and getView is not called.
	 */
	private int count;
	MessageDialog dialog;
	/**
	 * Position of the row the open delete dialog applies to, read when its confirm button is
	 * pressed.
	 */
	private int deleteIndex = -1;

	/**
	 * The context must be a HomeScheduleListActivity or the cast throws; with a null bean nothing
	 * is set, including activity.
	 */
	public ScheduleListAdapter2(Context context,
			z_SmartLightQueryScheduleBean value, boolean editable) {
		if (value != null) {
			this.activity = (HomeScheduleListActivity) context;
			this.editable = editable;
			scheduleType = 0;
			Integer[][] sortSchedules = sortSchedules(value.getValue());
			// Replaces the bean's array with the filtered, sorted copy, so the caller's bean holds
			// the same order as the list rows.
			value.setValue(sortSchedules);
			count = value.getValue().length;
			lightSchedule = value;
		}
	}

	public ScheduleListAdapter2(Context context,
			z_SmartPlugQueryScheduleBean value, boolean editable) {
		if (value != null) {
			this.activity = (HomeScheduleListActivity) context;
			this.editable = editable;
			scheduleType = 1;
			Integer[][] sortSchedules = sortSchedules(value.getValue());
			value.setValue(sortSchedules);
			count = value.getValue().length;
			plugSchedule = value;
		}
	}

	public ScheduleListAdapter2(Context context,
			z_TrackPlugQueryScheduleBean value, boolean editable) {
		if (value != null) {
			this.activity = (HomeScheduleListActivity) context;
			this.editable = editable;
			scheduleType = 2;
			Integer[][] sortSchedules = sortSchedules(value.getValue());
			value.setValue(sortSchedules);
			count = value.getValue().length;
			trackPlugSchedule = value;
		}
	}

	/**
	 * 排序
	 */
	public Integer[][] sortSchedules(Integer[][] rawSchedules) {
		List<ScheduleEntry> tmp = new ArrayList<ScheduleEntry>();
		for (int i = 0; i < rawSchedules.length; ++i) {
			// A week value of exactly 0x80 drops the row; a value such as 0x81, with other bits
			// set, is kept and later described as once by describeDays.
			if (rawSchedules[i][0] == 0x80) {
				continue;
			}
			tmp.add(new ScheduleEntry(rawSchedules[i][0], rawSchedules[i][1],
					rawSchedules[i][2], rawSchedules[i][3]));
		}
		// Orders by time ascending, then week mask, then enabled, then state. For example rows
		// {0x02, 480, 1, 1} and {0x01, 420, 0, 1} come out with the 420 row first, since time is
		// compared before week.
		Collections.sort(tmp, new Comparator<ScheduleEntry>() {
			@Override
			public int compare(ScheduleEntry entry1, ScheduleEntry entry2) {
				return compareEntries(entry1, entry2);
			}

			public int compareEntries(ScheduleEntry entry1, ScheduleEntry entry2) {
				int ret = entry1.getTime().compareTo(entry2.getTime());
				if (ret == 0) {
					ret = entry1.getWeek().compareTo(entry2.getWeek());
					if (ret == 0) {
						ret = entry1.getEnabled().compareTo(entry2.getEnabled());
						if (ret == 0) {
							ret = entry1.getState() == entry2.getState() ? 0
									: (entry1.getState() > entry2.getState() ? 1 : -1);
						} else {
							ret = entry1.getEnabled() == entry2.getEnabled() ? 0
									: (entry1.getEnabled() > entry2.getEnabled() ? 1 : -1);
						}
					} else {
						ret = entry1.getWeek() == entry2.getWeek() ? 0 : (entry1.getWeek() > entry2
								.getWeek() ? 1 : -1);
					}
				}
				return ret;
			}
		});
		// Each rebuilt row keeps the input layout {week, time, state, enabled}, so getView and
		// describeDays can read columns 0 to 3 as before.
		Integer[][] result = new Integer[tmp.size()][4];
		for (int i = 0; i < tmp.size(); ++i) {
			result[i][0] = tmp.get(i).getWeek();
			result[i][1] = tmp.get(i).getTime();
			result[i][2] = tmp.get(i).getState();
			result[i][3] = tmp.get(i).getEnabled();
		}
		return result;
	}

	/**
	 * Boxed copy of one row so the comparator can order rows by named fields.
	 */
	private static class ScheduleEntry {
		private Integer week;
		private Integer time;
		private Integer state;
		private Integer enabled;

		public ScheduleEntry(Integer week, Integer time, Integer state,
				Integer enabled) {
			super();
			this.week = week;
			this.time = time;
			this.state = state;
			this.enabled = enabled;
		}

		public Integer getWeek() {
			return week;
		}

		public Integer getTime() {
			return time;
		}

		public Integer getState() {
			return state;
		}

		public Integer getEnabled() {
			return enabled;
		}

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int index) {
		switch (scheduleType) {
		case 0:
			return lightSchedule.getValue()[index];
		case 1:
			return plugSchedule.getValue()[index];
		case 2:
			return trackPlugSchedule.getValue()[index];
		}
		// Reached only for a scheduleType outside 0 to 2; the constructors set only those three,
		// so this return is the light fallback.
		return lightSchedule.getValue()[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ScheduleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.z_home_schedule_list_item, null, false);
			holder = new ScheduleHolder();
			// This id comes from com.velravik.sdk.R, not the app's R. It still has to match a view
			// in z_home_schedule_list_item.
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			holder.weekView = (TextView) convertView
					.findViewById(R.id.week);
			holder.switchView = (TextView) convertView
					.findViewById(R.id.control_schedule_switchgear);
			holder.switchLayout = (LinearLayout) convertView
					.findViewById(R.id.home_schedule_switch);

			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.ha_delete);
			holder.arrowLayout = (LinearLayout) convertView
					.findViewById(R.id.jiantou);

			convertView.setTag(holder);
		} else {
			holder = (ScheduleHolder) convertView.getTag();
		}

		if (!editable) {
			holder.arrowLayout.setVisibility(View.GONE);
			holder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setVisibility(View.GONE);
		}

		// Final copy so the click listener can read the holder's switch state at click time.
		final ScheduleHolder capturedHolder = holder;

		// Listeners are replaced on every bind because a recycled row's earlier listeners capture
		// the old position. A selected switch (enabled row) asks the activity to disable it, an
		// unselected one to enable it.
		holder.switchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (capturedHolder.switchLayout.isSelected()) {
					activity.onEnable(position, false);
				} else {
					activity.onEnable(position, true);
				}
			}
		});

		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDeleteDialog(position);

			}
		});

		if (scheduleType == 0) {
			if (lightSchedule != null) {
				Integer[][] scheduleList = lightSchedule.getValue();

				// Column 1 holds minutes since midnight: 480 gives 480 / 60 = 8 and 480 % 60 = 0,
				// shown as 08:00.
				holder.timeView.setText(String.format("%02d:%02d",
						scheduleList[position][1] / 60,
						scheduleList[position][1] % 60));
				holder.weekView.setText(describeDays(scheduleList[position][0]));
				if (scheduleList[position][2] == 1) {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.on));
				} else {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.off));
				}

				// The enabled column drives both the white or grey text and the switch's selected
				// state, which the click listener above reads to decide the toggle direction.
				if (scheduleList[position][3] == 1) {
					holder.timeView.setTextColor(Color.rgb(255, 255, 255));
					holder.weekView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchLayout.setSelected(true);
				} else {
					holder.timeView.setTextColor(Color.rgb(75, 75, 75));
					holder.weekView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchLayout.setSelected(false);
				}
			}

		} else if (scheduleType == 1) {
			if (plugSchedule != null) {
				Integer[][] scheduleList = plugSchedule.getValue();

				holder.timeView.setText(String.format("%02d:%02d",
						scheduleList[position][1] / 60,
						scheduleList[position][1] % 60));
				holder.weekView.setText(describeDays(scheduleList[position][0]));
				if (scheduleList[position][2] == 1) {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.on));
				} else {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.off));
				}

				if (scheduleList[position][3] == 1) {
					holder.timeView.setTextColor(Color.rgb(255, 255, 255));
					holder.weekView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchLayout.setSelected(true);
				} else {
					holder.timeView.setTextColor(Color.rgb(75, 75, 75));
					holder.weekView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchLayout.setSelected(false);
				}
			}

		} else if (scheduleType == 2) {
			if (trackPlugSchedule != null) {
				Integer[][] scheduleList = trackPlugSchedule.getValue();

				holder.timeView.setText(String.format("%02d:%02d",
						scheduleList[position][1] / 60,
						scheduleList[position][1] % 60));
				holder.weekView.setText(describeDays(scheduleList[position][0]));
				if (scheduleList[position][2] == 1) {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.on));
				} else {
					holder.switchView.setText(activity.getResources()
							.getString(R.string.off));
				}

				if (scheduleList[position][3] == 1) {
					holder.timeView.setTextColor(Color.rgb(255, 255, 255));
					holder.weekView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchView.setTextColor(Color.rgb(255, 255, 255));
					holder.switchLayout.setSelected(true);
				} else {
					holder.timeView.setTextColor(Color.rgb(75, 75, 75));
					holder.weekView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchView.setTextColor(Color.rgb(75, 75, 75));
					holder.switchLayout.setSelected(false);
				}
			}
		}

		return convertView;
	}

	class ScheduleHolder {
		TextView timeView;
		TextView weekView;
		TextView switchView;

		LinearLayout switchLayout;
		LinearLayout deleteLayout;
		LinearLayout arrowLayout;
	}

	/**
	 * Turns a week bitmask into text. Bit 0x80 wins and means once; the exact masks 0x3e (bits
	 * 0x02 to 0x20), 0x41 (0x01 and 0x40) and 0x7f map to the weekdays, weekends and every-day
	 * strings. Otherwise each set bit from 0x01 (Sun) to 0x40 (Sat) appends its day name and a
	 * space, so 0x05 gives the Sun and Tue names with a trailing space, and 0 gives an empty
	 * string.
	 */
	public String describeDays(int value) {

		String descr = "";

		if (Integer.valueOf(value & 0x80) == 0x80) {
			return activity.getResources().getString(R.string.schedule_once);
		}

		if (value == 0x3e) {
			return activity.getResources()
					.getString(R.string.schedule_weekdays);
		}

		if (value == 0x41) {
			return activity.getResources()
					.getString(R.string.schedule_weekends);
		}

		if (value == 0x7f) {
			return activity.getResources()
					.getString(R.string.schedule_everyday);
		}

		if (Integer.valueOf(value & 0x01) == 0x01) {
			descr += activity.getResources().getString(R.string.schedule_sun)
					+ " ";
		}

		if (Integer.valueOf(value & 0x02) == 0x02) {
			descr += activity.getResources().getString(R.string.schedule_mon)
					+ " ";
		}

		if (Integer.valueOf(value & 0x04) == 0x04) {
			descr += activity.getResources().getString(R.string.schedule_tue)
					+ " ";
		}
		if (Integer.valueOf(value & 0x08) == 0x08) {
			descr += activity.getResources().getString(R.string.schedule_wed)
					+ " ";
		}

		if (Integer.valueOf(value & 0x10) == 0x10) {
			descr += activity.getResources().getString(R.string.schedule_thu)
					+ " ";
		}
		if (Integer.valueOf(value & 0x20) == 0x20) {
			descr += activity.getResources().getString(R.string.schedule_fri)
					+ " ";
		}
		if (Integer.valueOf(value & 0x40) == 0x40) {
			descr += activity.getResources().getString(R.string.schedule_sat)
					+ " ";
		}
		return descr;
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示提示框
	 */
	private void showDeleteDialog(int index) {

		// Any earlier dialog is closed first so the dialog field, and the delete listeners below,
		// belong to one dialog at a time.
		dismissDialog();

		// Stored in a field, not captured, and read when the confirm button is pressed; a later
		// showDeleteDialog call overwrites it after dismissing the previous dialog.
		deleteIndex = index;

		dialog = new MessageDialog(activity);
		dialog.showSingleLineMessage(activity,
				activity.getString(R.string.text_del));
		dialog.setCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The activity performs the deletion for this sorted position; nothing in this
				// listener updates the adapter's own rows or count.
				activity.onDelete(deleteIndex);

				dismissDialog();
			}
		});

		dialog.show();

	}

}
