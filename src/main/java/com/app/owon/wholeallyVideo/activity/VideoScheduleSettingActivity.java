/*
 * Edits one weekly recording window for a camera channel and sends the channel's whole plan
 * through the QYSession taken from SessionHolder. The caller passes a list of TimeOfDay entries, a
 * channel number and a mode. In SINGLESTATE the entry at the given position fills the pickers and
 * week boxes; otherwise the pickers start at the current hour and today's box is ticked. On SAVE
 * the boxes become a week bitmask and the pickers become start and end values in HHMM form. These
 * are checked, written into the list, shifted by the stored area's hour offset in subpackageTime,
 * packed per weekday into a QYSetChannelRecordPan and sent, and a successful reply finishes the
 * page.
 */
package com.app.owon.wholeallyVideo.activity;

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

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.model.TimeOfDay;
import com.app.owon.widget.MessageDialog;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSetChannelRecordPan;
import com.evmevex.qysdk.QYSetDayPlan;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

/**
 * 這是视频功能 增加Schedule的页面
 *
 */
public class VideoScheduleSettingActivity extends BaseActionBarActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Incoming intent; it is handed back as the result when leaving by the back button or the back
	 * key.
	 */
	private Intent intent;// 传指令

	private LinearLayout deleteSchedule;// 删除schedule

	/**
	 * Hour pickers hold 0 to 23, while minute pickers hold an index 0 to 3 into minuteArray rather
	 * than the minute itself; see initWidget.
	 */
	private NumberPicker startHourPicker;// 开始时间(小时)步进器
	private NumberPicker endHourPicker;// 结束时间(小时)步进器
	private NumberPicker startMinutePicker;// 开始时间(分钟)步进器
	private NumberPicker endMinutePicker;// 结束时间(分钟)步进器

	private View startAddHour, startSubHour;// 开始时间(小时)加减
	private View startAddMinute, startSubMinute;// 开始时间(分钟)加减
	private View endAddHour, endSubHour;// 结束时间(小时)加减
	private View endAddMinute, endSubMinute;// 结束时间(分钟)加减

	private CheckBox monCb, tueCb, wedCb, thuCb, friCb, satCb, sunCb;// Week开关
	/**
	 * Ordered Sunday first, so index i is the week bit 1 << i built on save; onSetWeekSelect(int)
	 * reads the same bit layout.
	 */
	private CheckBox boxArray[];// Weewk相关开关的Arrau

	/**
	 * Intent extra key for the page mode, read as EDITSTATE or SINGLESTATE, with EDITSTATE as the
	 * default.
	 */
	public static final String STATE = "flag";

	/**
	 * EDITSTATE appends a new entry on save, while SINGLESTATE replaces the entry at the passed
	 * position.
	 */
	public static final int EDITSTATE = 0;
	public static final int SINGLESTATE = 1;
	private int state = EDITSTATE;// 页面状态
	/**
	 * Maps picker index to minute text in 15-minute steps; onClick parses the text back into a
	 * number, so index 3 yields 45.
	 */
	private String[] minuteArray;// Minute文字内容

	/**
	 * Each entry packs its week mask in hour, its start as HHMM in minute and its end as HHMM in
	 * second, so a minute value of 930 means 9:30.
	 */
	private ArrayList<TimeOfDay> mVideoScheduleList;// 返回需要设置对格式化数据
	/**
	 * Index into mVideoScheduleList, read only in SINGLESTATE by initData and changeOneSchedule.
	 */
	private int mPosition;// 返回指定对应对其中一个schedule

	/**
	 * setIsSaveAble keeps exactly one of savedBtn and saveBtn visible at a time.
	 */
	private View savedBtn;// SAVED按钮

	private View saveBtn;// SAVE按钮

	/**
	 * Static, so every instance shares it, and each onCreate replaces it; setVideoSchedule sends
	 * the plan through it.
	 */
	private static QYSession mSession;// 云视频对会话

	private static PrefsStore mSharePreferenceUtil;

	/**
	 * Channel the plan is written to; it is 0 if the caller gave no channelNo extra.
	 */
	private long mCurrentChannelNo;

	/**
	 * Area key passed to TimeUtils in subpackageTime to get the hour offset.
	 */
	private String mArea;

	private ViewGroup mainGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRightView(getLayoutInflater().inflate(R.layout.action_bat_right_save_saved, null));
		setActionBarTitle(getResources().getString(R.string.text_schedulesetting));// 标题
		mSession = SessionHolder.session;// 云视频会话
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");
		mArea = mSharePreferenceUtil.getArea();
		setLeftImageButton(false, this);// 返回按钮

		// The order matters: initView looks up the views, initWidget sets picker ranges and
		// defaults to now, initButton attaches listeners, and initData then overrides the defaults
		// from the intent. Running initWidget after initData would reset the pickers to the
		// current hour.
		initView();// 初始化按钮
		initWidget();// 初始化控件
		initButton();// 加载需要监听的按钮
		initData();// 初始化数据
		// This last call makes SAVE visible on every path, whatever the box changes in initData
		// already triggered through the listeners.
		setIsSaveAble(true);// 设置按钮
	}

	private void initData() {

		intent = getIntent();// 获取传入的数据
		state = intent.getIntExtra(STATE, EDITSTATE);// 页面状态
		mCurrentChannelNo = intent.getLongExtra("channelNo", 0);// 由上个页面传入需要进行设置的云摄像头
		// Cast from the serialized extra; if the caller passes no planList it is null, and the add
		// path creates an empty list later.
		mVideoScheduleList = (ArrayList<TimeOfDay>) intent.getSerializableExtra("planList");// 由上个页面传入到云摄像头当前对Schedule
		if (state == SINGLESTATE) {// 由单条Schedule进入时候
			mPosition = intent.getIntExtra("position", 0);// 获取需要修改的schedule的目标位置
			// Start is stored as HHMM. For 1045, 1045 / 100 gives hour 10, and (1045 - 1000) / 15
			// gives minute index 3, which displays 45.
			startHourPicker.setValue(mVideoScheduleList.get(mPosition).getMinute() / 100);// 开始时间(小时)的位置
			startMinutePicker.setValue((mVideoScheduleList.get(mPosition).getMinute()
					- mVideoScheduleList.get(mPosition).getMinute() / 100 * 100) / 15);// 开始时间(分钟)的位置
			// End is decoded the same way from second; for example, 1730 gives hour 17 and minute
			// index 2.
			endHourPicker.setValue(mVideoScheduleList.get(mPosition).getSecond() / 100);// 结束时间(小时)的位置
			endMinutePicker.setValue((mVideoScheduleList.get(
					mPosition).getSecond() - mVideoScheduleList.get(mPosition).getSecond() / 100 * 100) / 15);// 结束时间(分钟)的位置
			// The week mask lives in the hour field and is spread over the boxes by
			// onSetWeekSelect(int).
			onSetWeekSelect(mVideoScheduleList.get(mPosition).getHour());// 显示在界面上的星期情况
		} else {
			Time time = new Time();
			time.setToNow();
			// Time.weekDay runs from 0 for Sunday to 6 for Saturday, so a new entry starts with
			// only today ticked.
			switch (time.weekDay) {// 直接增加schedule的情况下，默认单选中当前星期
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

			default:
				break;
			}
			setSelectWidgetClickAble(true);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};

	@Override
	public View setMainContainer() {
		mainGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.z_video_schedule_setting_layout, null);
		return mainGroup;
	}

	/*** 加载画面widget */
	private void initView() {
		savedBtn = findViewById(R.id.actionbar_right_saved);// SAVED按钮对收
		saveBtn = findViewById(R.id.actionbar_right_save);// SAVE按钮
		startHourPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_start_hour);// 开始时间(小时)步进器
		startMinutePicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_start_min);// 开始时间(分钟)步进器
		endHourPicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_end_hour);// 结束时间(小时)步进器
		endMinutePicker = (NumberPicker) findViewById(R.id.schedule_setting_numselect_end_min);// 结束时间(分钟)步进器

		startAddHour = findViewById(R.id.schedule_setting_numselect_add_start_hour);// 开始时间(小时)加
		startSubHour = findViewById(R.id.schedule_setting_numselect_sub_start_hour);// 开始时间(小时)减
		startAddMinute = findViewById(R.id.schedule_setting_numselect_add_start_min);// 开始时间(分钟)加
		startSubMinute = findViewById(R.id.schedule_setting_numselect_sub_start_min);// 开始时间(分钟)减
		endAddHour = findViewById(R.id.schedule_setting_numselect_add_end_hour);// 结束时间(小时)加
		endSubHour = findViewById(R.id.schedule_setting_numselect_sub_end_hour);// 结束时间(小时)减
		endAddMinute = findViewById(R.id.schedule_setting_numselect_add_end_min);// 结束时间(分钟)加
		endSubMinute = findViewById(R.id.schedule_setting_numselect_sub_end_min);// 结束时间(分钟)减

		monCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_mon);// 周一
		tueCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_tue);// 周二
		wedCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_wed);// 周三
		thuCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_thu);// 周四
		friCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_fri);// 周五
		satCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_sat);// 周六
		sunCb = (CheckBox) findViewById(R.id.schedule_setting_checkbox_sun);// 周日

		boxArray = new CheckBox[] { sunCb, monCb, tueCb, wedCb, thuCb, friCb, satCb };
		minuteArray = new String[] { "0", "15", "30", "45" };
		// The pickers display this text, but getValue still returns the index 0 to 3, which is why
		// onClick looks the text up in minuteArray.
		startMinutePicker.setDisplayedValues(minuteArray);
		endMinutePicker.setDisplayedValues(minuteArray);

		deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);// 删除schedule
		if (state == SINGLESTATE) {
			deleteSchedule.setVisibility(View.VISIBLE);
			deleteSchedule.setOnClickListener(this);
		} else {
			deleteSchedule = (LinearLayout) findViewById(R.id.delete_schedule);// 删除schedule
			deleteSchedule.setVisibility(View.GONE);
		}
	}

	/*** 为按钮增加监听 */
	private void initButton() {
		saveBtn.setOnClickListener(this);// SAVE

		startAddHour.setOnClickListener(this);// 开始时间(小时)加减
		startAddMinute.setOnClickListener(this);// 开始时间(分钟)加减
		startSubHour.setOnClickListener(this);// 开始时间(小时)加减
		startSubMinute.setOnClickListener(this);// 开始时间(分钟)加减

		endAddHour.setOnClickListener(this);// 结束时间(小时)加减
		endAddMinute.setOnClickListener(this);// 结束时间(分钟)加减
		endSubHour.setOnClickListener(this);// 结束时间(小时)加减
		endSubMinute.setOnClickListener(this);// 结束时间(分钟)加减

		monCb.setOnCheckedChangeListener(this);// 周一开关
		tueCb.setOnCheckedChangeListener(this);// 周二开关
		wedCb.setOnCheckedChangeListener(this);// 周三开关
		thuCb.setOnCheckedChangeListener(this);// 周四开关
		friCb.setOnCheckedChangeListener(this);// 周五开关
		satCb.setOnCheckedChangeListener(this);// 周六开关
		sunCb.setOnCheckedChangeListener(this);// 周日开关

	}

	/*** 初始化时间步进器，数值变化时显示SAVE按钮 */
	private void initWidget() {
		// One listener is shared by all four pickers, and any value change shows SAVE again.
		NumberPicker.OnValueChangedListener number = new NumberPicker.OnValueChangedListener() {// 设置状态
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setIsSaveAble(true);
			}
		};
		Time time = new Time();
		time.setToNow();// 获取当前时间
		// Start and end both default to the current hour with minute index 0. A fresh page
		// therefore gives start equal to end, and SAVE reports the equal-times message until one
		// picker is moved.
		startHourPicker.setMaxValue(23);// 设置开始小时范围
		startHourPicker.setMinValue(0);// 设置开始小时范围
		startHourPicker.setFocusable(true);
		startHourPicker.setFocusableInTouchMode(true);
		startHourPicker.setValue(time.hour);// 当前小时
		startHourPicker.setOnValueChangedListener(number);// 获取开始时候小时的返回
		// Minute pickers step over indices 0 to 3, matching minuteArray.
		startMinutePicker.setMaxValue(3);// 设置开始分钟范围
		startMinutePicker.setMinValue(0);
		startMinutePicker.setFocusable(true);
		startMinutePicker.setFocusableInTouchMode(true);
		startMinutePicker.setValue(0);// 当前分钟
		startMinutePicker.setOnValueChangedListener(number);// 获取开始分钟返回

		endHourPicker.setMaxValue(23);// 设置结束时候小时范围
		endHourPicker.setMinValue(0);
		endHourPicker.setFocusable(true);
		endHourPicker.setFocusableInTouchMode(true);
		endHourPicker.setValue(time.hour);// 当前小时
		endHourPicker.setOnValueChangedListener(number);// 获取结束时候小时返回
		endMinutePicker.setMaxValue(3);// 设置结束分钟范围
		endMinutePicker.setMinValue(0);
		endMinutePicker.setFocusable(true);
		endMinutePicker.setFocusableInTouchMode(true);
		endMinutePicker.setValue(0);// 当前分钟
		endMinutePicker.setOnValueChangedListener(number);// 获取结束分钟返回
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {// 这个是哪个radiobutton被选中，并得到响应的选中的radiobutton的id
		// There are no cases, so every radio change is ignored.
		switch (group.getCheckedRadioButtonId()) {

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {// checkbox的监听事件
		// Each case sets its box to the state just reported. CompoundButton.setChecked does
		// nothing when the state is unchanged, so this does not re-enter the listener.
		switch (button.getId()) {
		case R.id.schedule_setting_checkbox_fri:// 周五
			if (isChecked) {
				friCb.setChecked(true);
			} else {
				friCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_mon:// 周一
			if (isChecked) {
				monCb.setChecked(true);
			} else {
				monCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_sat:// 周六
			if (isChecked) {
				satCb.setChecked(true);
			} else {
				satCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_sun:// 周日
			if (isChecked) {
				sunCb.setChecked(true);
			} else {
				sunCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_thu:// 周四
			if (isChecked) {
				thuCb.setChecked(true);
			} else {
				thuCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_tue:// 周二
			if (isChecked) {
				tueCb.setChecked(true);
			} else {
				tueCb.setChecked(false);
			}
			break;
		case R.id.schedule_setting_checkbox_wed:// 周三
			if (isChecked) {
				wedCb.setChecked(true);
			} else {
				wedCb.setChecked(false);
			}
			break;
		default:
			break;
		}
		// Runs for every box change, including the programmatic ticks made in initData.
		setIsSaveAble(true);// CKECKBOX产生变化的时候，设置把SAVE按钮显示出来
	}

	/*** 星期的勾选说明（同时有多个选中也是可以的） */
	public void onSetWeekSelect(int value) {
		// Bit 0x01 is Sunday, up to 0x40 for Saturday. Each box is either set or cleared, so
		// earlier ticks are replaced; for example, 0x2A ticks Monday, Wednesday and Friday and
		// clears the rest.
		if (Integer.valueOf(value & 0x40) == 0x40) {
			satCb.setChecked(true);
		} else {
			satCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x20) == 0x20) {
			friCb.setChecked(true);
		} else {
			friCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x10) == 0x10) {
			thuCb.setChecked(true);
		} else {
			thuCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x08) == 0x08) {
			wedCb.setChecked(true);
		} else {
			wedCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x04) == 0x04) {
			tueCb.setChecked(true);
		} else {
			tueCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x02) == 0x02) {
			monCb.setChecked(true);
		} else {
			monCb.setChecked(false);
		}
		if (Integer.valueOf(value & 0x01) == 0x01) {
			sunCb.setChecked(true);
		} else {
			sunCb.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {// 按钮处理
		case R.id.actionbar_right_save// 保存
		// 按钮点击后先检测星期勾选, 如果星期都没有选择 , 提示, 否则发送指令
			:
			setIsSaveAble(false);// 按下后设置其为SAVED
			// Bit i is set for each ticked boxArray[i]; Sunday plus Wednesday gives 1 + 8 = 9.
			int week = 0;// 根据勾选星期获取从周日到周六将其加入到week
			for (int i = 0; i < boxArray.length; i++) {
				if ((boxArray[i].isChecked())) {
					week += 1 << i;
				}
			}
			// 解决输入框失去焦点的问题
			startHourPicker.clearFocus();
			startMinutePicker.clearFocus();
			endHourPicker.clearFocus();
			endMinutePicker.clearFocus();
			// 计算开始和结束时间, 注意结束 == 0 -->> 2400
			int start = startHourPicker.getValue() * 100 + Integer.valueOf(minuteArray[startMinutePicker.getValue()]);
			int end = endHourPicker.getValue() * 100 + Integer.valueOf(minuteArray[endMinutePicker.getValue()]);
			// An end of 0:00 means midnight at the close of the day, so it becomes 2400 and
			// compares as later than any start.
			if (end == 0) {
				end = 2400;
			}
			// Checks run in order: no day ticked, then start after end, then equal times. The list
			// is changed and sent only when all three pass.
			if (week == 0) {
				ToastUtils.showToast(this, getString(R.string.video_schedule_week_select));
			} else if (start > end) {
				ToastUtils.showToast(this, getString(R.string.video_schedule_greater));
			} else if (start == end) {
				ToastUtils.showToast(this, getString(R.string.video_schedule_equal));
			} else {
				// The mode read in initData decides whether the entry at mPosition is replaced or
				// a new one is appended.
				if (state == SINGLESTATE) {
					changeOneSchedule(mPosition, week, start, end);
				} else {
					addOneSchedule(week, start, end);
				}
				super.showMyDialog();
			}
			break;
		case R.id.delete_schedule:// 删除
			showAlertDialog();// 弹出提示窗口
			break;
		case R.id.left_iv:
			setResult(RESULT_OK, intent);// 返回到上一个页面
			finish();
			break;
		}
	}

	/*** 设置SAVED按钮和SAVE按钮的状态切换 */
	private void setIsSaveAble(boolean save) {
		if (save) {// 可保存
			savedBtn.setVisibility(View.GONE);
			saveBtn.setVisibility(View.VISIBLE);
		} else {// 已经保存
			savedBtn.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.GONE);
		}
	}

	/*** 设置一大堆CHECKBOX可不可以点击 */
	private void setSelectWidgetClickAble(boolean able) {
		for (int i = 0; i < boxArray.length; i++) {
			boxArray[i].setClickable(able);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a back key press the result is set and the page is finished, and the event is still
		// passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 返回键的处理
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*** 删除schedule的提示 */
	private void showAlertDialog() {
		// Cancel only closes this prompt; confirm closes it and then calls showMyDialog.
		final MessageDialog dialog = new MessageDialog(getContext());
		dialog.showSingleLineMessage(getContext(), getResources().getString(R.string.text_del));// 显示的内容

		dialog.setCancelText(R.string.text_cancel);// 取消
		dialog.setCancelClickListener(new View.OnClickListener() {// 取消的监听事件

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.setDefineText(R.string.text_ok);// 确定
		dialog.setDefineClickListener(new View.OnClickListener() {// 确定的监听事件

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				VideoScheduleSettingActivity.this.showMyDialog();
			}
		});
		dialog.show();
	}

	@Override
	public void getMessage(int cmdid, BaseBean bean) {
		// Passes command messages straight to the base class; the ResponseBean overload below
		// ignores its argument.
		super.getMessage(cmdid, bean);
	}

	@Override
	public void getMessage(ResponseBean arg2) {

	}

	/*** 修改schedule集合中指定的一条schedule */
	private void changeOneSchedule(int position, int week, int start, int end) {
		if (mVideoScheduleList == null) {
			mVideoScheduleList = new ArrayList<TimeOfDay>();
		}
		// The entry is edited in place, so this list keeps the new local-time values even if the
		// send later fails.
		mVideoScheduleList.get(position).setHour(week);
		mVideoScheduleList.get(position).setMinute(start);
		mVideoScheduleList.get(position).setSecond(end);
		// The field holds the converted list only while the plan is built, then the entries that
		// were passed in are put back.
		ArrayList<TimeOfDay> original = mVideoScheduleList;
		mVideoScheduleList = subpackageTime(mVideoScheduleList, mArea);
		scheduleFormatEvmevex();
		mVideoScheduleList = original;
	}

	/*** 新增加一条schedule加入到schedule集合 */
	private void addOneSchedule(int week, int start, int end) {
		if (mVideoScheduleList == null) {
			mVideoScheduleList = new ArrayList<TimeOfDay>();
		}
		TimeOfDay timeOfDay = new TimeOfDay();
		timeOfDay.setHour(week);
		timeOfDay.setMinute(start);
		timeOfDay.setSecond(end);
		// Appended so that the converted plan holds the existing entries plus this one.
		mVideoScheduleList.add(timeOfDay);
		ArrayList<TimeOfDay> original = mVideoScheduleList;
		mVideoScheduleList = subpackageTime(mVideoScheduleList, mArea);
		scheduleFormatEvmevex();
		// Removing the new entry after packing leaves the list as it was. A second SAVE after a
		// failed send therefore appends the entry once, not twice.
		original.remove(timeOfDay);
		mVideoScheduleList = original;
	}

	/**
	 * 按时区偏移转换计划时间, 如果跨天则添加两条计划.
	 * 
	 * @param schedules
	 *            原计划列表
	 * @param area
	 *            时区
	 * @return 转换后的计划列表
	 */
	public static ArrayList<TimeOfDay> subpackageTime(ArrayList<TimeOfDay> schedules, String area) {
		// Builds a new list and does not modify the input entries; an input entry that crosses
		// midnight yields two outputs.
		ArrayList<TimeOfDay> converted = new ArrayList<TimeOfDay>();
		// The offset is a whole number of hours for the stored area; only hour parts are shifted.
		int offset = (int) TimeUtils.getZoneOffsetHours(area);
		int start;
		int end;
		int add_start;
		int add_end;
		int add_week;// 星期
		new CommandBuilder();
		boolean startCrossed;
		boolean endCrossed;
		for (int i = 0; i < schedules.size(); i++) {
			// Each HHMM value is split into hour and minute, so 630 becomes hour 6 and minute 30,
			// and the minute part is carried over unchanged.
			start = schedules.get(i).getMinute() / 100;
			end = schedules.get(i).getSecond() / 100;
			add_start = schedules.get(i).getMinute() % 100;
			add_end = schedules.get(i).getSecond() % 100;
			add_week = schedules.get(i).getHour();
			// A non-negative offset moves times earlier. For example, with offset 8, an entry from
			// 630 to 1000 on Monday becomes 2230 to 2400 on Sunday plus 0 to 200 on Monday. A
			// shifted start hour below zero, or end hour of zero or below, counts as crossing into
			// the previous day and gets 24 added.
			if (offset >= 0) {
				startCrossed = false;
				endCrossed = false;
				start = start - offset;
				if (start < 0) {
					startCrossed = true;
					start = start + 24;
				}
				end = end - offset;
				if (end <= 0) {
					endCrossed = true;
					end = 24 + end;
				}
				if (!startCrossed && !endCrossed) { // 不想交 add_week -> f + 0
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					tod.setSecond((end * 100) + add_end);
					tod.setHour(add_week);
					converted.add(tod);
				} else if (startCrossed && !endCrossed) { // 开始时间跨到前一天, 拆分成两条, 第一条 add_week 要减少
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					// The first part runs to the end of the day as 2400, the same end-of-day value
					// used on save.
					tod.setSecond(2400);
					// This part falls on the previous day, so every day bit moves one place back.
					tod.setHour(onSetWeekSelect(add_week, true));
					converted.add(tod);
					tod = new TimeOfDay();
					tod.setMinute(0);
					tod.setSecond((end * 100) + add_end);
					tod.setHour(add_week);
					converted.add(tod);
				} else if (startCrossed && endCrossed) { // add_week 要减少
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					tod.setSecond((end * 100) + add_end);
					tod.setHour(onSetWeekSelect(add_week, true));
					converted.add(tod);
				}
			} else {
				// A negative offset moves times later. With offset -5, 1800 to 2100 on Monday
				// becomes 2300 to 2400 on Monday plus 0 to 200 on Tuesday, and 2000 to 2300 on
				// Monday becomes 100 to 400 on Tuesday. A start hour of 24 or more, or an end hour
				// above 24, counts as crossing into the next day.
				startCrossed = false;
				endCrossed = false;
				start = start - offset;
				if (start >= 24) {
					startCrossed = true;
					start = start - 24;
				}
				end = end - offset;
				// An end hour of exactly 24 is kept, so an entry ending at 2300 with offset -1
				// still ends at 2400 on the same day.
				if (end > 24) {
					endCrossed = true;
					end = end - 24;
				}
				if (!startCrossed && !endCrossed) { // 不想交 add_week -> f + 0
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					tod.setSecond((end * 100) + add_end);
					tod.setHour(add_week);
					converted.add(tod);
				} else if (!startCrossed && endCrossed) { // 结束时间跨到后一天, 拆分成两条, 第二条 add_week 要增加
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					tod.setSecond(2400);
					tod.setHour(add_week);
					converted.add(tod);
					tod = new TimeOfDay();
					tod.setMinute(0);
					tod.setSecond((end * 100) + add_end);
					// This second part falls on the next day, so every day bit moves one place
					// forward.
					tod.setHour(onSetWeekSelect(add_week, false));
					converted.add(tod);
				} else if (startCrossed && endCrossed) {
					TimeOfDay tod = new TimeOfDay();
					tod.setMinute((start * 100) + add_start);
					tod.setSecond((end * 100) + add_end);
					tod.setHour(onSetWeekSelect(add_week, false));
					converted.add(tod);
				}
			}
		}
		return converted;
	}

	/**
	 * 时间切分格式化wholeally指令.
	 */
	private void scheduleFormatEvmevex() {
		// Days are indexed from 0 for Sunday to 6 for Saturday, matching the week bits; each day's
		// count is the number of time slots filled so far.
		QYSetChannelRecordPan qySetChannelRecordPan = new QYSetChannelRecordPan();
		qySetChannelRecordPan.setChannelID(mCurrentChannelNo);
		qySetChannelRecordPan.setCloud(0);
		qySetChannelRecordPan.setCurindex(1);
		qySetChannelRecordPan.setCurstream(50);
		qySetChannelRecordPan.setEnable(1);
		qySetChannelRecordPan.setRecStreamscnt(5);
		// Per-day counters. Each entry whose mask has a day bit is written to that day's next free
		// slot, so two Monday entries land in Monday's times[0] and times[1].
		int mo = 0, tu = 0, we = 0, th = 0, fr = 0, sa = 0, su = 0;
		String start, end;
		for (int i = 0; i < mVideoScheduleList.size(); i++) {
			// Times are written as hour:minute without zero padding, so 930 becomes 9:30, 2400
			// becomes 24:0 and 0 becomes 0:0.
			start = mVideoScheduleList.get(i).getMinute() / 100 + ":" + mVideoScheduleList.get(i).getMinute() % 100;
			end = mVideoScheduleList.get(i).getSecond() / 100 + ":" + mVideoScheduleList.get(i).getSecond() % 100;
			if ((mVideoScheduleList.get(i).getHour() & 0x02) == 0x02) {
				qySetChannelRecordPan.getDays()[1].setPlanTimeCount(++mo);
				qySetChannelRecordPan.getDays()[1].getTimes()[mo - 1].setStart(start);
				qySetChannelRecordPan.getDays()[1].getTimes()[mo - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x04) == 0x04) {
				qySetChannelRecordPan.getDays()[2].setPlanTimeCount(++tu);
				qySetChannelRecordPan.getDays()[2].getTimes()[tu - 1].setStart(start);
				qySetChannelRecordPan.getDays()[2].getTimes()[tu - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x08) == 0x08) {
				qySetChannelRecordPan.getDays()[3].setPlanTimeCount(++we);
				qySetChannelRecordPan.getDays()[3].getTimes()[we - 1].setStart(start);
				qySetChannelRecordPan.getDays()[3].getTimes()[we - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x10) == 0x10) {
				qySetChannelRecordPan.getDays()[4].setPlanTimeCount(++th);
				qySetChannelRecordPan.getDays()[4].getTimes()[th - 1].setStart(start);
				qySetChannelRecordPan.getDays()[4].getTimes()[th - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x20) == 0x20) {
				qySetChannelRecordPan.getDays()[5].setPlanTimeCount(++fr);
				qySetChannelRecordPan.getDays()[5].getTimes()[fr - 1].setStart(start);
				qySetChannelRecordPan.getDays()[5].getTimes()[fr - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x40) == 0x40) {
				qySetChannelRecordPan.getDays()[6].setPlanTimeCount(++sa);
				qySetChannelRecordPan.getDays()[6].getTimes()[sa - 1].setStart(start);
				qySetChannelRecordPan.getDays()[6].getTimes()[sa - 1].setEnd(end);
			}
			if ((mVideoScheduleList.get(i).getHour() & 0x01) == 0x01) {
				qySetChannelRecordPan.getDays()[0].setPlanTimeCount(++su);
				qySetChannelRecordPan.getDays()[0].getTimes()[su - 1].setStart(start);
				qySetChannelRecordPan.getDays()[0].getTimes()[su - 1].setEnd(end);
			}
		}
		// The packed plan for every entry in the list goes out in one call, not just the edited
		// entry.
		setVideoSchedule(qySetChannelRecordPan);
	}

	private void setVideoSchedule(QYSetChannelRecordPan qySetChannelRecordPan) {
		// The result arrives through this callback after the call returns; until then the page
		// stays open with SAVED showing.
		mSession.SetChannelRecordPlan(mCurrentChannelNo, qySetChannelRecordPan, new QYSession.OnSetChannelRecordPlan() {
			@Override
			public void on(int result) {
				// A non-negative result counts as success and closes the page. On failure only the
				// progress dialog is removed, and the page stays open with the entries that were
				// passed in.
				if (result >= 0) {
					VideoScheduleSettingActivity.this.finish();
					VideoScheduleSettingActivity.this.disMissMyDialog();
				} else {
					VideoScheduleSettingActivity.this.disMissMyDialog();
				}
			}
		});

	}

	/**
	 * 星期位移, 0x80 位保持不变.
	 * 
	 * @param flag
	 *            true 时每个星期移到前一天, false 时移到后一天.
	 */
	public static int onSetWeekSelect(int week, boolean flag) {
		// Builds a new mask bit by bit: 0x80 is copied, each day bit moves one place with
		// wrap-around, and bits above 0x80 are dropped. With flag true, Monday 0x02 becomes Sunday
		// 0x01 and Sunday wraps to Saturday 0x40; with flag false, Saturday 0x40 wraps to Sunday
		// 0x01.
		int w = 0;
		if (Integer.valueOf(week & 0x80) == 0x80) {
			w += 1 << 7;// 128
		}
		if (Integer.valueOf(week & 0x40) == 0x40) {
			if (flag) {
				w += 1 << 5;
			} else {
				w += 1;
			}
		}
		if (Integer.valueOf(week & 0x20) == 0x20) {
			if (flag) {
				w += 1 << 4;
			} else {
				w += 1 << 6;
			}
		}
		if (Integer.valueOf(week & 0x10) == 0x10) {
			if (flag) {
				w += 1 << 3;
			} else {
				w += 1 << 5;
			}
		}
		if (Integer.valueOf(week & 0x08) == 0x08) {
			if (flag) {
				w += 1 << 2;
			} else {
				w += 1 << 4;
			}
		}
		if (Integer.valueOf(week & 0x04) == 0x04) {

			if (flag) {
				w += 1 << 1;
			} else {
				w += 1 << 3;
			}
		}
		if (Integer.valueOf(week & 0x02) == 0x02) {
			if (flag) {
				w += 1;
			} else {
				w += 1 << 2;
			}
		}
		if (Integer.valueOf(week & 0x01) == 0x01) {
			if (flag) {
				w += 1 << 6;
			} else {
				w += 1 << 1;
			}
		}
		return w;
	}

}
