/*
 * Lets the user change one period of one day in a list of schedule rows, then writes that whole
 * day to the device and returns the edited rows to the caller. The rows, day index and period
 * index come in through the intent, and cell() resolves them to one ScheduleBean that both the
 * form setup and save() read. Saving parses the three fields into that bean, marks the row saved,
 * builds a {start, heat, cool} triple for each period of the day and sends them through
 * DeviceManager3, then finishes with the rows as the result.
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
import owon.sdk.entity.ScheduleBean;
import owon.sdk.entity.ScheduleRowBean;
import owon.sdk.util.DeviceManager3;

/**
 * Edits one period of a PCT501 week schedule (day ROWNUM, period COLUMNNUM) and hands the rows back
 * to ScheduleActivity, which shows them; the day is sent to the thermostat.
 */
public class ScheduleSettingActivity extends BaseActionBarActivity {

    private View mMainView;
    private ArrayList<ScheduleRowBean> mRows;
    private int mRow, mColumn;
    private EditText mStart, mHeat, mCool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the fields are already set if the base class builds the
        // view from there.
        mRows = (ArrayList<ScheduleRowBean>) getIntent().getSerializableExtra(ScheduleActivity.SCHEDULE_DATA);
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
        // When the indexes point outside the rows, the fields stay empty but the title still shows
        // them, e.g. "2:1" for row 2, period 1.
        ScheduleBean cell = cell();
        if (cell != null) {
            mStart.setText(String.valueOf(cell.getStartTime()));
            mHeat.setText(String.valueOf(cell.getHeatValue()));
            mCool.setText(String.valueOf(cell.getCoolValue()));
        }
        ((TextView) mMainView.findViewById(R.id.schedule_setting_title)).setText(mRow + ":" + mColumn);
        ((Button) mMainView.findViewById(R.id.schedule_setting_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return mMainView;
    }

    /**
     * Returns null for missing rows, a missing period list or an index past the end: with 7 rows
     * and mRow 7 there is no cell.
     */
    private ScheduleBean cell() {
        if (mRows == null || mRow >= mRows.size()) return null;
        ArrayList<ScheduleBean> beans = mRows.get(mRow).getScheduleBeans();
        return beans == null || mColumn >= beans.size() ? null : beans.get(mColumn);
    }

    private void save() {
        ScheduleBean cell = cell();
        try {
            // With no cell nothing is parsed or sent, yet the rows are still returned as the
            // result below.
            if (cell != null) {
                cell.setStartTime(Integer.parseInt(mStart.getText().toString().trim()));
                cell.setHeatValue(Double.parseDouble(mHeat.getText().toString().trim()));
                cell.setCoolValue(Double.parseDouble(mCool.getText().toString().trim()));
                mRows.get(mRow).setSave(true);
                ArrayList<ScheduleBean> day = mRows.get(mRow).getScheduleBeans();
                // Each entry is {start, heat, cool} with the int start time widened to double,
                // e.g. start 360, heat 20.5, cool 25.0 gives {360.0, 20.5, 25.0}.
                double[][] periods = new double[day.size()][];
                for (int i = 0; i < periods.length; i++) {
                    periods[i] = new double[] {day.get(i).getStartTime(), day.get(i).getHeatValue(), day.get(i).getCoolValue()};
                }
                // The day goes out one-based: row 0 is sent as day 1.
                new DeviceManager3(this).setDeviceCurve((DeviceInfoBean) getIntent().getSerializableExtra("divice_info"), mRow + 1, periods);
            }
        } catch (NumberFormatException e) {
            // A field that fails to parse stops here, so the activity stays open and no result is
            // set.
            ToastUtils.showToast(this, R.string.setup_fail);
            return;
        }
        Intent data = new Intent();
        data.putExtra(ScheduleActivity.SCHEDULE_DATA, mRows);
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
