/*
 * Runs the control screen for one thermostat device. It shows the device's cached parameter bean
 * and lets the user change hold mode, system mode, fan mode and the heat and cool set points,
 * sending each change through the DeviceManager3 helper. Responses and device reports arrive in
 * getMessage under numeric codes; they update local fields or the stored DeviceInfoBean, and most
 * are passed to mHandler so that initData redraws on the main thread. Each refresh starts in
 * onResume with a parameter query, which chains schedule-name, system-mode and temperature-limit
 * queries before the final redraw. Arrow presses change the set-point text at once, and a 500 ms
 * debounce timer later sends a single SET message. Three more timers expire the edit guard, poll
 * status every five minutes and poll away temperatures every 30 seconds.
 */
package com.app.owon.hvac.activity;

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
import owon.sdk.entity.PCT503QueryAwayTempBean;
import owon.sdk.entity.PCT503QueryScheduleColumnNameBean;
import owon.sdk.entity.PCT503QuerySystemModeBean;
import owon.sdk.entity.PCT503QueryTempLimitBean;
import owon.sdk.entity.PCT503SetupFanModeBean;
import owon.sdk.entity.PCT503SetupHoldModeBean;
import owon.sdk.entity.PCT503SetupSystemModeBean;
import owon.sdk.entity.PCT503SetupTempLimitBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * The activity is its own click and focus listener, so onClick and onFocusChange tell their
 * sources apart by view id.
 */
