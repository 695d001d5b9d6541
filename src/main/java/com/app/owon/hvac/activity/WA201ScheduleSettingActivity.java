/*
 * Edits one thermostat schedule entry or creates a new one, and sends it through the
 * DeviceManager3 helper. The launching intent picks the state: SINGLESTATE loads a row from a
 * z_WA201QueryScheduleBean at a given position and lets the user edit or delete it, while
 * EDITSTATE starts from a DeviceInfoBean and builds a new entry. Day checkboxes, hour and minute
 * pickers, and a heat/cool/off radio group with a temperature picker make up the entry. On save
 * these are packed into a weekday bitmask, minutes since midnight, a mode and a temperature times
 * 100. The device's reply arrives in getMessage, which closes the screen on success or shows a
 * toast.
 */
package com.app.owon.hvac.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.util.Calendar;
import java.util.Date;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_WA201QueryScheduleBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Save state is shown by swapping two action bar views, one save and one saved, and each edit
 * shows the save view again.
 */
public class WA201ScheduleSettingActivity extends BaseActionBarActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private ViewGroup mainGroup;
	private Intent intent;
	private LinearLayout deleteSchedule;

	private View savedBtn;
	private View saveBtn;
	private DeviceInfoBean mDeviceInfoBean;
	/**
	 * Set only in SINGLESTATE. In EDITSTATE it stays null, and the heat and cool handlers use that
	 * null to choose default temperatures.
	 */
	private z_WA201QueryScheduleBean mWA201InfoBean;

	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private NumberPicker heatPicker;
	private NumberPicker coolPicker;

	private View addHour;
	private View subHour;
	private View addMinute;
	private View subMinute;
	private CheckBox monCb;
	private CheckBox tueCb;
	private CheckBox wedCb;
	private CheckBox thuCb;
	private CheckBox friCb;
	private CheckBox satCb;
	private CheckBox sunCb;

	/**
	 * Row index into mWA201InfoBean.getValue(). Each row holds week bits at [0], minutes since
	 * midnight at [1], mode at [2], an enable flag at [3] and temperature times 100 at [4].
	 */
	private int position;
	private PrefsStore prefsStore;
	/**
	 * Picks between editing an existing row (SINGLESTATE) and adding a new entry (EDITSTATE). Both
	 * getData and the "flag" extra default it to EDITSTATE.
	 */
	private int state = EDITSTATE;

	public static final int EDITSTATE = 0x000;
	public static final int SINGLESTATE = 0x001;

	public static final String STATE = "flag";
	private LinearLayout mSelectTemp;

	private TextView mTempIconCool;
	private TextView mTempIconHeat;
	/**
	 * Current mode: 0 is heat, 1 is cool and 3 is off. The value is sent unchanged as the new mode
	 * on save.
	 */
	private int mMode;
	/**
	 * Temperature choices as strings in whole degrees. A stored value matches an entry only when
	 * value/100.0f prints the same text, for example 2100 gives "21.0".
	 */
	private String[] displayedCoolValues;
	private String[] displayedHeatValues;
	private RadioButton radioCool;
	private RadioButton radioHeat;
	private RadioButton radioOff;
	private RadioGroup defaultGroup;
	/**
	 * Ordered Sunday to Saturday so that index i is bit (1 << i) of the week mask used by onClick
	 * and onSetWeekSelect.
	 */
	private CheckBox[] boxArray;

	/**
	 * The init calls must run in this order. initView fills boxArray and the pickers, initWidget
	 * gives the time pickers their 0 to 23 and 0 to 59 ranges and the current time, and initData
	 * then overwrites those values from the stored row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRightView(getLayoutInflater().inflate(
				R.layout.action_bat_right_save_saved, null));
		setActionBarTitle(getResources().getString(R.string.text_schedulesetting));
		setLeftImageButton(false, this);
		// parseWeekDay reads this "owon_info" store.
		prefsStore = new PrefsStore(this, "owon_info");
		mowonsdkutil = new DeviceManager3(this);
		getData();
		initpickervalue();
		initView();
		initWidget();
		initButton();
		initData();
		setIsSaveAble(true);
	}

	/**
	 * Both states read the same "wa201ScheduleList" extra but cast it to different types, so the
	 * caller must put the matching bean type for the flag it sends. position defaults to 0.
	 */
	private void getData() {
		intent = getIntent();
		state = intent.getIntExtra(STATE, EDITSTATE);
		if (state == SINGLESTATE) {
			position = intent.getIntExtra("position", 0);
			mWA201InfoBean = (z_WA201QueryScheduleBean) intent
					.getSerializableExtra("wa201ScheduleList");
		} else if (state == EDITSTATE) {
			mDeviceInfoBean = (DeviceInfoBean) intent
					.getSerializableExtra("wa201ScheduleList");
		}
	}

	/**
	 * SINGLESTATE shows the stored row's mode, temperature, time and days. Any other state starts
	 * in off mode with the temperature area hidden.
	 */
	private void initData() {
		
		if (state == SINGLESTATE)// EDITSTATE 是点击添加按钮，SINGLESTATE是编辑按钮
		{
			// Any mode other than 0 or 1 is shown as off.
			mMode = mWA201InfoBean.getValue()[position][2];
			if(mMode == 0){
				radioHeat.setChecked(true);
				radioCool.setChecked(false);
				radioOff.setChecked(false);
				mSelectTemp.setVisibility(View.VISIBLE);
				mTempIconCool.setVisibility(View.GONE);
				mTempIconHeat.setVisibility(View.VISIBLE);
				heatPicker.setVisibility(View.VISIBLE);
				coolPicker.setVisibility(View.GONE);
				heatPicker.setDisplayedValues(displayedHeatValues);
				heatPicker.setMaxValue(displayedHeatValues.length - 1);
				heatPicker.setMinValue(0);
				heatPicker.setFocusable(true);
				heatPicker.setFocusableInTouchMode(true);
				for(int i= 0;i < displayedHeatValues.length;i++){
					// A stored value with no matching text in the list leaves the picker
					// unchanged, because setValue is never called.
					if(String.valueOf(mWA201InfoBean.getValue()[position][4]/100.0f).equals(displayedHeatValues[i])){
						heatPicker.setValue(i);
						break;
					}
				}
			}else if(mMode == 1){
				radioHeat.setChecked(false);
				radioCool.setChecked(true);
				radioOff.setChecked(false);
				mSelectTemp.setVisibility(View.VISIBLE);
				mTempIconCool.setVisibility(View.VISIBLE);
				mTempIconHeat.setVisibility(View.GONE);
				heatPicker.setVisibility(View.GONE);
				coolPicker.setVisibility(View.VISIBLE);
				coolPicker.setDisplayedValues(displayedCoolValues);
				coolPicker.setMaxValue(displayedCoolValues.length - 1);
				coolPicker.setMinValue(0);
				coolPicker.setFocusable(true);
				coolPicker.setFocusableInTouchMode(true);
				for(int i= 0;i < displayedCoolValues.length;i++){
					if(String.valueOf(mWA201InfoBean.getValue()[position][4]/100.0f).equals(displayedCoolValues[i])){
						coolPicker.setValue(i);
						break;
					}
				}
				
			}else{
				radioHeat.setChecked(false);
				radioCool.setChecked(false);
				radioOff.setChecked(true);
				mSelectTemp.setVisibility(View.INVISIBLE);
				mTempIconCool.setVisibility(View.GONE);
				mTempIconHeat.setVisibility(View.GONE);
				heatPicker.setVisibility(View.GONE);
				coolPicker.setVisibility(View.GONE);
			}
			// Element 1 holds minutes since midnight. For 450, the pickers show 450/60 = 7 hours
			// and 450%60 = 30 minutes.
			int hour = mWA201InfoBean
					.getValue()[position][1];
			int weekDay =mWA201InfoBean.getValue()[position][0];
			hourPicker.setValue(hour / 60);
			minutePicker.setValue(hour % 60);
			// The listeners are already set by initButton, so each checkbox change here also runs
			// onCheckedChanged, which only shows the save view again.
			onSetWeekSelect(weekDay);
		} else {
			setSelectWidgetClickAble(true);
			// 3 matches the value the off radio sets in onClick.
			mMode = 3;
			radioHeat.setChecked(false);
			radioCool.setChecked(false);
			radioOff.setChecked(true);
			mSelectTemp.setVisibility(View.INVISIBLE);		
		}
	}

	/**
	 * Heat runs from 7.0 to 30.0 and cool from 18.0 to 32.0, in steps of one degree.
	 */
	void initpickervalue() {
		displayedHeatValues = new String[] { "7.0", "8.0", "9.0", "10.0","11.0","12.0", "13.0","14.0","15.0", "16.0","17.0","18.0", "19.0","20.0","21.0","22.0", "23.0","24.0","25.0","26.0", "27.0","28.0","29.0","30.0" };
		displayedCoolValues = new String[] { "18.0","19.0","20.0", "21.0","22.0", "23.0","24.0", "25.0","26.0", "27.0","28.0","29.0","30.0","31.0","32.0"};
	}

	@Override
	public View setMainContainer() {
		mainGroup = (ViewGroup) getLayoutInflater().inflate(
				R.layout.z_wa201_schedule_setting_layout, null);
		return mainGroup;
	}

	/**
	 * Looks up all widgets. For a new entry it also pre-checks today's day box, so that saving
	 * without changes schedules today's weekday.
	 */
	private void initView() {
		savedBtn = findViewById(R.id.actionbar_right_saved);
		saveBtn = findViewById(R.id.actionbar_right_save);
		hourPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_h);
		minutePicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_s);
		heatPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_heat);
		coolPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_cool);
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
		if (state != SINGLESTATE) {
			Time t = new Time();
			t.setToNow();
			// Time.weekDay runs from 0 (Sunday) to 6 (Saturday)
			switch (t.weekDay) {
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

		defaultGroup = (RadioGroup)findViewById( R.id.login_setting_setasdefault );
		radioHeat = (RadioButton)this.findViewById( R.id.home_sechedule_heat );
		radioCool = (RadioButton)this.findViewById( R.id.home_sechedule_cool );
		radioOff = (RadioButton)this.findViewById( R.id.home_sechedule_off );
		
		radioHeat.setOnClickListener( this );
		radioOff.setOnClickListener( this );
		radioCool.setOnClickListener( this );
		
		// This order has to match the bit order used by parseWeekDay and onSetWeekSelect, with
		// Sunday at bit 0.
		boxArray = new CheckBox[]{sunCb,monCb,tueCb,wedCb,thuCb,friCb,satCb};
		deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
		// The delete row gets a click listener only when editing, so showAlertDialog can only run
		// in SINGLESTATE.
		if (state == SINGLESTATE) {
			deleteSchedule.setVisibility(View.VISIBLE);
			deleteSchedule.setOnClickListener(this);
		} else {
			deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);
			deleteSchedule.setVisibility(View.GONE);
		}
		
		
		mSelectTemp = (LinearLayout) findViewById(R.id.schedule_setting_temp);
		mTempIconCool = (TextView) findViewById(R.id.awayset_cool_textview);
		mTempIconHeat = (TextView) findViewById(R.id.awayset_heat_textview);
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
	}

	/**
	 * One listener on all four pickers shows the save view again after any scroll. The time
	 * pickers start at the device's current hour and minute.
	 */
	private void initWidget() {
		
		
		NumberPicker.OnValueChangedListener onValueChanged = new NumberPicker.OnValueChangedListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				setIsSaveAble(true);
			}
		};
		Time t = new Time();
		t.setToNow();
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		hourPicker.setFocusable(true);
		hourPicker.setFocusableInTouchMode(true);
		hourPicker.setValue(t.hour);
		hourPicker.setOnValueChangedListener(onValueChanged);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setFocusable(true);
		minutePicker.setFocusableInTouchMode(true);
		minutePicker.setValue(t.minute);
		minutePicker.setOnValueChangedListener(onValueChanged);
		heatPicker.setOnValueChangedListener(onValueChanged);
		coolPicker.setOnValueChangedListener(onValueChanged);
	}

	/**
	 * Re-applies the box's own checked value and then shows the save view again. The redundant
	 * setChecked call returns at once because CompoundButton ignores a value it already has.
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

		default:
			break;
		}
		setIsSaveAble(true);
	}
	/**
	 * Decodes a week mask into the seven day boxes, Sunday at bit 0 through Saturday at bit 6. If
	 * bit 0x80 is set, every box is cleared instead. For example, 0x0A checks Monday and
	 * Wednesday.
	 */
	public void onSetWeekSelect(int day) {
		// For a one-shot entry no box is shown checked. Saving it again with no box checked
		// rebuilds the mask from today's weekday.
		if(Integer.valueOf(day&0x80) == 0x80)
		{
			for(int i = 0;i < boxArray.length;i++){
				boxArray[i].setChecked(false);
			}
			return;
		}
		if (Integer.valueOf(day&0x40) == 0x40) {
			satCb.setChecked(true);
		} else {
			satCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x20) == 0x20) {
			friCb.setChecked(true);
		} else {
			friCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x10) == 0x10) {
			thuCb.setChecked(true);
		} else {
			thuCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x08) == 0x08) {
			wedCb.setChecked(true);
		} else {
			wedCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x04) == 0x04) {
			tueCb.setChecked(true);
		} else {
			tueCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x02) == 0x02) {
			monCb.setChecked(true);
		} else {
			monCb.setChecked(false);
		}

		if (Integer.valueOf(day&0x01) == 0x01) {
			sunCb.setChecked(true);
		} else {
			sunCb.setChecked(false);
		}
	}

	/**
	 * Handles saving, back, delete, the time step buttons and the mode radios. Saving hides the
	 * save view until the next edit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_save:
			setIsSaveAble(false);
			// Sums bit i for each checked box in boxArray. Monday plus Wednesday gives 2 + 8 = 10.
			int day = 0;
			for(int i =0;i < boxArray.length;i++){
				if(boxArray[i].isChecked() == true){
					day += (1<<i);
				}
			}

			// no day selected: one-shot schedule for today
			if (day == 0) {
				// On a Tuesday, parseWeekDay returns 0x04 and the result is 0x84.
				day = parseWeekDay();
				day |= 0x80;
			}

			hourPicker.clearFocus();
			minutePicker.clearFocus();
			heatPicker.clearFocus();
			coolPicker.clearFocus();
			// Packs the time as minutes since midnight, so 7:30 becomes 450. initData unpacks it
			// the same way.
			int mTime = hourPicker.getValue() * 60 + minutePicker.getValue();
			if (state == SINGLESTATE) {
				// The old row values go along with the new ones, so the helper receives both the
				// entry as stored and as edited.
				int index = mWA201InfoBean.getValue()[position][0];
				int time = mWA201InfoBean.getValue()[position][1];
				int mode = mWA201InfoBean.getValue()[position][2];
				boolean enable = mWA201InfoBean.getValue()[position][3] == 1 ? true
						: false;
				int heatOpen = mWA201InfoBean.getValue()[position][4];
				// The temperature is the chosen text times 100, so "21.0" becomes 2100. In off
				// mode it stays -1.
				int data = -1;
				if(mMode==0){
					data = (int)(Double.valueOf(displayedHeatValues[heatPicker.getValue()]) * 100); //数值放大100倍
				}else if (mMode==1){
					data = (int)(Double.valueOf(displayedCoolValues[coolPicker.getValue()]) * 100); //数值放大100倍
				}
				mowonsdkutil.editSchedule(getContext(),mWA201InfoBean,  index, time, mode, enable,
						heatOpen, day,  mTime, mMode, true, data);
			} else {
				int data = -1;
				if(mMode==0){
					data = (int)(Double.valueOf(displayedHeatValues[heatPicker.getValue()])* 100); //数值放大100倍
				}else if (mMode==1){
					data = (int)(Double.valueOf(displayedCoolValues[coolPicker.getValue()]) * 100); //数值放大100倍
				}
				mowonsdkutil.addSchedule(getContext(), mDeviceInfoBean, day, mTime, mMode, data);
			}
			// The progress dialog stays open until getMessage receives the device's reply and
			// dismisses it.
			super.showMyDialog();
			break;
		// Leaving from the back arrow returns RESULT_OK, even when nothing was saved.
		case R.id.left_iv:
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.delete_schedule:
			showAlertDialog();
			break;
		// The step buttons shift the picker by one and mark the entry as changed, just like
		// scrolling the picker.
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
		// Clicking heat again while in heat mode does nothing, so the chosen temperature stays.
		// Switching in gives the picker the heat range and a starting value.
		case R.id.home_sechedule_heat:
			if(mMode != 0)
			{
				mMode = 0;
				radioHeat.setChecked(true);
				radioCool.setChecked(false);
				radioOff.setChecked(false);
				mSelectTemp.setVisibility((View.VISIBLE));
				mTempIconCool.setVisibility(View.GONE);
				mTempIconHeat.setVisibility(View.VISIBLE);
				heatPicker.setVisibility(View.VISIBLE);
				coolPicker.setVisibility(View.GONE);
				heatPicker.setDisplayedValues(displayedHeatValues);
				heatPicker.setMaxValue(displayedHeatValues.length - 1);
				heatPicker.setMinValue(0);
				heatPicker.setFocusable(true);
				heatPicker.setFocusableInTouchMode(true);
				// An existing row starts from its stored temperature. After switching from a 26.00
				// cool entry, "26.0" is found in the heat list. A stored 32.00 has no heat entry,
				// so the picker keeps its current value.
				if(mWA201InfoBean != null){
					for(int i= 0;i < displayedHeatValues.length;i++){
						if(String.valueOf(mWA201InfoBean.getValue()[position][4]/100.0f).equals(displayedHeatValues[i])){
							heatPicker.setValue(i);
							break;
						}
					}
				}else{
					// A new entry starts heat at 24.0, which is index 17 of the heat list.
					for(int i= 0;i < displayedHeatValues.length;i++){
						if(String.valueOf(24.0f).equals(displayedHeatValues[i])){
							heatPicker.setValue(i);
							break;
						}
					}				
				}
				setIsSaveAble(true);
			}
			break;
		case R.id.home_sechedule_cool:
			if(mMode != 1)
			{
				mMode = 1;
				radioHeat.setChecked(false);
				radioCool.setChecked(true);
				radioOff.setChecked(false);
				mSelectTemp.setVisibility((View.VISIBLE));
				mTempIconCool.setVisibility(View.VISIBLE);
				mTempIconHeat.setVisibility(View.GONE);
				heatPicker.setVisibility(View.GONE);
				coolPicker.setVisibility(View.VISIBLE);
				coolPicker.setDisplayedValues(displayedCoolValues);
				coolPicker.setMaxValue(displayedCoolValues.length - 1);
				coolPicker.setMinValue(0);
				coolPicker.setFocusable(true);
				coolPicker.setFocusableInTouchMode(true);
				if(mWA201InfoBean != null){
					for(int i= 0;i < displayedCoolValues.length;i++){
						if(String.valueOf(mWA201InfoBean.getValue()[position][4]/100.0f).equals(displayedCoolValues[i])){
							 coolPicker.setValue(i);
							break;
						}
					}
				}else{
					// A new entry starts cool at 26.0, which is index 8 of the cool list.
					for(int i= 0;i < displayedCoolValues.length;i++){
						if(String.valueOf(26.0f).equals(displayedCoolValues[i])){
							coolPicker.setValue(i);
							break;
						}
					}				
				}
				setIsSaveAble(true);
			}
			break;
		// Off always resets the view, even when already off, and hides the temperature area while
		// keeping its space in the layout.
		case R.id.home_sechedule_off:
			mMode = 3;
			radioCool.setChecked(false);
			radioHeat.setChecked(false);
			radioOff.setChecked(true);
			mSelectTemp.setVisibility(View.INVISIBLE);
			mTempIconCool.setVisibility(View.GONE);
			mTempIconHeat.setVisibility(View.GONE);
			heatPicker.setVisibility(View.GONE);
			coolPicker.setVisibility(View.GONE);
			setIsSaveAble(true);
			break;
		default:
			break;
		}
	}

	/**
	 * true shows the save view and hides the saved view, and false does the reverse. onCreate and
	 * every edit pass true, and a save click passes false.
	 */
	private void setIsSaveAble(boolean isOnlySaved) {
		if (isOnlySaved) {
			savedBtn.setVisibility(View.GONE);
			saveBtn.setVisibility(View.VISIBLE);
		} else {
			savedBtn.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * Turns clicking on or off for all seven day boxes. Only a new entry calls it, with true.
	 */
	private void setSelectWidgetClickAble(boolean isOnlySaved) {
		for(int i = 0;i< boxArray.length;i++){
			boxArray[i].setClickable(isOnlySaved);
		}
	}

	/**
	 * Back finishes with RESULT_OK. The method returns false for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
			finish();
		}

		return false;
	}
	
	/**
	 * Asks for confirmation. On confirm it sends a delete built from the current row's first four
	 * elements, then shows the progress dialog until the reply reaches getMessage.
	 */
	private void showAlertDialog() {
		final MessageDialog dialog = new MessageDialog(getContext());
		dialog.showSingleLineMessage(getContext(),getResources().getString(R.string.text_del));
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setDefineText(R.string.text_ok);
		dialog.setDefineClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
						// Element 0 is passed as the index and element 1 as the group. The enable
						// flag is true for any value other than 0.
						int index = mWA201InfoBean
								.getValue()[position][0];
						int group = mWA201InfoBean
								.getValue()[position][1];
						int mode = mWA201InfoBean
								.getValue()[position][2];
						boolean enable = mWA201InfoBean
								.getValue()[position][3] == 0 ? false
								: true;
						mowonsdkutil.deleteSchedule(getContext(),mWA201InfoBean, index, group,
								mode, enable);

						showMyDialog();
					}
				});
		dialog.show();
	}
	@Override
	public void getMessage(ResponseBean message) {
		
	}

	/**
	 * Replies are routed by id after the base class has handled the message.
	 */
	@Override
	public void getMessage(int id, BaseBean message) {
		super.getMessage(id, message);
		switch (id) {
		case 1009:
		case 50006:
			// Ids 1009 and 50006 both carry an endpoint list. It is synced into local storage
			// first, and then the device for this screen is looked up again.
			EPListBean epListBean = (EPListBean) message;
			DeviceManager2.getInstance().syncDevices(getContext(),
					epListBean.getEpList());
			DeviceInfoBean deviceBean = null;

			if (state == SINGLESTATE) {

				deviceBean = DeviceInfoDao.getInstance(this).findWa201Device(
						mWA201InfoBean.getIeee(), mWA201InfoBean.getEp());
			} else {
				// For a new entry, only device type 49665 is looked up. Any other type leaves
				// deviceBean null, which takes the device-deleted path below.
				if (mDeviceInfoBean.getDeviceType() == 49665) {
					deviceBean = DeviceInfoDao.getInstance(this).findWa201Device(
							mDeviceInfoBean.getIeee(),
							mDeviceInfoBean.getEp());
				}
			}

			// If the device is missing or its link is down, a toast is shown and every activity
			// except the main one is closed.
			if (null == deviceBean) {
				// 已被删除
				ToastUtils.showToast(WA201ScheduleSettingActivity.this,
						getString(R.string.device_deleted));
				AppManager.getInstance().finishOthersExceptMain();
			} else {
				if (!deviceBean.isLinkStatus()) {
					ToastUtils
							.showToast(WA201ScheduleSettingActivity.this,
									getString(R.string.device_disconnected));
					AppManager.getInstance().finishOthersExceptMain();
				}
			}
			break;
		// Ids 1120 and 1117 are handled the same way. Success returns RESULT_OK and closes the
		// screen, and failure keeps the screen open with a toast.
		case 1120:
			if (message.isResult()) {
				super.disMissMyDialog();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Only the exact description "schedule existed" gets its own message. Any other
				// failure text shows the generic set-failed toast.
				if (message.getDescription().equals("schedule existed")) {
					super.disMissMyDialog();
					ToastUtils.showToast(WA201ScheduleSettingActivity.this,
							getResources().getString(R.string.schedule_existed));
				} else {
					super.disMissMyDialog();
					ToastUtils.showToast(WA201ScheduleSettingActivity.this,
							getResources().getString(R.string.set_schedule_failed));
				}

			}
			break;
		case 1117:
			if (message.isResult()) {
				super.disMissMyDialog();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				if (message.getDescription().equals("schedule existed")) {
					super.disMissMyDialog();
					ToastUtils.showToast(WA201ScheduleSettingActivity.this,
							getResources().getString(R.string.schedule_existed));
				} else {
					super.disMissMyDialog();
					ToastUtils.showToast(WA201ScheduleSettingActivity.this,
							getResources().getString(R.string.set_schedule_failed));
				}

			}
			break;

		// The dialog is dismissed whatever the result. On failure the screen stays open with no
		// toast.
		case 1118:
			if (message.isResult()) {
				setResult(RESULT_OK, intent);
				finish();
			}
			super.disMissMyDialog();
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};
	
	/**
	 * Returns today's single week bit, in the same layout as boxArray. Calendar.DAY_OF_WEEK 1
	 * (Sunday) through 7 (Saturday) becomes 1 << (day - 1), so Thursday (5) gives 0x10. Any other
	 * value gives 0.
	 */
	public int parseWeekDay() {
		Calendar calendar = Calendar.getInstance();
		prefsStore.getTimezone();
		calendar.get(Calendar.DST_OFFSET);
		// The day comes from the device's default time zone, via Calendar.getInstance and the
		// current system time.
		calendar.setTime(new Date(System.currentTimeMillis()));
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		Log.e("memeda", "memeda week" + week);
		switch (week) {
		case 1:
			week = 1;
			break;
		case 2:
			week = 2;
			break;
		case 3:
			week = 4;
			break;
		case 4:
			week = 0x08;
			break;
		case 5:
			week = 0x10;
			break;
		case 6:
			week = 0x20;
			break;
		case 7:
			week = 0x40;
			break;
		default:
			week = 0x00;
			break;
		}
		return week;
	}
}
