/*
 * Shows one thermostat's current temperature, humidity, heating or cooling activity and set point,
 * plus three dropdowns for mode, system and fan. Replies arrive through getMessage, which casts
 * the bean by command code, updates the device bean or local database and posts a code to
 * mHandler. The handler calls initData, which re-reads the device row from DeviceInfoDao and
 * repaints the views. User choices go out through mowonsdkutil: option clicks send at once and
 * update the bean before any reply, while arrow taps change only the shown set point until a 500
 * ms debounce timer sends it. Two timers, a one-second ticker that ends the editing lock and a
 * five-minute status poll, run from onCreate until onDestroy or the back icon cancels them.
 */
package com.app.owon.hvac.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.LogUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.hvac.view.SetToTextView;
import com.app.owon.widget.AppManager;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.PCT501SetupFanBean;
import owon.sdk.entity.PCT501SetupModeBean;
import owon.sdk.entity.PCT501SetupSystemBean;
import owon.sdk.entity.PCT501SetupTempBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Acts as its own click, focus and touch listener, so each callback switches on the view id.
 */
public class ThermostatActivity extends BaseActionBarActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
	private View modeBtn;
	private View systemBtn;
	private View fanBtn;

	private View modeDrop;
	private View systemDrop;
	private View fanDrop;

	private View modeArrow;
	private View systemArrow;
	private View fanArrow;

	private View heatingIcon;
	private View coolingIcon;
	/**
	 * Its background is swapped among red, blue and grey oval drawables by setCurrentState.
	 */
	private View ovalBackGround;

	private TextView modeIntent;
	private TextView systemIntent;
	private TextView fanIntent;

	private TextView modePopFllowing;
	private TextView modePopHold;
	private TextView modePopAway;

	private TextView systemPopHeat;
	private TextView systemPopCool;
	private TextView systemPopOff;

	private TextView fanPopAuto;
	private TextView fanPopCircle;
	private TextView fanPopOpen;

	private TextView temperatureValue;
	private TextView temperatureValueUnit;
	private TextView setToTextView;
	/**
	 * Holds the set point being edited. ADD and SUB parse and rewrite its text and SET reads it
	 * back, so between taps the pending value lives only in this text.
	 */
	private SetToTextView setToTemperatureValue;
	private ImageView upArrow;
	private ImageView downArrow;

	private View awaysettingBtn;
	private View scheduleBtnl;
	private TextView mHumidity;

	// animation
	private AnimationDrawable upAnimation, downAnimation;

	/**
	 * setCurrentState and initAnimation compare against the plain numbers 1, 0 and 2, so these
	 * values must stay as they are.
	 */
	public static final int COOLING = 0;
	public static final int HEATING = 1;
	public static final int OFF = 2;
	private PrefsStore mSharePreferenceUtil;
	private DeviceInfoBean mDeviceInfoBean;
	private Pct501ParameterBean mPct501ParameterBean;
	/**
	 * Local handler codes for the set-point flow: ADD and SUB change the shown value and SET sends
	 * it. They are smaller than every command code that getMessage forwards to the same handler,
	 * so the two sets do not clash.
	 */
	private static final int ADD = 11;
	private static final int SUB = 22;
	private static final int SET = 33;
	/**
	 * Mirrors the title view's focus, as set in onFocusChange; while it is true initData leaves
	 * the action bar title alone so a name being typed is not replaced.
	 */
	private boolean hasFocus = false;
	private TextView mTitleTextView;
// 定时器刷新Temp
	private TimerTask mTempTask;
	/**
	 * Non-null only while a debounced SET is pending. initData checks it to skip repainting the
	 * current temperature, and the task nulls it once SET has been posted.
	 */
	private Timer mTempTimer;
	private TimerTask mIsUpdateTask;
	private Timer mIsUpdateTimer;
	/**
	 * One-second ticks since the last edit. ADD, SUB and a touch down reset it to 0, and once it
	 * passes 3 the ticker clears isChange.
	 */
	private int mCountIsUpdate = 0;