public class Thermostat503Activity extends BaseActionBarActivity implements View.OnClickListener,View.OnFocusChangeListener, View.OnTouchListener  {
	private TextView modePopFllowing, modePopHold, modePopAway;
	private TextView systemPopHeat, systemPopCool, systemPopOff,systemPopEmergency_heat,systemPopAuto;
	private TextView fanPopAuto, fanPopCircle, fanPopOpen;
	private ImageView upArrow, downArrow;
	private View modeBtn,btnHold, systemBtn, fanBtn, modeDrop, systemDrop, fanDrop, modeArrow, systemArrow, fanArrow,
			heatingIcon, coolingIcon, fanIcon,ovalBackGround,ovalBackGround_left;
	private TextView modeIntent, systemIntent, fanIntent,temperatureValue,mHumidity,temperatureValueUnit,setToTextView,setToTextView_left;
	/**
	 * The right value is the only set point in heat, cool and emergency-heat modes. The left value
	 * is shown only when initAnimation is called with AUTO, which happens in auto mode and in away
	 * mode.
	 */
	private SetToTextView setToTemperatureValue,setToTemperatureValue_left;
	private View system_droplayout,tempcontrol_left;
	private View awaysettingBtn,scheduleBtnl;
	private View divideline1,divideline2,divideline3;
	private DeviceInfoBean mDeviceInfoBean;
	private Pct503ParameterBean mPct503ParameterBean;
	private PrefsStore mSharePreferenceUtil;
	private TextView mTitleTextView;
	/**
	 * These are mHandler message codes. The debounce timer posts SET, and the four arrow buttons
	 * post ADD, SUB, ADD_LEFT and SUB_LEFT.
	 */
	private static final int SET = 33;
	private static final int SUB = 22;
	private static final int ADD = 11;
	private static final int SUB_LEFT = 55;
	private static final int ADD_LEFT = 44;
	/**
	 * These are display states passed to setCurrentState and initAnimation. They are not the
	 * device's system-mode codes, which this class reads as 0 off, 1 auto, 3 cool, 4 heat and 5
	 * emergency heat.
	 */
	public static final int COOLING = 0;
	public static final int HEATING = 1;
	public static final int OFF = 2;
	public static final int EMERGENCY_HEAT = 3;
	public static final int AUTO = 4;	
	private AnimationDrawable upAnimation,downAnimation;
	private AnimationDrawable upAnimation_left,downAnimation_left;
	/**
	 * These defaults stay in use until a 1083 response replaces them, so the system drop-down
	 * lists every mode, emergency heat included, until the device reports otherwise.
	 */
	private int sysTypeCfg=16;
	private int ctrlSeqOfOper=5;
	/**
	 * Limits are in hundredths of a degree, the same unit as the parameter bean's set points. The
	 * arrow handlers turn them into whole degrees with integer division, so 3000 becomes 30.
	 */
	private int maxHeat=3000;
	private int minHeat=700;
	private int maxCool=3300;
	private int minCool=1600;
	/**
	 * Dead band in tenths of a degree. SET multiplies it by 10 to compare it with hundredths, and
	 * the arrow handlers divide it by 10.0 for degrees. The default 20 becomes a 200 hundredths
	 * gap, which is 2.0 degrees.
	 */
	private int deadBand=20;
	/**
	 * Away set points in hundredths. They are overwritten by each successful 1085 response and
	 * displayed by initData only when occupancy is 0.
	 */
	private int awayHeat=2000;
	private int awayCool=3000;
	/**
	 * Set false by a 1094 response when the schedule column name is the fixed all-F string. It
	 * disables the follow-schedule choice in the mode drop-down.
	 */
	private boolean hasschedule=true;
	/**
	 * This mirrors the title view's focus, so that initData does not overwrite the action-bar
	 * title while the user is typing a new name.
	 */
	private boolean hasFocus = false;
	/**
	 * Records which arrow pair was pressed last. SET uses it in auto mode to decide which set
	 * point moves to keep the dead band.
	 */
	private boolean chooseleft = false;
	private ImageView upArrow_left,downArrow_left;
	private TimerTask mIsUpdateTask;
	private Timer mIsUpdateTimer;
	/**
	 * Seconds since the last arrow press. Every arrow handler resets it to 0, and isUpdateTemp's
	 * one-second task increments it.
	 */
	private int mCountIsUpdate = 0;
	private TimerTask mUpdateStatusTask;
	private Timer mUpdateStatusTimer;
	private long startTime = 0;
	private long endTime = 0;
	private long moveTime = 0;
	private int sub = 0;
	private int add = 0;
	private boolean isTouch = false;
	/**
	 * While true, initData leaves the set-point text alone so that a device report cannot
	 * overwrite a value the user is still adjusting.
	 */
	private boolean isChange = false;
	/**
	 * Non-null while a debounced SET is pending. initData also skips redrawing the current
	 * temperature during that window.
	 */
	private Timer mTempTimer;
	private TimerTask mTempTask;
	private boolean sendLoadingFlag=true;
	private boolean sendLoadingFlag1=true;
	private boolean sendLoadingFlag2=true;
	private boolean sendLoadingFlag3=true;
	/**
	 * Guards against sending a second rename while one is in flight. It is cleared when the 1012
	 * rename response arrives.
	 */
	private boolean isUpdate=false;
	/**
	 * Created in onResume and cancelled in onStop, so away temperatures are polled only while the
	 * screen is visible.
	 */
	private Timer mAwayTimer;
	@Override
	public View setMainContainer() {
		mowonsdkutil=new DeviceManager3(this);
		mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
		mMainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hvac_thermostat_503, null);
		mDeviceInfoBean = (DeviceInfoBean)getIntent().getSerializableExtra("divice_info");
		return mMainView;
	}
	private ViewGroup mMainView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initButton();
		if (mDeviceInfoBean != null) {
			// A bean passed without parameters is replaced by the stored copy for the same ieee
			// and endpoint. initData would otherwise read parameters that are missing.
			if (mDeviceInfoBean.getDeviceParameter() == null) {
				DeviceInfoDao dao = DeviceInfoDao.getInstance(this);
				dao.openDatabase();
				mDeviceInfoBean = dao.queryDevice(mDeviceInfoBean.getIeee(),
						mDeviceInfoBean.getEp());
				dao.closeDatabase();
			}
			initData();
		}
		initDialog();
		isUpdateTemp();
		isUpdateStatus();
	}
	
	@Override
	protected void onResume() {
		if(mDeviceInfoBean!=null){
			mowonsdkutil.queryPct503Parameter(mDeviceInfoBean, 1);
			initAwayTimer();
		}
		super.showMyDialog();
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		cancleAwayTimer();
	}
	@Override
	protected void onDestroy() {
		isUpdateTempClose();
		isUpdateStatusClose();
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			getTitleText().clearFocus();
			getTitleText().setFocusable(false);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
			LogUtils.logValue(this, imm.isActive());

			if (modeDrop.getVisibility() == View.VISIBLE
					|| systemDrop.getVisibility() == View.VISIBLE
					|| fanDrop.getVisibility() == View.VISIBLE) {
				dismissAllPop();
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public void getMessage(ResponseBean bean) {

	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_iv:
			// Stops both timers before finishing so their tasks cannot fire against a closing
			// activity.
			isUpdateTempClose();
			isUpdateStatusClose();
			finish();
			break;
		case R.id.thermostat_mode_container:
			// Each container toggles its own drop-down, and changeSelect closes the other two when
			// it opens one.
			if (modeDrop.getVisibility() == View.GONE) {
				changeSelect(v.getId(), true);
			} else {
				changeSelect(v.getId(), false);
			}
			break;
		case R.id.thermostat_awaysetting_btn:
			dismissAllPop();
			intent = new Intent(getContext(), AwaySettingActivity.class);
			Bundle bundle_1 = new Bundle();
			bundle_1.putSerializable("divice_info", mDeviceInfoBean);
			// mPct503ParameterBean must already be set, by initData or changeSelect, before this
			// button can be used.
			bundle_1.putInt("dispalyMode", mPct503ParameterBean.getDisplayMode());
			// Passes the dead band in degrees; the default 20 becomes 2.0.
			bundle_1.putDouble("deadband", deadBand/10.0);
			intent.putExtras(bundle_1);
			startActivity(intent);
			break;
		case R.id.thermostat_schedule_btn:
			dismissAllPop();
			intent = new Intent(getContext(), ScheduleActivity.class);
			Bundle bundle_2 = new Bundle();
			bundle_2.putSerializable("divice_info", mDeviceInfoBean);
			bundle_2.putDouble("deadband", deadBand/10.0);
			intent.putExtras(bundle_2);
			startActivity(intent);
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
			// Nothing is sent when the cached state has system mode 0 and occupancy 1.
			if(mPct503ParameterBean.getMode()==0&&mPct503ParameterBean.getOccupancy()==1){
				return;
			}
			mowonsdkutil.setupHoldMode(mDeviceInfoBean, 1, 0, 0);
			showMyDialog5s();
			break;
		case R.id.thermostat_pop_mode_hold:
			dismissAllPop();
			// Hold with duration 65535 is the combination initData labels text_fhold. The request
			// is skipped only when mode is 1 and that duration is already set.
			if(mPct503ParameterBean.getMode()==1){
				if(mPct503ParameterBean.getHoldDuration()==65535){
					return;
				}
			}
			showMyDialog5s();
			mowonsdkutil.setupHoldMode(mDeviceInfoBean, 1, 1, 65535);
			break;
		case R.id.thermostat_pop_mode_away:
			dismissAllPop();
			// Away is sent as all-zero hold arguments and only when occupancy is not already 0,
			// which initData treats as away.
			if (mPct503ParameterBean.getOccupancy()!=0) {
				showMyDialog5s();
				mowonsdkutil.setupHoldMode(mDeviceInfoBean, 0, 0, 0);
			}
			break;
		// Codes sent here match the labels in initData: 4 heat, 3 cool, 0 off, 5 emergency heat
		// and 1 auto.
		case R.id.thermostat_pop_system_heat:
			dismissAllPop();
			if (mPct503ParameterBean.getMode() != 4) {
				showMyDialog5s();
				mowonsdkutil.setupSystemMode(mDeviceInfoBean, 4);
			}

			break;
		case R.id.thermostat_pop_system_cool:
			dismissAllPop();
			if (mPct503ParameterBean.getMode() != 3) {
				showMyDialog5s();
				mowonsdkutil.setupSystemMode(mDeviceInfoBean, 3);
			}
			break;
		case R.id.thermostat_pop_system_off:
			dismissAllPop();
			if (mPct503ParameterBean.getMode() != 0) {
				showMyDialog5s();
				mowonsdkutil.setupSystemMode(mDeviceInfoBean, 0);
			}
			break;
		case R.id.thermostat_pop_system_emergency_heat:
			dismissAllPop();
			if (mPct503ParameterBean.getMode() != 5) {
				showMyDialog5s();
				mowonsdkutil.setupSystemMode(mDeviceInfoBean, 5);
			}
			break;	
		case R.id.thermostat_pop_system_atuo:
			dismissAllPop();
			if (mPct503ParameterBean.getMode() != 1) {
				showMyDialog5s();
				mowonsdkutil.setupSystemMode(mDeviceInfoBean, 1);
			}
			break;	
		// Fan codes match initData's labels: 6 auto, 5 circle and 4 on.
		case R.id.thermostat_pop_fan_auto:
			dismissAllPop();
			if (mPct503ParameterBean.getFanMode() != 6) {
				showMyDialog5s();
				mowonsdkutil.setupFanMode(mDeviceInfoBean, 6);
			}
			break;
		case R.id.thermostat_pop_fan_circle:
			dismissAllPop();
			if (mPct503ParameterBean.getFanMode() != 5) {
				showMyDialog5s();
				mowonsdkutil.setupFanMode(mDeviceInfoBean, 5);
			}
			break;
		case R.id.thermostat_pop_fan_on:
			dismissAllPop();
			if (mPct503ParameterBean.getFanMode() != 4) {
				showMyDialog5s();
				mowonsdkutil.setupFanMode(mDeviceInfoBean, 4);
			}
			break;
		// chooseleft is set before the message is posted, because SET reads it later, after the
		// debounce delay.
		case R.id.thermostat_animation_up_left:
			chooseleft = true;
			dismissAllPop();
			mHandler.sendEmptyMessage(ADD_LEFT);
			break;
		case R.id.thermostat_animation_down_left:
			chooseleft = true;
			dismissAllPop();
			mHandler.sendEmptyMessage(SUB_LEFT);
			break;
		case R.id.thermostat_animation_up:
			chooseleft = false;
			dismissAllPop();
			mHandler.sendEmptyMessage(ADD);
			break;
		case R.id.thermostat_animation_down:
			chooseleft = false;
			dismissAllPop();
			mHandler.sendEmptyMessage(SUB);
			break;
		default:
			break;
		}
	}
	@Override
	public void getMessage(int what, BaseBean obj) {
		super.getMessage(what, obj);
		if (obj != null) {
			Pct503ParameterBean pct503ParameterBean = null;
			switch (what) {
			// The rename finished either way, so isUpdate is cleared before the result decides
			// between a success refresh and a failure toast.
			case 1012:
				isUpdate=false;
				if (obj.isResult()) {
					mHandler.sendEmptyMessage(1012);
				}else {
					mHandler.sendEmptyMessage(10066);
				}
				break;

			// A parameter reply with a cache flag of 0x81 triggers a second query with argument 0,
			// and the reply is not used. Replies for other devices are ignored, because the SDK
			// callback is shared.
			case 1082:
                pct503ParameterBean = (Pct503ParameterBean) obj;
                if (pct503ParameterBean.getCache() == 0x81) {
                    mowonsdkutil.queryPct503Parameter(mDeviceInfoBean, 0);
                    return;
                }
				if (pct503ParameterBean == null || pct503ParameterBean.getIeee() == null) {
					return;
				}
				if (!pct503ParameterBean.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    return;
                }
				// On success the parameters are stored on the bean, and handler code 1082
				// continues the chain with the schedule-name query. In away state the away
				// temperatures are fetched as well.
				if (pct503ParameterBean.isResult()) {
					mDeviceInfoBean.setDeviceParameter(pct503ParameterBean);
					mHandler.sendEmptyMessage(1082);
					if (pct503ParameterBean.getOccupancy() == 0) {
						mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
						showMyDialog();
					}
				} else {
					ToastUtils.showToast(getContext(), R.string.query_fail);
				}			
				break;
			// Device-list updates are synced into storage and then checked for this device. If it
			// was removed or went offline, every activity except the main one is finished, and
			// initData still runs on the current data.
			case 1009:
			case 50006:

				Log.e("tester", "memeda updateeplist "+what+" size="+((EPListBean) obj).getEpList().size());
				DeviceManager2.getInstance().syncDevices(getContext(),((EPListBean)obj).getEpList());
				DeviceInfoDao deviceInfoDao_ = DeviceInfoDao.getInstance(this);
				DeviceInfoBean device = deviceInfoDao_.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
				if (device == null) {
					ToastUtils.showToast(this,getString(R.string.device_deleted));
					AppManager.getInstance().finishOthersExceptMain();
				}else if (!device.isLinkStatus()) {
					ToastUtils.showToast(this,getString(R.string.device_disconnected));
					AppManager.getInstance().finishOthersExceptMain();
				}
				initData();
				break;
			// Pushed parameter reports are saved for every device before the ieee filter. The
			// screen reloads from storage only when the report is for this device.
			case 50014:
				
				pct503ParameterBean = (Pct503ParameterBean) obj;
				if (pct503ParameterBean == null) {
					return;
				}
				DeviceManager2.getInstance().updatePct503Parameter(pct503ParameterBean, getContext());
				if (!pct503ParameterBean.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    return;
                }
				DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
				deviceInfoDao.openDatabase();

				mDeviceInfoBean = deviceInfoDao.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
				deviceInfoDao.closeDatabase();
				mHandler.sendEmptyMessage(50014);
				// Occupancy 0 means away, so the away set points shown by initData are refreshed
				// too.
				if (pct503ParameterBean.getOccupancy() == 0) {
					mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
				}
				super.disMissMyDialog();
				break;
			// A successful reply replaces awayCool and awayHeat in hundredths, and initData
			// displays them as degrees.
			case 1085:
				disMissMyDialog();	
				if (obj.isResult()) {
					PCT503QueryAwayTempBean temBean = (PCT503QueryAwayTempBean) obj;
					awayCool=temBean.getAwayCool();
					awayHeat=temBean.getAwayHeat();
					initData();
				}								
				break;
			// A value of 0xFF in any of the three fields means the reply carries no usable state.
			// The cache is then left alone and only the failure toast can show.
			case 1088:
				PCT503SetupHoldModeBean setupHoldModeBean = (PCT503SetupHoldModeBean) obj;
				if (setupHoldModeBean.getOccupancy() != 0xFF && setupHoldModeBean.getHoldDuration() != 0xFF
						& setupHoldModeBean.getHold() != 0xFF) {
					super.disMissMyDialog();
					Pct503ParameterBean pct503Parameter = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (pct503Parameter == null) {
						pct503Parameter = new Pct503ParameterBean();
					}
					pct503Parameter.setHoldDuration(setupHoldModeBean.getHoldDuration());
					pct503Parameter.setHold(setupHoldModeBean.getHold());
					pct503Parameter.setOccupancy(setupHoldModeBean.getOccupancy());
					mDeviceInfoBean.setDeviceParameter(pct503Parameter);					
					DeviceInfoDao deviceInfoDao2 = DeviceInfoDao.getInstance(this);
					// The bean is re-read from storage before handler code 50014 triggers
					// initData, which itself reloads it again.
					mDeviceInfoBean = deviceInfoDao2.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50014);
				}

				super.disMissMyDialog();
				if (!setupHoldModeBean.isResult()) {
					ToastUtils.showToast(getContext(), R.string.setup_fail);
				}				
				break;
			// The schedule name is compared with the fixed all-F string. Equal means no schedule,
			// and the follow-schedule choice is then disabled.
			case 1094:
				disMissMyDialog();	
				if (obj.isResult()) {
					PCT503QueryScheduleColumnNameBean nameBean = (PCT503QueryScheduleColumnNameBean) obj;
	                if (nameBean.getColumnname().equals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF")) {
	                    hasschedule = false;
	                } else {
	                    hasschedule = true;
	                }
				}
				// The chain continues to the system-mode query even when the schedule-name query
				// failed, in which case hasschedule keeps its previous value.
				mowonsdkutil.querySystemMode(mDeviceInfoBean);
				break;
			// 0xFF means no mode was reported. Otherwise the cache takes the new mode, and handler
			// code 50014 redraws the screen.
			case 1089:
				PCT503SetupSystemModeBean setupSystemModeBean = (PCT503SetupSystemModeBean) obj;
				if (setupSystemModeBean.getMode() != 0xFF) {
					super.disMissMyDialog();
					Pct503ParameterBean pct503Parameter = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (pct503Parameter == null) {
						pct503Parameter = new Pct503ParameterBean();
					}
					if (setupSystemModeBean.getMode() != 0xFF) {
						pct503Parameter.setMode(setupSystemModeBean.getMode());
					}
					mDeviceInfoBean.setDeviceParameter(pct503Parameter);					
					DeviceInfoDao deviceInfoDao2 = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = deviceInfoDao2.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50014);
				}

				disMissMyDialog();
				if (setupSystemModeBean.isResult()) {
					mHandler.sendEmptyMessage(1089);
				} else {
					ToastUtils.showToast(getContext(), R.string.setup_fail);
				}
				break;
			// Both the heat and the cool set point must be present, that is not 0xFF, before the
			// cache is updated.
			case 1090:
				PCT503SetupTempLimitBean setupTempLimitBean = (PCT503SetupTempLimitBean) obj;
				if (setupTempLimitBean.getcTemp() != 0xFF && setupTempLimitBean.gethTemp() != 0xFF) {
					super.disMissMyDialog();
					Pct503ParameterBean pct503Parameter = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (pct503Parameter == null) {
						pct503Parameter = new Pct503ParameterBean();
					}
					pct503Parameter.setHeatTemper(setupTempLimitBean.gethTemp());
					pct503Parameter.setCoolTemper(setupTempLimitBean.getcTemp());
					mDeviceInfoBean.setDeviceParameter(pct503Parameter);					
					DeviceInfoDao deviceInfoDao2 = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = deviceInfoDao2.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50014);
				}

				super.disMissMyDialog();
				if (!setupTempLimitBean.isResult()) {
					ToastUtils.showToast(getContext(), R.string.setup_fail);
				}	

				break;
			// Reply to a fan-mode change; 0xFF means no fan mode was reported.
			case 1091:
				PCT503SetupFanModeBean setFanModeBean = (PCT503SetupFanModeBean) obj;
				if (setFanModeBean.getFanMode() != 0xFF) {
					super.disMissMyDialog();
					Pct503ParameterBean pct503Parameter = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
					if (pct503Parameter == null) {
						pct503Parameter = new Pct503ParameterBean();
					}
					pct503Parameter.setFanMode(setFanModeBean.getFanMode());
					mDeviceInfoBean.setDeviceParameter(pct503Parameter);					
					DeviceInfoDao deviceInfoDao2 = DeviceInfoDao.getInstance(this);
					mDeviceInfoBean = deviceInfoDao2.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					mHandler.sendEmptyMessage(50014);
				}

				super.disMissMyDialog();
				if (!setFanModeBean.isResult()) {
					ToastUtils.showToast(getContext(), R.string.setup_fail);
				}	
				break;
			// After a successful login the resume steps run again, which repeats the parameter
			// query and restarts the away timer.
			case 1017:
				LoginBean loginBean=(LoginBean) obj;
				if (loginBean.isResult()) {
					onResume();
				}						
				break;
			// On success the limits and dead band are replaced; on failure the defaults or earlier
			// values remain. initData runs in both cases, ending the refresh chain.
			case 1084:
				super.disMissMyDialog();
				PCT503QueryTempLimitBean temLimitBean = (PCT503QueryTempLimitBean) obj;
				if (obj.isResult()) {
					maxHeat=temLimitBean.getMaxHeat();
					minHeat=temLimitBean.getMinHeat();
					maxCool=temLimitBean.getMaxCool();
					minCool=temLimitBean.getMinCool();
					deadBand=temLimitBean.getDeadBand();
				}
				initData();
				break;
			// On success the chain continues to the temperature-limit query. On failure it ends
			// here with a redraw, keeping the earlier configuration values.
			case 1083:
				PCT503QuerySystemModeBean systemModeBean = (PCT503QuerySystemModeBean) obj;
				if (obj.isResult()) {
					sysTypeCfg=systemModeBean.getSysTypeCfg();
					ctrlSeqOfOper=systemModeBean.getCtrlSeqOfOper();
					mowonsdkutil.queryTempLimit(mDeviceInfoBean);
				}else {
					super.disMissMyDialog();
					initData();
				}				
				break;
			default:
				break;
			}
		
		}
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (view.getId() == R.id.title_tv) {
			hasFocus = focused;
			String text = mTitleTextView.getText().toString();
			if (!focused && !text.equals(mDeviceInfoBean.getName())) {
				if (!text.equals("")) {
					if (!isUpdate) {
						isUpdate=true;
						mowonsdkutil.setDeviceName(mDeviceInfoBean, mTitleTextView.getText().toString());
					}
				}else {
					mTitleTextView.setHint(mDeviceInfoBean.getName());
				}
			}else {
				if (!isUpdate) {
					mTitleTextView.setHint(mDeviceInfoBean.getName());
				}
			}
		}
	}
	/**
	 * Registers this activity for every tappable view. findView must already have run, or these
	 * fields are null.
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
		systemPopEmergency_heat.setOnClickListener(this);
		systemPopAuto.setOnClickListener(this);
		fanPopAuto.setOnClickListener(this);
		fanPopCircle.setOnClickListener(this);
		fanPopOpen.setOnClickListener(this);
		upArrow.setOnClickListener(this);
		downArrow.setOnClickListener(this);
		upArrow_left.setOnClickListener(this);
		downArrow_left.setOnClickListener(this);
		awaysettingBtn.setOnClickListener(this);
		scheduleBtnl.setOnClickListener(this);
		findViewById(R.id.left_iv).setOnClickListener(this);
	}

	private void initDialog() {
	}
	/**
	 * Binds every view field and sets the title text from mDeviceInfoBean, so that bean must be
	 * non-null on entry.
	 */
	private void findView() {
		modeBtn = this.findViewById(R.id.thermostat_mode_container);
		systemBtn = this.findViewById(R.id.thermostat_system_container);
		fanBtn = this.findViewById(R.id.thermostat_fan_container);
		modeDrop = this.findViewById(R.id.thermostat_mode_drop);
		systemDrop = this.findViewById(R.id.thermostat_system_drop);
		fanDrop = this.findViewById(R.id.thermostat_fan_drop);
		modeArrow = this.findViewById(R.id.thermostat_mode_arrow);
		systemArrow = this.findViewById(R.id.thermostat_system_arrow);
		fanArrow = this.findViewById(R.id.thermostat_fan_arrow);
		heatingIcon = this.findViewById(R.id.thermostat_heating_btn);
		coolingIcon = this.findViewById(R.id.thermostat_cooling_btn);
		fanIcon = this.findViewById(R.id.ththermostat_fan_btn);
		btnHold = this.findViewById(R.id.thermostat_btnhold);
		ovalBackGround= this.findViewById(R.id.thermostat_top_right_center);
		ovalBackGround_left= this.findViewById(R.id.thermostat_top_right_center_left);
		
		modeIntent = (TextView) this.findViewById(R.id.thermostat_mode_intent);
		systemIntent = (TextView) this.findViewById(R.id.thermostat_system_intent);
		fanIntent = (TextView) this.findViewById(R.id.thermostat_fan_intent);
		modePopFllowing = (TextView) this.findViewById(R.id.thermostat_pop_mode_fllowing);
		modePopHold = (TextView) this.findViewById(R.id.thermostat_pop_mode_hold);
		modePopAway = (TextView) this.findViewById(R.id.thermostat_pop_mode_away);
		systemPopHeat = (TextView) this.findViewById(R.id.thermostat_pop_system_heat);
		systemPopCool = (TextView) this.findViewById(R.id.thermostat_pop_system_cool);
		systemPopOff = (TextView) this.findViewById(R.id.thermostat_pop_system_off);
		systemPopEmergency_heat = (TextView) this.findViewById(R.id.thermostat_pop_system_emergency_heat);
		systemPopAuto = (TextView) this.findViewById(R.id.thermostat_pop_system_atuo);
		fanPopAuto = (TextView) this.findViewById(R.id.thermostat_pop_fan_auto);
		fanPopCircle = (TextView) this.findViewById(R.id.thermostat_pop_fan_circle);
		fanPopOpen = (TextView) this.findViewById(R.id.thermostat_pop_fan_on);
		temperatureValue = (TextView) this.findViewById(R.id.thermostat_temperature_value);
		temperatureValueUnit = (TextView) this.findViewById(R.id.thermostat_temperature_value_unit);
		setToTextView = (TextView) this.findViewById(R.id.thermostat_setto_textview);
		setToTextView_left = (TextView) this.findViewById(R.id.thermostat_setto_textview_left);
		setToTemperatureValue = (SetToTextView) this.findViewById(R.id.thermostat_temperature_value_set);
		setToTemperatureValue_left = (SetToTextView) this.findViewById(R.id.thermostat_temperature_value_set_left);
		awaysettingBtn = this.findViewById(R.id.thermostat_awaysetting_btn);
		scheduleBtnl= this.findViewById(R.id.thermostat_schedule_btn);
		divideline1= this.findViewById(R.id.thermostat_pop_system_divideline1);
		divideline2= this.findViewById(R.id.thermostat_pop_system_divideline2);
		divideline3= this.findViewById(R.id.thermostat_pop_system_divideline3);
		system_droplayout=this.findViewById(R.id.thermostat_system_drop_layout);
		upArrow= (ImageView) this.findViewById(R.id.thermostat_animation_up);
		downArrow= (ImageView) this.findViewById(R.id.thermostat_animation_down);
		tempcontrol_left=this.findViewById(R.id.thermostat_tempcontrol_left);
		upArrow_left= (ImageView) this.findViewById(R.id.thermostat_animation_up_left);
		downArrow_left= (ImageView) this.findViewById(R.id.thermostat_animation_down_left);
		mHumidity=(TextView) this.findViewById(R.id.thermostat_humidity_value);
		mTitleTextView = (TextView) findViewById(R.id.title_tv);
		mTitleTextView.setText(mDeviceInfoBean.getName());
	}
	/**
	 * Resets both set-point displays to white with grey ovals and hides the left control. It then
	 * tints and swaps the arrow animations for the given state, tinting only when the running bits
	 * show heating or cooling.
	 */
	private void initAnimation(int deviceState,int running) {
		tempcontrol_left.setVisibility(View.GONE);
		setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.white));
		setToTextView.setTextColor(this.getResources().getColor(R.color.white));
		ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_grey);
		setToTemperatureValue_left.setTextColor(this.getResources().getColor(R.color.white));
		setToTextView_left.setTextColor(this.getResources().getColor(R.color.white));
		ovalBackGround_left.setBackgroundResource(R.drawable.thermostat_oval_grey);
		switch (deviceState) {
		case COOLING://blue
			// Bit 1 or bit 4 of running marks cooling. For example, running 2 tints the display
			// blue, while running 4 (fan only) leaves it white.
			if(((running&2)==2)||((running&16)==16)){
				setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				setToTextView.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);
				temperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			}
			// When animations already exist they are stopped and restarted with the new drawables.
			// On the first call they are started through a posted runnable instead of directly.
			if (upAnimation!=null) {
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
			}else {
				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				// 通过post来启动动画
				downArrow.post(new AnimationStarter());
			}
			break;
		case HEATING://red
			if(((running&1)==1)||((running&8)==8)){
				setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				setToTextView.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);
				temperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			}
			if (upAnimation!=null) {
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
			}else{
				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_red);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_red);
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				// 通过post来启动动画
				downArrow.post(new AnimationStarter());
			}
			break;
		// Off uses the grey arrows and never tints the set-point text.
		case OFF://grey 
			if (upAnimation!=null) {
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
			}else {
				upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
				downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				// 通过post来启动动画
				downArrow.post(new AnimationStarter());
			}
			break;
		case EMERGENCY_HEAT:    //emergencyheat
			if(((running&1)==1)||((running&8)==8)){
				setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				setToTextView.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);
				temperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			}
			if (upAnimation!=null) {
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
			}else{
				upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_red);
				downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_red);
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				// 通过post来启动动画
				downArrow.post(new AnimationStarter());
			}
			break;
		// Auto shows both controls. The left side turns red when heating, the right side turns
		// blue when cooling, and the labels switch to cool-to and heat-to.
		case AUTO:     //Auto
			
			// Heating is checked first, so with running 3 (both bits) only the left side turns
			// red, although the right arrows still turn blue further down.
			int hotFlag=(running&1);
			if(hotFlag==1||(running&8)==8){
				setToTemperatureValue_left.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				setToTextView_left.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				ovalBackGround_left.setBackgroundResource(R.drawable.thermostat_oval_red);
				temperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
				temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			} else if(((running&2)==2)||((running&16)==16)){
				setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				setToTextView.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);
				temperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
				temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			}
			setToTextView.setText(R.string.text_coolto);
			setToTextView_left.setText(R.string.text_heatto);
			tempcontrol_left.setVisibility(View.VISIBLE);
			if (upAnimation!=null) {
				if (upAnimation.isRunning()) {
					upAnimation.stop();
					downAnimation.stop();
				}
				if(((running&2)==2)||((running&16)==16)){
					upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
					downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);
				}else {
					upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
					downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
				}
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				upAnimation.start();
				downAnimation.start();
			}else {
				if(((running&2)==2)||((running&16)==16)){
					upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
					downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);
				}else {
					upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
					downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
				}
				upAnimation = (AnimationDrawable) upArrow.getDrawable();
				downAnimation = (AnimationDrawable) downArrow.getDrawable();
				// 通过post来启动动画
				downArrow.post(new AnimationStarter());
			}
			//left
			if (upAnimation_left!=null) {
				if (upAnimation_left.isRunning()) {
					upAnimation_left.stop();
					downAnimation_left.stop();
				}
				// The left arrows are red while heating and grey otherwise. They are never blue.
				if(hotFlag==1||(running&8)==8){
					upArrow_left.setImageResource(R.drawable.thermostat_frameanimation_up_red);
					downArrow_left.setImageResource(R.drawable.thermostat_frameanimation_down_red);
				}else {
					upArrow_left.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
					downArrow_left.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
				}
				upAnimation_left = (AnimationDrawable) upArrow_left.getDrawable();
				downAnimation_left = (AnimationDrawable) downArrow_left.getDrawable();

				upAnimation_left.start();
				downAnimation_left.start();
			}else{
				if(hotFlag==1||(running&8)==8){
					upArrow_left.setImageResource(R.drawable.thermostat_frameanimation_up_red);
					downArrow_left.setImageResource(R.drawable.thermostat_frameanimation_down_red);
				}else {
					upArrow_left.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
					downArrow_left.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
				}
				upAnimation_left = (AnimationDrawable) upArrow_left.getDrawable();
				downAnimation_left = (AnimationDrawable) downArrow_left.getDrawable();
				// 通过post来启动动画
				downArrow_left.post(new AnimationStarter());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Posted to the down arrow on the first initAnimation call, so the animations start once the
	 * view has been laid out. It also starts the left pair when it has been created.
	 */
	private class AnimationStarter implements Runnable {

		public void run() {
			upAnimation.start();
			downAnimation.start();
			// The left animations exist only after AUTO has been drawn at least once, so both are
			// null-checked.
			if(upAnimation_left!=null){
				upAnimation_left.start();	
			}
			if(downAnimation_left !=null){
				downAnimation_left.start();
			}
		}
	}
	/**
	 * Opens or closes one drop-down, sets the selected state of its button and arrow, and marks
	 * the option matching the cached mode as pressed.
	 */
	private void changeSelect(final int viewId, boolean isSelect) {
		switch (viewId) {
		case R.id.thermostat_mode_container:
			if (isSelect) {
				modeDrop.setVisibility(View.VISIBLE);
				// The bean is read again at open time so the pressed marks match the latest stored
				// parameters.
				mPct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
				modePopFllowing.setEnabled(true);
				modePopHold.setEnabled(true);
				if(hasschedule){
					modePopFllowing.setEnabled(true);
				}else{
					modePopFllowing.setEnabled(false);
				}
				// In away state with a schedule present, hold cannot be chosen. Without a schedule
				// it remains as set by the earlier enable call.
				if(mPct503ParameterBean.getOccupancy()==0){
					if(hasschedule){
						modePopHold.setEnabled(false);
					}
				}else{	
					modePopHold.setEnabled(true);
				}
				systemDrop.setVisibility(View.GONE);
				fanDrop.setVisibility(View.GONE);
				modeBtn.setSelected(isSelect);
				modeArrow.setSelected(isSelect);
				systemBtn.setSelected(!isSelect);
				systemArrow.setSelected(!isSelect);
				fanBtn.setSelected(!isSelect);
				fanArrow.setSelected(!isSelect);					
				int holdMode=mPct503ParameterBean.getHold();
				mPct503ParameterBean.getHoldDuration();
				// Away takes precedence over hold. For example, occupancy 0 with hold 1 marks only
				// the away option.
				if (mPct503ParameterBean.getOccupancy()==0) {
					modePopFllowing.setPressed(false);
					modePopAway.setPressed(true);
					modePopHold.setPressed(false);
				}else if (holdMode==0) {
					modePopFllowing.setPressed(true);
					modePopAway.setPressed(false);
					modePopHold.setPressed(false);
				}else {
					modePopFllowing.setPressed(false);
					modePopAway.setPressed(false);
					modePopHold.setPressed(true);
				}								
			} else {
				modeDrop.setVisibility(View.GONE);
				modeBtn.setSelected(isSelect);
				modeArrow.setSelected(isSelect);
			}
			break;
		case R.id.thermostat_system_container:
			if (isSelect) {
				modeDrop.setVisibility(View.GONE);
				systemDrop.setVisibility(View.VISIBLE);
				fanDrop.setVisibility(View.GONE);
				modeBtn.setSelected(!isSelect);
				modeArrow.setSelected(!isSelect);
				systemBtn.setSelected(isSelect);
				systemArrow.setSelected(isSelect);
				fanBtn.setSelected(!isSelect);
				fanArrow.setSelected(!isSelect);				
				// The layout is hidden first and then shown again only by the branches that list
				// auto.
				system_droplayout.setVisibility(View.GONE);
				// When bit 0x10 of sysTypeCfg is clear, ctrlSeqOfOper limits the choices. For
				// example, sysTypeCfg 0 with ctrlSeqOfOper 2 shows only heat and off, and 0x00 or
				// 0x01 shows only cool and off.
				if ((sysTypeCfg & 0x10) == 0x0) {
	                if ((ctrlSeqOfOper == 0x00)||(ctrlSeqOfOper == 0x01)) {// only cool
	                	systemPopHeat.setVisibility(View.GONE);
	                	divideline1.setVisibility(View.GONE);
	                	systemPopCool.setVisibility(View.VISIBLE);	                    
	                	divideline2.setVisibility(View.VISIBLE);
	                	systemPopOff.setVisibility(View.VISIBLE);
	                	systemPopEmergency_heat.setVisibility(View.GONE);
	                	divideline3.setVisibility(View.GONE);
	                	systemPopAuto.setVisibility(View.GONE);
	                	system_droplayout.setVisibility(View.GONE);
	                } else if ((ctrlSeqOfOper == 0x02)||(ctrlSeqOfOper == 0x03)) {// only heat
	                	systemPopHeat.setVisibility(View.VISIBLE);
	                	divideline1.setVisibility(View.GONE);
	                	systemPopCool.setVisibility(View.GONE);
	                	divideline2.setVisibility(View.GONE);
	                	systemPopOff.setVisibility(View.VISIBLE);
	                	systemPopEmergency_heat.setVisibility(View.GONE);
	                	divideline3.setVisibility(View.GONE);
	                	systemPopAuto.setVisibility(View.GONE);
	                	system_droplayout.setVisibility(View.GONE);
                    } else {// cool and heat
                    	systemPopHeat.setVisibility(View.VISIBLE);
                    	divideline1.setVisibility(View.VISIBLE);
                    	systemPopCool.setVisibility(View.VISIBLE);
                    	divideline2.setVisibility(View.VISIBLE);
                    	systemPopOff.setVisibility(View.VISIBLE);
                    	systemPopEmergency_heat.setVisibility(View.GONE);
                    	divideline3.setVisibility(View.GONE);
                    	systemPopAuto.setVisibility(View.VISIBLE);
                    	system_droplayout.setVisibility(View.VISIBLE);
                    }
                } else if ((sysTypeCfg & 0x10) == 0x10) {
                	if(ctrlSeqOfOper==0x04){
                		systemPopHeat.setVisibility(View.VISIBLE);
                    	divideline1.setVisibility(View.VISIBLE);
                    	systemPopCool.setVisibility(View.VISIBLE);
                    	divideline2.setVisibility(View.VISIBLE);
                    	systemPopOff.setVisibility(View.VISIBLE);
                    	systemPopEmergency_heat.setVisibility(View.GONE);
                    	divideline3.setVisibility(View.GONE);
                    	systemPopAuto.setVisibility(View.VISIBLE);
                    	system_droplayout.setVisibility(View.VISIBLE);
                	}else {
                		systemPopHeat.setVisibility(View.VISIBLE);
                    	divideline1.setVisibility(View.VISIBLE);
                    	systemPopCool.setVisibility(View.VISIBLE);
                    	divideline2.setVisibility(View.VISIBLE);
                    	systemPopOff.setVisibility(View.VISIBLE);
                    	systemPopEmergency_heat.setVisibility(View.VISIBLE);
                    	divideline3.setVisibility(View.VISIBLE);
                    	systemPopAuto.setVisibility(View.VISIBLE);
                    	system_droplayout.setVisibility(View.VISIBLE);
                	}
                    
                }
				// Only one option is marked pressed. A mode code other than 0, 1, 3, 4 or 5 leaves
				// the earlier pressed states unchanged.
				if (mPct503ParameterBean.getMode() == 4) {
					systemPopHeat.setPressed(true);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(false);
					systemPopAuto.setPressed(false);
					systemPopEmergency_heat.setPressed(false);
				} else if(mPct503ParameterBean.getMode() == 3){
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(true);
					systemPopOff.setPressed(false);
					systemPopAuto.setPressed(false);
					systemPopEmergency_heat.setPressed(false);
				}else if(mPct503ParameterBean.getMode() == 0){
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(true);
					systemPopAuto.setPressed(false);
					systemPopEmergency_heat.setPressed(false);
				}else if(mPct503ParameterBean.getMode() == 1){
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(false);
					systemPopAuto.setPressed(true);
					systemPopEmergency_heat.setPressed(false);
				}else if(mPct503ParameterBean.getMode() == 5){
					systemPopHeat.setPressed(false);
					systemPopCool.setPressed(false);
					systemPopOff.setPressed(false);
					systemPopAuto.setPressed(false);
					systemPopEmergency_heat.setPressed(true);
				}				
			} else {
				systemDrop.setVisibility(View.GONE);
				systemBtn.setSelected(isSelect);
				systemArrow.setSelected(isSelect);
			}
			break;
		case R.id.thermostat_fan_container:
			if (isSelect) {
				modeDrop.setVisibility(View.GONE);
				systemDrop.setVisibility(View.GONE);
				fanDrop.setVisibility(View.VISIBLE);
				modeBtn.setSelected(!isSelect);
				modeArrow.setSelected(!isSelect);
				systemBtn.setSelected(!isSelect);
				systemArrow.setSelected(!isSelect);
				fanBtn.setSelected(isSelect);
				fanArrow.setSelected(isSelect);					
				// Any fan code other than 4, 5 or 6 leaves the earlier pressed marks unchanged.
				if (mPct503ParameterBean.getFanMode() == 6) {
					fanPopOpen.setPressed(false);
					fanPopCircle.setPressed(false);
					fanPopAuto.setPressed(true);
				} else if (mPct503ParameterBean.getFanMode() == 5) {
					fanPopOpen.setPressed(false);
					fanPopCircle.setPressed(true);
					fanPopAuto.setPressed(false);
				} else if (mPct503ParameterBean.getFanMode() == 4) {
					fanPopOpen.setPressed(true);
					fanPopCircle.setPressed(false);
					fanPopAuto.setPressed(false);
				}
			} else {
				fanDrop.setVisibility(View.GONE);
				fanBtn.setSelected(isSelect);
				fanArrow.setSelected(isSelect);
			}
			break;
		}
	}
	/**
	 * Collapses all three drop-downs and clears every button and arrow selection, whatever was
	 * open.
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
	 * Colors the current temperature for the state, then calls initAnimation, which first resets
	 * the set-point text to white. Final set-point colors therefore come from initAnimation, and
	 * auto mode (code 1) always uses the AUTO layout.
	 */
	private void setCurrentState(int deviceState) {
		if (deviceState == HEATING) {
			temperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			
			setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			setToTextView.setTextColor(this.getResources().getColor(R.color.thermostat_red_A83224));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);
		} else if (deviceState == COOLING) {
			temperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			
			setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			setToTextView.setTextColor(this.getResources().getColor(R.color.temperature_blue_1260E7));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);
		}else if(deviceState==OFF){
			temperatureValue.setTextColor(this.getResources().getColor(R.color.grey_cccccc));
			temperatureValueUnit.setTextColor(this.getResources().getColor(R.color.grey_cccccc));
			
			setToTemperatureValue.setTextColor(this.getResources().getColor(R.color.grey_cccccc));
			setToTextView.setTextColor(this.getResources().getColor(R.color.grey_cccccc));
			ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_grey);
		}
		if(mPct503ParameterBean.getMode()==1){
			initAnimation(AUTO,mPct503ParameterBean.getRunning());
		}else{
			initAnimation(deviceState,mPct503ParameterBean.getRunning());
		}		
	}
	/**
	 * Reloads the device from storage and redraws the whole screen from its parameter bean. It
	 * covers current temperature, humidity, running icons, enabled controls, set points, and the
	 * system, fan and hold labels. If the device is no longer stored, nothing changes.
	 */
	private void initData() {
		DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
		deviceInfoDao.openDatabase();
		DeviceInfoBean queriedBean = deviceInfoDao.queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
		deviceInfoDao.closeDatabase();
		if (queriedBean == null) {
			return;
		}
		mDeviceInfoBean = queriedBean;
		tempcontrol_left.setVisibility(View.GONE);
		setToTextView.setText(R.string.text_setto);
		setToTextView_left.setText(R.string.text_setto);
		// Leaves the title alone while the user is editing it.
		if (!hasFocus) {
			setActionBarTitle(mDeviceInfoBean.getName(), true);
		}
		if (mDeviceInfoBean != null) {
			mPct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
		}
		// Skipped while a debounced SET is pending. Temperatures are in hundredths and truncated
		// to tenths, so 2357 becomes 235 and then 23.5. The trailing space in the text is accepted
		// by Double.parseDouble later.
		if(mTempTimer == null){
			if(mPct503ParameterBean .getDisplayMode()==0){
				temperatureValue.setText(mPct503ParameterBean .getLocalTemp()/10/10.0+" ");
				temperatureValueUnit.setText("℃");
			}else {
				temperatureValue.setText(LevelConverter.toLevel(mPct503ParameterBean .getLocalTemp()/10/10.0) + "");
				temperatureValueUnit.setText("℉");
			}			
		}
		// Humidity in hundredths, rounded half up to a whole percent: 4550 plus 50 is 4600, which
		// divides to 46%.
		mHumidity.setText((mPct503ParameterBean.getHumidity()+50)/100+"%");
		//running bit0=1（Heating）bit1=1（Cooling）bit2=1（Fan）bit3=1（heat2status）bit4=1（cool2status）
		int isOtherColumnRunning=mPct503ParameterBean.getRunning();
		// Heating is checked before cooling. Running 0 and running values with only the fan bit
		// both draw the off state.
		if (isOtherColumnRunning==0) {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(OFF);
		}else if ((isOtherColumnRunning&1)==1||(isOtherColumnRunning&8)==8) {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.VISIBLE);
			setCurrentState(HEATING);
		}else if ((isOtherColumnRunning&2)==2||(isOtherColumnRunning&16)==16) {
			coolingIcon.setVisibility(View.VISIBLE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(COOLING);
		}else {
			coolingIcon.setVisibility(View.GONE);
			heatingIcon.setVisibility(View.GONE);
			setCurrentState(OFF);
		}
		if ((isOtherColumnRunning&4)==4) {
			fanIcon.setVisibility(View.VISIBLE);
		}else {
			fanIcon.setVisibility(View.GONE);
		}
		// The hold indicator is shown only when the heating or cooling icon is visible.
		if ((heatingIcon.getVisibility()==View.GONE)&&(coolingIcon.getVisibility()==View.GONE)) {
			btnHold.setVisibility(View.GONE);
		}else {
			btnHold.setVisibility(View.VISIBLE);
		}
		int modeValue = mPct503ParameterBean.getMode();
		fanBtn.setEnabled(true);
		fanIntent.setTextColor(Color.WHITE);
		// Codes above 1 (cool, heat and emergency heat) use the single right set point: cool shows
		// the cool temperature, heat and emergency heat show the heat temperature.
		if (modeValue>1) {
			modeBtn.setEnabled(true);
			setToTemperatureValue.setVisibility(View.VISIBLE);
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			if(mPct503ParameterBean .getDisplayMode()==0){
				// While the user is still adjusting, the typed value is kept instead of the
				// reported one.
				if (!isChange) {
					if (modeValue == 0x03) {
						setToTemperatureValue.setText(mPct503ParameterBean.getCoolTemper()/10/10.0+" ");
					} else if (modeValue == 0x04||modeValue == 0x05) {
						setToTemperatureValue.setText(mPct503ParameterBean.getHeatTemper()/10/10.0+" ");
					}
				}				
			}else {
				if (!isChange) {
					if (modeValue == 0x03) {
						setToTemperatureValue.setText(LevelConverter.toLevel(mPct503ParameterBean.getCoolTemper()/10/10.0)+ "");
					} else if (modeValue == 0x04||modeValue == 0x05) {
						setToTemperatureValue.setText(LevelConverter.toLevel(mPct503ParameterBean.getHeatTemper()/10/10.0)+ "");
					}
				}
			}			
		} else {
			// Auto fills both set points: cool on the right and heat on the left.
			if (modeValue == 0x01) {
				modeBtn.setEnabled(true);
				setToTemperatureValue.setVisibility(View.VISIBLE);
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.VISIBLE);
				if(mPct503ParameterBean .getDisplayMode()==0){
					if (!isChange) {
						setToTemperatureValue.setText(mPct503ParameterBean.getCoolTemper()/10/10.0+" ");
						setToTemperatureValue_left.setText(mPct503ParameterBean.getHeatTemper()/10/10.0+" ");
					}
				}else {
					if (!isChange) {
						setToTemperatureValue.setText(LevelConverter.toLevel(mPct503ParameterBean.getCoolTemper()/10/10.0)+"");
						setToTemperatureValue_left.setText(LevelConverter.toLevel(mPct503ParameterBean.getHeatTemper()/10/10.0)+"");
					}
				}			
			}else {
				// Off, and any code below 1 other than auto, disables the mode and fan buttons and
				// hides the set point and its arrows.
				modeBtn.setEnabled(false);
				fanBtn.setEnabled(false);
				fanIntent.setTextColor(Color.GRAY);
				upArrow.setVisibility(View.GONE);
				downArrow.setVisibility(View.GONE);
				setToTemperatureValue.setVisibility(View.GONE);
			}		
		}
		// Chooses the system label and its color. The label is red or blue only while the matching
		// running bit is set, and white otherwise.
		int mode;
		if (modeValue == 0x04) {
			//heat
			mode = R.string.text_heat;
			if((isOtherColumnRunning&1)==1||((isOtherColumnRunning&8)==8)){
				systemIntent.setTextColor(this.getResources().getColor(R.color.red));
			}else{
				systemIntent.setTextColor(this.getResources().getColor(R.color.white));
			}
			modeIntent.setTextColor(Color.WHITE);
			modeBtn.setEnabled(true);
		}else if (modeValue == 0x05) {
			//emergencyheat
			mode = R.string.text_emrgency_heat;
			if((isOtherColumnRunning&1)==1||((isOtherColumnRunning&8)==8)){
				systemIntent.setTextColor(this.getResources().getColor(R.color.red));
			}else{
				systemIntent.setTextColor(this.getResources().getColor(R.color.white));
			}
			modeIntent.setTextColor(Color.WHITE);
			modeBtn.setEnabled(true);
		} else if (modeValue == 0x03) {
			mode = R.string.text_cool;
			if(((isOtherColumnRunning&2)==2)||((isOtherColumnRunning&16)==16)){
				systemIntent.setTextColor(this.getResources().getColor(R.color.blue_0195ff));
			}else{
				systemIntent.setTextColor(this.getResources().getColor(R.color.white));
			}
			modeIntent.setTextColor(Color.WHITE);
			modeBtn.setEnabled(true);
		} else if (modeValue == 0x00) {
			mode = R.string.text_off;
			systemIntent.setTextColor(this.getResources().getColor(R.color.white));
			modeIntent.setTextColor(Color.GRAY);
			modeBtn.setEnabled(false);
		}else if (modeValue == 0x01) {
			mode = R.string.text_auto;
			if((isOtherColumnRunning&1)==1||((isOtherColumnRunning&8)==8)){
				systemIntent.setTextColor(this.getResources().getColor(R.color.red));
			}else if(((isOtherColumnRunning&2)==2)||((isOtherColumnRunning&16)==16)){
				systemIntent.setTextColor(this.getResources().getColor(R.color.blue_0195ff));
			}else{
				systemIntent.setTextColor(this.getResources().getColor(R.color.white));
			}
			
			modeIntent.setTextColor(Color.WHITE);
			modeBtn.setEnabled(true);
		}else{
			mode = R.string.text_off;
		}		
		systemIntent.setText(mode);

		// Fan codes other than 4, 5 or 6 show the none string.
		int fan = R.string.none;
		if (mPct503ParameterBean.getFanMode() == 0x04) {
			fan = R.string.on;
		} else if (mPct503ParameterBean.getFanMode() == 0x05) {
			fan = R.string.text_circle;
		} else if (mPct503ParameterBean.getFanMode() == 0x06) {
			fan = R.string.text_auto;
		}
		fanIntent.setText(fan);

		int holdMode=mPct503ParameterBean.getHold();
		int dueMode=mPct503ParameterBean.getHoldDuration();
		mode = R.string.none;
		// Away overrides the set points drawn above. It shows the away values on both sides, hides
		// every arrow, and disables the system button.
		if (mPct503ParameterBean.getOccupancy() == 0x00) {
			mode = R.string.text_away;
			setToTextView.setText(R.string.text_coolto);
			setToTextView_left.setText(R.string.text_heatto);
			systemBtn.setEnabled(false);
			systemIntent.setTextColor(Color.GRAY);
			initAnimation(AUTO,mPct503ParameterBean.getRunning());
			upArrow.setVisibility(View.INVISIBLE);
			downArrow.setVisibility(View.INVISIBLE);
			upArrow_left.setVisibility(View.INVISIBLE);
			downArrow_left.setVisibility(View.INVISIBLE);
			if(mPct503ParameterBean .getDisplayMode()==0){
				// Away values use the same hundredths conversion, so the default awayHeat of 2000
				// shows as 20.0.
				setToTemperatureValue.setText(awayCool/10/10.0+" ");
				setToTemperatureValue_left.setText(awayHeat/10/10.0+" ");
			}else {
				setToTemperatureValue.setText(LevelConverter.toLevel(awayCool/10/10.0) + "");
				setToTemperatureValue_left.setText(LevelConverter.toLevel(awayHeat/10/10.0) + "");
			}
		} else {			
			// In off mode (code 0) the right arrows stay hidden, but the left ones are made
			// visible again.
			if (modeValue != 0) {
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.VISIBLE);
			}	
			upArrow_left.setVisibility(View.VISIBLE);
			downArrow_left.setVisibility(View.VISIBLE);
			systemBtn.setEnabled(true);
			// Hold with duration 65535 gets the text_fhold label, any other duration gets
			// text_thold, and hold 0 means following the schedule.
			if (holdMode == 0x01&&dueMode==65535) {
				mode = R.string.text_fhold;
			}else if(holdMode == 0x01) {
				mode = R.string.text_thold;
			}else if(holdMode == 0x00){
				mode = R.string.text_fllowing_sche_1;
			}
		}
		modeIntent.setText(mode);
	}
     
      /**
       * Debounces set-point edits. Each press cancels the pending timer and starts a new 500 ms
       * one, so a burst of presses produces a single SET message after the last one.
       */
      public void handleTempTimer(){
    		if (mTempTimer != null) {
    			mTempTimer.cancel();
    			mTempTimer = null;
    		}
    		if (mTempTask !=null) {
    			mTempTask.cancel();
    			mTempTask = null;
    		}
    		// The task captures its own timer, so it can tell whether a newer press has replaced
    		// it.
    		final Timer timer = new Timer();
    		mTempTask = new TimerTask() {
    			@Override
    			public void run() {
    				mHandler.sendEmptyMessage(SET);
    				timer.cancel();
    				// The field is cleared only if no newer timer has taken its place, which keeps
    				// initData's pending check correct.
    				if (mTempTimer == timer) {
    					mTempTimer = null;
    				}
    			}
    		};
    		mTempTimer = timer;
    		mTempTimer.schedule(mTempTask, 500);
    	}
      /**
       * Created on the activity's main thread, so every case runs there. Timer tasks and SDK
       * callbacks route their UI work through these codes.
       */
      private Handler mHandler= new Handler(){
          @Override
		  public void handleMessage(Message msg) {
            switch (msg.what) {
		case 1012:
			initData();
			ToastUtils.showToast(getContext(), R.string.edit_success);
			break;
		case SET: {
			// the right value is the heat set point in heat modes and the cool set point otherwise
    		int deadBand=Thermostat503Activity.this.deadBand;
    		String heat=setToTemperatureValue.getText().toString();
    		String cool=setToTemperatureValue_left.getText().toString();
    		double heatValue=0;
    		double coolValue=0;
    		// An empty display leaves the value at 0 instead of failing to parse.
    		if (!heat.equals("")) {
    			heatValue=Double.parseDouble(heat);
			}
    		if (!cool.equals("")) {
				coolValue=Double.parseDouble(cool);
			}
    		if (mPct503ParameterBean.getDisplayMode()!=0) {
    			heatValue=LevelConverter.toValue((int)heatValue);
    			coolValue=LevelConverter.toValue((int)coolValue);
            }
    		// Scaling to hundredths truncates, so 22.5 becomes 2250.
    		int heatTem=(int)(heatValue*100);
    		int coolTem=(int)(coolValue*100);
    		if (mPct503ParameterBean.getMode() == 0x04||mPct503ParameterBean.getMode() == 0x05) {
    			mPct503ParameterBean.setHeatTemper(heatTem);
    			// In heat modes the cool point is pushed up when the gap is too small. With heat
    			// 2250, cool 2400 and dead band 20, the gap of 150 is below 200, so cool becomes
    			// 2450.
    			if ((mPct503ParameterBean.getCoolTemper()-heatTem)<(deadBand*10)) {
					mPct503ParameterBean.setCoolTemper(heatTem+(deadBand*10));
				}
			} else if (mPct503ParameterBean.getMode() == 0x03) {
				mPct503ParameterBean.setCoolTemper(heatTem);
				// In cool mode the right value is the cool point, and the heat point is pushed
				// down. A cool value of 2300 against heat 2200 makes heat 2100.
				if ((heatTem-mPct503ParameterBean.getHeatTemper())<(deadBand*10)) {
					mPct503ParameterBean.setHeatTemper(heatTem-(deadBand*10));
				}
			} else if (mPct503ParameterBean.getMode() == 0x01) {
				// keep the dead band, moving the side that was not touched
				if ((heatTem-coolTem)<(deadBand*10)) {
					// With right 24.0 (2400) and left 23.0 (2300), the gap of 100 is below 200. A
					// left press makes the right 2500, and a right press makes the left 2200.
					if (chooseleft) {
						heatTem=coolTem+(deadBand*10);
					}else {
						coolTem=heatTem-(deadBand*10);
					}
				}							
				// In auto the left (heat-to) value becomes the heat point and the right value
				// becomes the cool point.
				mPct503ParameterBean.setHeatTemper(coolTem);
				mPct503ParameterBean.setCoolTemper(heatTem);
			}
            showMyDialog5s();
		    mowonsdkutil.setupTemperature(mDeviceInfoBean,mPct503ParameterBean.getHeatTemper(),mPct503ParameterBean.getCoolTemper());
			break;
		}
		// Raises the right value by 0.5 in Celsius display or by 1 otherwise. The cap is the heat
		// maximum in heat and emergency heat, and the cool maximum in cool and auto.
		case ADD: {
			isChange = true;
			mCountIsUpdate = 0;
			int maxTemp;
			int cooltemp;
			double addRes=1;
			if (mPct503ParameterBean.getDisplayMode()==0) {
				maxTemp = maxHeat/100;
				cooltemp = maxCool/100;
				addRes=0.5;
			} else {
				maxTemp = LevelConverter.toLevel((double)(maxHeat/100));
				cooltemp = LevelConverter.toLevel((double)(maxCool/100));
			}
			double tempValue = 0;
			if (!setToTemperatureValue.getText().toString().equals("")) {
				tempValue = Double.parseDouble(setToTemperatureValue.getText().toString());
			}
			// BigDecimal of the double keeps half steps exact. For example, 29.5 plus 0.5 gives
			// 30.0, and 30.0 plus 0.5 is capped back to 30 with the default maxHeat.
			double tem = new BigDecimal(tempValue).add(new BigDecimal(addRes)).doubleValue();
			if (mPct503ParameterBean.getMode() == 4||mPct503ParameterBean.getMode() == 5) {
				if (tem > maxTemp) {
					tem = maxTemp;
				}
			} else if (mPct503ParameterBean.getMode() == 3||mPct503ParameterBean.getMode() == 1) {
				if (tem > cooltemp) {
					tem = cooltemp;
				}
			}
			// Non-Celsius display shows whole numbers, so the value is cast to int.
			if (mPct503ParameterBean.getDisplayMode()==0) {
				setToTemperatureValue.setText(tem + "");
			}else {
				setToTemperatureValue.setText((int)tem + "");
			}
			// Only the text changes here; the device is updated when the debounced SET runs.
			handleTempTimer();
			System.out.println("addTem--->"+tem);
			break;
		}
		// Lowers the right value with the same step sizes, with the floor set by minHeat in heat
		// modes and minCool in cool and auto. It then pushes the left value down if the dead band
		// would be broken.
		case SUB: {
			isChange = true;
			mCountIsUpdate = 0;
			int minTem;
			int minTemCool;
			double subRes=1;
			if (mPct503ParameterBean.getDisplayMode()==0) {
				minTem = minHeat/100;
				minTemCool = minCool/100;
				subRes=0.5;
			} else {
				minTem = LevelConverter.toLevel((double)(minHeat/100));
				minTemCool = LevelConverter.toLevel((double)(minCool/100));
			}
			double tempheat = 0;
			double tempcool = 0;
			if (!setToTemperatureValue_left.getText().toString().equals("")) {
				tempheat = Double.parseDouble(setToTemperatureValue_left.getText().toString());
			}
			if (!setToTemperatureValue.getText().toString().equals("")) {
				tempcool = Double.parseDouble(setToTemperatureValue.getText().toString());
			}
			double tem = new BigDecimal(tempcool).subtract(new BigDecimal(subRes)).doubleValue();
			if (mPct503ParameterBean.getMode() == 4||mPct503ParameterBean.getMode() == 5) {
				if(tem < minTem){
					tem = minTem;
				}
			} else if (mPct503ParameterBean.getMode() == 3||mPct503ParameterBean.getMode() == 1) {
				if(tem < minTemCool){
					tem = minTemCool;
				}
			}
			Log.e("memeda", "memeda tempheat=" + tempheat + " tempcool=" + tem);
			if (mPct503ParameterBean.getDisplayMode()==0) {
				setToTemperatureValue.setText(tem + "");
				// With right 22.0 lowered to 21.5 and left 20.5, the gap of 1.0 is below 2.0, so
				// the left becomes 19.5. A wider gap keeps the left unchanged.
				double leftValue = tem-tempheat<deadBand/10.0 ? tem-deadBand/10.0 : tempheat;
				setToTemperatureValue_left.setText(leftValue + "");
			}else {
				setToTemperatureValue.setText((int)tem + "");
				// In non-Celsius display the gap uses integer division, so a dead band of 20 means
				// 4.
				double leftValue = tem-tempheat<deadBand/5 ? tem-deadBand/5 : tempheat;
				setToTemperatureValue_left.setText((int)leftValue + "");
			}
			handleTempTimer();
			System.out.println("subTem--->"+tem);
			break;
		}
		// Raises the left (heat-to) value up to the heat maximum, then pushes the right value up
		// when the gap is smaller than the dead band.
		case ADD_LEFT: {
			isChange = true;
			mCountIsUpdate = 0;
			int maxTemp;
			double addRes=1;
			if (mPct503ParameterBean.getDisplayMode()==0) {
				maxTemp = maxHeat/100;
				addRes=0.5;
			} else {
				maxTemp = LevelConverter.toLevel((double)(maxHeat/100));
			}
			double tempcool = 0;
			double tempheat = 0;
			if (!setToTemperatureValue.getText().toString().equals("")) {
				tempcool = Double.parseDouble(setToTemperatureValue.getText().toString());
			}
			if (!setToTemperatureValue_left.getText().toString().equals("")) {
				tempheat = Double.parseDouble(setToTemperatureValue_left.getText().toString());
			}
			double tem = new BigDecimal(tempheat).add(new BigDecimal(addRes)).doubleValue();
			if (tem > maxTemp) {
				tem = maxTemp;
			}
			if (mPct503ParameterBean.getDisplayMode()==0) {
				setToTemperatureValue_left.setText(tem + "");
				// With left 21.0 raised to 21.5 and right 23.0, the gap of 1.5 is below 2.0, so
				// the right becomes 23.5.
				double rightValue = tempcool-tem<deadBand/10.0 ? tem+deadBand/10.0 : tempcool;
				setToTemperatureValue.setText(rightValue + "");
			}else {
				setToTemperatureValue_left.setText((int)tem + "");
				double rightValue = tempcool-tem<deadBand/5 ? tem+deadBand/5 : tempcool;
				setToTemperatureValue.setText((int)rightValue + "");
			}
			handleTempTimer();
			System.out.println("addTem--->"+tem);
			break;
		}
		// Lowers the left value down to the heat minimum. The right value is left unchanged, since
		// lowering the left only widens the gap.
		case SUB_LEFT: {
			isChange = true;
			mCountIsUpdate = 0;
			int minTem;
			double subRes=1;
			if (mPct503ParameterBean.getDisplayMode()==0) {
				minTem = minHeat/100;
				subRes=0.5;
			} else {
				minTem = LevelConverter.toLevel((double)(minHeat/100));
			}
			double tempheat = 0;
			if (!setToTemperatureValue_left.getText().toString().equals("")) {
				tempheat = Double.parseDouble(setToTemperatureValue_left.getText().toString());
			}
			double tem = new BigDecimal(tempheat).subtract(new BigDecimal(subRes)).doubleValue();
			if(tem < minTem){
				tem = minTem;
			}
			if (mPct503ParameterBean.getDisplayMode()==0) {
				setToTemperatureValue_left.setText(tem + "");
			}else {
				setToTemperatureValue_left.setText((int)tem + "");
			}
			handleTempTimer();
			break;
		}
		// Clears the touch and edit flags at once, instead of waiting for the edit-guard timer.
		case 40016:
			isTouch = false;
			isChange = false;
			break;
		case 50014:
			initData();
			break;
		// Continues the refresh chain started by a 1082 parameter reply with the schedule-name
		// query.
		case 1082:
			mowonsdkutil.queryScheduleColumnName(mDeviceInfoBean);
			break;
		case 10066:
			ToastUtils.showToast(getContext(), R.string.edit_fail);
			break;
		default:
			break;
		}
	}
};

