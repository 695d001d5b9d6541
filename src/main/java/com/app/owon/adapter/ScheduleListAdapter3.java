/*
 * Lists security schedules. Each row of the bean's Integer[][] holds a day mask, a start time in
 * minutes, an arming flag and an enabled flag. The constructor sorts these rows and stores the
 * sorted array back into the bean, so positions given to the activity's onEnable and onDelete
 * index the sorted order. getView formats each row's time and days, colours the row by its enabled
 * state, and wires a switch toggle and a delete control. Delete goes through a confirmation
 * MessageDialog. The context must be a SecurityScheduleListActivity.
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
import com.app.owon.security.activity.SecurityScheduleListActivity;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import owon.sdk.entity.z_SecurityQueryScheduleBean;

public class ScheduleListAdapter3 extends BaseAdapter {
    private SecurityScheduleListActivity activity;

    /**
     * The confirmation dialog currently shown, if any. It is replaced each time a delete is
     * requested.
     */
    MessageDialog dialog;
    private boolean editMode;
    private int count;
    private z_SecurityQueryScheduleBean schedule;
    /**
     * The row whose deletion awaits confirmation, read by the dialog's confirm button.
     */
    private int deletePosition = -1;

    /**
     * Returns a new array with the same rows, ordered ascending by column 1, then column 0, then
     * column 3, then column 2. The input array is only read. Every row needs at least four
     * non-null entries, since each one is compared or unboxed.
     */
    public Integer[][] sortSchedules(Integer[][] value) {

        // 1. Create an object containing the four values
        class ScheduleItem {
            Integer callNo;
            Integer index;
            Integer operationType;
            Integer switchStatus;

            public ScheduleItem(Integer tempCallNo, Integer tempIndex, Integer tempOperationType, Integer tempSwitchStatus) {
                callNo = tempCallNo;
                index = tempIndex;
                operationType = tempOperationType;
                switchStatus = tempSwitchStatus;
            }

            public Integer getCallNo() {
                return callNo;
            }

            public Integer getIndex() {
                return index;
            }

            public Integer getOperationType() {
                return operationType;
            }

            public Integer getSwitchStatus() {
                return switchStatus;
            }
        }

        // 2. Put all values in the object to get them in correct order
        List<ScheduleItem> valueList = new ArrayList<ScheduleItem>();
        for (int m = 0; m < value.length; m++) {
            valueList.add(new ScheduleItem(value[m][0], value[m][1], value[m][2], value[m][3]));
        }

        // 3. Create your own comparator for comparing ScheduleItems
        Comparator sortComp = new Comparator<ScheduleItem>() {
            @Override
            public int compare(ScheduleItem object1, ScheduleItem object2) {

                // Order by index, then call number, then switch status, then operation type
                int index = object1.getIndex().compareTo(object2.getIndex());
                if (index == 0) {
                    int callNo = object1.getCallNo().compareTo(object2.getCallNo());
                    if (callNo == 0) {
                        int swStatus = object1.getSwitchStatus().compareTo(object2.getSwitchStatus());
                        if (swStatus == 0) {
                            if (object1.getOperationType() == object2.getOperationType()) {
                                return 0;
                            } else if (object1.getOperationType() > object2.getOperationType()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else if (object1.getSwitchStatus() == object2.getSwitchStatus()) {
                            return 0;
                        } else if (object1.getSwitchStatus() > object2.getSwitchStatus()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else if (object1.getCallNo() == object2.getCallNo()) {
                        return 0;
                    } else if (object1.getCallNo() > object2.getCallNo()) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (object1.getIndex() == object2.getIndex()) {
                    return 0;
                } else if (object1.getIndex() > object2.getIndex()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };

        // 4. Sort the ScheduleItems
        Collections.sort(valueList, sortComp);

        // 5. Create new 2D array
        Integer[][] newValue = new Integer[valueList.size()][4];

        // 6. Copy sorted data into new array
        for (int m = 0; m < valueList.size(); m++) {
            newValue[m][0] = valueList.get(m).getCallNo();
            newValue[m][1] = valueList.get(m).getIndex();
            newValue[m][2] = valueList.get(m).getOperationType();
            newValue[m][3] = valueList.get(m).getSwitchStatus();
        }
        return newValue;
    }

    public ScheduleListAdapter3(Context context, z_SecurityQueryScheduleBean schedule, boolean editMode) {
        // With no bean, count stays 0 and the list shows nothing; activity is also left unset.
        if (schedule == null) {
            return;
        }

        this.activity = (SecurityScheduleListActivity) context;
        this.editMode = editMode;
        // The count is taken once here, so a later change to the bean's array length is not seen
        // by this adapter.
        this.count = schedule.getValue().length;
        Integer[][] sortedValue = this.sortSchedules(schedule.getValue());
        // The bean now holds the sorted array, so getItem and getView read rows in displayed
        // order.
        schedule.setValue(sortedValue);
        this.schedule = schedule;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return schedule.getValue()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ScheduleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.z_security_schedule_list_item, null, false);
            holder = new ScheduleViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.weekView = (TextView) convertView.findViewById(R.id.week);
            holder.switchLayout = (LinearLayout) convertView.findViewById(R.id.security_schedule_switch);
            holder.armingView = (TextView) convertView.findViewById(R.id.security_schedule_arming);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
            holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.jiantou);
            holder.dividerView = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) convertView.getTag();
        }
        //判断是否处于编辑模式
        if (!editMode) {
            holder.arrowLayout.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.GONE);
        }
        //启用与禁用

        holder.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.switchLayout.isSelected()) {
                    //处于启用状态
                    activity.onEnable(position, false);
                } else {
                    activity.onEnable(position, true);
                }
            }
        });
        //删除

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteDialog(position);
            }
        });


        //解析
        if (null == schedule) {
            return convertView;
        }
        Integer value[][] = schedule.getValue();
        // Column 1 is minutes into the day. For example, 450 gives 450/60 = 7 and 450%60 = 30,
        // shown as "07:30".
        String startTime = String.format("%02d:%02d", value[position][1] / 60, value[position][1] % 60);
        holder.timeView.setText(startTime);
        holder.weekView.setText(formatWeekdays(value[position][0]));
        // Enabled rows are drawn white and disabled ones dark grey. The switch's selected state
        // mirrors column 3 for the click handler above.
        if (value[position][3] == 1) {
            //启用状态
            holder.switchLayout.setSelected(true);
            holder.dividerView.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.timeView.setTextColor(Color.rgb(255, 255, 255));
            holder.weekView.setTextColor(Color.rgb(255, 255, 255));
            holder.armingView.setTextColor(Color.rgb(255, 255, 255));
        } else {
            holder.switchLayout.setSelected(false);
            holder.dividerView.setBackgroundColor(Color.rgb(75, 75, 75));
            holder.timeView.setTextColor(Color.rgb(75, 75, 75));
            holder.weekView.setTextColor(Color.rgb(75, 75, 75));
            holder.armingView.setTextColor(Color.rgb(75, 75, 75));
        }
        // A column 2 value of 1 shows the arming text; any other value shows the disarming text.
        if (value[position][2] == 1) {
            holder.armingView.setText(R.string.text_arming);
        } else {
            holder.armingView.setText(R.string.text_disarming);
        }

        return convertView;
    }

    /**
     * Turns a day mask into text. Bit 0x80 means once and wins over any day bits. The exact masks
     * 0x3E (the Mon–Fri bits), 0x41 (Sun and Sat) and 0x7F (all seven days) get single labels. Any
     * other mask lists each set day from Sunday to Saturday, each followed by a space; for
     * example, 0x05 gives the sun and tue labels, and 0 gives an empty string.
     */
    public String formatWeekdays(int weeks) {

        String weekdays = "";

        if (Integer.valueOf(weeks & 0x80) == 0x80) {
            weekdays = activity.getResources().getString(R.string.schedule_once);
        } else {
            if (weeks == 0x3E) {
                //星期一到星期五
                weekdays = activity.getResources().getString(R.string.schedule_weekdays);
            } else if (weeks == 0x41) {
                //星期六和星期日
                weekdays = activity.getResources().getString(R.string.schedule_weekends);
            } else if (weeks == 0x7F) {
                //一周内的每一天
                weekdays = activity.getResources().getString(R.string.schedule_everyday);
            } else {
                if (Integer.valueOf(weeks & 0x01) == 0x01) {
                    weekdays += (activity.getResources().getString(R.string.schedule_sun) + " ");
                }

                if (Integer.valueOf(weeks & 0x02) == 0x02) {
                    weekdays += (activity.getResources().getString(R.string.schedule_mon) + " ");
                }

                if (Integer.valueOf(weeks & 0x04) == 0x04) {
                    weekdays += (activity.getResources().getString(R.string.schedule_tue) + " ");
                }

                if (Integer.valueOf(weeks & 0x08) == 0x08) {
                    weekdays += (activity.getResources().getString(R.string.schedule_wed) + " ");
                }

                if (Integer.valueOf(weeks & 0x10) == 0x10) {
                    weekdays += (activity.getResources().getString(R.string.schedule_thu) + " ");
                }

                if (Integer.valueOf(weeks & 0x20) == 0x20) {
                    weekdays += (activity.getResources().getString(R.string.schedule_fri) + " ");
                }

                if (Integer.valueOf(weeks & 0x40) == 0x40) {
                    weekdays += (activity.getResources().getString(R.string.schedule_sat) + " ");
                }
            }

        }
        return weekdays;
    }

    class ScheduleViewHolder {
        TextView timeView;
        TextView weekView;
        LinearLayout switchLayout;
        TextView armingView;
        LinearLayout arrowLayout;
        LinearLayout deleteLayout;
        View dividerView;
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
     * Closes any dialog still open before creating a new one, so only the latest request is
     * pending. The position is kept in deletePosition until confirm is tapped.
     */
    private void showDeleteDialog(int position) {
        dismissDialog();
        deletePosition = position;
        dialog = new MessageDialog(activity);
        dialog.showSingleLineMessage(activity, activity.getString(R.string.text_del));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm passes the stored position to the activity and then closes the dialog;
                // cancel only closes it.
                activity.onDelete(deletePosition);
                dismissDialog();
            }
        });
        dialog.show();
    }
}
