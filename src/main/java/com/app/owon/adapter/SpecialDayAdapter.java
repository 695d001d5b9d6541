/*
 * Backs the list of tariff special days on the apply-day-profile screen, drawing each day as a
 * TouSpecialDayProfileLayout row. The page a row shows follows the bean's index: 0 resets it, 1
 * shows the left page and 2 shows the right page. Tapping a row's delete-left control moves that
 * row to index 2, sends any other row at 2 back to 1 and rebuilds the list. The delete-right
 * control removes the day from the list. The list is the caller's own, so these edits change the
 * caller's data.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.setting.tariff.SetTouApplyDayProfileActivity;
import com.app.owon.setting.tariff.TouSpecialDayProfileLayout;

import java.util.ArrayList;

import owon.sdk.entity.TouSpecialDayBean;

public class SpecialDayAdapter extends BaseAdapter {


    private SetTouApplyDayProfileActivity activity;
    private ArrayList<TouSpecialDayBean> specialDays;

    /**
     * The context must be a SetTouApplyDayProfileActivity because it is cast directly and its
     * mListView is used from the click handlers; any other Context throws ClassCastException.
     */
    public SpecialDayAdapter(Context context, ArrayList<TouSpecialDayBean> specialsDays) {
        this.activity = (SetTouApplyDayProfileActivity) context;
        this.specialDays = specialsDays;
    }

    @Override
    public int getCount() {
        return specialDays.size();
    }

    @Override
    public Object getItem(int position) {
        return specialDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tempText;
        TextView nameText;

        ImageView deleteLeft;
        FrameLayout deleteRight;
    }

    /**
     * Rows are built in code as TouSpecialDayProfileLayout, and the index switch below relies on
     * this when it casts convertView. Listeners are set again on every bind, so each handler
     * captures the position this view now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final TouSpecialDayBean specialDay = specialDays.get(position);

        final ViewHolder holder;
        if (convertView == null) {

            convertView = new TouSpecialDayProfileLayout(activity);

            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.special_name_tv);
            holder.tempText = (TextView) convertView.findViewById(R.id.temp);

            holder.deleteLeft = (ImageView) convertView.findViewById(R.id.delete_left);
            holder.deleteRight = (FrameLayout) convertView.findViewById(R.id.delete_right);

            holder.deleteLeft.setTag(position);
            holder.deleteRight.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.deleteLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Demoting every row at index 2 before promoting the clicked one leaves exactly
                // one row at index 2 after the click.
                for (int i = 0; i < specialDays.size(); i++) {
                    if (specialDays.get(i).getIndex() == 2) {
                        specialDays.get(i).setIndex(1);
                    }
                }

                specialDays.get(position).setIndex(2);

                // Setting the adapter again rebuilds every visible row, so each row takes its new
                // index.
                // The scroll position is kept across the reset.
                int firstVisible = activity.mListView.getFirstVisiblePosition();
                View firstChild = activity.mListView.getChildAt(0);
                int topOffset = firstChild == null ? 0 : firstChild.getTop();
                activity.mListView.setAdapter(SpecialDayAdapter.this);
                activity.mListView.setSelectionFromTop(firstVisible, topOffset);
                notifyDataSetChanged();
            }
        });
        holder.deleteRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured at the last bind. notifyDataSetChanged rebinds
                // the remaining rows, so their handlers pick up the shifted positions.
                specialDays.remove(position);

                notifyDataSetChanged();
            }
        });

        holder.tempText.setVisibility(View.GONE);

        // The day is stored zero-based and shown plus one. For example, month 0 with day 4 shows
        // January with 5, followed by the day's name.
        holder.nameText.setText(activity.getString(R.string.special_day_item_text, getMonthName(specialDay.getMonth()), (specialDay.getDay() + 1), specialDay.getName()));

        // An index other than 0, 1 or 2 leaves the row's page as the recycled view had it.
        switch (specialDay.getIndex()) {
            case 0:
                ((TouSpecialDayProfileLayout) convertView).resetPosition();
                break;
            case 1:
                ((TouSpecialDayProfileLayout) convertView).showLeftPage();
                break;
            case 2:
                ((TouSpecialDayProfileLayout) convertView).showRightPage();
                break;
        }

        return convertView;
    }


    /**
     * Maps a zero-based month (0 for January through 11 for December) to its localized name. Any
     * value outside 0 to 11 falls back to the R.string.none text.
     */
    private String getMonthName(int month) {

        int resId = R.string.none;

        switch (month) {
            case 0:
                resId = R.string.january;
                break;
            case 1:
                resId = R.string.february;
                break;
            case 2:
                resId = R.string.march;
                break;
            case 3:
                resId = R.string.april;
                break;
            case 4:
                resId = R.string.may;
                break;
            case 5:
                resId = R.string.june;
                break;
            case 6:
                resId = R.string.july;
                break;
            case 7:
                resId = R.string.august;
                break;
            case 8:
                resId = R.string.september;
                break;
            case 9:
                resId = R.string.october;
                break;
            case 10:
                resId = R.string.november;
                break;
            case 11:
                resId = R.string.december;
                break;

        }

        return activity.getString(resId);
    }


}
