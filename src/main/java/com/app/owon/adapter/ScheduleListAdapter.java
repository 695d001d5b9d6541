/*
 * Shows each schedule as a row with its name, a time range, a weekday description and an enable
 * switch, and forwards user actions to the owning GeneralLinkageListActivity. The constructor
 * sorts the schedule list in place and caches its size, and getView reads rows by position from
 * that sorted list. Switch clicks call activity.onEnable with the opposite of the switch's
 * selected state. Delete clicks open a confirmation dialog whose confirm button calls
 * activity.onDelete with the stored position. The adapter never flips a schedule's enable flag or
 * removes rows itself; those changes go only through the activity callbacks.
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
import com.app.owon.setting.generallinkage.GeneralLinkageListActivity;
import com.app.owon.widget.MessageDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.GeneralLinkageScheduleListBean;

public class ScheduleListAdapter extends BaseAdapter {

    /**
     * At most one confirmation dialog is tracked; showDeleteDialog dismisses any earlier one
     * before replacing this reference.
     */
    MessageDialog dialog;
    private GeneralLinkageScheduleListBean scheduleList;
    private GeneralLinkageListActivity activity;
    private int mode = 0;
    private int count;
    /**
     * Set by showDeleteDialog and read by the confirm button, so the dialog deletes the row it was
     * opened for; it stays -1 until the first delete click.
     */
    private int pendingDeletePosition = -1;
    private boolean editMode;

    public ScheduleListAdapter(Context context, GeneralLinkageScheduleListBean list, boolean editMode) {
        // Sorting happens before count is taken, so row positions in getView refer to the sorted
        // order that the activity callbacks also receive.
        list.setSchedules(sortSchedules(list.getSchedules()));
        this.scheduleList = list;
        // The context must be a GeneralLinkageListActivity, or this cast throws
        // ClassCastException.
        this.activity = (GeneralLinkageListActivity) context;
        this.editMode = editMode;
        // The row count is captured once here, so later additions or removals in the schedule list
        // do not change getCount until a new adapter is built.
        this.count = scheduleList.getSchedules().size();
    }

    // 按开始时间、重复星期、启用状态（启用在前）排序
    public List<GeneralLinkageScheduleBean> sortSchedules(List<GeneralLinkageScheduleBean> mList) {
        // Collections.sort sorts the given list in place and is stable, so schedules equal on all
        // three keys keep their original relative order; the same list reference is returned.
        Collections.sort(mList, new Comparator<GeneralLinkageScheduleBean>() {

            @Override
            public int compare(GeneralLinkageScheduleBean lhs, GeneralLinkageScheduleBean rhs) {
                int byStartTime = Integer.valueOf(lhs.getStartTime()).compareTo(Integer.valueOf(rhs.getStartTime()));
                if (byStartTime == 0) {
                    int byWeeks = Integer.valueOf(lhs.getWeeks()).compareTo(Integer.valueOf(rhs.getWeeks()));
                    if (byWeeks == 0) {
                        // Compares the strings "true" and "false" only to detect whether the
                        // enable flags differ; the order itself is set by the disabled flags
                        // below.
                        int byEnable = String.valueOf(lhs.isEnable()).compareTo(String.valueOf((rhs.isEnable())));
                        if (byEnable == 0) {
                            return byStartTime;
                        } else {
                            // A disabled schedule scores 1 and an enabled one 0, so enabled
                            // schedules sort first when start time and weeks are equal.
                            int lhsDisabled = !lhs.isEnable() == true ? 1 : 0;
                            int rhsDisabled = !rhs.isEnable() == true ? 1 : 0;
                            if (lhsDisabled == rhsDisabled)
                                return 0;
                            return lhsDisabled > rhsDisabled ? 1 : -1;
                        }
                    }
                    // Reached only when the weeks differ, so the smaller weeks mask sorts first;
                    // for example 0x02 comes before 0x3e at the same start time.
                    if (lhs.getWeeks() == rhs.getWeeks())
                        return 0;
                    return lhs.getWeeks() > rhs.getWeeks() ? 1 : -1;
                }
                return byStartTime;
            }
        });
        return mList;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        GeneralLinkageScheduleBean schedule = scheduleList.getSchedules().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.generallinkageschedulelistitem, parent, false);
            holder = new ViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.weekText = (TextView) convertView.findViewById(R.id.week);
            holder.switchView = (LinearLayout) convertView.findViewById(R.id.home_schedule_switch);
            holder.nameText = (TextView) convertView.findViewById(R.id.schedule_name);
            holder.deleteView = (LinearLayout) convertView.findViewById(R.id.ha_delete);
            holder.arrowView = (LinearLayout) convertView.findViewById(R.id.jiantou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(schedule.getName());
        // When editMode is false the delete button is shown and the arrow hidden; when true it is
        // the other way round.
        if (editMode == false) {
            holder.arrowView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so that a recycled row reports its current
        // position, not the position it was first created for.
        holder.switchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected state was set from isEnable in the previous bind, so a click asks
                // the activity for the opposite of the stored flag.
                if (holder.switchView.isSelected() == true) {
                    activity.onEnable(position, false);
                } else {
                    activity.onEnable(position, true);
                }

            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog(position);

            }
        });

        // startTime is divided by 60 and then split into hours and minutes, so it is read as
        // seconds; startTime 30600 with duration 3600 gives start 510 and end 570, shown as 08:30
        // - 09:30.
        int start = schedule.getStartTime() / 60;
        int end = (schedule.getStartTime() + schedule.getDuration()) / 60;

        // The end is capped at 1439 minutes so a range that runs past midnight shows 23:59; for
        // example startTime 82800 with duration 7200 gives 1500, clamped to 1439.
        if (end >= (24 * 60 - 1))
            end = (24 * 60 - 1);
        holder.timeText.setText(String.format("%02d:%02d - %02d:%02d", (start / 60), (start % 60), (end / 60), (end % 60)));
        holder.weekText.setText(describeWeeks(schedule.getWeeks()));
        // Enabled rows are drawn in white and disabled rows in dark gray, and the switch's
        // selected state is set to match the enable flag.
        if (schedule.isEnable() == true) {
            holder.timeText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            holder.weekText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            holder.nameText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            holder.switchView.setSelected(true);

        } else {
            holder.timeText.setTextColor(Color.rgb(75, 75, 75));
            holder.weekText.setTextColor(Color.rgb(75, 75, 75));
            holder.nameText.setTextColor(Color.rgb(75, 75, 75));
            holder.switchView.setSelected(false);
        }

        return convertView;
    }

    // weeks 为位掩码：0x01=周日 ... 0x40=周六，0x80 表示只执行一次
    public String describeWeeks(int weeks) {
        String s = "";
        // The 0x80 bit is tested first, so any mask with it set returns the once text whatever the
        // other bits are.
        Integer weekString = weeks & 0x80;
        if (weekString == 128) {
            return activity.getResources().getString(R.string.schedule_once);

        } else if (weeks == 0x3e)
            return activity.getResources().getString(R.string.schedule_weekdays);
        else if (weeks == 0x41)
            return activity.getResources().getString(R.string.schedule_weekends);
        else if (weeks == 0x7f)
            return activity.getResources().getString(R.string.schedule_everyday);
        else {
            // Only the exact masks 0x3e, 0x41 and 0x7f get the grouped labels; any other mask
            // lists each set day in Sunday-to-Saturday order, each followed by a space, so 0x05
            // gives the Sunday and Tuesday names with a trailing space, and 0 gives an empty
            // string.
            weekString = weeks & 0x01;
            if (weekString == 0x01)
                s += activity.getResources().getString(R.string.schedule_sun) + " ";

            weekString = weeks & 0x02;
            if (weekString == 0x02)
                s += activity.getResources().getString(R.string.schedule_mon) + " ";

            weekString = weeks & 0x04;
            if (weekString == 0x04)
                s += activity.getResources().getString(R.string.schedule_tue) + " ";

            weekString = weeks & 0x08;
            if (weekString == 0x08)
                s += activity.getResources().getString(R.string.schedule_wed) + " ";
            weekString = weeks & 0x10;
            if (weekString == 0x10)
                s += activity.getResources().getString(R.string.schedule_thu) + " ";
            weekString = weeks & 0x20;
            if (weekString == 0x20)
                s += activity.getResources().getString(R.string.schedule_fri) + " ";
            weekString = weeks & 0x40;
            if (weekString == 0x40)
                s += activity.getResources().getString(R.string.schedule_sat) + " ";
            return s;
        }
    }

    private void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    private void showDeleteDialog(int position) {
        // Closing any open dialog first keeps only one confirmation on screen and makes
        // pendingDeletePosition refer to the newest request.
        this.dismissDialog();
        this.pendingDeletePosition = position;

        dialog = new MessageDialog(activity);
        dialog.showSingleLineMessage(activity, activity.getString(R.string.text_del));
        dialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();

            }
        });
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the field rather than the method argument, so the confirm button always
                // acts on the position stored by the latest showDeleteDialog call.
                activity.onDelete(pendingDeletePosition);
                dismissDialog();

            }
        });
        dialog.show();
    }

    class ViewHolder {
        TextView timeText;
        TextView weekText;
        TextView nameText;
        LinearLayout switchView;
        LinearLayout deleteView;
        LinearLayout arrowView;
    }
}
