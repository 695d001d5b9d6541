/*
 * Lets the user add a new security schedule or edit or delete an existing one, choosing a time of
 * day, a set of week days and whether the schedule arms or disarms. The launching intent's "flag"
 * extra picks the mode: 1 loads row `position` of a schedule bean and fills the pickers,
 * checkboxes and radio buttons from it, while any other value starts from the current time with
 * today ticked. Saving packs the checked days into a bit mask and the time into minutes since
 * midnight, passes them with the arming choice to the device manager, and shows a progress dialog.
 * The reply arrives through getMessage, which closes the screen with RESULT_OK on success or shows
 * a toast on failure. Every widget change swaps the action bar's saved indicator for the save
 * button.
 */
package com.app.owon.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.symerex.response.CommandBuilder;

import java.util.Calendar;
import java.util.Date;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_SecurityQueryScheduleBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * <p>
 * SecurityScheduleSettingActivity class.用来设置定时任务
 * </p>
 */
public class SecurityScheduleSettingActivity extends BaseActionBarActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The launching intent, handed back unchanged with RESULT_OK on every path that closes this
     * screen.
     */
    private Intent intent;
    /**
     * Saved indicator and save button share the action bar slot, and setIsSaveAble keeps exactly
     * one of them visible.
     */
    private View savedBtn;
    private View saveBtn;

    private ViewGroup mainGroup;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    private View addHour;
    private View subHour;
    private View addMinute;
    private View subMinute;

    //选择周天的Cb
    private CheckBox monCb;
    private CheckBox tueCb;
    private CheckBox wedCb;
    private CheckBox thuCb;
    private CheckBox friCb;
    private CheckBox satCb;
    private CheckBox sunCb;

    private RadioGroup defaultGroup;
    private RadioButton radioOn;
    private RadioButton radioOff;

    private LinearLayout deleteSchedule;

    //写本地
    private PrefsStore mSharePreferenceUtil;

    private int saveFlag = -1;

    //arming和disarming状态标志
    private boolean armingFlag = true;

    //暂存arming和disarming状态标志
    private boolean armingBuf;

    //区分状态
    public static final int EDITSTATE = 0;
    /**
     * Mode value for editing an existing row, which also shows the delete entry; initView and
     * initData compare state against the literal 1 rather than this constant.
     */
    public static final int SINGLESTATE = 1;
    /**
     * Set from the "flag" extra in getData and read by initView and initData, so getData has to
     * run before both.
     */
    private int state = EDITSTATE;

    public static final String STATE = "flag";

    /**
     * Schedule rows in edit mode; each row of getValue() is read as [0] day mask, [1] minute of
     * the day, [2] arming (1 means arm) and [3] duress (1 means set).
     */
    private z_SecurityQueryScheduleBean mSecurityInfoBean;

    //得到传过来的list
    public static final String ROBJ = "OBJ";

    /**
     * Row index into mSecurityInfoBean's values, taken from the "position" extra and read only in
     * edit mode.
     */
    private int position;

    private CommandBuilder mSocketAPI;

    /**
     * Day boxes ordered Sunday to Saturday, so index i matches bit 2^i of the day mask: Sunday
     * 0x01, Monday 0x02, up to Saturday 0x40.
     */
    private CheckBox[] boxArray;

    private DeviceInfoBean mDeviceInfoBean;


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

        mSocketAPI = new CommandBuilder();

        setActionBarRightView(getLayoutInflater().inflate(R.layout.action_bat_right_save_saved, null));
        setActionBarTitle(getResources().getString(R.string.text_schedulesetting));

        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        mowonsdkutil = new DeviceManager3(this);

        setLeftImageButton(false, this);

        // getData runs first because the later init steps branch on state; initData runs after
        // initWidget so an edited row's time overwrites the current time the pickers start with,
        // and after initButton so its widget changes reach the listeners.
        getData();

        initView();

        initWidget();

        initButton();

        initData();

        // Both modes open with the save button shown, whatever the listeners did while initData
        // filled the widgets.
        setIsSaveAble(true);

    }

    private void getData() {
        intent = getIntent();

        // A missing extra yields 0, the add path.
        state = intent.getIntExtra(STATE, 0);
        if (state == SINGLESTATE) {
            position = intent.getIntExtra("position", 0);
            // Both modes read the same "SecurityScheduleList" extra but cast it to different bean
            // types.
            mSecurityInfoBean = (z_SecurityQueryScheduleBean) intent.getSerializableExtra("SecurityScheduleList");
        } else if (state == EDITSTATE) {
            mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("SecurityScheduleList");
        }

    }

    private void initData() {

        if (state == 1) {
            // armingBuf is set before setChecked, so the group listener, already registered, sees
            // no change and does not touch the flags.
            if (mSecurityInfoBean.getValue()[position][2] == 1) {
                armingFlag = true;
                armingBuf = true;
                radioOn.setChecked(true);
                radioOff.setChecked(false);
            } else {
                armingFlag = false;
                armingBuf = false;
                radioOff.setChecked(true);
                radioOn.setChecked(false);
            }

            // Stored time is minutes since midnight, so 450 puts the hour picker at 7 and the
            // minute picker at 30.
            int minute = mSecurityInfoBean.getValue()[position][1];
            int day = mSecurityInfoBean.getValue()[position][0];


            hourPicker.setValue(minute / 60);
            minutePicker.setValue(minute % 60);

            // The checkbox changes made while decoding fire onCheckedChanged, and each one marks
            // the screen saveable.
            onSetWeekSelect(day);
        } else {

            setSelectWidgetClickAble(true);

            // Starts equal to armingFlag's initial true, so the first tap on Off counts as a
            // change and sets both flags false.
            armingBuf = true;
        }
    }

    @Override
    public View setMainContainer() {
        mainGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.z_security_schedule_setting_layout, null);
        return mainGroup;
    }

    private void initView() {
        savedBtn = findViewById(R.id.actionbar_right_saved);
        saveBtn = findViewById(R.id.actionbar_right_save);

        hourPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_h);
        minutePicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_s);
        addHour = findViewById(R.id.schedule_setting_numselect_add_h);
        subHour = findViewById(R.id.schedule_setting_numselect_sub_h);
        addMinute = findViewById(R.id.schedule_setting_numselect_add_m);
        subMinute = findViewById(R.id.schedule_setting_numselect_sub_m);

        monCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_mon);
        tueCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_tue);
        wedCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_wed);
        thuCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_thu);
        friCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_fri);
        satCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_sat);
        sunCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_sun);

        //添加定时，自动勾选当天
        if (state != 1) {

            Time time = new Time();
            time.setToNow();
            switch (time.weekDay) {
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
                case 0:
                    sunCb.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        defaultGroup = (RadioGroup) findViewById(R.id.login_setting_setasdefault);
        radioOn = (RadioButton) findViewById(R.id.home_sechedule_on);
        radioOff = (RadioButton) findViewById(R.id.home_sechedule_off);
        // Built after the boxes are found; onSetWeekSelect, setSelectWidgetClickAble and the save
        // handler depend on this index order.
        boxArray = new CheckBox[]{sunCb, monCb, tueCb, wedCb, thuCb, friCb, satCb};

        deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);

        // The delete entry is visible and clickable only when editing an existing row.
        if (state == 1) {
            deleteSchedule.setVisibility(View.VISIBLE);
            deleteSchedule.setOnClickListener(this);
        } else {
            deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
            deleteSchedule.setVisibility(View.GONE);
        }
    }

    private void initButton() {
        saveBtn.setOnClickListener(this);
        addHour.setOnClickListener(this);
        subHour.setOnClickListener(this);
        addMinute.setOnClickListener(this);
        subMinute.setOnClickListener(this);

        monCb.setOnCheckedChangeListener(this);
        tueCb.setOnCheckedChangeListener(this);
        wedCb.setOnCheckedChangeListener(this);
        thuCb.setOnCheckedChangeListener(this);
        friCb.setOnCheckedChangeListener(this);
        satCb.setOnCheckedChangeListener(this);
        sunCb.setOnCheckedChangeListener(this);
        defaultGroup.setOnCheckedChangeListener(this);
    }

    private void initWidget() {
        // Shared by both pickers so that any scroll brings back the save button.
        NumberPicker.OnValueChangedListener valueListener = new NumberPicker.OnValueChangedListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setIsSaveAble(true);
            }
        };

        Time time = new Time();
        time.setToNow();

        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        // Pickers start at the current hour and minute; in edit mode initData replaces these with
        // the stored time.
        hourPicker.setValue(time.hour);
        hourPicker.setOnValueChangedListener(valueListener);

        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setValue(time.minute);
        minutePicker.setOnValueChangedListener(valueListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than the checkedId argument.
        int id = group.getCheckedRadioButtonId();
        switch (id) {
            case R.id.home_sechedule_off:
                // armingBuf holds the last recorded choice, so selecting the button that is
                // already in effect changes nothing; armingFlag is the value sent on save.
                if (armingBuf == true) {
                    armingBuf = false;
                    armingFlag = false;
                    setIsSaveAble(true);
                }
                break;
            case R.id.home_sechedule_on:
                if (armingBuf == false) {
                    armingBuf = true;
                    armingFlag = true;
                    setIsSaveAble(true);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case sets the box that fired to the state it already reports, so the visible effect
        // is the setIsSaveAble call after the switch.
        int id = buttonView.getId();
        switch (id) {
            case R.id.schedule_setting_checkbox_fri:
                if (isChecked) {
                    friCb.setChecked(true);
                } else {
                    friCb.setChecked(false);
                }
                break;
            case R.id.schedule_setting_checkbox_mon:
                if (isChecked) {
                    monCb.setChecked(true);
                } else {
                    monCb.setChecked(false);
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
     * With bit 0x80 set every box is cleared, so a one-shot schedule shows no day; otherwise bits
     * 0x01 to 0x40 tick Sunday through Saturday. For example 0x2A (42 = 32 + 8 + 2) ticks Friday,
     * Wednesday and Monday and clears the rest.
     */
    public void onSetWeekSelect(int week_select) {

        if (Integer.valueOf(week_select & 0x80) == 0x80) {
            for (int i = 0; i < boxArray.length; i++) {
                boxArray[i].setChecked(false);
            }
        } else {
            if (Integer.valueOf(week_select & 0x40) == 0x40) {
                satCb.setChecked(true);
            } else {
                satCb.setChecked(false);
            }

            if (Integer.valueOf(week_select & 0x20) == 0x20) {
                friCb.setChecked(true);
            } else {
                friCb.setChecked(false);
            }

            if (Integer.valueOf(week_select & 0x10) == 0x10) {
                thuCb.setChecked(true);
            } else {
                thuCb.setChecked(false);
            }

            if (Integer.valueOf(week_select & 0x08) == 0x08) {
                wedCb.setChecked(true);
            } else {
                wedCb.setChecked(false);
            }

            if (Integer.valueOf(week_select & 0x04) == 0x04) {
                tueCb.setChecked(true);
            } else {
                tueCb.setChecked(false);
            }
            if (Integer.valueOf(week_select & 0x02) == 0x02) {
                monCb.setChecked(true);
            } else {
                monCb.setChecked(false);
            }
            if (Integer.valueOf(week_select & 0x01) == 0x01) {
                sunCb.setChecked(true);
            } else {
                sunCb.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon closes with RESULT_OK, the same as the hardware back key in onKeyDown.
            case R.id.left_iv:
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.actionbar_right_save:
                // Switches to the saved indicator as the request goes out; a failed reply in
                // getMessage only shows a toast and leaves the indicator as it is.
                setIsSaveAble(false);
                int length = boxArray.length;
                int day = 0;

                // Each checked box i adds 2^i, so Monday and Wednesday give 2 + 8 = 10.
                for (int i = 0; i < length; i++) {
                    if (boxArray[i].isChecked()) {
                        day = day + (int) Math.pow(2, i);
                    }
                }

                // no day selected: one-shot schedule for today
                if (day == 0) {
                    // With no box checked, the mask becomes today's bit plus the one-shot bit
                    // 0x80; on a Tuesday that is 4 | 0x80 = 0x84 (132).
                    day += parseWeekDay();
                    day = day | 0x80;
                }

                hourPicker.clearFocus();
                minutePicker.clearFocus();
                // Minutes since midnight, the same form initData decodes: 7:30 gives 7 * 60 + 30 =
                // 450.
                int minute = hourPicker.getValue() * 60 + minutePicker.getValue();

                if (state == SINGLESTATE) {
                    // The edit call passes the stored row's day, minute, arming and duress first,
                    // then the new day, minute and arming, then true.
                    boolean storedArming = mSecurityInfoBean.getValue()[position][2] == 1 ? true : false;

                    boolean duress  = mSecurityInfoBean.getValue()[position][3] == 1 ? true : false;

                    mowonsdkutil.editSecuritySchedule(getContext(), mSecurityInfoBean.getValue()[position][0], mSecurityInfoBean.getValue()[position][1], storedArming,duress, day, minute, armingFlag, true);
                } else {
                    // A new schedule is sent with just the day mask, the minute and the arming
                    // choice.
                    mowonsdkutil.addSecuritySchedule(getContext(), day, minute, armingFlag);
                }


                // The progress dialog stays up until a reply reaches getMessage.
                super.showMyDialog();

                break;
            case R.id.delete_schedule:
                showAlertDialog();
                break;
            case R.id.schedule_setting_numselect_add_h:
                hourPicker.setValue(hourPicker.getValue() + 1);
                setIsSaveAble(true);
                break;
            case R.id.schedule_setting_numselect_sub_h:
                hourPicker.setValue(hourPicker.getValue() - 1);
                setIsSaveAble(true);
                break;
            case R.id.schedule_setting_numselect_add_m:
                minutePicker.setValue(minutePicker.getValue() + 1);
                setIsSaveAble(true);
                break;
            case R.id.schedule_setting_numselect_sub_m:
                minutePicker.setValue(minutePicker.getValue() - 1);
                setIsSaveAble(true);
                break;
        }
    }

    /**
     * true means there are unsaved changes: show the save button and hide the saved indicator;
     * false does the reverse.
     */
    private void setIsSaveAble(boolean isSaveAble) {
        if (isSaveAble) {
            savedBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        } else {
            savedBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Called only in add mode, with true, across all seven day boxes.
     */
    private void setSelectWidgetClickAble(boolean isEnable) {
        for (int i = 0; i < boxArray.length; i++) {
            boxArray[i].setClickable(isEnable);
        }
    }

    private void send() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key sets RESULT_OK and finishes, then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action falls through to return false, so touches reaching the activity are never
        // consumed here.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    //删除对话框
    private void showAlertDialog() {
        // Confirmation before deleting; cancel only dismisses the dialog.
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
                // On OK the dialog closes, the progress dialog shows, and the remove request names
                // the row by its stored day, minute, arming and duress values.
                dialog.dismiss();
                boolean storedArming = mSecurityInfoBean.getValue()[position][2] == 0 ? false : true;
                boolean duress  = mSecurityInfoBean.getValue()[position][3] == 0 ? false : true;
                SecurityScheduleSettingActivity.this.showMyDialog();
                mowonsdkutil.removeSecuritySchedule(getContext(), mSecurityInfoBean.getValue()[position][0], mSecurityInfoBean.getValue()[position][1], storedArming,duress);
            }
        });
        dialog.show();
    }


    @Override
    public void getMessage(int deviceMessageFlag, BaseBean bean) {
        // The base class sees every message first; a null bean is ignored here.
        super.getMessage(deviceMessageFlag, bean);
        if (bean != null) {
            switch (deviceMessageFlag) {

                // Flag 1183: success dismisses the progress dialog and closes with RESULT_OK.
                // Failure dismisses it and shows a toast: "schedule existed" as is, "max schedule
                // numbers" replaced by two localized strings joined by a newline, and any other
                // description shown directly.
                case 1183:
                    if (bean.isResult()) {
                        super.disMissMyDialog();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        if (bean.getDescription().equals("schedule existed")) {
                            super.disMissMyDialog();
                            ToastUtils.showToast(SecurityScheduleSettingActivity.this, "schedule existed");
                        } else if (bean.getDescription().equals("max schedule numbers")) {
                            super.disMissMyDialog();
                            ToastUtils.showToast(SecurityScheduleSettingActivity.this, getResources().getString(R.string.schedules_max)+"\n"+ getResources().getString(R.string.schedules_detail));
                        } else {
                            super.disMissMyDialog();
                            ToastUtils.showToast(SecurityScheduleSettingActivity.this, bean.getDescription());
                        }
                    }
                    break;
                // Flag 1184: success closes with RESULT_OK without calling disMissMyDialog here,
                // and failure takes no action in this method.
                case 1184:
                    if (bean.isResult()) {
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
                // Flag 1186: handled like 1183 but with only "schedule existed" singled out; every
                // other failure toasts the description.
                case 1186:
                    if (bean.isResult()) {
                        super.disMissMyDialog();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        if (bean.getDescription().equals("schedule existed")) {
                            super.disMissMyDialog();
                            ToastUtils.showToast(SecurityScheduleSettingActivity.this, "schedule existed");
                        } else {
                            super.disMissMyDialog();
                            ToastUtils.showToast(SecurityScheduleSettingActivity.this, bean.getDescription());
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void getMessage(ResponseBean msg) {

    }

    /**
     * Calendar.DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, and value i maps to bit 2^(i-1),
     * the same layout as boxArray; a Wednesday (4) returns 8, and any other value returns 0.
     */
    public int parseWeekDay() {

        Calendar cal = Calendar.getInstance();// 当前日期
        mSharePreferenceUtil.getTimezone();
        cal.get(Calendar.DST_OFFSET);

        // Reads the weekday of the current instant in the Calendar's default time zone.
        cal.setTime(new Date(System.currentTimeMillis()));
        int i = cal.get(Calendar.DAY_OF_WEEK);
        Log.e("memeda", "memeda week" + i);

        int swichweekOfDay = 0;
        switch (i) {
            case 1:
                swichweekOfDay = 1;
                break;
            case 2:
                swichweekOfDay = 2;
                break;
            case 3:
                swichweekOfDay = 4;
                break;
            case 4:
                swichweekOfDay = 8;
                break;
            case 5:
                swichweekOfDay = 16;
                break;
            case 6:
                swichweekOfDay = 32;
                break;
            case 7:
                swichweekOfDay = 64;
                break;
            default:
                swichweekOfDay = 0;
                break;
        }

        return swichweekOfDay;
    }
}
