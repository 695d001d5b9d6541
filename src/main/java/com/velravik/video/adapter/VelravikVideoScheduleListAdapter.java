/*
 * Schedule rows take their plan from mVideoPlanList by position and show the weekday summary from
 * onSetWeekSelect, plus the first five characters of the start and end times. The isDelete flag
 * switches every row between a delete button and an arrow. Tapping delete opens a confirm dialog
 * that remembers the row's position. Confirming hands that position and the whole list to the
 * activity's onDelete, and the adapter itself removes nothing.
 */
package com.velravik.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.widget.MessageDialog;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.activity.VelravikVideoScheduleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recording plans with their days and start and end times. The context must be a
 * VelravikVideoScheduleActivity, since the constructor casts it and delete confirmation calls its
 * onDelete.
 */
public class VelravikVideoScheduleListAdapter extends BaseAdapter {
	public static final String DEVICEID = "videoScheduleList";
	private ArrayList<RecordPlan> mVideoPlanList;
	private VelravikVideoScheduleActivity mContext;
	private boolean isDelete;
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public ArrayList<RecordPlan> getmVideoPlanList() {
		return mVideoPlanList;
	}

	public void setmVideoPlanList(ArrayList<RecordPlan> mVideoPlanList) {
		this.mVideoPlanList = mVideoPlanList;
	}

	public VelravikVideoScheduleListAdapter(Context context, ArrayList<RecordPlan> videoPlanList, boolean isDelete) {
		this.isDelete = isDelete;
		mContext = (VelravikVideoScheduleActivity) context;
		this.mVideoPlanList = videoPlanList;
	}

	@Override
	public int getCount() {
		return mVideoPlanList.size();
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

		ViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.z_video_schedule_list_item, null, false);

			viewHolder = new ViewHolder();

			viewHolder.startTime = (TextView) convertView.findViewById(R.id.video_schedule_start);
			viewHolder.endTime = (TextView) convertView.findViewById(R.id.video_schedule_end);
			viewHolder.week = (TextView) convertView.findViewById(R.id.video_schedule_week);
			viewHolder.deletelLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
			viewHolder.jiantouLayout = (LinearLayout) convertView.findViewById(R.id.jiantou);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// When isDelete is false the delete button shows and the arrow hides; when it is true the
		// arrow shows instead.
		if (!isDelete) {// 显示删除按钮，隐藏箭头
			viewHolder.jiantouLayout.setVisibility(View.GONE);
			viewHolder.deletelLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.jiantouLayout.setVisibility(View.VISIBLE);
			viewHolder.deletelLayout.setVisibility(View.GONE);
		}
		// The listener is set again on every bind because a recycled row may now stand for a
		// different position.
		viewHolder.deletelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showComfirmDialog(position);

			}
		});

		viewHolder.week.setText(onSetWeekSelect(mVideoPlanList.get(position).getWeek()));
		// Times need at least five characters, such as "08:30:00", which shows as "08:30".
		viewHolder.startTime.setText(mVideoPlanList.get(position).getStart_time().substring(0, 5));
		viewHolder.endTime.setText(mVideoPlanList.get(position).getEnd_time().substring(0, 5));
		return convertView;
	}

	class ViewHolder {
		TextView week, startTime, endTime;
		LinearLayout deletelLayout;
		LinearLayout jiantouLayout;
	}

	/**
	 * Seven days give "everyday". Five days summing to 15 (1+2+3+4+5) give "weekdays". Two days
	 * summing to 13 (6+7) give "weekends". Any other set lists its day names, each followed by a
	 * space; an empty list gives "".
	 */
	public String onSetWeekSelect(List<Weekday> weeklist) {
		String showselect = "";
		if (weeklist.size() == 7) {
			showselect = mContext.getResources().getString(R.string.schedule_everyday);
		} else {
			if (weeklist.size() == 5) {
				int num = 0;
				for (Weekday weekday : weeklist) {
					num = num + weekday.getDayValue();
				}
				// {Mon, Tue, Wed, Thu, Sat} sums to 1+2+3+4+6 = 16, so it is not called weekdays
				// and falls through to the list of names.
				if (num == 15) {
					showselect = mContext.getResources().getString(R.string.schedule_weekdays);
				}
			} else if (weeklist.size() == 2) {
				int num = 0;
				for (Weekday weekday : weeklist) {
					num = num + weekday.getDayValue();
				}
				// {Sat, Sun} sums to 6+7 = 13; {Fri, Sun} sums to 12 and is listed by name.
				if (num == 13) {
					showselect = mContext.getResources().getString(R.string.schedule_weekends);
				}
			}
			// Reached with an empty summary when no group name matched; a day value outside 1 to 7
			// adds nothing.
			if (showselect.length() == 0) {
				for (Weekday weekday : weeklist) {
					switch (weekday.getDayValue()) {
						case 1:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_mon) + " ";
							break;
						case 2:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_tue) + " ";
							break;
						case 3:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_wed) + " ";
							break;
						case 4:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_thu) + " ";
							break;
						case 5:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_fri) + " ";
							break;
						case 6:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_sat) + " ";
							break;
						case 7:
							showselect = showselect + mContext.getResources().getString(R.string.schedule_sun) + " ";
							break;

						default:
							break;
					}
				}

			}
		}
		return showselect;
	}

	/**
	 * Stays -1 until a delete is tapped; the confirm handler reads this field, not the position at
	 * which the dialog was built.
	 */
	private int deletePosition = -1;
	MessageDialog dialog;

	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void showComfirmDialog(int position) {
		// Any earlier confirm dialog is closed first, so only one is open and deletePosition
		// matches it.
		dialogDismiss();
		deletePosition = position;
		dialog = new MessageDialog(mContext);
		dialog.showSingleLineMessage(mContext, mContext.getString(R.string.text_del));
		dialog.setCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes only after onDelete returns.
				mContext.onDelete(deletePosition, mVideoPlanList);
				dialogDismiss();
			}
		});
		dialog.show();
	}

}
