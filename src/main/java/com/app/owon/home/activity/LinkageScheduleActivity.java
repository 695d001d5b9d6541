/*
 * Lets the user set when a linkage rule applies, either all day or between a start and an end
 * time. The screen reads a LinkageScheduleBean from the intent and converts its stored minutes
 * into local hours and minutes using the saved timezone. It then fills the pickers and picks the
 * matching radio button. Saving runs as a chain: the click sends the first device call, and the
 * reply handler builds the new window and sends the second call. The dialog shown on click stays
 * open across both calls.
 */
package com.app.owon.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.numberpicker.NumberPicker;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LinkageScheduleBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Edits the time window during which a linkage is active. Saving takes two device calls: removing
 * the old rule (reply 1161) first, then adding it with the new window (reply 1160).
 */
public class LinkageScheduleActivity extends BaseActionBarActivity {

	/**
	 * The four pickers hold the window's start and end as local hour and minute. Hours run from 0
	 * to 24, so an end of 24:00 (1440 minutes) can be shown.
	 */
	private NumberPicker start_hourPicker;
	private NumberPicker start_minutePicker;
	private NumberPicker end_hourPicker;
	private NumberPicker end_minutePicker;
	/**
	 * These two mode switches are kept mutually exclusive by their own listeners: all day or a
	 * chosen window.
	 */
	RadioButton alltime;
	RadioButton timebucket;
	View saveBtn;
	View savedBtn;

	/**
	 * Bean taken from the intent extra "divice_info". It is sent to the device with its old times
	 * first, then overwritten in place with the new minutes once the first reply arrives.
	 */
	private LinkageScheduleBean mschedulebean;

