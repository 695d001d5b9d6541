/*
 * Edits one day's tariff schedule as a list of back-to-back time periods counted in minutes from
 * midnight, where 1440 marks the end of the day. Tapping a row's time opens a picker that moves
 * that period's end and the next period's start together. Tapping its colour opens a popup of
 * prices to assign. Deleting a period merges its span into a neighbour, so the day stays covered.
 * Each edit redraws the activity's circle view and then refreshes the list. Both lists belong to
 * the caller and are changed in place.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.setting.tariff.SetTouDayProfileActivity;
import com.app.owon.setting.tariff.SetTouDayProfileRightItemView;
import com.app.owon.setting.tariff.TouDayProfileLayout;
import com.app.owon.util.FontUtil;
import com.app.owon.util.PickerDialogs;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouTimePeriodBean;

public class TouTimePeriodAdapter extends BaseAdapter {


    /**
     * Set to the current wall-clock time whenever a colour popup is dismissed.
     */
    protected long lastDismissTime;
    /**
     * Holds the most recently created colour popup; each showColorPicker call replaces it.
     */
    public PopupWindow popupWindow;

    private SetTouDayProfileActivity activity;
    private ArrayList<TouTimePeriodBean> timePeriods;


    private ArrayList<TouPriceBean> priceList;

    /**
     * The context is cast to SetTouDayProfileActivity, whose list view and circle view the
     * handlers use; any other Context throws ClassCastException.
     */
    public TouTimePeriodAdapter(Context context, ArrayList<TouTimePeriodBean> timeList, ArrayList<TouPriceBean> priceList) {
        activity = (SetTouDayProfileActivity) context;
        this.timePeriods = timeList;
        this.priceList = priceList;
    }

    @Override
    public int getCount() {
        return timePeriods.size();
    }

    @Override
    public Object getItem(int position) {
        return timePeriods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        View pickerLayout;
        TextView startTimeText;
        TextView endTimeText;
        SetTouDayProfileRightItemView colorName;
        ImageView arrowIcon;
        ImageView deleteLeft;
        FrameLayout deleteRight;
        View colorLayout;
    }


    /**
     * Rows are TouDayProfileLayout instances built in code, and the final index switch relies on
     * this when it casts convertView. Listeners are replaced on every bind, so each one captures
     * the period and position this view now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        final TouTimePeriodBean period = timePeriods.get(position);

        if (convertView == null) {
            convertView = new TouDayProfileLayout(activity);

            holder = new ViewHolder();

            holder.pickerLayout = convertView.findViewById(R.id.time_picker_rl);
            holder.colorLayout = convertView.findViewById(R.id.time_color_rl);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.start_time_tv);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.end_time_tv);
            holder.colorName = (SetTouDayProfileRightItemView) convertView.findViewById(R.id.color_name);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_iv);
            holder.deleteLeft = (ImageView) convertView.findViewById(R.id.delete_left);
            holder.deleteRight = (FrameLayout) convertView.findViewById(R.id.delete_right);


            holder.deleteLeft.setTag(position);
            holder.deleteRight.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            holder.deleteLeft.setTag(position);
            holder.deleteRight.setTag(position);

        }

        holder.deleteLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any row at index 2 goes back to 1 before the clicked row is set to 2. Setting
                // the adapter again then rebuilds the visible rows, so each takes its new index.
                for (int i = 0; i < timePeriods.size(); i++) {
                    if (timePeriods.get(i).getIndex() == 2) {
                        timePeriods.get(i).setIndex(1);
                    }
                }

                timePeriods.get(position).setIndex(2);

                activity.mListView.setAdapter(TouTimePeriodAdapter.this);
                notifyDataSetChanged();
            }
        });
        holder.deleteRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A sole period is never removed, though the circle still redraws. Otherwise the
                // span merges into a neighbour. For example, deleting the middle of 0-360,
                // 360-720, 720-1440 sets the first period's end to 720, leaving 0-720 and
                // 720-1440. Deleting the first period pulls the next start to 0, and deleting the
                // last pushes the previous end to 1440.
                if (timePeriods.size() > 1) {

                    if (position == 0) {
                        timePeriods.get(position + 1).setStartTime(0);
                    } else {
                        if (position + 1 == timePeriods.size()) {
                            timePeriods.get(position - 1).setEndTime(1440);
                        } else {
                            timePeriods.get(position - 1).setEndTime(timePeriods.get(position).getEndTime());
                        }
                    }

                    timePeriods.remove(position);
                }

                activity.getmViewCicle().redraw();
                notifyDataSetChanged();
            }
        });


        // A period from 1080 to 1440 shows as 18:00- and 24:00.
        holder.startTimeText.setText(formatTime(period.getStartTime()) + "-");
        holder.endTimeText.setText(formatTime(period.getEndTime()));

        holder.colorName.setColor(period.getColor());
        if (period.getName() != null) {
            holder.colorName.setText(period.getName());
        }

        final ViewHolder holderRef = holder;

        holder.pickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holderRef.pickerLayout.setSelected(true);

                PickerDialogs.showTimePicker(activity, period, holderRef.pickerLayout, new PickerDialogs.TimePickedCallback() {
                    @Override
                    public void onTimePicked(View view, int hour, int minute) {

                        holderRef.pickerLayout.setSelected(false);

                        if (hour == 0 && minute == 0) {
                            return;
                        }

                        // The picked time becomes this period's end only if it is after the
                        // period's start, before 1440 and, when a later period exists, before that
                        // period's end, so no period becomes empty or reversed. For example, with
                        // 360-720 followed by 720-1080, picking 09:00 gives 540; this passes, and
                        // the next period becomes 540-1080.
                        int compareTime = hour * 60 + minute;

                        if (period.getStartTime() >= compareTime || compareTime >= 1440) {
                            return;
                        }

                        if (position != timePeriods.size() - 1) {
                            if (compareTime >= timePeriods.get(position + 1).getEndTime()) {
                                return;
                            }
                        }

                        period.setEndTime(compareTime);

                        if (position < timePeriods.size() - 1) {
                            timePeriods.get(position + 1).setStartTime(compareTime);
                        }


                        // Shortening the last period leaves the rest of the day uncovered, so a
                        // grey period from the picked time to 1440, labelled as still needing a
                        // price, is appended after all indexes are reset to 0. For example, last
                        // period 720-1440 with a pick of 18:00 becomes 720-1080, and 1080-1440 is
                        // added.
                        if (position == timePeriods.size() - 1) {
                            for (TouTimePeriodBean p : timePeriods) {
                                p.setIndex(0);
                            }
                            timePeriods.add(new TouTimePeriodBean(compareTime, 1440, activity.getResources().getColor(R.color.grey_cccccc), activity.getString(R.string.match_the_price)));
                        }


                        activity.getmViewCicle().redraw();
                        notifyDataSetChanged();
                    }
                }).show();
            }
        });

        holder.colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(period, holderRef, priceList);
            }
        });

        // Mirrors the finger state on the colour name's selected look. Returning false leaves the
        // event unconsumed, so the click listener still fires.
        holder.colorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holderRef.colorName.setSelected(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    holderRef.colorName.setSelected(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    holderRef.colorName.setSelected(false);
                }
                return false;
            }
        });


        switch (period.getIndex()) {
            case 0:
                ((TouDayProfileLayout) convertView).resetPosition();
                break;
            case 1:
                ((TouDayProfileLayout) convertView).showLeftPage();
                break;
            case 2:
                ((TouDayProfileLayout) convertView).showRightPage();
                break;
        }


        return convertView;
    }


    /**
     * Splits minutes into hours and minutes and pads each to two digits: 75 gives 01:15, and 1440
     * gives 24:00.
     */
    private String formatTime(int minutes) {
        int hour = minutes / 60;
        int min = minutes % 60;

        String arrTime[] = {"" + hour, "" + min};

        for (int i = 0; i < arrTime.length; i++) {

            if (arrTime[i].length() == 1) {
                arrTime[i] = "0" + arrTime[i];
            }
        }

        return arrTime[0] + ":" + arrTime[1];
    }


    /**
     * Builds a new popup listing priceList on each call. Choosing a price copies its label, price,
     * colour and id onto the period, dismisses the popup, redraws the circle and refreshes the
     * rows. Dismissal clears the colour row's selected state.
     */
    private void showColorPicker(final TouTimePeriodBean period, final ViewHolder holder, final List<TouPriceBean> priceList) {

        final View currentView = View.inflate(activity, R.layout.tou_set_day_profile_time_color_select_layout, null);
        FontUtil.applyFont((ViewGroup) currentView, activity, "fonts/Kelson Sans Regular.ttf");

        popupWindow = new PopupWindow(currentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listview = (ListView) currentView.findViewById(R.id.list_view);
        listview.setAdapter(new TouPriceListAdapter(activity, priceList));


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                period.setName(priceList.get(position).getLable());
                period.setPrice(priceList.get(position).getPrice());
                period.setColor(priceList.get(position).getColor());
                period.setId(priceList.get(position).getId());

                popupWindow.dismiss();

                activity.getmViewCicle().redraw();
                notifyDataSetChanged();
            }
        });

        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 获得焦点
        popupWindow.setFocusable(true);

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                holder.colorLayout.setSelected(false);
                holder.colorLayout.setFocusable(true);
            }
        });


        if (!popupWindow.isShowing()) {

            holder.colorLayout.setSelected(true);
            holder.colorLayout.setPressed(false);

            final View colorView = holder.colorLayout;
            final View arrowView = holder.arrowIcon;

            // 获取需要在其上方显示的控件的位置信息
            final int[] arrayOfInt = new int[2];
            final int[] arrowArrayOfInt = new int[2];

            colorView.getLocationOnScreen(arrayOfInt);
            arrowView.getLocationOnScreen(arrowArrayOfInt);

            // 在控件上方显示
            popupWindow.showAtLocation(colorView, Gravity.NO_GRAVITY, arrowArrayOfInt[0] - currentView.getWidth() + arrowView.getWidth(), arrowArrayOfInt[1] - currentView.getHeight());

            // The popup's width and height can still be zero when it is first shown, so this
            // posted runnable places it again using the measured size. The popup's right edge
            // lines up with the arrow's right edge, and its bottom with the top of the colour row.
            colorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int xOffSet = arrowArrayOfInt[0] - currentView.getWidth() + arrowView.getWidth();
                    int yOffSet = arrayOfInt[1] - currentView.getHeight();
                    popupWindow.update(xOffSet, yOffSet, currentView.getWidth(), currentView.getHeight());
                }
            }, 0L);
        } else {
            popupWindow.dismiss();
        }
    }


}
