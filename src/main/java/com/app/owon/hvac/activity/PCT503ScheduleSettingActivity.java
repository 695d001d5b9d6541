/*
 * Reads the week's rows, the day index and the period index from the intent, and shows that
 * period's start time and heat and cool set points. On save it writes the edited values back into
 * the same row objects. It then sends the whole day's periods to the thermostat through
 * DeviceManager3 and returns the rows to the caller as the result. The activity finishes right
 * after sending, without waiting for a reply.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.PCT503ScheduleBean;
import owon.sdk.entity.PCT503ScheduleRowBean;
import owon.sdk.util.DeviceManager3;

/**
 * Edits one period of a PCT502/503 week schedule (day ROWNUM, period COLUMNNUM) and hands the rows back
 * to ScheduleActivity, which shows them; the day is sent to the thermostat.
 */
public class PCT503ScheduleSettingActivity extends BaseActionBarActivity {

    private View mMainView;
    private ArrayList<PCT503ScheduleRowBean> mRows;
    private int mRow, mColumn;
    private EditText mStart, mHeat, mCool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mRows = (ArrayList<PCT503ScheduleRowBean>) getIntent().getSerializableExtra(ScheduleActivity.SCHEDULE_DATA);
        // Both default to 0, Monday's first period; they also index the day and period name arrays
        // below.
        mRow = getIntent().getIntExtra(ScheduleActivity.ROWNUM, 0);
        mColumn = getIntent().getIntExtra(ScheduleActivity.COLUMNNUM, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.hvac_schedule_setting_layout, null);
        setActionBarTitle(getString(R.string.text_schedulesetting));
        mStart = (EditText) mMainView.findViewById(R.id.schedule_setting_start);
        mHeat = (EditText) mMainView.findViewById(R.id.schedule_setting_heat);
        mCool = (EditText) mMainView.findViewById(R.id.schedule_setting_cool);
        PCT503ScheduleBean cell = cell();
        if (cell != null) {
            // as the week grid shows them: minutes from midnight as hh:mm, hundredths of a degree as degrees
            mStart.setText(String.format("%02d:%02d", cell.getStartTime() / 60, cell.getStartTime() % 60));
            // Integer division drops the last digit first, so 2156 shows as 21.5.
            mHeat.setText(String.valueOf(cell.getHeatValue() / 10 / 10.0));
            mCool.setText(String.valueOf(cell.getCoolValue() / 10 / 10.0));
        }
        int[] days = {R.string.schedule_mon, R.string.schedule_tue, R.string.schedule_wed, R.string.schedule_thu, R.string.schedule_fri, R.string.schedule_sat, R.string.schedule_sun};
        int[] periods = {R.string.schedule_wake, R.string.schedule_leave, R.string.schedule_return, R.string.schedule_sleep};
        ((TextView) mMainView.findViewById(R.id.schedule_setting_title)).setText(getString(days[mRow]) + " " + getString(periods[mColumn]));
        ((Button) mMainView.findViewById(R.id.schedule_setting_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return mMainView;
    }

    private PCT503ScheduleBean cell() {
        // Null when the rows or the period are missing; save then sends nothing but still returns
        // the rows.
        if (mRows == null || mRow >= mRows.size()) return null;
        ArrayList<PCT503ScheduleBean> beans = mRows.get(mRow).getScheduleBeans();
        return beans == null || mColumn >= beans.size() ? null : beans.get(mColumn);
    }

    private void save() {
        PCT503ScheduleBean cell = cell();
        try {
            if (cell != null) {
                String[] time = mStart.getText().toString().trim().split(":");
                // "6:30" gives 390; text without a colon throws ArrayIndexOutOfBoundsException,
                // which is caught below.
                cell.setStartTime(Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]));
                // Degrees become hundredths, so 21.5 gives 2150.
                cell.setHeatValue((int) Math.round(Double.parseDouble(mHeat.getText().toString().trim()) * 100));
                cell.setCoolValue((int) Math.round(Double.parseDouble(mCool.getText().toString().trim()) * 100));
                mRows.get(mRow).setSave(true);
                ArrayList<PCT503ScheduleBean> day = mRows.get(mRow).getScheduleBeans();
                // Each period becomes {start minutes, heat, cool}, and every period of the day is
                // sent, not only the one edited.
                int[][] periods = new int[day.size()][];
                for (int i = 0; i < periods.length; i++) {
                    periods[i] = new int[] {day.get(i).getStartTime(), day.get(i).getHeatValue(), day.get(i).getCoolValue()};
                }
                // Days are numbered from 1 here, so row 0 is sent as day 1.
                new DeviceManager3(this).setDeviceMatrix((DeviceInfoBean) getIntent().getSerializableExtra("divice_info"), mRow + 1, periods);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // A parse error leaves the activity open; values parsed before the error are already
            // stored in the cell.
            ToastUtils.showToast(this, R.string.setup_fail);
            return;
        }
        Intent data = new Intent();
        data.putExtra(ScheduleActivity.SCHEDULE_DATA, mRows);
        // "columnname" is passed back only when the caller sent one.
        if (getIntent().getStringExtra("columnname") != null) data.putExtra("columnname", getIntent().getStringExtra("columnname"));
        setResult(ScheduleActivity.RESULTCODE, data);
        finish();
    }

    @Override
    public void getMessage(int methodid, BaseBean br) {
        super.getMessage(methodid, br);
    }

    @Override
    public void getMessage(ResponseBean br) {
    }
}
