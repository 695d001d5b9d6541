/*
 * Lets the user create or edit one camera recording plan (a start time, an end time and a set of
 * weekdays) and sends it to the device through SdPlanPresenter. The intent extra under STATE picks
 * the mode: SINGLESTATE loads the plan at "position" from the "planList" extra and shows a delete
 * row, while any other value starts from the current hour and today's weekday. onCreate must run
 * initView before the other init steps, because they all use the views it looks up. Saving checks
 * the chosen days and the time order, fills a RecordPlan and calls setRecPlan; onSetRecPlanSucc
 * then shows a toast and closes the screen. The action bar swaps a save view and a saved view to
 * show whether a change is pending.
 */
package com.velravik.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.setting.repeat.model.RepeatBean;
import com.velravik.video.setting.sd_manage.sd_plan.SdPlanView;
import com.velravik.video.setting.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.velravik.video.setting.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

/**
 * Acts as its own listener for clicks, checkbox toggles and radio groups, and as the SdPlanView
 * the presenter reports back to.
 */
public class VelravikVideoScheduleSettingActivity extends BaseActionBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SdPlanView {
    /**
     * STATE is the intent extra key for the mode. EDITSTATE is also the default when the extra is
     * absent and builds a new plan; SINGLESTATE edits an existing one.
     */
    public static final String STATE = "flag";
    public static final int EDITSTATE = 0;
    public static final int SINGLESTATE = 1;
    private int state = EDITSTATE;

    private String deviceid;
    /**
     * Static, and replaced on each onCreate; here it is only read for the area value.
     */
    private static PrefsStore mSharePreferenceUtil;

    private View savedBtn;
    private View saveBtn;

