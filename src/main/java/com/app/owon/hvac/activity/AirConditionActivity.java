/*
 * Screen for one air-conditioner endpoint, identified by ieee and ep, that shows the current and
 * set temperatures and lets the user change mode, swing, fan power, setpoint and device name
 * through mowonsdkutil commands. A tap first updates the local Wa201ParameterBean and then sends a
 * command with a numeric code. Device replies arrive in getMessage, are saved through
 * DeviceInfoDao or DeviceManager2, and are redrawn by initData, often by posting a code to
 * TemperatureHandler. The setpoint arrows only edit the on-screen text; handleTempTimer debounces
 * those edits, and 500 ms after the last one it posts SET, which writes the value into the bean
 * and sends both heat and cool setpoints. The isChange flag, cleared by a one-second counting
 * timer a few seconds after the last edit, stops incoming refreshes from overwriting a setpoint
 * being edited. A second timer re-queries the device every five minutes until onDestroy or the
 * back button stops both timers.
 */
package com.app.owon.hvac.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WA201SetupPowerBean;
import owon.sdk.entity.WA201SetupSystemModeBean;
import owon.sdk.entity.WA201SetupTempBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Acts as its own click, focus and touch listener; onClick, onFocusChange and onTouch route each
 * widget callback by view id.
 */
