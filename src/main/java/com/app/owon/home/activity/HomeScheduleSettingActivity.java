/*
 * Lets the user add a timed on/off schedule entry for a light, plug or track-plug device, or edit
 * or delete an existing one. getData reads the launch extras into either a schedule bean plus row
 * index (edit) or a DeviceInfoBean (add). onCreate then binds the views, sets the pickers to the
 * current time and, when editing, overwrites them with the stored row. Saving packs the checked
 * weekdays into a bit mask and the picked time into minutes after midnight, then calls the
 * matching DeviceManager3 method and shows a progress dialog. getMessage later dismisses that
 * dialog and either finishes with RESULT_OK or shows a toast; currentMode (0, 1 or 2) picks the
 * light, plug or track-plug bean and call at every step.
 */
package com.app.owon.home.activity;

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
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;
import com.symerex.response.CommandBuilder;

import java.util.Calendar;
import java.util.Date;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_SmartLightQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * One activity serves as the click, checkbox and radio-group listener for its own widgets, so each
 * handler switches on the view id to tell the sources apart.
 */
public class HomeScheduleSettingActivity extends BaseActionBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    public static final String ROBJ = "OBJ";
    /**
     * Intent extra key for the screen mode: SINGLESTATE opens one existing schedule row for
     * editing or deletion, while the default EDITSTATE creates a new schedule for a device.
     */
    public static final String STATE = "flag";
    public static final int SINGLESTATE = 1;
    public static final int EDITSTATE = 0;

    private View saveBtn, addHour, subHour, addMinute, subMinute, savedBtn;
    private NumberPicker hourPicker, minutePicker;
    private RadioGroup defaultGroup;
    private CheckBox monCb, tueCb, wedCb, thuCb, friCb, satCb, sunCb;
    private ViewGroup mainGroup;
    private RadioButton radioOn, radioOff;
    private CheckBox[] boxArray;

    /**
     * Remembers the on/off choice last accepted, so the radio-group listener reacts only when the
     * choice really flips between on and off.
     */
    private boolean switchgearBuf;
    /**
     * The on/off action sent with every add or edit call; it starts true, so a new schedule is an
     * "on" schedule until the user picks off.
     */
    private boolean switchgearFlag = true;

    private LinearLayout deleteSchedule;
    private CommandBuilder mSocketAPI;
    private Intent intent;
    private z_SmartPlugQueryScheduleBean mPlugInfoBean;
    private z_SmartLightQueryScheduleBean mLightInfoBean;
    private z_TrackPlugQueryScheduleBean mTrackPlugInfoBean;
    /**
     * 0 selects the light bean and calls, 1 the plug, 2 the track plug; in edit mode only the bean
     * for this value is filled.
     */
    private int currentMode;
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Row index into the schedule bean's getValue() table; it is read only in SINGLESTATE.
     */
    private int position;
    private PrefsStore mSharePreferenceUtil;
    /**
     * Defaults to EDITSTATE, the add path, when the launch intent carries no "flag" extra.
     */
    private int state = EDITSTATE;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSocketAPI = new CommandBuilder();
        // The right-hand action bar view holds both a save and a saved control; setIsSaveAble
        // shows exactly one of them at a time.
        setActionBarRightView(this.getLayoutInflater().inflate(R.layout.action_bat_right_save_saved, null));
        setActionBarTitle(getResources().getString(R.string.text_schedulesetting));
        setLeftImageButton(false, this);
        // Preferences store named "owon_info"; parseWeekDay reads the time zone from it.
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        // This helper carries every add, edit and delete schedule request this screen sends.
        mowonsdkutil = new DeviceManager3(HomeScheduleSettingActivity.this);
        // Order matters: getData must set state before initView, because initView decides on it
        // whether to preselect today and show the delete row. initWidget sets the pickers to the
        // current time before initData, so that in edit mode initData can replace them with the
        // stored time.
        getData();
        initView();
        initWidget();
        initButton();
        initData();
        setIsSaveAble(true);
    }

    /**
     * Edit mode casts the "homeScheduleList" extra to the bean class matching "mode"; add mode
     * casts the same extra to DeviceInfoBean in all three branches. A mode outside 0 to 2 leaves
     * every bean field null.
     */
    private void getData() {
        intent = getIntent();

        state = intent.getIntExtra(STATE, EDITSTATE);
        if (state == SINGLESTATE) {
            position = intent.getIntExtra("position", 0);
            currentMode = intent.getIntExtra("mode", 0);
            if (currentMode == 0) {
                mLightInfoBean = (z_SmartLightQueryScheduleBean) intent.getSerializableExtra("homeScheduleList");
            } else if (currentMode == 1) {
                mPlugInfoBean = (z_SmartPlugQueryScheduleBean) intent.getSerializableExtra("homeScheduleList");
            } else if (currentMode == 2) {
                mTrackPlugInfoBean = (z_TrackPlugQueryScheduleBean) intent.getSerializableExtra("homeScheduleList");
            }
        } else if (state == EDITSTATE) {
            currentMode = intent.getIntExtra("mode", 0);
            if (currentMode == 0) {
                mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("homeScheduleList");
            } else if (currentMode == 1) {
                mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("homeScheduleList");
            } else if (currentMode == 2) {
                mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("homeScheduleList");
            }
        }
    }

    /**
     * Edit mode reads the selected row, laid out as { week, timer, param, enabled }. A param of
     * 0x01 means on and any other value off. timer is minutes after midnight and week is the day
     * mask decoded by onSetWeekSelect. Add mode keeps the current time and today's day box.
     */
    private void initData() {
        int timer = 0, week = 0;
        if (state == SINGLESTATE) {
            if (currentMode == 0) {
                // { week, timer, param, enabled }
                if (mLightInfoBean.getValue()[position][2] == 0x01) {
                    switchgearFlag = true;
                    switchgearBuf = true;
                    radioOn.setChecked(true);
                    radioOff.setChecked(false);
                } else {
                    switchgearFlag = false;
                    switchgearBuf = false;
                    radioOff.setChecked(true);
                    radioOn.setChecked(false);
                }
                timer = mLightInfoBean.getValue()[position][1];
                week = mLightInfoBean.getValue()[position][0];
            } else if (currentMode == 1) {
                // { week, timer, param, enabled }
                if (mPlugInfoBean.getValue()[position][2] == 0x01) {
                    radioOn.setChecked(true);
                    radioOff.setChecked(false);
                    switchgearFlag = true;
                    switchgearBuf = true;
                } else {
                    radioOn.setChecked(false);
                    radioOff.setChecked(true);
                    switchgearFlag = false;
                    switchgearBuf = false;
                }
                timer = mPlugInfoBean.getValue()[position][1];
                week = mPlugInfoBean.getValue()[position][0];
            } else if (currentMode == 2) {
                // { week, timer, param, enabled }
                if (mTrackPlugInfoBean.getValue()[position][2] == 0x01) {
                    radioOn.setChecked(true);
                    radioOff.setChecked(false);
                    switchgearFlag = true;
                    switchgearBuf = true;
                } else {
                    radioOn.setChecked(false);
                    radioOff.setChecked(true);
                    switchgearFlag = false;
                    switchgearBuf = false;
                }
                timer = mTrackPlugInfoBean.getValue()[position][1];
                week = mTrackPlugInfoBean.getValue()[position][0];
            }
            // Splits minutes after midnight back into picker values; for example timer 450 gives
            // hour 7 and minute 30.
            hourPicker.setValue(timer / 60);
            minutePicker.setValue(timer % 60);
            onSetWeekSelect(week);
        } else {
            // Only the add path calls this, and always with true, so the weekday boxes stay
            // clickable.
            setSelectWidgetClickAble(true);
            // A new schedule starts as "on", which matches switchgearFlag's initial value.
            switchgearBuf = true;
        }
    }

    @Override
    public View setMainContainer() {
        // Supplies the inflated schedule layout as the screen body and keeps it in mainGroup.
        mainGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.z_home_schedule_setting_layout, null);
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

        // Only a new schedule preselects today; in edit mode the days come from the stored mask
        // through onSetWeekSelect.
        if (state != SINGLESTATE) {

            // pre-select today; Time.weekDay runs from 0 (Sunday) to 6 (Saturday)
            Time nowTime = new Time();
            nowTime.setToNow();
            switch (nowTime.weekDay) {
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
            }
        }

        defaultGroup = (RadioGroup) this.findViewById(R.id.login_setting_setasdefault);
        radioOn = (RadioButton) findViewById(R.id.home_sechedule_on);
        radioOff = (RadioButton) findViewById(R.id.home_sechedule_off);
        // index i of this array is bit (1 << i) of the week mask
        boxArray = new CheckBox[]{sunCb, monCb, tueCb, wedCb, thuCb, friCb, satCb};

        // The delete row appears only when an existing schedule row is being edited; add mode
        // hides it and attaches no listener.
        deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);

        if (state == SINGLESTATE) {
            deleteSchedule.setVisibility(View.VISIBLE);
            deleteSchedule.setOnClickListener(this);
        } else {
            deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
            deleteSchedule.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化按钮方法
     */
    private void initButton() {
        // The saved view gets no listener, so tapping it while it is visible does nothing.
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

    /**
     * 初始化控件方法
     */
    private void initWidget() {
        // Any scroll of either picker marks the form as changed by showing the save control again.
        NumberPicker.OnValueChangedListener valueChangedListener = new NumberPicker.OnValueChangedListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setIsSaveAble(true);
            }
        };
        Time nowTime = new Time();
        nowTime.setToNow();
        int hh = nowTime.hour;
        int mm = nowTime.minute;

        // Hours range 0 to 23 and minutes 0 to 59, matching the hour * 60 + minute encoding, whose
        // largest value is 23 * 60 + 59 = 1439.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        hourPicker.setValue(hh);
        hourPicker.setOnValueChangedListener(valueChangedListener);

        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setValue(mm);
        minutePicker.setOnValueChangedListener(valueChangedListener);
    }

    /**
     * Reads the group's current checked id instead of the checkedId argument. Choosing the button
     * that is already selected changes neither field nor save state; a real flip updates both the
     * remembered choice and the action to send.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.home_sechedule_off:
                if (switchgearBuf == true) {
                    switchgearBuf = false;
                    switchgearFlag = false;
                    setIsSaveAble(true);
                }
                break;
            case R.id.home_sechedule_on:
                if (switchgearBuf == false) {
                    switchgearBuf = true;
                    switchgearFlag = true;
                    setIsSaveAble(true);
                }
                break;

        }
    }

    /**
     * Each branch writes back the state the box already has, so the net effect is that toggling
     * any weekday shows the save control again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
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
        }
        setIsSaveAble(true);
    }

    /**
     * Decodes a schedule's day mask into the seven boxes: bit 0 is Sunday up to bit 6 Saturday,
     * the same layout boxArray uses for saving. For example 0x0A (bits 1 and 3) checks Monday and
     * Wednesday.
     */
    public void onSetWeekSelect(int week) {
        // bit 7 marks a one-time schedule: no repeat day is shown
        if ((Integer.valueOf(week & (1 << 7)).intValue()) == (1 << 7)) {
            // With bit 7 set every box is cleared, whatever the low bits hold; 132 (128 + 4) shows
            // no days. Saving again without picking a day rebuilds the mask from the day of that
            // new save.
            for (int i = 0; i < boxArray.length; i++) {
                boxArray[i].setChecked(false);
            }
        } else {
            // Each box below mirrors exactly one bit, so boxes left over from an earlier state are
            // cleared too.
            if ((Integer.valueOf(week & (1 << 6)).intValue()) == (1 << 6)) {
                satCb.setChecked(true);
            } else {
                satCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 5)).intValue()) == (1 << 5)) {
                friCb.setChecked(true);
            } else {
                friCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 4)).intValue()) == (1 << 4)) {
                thuCb.setChecked(true);
            } else {
                thuCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 3)).intValue()) == (1 << 3)) {
                wedCb.setChecked(true);
            } else {
                wedCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 2)).intValue()) == (1 << 2)) {
                tueCb.setChecked(true);
            } else {
                tueCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 1)).intValue()) == (1 << 1)) {
                monCb.setChecked(true);
            } else {
                monCb.setChecked(false);
            }
            if ((Integer.valueOf(week & (1 << 0)).intValue()) == (1 << 0)) {
                sunCb.setChecked(true);
            } else {
                sunCb.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Shows the saved control first, so the screen signals a request in flight until the
            // response arrives or another change brings save back.
            case R.id.actionbar_right_save:
                setIsSaveAble(false);
                int week = 0;
                // Bit i is set when boxArray[i] is checked. For example, with Monday and Wednesday
                // checked, week = 2 + 8 = 10.
                for (int i = 0; i < boxArray.length; i++) {
                    if (boxArray[i].isChecked()) {
                        week += (1 << i);
                    }
                }
                if (week == 0) {
                    // no day selected: run once on today
                    week = parseWeekDay() | (1 << 7);
                }
                hourPicker.clearFocus();
                minutePicker.clearFocus();
                // Encodes the time as minutes after midnight; 7:30 gives 7 * 60 + 30 = 450.
                int timing = hourPicker.getValue() * 60 + minutePicker.getValue();
                // An edit sends the row's stored param and enabled values with the new week, time
                // and on/off choice; enabled here is taken from the table's fourth column and is
                // not changed by this screen.
                if (state == SINGLESTATE) {
                    if (currentMode == 0) {
                        boolean param = mLightInfoBean.getValue()[position][2] == 1;
                        boolean enabled = mLightInfoBean.getValue()[position][3] == 1;
                        mowonsdkutil.editLightSchedule(mLightInfoBean, HomeScheduleSettingActivity.this, position, param, enabled, week, timing, switchgearFlag);
                    } else if (currentMode == 1) {
                        boolean param = mPlugInfoBean.getValue()[position][2] == 1;
                        boolean enabled = mPlugInfoBean.getValue()[position][3] == 1;
                        mowonsdkutil.editPlugSchedule(mPlugInfoBean, HomeScheduleSettingActivity.this, position, param, enabled, week, timing, switchgearFlag);
                    } else if (currentMode == 2) {
                        boolean param = mTrackPlugInfoBean.getValue()[position][2] == 1 ? true : false;
                        boolean enabled = mTrackPlugInfoBean.getValue()[position][3] == 1;
                        mowonsdkutil.editTrackSchedule(mTrackPlugInfoBean, HomeScheduleSettingActivity.this, position, param, enabled, week, timing, switchgearFlag);
                    }
                } else {
                    // An add sends only the device bean with the new week, time and on/off choice;
                    // the device type is whatever currentMode says.
                    if (currentMode == 0) {
                        mowonsdkutil.addLightSchedule(mDeviceInfoBean, HomeScheduleSettingActivity.this, week, timing, switchgearFlag);
                    } else if (currentMode == 1) {
                        mowonsdkutil.addPlugSchedule(mDeviceInfoBean, HomeScheduleSettingActivity.this, week, timing, switchgearFlag);
                    } else if (currentMode == 2) {
                        mowonsdkutil.addTrackSchedule(mDeviceInfoBean, HomeScheduleSettingActivity.this, week, timing, switchgearFlag);
                    }
                }
                // The progress dialog stays up until getMessage dismisses it for a matching
                // response code.
                super.showMyDialog();
                break;
            case R.id.delete_schedule:
                showAlertDialog();
                break;
            case R.id.schedule_setting_numselect_add_h:
                // The plus and minus buttons step the picker by one and mark the form as changed;
                // they leave the bounds to the picker's own range.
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
            // The back arrow returns RESULT_OK with the launch intent, the same result the
            // hardware back key gives.
            case R.id.left_iv:
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 设置保存按钮的状态
     */
    private void setIsSaveAble(boolean isSave) {
        if (isSave) {
            savedBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        } else {
            savedBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.GONE);
        }
    }

    private void setSelectWidgetClickAble(boolean enable) {
        for (int i = 0; i < boxArray.length; i++) {
            boxArray[i].setClickable(enable);
        }
    }

    @Override
    public void getMessage(ResponseBean body) {

    }

    /**
     * Back finishes with RESULT_OK; the method returns false for every key, including back, so
     * other keys pass on unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return false;
    }

    /**
     * Reports every touch as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return false;
    }


    /**
     * 删除计划
     */
    private void showAlertDialog() {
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
                if (currentMode == 0) {
                    // Here any nonzero param or enabled counts as true, whereas the save path
                    // treats only the value 1 as true.
                    boolean param = mLightInfoBean.getValue()[position][2] != 0;
                    boolean enabled = mLightInfoBean.getValue()[position][3] != 0;
                    mowonsdkutil.deleteLightSchedule(mLightInfoBean, position, param, enabled, getContext());
                } else if (currentMode == 1) {
                    boolean param = mPlugInfoBean.getValue()[position][2] != 0;
                    boolean enabled = mPlugInfoBean.getValue()[position][3] != 0;
                    mowonsdkutil.deletePlugSchedule(mPlugInfoBean, position, param, enabled, getContext());
                } else if (currentMode == 2) {
                    boolean param = mTrackPlugInfoBean.getValue()[position][2] != 0;
                    boolean enabled = mTrackPlugInfoBean.getValue()[position][3] != 0;
                    mowonsdkutil.deleteTrackSchedule(mTrackPlugInfoBean, position, param, enabled, getContext());
                }
                showMyDialog();
            }
        });
        dialog.show();
    }

    /**
     * Returns today's weekday as one bit of the day mask. Calendar.DAY_OF_WEEK runs 1 (Sunday) to
     * 7 (Saturday) and maps to 1 << (n - 1). For example, a Wednesday gives 4 and returns 8. The
     * day comes from a Calendar set to the current system time.
     */
    public int parseWeekDay() {
        Calendar c = Calendar.getInstance();
        mSharePreferenceUtil.getTimezone();
        c.get(Calendar.DST_OFFSET);
        Date nowDate = new Date(System.currentTimeMillis());
        c.setTime(nowDate);
        int week = c.get(Calendar.DAY_OF_WEEK);
        int weekday = 0;
        Log.e("memeda", "memeda week" + week);
        switch (week) {
            case 1:
                weekday = 1;
                break;
            case 2:
                weekday = 2;
                break;
            case 3:
                weekday = 4;
                break;
            case 4:
                weekday = 8;
                break;
            case 5:
                weekday = 16;
                break;
            case 6:
                weekday = 32;
                break;
            case 7:
                weekday = 64;
                break;
        }
        return weekday;
    }

    /**
     * Calls the base handler first, then reacts to the response codes for this screen's requests.
     * Each branch dismisses the progress dialog, and the edit-only fields it reads are filled only
     * when the screen was opened in that mode.
     */
    @Override
    public void getMessage(int state, BaseBean baseBean) {
        super.getMessage(state, baseBean);
        switch (state) {
            // Success returns RESULT_OK and closes the screen. "schedule existed" and "max
            // schedule numbers" each have their own toast, and any other failure gets the generic
            // failure toast while the form stays open for changes.
            case 1146:
                /*
                 * result=false, msg=max schedule numbers   schedules are full
                 * result=false, msg=schedule existed    已经存在当前计划
                 */
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));

                } else if (baseBean.getDescription().equals("max schedule numbers")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedules_max) + "\n" + getResources().getString(R.string.schedules_detail));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            // Handled like the case above, except that "max schedule numbers" gets no special
            // message and falls to the generic failure toast.
            case 1149:
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            // On success the result intent carries "currentMode" 0 before the screen finishes; on
            // failure the progress dialog closes without any toast and the screen stays open.
            case 1147:
                if (baseBean.isResult()) {
                    this.intent.putExtra("currentMode", 0);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                super.disMissMyDialog();
                break;
            case 1126:
                /*
                 * result=false, msg=max schedule numbers   schedules are full
                 * result=false, msg=schedule existed    已经存在当前计划
                 */
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));

                } else if (baseBean.getDescription().equals("max schedule numbers")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedules_max) + "\n" + getResources().getString(R.string.schedules_detail));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            case 1129:
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            // Same as the case carrying mode 0, but it reports "currentMode" 1.
            case 1127:
                if (baseBean.isResult()) {
                    this.intent.putExtra("currentMode", 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                super.disMissMyDialog();
                break;
            case 1136:
                /*
                 * result=false, msg=max schedule numbers   schedules are full
                 * result=false, msg=schedule existed    已经存在当前计划
                 */
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));

                } else if (baseBean.getDescription().equals("max schedule numbers")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedules_max) + "\n" + getResources().getString(R.string.schedules_detail));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            case 1139:
                if (baseBean.isResult()) {
                    super.disMissMyDialog();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (baseBean.getDescription().equals("schedule existed")) {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.schedule_existed));
                } else {
                    super.disMissMyDialog();
                    ToastUtils.showToast(HomeScheduleSettingActivity.this, getResources().getString(R.string.set_schedule_failed));
                }
                break;
            // Same again, reporting "currentMode" 2.
            case 1137:
                if (baseBean.isResult()) {
                    this.intent.putExtra("currentMode", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                super.disMissMyDialog();
                break;
            // No break, so 1009 runs the same device-list handling as 50006, and its BaseBean is
            // cast to EPListBean in the same way.
            case 1009:

            case 50006:
                EPListBean epListBean = (EPListBean) baseBean;
                Log.e("rowan", "memeda updateeplist " + state + " size=" + epListBean.getEpList().size());
                // The received endpoint list is synced into the local device store before the
                // lookup below, so the lookup sees the updated state.
                DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
                // leave when the device was removed or went offline
                DeviceInfoBean device = null;
                // Edit mode looks the device up by the schedule bean's ieee and endpoint. Add mode
                // looks it up only when the device type is one of the values listed for the
                // current mode; any other type leaves device null and is treated as deleted.
                if (this.state == SINGLESTATE) {
                    if (currentMode == 0) {
                        device = DeviceInfoDao.getInstance(this).findLightDevice(
                                mLightInfoBean.getIeee(), mLightInfoBean.getEp());
                    } else if (currentMode == 1) {
                        device = DeviceInfoDao.getInstance(this).findPlug(
                                mPlugInfoBean.getIeee(), mPlugInfoBean.getEp());
                    } else if (currentMode == 2) {
                        device = DeviceInfoDao.getInstance(this).findTrackPlug(mTrackPlugInfoBean.getIeee(), mTrackPlugInfoBean.getEp());
                    }
                } else {
                    if (currentMode == 0) {
                        if (mDeviceInfoBean.getDeviceType() == 0x0100 || mDeviceInfoBean.getDeviceType() == 0x0101 || mDeviceInfoBean.getDeviceType() == 0x0102 || mDeviceInfoBean.getDeviceType() == 0x0220)
                            device = DeviceInfoDao.getInstance(this).findLightDevice(
                                    mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    } else if (currentMode == 1) {
                        if (mDeviceInfoBean.getDeviceType() == 9)
                            device = DeviceInfoDao.getInstance(this).findPlug(
                                    mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    } else if (currentMode == 2) {
                        if (mDeviceInfoBean.getDeviceType() == 0xff51)
                            device = DeviceInfoDao.getInstance(this).findTrackPlug(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    }
                }
                // A missing device or one whose link status is false shows a toast and closes
                // every screen except the main one, this screen included.
                if (device == null) {
                    ToastUtils.showToast(this, getString(R.string.device_deleted));
                    AppManager.getInstance().finishOthersExceptMain();
                } else if (!device.isLinkStatus()) {
                    ToastUtils.showToast(this, getString(R.string.device_disconnected));
                    AppManager.getInstance().finishOthersExceptMain();
                }
                break;
        }
    }
}