    private NumberPicker startHourPicker;
    private NumberPicker startMinutePicker;
    private NumberPicker endHourPicker;
    private NumberPicker endMinutePicker;
    /**
     * Zero-padded minute labels "00" to "59", where index equals the minute, so minuteArray[7] is
     * "07" and parses back to 7.
     */
    private String[] minuteArray;
    private String mArea;
    private View startAddHour;
    private View startSubHour;
    private View startAddMinute;
    private View startSubMinute;
    private View endAddHour;
    private View endSubHour;
    private View endAddMinute;
    private View endSubMinute;
    private CheckBox monCb;
    private CheckBox tueCb;
    private CheckBox wedCb;
    private CheckBox thuCb;
    private CheckBox friCb;
    private CheckBox satCb;
    private CheckBox sunCb;
    private Intent intent;
    /**
     * Plans handed in by the caller; in SINGLESTATE the entry at mPosition is changed in place
     * before it is sent.
     */
    private ArrayList<RecordPlan> mVideoScheduleList;
    private int mPosition;
    private ViewGroup mainGroup;
    private LinearLayout deleteSchedule;
    SdPlanPresenter mPresenter;
    /**
     * Ordered Monday to Sunday, so index i is bit i of the day mask built on save.
     */
    private CheckBox[] boxArray;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This right-hand view contains both actionbar_right_save and actionbar_right_saved, so it
        // must be set before initView looks them up.
        View v = getLayoutInflater().inflate(
                R.layout.action_bat_right_save_saved, null);
        setActionBarRightView(v);
        setActionBarTitle(getResources().getString(
                R.string.text_schedulesetting));
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        mArea = mSharePreferenceUtil.getArea();
        setLeftImageButton(false, this);
        // Order matters: initWidget sets the defaults, and initData may then overwrite them with a
        // stored plan's values.
        initView();
        initWidget();
        initButton();
        initData();
        // Opens with Save visible rather than the saved marker.
        setIsSaveAble(true);
        mPresenter = new SdPlanPresenterImpl(this);
    }

    private void initData() {
        intent = getIntent();
        state = intent.getIntExtra(STATE, EDITSTATE);
        deviceid = intent.getStringExtra("deviceid");
        // In SINGLESTATE this list must be present and hold an entry at "position", or the lookups
        // below throw.
        mVideoScheduleList = (ArrayList<RecordPlan>) intent
                .getSerializableExtra("planList");
        if (state == SINGLESTATE) {
            mPosition = intent.getIntExtra("position", 0);
            // The times are split on ':', so "08:30:00" gives ["08","30","00"] and
            // Integer.valueOf("08") is 8. Only the first two parts are used.
            String startTime[] = (mVideoScheduleList.get(mPosition)
                    .getStart_time()).split(":");
            String endTime[] = (mVideoScheduleList.get(mPosition).getEnd_time())
                    .split(":");
            // 设置定时器初始值
            startHourPicker.setValue(Integer.valueOf(startTime[0]));
            startMinutePicker.setValue(Integer.valueOf(startTime[1]));
            endHourPicker.setValue(Integer.valueOf(endTime[0]));
            endMinutePicker.setValue(Integer.valueOf(endTime[1]));

            // Replaces any ticks with the plan's own days.
            onSetWeekSelect(mVideoScheduleList.get(mPosition));
        } else {
            // android.text.format.Time numbers weekDay from 0 for Sunday to 6 for Saturday, unlike
            // the 1 to 7 Monday-first values read in onSetWeekSelect. Only today's box is ticked
            // for a new plan.
            Time t = new Time();
            t.setToNow(); // 取得系统时间。
            int dayw = t.weekDay;
            switch (dayw) {
                case 0:
                    sunCb.setChecked(true);
                    break;
                case 1:
                    monCb.setChecked(true);
                    break;
                case 2:
                    tueCb.setChecked(true);
                    break;
                case 3:
                    wedCb.setChecked(true);
                    break;
                case 4:
                    thuCb.setChecked(true);
                    break;
                case 5:
                    friCb.setChecked(true);
                    break;
                case 6:
                    satCb.setChecked(true);
                    break;
            }
            setSelectWidgetClickAble(true);
        }
    }

    @Override
    public View setMainContainer() {
        // Inflates the schedule layout whose pickers, checkboxes and delete row initView finds.
        mainGroup = (ViewGroup) getLayoutInflater().inflate(
                R.layout.z_video_schedule_setting_layout, null);
        return mainGroup;
    }

    private void initView() {
        savedBtn = findViewById(R.id.actionbar_right_saved);
        saveBtn = findViewById(R.id.actionbar_right_save);
        startHourPicker = (NumberPicker) this
                .findViewById(R.id.schedule_setting_numselect_start_hour);
        startMinutePicker = (NumberPicker) this
                .findViewById(R.id.schedule_setting_numselect_start_min);
        endHourPicker = (NumberPicker) this
                .findViewById(R.id.schedule_setting_numselect_end_hour);
        endMinutePicker = (NumberPicker) this
                .findViewById(R.id.schedule_setting_numselect_end_min);

        startAddHour = this
                .findViewById(R.id.schedule_setting_numselect_add_start_hour);
        startSubHour = this
                .findViewById(R.id.schedule_setting_numselect_sub_start_hour);
        startAddMinute = this
                .findViewById(R.id.schedule_setting_numselect_add_start_min);
        startSubMinute = this
                .findViewById(R.id.schedule_setting_numselect_sub_start_min);
        endAddHour = this
                .findViewById(R.id.schedule_setting_numselect_add_end_hour);
        endSubHour = this
                .findViewById(R.id.schedule_setting_numselect_sub_end_hour);
        endAddMinute = this
                .findViewById(R.id.schedule_setting_numselect_add_end_min);
        endSubMinute = this
                .findViewById(R.id.schedule_setting_numselect_sub_end_min);
        monCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_mon);
        tueCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_tue);
        wedCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_wed);
        thuCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_thu);
        friCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_fri);
        satCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_sat);
        sunCb = (CheckBox) this.findViewById(R.id.schedule_setting_checkbox_sun);
        // This order fixes both the day-mask bit positions and the reset loop in onSetWeekSelect.
        boxArray = new CheckBox[]{monCb, tueCb, wedCb, thuCb, friCb, satCb, sunCb};
        minuteArray = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteArray[i] = i < 10 ? "0" + i : i + "";
        }
        // Sixty labels match the 0 to 59 range that initWidget gives the minute pickers.
        startMinutePicker.setDisplayedValues(minuteArray);
        endMinutePicker.setDisplayedValues(minuteArray);

        deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
        // Read here as well because initView runs before initData has stored the mode, and the
        // delete row's visibility depends on it.
        state = getIntent().getIntExtra(STATE, EDITSTATE);
        if (state == SINGLESTATE) {
            // Only an existing plan can be deleted, so the row and its click handler exist only in
            // SINGLESTATE.
            deleteSchedule.setVisibility(View.VISIBLE);
            deleteSchedule.setOnClickListener(this);
        } else {
            deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
            deleteSchedule.setVisibility(View.GONE);
        }
    }

    private void initButton() {
        saveBtn.setOnClickListener(this);
        startAddHour.setOnClickListener(this);
        startAddMinute.setOnClickListener(this);
        startSubHour.setOnClickListener(this);
        startSubMinute.setOnClickListener(this);
        endAddHour.setOnClickListener(this);
        endAddMinute.setOnClickListener(this);
        endSubHour.setOnClickListener(this);
        endSubMinute.setOnClickListener(this);
        monCb.setOnCheckedChangeListener(this);
        tueCb.setOnCheckedChangeListener(this);
        wedCb.setOnCheckedChangeListener(this);
        thuCb.setOnCheckedChangeListener(this);
        friCb.setOnCheckedChangeListener(this);
        satCb.setOnCheckedChangeListener(this);
        sunCb.setOnCheckedChangeListener(this);
    }

    private void initWidget() {
        // One shared listener: any scroll of any picker brings the Save view back.
        NumberPicker.OnValueChangedListener onValueChangeListener = new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setIsSaveAble(true);
            }
        };

        // 获取系统时间
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        startHourPicker.setMaxValue(23);
        startHourPicker.setMinValue(0);
        startHourPicker.setFocusable(true);
        startHourPicker.setFocusableInTouchMode(true);
        // Both hours default to the current hour and both minutes to 0. A new plan therefore
        // starts with start equal to end, which save rejects until one value is changed.
        startHourPicker.setValue(t.hour);
        startHourPicker.setOnValueChangedListener(onValueChangeListener);

        startMinutePicker.setMaxValue(59);
        startMinutePicker.setMinValue(0);
        startMinutePicker.setFocusable(true);
        startMinutePicker.setFocusableInTouchMode(true);
        startMinutePicker.setValue(0);
        startMinutePicker.setOnValueChangedListener(onValueChangeListener);

        endHourPicker.setMaxValue(23);
        endHourPicker.setMinValue(0);
        endHourPicker.setFocusable(true);
        endHourPicker.setFocusableInTouchMode(true);
        endHourPicker.setValue(t.hour);
        endHourPicker.setOnValueChangedListener(onValueChangeListener);

        endMinutePicker.setMaxValue(59);
        endMinutePicker.setMinValue(0);
        endMinutePicker.setFocusable(true);
        endMinutePicker.setFocusableInTouchMode(true);
        endMinutePicker.setValue(0);
        endMinutePicker.setOnValueChangedListener(onValueChangeListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.getCheckedRadioButtonId();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Re-setting a box to the state it already has does not fire this listener again, because
        // CompoundButton ignores setChecked calls that change nothing. The real effect is the
        // setIsSaveAble call below.
        switch (buttonView.getId()) {
            case R.id.schedule_setting_checkbox_mon:
                if (isChecked) {
                    monCb.setChecked(true);
                } else {
                    monCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_fri:
                if (isChecked) {
                    friCb.setChecked(true);
                } else {
                    friCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_sat:
                if (isChecked) {
                    satCb.setChecked(true);
                } else {
                    satCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_sun:
                if (isChecked) {
                    sunCb.setChecked(true);
                } else {
                    sunCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_thu:
                if (isChecked) {
                    thuCb.setChecked(true);
                } else {
                    thuCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_tue:
                if (isChecked) {
                    tueCb.setChecked(true);
                } else {
                    tueCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_wed:
                if (isChecked) {
                    wedCb.setChecked(true);
                } else {
                    wedCb.setChecked(false);
                }
                break;
            default:
                break;

        }
        setIsSaveAble(true);
    }

    /**
     * Clears all seven boxes first, so days missing from rp's week list end up unticked. Days
     * outside 1 to 7 are ignored.
     */
    public void onSetWeekSelect(RecordPlan rp) {

        for (CheckBox box : boxArray) {
            box.setChecked(false);
        }
        // day values: 1 = Monday ... 7 = Sunday
        for (Weekday w : rp.getWeek()) {
            switch (w.getDayValue()) {
                case 1:
                    monCb.setChecked(true);
                    break;
                case 2:
                    tueCb.setChecked(true);
                    break;
                case 3:
                    wedCb.setChecked(true);
                    break;
                case 4:
                    thuCb.setChecked(true);
                    break;
                case 5:
                    friCb.setChecked(true);
                    break;
                case 6:
                    satCb.setChecked(true);
                    break;
                case 7:
                    sunCb.setChecked(true);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_save:
                // Adds bit i for each ticked box in boxArray. Monday, Wednesday and Sunday give 1
                // + 4 + 64 = 69. The mask is only tested for zero here before being passed on.
                int rec_daymask = 0;
                // The saved view is shown before validation. After a rejected tap, Save comes back
                // only when a picker or day changes.
                setIsSaveAble(false);
                for (int i = 0; i < boxArray.length; i++) {
                    if (boxArray[i].isChecked()) {
                        rec_daymask = rec_daymask + (1 << i);
                    }
                }

                startHourPicker.clearFocus();
                startMinutePicker.clearFocus();
                endHourPicker.clearFocus();
                endMinutePicker.clearFocus();

                // Times are compared as HHMM integers, so 9:05 becomes 905.
                int startTime = startHourPicker.getValue() * 100 + Integer.valueOf(minuteArray[startMinutePicker.getValue()]);
                int endTime = endHourPicker.getValue() * 100 + Integer.valueOf(minuteArray[endMinutePicker.getValue()]);
                // An end of 00:00 is read as 2400, the end of the day, so 22:00 to 00:00 compares
                // 2200 < 2400 and passes. 00:00 to 00:00 covers the whole day.
                endTime = endTime == 0 ? 2400 : endTime;

                // Checks run in order: at least one day, then start not after end, then start not
                // equal to end. Only a plan that passes all three is sent.
                if (rec_daymask == 0) {
                    ToastUtils.showToast(this, getString(R.string.video_schedule_week_select));
                } else if (startTime > endTime) {
                    ToastUtils.showToast(this, getString(R.string.video_schedule_greater));
                } else if (startTime == endTime) {
                    ToastUtils.showToast(this, getString(R.string.video_schedule_equal));
                } else {
                    // The mask and HHMM values are passed along, but the plan itself is rebuilt
                    // from the checkboxes and pickers.
                    if (state == SINGLESTATE) {
                        changeOneSchedule(mPosition, rec_daymask, startTime, endTime);
                    } else {

                        addOneSchedule(rec_daymask, startTime, endTime);
                    }
                    showMyDialog();
                }

                break;
            // Returns the same intent it was started with, marked RESULT_OK.
            case R.id.left_iv:
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.delete_schedule:
                showAlertDialog();
                break;
        }
    }

    /**
     * true shows Save and hides the saved marker, meaning a change is pending; false does the
     * reverse.
     */
    private void setIsSaveAble(boolean flag) {
        // 现在是保存状态，或者是可保存状态
        if (flag) {
            this.savedBtn.setVisibility(View.GONE);
            this.saveBtn.setVisibility(View.VISIBLE);
        } else {
            this.savedBtn.setVisibility(View.VISIBLE);
            this.saveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles clickability on all seven weekday boxes together.
     */
    private void setSelectWidgetClickAble(boolean flag) {
        for (int i = 0; i < boxArray.length; i++) {
            boxArray[i].setClickable(flag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and the received intent, then still passes the key on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAlertDialog() {
        // Asks for confirmation first; the cancel button only dismisses the dialog.
        final MessageDialog dialog = new MessageDialog(getContext());

        dialog.showSingleLineMessage(getContext(), getResources().getString(R.string.text_del));
        dialog.setCancelText(R.string.text_cancel);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_ok);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deleting turns the plan off, as the schedule list does.
                RecordPlan plan = mVideoScheduleList.get(mPosition);
                plan.setStatus_open(false);
                // Sent with the same record number 1 that add and edit use, with the plan's other
                // fields left unchanged.
                mPresenter.setRecPlan(deviceid, 1, plan);
                showMyDialog();
            }
        });
        dialog.show();
    }

    /**
     * Passes base-class messages straight through to the superclass.
     */
    @Override
    public void getMessage(int what, BaseBean msg) {
        super.getMessage(what, msg);
    }

    private void changeOneSchedule(int position, int rec_daymask,
                                   int startTime, int endTime) {

        // Changes the plan at mPosition in place, keeping its status, record number and other
        // fields.
        RecordPlan plan = mVideoScheduleList.get(mPosition);
        plan.setWeek(getweekday());
        // Stored as "HH:mm:00" from the picker values, so 8 and 5 give "08:05:00", the form
        // initData splits. An end of 00:00 is stored as "00:00:00"; the 2400 value exists only for
        // the comparison in onClick.
        plan.setStart_time(String.format("%02d:%02d:00", startHourPicker.getValue(), startMinutePicker.getValue()));
        plan.setEnd_time(String.format("%02d:%02d:00", endHourPicker.getValue(), endMinutePicker.getValue()));
        mPresenter.setRecPlan(deviceid, 1, plan);

    }

    private void scheduleFormat() {
    }

    private void setVideoSchedule(RecordPlan plan) {
    }

    private void addOneSchedule(int rec_daymask, int startTime, int endTime) {
        // A new plan is created switched on, with record number 1, from the current checkbox and
        // picker state.
        RecordPlan plan = new RecordPlan();
        plan.setWeek(getweekday());
        plan.setStart_time(String.format("%02d:%02d:00", startHourPicker.getValue(), startMinutePicker.getValue()));
        plan.setEnd_time(String.format("%02d:%02d:00", endHourPicker.getValue(), endMinutePicker.getValue()));
        plan.setStatus_open(true);
        plan.setRecord_no(1);
        mPresenter.setRecPlan(deviceid, 1, plan);
    }

    /**
     * Builds the list Monday first to Sunday last from the ticked boxes. It is empty when none are
     * ticked, which onClick rules out before saving.
     */
    public List<Weekday> getweekday() {
        List<Weekday> weekList = new ArrayList<Weekday>();
        if (monCb.isChecked())
            weekList.add(Weekday.Monday);
        if (tueCb.isChecked())
            weekList.add(Weekday.Tuesday);
        if (wedCb.isChecked())
            weekList.add(Weekday.Wednesday);
        if (thuCb.isChecked())
            weekList.add(Weekday.Thursday);
        if (friCb.isChecked())
            weekList.add(Weekday.Friday);
        if (satCb.isChecked())
            weekList.add(Weekday.Saturday);
        if (sunCb.isChecked())
            weekList.add(Weekday.Sunday);
        return weekList;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Shows presenter errors as a short toast and leaves the screen open so the user can
        // retry.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMessage(ResponseBean resp) {

    }

    /**
     * Runs after a successful save or delete. It closes the screen without calling setResult here.
     */
    @Override
    public void onSetRecPlanSucc() {
        ToastUtils.showToast(this, R.string.save_success);
        finish();
    }

    @Override
    public void onGetStartTime(int id, int result) {

    }

    @Override
    public void onGetEndTime(int id, int result) {

    }

    @Override
    public void onGetRepeat(RepeatBean repeatBean) {

    }
}