/**
 * Starts a one-second tick that clears isChange once more than three ticks pass without an arrow
 * press. Edited values are therefore protected from device reports for roughly four seconds after
 * the last press.
 */
public void isUpdateTemp(){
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
				mCountIsUpdate++;
				if (mCountIsUpdate>3) {
					isChange = false;
				}
			}
		};
		mIsUpdateTimer = new Timer();
		// The first tick runs immediately, and later ticks follow one second apart.
		mIsUpdateTimer.schedule(mIsUpdateTask, 0, 1000);
	}

	/**
	 * Cancelling both the timer and its task means no tick can run after this returns, so isChange
	 * keeps its current value.
	 */
	public void isUpdateTempClose(){
		if (mIsUpdateTimer != null) {
			mIsUpdateTimer.cancel();
			mIsUpdateTimer = null;
		}
		if (mIsUpdateTask!=null) {
			mIsUpdateTask.cancel();
			mIsUpdateTask = null;
		}
	}
	
	
	/**
	 * Polls the device parameters every five minutes, with the first poll five minutes after
	 * start. Replies come back as code 1082 like the resume query.
	 */
	public void isUpdateStatus(){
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
					mowonsdkutil.queryPct503Parameter(mDeviceInfoBean, 1);
				}
			}
		};
		mUpdateStatusTimer = new Timer();
		// The query is issued from the timer's background thread, not the main thread.
		mUpdateStatusTimer.schedule(mUpdateStatusTask, 1000*60*5,1000*60*5);
	}
	/**
	 * Stops the status poll; isUpdateStatus must be called again to restart it.
	 */
	public void isUpdateStatusClose(){
		if (mUpdateStatusTimer != null) {
			mUpdateStatusTimer.cancel();
			mUpdateStatusTimer = null;
		}
		if (mUpdateStatusTask!=null) {
			mUpdateStatusTask.cancel();
			mUpdateStatusTask = null;
		}
	}
	private void addTem(int temValue){
	}
	
	private void subTem(int temValue){
	}
   /**
    * Replaces any earlier away timer, then queries away temperatures every 30 seconds, first after
    * 30 seconds, but only while the cached occupancy is 0.
    */
   public void initAwayTimer() {
	   cancleAwayTimer();
	   mAwayTimer = new Timer();
	   mAwayTimer.scheduleAtFixedRate(new TimerTask() {			
		@Override
		public void run() {
			// The bean may still be null if no parameters have been loaded yet.
			if (mPct503ParameterBean!=null) {
				if(mPct503ParameterBean.getOccupancy()==0){
					mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
				}
			}
		}
	}, 30000,30000);
	}
   /**
    * Safe to call repeatedly: the null check and reset make a second call do nothing.
    */
   public void cancleAwayTimer(){
	    if (mAwayTimer!=null) {
			mAwayTimer.cancel();
			mAwayTimer=null;
		}
   }
}