	/**
	 * Preferences store named owon_info. It is read only for the timezone in hours, which shifts
	 * the stored minutes to local time.
	 */
	PrefsStore mSharePreferenceUtil;
	@Override
	public View setMainContainer() {
		return getLayoutInflater().inflate(R.layout.light_bindpir_schedule,
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRightView(getLayoutInflater().inflate(
				R.layout.action_bat_right_save_saved, null));
		setActionBarTitle(getResources().getString(R.string.text_schedulesetting));
		mowonsdkutil = new DeviceManager3(this);
		mschedulebean = (LinkageScheduleBean) this.getIntent()
				.getSerializableExtra("divice_info");
		mSharePreferenceUtil = new PrefsStore(getContext(),"owon_info");
		initview();
		initdata();
	}

	private void initdata() {
		// Operator precedence makes this (start 0 and end 1440) or start equal to end. Either case
		// counts as all day, and the pickers keep their defaults of 00:00 and 24:00.
		if (mschedulebean.getStartTime()==0&&(mschedulebean.getEndTime()==1440)||(mschedulebean.getStartTime()==mschedulebean.getEndTime())) { // 全天打开
			alltime.setChecked(true);
		} else {
			timebucket.setChecked(true);
			int start=mschedulebean.getStartTime();
			int end=mschedulebean.getEndTime();
			
			float timeZone=mSharePreferenceUtil.getTimezone();
			
			// A negative start is the previous day's part of a window, so a day is added before
			// the timezone shift. The exception is a start of exactly minus the offset, which is
			// local midnight. With an 8-hour offset, -480 becomes 0 after the shift, whereas
			// adding 1440 first would give 1440 and show 24:00.
			if(start<0){
				
				if(start!=-(timeZone*60)){
					start+=1440; //跨天时段的开始时间存储的是负值，以配合可连续时段的设置
				}
			}
			// The compound assignment adds the float offset in minutes and truncates the sum back
			// to int. With offset 8, a stored start of -120 becomes 1320, then 1800, then 360
			// below, shown as 06:00.
			start+=(timeZone*60);
			
			end+=(timeZone*60);
			// At most one day is added or removed, which brings each value into 0..1440. Exactly
			// 1440 is left alone because the hour pickers allow 24.
			if(start<0) {
				start=start+1440;
			}
			if(start>1440) {
				start=start-1440;
			}
			
			if(end<0) {
				end=end+1440;
			}
			if(end>1440) {
				end=end-1440;
			}
			
			// Splits the minutes into hour and minute, e.g. 1320 gives 22 and 0.
			start_hourPicker.setValue(start / 60);
			start_minutePicker.setValue(start % 60);
			end_hourPicker.setValue(end / 60);
			end_minutePicker.setValue(end % 60);
		}
	}

	private void initview() {
		saveBtn = findViewById(R.id.actionbar_right_save);
		saveBtn.setVisibility(View.VISIBLE);
		// Sends the first call while the bean still holds its old times and leaves the dialog
		// open. The new window is read from the pickers only when this call's reply comes back.
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mowonsdkutil.setScheduleTurnOnOff(mschedulebean);
				showMyDialog();
			}
		});
		savedBtn = findViewById(R.id.actionbar_right_saved);
		// Only the save view of the action bar's right layout is shown.
		savedBtn.setVisibility(View.GONE);

		start_hourPicker = (NumberPicker) this
				.findViewById(R.id.linkage_schedule_start_h);
		start_minutePicker = (NumberPicker) this
				.findViewById(R.id.linkage_schedule_start_m);
		end_hourPicker = (NumberPicker) this
				.findViewById(R.id.linkage_schedule_end_h);
		end_minutePicker = (NumberPicker) this
				.findViewById(R.id.linkage_schedule_end_m);
		initpicker();
		alltime = (RadioButton) this.findViewById(R.id.linkage_alltime);
		alltime.setChecked(true);
		timebucket = (RadioButton) this.findViewById(R.id.linkage_timebucket);
		timebucket.setChecked(false);
		alltime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Acts only on becoming checked. Unchecking the other button fires that button's
				// listener with false, so it does not loop back here.
				if (isChecked) {
					enableNumber(false);
					timebucket.setChecked(false);
				} 
			}
		});
		timebucket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					enableNumber(true);
					alltime.setChecked(false);
				}
			}
		});
	}

	private void initpicker() {
		start_hourPicker.setMaxValue(24);
		start_hourPicker.setMinValue(0);
		start_hourPicker.setFocusable(true);
		start_hourPicker.setFocusableInTouchMode(true);
		start_hourPicker.setValue(0);

		start_minutePicker.setMaxValue(59);
		start_minutePicker.setMinValue(0);
		start_minutePicker.setFocusable(true);
		start_minutePicker.setFocusableInTouchMode(true);
		start_minutePicker.setValue(0);

		end_hourPicker.setMaxValue(24);
		end_hourPicker.setMinValue(0);
		end_hourPicker.setFocusable(true);
		end_hourPicker.setFocusableInTouchMode(true);
		end_hourPicker.setValue(24);

		end_minutePicker.setMaxValue(59);
		end_minutePicker.setMinValue(0);
		end_minutePicker.setFocusable(true);
		end_minutePicker.setFocusableInTouchMode(true);
		end_minutePicker.setValue(0);

		// Pickers start disabled to match the all-day default. initdata runs afterwards, and
		// checking the window button there enables them through its listener.
		enableNumber(false);
	}

	void enableNumber(boolean enable) {
		start_hourPicker.setEnabled(enable);
		start_minutePicker.setEnabled(enable);
		end_hourPicker.setEnabled(enable);
		end_minutePicker.setEnabled(enable);
	}

	@Override
	public void getMessage(int queryId, BaseBean baseBean) {
		super.getMessage(queryId, baseBean);
		switch (queryId) {
		// Reply to the second call ends the save. The dialog closes either way, and the screen
		// closes only on success.
		case 1160:
			disMissMyDialog();
			if (baseBean.isResult()) {
				finish();
				
			} else {
				ToastUtils.showToast(getContext(), R.string.set_schedule_failed);
			}
			break;
		// Reply to the first call. On success the bean gets the new window and the second call is
		// sent while the dialog stays up. On failure the dialog closes and the bean keeps its old
		// times.
		case 1161:
			if (baseBean.isResult()) {
				if(alltime.isChecked()){
					mschedulebean.setStartTime(0);
					mschedulebean.setEndTime(1440);
				}else{
					// Picker values are used as local minutes with no timezone shift, e.g. 22:30
					// gives 22*60+30 = 1350.
					mschedulebean.setStartTime(start_hourPicker.getValue()*60+start_minutePicker.getValue());
					mschedulebean.setEndTime(end_hourPicker.getValue()*60+end_minutePicker.getValue());
				}
				Log.e("memeda", mschedulebean.getStartTime()+" memeda start");
				// A window that crosses midnight stores its start as a negative offset from
				// midnight. For 22:00 to 06:00, start 1320 is greater than end 360, so start is
				// stored as -(1440-1320) = -120 and end stays 360.
				if(mschedulebean.getStartTime()>mschedulebean.getEndTime()){
					mschedulebean.setStartTime(-(1440-mschedulebean.getStartTime()));
				}
				mowonsdkutil.setLinkageSchedule(this,mschedulebean);
			} else {
				disMissMyDialog();
				ToastUtils.showToast(getContext(), R.string.set_schedule_failed);
			}
			break;
		}

	}
	@Override
	public void getMessage(ResponseBean mresponseBean) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