public class AirConditionActivity extends BaseActionBarActivity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

	/** 判断键盘当前状态 */
	private boolean hasFocus = false;
	/** 数据只传送一次 */
	private boolean isUpdate = false;
	/** 长按退出停止发送命令 */
	private boolean isTouch = false;

	/**
	 * Its selected state stands for "powered on" (any mode other than "off"); onClick reads it to
	 * decide whether a tap turns the unit on or off.
	 */
	private TextView mSwitch;
	/**
	 * Holds the displayed setpoint and is also the working value that the ADD, SUB and SET
	 * messages parse with Double.parseDouble, so it must always hold a number.
	 */
	private SetToTextView setToTemperatureValue;
	private TextView mTitleTextView;
	/**
	 * Current room temperature, redrawn by initData only while no setpoint debounce is pending.
	 */
	private TextView temperatureValue;
	private TextView temperatureValueUnit;
	/**
	 * tempTimer 温度加减停留 0.5 秒后发送设置 <br>
	 * isUpdateTimer 实现是否确定执行修改
	 * */
	private Timer mTempTimer, mIsUpdateTimer,mUpdateStatusTimer;
	/**
	 * Each timer is paired with its task; both are cancelled and nulled together before a new pair
	 * is scheduled.
	 */
	private TimerTask mTempTask, mIsUpdateTask,mUpdateStatusTask;
	/**
	 * Frame animations taken from the arrow drawables in initAnimation and started through
	 * AnimationStarter.
	 */
	private AnimationDrawable downAnimation;
	private AnimationDrawable upAnimation;
	private ImageView upArrow;
	private ImageView downArrow;
	ViewGroup mMainView;
	/**
	 * Starts as the intent extra and is replaced by the database copy each time initData runs;
	 * commands are sent with this bean.
	 */
	private DeviceInfoBean mDeviceInfoBean;
	/**
	 * Working copy of the device state; click handlers and the temperature methods change it
	 * before sending a command, and initData replaces it with the stored copy.
	 */
	private Wa201ParameterBean mWa201ParameterBean;
	/**
	 * ieee and ep are fixed when the screen is created and are used to filter replies and to look
	 * the device up again.
	 */
	private String ieee;
	private int ep;
	/**
	 * Static and reassigned in every setMainContainer call; carries the internal ADD, SUB and SET
	 * codes as well as command codes relayed from getMessage.
	 */
	private static Handler mHandler;
	/**
	 * Internal message codes, kept apart from the command codes that the same handler also
	 * receives.
	 */
	private static final int ADD = 11;
	private static final int SUB = 22;
	private final static int SET = 33;
	/**
	 * startTime is set on ACTION_DOWN; endTime and moveTime are measured against it to count how
	 * many steps a hold is worth.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private long moveTime = 0;
	private int sub = 0;
	private int add = 0;
	/**
	 * Ticks of the isUpdateTemp timer since the last ADD or SUB; once above 3, isChange is
	 * cleared.
	 */
	private int mCountIsUpdate = 0;
	/** 判断温度是否正在修改状态 */
	private boolean isChange = false;
	/**
	 * isTempUnit() true selects the ℃ display and step path; the store also keeps the mode code
	 * saved before power-off, keyed by ieee.
	 */
	private PrefsStore mSharePreferenceUtil;

	/**
	 * Creates the SDK helper and the preference store, inflates the layout and reads the device
	 * from the intent extra, which must be present. The handler is built with the no-argument
	 * constructor, so it is bound to the looper of the thread that runs this method.
	 */
	@Override
	public View setMainContainer() {
		mowonsdkutil = new DeviceManager3(this);
		mSharePreferenceUtil = new PrefsStore(getContext(),
				"owon_info");
		mMainView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.hvac_aircondition_layout, null);
		mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra(
				"divice_info");
		ieee = mDeviceInfoBean.getIeee();
		ep = mDeviceInfoBean.getEp();
		mHandler = new TemperatureHandler();
		return mMainView;
	}

	/**
	 * findView reads mDeviceInfoBean, so it relies on setMainContainer having set it. Views are
	 * found and wired before initData, because initData writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initAnimation();
		initView();
		if (mDeviceInfoBean != null) {
			// When the intent bean carries no parameters, the stored copy is loaded so that
			// initData has state to draw.
			if (mDeviceInfoBean.getDeviceParameter() == null) {
				DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
				deviceInfoDao.openDatabase();
				mDeviceInfoBean = deviceInfoDao.findWa201Device(
						mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
				deviceInfoDao.closeDatabase();
			}
			if (ieee != null)
				initData();

		}
		// Both timers start even when no device data was loaded, and they run until onDestroy or
		// the back button stops them.
		isUpdateTemp();
		isUpdateStatus();
	}

	/**
	 * Every return to the screen asks the device for fresh status with argument 1 and shows the
	 * waiting dialog; the reply is handled in getMessage.
	 */
	@Override
	protected void onResume() {
		mowonsdkutil.queryDeviceStatus(mDeviceInfoBean, 1);
		super.showMyDialog();
		super.onResume();
	}

	/**
	 * Stops both Timer threads so that neither keeps counting or querying the device after the
	 * screen is gone.
	 */
	@Override
	protected void onDestroy() {
		isUpdateTempClose();
		isUpdateStatusClose();
		super.onDestroy();
	}

	/**
	 * Reloads the device from the database and redraws everything from its parameter bean. The
	 * database copy wins over any local edits not yet stored, which is why reply handlers store
	 * their data before calling this method.
	 */
	private void initData() {
		DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
		deviceInfoDao.openDatabase();
		mDeviceInfoBean = deviceInfoDao.findWa201Device(mDeviceInfoBean.getIeee(),
				mDeviceInfoBean.getEp());
		deviceInfoDao.closeDatabase();
		mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean
				.getDeviceParameter();
		// While the title is being edited, its text is left alone so the user's typing is not
		// overwritten.
		if (!hasFocus) {
			setActionBarTitle(mDeviceInfoBean.getName(), true);
		}
		if (mDeviceInfoBean != null) {
			// 获取默认的state
			mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean
					.getDeviceParameter();
		}
		// Parameters for another ieee or endpoint are ignored and nothing is redrawn.
		if (mWa201ParameterBean.getIeee().equals(ieee)
				&& mWa201ParameterBean.getEp() == ep) {
			// While a setpoint debounce is pending (mTempTimer non-null), the current temperature
			// is not refreshed.
			if (mTempTimer == null) {
				if (mSharePreferenceUtil.isTempUnit()) {
					// DecimalFormat "0" rounds half-even, so 23.5 shows as 24 and 22.5 shows as
					// 22.
					DecimalFormat decimalFormat = new DecimalFormat("0");
					int tem = Integer.parseInt(decimalFormat
							.format(mWa201ParameterBean.getCurrentTemper()));
					temperatureValue.setText(tem + "");
					// 判断摄氏度还是华氏度，来修改温度值
					temperatureValueUnit.setText("℃");
				} else {
					temperatureValue.setText(""
							+ LevelConverter.toLevel(mWa201ParameterBean
									.getCurrentTemper()));
					temperatureValueUnit.setText("℉");
				}
			}
			// In "off" mode the power and swing buttons are disabled; any other mode, including
			// one not recognised, enables them.
			if ("off".equals(mWa201ParameterBean
					.getSystem())) {
				mSwitch.setSelected(false);
				setPowerEnable(false);
				setSwingEnable(false);
			} else {
				mSwitch.setSelected(true);
				setPowerEnable(true);
				setSwingEnable(true);
			}
			// The setpoint and arrows appear only in heat and cool modes; every other mode hides
			// them in the final else.
			if ("heat".equals(mWa201ParameterBean
					.getSystem())) {
				setToTemperatureValue.setVisibility(View.VISIBLE);
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.VISIBLE);
				if (mSharePreferenceUtil.isTempUnit()) {
					// 摄氏度
					if (!isChange) {
						// Tests the tenths digit: 22.0 gives 220 % 10 = 0 and 22.5 gives 225 % 10
						// = 5, and both show the truncated "22". A value such as 22.3 gives 3 and
						// is shown after a LevelConverter toLevel/toValue round trip.
						if ((int) (mWa201ParameterBean.getHeatTemper() * 10) % 10 == 0
								|| (int) (mWa201ParameterBean.getHeatTemper() * 10) % 10 == 5) {
							setToTemperatureValue.setText(""
									+ (int) mWa201ParameterBean.getHeatTemper());
						} else {
							double level = LevelConverter
									.toValue(LevelConverter
											.toLevel(mWa201ParameterBean
													.getHeatTemper()));
							setToTemperatureValue.setText("" + level);
						}
					}
				} else {
					// In the non-℃ path the setpoint shows LevelConverter.toLevel of the stored
					// value, again only when no edit is in progress.
					if (!isChange)
						setToTemperatureValue.setText(""
								+ LevelConverter.toLevel(mWa201ParameterBean
										.getHeatTemper()));
				}
			} else if ("cool"
					.equals(mWa201ParameterBean.getSystem())) {
				setToTemperatureValue.setVisibility(View.VISIBLE);
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.VISIBLE);
				if (mSharePreferenceUtil.isTempUnit()) {
					// 摄氏度
					if (!isChange) {
						if ((int) (mWa201ParameterBean.getCoolTemper() * 10) % 10 == 0
								|| (int) (mWa201ParameterBean.getCoolTemper() * 10) % 10 == 5) {
							setToTemperatureValue.setText(""
									+ (int) mWa201ParameterBean.getCoolTemper());
						} else {
							double level = LevelConverter
									.toValue(LevelConverter
											.toLevel(mWa201ParameterBean
													.getCoolTemper()));
							setToTemperatureValue.setText("" + level);
						}
					}
				} else {
					if (!isChange)
						setToTemperatureValue.setText(""
								+ LevelConverter.toLevel(mWa201ParameterBean
										.getCoolTemper()));

				}
			} else {
				setToTemperatureValue.setVisibility(View.GONE);
				upArrow.setVisibility(View.GONE);
				downArrow.setVisibility(View.GONE);
			}
			// Mode, swing and power buttons are redrawn on every matching refresh, even while a
			// setpoint edit is in progress.
			showSystem(mWa201ParameterBean);
			showSwing(mWa201ParameterBean);
			showPower(mWa201ParameterBean);
		}
	}

	/**
	 * Reads mDeviceInfoBean for the title, so it must run after setMainContainer.
	 */
	private void findView() {
		upArrow = (ImageView) findViewById(R.id.aircondition_animation_up);
		downArrow = (ImageView) findViewById(R.id.aircondition_animation_down);
		setToTemperatureValue = (SetToTextView) findViewById(R.id.aircondition_temperature_value_set);
		temperatureValue = (TextView) findViewById(R.id.aircondition_temperature_value);
		temperatureValueUnit = (TextView) findViewById(R.id.aircondition_temperature_value_unit);
		mSwitch = (TextView) findViewById(R.id.temperature_aircondition_switch);
		mTitleTextView = (TextView) findViewById(R.id.title_tv);
		mTitleTextView.setText(mDeviceInfoBean.getName());
	}

	/**
	 * Every option has a plain view and a selected "-ed" variant, and both are wired here so a tap
	 * on either reaches the same paired case in onClick.
	 */
	private void initView() {
		upArrow.setOnClickListener(this);
		downArrow.setOnClickListener(this);
		mSwitch.setOnClickListener(this);
		findViewById(R.id.aircondition_system_heat).setOnClickListener(this);
		findViewById(R.id.aircondition_system_cool).setOnClickListener(this);
		findViewById(R.id.aircondition_system_auto).setOnClickListener(this);
		findViewById(R.id.aircondition_system_dry).setOnClickListener(this);
		findViewById(R.id.aircondition_system_air).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_swing).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_middle).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_up).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_down).setOnClickListener(this);
		findViewById(R.id.aircondition_power_high).setOnClickListener(this);
		findViewById(R.id.aircondition_power_medium).setOnClickListener(this);
		findViewById(R.id.aircondition_power_low).setOnClickListener(this);
		findViewById(R.id.aircondition_power_auto).setOnClickListener(this);
		findViewById(R.id.aircondition_system_heated).setOnClickListener(this);
		findViewById(R.id.aircondition_system_cooled).setOnClickListener(this);
		findViewById(R.id.aircondition_system_autoed).setOnClickListener(this);
		findViewById(R.id.aircondition_system_dryed).setOnClickListener(this);
		findViewById(R.id.aircondition_system_aired).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_swinged).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_middled).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_uped).setOnClickListener(this);
		findViewById(R.id.aircondition_swing_downed).setOnClickListener(this);
		findViewById(R.id.aircondition_power_highed).setOnClickListener(this);
		findViewById(R.id.aircondition_power_mediumed).setOnClickListener(this);
		findViewById(R.id.aircondition_power_lowed).setOnClickListener(this);
		findViewById(R.id.aircondition_power_autoed).setOnClickListener(this);
		findViewById(R.id.left_iv).setOnClickListener(this);
	}

	/**
	 * Both arrows get the grey frame animations. The start is posted to the view's queue so that
	 * it runs after the view is attached rather than inside onCreate.
	 */
	private void initAnimation() {
		upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
		downArrow
				.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
		upAnimation = (AnimationDrawable) upArrow.getDrawable();
		downAnimation = (AnimationDrawable) downArrow.getDrawable();
		downArrow.post(new AnimationStarter());
	}

	/**
	 * Each option handler sends nothing when the chosen value is already current; otherwise it
	 * updates the bean, sends the command code and shows the five-second dialog. The buttons are
	 * redrawn only when a reply reaches initData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The timers are stopped before finish so no task fires during teardown.
		case R.id.left_iv:
			isUpdateTempClose();
			isUpdateStatusClose();
			finish();
			break;
		case R.id.temperature_aircondition_switch:
			// Not selected means the unit is off: the mode code saved at power-off under this ieee
			// is restored and sent.
			if (!mSwitch.isSelected()) {
				// 没被选中时，开。 将状态更改为off之前的状态
				int saveStatus = mSharePreferenceUtil.getIntPref(mDeviceInfoBean
						.getIeee());
				// Mode codes used throughout: heat 1, cool 2, auto 3, dry 4, off 5, fanOnly 6. A
				// code outside 1 to 6 leaves the bean's mode unchanged but is still sent as is.
				switch (saveStatus) {
				case 1:
					mWa201ParameterBean
							.setSystem("heat");
					break;
				case 2:
					mWa201ParameterBean
							.setSystem("cool");
					break;
				case 3:
					mWa201ParameterBean
							.setSystem("auto");
					break;
				case 4:
					mWa201ParameterBean
							.setSystem("dry");
					break;
				case 5:
					mWa201ParameterBean
							.setSystem("off");
					break;
				case 6:
					mWa201ParameterBean
							.setSystem("fanOnly");
					break;
				default:
					break;
				}
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean, saveStatus);
			} else {
				// 当前选中为开，点击使其变为关。
				int saveStatus = 3;
				// Records the current mode as a code before switching off. An unrecognised mode
				// falls back to 3, so power-on later restores "auto".
				if ("heat".equals(mWa201ParameterBean
						.getSystem())) {
					saveStatus = 1;
				} else if ("cool"
						.equals(mWa201ParameterBean.getSystem())) {
					saveStatus = 2;
				} else if ("auto"
						.equals(mWa201ParameterBean.getSystem())) {
					saveStatus = 3;
				} else if ("dry"
						.equals(mWa201ParameterBean.getSystem())) {
					saveStatus = 4;
				} else if ("off"
						.equals(mWa201ParameterBean.getSystem())) {
					saveStatus = 5;
				} else if ("fanOnly"
						.equals(mWa201ParameterBean.getSystem())) {
					saveStatus = 6;
				}
				// The switch itself is not toggled here; it follows the mode once a reply triggers
				// initData.
				mWa201ParameterBean.setSystem("off");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mSharePreferenceUtil.setIntPref(mDeviceInfoBean.getIeee(),
						saveStatus);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						5);

			}
			showMyDialog5s();
			break;
		case R.id.aircondition_system_heat:
		case R.id.aircondition_system_heated:
			// Each mode option sends its code from the table above only when the mode actually
			// changes.
			if (!mWa201ParameterBean.getSystem().equals("heat")) {
				mWa201ParameterBean.setSystem("heat");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						1);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_system_cool:
		case R.id.aircondition_system_cooled:
			if (!mWa201ParameterBean.getSystem().equals("cool")) {
				mWa201ParameterBean.setSystem("cool");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						2);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_system_auto:
		case R.id.aircondition_system_autoed:
			if (!mWa201ParameterBean.getSystem().equals("auto")) {
				mWa201ParameterBean.setSystem("auto");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						3);
				super.showMyDialog5s();
			}
			break;
		case R.id.aircondition_system_dry:
		case R.id.aircondition_system_dryed:
			if (!mWa201ParameterBean.getSystem().equals("dry")) {
				mWa201ParameterBean.setSystem("dry");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						4);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_system_air:
		case R.id.aircondition_system_aired:
			if (!mWa201ParameterBean.getSystem().equals("fanOnly")) {
				mWa201ParameterBean.setSystem("fanOnly");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSystemMode(mDeviceInfoBean,
						6);
				showMyDialog5s();
			}
			break;
		// Swing codes: up 1, middle 2, down 3, auto 4.
		case R.id.aircondition_swing_swing:
		case R.id.aircondition_swing_swinged:
			if (!mWa201ParameterBean.getSwing()
					.equals("auto")) {
				mWa201ParameterBean.setSwing("auto");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSwing(mDeviceInfoBean,
						4);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_swing_middle:
		case R.id.aircondition_swing_middled:
			if (!mWa201ParameterBean.getSwing()
					.equals("middle")) {
				mWa201ParameterBean.setSwing("middle");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSwing(mDeviceInfoBean,
						2);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_swing_up:
		case R.id.aircondition_swing_uped:
			if (!mWa201ParameterBean.getSwing().equals("up")) {
				mWa201ParameterBean.setSwing("up");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSwing(mDeviceInfoBean,
						1);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_swing_down:
		case R.id.aircondition_swing_downed:
			if (!mWa201ParameterBean.getSwing().equals(
					"down")) {
				mWa201ParameterBean.setSwing("down");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setSwing(mDeviceInfoBean,
						3);
				showMyDialog5s();
			}
			break;
		// Arrow taps only post ADD or SUB, which change the displayed text; the command is sent
		// later by SET after the debounce.
		case R.id.aircondition_animation_up:
			mHandler.sendEmptyMessage(ADD);
			break;
		case R.id.aircondition_animation_down:
			mHandler.sendEmptyMessage(SUB);
			break;
		// Power codes: strong 1, medium 2, weak 3, auto 4.
		case R.id.aircondition_power_high:
		case R.id.aircondition_power_highed:
			if (!mWa201ParameterBean.getPower().equals("strong")) {
				mWa201ParameterBean.setPower("strong");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setPower(mDeviceInfoBean,
						1);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_power_medium:
		case R.id.aircondition_power_mediumed:
			if (!mWa201ParameterBean.getPower().equals("medium")) {
				mWa201ParameterBean.setPower("medium");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setPower(mDeviceInfoBean,
						2);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_power_low:
		case R.id.aircondition_power_lowed:
			if (!mWa201ParameterBean.getPower().equals("weak")) {
				mWa201ParameterBean.setPower("weak");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setPower(mDeviceInfoBean,
						3);
				showMyDialog5s();
			}
			break;
		case R.id.aircondition_power_auto:
		case R.id.aircondition_power_autoed:
			if (!mWa201ParameterBean.getPower().equals("auto")) {
				mWa201ParameterBean.setPower("auto");
				mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
				mowonsdkutil.setPower(mDeviceInfoBean,
						4);
				showMyDialog5s();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Renames the device when the title loses focus with changed, non-blank text. isUpdate allows
	 * only one rename at a time until the 1012 reply in getMessage clears it.
	 */
	@Override
	public void onFocusChange(View v, boolean focus) {
		switch (v.getId()) {
		case R.id.title_tv:
			hasFocus = focus;
			if (!focus
					&& !mTitleTextView.getText().toString()
							.equals(mDeviceInfoBean.getName())) {
				// Blank or whitespace-only text is not sent; the hint shows the current name
				// instead.
				if (!mTitleTextView.getText().toString().trim().equals("")) {
					if (!isUpdate) {
						isUpdate = true;
						mowonsdkutil
								.renameDevice(mDeviceInfoBean, mTitleTextView
										.getText().toString());
					}
				} else {
					mTitleTextView.setHint(mDeviceInfoBean
							.getName());
				}

			} else {
				// On gaining focus, or when the text is unchanged, the hint is reset to the name
				// unless a rename is still waiting for its reply.
				if (!isUpdate)
					mTitleTextView.setHint(mDeviceInfoBean
							.getName());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Together with setSystemVisible, resets the mode row to all plain buttons so that showSystem
	 * can swap in one selected variant.
	 */
	private void setSystemGone() {
		findViewById(R.id.aircondition_system_heated).setVisibility(View.GONE);
		findViewById(R.id.aircondition_system_cooled).setVisibility(View.GONE);
		findViewById(R.id.aircondition_system_autoed).setVisibility(View.GONE);
		findViewById(R.id.aircondition_system_dryed).setVisibility(View.GONE);
		findViewById(R.id.aircondition_system_aired).setVisibility(View.GONE);
	}

	private void setSystemVisible() {
		findViewById(R.id.aircondition_system_heat).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_system_cool).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_system_auto).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_system_dry).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_system_air).setVisibility(View.VISIBLE);
	}

	private void setSwingGone() {
		findViewById(R.id.aircondition_swing_swinged).setVisibility(View.GONE);
		findViewById(R.id.aircondition_swing_middled).setVisibility(View.GONE);
		findViewById(R.id.aircondition_swing_uped).setVisibility(View.GONE);
		findViewById(R.id.aircondition_swing_downed).setVisibility(View.GONE);
	}

	private void setSwingVisible() {
		findViewById(R.id.aircondition_swing_swing).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_swing_middle).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_swing_up).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_swing_down).setVisibility(View.VISIBLE);
	}

	/**
	 * Enables or disables both variants, so the state holds whichever of the pair is currently
	 * visible.
	 */
	private void setSwingEnable(boolean status) {
		findViewById(R.id.aircondition_swing_swing).setEnabled(status);
		findViewById(R.id.aircondition_swing_middle).setEnabled(status);
		findViewById(R.id.aircondition_swing_up).setEnabled(status);
		findViewById(R.id.aircondition_swing_down).setEnabled(status);
		findViewById(R.id.aircondition_swing_swinged).setEnabled(status);
		findViewById(R.id.aircondition_swing_middled).setEnabled(status);
		findViewById(R.id.aircondition_swing_uped).setEnabled(status);
		findViewById(R.id.aircondition_swing_downed).setEnabled(status);
	}

	private void setPowerGone() {
		findViewById(R.id.aircondition_power_highed).setVisibility(View.GONE);
		findViewById(R.id.aircondition_power_mediumed).setVisibility(View.GONE);
		findViewById(R.id.aircondition_power_lowed).setVisibility(View.GONE);
		findViewById(R.id.aircondition_power_autoed).setVisibility(View.GONE);
	}

	private void setPowerVisible() {
		findViewById(R.id.aircondition_power_high).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_power_medium)
				.setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_power_low).setVisibility(View.VISIBLE);
		findViewById(R.id.aircondition_power_auto).setVisibility(View.VISIBLE);
	}

	private void setPowerEnable(boolean status) {
		findViewById(R.id.aircondition_power_high).setEnabled(status);
		findViewById(R.id.aircondition_power_medium).setEnabled(status);
		findViewById(R.id.aircondition_power_low).setEnabled(status);
		findViewById(R.id.aircondition_power_auto).setEnabled(status);
		findViewById(R.id.aircondition_power_highed).setEnabled(status);
		findViewById(R.id.aircondition_power_mediumed).setEnabled(status);
		findViewById(R.id.aircondition_power_lowed).setEnabled(status);
		findViewById(R.id.aircondition_power_autoed).setEnabled(status);
	}

	/**
	 * Resets the row, then swaps the plain button for its "-ed" variant for the current mode.
	 * "off" or an unknown mode leaves no button highlighted.
	 */
	private void showSystem(Wa201ParameterBean wa201ParameterBean) {
		setSystemGone();
		setSystemVisible();
		if ("heat".equals(wa201ParameterBean
				.getSystem())) {
			findViewById(R.id.aircondition_system_heat).setVisibility(View.GONE);
			findViewById(R.id.aircondition_system_heated).setVisibility(View.VISIBLE);
		} else if ("cool"
				.equals(wa201ParameterBean.getSystem())) {
			findViewById(R.id.aircondition_system_cool).setVisibility(View.GONE);
			findViewById(R.id.aircondition_system_cooled).setVisibility(View.VISIBLE);
		} else if ("auto"
				.equals(wa201ParameterBean.getSystem())) {
			findViewById(R.id.aircondition_system_auto).setVisibility(View.GONE);
			findViewById(R.id.aircondition_system_autoed).setVisibility(View.VISIBLE);
		} else if ("dry"
				.equals(wa201ParameterBean.getSystem())) {
			findViewById(R.id.aircondition_system_dry).setVisibility(View.GONE);
			findViewById(R.id.aircondition_system_dryed).setVisibility(View.VISIBLE);
		} else if ("fanOnly"
				.equals(wa201ParameterBean.getSystem())) {
			findViewById(R.id.aircondition_system_air).setVisibility(View.GONE);
			findViewById(R.id.aircondition_system_aired).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same reset-then-swap as showSystem, for the swing values auto, middle, up and down.
	 */
	private void showSwing(Wa201ParameterBean wa201ParameterBean) {
		setSwingGone();
		setSwingVisible();
		if ("auto".equals(wa201ParameterBean
				.getSwing())) {
			findViewById(R.id.aircondition_swing_swing).setVisibility(View.GONE);
			findViewById(R.id.aircondition_swing_swinged).setVisibility(View.VISIBLE);
		} else if ("middle"
				.equals(wa201ParameterBean.getSwing())) {
			findViewById(R.id.aircondition_swing_middle).setVisibility(View.GONE);
			findViewById(R.id.aircondition_swing_middled).setVisibility(
					View.VISIBLE);
		} else if ("up"
				.equals(wa201ParameterBean.getSwing())) {
			findViewById(R.id.aircondition_swing_up).setVisibility(View.GONE);
			findViewById(R.id.aircondition_swing_uped).setVisibility(View.VISIBLE);
		} else if ("down"
				.equals(wa201ParameterBean.getSwing())) {
			findViewById(R.id.aircondition_swing_down).setVisibility(View.GONE);
			findViewById(R.id.aircondition_swing_downed).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same reset-then-swap for power. While the mode is "off", no power level is highlighted even
	 * if one is stored.
	 */
	private void showPower(Wa201ParameterBean wa201ParameterBean) {
		setPowerGone();
		setPowerVisible();
		if ("off".equals(wa201ParameterBean.getSystem())) {
			// 关机时不标记风力
		} else if ("strong"
				.equals(wa201ParameterBean.getPower())) {
			findViewById(R.id.aircondition_power_high).setVisibility(View.GONE);
			findViewById(R.id.aircondition_power_highed).setVisibility(View.VISIBLE);
		} else if ("medium"
				.equals(wa201ParameterBean.getPower())) {
			findViewById(R.id.aircondition_power_medium).setVisibility(View.GONE);
			findViewById(R.id.aircondition_power_mediumed).setVisibility(
					View.VISIBLE);
		} else if ("weak"
				.equals(wa201ParameterBean.getPower())) {
			findViewById(R.id.aircondition_power_low).setVisibility(View.GONE);
			findViewById(R.id.aircondition_power_lowed).setVisibility(View.VISIBLE);
		} else if ("auto"
				.equals(wa201ParameterBean.getPower())) {
			findViewById(R.id.aircondition_power_auto).setVisibility(View.GONE);
			findViewById(R.id.aircondition_power_autoed).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Activity.onTouchEvent runs only for touches that no child view consumed. A press on empty
	 * space clears title focus, makes the title unfocusable and hides the soft keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.getTitleText().clearFocus();
			this.getTitleText().setFocusable(false);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getTitleText().getWindowToken(), 0);
			LogUtils.logValue(this, imm.isActive());
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Press-and-hold on an arrow. DOWN decides whether a hold may change anything, MOVE keeps
	 * posting single steps, and UP sends the command with a step count based on how long the press
	 * lasted.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.aircondition_animation_up:
				// At a limit (cool 32 or heat 30 going up, cool 18 or heat 7 going down), or in
				// any mode other than heat or cool, isTouch stays false, so releasing sends
				// nothing.
				if (mWa201ParameterBean.getSystem().equals("cool")) {
					if (mWa201ParameterBean.getCoolTemper() >= 32) {
						isTouch = false;
					} else {
						isTouch = true;
					}
				} else if (mWa201ParameterBean.getSystem().equals("heat")) {
					if (mWa201ParameterBean.getHeatTemper() >= 30) {
						isTouch = false;
					} else {
						isTouch = true;
					}
				} else {
					isTouch = false;
				}
				break;
			case R.id.aircondition_animation_down:
				if (mWa201ParameterBean.getSystem().equals("cool")) {
					if (mWa201ParameterBean.getCoolTemper() <= 18) {
						isTouch = false;
					} else {
						isTouch = true;
					}
				} else if (mWa201ParameterBean.getSystem().equals("heat")) {
					if (mWa201ParameterBean.getHeatTemper() <= 7) {
						isTouch = false;
					} else {
						isTouch = true;
					}
				} else {
					isTouch = false;
				}
				break;
			default:
				break;
			}
			// Returning true for DOWN is what makes the view receive the later MOVE and UP events
			// of the same gesture.
			startTime = System.currentTimeMillis();
			System.out.println("按下...");
			return true;
		case MotionEvent.ACTION_UP:
			/** 松开时发送长按数 */
			int time = 1;// 至少会触发一次点击事件
			if (isTouch) {
				isTouch = false;
				endTime = System.currentTimeMillis();
				long endTouchtime = endTime - startTime;
				// One step plus one per whole 500 ms held: a 1300 ms hold gives 1 + 1300 / 500 = 3
				// steps, and a 400 ms hold gives 1.
				if (endTouchtime > 500) {
					time += (int) (endTouchtime / 500);
				}
				switch (v.getId()) {
				case R.id.aircondition_animation_up:
					addTem(time);
					break;
				case R.id.aircondition_animation_down:
					subTem(time);
					break;
				default:
					break;
				}
				System.out.println("抬起...发送--> " + time);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			/** 取消时 不发送命令 */
			if (isTouch)
				isTouch = false;
			System.out.println("取消...");
			break;
		// Each MOVE event while holding posts another ADD or SUB, so the displayed value moves one
		// step per event and the 500 ms debounce restarts each time.
		case MotionEvent.ACTION_MOVE:
			moveTime = System.currentTimeMillis();
			if (isTouch) {
				switch (v.getId()) {
				case R.id.aircondition_animation_up:
					long addTemptime = moveTime - startTime;
					if (addTemptime <= 500)
						add = 1;
					else
						add = 1 + (int) (addTemptime / 500);
					mHandler.sendEmptyMessage(ADD);
					break;
				case R.id.aircondition_animation_down:
					long subTemptime = moveTime - startTime;
					if (subTemptime <= 500)
						sub = 1;
					else
						sub = 1 + (int) (subTemptime / 500);
					mHandler.sendEmptyMessage(SUB);
					break;
				default:
					break;
				}
			}
			System.out.println("move...");
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Raises the heat or cool setpoint by time steps, clamps it to its maximum, keeps cool above
	 * heat, then sends both setpoints. In a mode other than heat or cool nothing changes, but the
	 * current values are still sent.
	 */
	private void addTem(int time) {
		double temper = 0;
		if ("heat".equals(mWa201ParameterBean
				.getSystem())) {
			temper = mWa201ParameterBean.getHeatTemper();
		} else if ("cool"
				.equals(mWa201ParameterBean.getSystem())) {
			temper = mWa201ParameterBean.getCoolTemper();
		}
		// ℃ path, worked: heat 29, cool 31, time 3 gives 32, which is clamped to 30; 30 > 31 - 2,
		// so cool becomes 32, keeping a 2-degree gap.
		if (mSharePreferenceUtil.isTempUnit()) {
			BigDecimal dTem = new BigDecimal(temper);
			BigDecimal dNum = new BigDecimal(time);
			BigDecimal result = dTem.add(dNum);
			double finalTemp = result.doubleValue();
			if ("heat".equals(mWa201ParameterBean
					.getSystem())) {
				if (finalTemp > 30) {
					finalTemp = 30;
				}
				if (finalTemp > mWa201ParameterBean.getCoolTemper() - 2) {
					mWa201ParameterBean.setCoolTemper(finalTemp + 2);
				}
				mWa201ParameterBean.setHeatTemper(finalTemp);
			} else if ("cool"
					.equals(mWa201ParameterBean.getSystem())) {
				if (finalTemp > 32) {
					finalTemp = 32;
				}
				mWa201ParameterBean.setCoolTemper(finalTemp);
			}

		} else {
			// The non-℃ path adds exactly one LevelConverter level whatever time is, and keeps a
			// 4-level gap between heat and cool.
			double finalTemp = LevelConverter.toLevel(temper) + 1;
			if ("heat".equals(mWa201ParameterBean
					.getSystem())) {
				if (LevelConverter.toValue((int) finalTemp) > 30) {
					finalTemp = LevelConverter.toLevel(30.0);
				}
				if (finalTemp > LevelConverter.toLevel(mWa201ParameterBean.getCoolTemper()) - 4) {
					mWa201ParameterBean.setCoolTemper(LevelConverter
							.toValue((int) (finalTemp + 4)));
				}
				mWa201ParameterBean.setHeatTemper(LevelConverter
						.toValue((int) finalTemp));
			} else if ("cool"
					.equals(mWa201ParameterBean.getSystem())) {
				if (LevelConverter.toValue((int) finalTemp) > 32) {
					finalTemp = LevelConverter.toLevel(32.0);
				}
				mWa201ParameterBean.setCoolTemper(LevelConverter
						.toValue((int) finalTemp));
			}
		}
		// The dialog is shown before sending; both setpoints are always sent together.
		showMyDialog5s();
		mowonsdkutil.setTemperature(mDeviceInfoBean,
				mWa201ParameterBean.getHeatTemper(),
				mWa201ParameterBean.getCoolTemper());
	}

	/**
	 * Mirror of addTem: lowers the setpoint by time steps, clamps heat at 7 and cool at 18, and
	 * pushes heat down to keep it below cool.
	 */
	private void subTem(int time) {
		double temper = 0;
		if ("heat".equals(mWa201ParameterBean.getSystem())) {
			temper = mWa201ParameterBean.getHeatTemper();
		} else if ("cool"
				.equals(mWa201ParameterBean.getSystem())) {
			temper = mWa201ParameterBean.getCoolTemper();
		}
		// ℃ path, worked: cool 19, heat 18, time 2 gives 17, which is clamped to 18; 18 < 18 + 2,
		// so heat becomes 16.
		if (mSharePreferenceUtil.isTempUnit()) {
			BigDecimal sTemp = new BigDecimal(temper);
			BigDecimal dNum = new BigDecimal(time);
			BigDecimal result2 = sTemp.subtract(dNum);
			double finalTemp = result2.doubleValue();
			if ("heat".equals(mWa201ParameterBean
					.getSystem())) {
				if (finalTemp < 7) {
					finalTemp = 7;
				}
				mWa201ParameterBean.setHeatTemper(finalTemp);
			} else if ("cool"
					.equals(mWa201ParameterBean.getSystem())) {
				if (finalTemp < 18) {
					finalTemp = 18;
				}
				if (finalTemp < mWa201ParameterBean.getHeatTemper() + 2) {
					mWa201ParameterBean.setHeatTemper(finalTemp - 2);
				}
				mWa201ParameterBean.setCoolTemper(finalTemp);
			}

		} else {
			// The non-℃ path subtracts one level, and heat is kept at least 4 levels below cool.
			double finalTemp = LevelConverter.toLevel(temper) - 1;
			if ("heat".equals(mWa201ParameterBean
					.getSystem())) {
				if (LevelConverter.toValue((int) finalTemp) < 7) {
					finalTemp = LevelConverter.toLevel(7.0);
				}
				mWa201ParameterBean.setHeatTemper(LevelConverter
						.toValue((int) finalTemp));
			} else if ("cool"
					.equals(mWa201ParameterBean.getSystem())) {
				if (LevelConverter.toValue((int) finalTemp) < 18) {
					finalTemp = LevelConverter.toLevel(18.0);
				}
				if (finalTemp < LevelConverter.toLevel(mWa201ParameterBean.getHeatTemper()) + 4) {
					mWa201ParameterBean.setHeatTemper(LevelConverter
							.toValue((int) (finalTemp - 4)));
				}
				mWa201ParameterBean.setCoolTemper(LevelConverter
						.toValue((int) finalTemp));
			}
		}
		showMyDialog5s();
		mowonsdkutil.setTemperature(mDeviceInfoBean,
				mWa201ParameterBean.getHeatTemper(),
				mWa201ParameterBean.getCoolTemper());
	}

	/**
	 * Starts both arrow animations once the posted runnable runs on the UI thread.
	 */
	private class AnimationStarter implements Runnable {
		@Override
		public void run() {
			upAnimation.start();
			downAnimation.start();
		}

	}

	/**
	 * Runs on mHandler's looper. ADD and SUB edit only the displayed setpoint and restart the
	 * debounce, SET commits it, and the command codes relayed from getMessage redraw the screen or
	 * clear isTouch.
	 */
	private class TemperatureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD:
				// Marks an edit in progress and restarts the count, so initData leaves the
				// setpoint text alone for the next few seconds.
				isChange = true;
				mCountIsUpdate = 0;
				int maxHeat = 30;
				int maxCool = 32;
				// Limits per unit: in ℃, heat 30 and cool 32; otherwise 86 and 90.
				if (!mSharePreferenceUtil.isTempUnit()) {
					maxHeat = 86;
					maxCool = 90;
				}
				/** 点击一次加一度判断自动变化正负 */
				double addTemp = Double.parseDouble(setToTemperatureValue
						.getText().toString());
				// Parses the text, adds 1 and truncates with intValue: "22.5" becomes 23, and in
				// heat ℃ mode "30" becomes 31 and is clamped back to 30. Modes other than heat or
				// cool are not clamped.
				BigDecimal dAddTemp = new BigDecimal(addTemp);
				BigDecimal upStep = new BigDecimal(1d);
				int addFinalTemp = dAddTemp.add(upStep).intValue();
				if ("heat".equals(mWa201ParameterBean
						.getSystem())) {
					if (addFinalTemp > maxHeat) {
						addFinalTemp = maxHeat;
					}
				} else if ("cool"
						.equals(mWa201ParameterBean.getSystem())) {
					if (addFinalTemp > maxCool) {
						addFinalTemp = maxCool;
					}
				}
				// Both units write the same integer text; only the clamp limits differ.
				if (mSharePreferenceUtil.isTempUnit()) {
					setToTemperatureValue.setText(addFinalTemp + "");
				} else {
					setToTemperatureValue.setText(addFinalTemp + "");
				}
				handleTempTimer();
				System.out.println("addTem--->" + addFinalTemp);
				break;
			case SUB:
				isChange = true;
				mCountIsUpdate = 0;
				// Minima per unit: in ℃, heat 7 and cool 18; otherwise 45 and 64.
				int minHeat = 7;
				int minCool = 18;
				if (!mSharePreferenceUtil.isTempUnit()) {
					minHeat = 45;
					minCool = 64;
				}
				/** 点击一次减一度判断自动变化正负 */
				double subTemp = Double.parseDouble(setToTemperatureValue
						.getText().toString());
				// Subtracts 1 and truncates: "22.5" becomes 21.5 and then 21.
				BigDecimal dSubTemp = new BigDecimal(subTemp);
				BigDecimal downStep = new BigDecimal(1d);
				int subFinalTemp = dSubTemp.subtract(downStep).intValue();
				if ("heat".equals(mWa201ParameterBean
						.getSystem())) {
					if (subFinalTemp < minHeat) {
						subFinalTemp = minHeat;
					}
				} else if ("cool"
						.equals(mWa201ParameterBean.getSystem())) {
					if (subFinalTemp < minCool) {
						subFinalTemp = minCool;
					}
				}
				if (mSharePreferenceUtil.isTempUnit()) {
					setToTemperatureValue.setText(subFinalTemp + "");
				} else {
					setToTemperatureValue.setText(subFinalTemp + "");
				}
				handleTempTimer();
				System.out.println("subTem--->" + subFinalTemp);
				break;
			case SET:
				// Commits the debounced text. Outside ℃ it is first turned into a value through
				// LevelConverter.toValue. It is then written as the heat or cool setpoint, keeping
				// a 2-degree gap: heat 25 with cool 26 raises cool to 27, and cool 20 with heat 19
				// lowers heat to 18.
				double temp = Double.parseDouble(setToTemperatureValue
						.getText().toString());
				if (!mSharePreferenceUtil.isTempUnit())
					temp = LevelConverter.toValue((int) temp);
				if ("heat".equals(mWa201ParameterBean
						.getSystem())) {
					mWa201ParameterBean.setHeatTemper(temp);
					if (mWa201ParameterBean.getCoolTemper() - temp < 2) {
						mWa201ParameterBean.setCoolTemper(temp + 2);
					}
				} else if ("cool"
						.equals(mWa201ParameterBean.getSystem())) {
					mWa201ParameterBean.setCoolTemper(temp);
					if (temp - mWa201ParameterBean.getHeatTemper() < 2) {
						mWa201ParameterBean.setHeatTemper(temp - 2);
					}
				}
				showMyDialog5s();
				mowonsdkutil.setTemperature(mDeviceInfoBean,
						mWa201ParameterBean.getHeatTemper(),
						mWa201ParameterBean.getCoolTemper());
				break;
			// Codes posted by getMessage: 1098 and 50001 redraw; 1012 redraws, shows a success
			// toast and clears isTouch; 10066 shows a failure toast; 10075, 10090, 10091 and 40016
			// only clear isTouch.
			case 1098:
				initData();
				break;
			case 1012:
				initData();
				ToastUtils.showToast(getContext(), R.string.edit_success);
				resetStatus();
				break;
			case 10066:
				ToastUtils.showToast(getContext(), R.string.edit_fail);
				resetStatus();
				break;
			case 10075:
				resetStatus();
				break;
			case 10090:
				resetStatus();
				break;
			case 10091:
				resetStatus();
				break;
			case 40016:
				resetStatus();
				break;
			case 50001:
				initData();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Debounce for setpoint edits. Each call cancels any pending timer and task and schedules a
	 * new one 500 ms out, so only the last of a burst of ADD or SUB messages leads to a single
	 * SET. Synchronizing on the activity keeps a call and a firing task from interleaving.
	 */
	public void handleTempTimer() {
		synchronized (this) {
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
					synchronized (AirConditionActivity.this) {
						// TimerTask.cancel does not stop a run that has already begun, so a task
						// replaced by a newer call sees that it is stale here and exits without
						// posting SET.
						if (mTempTask != this) {
							return;
						}
						mHandler.sendEmptyMessage(SET);
						// The task cancels its own timer so that thread ends, and it sets
						// mTempTimer back to null, which lets initData refresh the current
						// temperature again.
						if (mTempTimer != null) {
							mTempTimer.cancel();
							mTempTimer = null;
						}
					}
				}
			};
			mTempTimer = new Timer();
			mTempTimer.schedule(mTempTask, 500);
		}
	}

	/**
	 * 当temp timer 的任务执行次数大于三 说明温度没有改变
	 * */
	public void isUpdateTemp() {
		// Any earlier counting timer is cancelled first so repeated calls never leave two timers
		// running.
		if (mIsUpdateTimer != null) {
			mIsUpdateTimer.cancel();
			mIsUpdateTimer = null;
		}
		if (mIsUpdateTask != null) {
			mIsUpdateTask.cancel();
			mTempTask = null;
		}
		// Ticks at once and then every 1000 ms. ADD and SUB reset the count to 0, and the tick
		// that takes it to 4 clears isChange, about three to four seconds after the last edit. The
		// count keeps rising afterwards, which is harmless because isChange stays false until the
		// next edit.
		mIsUpdateTask = new TimerTask() {
			@Override
			public void run() {
				mCountIsUpdate++;
				if (mCountIsUpdate > 3) {
					isChange = false;
				}
			}
		};
		mIsUpdateTimer = new Timer();
		mIsUpdateTimer.schedule(mIsUpdateTask, 0, 1000);

	}

	/**
	 * 彻底停止 isUpdateTemp 任务
	 * */
	public void isUpdateTempClose() {
		// Stops the counting timer; isChange keeps whatever value it had at that moment.
		if (mIsUpdateTimer != null) {
			mIsUpdateTimer.cancel();
			mIsUpdateTimer = null;
		}
		if (mIsUpdateTask != null) {
			mIsUpdateTask.cancel();
			mTempTask = null;
		}
	}

	/**
	 * 每5分钟 更新当前状态
	 * */
	public void isUpdateStatus() {
		if (mUpdateStatusTimer != null) {
			mUpdateStatusTimer.cancel();
			mUpdateStatusTimer = null;
		}
		if (mUpdateStatusTask != null) {
			mUpdateStatusTask.cancel();
			mUpdateStatusTask = null;
		}
		// The task runs on the Timer thread and skips the query when no device is loaded.
		mUpdateStatusTask = new TimerTask() {
			@Override
			public void run() {
				if (mDeviceInfoBean != null) {
					mowonsdkutil.queryDeviceStatus(mDeviceInfoBean, 1);
				}
			}
		};
		mUpdateStatusTimer = new Timer();
		// First query after 5 * 60000 = 300000 ms, then every 300000 ms, with the same argument 1
		// as onResume.
		mUpdateStatusTimer.schedule(mUpdateStatusTask, 5 * 60000, 5 * 60000);

	}

	/**
	 * 彻底停止 mUpdateStatusTask 任务
	 * */
	public void isUpdateStatusClose() {
		// Stops the periodic status query; the back button and onDestroy both call it, and calling
		// it twice is harmless.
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
     * 恢复按钮状态
     */
    public void resetStatus(){
    	// Clears isTouch so that the next press must pass the limit checks in onTouch again.
    	isTouch = false;
    }

	/**
	 * Replies of this form are ignored on this screen.
	 */
	@Override
	public void getMessage(ResponseBean responseBean) {

	}

	/**
	 * Dispatches device replies by command code after the base class has seen them; a null bean is
	 * dropped. UI work is mostly posted to mHandler or done through initData, and stored state is
	 * written before initData reloads it.
	 */
	@Override
	public void getMessage(int command, BaseBean baseBean) {
		super.getMessage(command, baseBean);
		if (baseBean == null)
			return;
		switch (command) {
		// Rename reply: clears isTouch and re-allows a rename, then posts 1012 or 10066 so that
		// the toast and redraw run on the handler's looper.
		case 1012:
			resetStatus();
			isUpdate = false;
			if (baseBean.isResult()) {
				mHandler.sendEmptyMessage(1012);
			} else {
				mHandler.sendEmptyMessage(10066);
			}
			break;
		// A successful LoginBean result re-runs onResume, which re-queries the device and shows
		// the dialog.
		case 1017:
			if (((LoginBean) baseBean).isResult()) {
				onResume();
			}
			break;
		// Ends both a hold and an edit in progress, so the next refresh may overwrite the setpoint
		// text.
		case 40016:
			isTouch = false;
			isChange = false;
			break;
		// Parameters are stored through DeviceManager2 before initData, because initData reloads
		// from the database.
		case 50001:
			disMissMyDialog();
			Wa201ParameterBean wa201ParameterBean = (Wa201ParameterBean) baseBean;
			DeviceManager2.getInstance().updateWa201Parameter(wa201ParameterBean, getContext());
			initData();
			break;
		case 1009:
		case 50006:
			EPListBean epList = (EPListBean) baseBean;
			// The endpoint list is synced before the lookup. If the device is missing or not
			// linked, every screen except the main one is closed. initData runs afterwards unless
			// the device is missing.
			DeviceManager2.getInstance().syncDevices(getContext(), epList.getEpList());
			DeviceInfoBean bean = DeviceInfoDao.getInstance(this).findWa201Device(
					ieee, ep);
			if (null == bean) {
				ToastUtils.showToast(this, getString(R.string.device_deleted));
				AppManager.getInstance().finishOthersExceptMain();
				break;
			} else {
				if (!bean.isLinkStatus()) {
					ToastUtils.showToast(this,
							getString(R.string.device_disconnected));
					AppManager.getInstance().finishOthersExceptMain();
				}
			}
			initData();
			break;
			// Status reply. When getCache() is 129, only a new query with argument 0 is sent.
			// Otherwise isTouch and the dialog are cleared for any endpoint, but the bean is
			// stored and redrawn (posting 1098) only for this ieee and ep; a failed result for
			// this endpoint posts 10075.
			case 1098:
				Wa201ParameterBean wa201ParameterBeanCTemp = (Wa201ParameterBean) baseBean;
				// 缓存数据直接查询状态
				if (wa201ParameterBeanCTemp.getCache() == 129) {
					mowonsdkutil.queryDeviceStatus(mDeviceInfoBean, 0);
					break;
				}
				resetStatus();
				super.disMissMyDialog();
				if (wa201ParameterBeanCTemp.getIeee().equals(
						mDeviceInfoBean.getIeee())
						&& wa201ParameterBeanCTemp.getEp() == mDeviceInfoBean
								.getEp()) {
					if (wa201ParameterBeanCTemp.isResult()) {
						mDeviceInfoBean.setDeviceParameter(wa201ParameterBeanCTemp);
						DeviceManager2.getInstance().updateWa201Parameter(wa201ParameterBeanCTemp, getContext());
						mHandler.sendEmptyMessage(1098);
					} else {
						mHandler.sendEmptyMessage(10075);
					}
				}
				break;
			case 1099:
				disMissMyDialog();
				// Setpoint reply: when neither value equals 255.0, both are written into the
				// current parameter bean (or a new one), saved and redrawn. Otherwise the result
				// flag picks 50001 (redraw) or 10091 (clear isTouch).
				WA201SetupTempBean bean1 = (WA201SetupTempBean) baseBean;
				if (bean1.gethTemp() != 255.0 &&
						bean1.getcTemp() != 255.0) {
					Wa201ParameterBean wa201ParameterBean1 = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (wa201ParameterBean1 == null)
						wa201ParameterBean1 = new Wa201ParameterBean();
					wa201ParameterBean1.setHeatTemper(bean1.gethTemp());
					wa201ParameterBean1.setCoolTemper(bean1.getcTemp());
					mDeviceInfoBean.setDeviceParameter(wa201ParameterBean1);
					DeviceInfoDao.getInstance(this).saveWa201Device(mDeviceInfoBean);
					mHandler.sendEmptyMessage(50014);
					initData();
				} else {
					if(baseBean.isResult())mHandler.sendEmptyMessage(50001);
					else mHandler.sendEmptyMessage(10091);
				}
				break;
			case 1100:
				disMissMyDialog();
				// Mode reply: a non-null mode is stored and redrawn. Otherwise the current bean is
				// saved unchanged, and the result flag picks 50001 or 10091.
				WA201SetupSystemModeBean bean2 = (WA201SetupSystemModeBean) baseBean;
				if(bean2.getMode()!=null){
					Wa201ParameterBean wa201ParameterBean2 = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (wa201ParameterBean2 == null){
						wa201ParameterBean2 = new Wa201ParameterBean();
					}
					wa201ParameterBean2.setSystem(bean2.getMode());
					mDeviceInfoBean.setDeviceParameter(wa201ParameterBean2);
					DeviceInfoDao deviceInfoDao2 = DeviceInfoDao.getInstance(this);
					deviceInfoDao2.openDatabase();
					deviceInfoDao2.saveWa201Device(mDeviceInfoBean);
					deviceInfoDao2.closeDatabase();
					mHandler.sendEmptyMessage(50014);
					initData();
				} else {
					mDeviceInfoBean.setDeviceParameter(mDeviceInfoBean.getDeviceParameter());
					DeviceInfoDao.getInstance(this).saveWa201Device(mDeviceInfoBean);
					if((baseBean.isResult())){
						mHandler.sendEmptyMessage(50001);
					} else {
						mHandler.sendEmptyMessage(10091);
					}
				}
				break;
			case 1101:
				disMissMyDialog();
				// Fan power reply: a non-null air-flow value becomes the stored power and is
				// redrawn; otherwise it is handled like the other setup replies.
				WA201SetupPowerBean bean3 = (WA201SetupPowerBean) baseBean;
				if(bean3.getAirFlow()!=null){
					Wa201ParameterBean wa201ParameterBean3 = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (wa201ParameterBean3 == null)
						wa201ParameterBean3 = new Wa201ParameterBean();
					wa201ParameterBean3.setPower(bean3.getAirFlow());

					mDeviceInfoBean.setDeviceParameter(wa201ParameterBean3);
					DeviceInfoDao.getInstance(this).saveWa201Device(mDeviceInfoBean);
					mHandler.sendEmptyMessage(50014);
					initData();
				} else {
					if(baseBean.isResult())mHandler.sendEmptyMessage(50001);
					else mHandler.sendEmptyMessage(10091);
				}
				break;
			default:
				break;
		}
	}

}