// 定时5分钟获取状态

	private TimerTask mUpdateStatusTask;
	/**
	 * Fires the parameter query every five minutes; see isUpdateStatus.
	 */
	private Timer mUpdateStatusTimer;

	/**
	 * Touch timestamps in milliseconds; onTouch turns the press length into a step count.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private long moveTime = 0;
	private int sub = 0;
	private int add = 0;
	private boolean isTouch = false;
	/**
	 * True while the user is editing the set point. initData then keeps the shown set-point text
	 * instead of the device value, so a refresh reply cannot jump the number back mid-edit.
	 */
	private boolean isChange = false;
	private boolean sendLoadingFlag = true;
	private boolean sendLoadingFlag1 = true;
	private boolean sendLoadingFlag2 = true;
	private boolean sendLoadingFlag3 = true;
	/**
	 * Built with no Looper argument in a field initializer, so it binds to the thread that
	 * constructs the activity, the main thread. Timer tasks and getMessage post here so that every
	 * view change runs on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to a successful rename: repaint, then confirm with a toast.
			case 1012:
				initData();
				ToastUtils.showToast(getContext(), R.string.edit_success);
				break;
			// Clears both the touch and the editing flags at once.
			case 40016:
				isTouch = false;
				isChange = false;
				break;
			case 50000:
				initData();
				break;
			// These need no work here: the matching getMessage branches have already posted 50000
			// when the reply carried values, and 50000 repaints.
			case 1072:
			case 1073:
			case 1074:
			case 1075:
				break;
			case 1076:
				initData();
				break;
			// Failure toasts; each code is posted by a getMessage branch whose bean reported a
			// false result.
			case 10065:
				ToastUtils.showToast(getContext(), R.string.update_fail);
				break;
			case 10066:
				ToastUtils.showToast(getContext(), R.string.edit_fail);
				break;
			case 10067:
				ToastUtils.showToast(getContext(), R.string.query_fail);
				break;
			case 10068:
				ToastUtils.showToast(getContext(), R.string.setup_fail);
				break;
			case 10069:
				ToastUtils.showToast(getContext(), R.string.setup_fail);
				break;
			case 10070:
				ToastUtils.showToast(getContext(), R.string.setup_fail);
				break;
			case 10071:
				ToastUtils.showToast(getContext(), R.string.setup_fail);
				break;

			case ADD:
				isChange = true;
				mCountIsUpdate = 0;

				// Display mode 0 shows one decimal, moves in 0.5 steps and caps heat at 30 and
				// cool at 32. Any other display mode shows whole numbers, moves by 1 and caps at
				// 86 and 90.
				double addStep = 1.0;
				int maxHeatTemp;
				int maxCoolTemp;
				if (mPct501ParameterBean.getDisplayMode() == 0) {
					maxHeatTemp = 30;
					maxCoolTemp = 32;
					addStep = 0.5;

				} else {
					maxHeatTemp = 86;
					maxCoolTemp = 90;
				}
				double addTemValue = 0;
				// Empty text counts as 0, so the first step then starts from 0.
				if (!setToTemperatureValue.getText().toString().equals("")) {
					addTemValue = Double.parseDouble(setToTemperatureValue.getText().toString());
				}
				// BigDecimal holds 0.5 steps exactly. Example: "21.5" plus 0.5 gives 22.0, shown
				// as "22.0". In heat at "30.0" another tap still gives 30.0. In whole-number mode
				// "75" becomes "76". Only the upper limit is checked, and when the system is "off"
				// neither cap applies.
				BigDecimal b1 = new BigDecimal(addTemValue);
				double tem = b1.add(new BigDecimal(addStep)).doubleValue();
				if ("heat".equals(mPct501ParameterBean.getSystem())) {
					tem = (tem > maxHeatTemp) ? maxHeatTemp : tem;
				} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
					tem = (tem > maxCoolTemp) ? maxCoolTemp : tem;
				}

				if (mPct501ParameterBean.getDisplayMode() == 0) {
					setToTemperatureValue.setText(String.valueOf(tem));
				} else {
					setToTemperatureValue.setText(String.valueOf((int) tem));
				}
				// Each tap restarts the 500 ms debounce, so a burst of taps ends in one SET
				// carrying the final value.
				handleTempTimer();
				System.out.println("addTem--->" + tem);
				break;
			case SUB:
				isChange = true;
				mCountIsUpdate = 0;

				// Mirror of ADD with floors instead of caps: heat at least 7 and cool at least 18
				// in display mode 0, 45 and 64 otherwise. Example: heat at "7.5" minus 0.5 gives
				// 7.0, and another tap stays at 7.0.
				double subStep = 1.0;
				int minHeatTemp;
				int minCoolTemp;
				if (mPct501ParameterBean.getDisplayMode() == 0) {

					minHeatTemp = 7;
					minCoolTemp = 18;

					subStep = 0.5;
				} else {

					minHeatTemp = 45;
					minCoolTemp = 64;
				}
				double subTemValue = 0;
				if (!setToTemperatureValue.getText().toString().equals("")) {
					subTemValue = Double.parseDouble(setToTemperatureValue.getText().toString());
				}
				BigDecimal b2 = new BigDecimal(subTemValue);
				double tem1 = b2.subtract(new BigDecimal(subStep)).doubleValue();
				if ("heat".equals(mPct501ParameterBean.getSystem())) {
					tem1 = (tem1 < minHeatTemp) ? minHeatTemp : tem1;
				} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
					tem1 = (tem1 < minCoolTemp) ? minCoolTemp : tem1;
				}

				if (mPct501ParameterBean.getDisplayMode() == 0) {
					setToTemperatureValue.setText(String.valueOf(tem1));
				} else {
					setToTemperatureValue.setText(String.valueOf((int) tem1));
				}
				handleTempTimer();
				System.out.println("subTem--->" + tem1);
				break;

			case SET:
				// Parses without an empty check; the text is numeric here because ADD or SUB wrote
				// it before scheduling SET.
				double temValue = Double.parseDouble(setToTemperatureValue.getText().toString());
				// In whole-number mode the bean stores LevelConverter.toValue of the shown number,
				// the same form that initData reads back through toLevel.
				if (mPct501ParameterBean.getDisplayMode() != 0) {
					temValue = LevelConverter.toValue((int) temValue);
				}

				if ("heat".equals(mPct501ParameterBean.getSystem())) {
					mPct501ParameterBean.setHeatTemper(temValue);
					// keep the cooling set point at least 2 degrees above heating
					if (mPct501ParameterBean.getCoolTemper() - temValue < 2) {
						mPct501ParameterBean.setCoolTemper(temValue + 2);
					}
				} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
					mPct501ParameterBean.setCoolTemper(temValue);
					// keep the heating set point at least 2 degrees below cooling
					if (temValue - mPct501ParameterBean.getHeatTemper() < 2) {
						mPct501ParameterBean.setHeatTemper(temValue - 2);
					}
				}
				showMyDialog5s();
				// Both set points are sent together, so a partner value moved by the rule above
				// goes out in the same request.
				mowonsdkutil.setupThermostatTemperature(mDeviceInfoBean, mPct501ParameterBean.getHeatTemper(), mPct501ParameterBean.getCoolTemper());
				break;
			}
		}
	};

	@Override
	public View setMainContainer() {
		// Creates the SDK helper, the preference store and the layout, and takes the device from
		// the "divice_info" extra. findView dereferences mDeviceInfoBean, so the extra must be
		// present and this method must have run first.
		mowonsdkutil = new DeviceManager3(this);
		mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
		ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hvac_thermostat_layout, null);

		mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findView();
		initButton();

		// The intent bean may arrive without parameters; reloading the full row lets initData cast
		// getDeviceParameter to a Pct501ParameterBean.
		if (mDeviceInfoBean != null) {
			if (mDeviceInfoBean.getDeviceParameter() == null) {
				DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
				mDeviceInfoDao.openDatabase();
				mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
				mDeviceInfoDao.closeDatabase();
			}

			initData();
		}
		initDialog();

		// Both timers start even without a device; the poll task checks for null itself.
		isUpdateTemp();
		isUpdateStatus();
	}

	@Override
	protected void onResume() {
		if (mDeviceInfoBean != null) {
			// Each resume asks for fresh parameters with 1 as the second argument. The reply comes
			// back as 1076 and repaints the screen.
			mowonsdkutil.queryThermostatParameters(mDeviceInfoBean, 1);
		}
		// Shown on every resume; the reply branches of getMessage call disMissMyDialog.
		super.showMyDialog();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Timer threads keep running after the activity ends unless they are cancelled here.
		isUpdateTempClose();
		isUpdateStatusClose();
		super.onDestroy();
	}

	/**
	 * Cancels any earlier ticker first so repeated calls keep just one, then ticks every 1000 ms
	 * starting at once. After an edit resets the count, the fourth tick makes it 4 > 3, so the
	 * editing lock ends three to four seconds after the last edit.
	 */
	public void isUpdateTemp() {
		if (mIsUpdateTimer != null) {
			mIsUpdateTimer.cancel();
			mIsUpdateTimer = null;
		}
		if (mIsUpdateTask != null) {
			mIsUpdateTask.cancel();
			mIsUpdateTask = null;
		}
		mIsUpdateTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; the count and flag are updated on mHandler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCountIsUpdate++;
						if (mCountIsUpdate > 3) {
							isChange = false;
						}
					}
				});
			}
		};
		mIsUpdateTimer = new Timer();
		mIsUpdateTimer.schedule(mIsUpdateTask, 0, 1000);
	}

	/**
	 * Both fields are nulled, so a second call, from the back icon and then onDestroy, does
	 * nothing more.
	 */
	public void isUpdateTempClose() {
		if (mIsUpdateTimer != null) {
			mIsUpdateTimer.cancel();
			mIsUpdateTimer = null;
		}
		if (mIsUpdateTask != null) {
			mIsUpdateTask.cancel();
			mIsUpdateTask = null;
		}
	}

	/**
	 * Debounce for set-point edits. Cancelling and replacing the Timer drops a SET that has not
	 * fired yet, so only the last edit within 500 ms is sent.
	 */
	public void handleTempTimer() {
		if (mTempTimer != null) {
			mTempTimer.cancel();
			mTempTimer = null;
		}
		if (mTempTask != null) {
			mTempTask.cancel();
			mTempTask = null;
		}
		mTempTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts SET; reading the view happens in
				// handleMessage on the main thread. Nulling mTempTimer afterwards lets initData
				// repaint the current temperature again.
				mHandler.sendEmptyMessage(SET);
				if (mTempTimer != null) {
					mTempTimer.cancel();
					mTempTimer = null;
				}
			}
		};
		mTempTimer = new Timer();
		mTempTimer.schedule(mTempTask, 500);

	}

	/**
	 * First query after 300000 ms, which is five minutes, then one every five minutes. The query
	 * is issued from the Timer thread and its reply arrives through getMessage as 1076.
	 */
	public void isUpdateStatus() {
		if (mUpdateStatusTimer != null) {
			mUpdateStatusTimer.cancel();
			mUpdateStatusTimer = null;
		}
		if (mUpdateStatusTask != null) {
			mUpdateStatusTask.cancel();
			mUpdateStatusTask = null;
		}
		mUpdateStatusTask = new TimerTask() {
			@Override
			public void run() {
				if (mDeviceInfoBean != null) {
					mowonsdkutil.queryThermostatParameters(mDeviceInfoBean, 1);
				}
			}
		};
		mUpdateStatusTimer = new Timer();
		mUpdateStatusTimer.schedule(mUpdateStatusTask, 300000, 300000);
	}

	public void isUpdateStatusClose() {
		if (mUpdateStatusTimer != null) {
			mUpdateStatusTimer.cancel();
			mUpdateStatusTimer = null;
		}
		if (mUpdateStatusTask != null) {
			mUpdateStatusTask.cancel();
			mUpdateStatusTask = null;
		}
	}

	/**
	 * Needs a non-null mDeviceInfoBean whose parameter is a Pct501ParameterBean. Re-reading the
	 * row picks up what the getMessage branches and DeviceManager2 stored, and replaces both
	 * mDeviceInfoBean and mPct501ParameterBean.
	 */
	private void initData() {
		DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
		mDeviceInfoDao.openDatabase();
		mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
		mDeviceInfoDao.closeDatabase();

		if (!hasFocus) {
			setActionBarTitle(mDeviceInfoBean.getName(), true);
		}
		if (mDeviceInfoBean != null) {
			mPct501ParameterBean = (Pct501ParameterBean) mDeviceInfoBean.getDeviceParameter();
		}

		// While a debounced SET is pending, the current temperature text is left as it is.
		if (mTempTimer == null) {
			if (mPct501ParameterBean.getDisplayMode() == 0) {
				// values on a 0.5 step are shown as they are, others go through the level conversion
				int tenths = (int) (mPct501ParameterBean.getCurrentTemper() * 10) % 10;
				if (tenths == 0 || tenths == 5) {
					temperatureValue.setText(String.valueOf((int) (mPct501ParameterBean.getCurrentTemper() * 10) / 10.0f));
				} else {
					int current = LevelConverter.toLevel(mPct501ParameterBean.getCurrentTemper());
					double temperature = LevelConverter.toValue(current);
					temperatureValue.setText(String.valueOf(temperature));
				}
				temperatureValueUnit.setText("℃");
			} else {
				// Any display mode other than 0 shows the toLevel integer next to a ℉ sign.
				temperatureValue.setText(String.valueOf(LevelConverter.toLevel(mPct501ParameterBean.getCurrentTemper())));
				temperatureValueUnit.setText("℉");
			}
		}

		// 湿度
		mHumidity.setText(mPct501ParameterBean.getHumidity() + "%");

		// "heat2nd" and "cool2nd" count as heating and cooling. "free" and any unknown value hide
		// both icons and use the grey OFF state.
		String working = mPct501ParameterBean.getWorking();
		if ("free".equals(working)) {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(OFF);
		} else if ("heat".equals(working) || "heat2nd".equals(working)) {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.VISIBLE);
			setCurrentState(HEATING);
		} else if ("cool".equals(working) || "cool2nd".equals(working)) {
			coolingIcon.setVisibility(View.VISIBLE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(COOLING);
		} else {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(OFF);
		}

		// The set-point text follows the heat set point in heat and the cool set point in cool,
		// using the same tenths rule as above. It is hidden with the arrows when off, and another
		// system string leaves text and visibility as they were.
		if ("heat".equals(mPct501ParameterBean.getSystem())) {
			setToTemperatureValue.setVisibility(View.VISIBLE);
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			if (mPct501ParameterBean.getDisplayMode() == 0) {
				if (!isChange) {
					int tenths = (int) (mPct501ParameterBean.getHeatTemper() * 10) % 10;
					if (tenths == 0 || tenths == 5) {
						setToTemperatureValue.setText("" + (int) (mPct501ParameterBean.getHeatTemper() * 10) / 10.0f);
					} else {
						int current = LevelConverter.toLevel(mPct501ParameterBean.getHeatTemper());
						double temperature = LevelConverter.toValue(current);
						setToTemperatureValue.setText("" + temperature);
					}
				}
			} else if (!isChange) {
				setToTemperatureValue.setText("" + (LevelConverter.toLevel(mPct501ParameterBean.getHeatTemper())));
			}
		} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
			setToTemperatureValue.setVisibility(View.VISIBLE);
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			if (mPct501ParameterBean.getDisplayMode() == 0) {
				if (!isChange) {
					int tenths = (int) (mPct501ParameterBean.getCoolTemper() * 10) % 10;
					if (tenths == 0 || tenths == 5) {
						setToTemperatureValue.setText("" + (int) (mPct501ParameterBean.getCoolTemper() * 10) / 10.0f);
					} else {
						int current = LevelConverter.toLevel(mPct501ParameterBean.getCoolTemper());
						double temperature = LevelConverter.toValue(current);
						setToTemperatureValue.setText("" + temperature);
					}
				}
			} else if (!isChange) {
				setToTemperatureValue.setText("" + (LevelConverter.toLevel(mPct501ParameterBean.getCoolTemper())));
			}
		} else if ("off".equals(mPct501ParameterBean.getSystem())) {
			upArrow.setVisibility(View.GONE);
			downArrow.setVisibility(View.GONE);
			setToTemperatureValue.setVisibility(View.GONE);

		}

		// text_away is the default, so "away" and any unknown mode both show it.
		int modeResId = R.string.text_away;
		if ("followSchedule".equals(mPct501ParameterBean.getMode())) {
			modeResId = R.string.text_fllowing_sche_1;
		} else if ("holdForever".equals(mPct501ParameterBean.getMode())) {
			modeResId = R.string.text_fhold;
		} else if ("tempHold".equals(mPct501ParameterBean.getMode())) {
			modeResId = R.string.text_thold;
		} else if ("away".equals(mPct501ParameterBean.getMode())) {
			// text_away is already the default
		}
		modeIntent.setText(modeResId);

		// Only "off" disables the mode button and greys its label. An unknown system string shows
		// the off label but leaves colors and enabled state unchanged.
		int systemResId = R.string.text_off;
		if ("heat".equals(mPct501ParameterBean.getSystem())) {
			systemResId = R.string.text_heat;
			systemIntent.setTextColor(getResources().getColor(R.color.red));
			modeIntent.setTextColor(getResources().getColor(R.color.white));
			modeBtn.setEnabled(true);
		} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
			systemResId = R.string.text_cool;
			systemIntent.setTextColor(getResources().getColor(R.color.blue_0195ff));
			modeIntent.setTextColor(getResources().getColor(R.color.white));
			modeBtn.setEnabled(true);
		} else if ("off".equals(mPct501ParameterBean.getSystem())) {
			systemResId = R.string.text_off;
			systemIntent.setTextColor(getResources().getColor(R.color.white));
			modeIntent.setTextColor(Color.GRAY);
			modeBtn.setEnabled(false);
		}
		systemIntent.setText(systemResId);

		// An unknown fan mode falls back to the auto label.
		int fanResId = R.string.text_auto;
		if ("on".equals(mPct501ParameterBean.getFanMode())) {
			fanResId = R.string.on;
		} else if ("circle".equals(mPct501ParameterBean.getFanMode())) {
			fanResId = R.string.text_circle;
		} else if ("auto".equals(mPct501ParameterBean.getFanMode())) {
			// text_auto is already the default
		}
		fanIntent.setText(fanResId);
		fanIntent.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Views are bound by id. fanPopAuto is the view with id pop_fan_on and fanPopOpen the one with
	 * pop_fan_open; onClick maps them to "on" and "auto".
	 */
	private void findView() {
		modeBtn = findViewById(R.id.thermostat_mode_container);
		systemBtn = findViewById(R.id.thermostat_system_container);
		fanBtn = findViewById(R.id.thermostat_fan_container);

		modeDrop = findViewById(R.id.thermostat_mode_drop);
		systemDrop = findViewById(R.id.thermostat_system_drop);
		fanDrop = findViewById(R.id.thermostat_fan_drop);

		modeArrow = findViewById(R.id.thermostat_mode_arrow);
		systemArrow = findViewById(R.id.thermostat_system_arrow);
		fanArrow = findViewById(R.id.thermostat_fan_arrow);

		heatingIcon = findViewById(R.id.thermostat_heating_btn);
		coolingIcon = findViewById(R.id.thermostat_cooling_btn);
		ovalBackGround = findViewById(R.id.thermostat_top_right_center);

		modeIntent = (TextView) findViewById(R.id.thermostat_mode_intent);
		systemIntent = (TextView) findViewById(R.id.thermostat_system_intent);
		fanIntent = (TextView) findViewById(R.id.thermostat_fan_intent);

		modePopFllowing = (TextView) findViewById(R.id.thermostat_pop_mode_fllowing);
		modePopHold = (TextView) findViewById(R.id.thermostat_pop_mode_hold);
		modePopAway = (TextView) findViewById(R.id.thermostat_pop_mode_away);

		systemPopHeat = (TextView) findViewById(R.id.thermostat_pop_system_heat);
		systemPopCool = (TextView) findViewById(R.id.thermostat_pop_system_cool);
		systemPopOff = (TextView) findViewById(R.id.thermostat_pop_system_off);

		fanPopAuto = (TextView) findViewById(R.id.thermostat_pop_fan_on);
		fanPopCircle = (TextView) findViewById(R.id.thermostat_pop_fan_circle);
		fanPopOpen = (TextView) findViewById(R.id.thermostat_pop_fan_open);

		temperatureValue = (TextView) findViewById(R.id.thermostat_temperature_value);
		temperatureValueUnit = (TextView) findViewById(R.id.thermostat_temperature_value_unit);
		setToTextView = (TextView) findViewById(R.id.thermostat_setto_textview);
		setToTemperatureValue = (SetToTextView) findViewById(R.id.thermostat_temperature_value_set);
		awaysettingBtn = findViewById(R.id.thermostat_awaysetting_btn);
		scheduleBtnl = findViewById(R.id.thermostat_schedule_btn);

		upArrow = (ImageView) findViewById(R.id.thermostat_animation_up);
		downArrow = (ImageView) findViewById(R.id.thermostat_animation_down);
		mHumidity = (TextView) findViewById(R.id.thermostat_humidity_value);

		mTitleTextView = (TextView) findViewById(R.id.title_tv);
		// Throws if the activity was started without the "divice_info" extra.
		mTitleTextView.setText(mDeviceInfoBean.getName());
	}

	/**
	 * Each registered view routes through onClick, which switches on the view id.
	 */
	private void initButton() {

		modeBtn.setOnClickListener(this);
		systemBtn.setOnClickListener(this);
		fanBtn.setOnClickListener(this);

		modePopFllowing.setOnClickListener(this);
		modePopHold.setOnClickListener(this);
		modePopAway.setOnClickListener(this);

		systemPopHeat.setOnClickListener(this);
		systemPopCool.setOnClickListener(this);
		systemPopOff.setOnClickListener(this);

		fanPopAuto.setOnClickListener(this);
		fanPopCircle.setOnClickListener(this);
		fanPopOpen.setOnClickListener(this);

		upArrow.setOnClickListener(this);
		downArrow.setOnClickListener(this);

		awaysettingBtn.setOnClickListener(this);
		scheduleBtnl.setOnClickListener(this);
		findViewById(R.id.left_iv).setOnClickListener(this);
	}

	/**
	 * Copies the text of d into t and closes every dropdown.
	 */
	public void changeText(TextView t, TextView d) {
		if (d.getText().equals(getString(R.string.text_fllowing_sche_1))) {
			t.setText(getResources().getString(R.string.text_fllowing_sche_1));
			dismissAllPop();
		} else {
			t.setText(d.getText());
			dismissAllPop();
		}
	}

	/**
	 * Hides all three dropdowns and clears the selected state of every header and arrow.
	 */
	private void dismissAllPop() {

		modeDrop.setVisibility(View.GONE);
		systemDrop.setVisibility(View.GONE);
		fanDrop.setVisibility(View.GONE);

		modeBtn.setSelected(false);
		modeArrow.setSelected(false);

		systemBtn.setSelected(false);
		systemArrow.setSelected(false);

		fanBtn.setSelected(false);
		fanArrow.setSelected(false);
	}

	/**
	 * Opening one dropdown closes the other two and deselects their headers; closing touches only
	 * the named one. The pressed state of the options mirrors the bean, and a mode such as
	 * "tempHold" that matches no option leaves the pressed states as they last were.
	 */
	private void changeSelect(int id, boolean selected) {
		switch (id) {
		case R.id.thermostat_mode_container:
			if (selected) {
				modeDrop.setVisibility(View.VISIBLE);
				systemDrop.setVisibility(View.GONE);
				fanDrop.setVisibility(View.GONE);

				modeBtn.setSelected(selected);
				modeArrow.setSelected(selected);

				systemBtn.setSelected(!selected);
				systemArrow.setSelected(!selected);

				fanBtn.setSelected(!selected);
				fanArrow.setSelected(!selected);

				if (mPct501ParameterBean.getMode().equals("followSchedule")) {
					modePopFllowing.setPressed(true);
					modePopAway.setPressed(false);
					modePopHold.setPressed(false);
				} else if (mPct501ParameterBean.getMode().equals("holdForever")) {
					modePopFllowing.setPressed(false);
					modePopAway.setPressed(false);
					modePopHold.setPressed(true);
				} else if (mPct501ParameterBean.getMode().equals("away")) {
					modePopFllowing.setPressed(false);
					modePopAway.setPressed(true);
					modePopHold.setPressed(false);
				}
			} else {
				modeDrop.setVisibility(View.GONE);

				modeBtn.setSelected(selected);
				modeArrow.setSelected(selected);
			}
			return;
		case R.id.thermostat_system_container:
			if (selected) {
				modeDrop.setVisibility(View.GONE);
				systemDrop.setVisibility(View.VISIBLE);
				fanDrop.setVisibility(View.GONE);

				modeBtn.setSelected(!selected);
				modeArrow.setSelected(!selected);

				systemBtn.setSelected(selected);
				systemArrow.setSelected(selected);

				fanBtn.setSelected(!selected);
				fanArrow.setSelected(!selected);

				if (mPct501ParameterBean.getSystem().equals("heat")) {
					systemPopHeat.setPressed(true);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(false);
				} else if (mPct501ParameterBean.getSystem().equals("cool")) {
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(true);
					systemPopOff.setPressed(false);
				} else if (mPct501ParameterBean.getSystem().equals("off")) {
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(true);
				}
			} else {
				systemDrop.setVisibility(View.GONE);

				systemBtn.setSelected(selected);
				systemArrow.setSelected(selected);

			}
			return;
		case R.id.thermostat_fan_container:
			if (selected) {
				modeDrop.setVisibility(View.GONE);
				systemDrop.setVisibility(View.GONE);
				fanDrop.setVisibility(View.VISIBLE);

				modeBtn.setSelected(!selected);
				modeArrow.setSelected(!selected);

				systemBtn.setSelected(!selected);
				systemArrow.setSelected(!selected);

				fanBtn.setSelected(selected);
				fanArrow.setSelected(selected);

				// Fan "on" presses fanPopAuto and "auto" presses fanPopOpen, the same mapping
				// onClick uses.
				if (mPct501ParameterBean.getFanMode().equals("on")) {
					fanPopOpen.setPressed(false);
					fanPopCircle.setPressed(false);
					fanPopAuto.setPressed(true);
				} else if (mPct501ParameterBean.getFanMode().equals("circle")) {
					fanPopOpen.setPressed(false);
					fanPopCircle.setPressed(true);
					fanPopAuto.setPressed(false);
				} else if (mPct501ParameterBean.getFanMode().equals("auto")) {
					fanPopOpen.setPressed(true);
					fanPopCircle.setPressed(false);
					fanPopAuto.setPressed(false);
				}

			} else {
				fanDrop.setVisibility(View.GONE);

				fanBtn.setSelected(selected);
				fanArrow.setSelected(selected);
			}
			return;
		}
	}

	/**
	 * 1 is red, 0 is blue and 2 is grey, matching HEATING, COOLING and OFF; any other value
	 * changes nothing. It recolors the current and set-point texts, swaps the oval and reloads the
	 * arrow animations.
	 */
	private void setCurrentState(int mode) {
		if (mode == 1) {// red
			temperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
			temperatureValueUnit.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
			setToTemperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
			setToTextView.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);
			initAnimation(mode);
		} else if (mode == 0) {// blue
			temperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
			temperatureValueUnit.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
			setToTemperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
			setToTextView.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);
			initAnimation(mode);
		} else if (mode == 2) {// grey
			temperatureValue.setTextColor(getResources().getColor(R.color.grey_cccccc));
			temperatureValueUnit.setTextColor(getResources().getColor(R.color.grey_cccccc));
			setToTemperatureValue.setTextColor(getResources().getColor(R.color.grey_cccccc));
			setToTextView.setTextColor(getResources().getColor(R.color.grey_cccccc));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_grey);
			initAnimation(mode);
		}
	}

	/**
	 * The first call, made from onCreate with upAnimation still null, posts AnimationStarter to
	 * downArrow so the start is deferred until the view processes its queue. Later calls stop the
	 * running pair, load the new frames and restart at once. Both fields are always assigned
	 * together, so checking upAnimation decides the path for both.
	 */
	private void initAnimation(int mode) {
		if (mode == 1) {// red
			if (upAnimation != null) {
				if (upAnimation.isRunning()) {
					upAnimation.stop();
					downAnimation.stop();
				}
				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_red);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_red);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				upAnimation.start();
				downAnimation.start();
			} else {

				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_red);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_red);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				downArrow.post(new AnimationStarter());
			}

		} else if (mode == 0) {// blue
			if (upAnimation != null) {
				if (upAnimation.isRunning()) {
					upAnimation.stop();
					downAnimation.stop();
				}
				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				upAnimation.start();
				downAnimation.start();
			} else {

				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				downArrow.post(new AnimationStarter());
			}

		} else if (mode == 2) {// grey
			if (upAnimation != null) {
				if (upAnimation.isRunning()) {
					upAnimation.stop();
					downAnimation.stop();
				}
				upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
				downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				upAnimation.start();
				downAnimation.start();

			} else {

				upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
				downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);

				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();

				downArrow.post(new AnimationStarter());
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Header clicks toggle their dropdown from its current visibility. Option clicks close the
		// dropdowns and do nothing if the value is already current. Otherwise they show the
		// dialog, send the request and write the new value into the bean before the reply, so
		// changeSelect reflects it at once.
		switch (v.getId()) {
		case R.id.thermostat_mode_container:
			if (modeDrop.getVisibility() == View.GONE) {
				changeSelect(v.getId(), true);
			} else {
				changeSelect(v.getId(), false);
			}
			break;
		case R.id.thermostat_system_container:
			if (systemDrop.getVisibility() == View.GONE) {
				changeSelect(v.getId(), true);
			} else {
				changeSelect(v.getId(), false);
			}
			break;
		case R.id.thermostat_fan_container:
			if (fanDrop.getVisibility() == View.GONE) {
				changeSelect(v.getId(), true);
			} else {
				changeSelect(v.getId(), false);
			}
			break;
		case R.id.thermostat_pop_mode_fllowing:
			dismissAllPop();
			if (!mPct501ParameterBean.getMode().equals("followSchedule")) {
				showMyDialog5s();
				// Codes sent: mode followSchedule 1, holdForever 2, away 3; system heat 1, cool 2,
				// off 3; fan on 1, auto 2, circle 3.
				mowonsdkutil.setupThermostatMode(mDeviceInfoBean, 1);
				mPct501ParameterBean.setMode("followSchedule");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_mode_hold:
			dismissAllPop();
			if (!mPct501ParameterBean.getMode().equals("holdForever")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatMode(mDeviceInfoBean, 2);
				mPct501ParameterBean.setMode("holdForever");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_mode_away:
			dismissAllPop();
			if (!mPct501ParameterBean.getMode().equals("away")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatMode(mDeviceInfoBean, 3);
				mPct501ParameterBean.setMode("away");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_system_heat:
			dismissAllPop();
			if (!mPct501ParameterBean.getSystem().equals("heat")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatSystem(mDeviceInfoBean, 1);
				mPct501ParameterBean.setSystem("heat");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_system_cool:
			dismissAllPop();
			if (!mPct501ParameterBean.getSystem().equals("cool")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatSystem(mDeviceInfoBean, 2);
				mPct501ParameterBean.setSystem("cool");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_system_off:
			dismissAllPop();
			if (!mPct501ParameterBean.getSystem().equals("off")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatSystem(mDeviceInfoBean, 3);
				mPct501ParameterBean.setSystem("off");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_fan_on:
			dismissAllPop();
			if (!mPct501ParameterBean.getFanMode().equals("on")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatFan(mDeviceInfoBean, 1);
				mPct501ParameterBean.setFanMode("on");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_fan_circle:
			dismissAllPop();
			if (!mPct501ParameterBean.getFanMode().equals("circle")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatFan(mDeviceInfoBean, 3);
				mPct501ParameterBean.setFanMode("circle");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_pop_fan_open:
			dismissAllPop();
			if (!mPct501ParameterBean.getFanMode().equals("auto")) {
				showMyDialog5s();
				mowonsdkutil.setupThermostatFan(mDeviceInfoBean, 2);
				mPct501ParameterBean.setFanMode("auto");
				mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
			}
			break;
		case R.id.thermostat_awaysetting_btn:
			dismissAllPop();
			// Passes the device and the display mode under the keys "divice_info" and
			// "dispalyMode" exactly as spelled; the receiving activity must read the same keys.
			Intent it = new Intent(getContext(), AwaySettingActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("divice_info", mDeviceInfoBean);
			b.putInt("dispalyMode", mPct501ParameterBean.getDisplayMode());
			it.putExtras(b);
			startActivity(it);
			break;
		// A tap on an arrow is one ADD or SUB step on the same debounced path as the handler's
		// other steps.
		case R.id.thermostat_animation_up:
			dismissAllPop();
			mHandler.sendEmptyMessage(ADD);
			break;
		case R.id.thermostat_animation_down:
			dismissAllPop();
			mHandler.sendEmptyMessage(SUB);
			break;
		case R.id.thermostat_schedule_btn:
			dismissAllPop();
			Intent itt = new Intent(getContext(), ScheduleActivity.class);
			Bundle b1 = new Bundle();
			b1.putSerializable("divice_info", mDeviceInfoBean);
			itt.putExtras(b1);
			startActivity(itt);
			break;
		case R.id.left_iv:
			// Stops both timers before finishing; onDestroy stops them again, which does nothing
			// more.
			isUpdateTempClose();
			isUpdateStatusClose();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts both arrow animations; initAnimation posts it on first use.
	 */
	private class AnimationStarter implements Runnable {
		@Override
		public void run() {
			upAnimation.start();
			downAnimation.start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches that no child view consumed. A press clears and unfocuses the title,
		// hides the soft keyboard and closes any open dropdown, then passes the event on to super.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getTitleText().clearFocus();
			getTitleText().setFocusable(false);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
			LogUtils.logValue(this, imm.isActive());
			if (modeDrop.getVisibility() == View.VISIBLE || systemDrop.getVisibility() == View.VISIBLE || fanDrop.getVisibility() == View.VISIBLE) {
				dismissAllPop();
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press records the start time and returns true so that move and up events follow. Each
		// move while pressed posts one ADD or SUB step. On release the press length becomes a step
		// count sent through addTem or subTem. Every other event returns false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTime = System.currentTimeMillis();
			isTouch = true;
			mCountIsUpdate = 0;
			System.out.println("按下...");
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.thermostat_animation_up:
				if (isTouch) {
					long time1 = moveTime - startTime;
					if (time1 <= 500) {
						add = 1;
					} else {
						add = (int) (time1 / 500) + 1;
					}
					mHandler.sendEmptyMessage(ADD);
				}
				break;
			case R.id.thermostat_animation_down:
				if (isTouch) {
					long time1 = moveTime - startTime;
					if (time1 <= 500) {
						sub = 1;
					} else {
						sub = (int) (time1 / 500) + 1;
					}
					mHandler.sendEmptyMessage(SUB);
				}
				break;
			}
			System.out.println("move...");
			break;
		case MotionEvent.ACTION_UP:
			isTouch = false;
			endTime = System.currentTimeMillis();

			// one step per started half second of pressing
			long time = endTime - startTime;
			int iChange;
			if (time <= 500) {
				iChange = 1;
			} else {
				iChange = (int) (time / 500) + 1;
			}
			switch (v.getId()) {
			case R.id.thermostat_animation_up:
				addTem(iChange);
				break;
			case R.id.thermostat_animation_down:
				subTem(iChange);
				break;
			}

			System.out.println("抬起...发送--> " + iChange);
			break;
		case MotionEvent.ACTION_CANCEL:
			isTouch = false;
			System.out.println("取消...");
			break;
		}

		return false;
	}

	/**
	 * Starts from the bean's stored set point, not the shown text, and sends at once without the
	 * debounce. With system "off" currentTem stays 0, no branch changes the bean, and the current
	 * values are sent unchanged.
	 */
	private void addTem(int i) {
		double currentTem = 0;
		if ("heat".equals(mPct501ParameterBean.getSystem())) {
			currentTem = mPct501ParameterBean.getHeatTemper();
		} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
			currentTem = mPct501ParameterBean.getCoolTemper();
		}

		// Display mode 0 adds i whole degrees. Example in heat with heat 22, cool 23 and i = 3:
		// tem = 25 stays under the cap of 30, and 25 > 23 − 2 = 21, so cool becomes 27 and heat
		// 25. The cool branch only caps at 32 and never moves heat.
		if (mPct501ParameterBean.getDisplayMode() == 0) {
			BigDecimal b1 = new BigDecimal(currentTem);
			double tem = b1.add(new BigDecimal(i)).doubleValue();
			if ("heat".equals(mPct501ParameterBean.getSystem())) {
				tem = (tem > 30.0) ? 30.0 : tem;
				if (tem > mPct501ParameterBean.getCoolTemper() - 2.0) {
					mPct501ParameterBean.setCoolTemper(2.0 + tem);
				}
				mPct501ParameterBean.setHeatTemper(tem);
			} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
				double coolTem = (tem > 32.0) ? 32.0 : tem;
				mPct501ParameterBean.setCoolTemper(coolTem);
			}

		} else {
			// Other display modes add one level to toLevel of the set point. Heat is capped at
			// toLevel(30.0) and keeps cool at least 4 levels above it; cool is capped at
			// toLevel(32.0). Results are stored through toValue.
			double tem = LevelConverter.toLevel(currentTem) + 1.0;
			if ("heat".equals(mPct501ParameterBean.getSystem())) {
				if (LevelConverter.toValue((int) tem) > 30.0) {
					tem = LevelConverter.toLevel(30.0);
				}
				if (tem > LevelConverter.toLevel(mPct501ParameterBean.getCoolTemper()) - 4.0) {
					mPct501ParameterBean.setCoolTemper(LevelConverter.toValue((int) (4.0 + tem)));
				}
				mPct501ParameterBean.setHeatTemper(LevelConverter.toValue((int) tem));
			} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
				double coolTem = (LevelConverter.toValue((int) tem) > 32.0) ? LevelConverter.toLevel(32.0) : tem;
				mPct501ParameterBean.setCoolTemper(LevelConverter.toValue((int) coolTem));
			}
		}
		showMyDialog5s();
		mowonsdkutil.setupThermostatTemperature(mDeviceInfoBean, mPct501ParameterBean.getHeatTemper(), mPct501ParameterBean.getCoolTemper());
	}

	/**
	 * Mirror of addTem on the bean's stored set point, sent at once.
	 */
	private void subTem(int i) {
		double currentTem = 0;
		if ("heat".equals(mPct501ParameterBean.getSystem())) {
			currentTem = mPct501ParameterBean.getHeatTemper();
		} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
			currentTem = mPct501ParameterBean.getCoolTemper();
		}

		// Display mode 0 subtracts i degrees. Heat floors at 7 and leaves cool alone. Cool floors
		// at 18 and pushes heat to 2 below. Example: cool 24, heat 23, i = 2 gives tem 22 < 25, so
		// heat becomes 20 and cool 22.
		if (mPct501ParameterBean.getDisplayMode() == 0) {
			BigDecimal b1 = new BigDecimal(currentTem);
			double tem = b1.subtract(new BigDecimal(i)).doubleValue();
			if ("heat".equals(mPct501ParameterBean.getSystem())) {
				double heatTem = (tem < 7.0) ? 7.0 : tem;
				mPct501ParameterBean.setHeatTemper(heatTem);
			} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
				if (tem < 18.0) {
					tem = 18.0;
				}
				if (tem < mPct501ParameterBean.getHeatTemper() + 2.0) {
					mPct501ParameterBean.setHeatTemper(tem - 2.0);
				}
				mPct501ParameterBean.setCoolTemper(tem);
			}

		} else {
			// Other display modes step one level down, floor heat at toLevel(7.0) and cool at
			// toLevel(18.0), and keep heat at least 4 levels below cool.
			double tem = LevelConverter.toLevel(currentTem) - 1.0;
			if ("heat".equals(mPct501ParameterBean.getSystem())) {
				double heatTem = (LevelConverter.toValue((int) tem) < 7.0) ? LevelConverter.toLevel(7.0) : tem;
				mPct501ParameterBean.setHeatTemper(LevelConverter.toValue((int) heatTem));
			} else if ("cool".equals(mPct501ParameterBean.getSystem())) {
				if (LevelConverter.toValue((int) tem) < 18.0) {
					tem = LevelConverter.toLevel(18.0);
				}
				if (tem < LevelConverter.toLevel(mPct501ParameterBean.getHeatTemper()) + 4.0) {
					mPct501ParameterBean.setHeatTemper(LevelConverter.toValue((int) (tem - 4.0)));
				}
				mPct501ParameterBean.setCoolTemper(LevelConverter.toValue((int) tem));
			}
		}
		showMyDialog5s();
		mowonsdkutil.setupThermostatTemperature(mDeviceInfoBean, mPct501ParameterBean.getHeatTemper(), mPct501ParameterBean.getCoolTemper());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.title_tv) {
			this.hasFocus = hasFocus;
			String title = mTitleTextView.getText().toString();
			if (hasFocus || title.equals(mDeviceInfoBean.getName())) {
				if (!isUpdate) {
					mTitleTextView.setHint(mDeviceInfoBean.getName());
				}
			} else {
				if (!title.equals("")) {
					if (!isUpdate) {
						isUpdate = true;
						mowonsdkutil.renameDevice(mDeviceInfoBean, mTitleTextView.getText().toString());
					}
				} else {
					mTitleTextView.setHint(mDeviceInfoBean.getName());
				}
			}
		}
	}

	/**
	 * True while a rename request awaits its 1012 reply.
	 */
	private boolean isUpdate = false;

	private void initDialog() {
	}

	@Override
	public void getMessage(int cmd, BaseBean bean) {
		super.getMessage(cmd, bean);
		if (bean != null) {
			switch (cmd) {
			case 1017:
				if (((LoginBean) bean).isResult()) {
					// After a successful 1017 reply, onResume runs again to re-query the
					// parameters and show the dialog.
					onResume();
				}
				break;
			case 1009:
			case 50006: {
				EPListBean epListBean = (EPListBean) bean;
				Log.e("thermostat", "memeda updateeplist " + cmd + " size=" + epListBean.getEpList().size());
				// Syncs the local device table with the received list, then looks this device up.
				// If it was removed or is offline, a toast appears and AppManager finishes every
				// activity except the main one. The screen still repaints whenever the row exists,
				// even offline.
				DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());

				// 查询此设备是否存在(设备被删除 和设备离线情况分开提示)
				DeviceInfoBean tmpInfo = DeviceInfoDao.getInstance(this).findDevice(mDeviceInfoBean.getIeee(),
						mDeviceInfoBean.getEp());
				if (tmpInfo == null) {
					ToastUtils.showToast(this, getString(R.string.device_deleted));
					AppManager.getInstance().finishOthersExceptMain();
				} else if (!tmpInfo.isLinkStatus()) {
					ToastUtils.showToast(this, getString(R.string.device_disconnected));
					AppManager.getInstance().finishOthersExceptMain();
				}
				if (tmpInfo != null) {
					initData();
				}
				break;
			}
			case 1012:
				// A rename reply clears the pending flag whatever its result.
				isUpdate = false;
				if (bean.isResult()) {
					mHandler.sendEmptyMessage(1012);
				} else {
					mHandler.sendEmptyMessage(10066);
				}
				break;

			case 50000: {
				// Stores the received parameters through DeviceManager2, then repaints via the
				// handler.
				super.disMissMyDialog();
				Pct501ParameterBean mPct501ParameterBean1 = (Pct501ParameterBean) bean;
				DeviceManager2.getInstance().updatePct501Parameter(mPct501ParameterBean1, getContext());
				mHandler.sendEmptyMessage(50000);

				break;
			}
			// 获取Pct501EtherData的信息
			case 1076: {
				super.disMissMyDialog();
				// This local shadows the field; the field is replaced only when the handler's 1076
				// case calls initData.
				Pct501ParameterBean mPct501ParameterBean = (Pct501ParameterBean) bean;
				// When getCache() returns 129 the reply is not applied; the query is repeated with
				// 0 as the second argument.
				if (mPct501ParameterBean.getCache() == 129) {
					mowonsdkutil.queryThermostatParameters(mDeviceInfoBean, 0);
				} else {
					// Replies with no ieee or for another device are dropped.
					if (mPct501ParameterBean != null && mPct501ParameterBean.getIeee() != null) {
						if (!mPct501ParameterBean.getIeee().equals(mDeviceInfoBean.getIeee())) {
							return;
						}
						if (mPct501ParameterBean.isResult()) {
							mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean);
							// The mode button's enabled state is set straight from the reply,
							// before the handler repaints.
							if (mPct501ParameterBean.getSystem().equals("off")) {
								modeBtn.setEnabled(false);
							} else {
								modeBtn.setEnabled(true);
							}
							mHandler.sendEmptyMessage(1076);
						} else {
							mHandler.sendEmptyMessage(10067);
						}
					}
				}
				break;
			}
			// 设置Pct501EtherData温度
			case 1072: {
				PCT501SetupTempBean pct501SetupTempBean = (PCT501SetupTempBean) bean;
				// The values are applied only when neither temperature equals -1.0. They are
				// merged into the cached parameter bean, mDeviceInfoBean is then replaced by the
				// database row, and 50000 repaints from the database.
				if (pct501SetupTempBean.gethTemp() != -1.0 && pct501SetupTempBean.getcTemp() != -1.0) {
					disMissMyDialog();
					Pct501ParameterBean mPct501ParameterBean3 = (Pct501ParameterBean) mDeviceInfoBean
							.getDeviceParameter();
					if (mPct501ParameterBean3 == null) {
						mPct501ParameterBean3 = new Pct501ParameterBean();
					}
					if (pct501SetupTempBean.gethTemp() != -1.0) {
						mPct501ParameterBean3.setHeatTemper(pct501SetupTempBean.gethTemp());
					}
					if (pct501SetupTempBean.getcTemp() != -1.0) {
						mPct501ParameterBean3.setCoolTemper(pct501SetupTempBean.getcTemp());
					}
					mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean3);
					DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50000);
				}

				// Independent of the merge above: the result flag alone picks between the no-op
				// 1072 and the failure toast 10071.
				if (bean.isResult()) {
					mHandler.sendEmptyMessage(1072);
				} else {
					mHandler.sendEmptyMessage(10071);
				}
				break;
			}
			// 设置Pct501EtherData模式
			case 1073: {
				// Same pattern as the temperature reply. A mode of "default" is not copied into
				// the bean, and a false result toasts via 10068.
				PCT501SetupModeBean pct501SetupModeBean = (PCT501SetupModeBean) bean;
				if (pct501SetupModeBean.getMode() != null) {
					disMissMyDialog();
					Pct501ParameterBean mPct501ParameterBean4 = (Pct501ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (mPct501ParameterBean4 == null) {
						mPct501ParameterBean4 = new Pct501ParameterBean();
					}
					if (!pct501SetupModeBean.getMode().equals("default")) {
						mPct501ParameterBean4.setMode(pct501SetupModeBean.getMode());
					}
					mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean4);
					DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50000);
				}
				if (bean.isResult()) {
					mHandler.sendEmptyMessage(1073);
				} else {
					mHandler.sendEmptyMessage(10068);
				}
				break;
			}
			// 设置Pct501EtherData系统
			case 1074: {
				// Same pattern for the system value; "default" is skipped and a false result
				// toasts via 10069.
				PCT501SetupSystemBean pct501SetupSystemBean = (PCT501SetupSystemBean) bean;
				if (pct501SetupSystemBean.getSystem() != null) {
					disMissMyDialog();
					Pct501ParameterBean mPct501ParameterBean5 = (Pct501ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (mPct501ParameterBean5 == null) {
						mPct501ParameterBean5 = new Pct501ParameterBean();
					}
					if (!pct501SetupSystemBean.getSystem().equals("default")) {
						mPct501ParameterBean5.setSystem(pct501SetupSystemBean.getSystem());
					}
					mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean5);
					DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50000);
				}
				if (bean.isResult()) {
					mHandler.sendEmptyMessage(1074);
				} else {
					mHandler.sendEmptyMessage(10069);
				}
				break;
			}
			// 设置Pct501EtherData风扇模式
			case 1075: {
				// Same pattern for the fan mode; "default" is skipped and a false result toasts
				// via 10070.
				PCT501SetupFanBean pct501SetupFanBean = (PCT501SetupFanBean) bean;
				if (pct501SetupFanBean.getFan() != null) {
					disMissMyDialog();
					Pct501ParameterBean mPct501ParameterBean6 = (Pct501ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (mPct501ParameterBean6 == null) {
						mPct501ParameterBean6 = new Pct501ParameterBean();
					}
					if (!pct501SetupFanBean.getFan().equals("default")) {
						mPct501ParameterBean6.setFanMode(pct501SetupFanBean.getFan());
					}
					mDeviceInfoBean.setDeviceParameter(mPct501ParameterBean6);
					DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = mDeviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50000);
				}
				if (bean.isResult()) {
					mHandler.sendEmptyMessage(1075);
				} else {
					mHandler.sendEmptyMessage(10070);
				}
				break;
			}

			default:
				break;
			}
		}
	}

	@Override
	public void getMessage(ResponseBean mResponseBean) {

	}

}
