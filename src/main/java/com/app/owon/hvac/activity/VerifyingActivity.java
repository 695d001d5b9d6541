/*
 * Lets the user try out a device's system mode, swing, fan power and heat or cool setpoint. The
 * user then either keeps the device with parameter status 1 or resets its pairing and stores
 * status 0. The DeviceInfoBean from the intent and its Wa201ParameterBean hold the shared state.
 * Each tap changes that bean first, sends a command through mowonsdkutil and shows a wait dialog.
 * Replies reach getMessage, which copies confirmed values into the bean, stores the device through
 * DeviceInfoDao and posts codes to mHandler, where initData redraws and failures become toasts.
 * Three Timer threads debounce setpoint edits, age the edit flag and poll the device every five
 * minutes.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.hvac.view.SetToTextView;
import com.app.owon.util.KeyboardUtils;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WA201SetupPowerBean;
import owon.sdk.entity.WA201SetupSystemModeBean;
import owon.sdk.entity.WA201SetupTempBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Implements both listener interfaces, so view callbacks arrive in onClick and onTouch, each of
 * which switches on the view id.
 */
public class VerifyingActivity extends BaseActionBarActivity implements OnClickListener, OnTouchListener {
    /**
     * Message codes for mHandler: step the shown setpoint up, step it down, and send the shown
     * setpoint to the device. They share one switch with the numeric result codes, so new values
     * must not reuse any of those.
     */
    private static final int ADD = 11;
    private static final int SUB = 22;
    private static final int SET = 33;

    private ImageView upArrow;
    private ImageView downArrow;
    private AnimationDrawable upAnimation;
    private AnimationDrawable downAnimation;

    private TextView temperatureValueUnit;// the unit of temperature
    private TextView temperatureValue;// the current temperature
    private SetToTextView setToTemperatureValue;// set to temperature
    /**
     * Root inflated in setMainContainer and returned from it as the page content.
     */
    ViewGroup mMainView;
    private TextView mSwitch;
    private ImageView leftBtn;

    /**
     * Three timer and task pairs, one per periodic job. The tasks run on each Timer's own thread,
     * so the one that changes the screen does it by posting SET to mHandler instead of touching
     * views.
     */
    private TimerTask mIsUpdateTask;
    private Timer mIsUpdateTimer;
    private TimerTask mTempTask;
    private Timer mTempTimer;
    private TimerTask mUpdateStatusTask;
    private Timer mUpdateStatusTimer;

    /**
     * Device read from the intent extra. Every command and database save goes through this object,
     * and setDeviceParameter keeps it pointing at the current parameter bean.
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Working copy of the device parameters. initData reassigns it from mDeviceInfoBean each time
     * it runs, so after a stored reply it becomes the bean that reply placed there.
     */
    private Wa201ParameterBean mWa201ParameterBean;
    private PrefsStore mSharePreferenceUtil;// Preferences, including the temperature unit

    /**
     * Title fade out and fade in. Each one's end listener starts the other, so the title keeps
     * blinking while the page lives.
     */
    private AlphaAnimation animationDown = new AlphaAnimation(1, 0);
    private AlphaAnimation animationUp = new AlphaAnimation(0, 1);

    private MessageDialog dialog;
    /**
     * Intent extra key for type. Values 1 and 2 store the device directly on save, 3 calls
     * updateInfo first and stores on the 1105 result, and any other value skips both save paths.
     */
    public static final String TYPE = "verify_type";
    public static final String KEY = "verify_close";

    private int type = 0;// Verify the type of activity display
    private boolean isSave = false;// Whether the information had been saved

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before the animation and listeners are set, because both read those
        // fields. initData runs only when the intent carried a device, because it dereferences the
        // parameter bean.
        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, 0);
        mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("divice_info");
        mowonsdkutil = new DeviceManager3(VerifyingActivity.this);
        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
        findView();
        initAnimation();
        initView();
        if (mDeviceInfoBean != null)
            initData();
        // The verifying notice opens first, and its OK button sends the first query. Both timers
        // start right away regardless, and the status poll also fires at once with delay 0.
        showAlertDialog();
        isUpdateTemp();
        isUpdateStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The prompt is dismissed and both repeating timers are cancelled before the base class
        // tears down. A live Timer thread would otherwise keep firing its task after the page is
        // gone.
        dialogDismiss();
        isUpdateStatusClose();
        isUpdateTempClose();
        super.onDestroy();
    }

    /**
     * Redraws the page from the stored parameters in this order: current temperature and unit,
     * then switch state, then setpoint and arrows, then the highlighted mode, swing and power
     * buttons.
     */
    private void initData() {
        if (mDeviceInfoBean != null)
            mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
        // Refresh the interface information if different temperature units were set
        if (mSharePreferenceUtil.isTempUnit()) {
            // DecimalFormat rounds half to even by default, so 22.5 shows as 22 and 23.5 as 24.
            // Integer.parseInt then turns the rounded text into an int.
            DecimalFormat df = new DecimalFormat("0");
            int value = Integer.parseInt(df.format(mWa201ParameterBean.getCurrentTemper()));
            temperatureValue.setText("" + value);
            temperatureValueUnit.setText("\u2103");
        } else {
            // In Fahrenheit the shown reading is the int from LevelConverter.toLevel of the stored
            // value, followed by the ℉ sign.
            temperatureValue.setText("" + LevelConverter.toLevel(mWa201ParameterBean.getCurrentTemper()));
            temperatureValueUnit.setText("\u2109");
        }
        // Only "off" clears the switch and disables the swing and power buttons. Every other mode,
        // including an unknown string, enables them.
        if ("off".equals(mWa201ParameterBean.getSystem())) {
            mSwitch.setSelected(false);
            setPowerEnable(false);
            setSwingEnable(false);
        } else {
            mSwitch.setSelected(true);
            setPowerEnable(true);
            setSwingEnable(true);
        }
        // The setpoint and arrows are shown only in heat and cool, the two modes that use a
        // setpoint here.
        if ("heat".equals(mWa201ParameterBean.getSystem())) {
            setToTemperatureValue.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
            if (mSharePreferenceUtil.isTempUnit()) {
                // Tenths digit of the heat setpoint. 22.5 gives (int) 225.0 % 10 = 5 and 22.0
                // gives 0, and in those cases the cast shows the whole part, so 22.5 appears as
                // 22. Any other tenths, such as 22.3, goes through toLevel and back through
                // toValue and is shown as a double.
                int tenths = (int) (mWa201ParameterBean.getHeatTemper() * 10) % 10;
                if (tenths == 0 || tenths == 5) {
                    setToTemperatureValue.setText("" + (int) mWa201ParameterBean.getHeatTemper());
                } else {
                    double snapped = LevelConverter.toValue(LevelConverter.toLevel(mWa201ParameterBean.getHeatTemper()));
                    setToTemperatureValue.setText("" + snapped);
                }
            } else {
                setToTemperatureValue.setText("" + LevelConverter.toLevel(mWa201ParameterBean.getHeatTemper()));
            }
        } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
            setToTemperatureValue.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
            if (mSharePreferenceUtil.isTempUnit()) {
                // Same tenths rule for the cool setpoint.
                int tenths = (int) (mWa201ParameterBean.getCoolTemper() * 10) % 10;
                if (tenths == 0 || tenths == 5) {
                    setToTemperatureValue.setText("" + (int) mWa201ParameterBean.getCoolTemper());
                } else {
                    double snapped = LevelConverter.toValue(LevelConverter.toLevel(mWa201ParameterBean.getCoolTemper()));
                    setToTemperatureValue.setText("" + snapped);
                }
            } else {
                setToTemperatureValue.setText("" + LevelConverter.toLevel(mWa201ParameterBean.getCoolTemper()));
            }
        } else {
            // Other modes have no setpoint, so the value and both arrows leave the layout.
            setToTemperatureValue.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
        }
        // The three button rows are redrawn last, after their enabled state was set above.
        showSystem(mWa201ParameterBean);
        showSwing(mWa201ParameterBean);
        showPower(mWa201ParameterBean);
    }

    /**
     * Caches the views that the rest of the class reads. It must run before initAnimation,
     * initView and initData, which all dereference these fields.
     */
    private void findView() {
        upArrow = (ImageView) findViewById(R.id.aircondition_animation_up);
        downArrow = (ImageView) findViewById(R.id.aircondition_animation_down);
        setToTemperatureValue = (SetToTextView) findViewById(R.id.aircondition_temperature_value_set);
        temperatureValue = (TextView) findViewById(R.id.aircondition_temperature_value);
        temperatureValueUnit = (TextView) findViewById(R.id.aircondition_temperature_value_unit);
        mSwitch = (TextView) findViewById(R.id.temperature_aircondition_switch);
        leftBtn = (ImageView) findViewById(R.id.left_iv);
    }

    /**
     * Each option has a plain button and a highlighted twin whose id ends in -ed. Both are wired
     * to onClick, which treats them as one case, so a tap works whichever of the two is visible.
     */
    private void initView() {
        upArrow.setOnClickListener(this);
        downArrow.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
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
    }

    /**
     * Loads the grey frame animations into the arrows. The casts below require those drawables to
     * be animation lists, or a ClassCastException follows.
     */
    private void initAnimation() {
        // start up down arrow animation
        upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
        downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
        upAnimation = (AnimationDrawable) upArrow.getDrawable();
        downAnimation = (AnimationDrawable) downArrow.getDrawable();
        // The start is posted to the view's queue so it runs after setup. An AnimationDrawable
        // started during onCreate may not animate, because its view is not yet attached to a
        // window.
        downArrow.post(new StartArrowAnimations());
    }

    @Override
    public View setMainContainer() {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied here.
        mMainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hvac_aircondition_layout, null);
        // Action bar Save sets isSave first, so a 1105 result that arrives later finishes the page
        // by the save path. Types 1 and 2 store the device with status 1 at once and close every
        // activity except MainActivity. Type 3 only calls updateInfo and leaves the store to the
        // 1105 handler.
        setActionBarRightButton(getString(R.string.text_save), new OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissMyDialog();
                isSave = true;
                switch (type) {
                    case 1:
                    case 2:
                        // Mark the device as set up and save it to the database
                        mWa201ParameterBean.setStatus(1);
                        mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                        DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(getApplicationContext());
                        mDeviceInfoDao.openDatabase();
                        mDeviceInfoDao.openDatabase();
                        mDeviceInfoDao.saveWa201Device(mDeviceInfoBean);
                        mDeviceInfoDao.closeDatabase();
                        showMyDialog();
                        AppManager.getInstance().finishActivitiesExcept(MainActivity.class.getName());
                        break;
                    case 3:
                        showMyDialog();
                        mowonsdkutil.updateInfo(mDeviceInfoBean, 5);
                        break;
                }
            }
        });
        // Title text and colour are set here, and the fade loop below then runs on that same title
        // view.
        getTitleText().setText(getString(R.string.verifying));
        getTitleText().setTextColor(getResources().getColor(R.color.hvac_verify_title_text));
        // Both fades last 500 ms and keep their end alpha, so the title does not jump back to full
        // opacity between the out and in halves.
        animationDown.setDuration(500);
        animationDown.setFillAfter(true);
        animationDown.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getTitleText().startAnimation(animationUp);
            }
        });
        animationUp.setDuration(500);
        animationUp.setFillAfter(true);
        animationUp.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getTitleText().startAnimation(animationDown);
            }
        });
        // Posted rather than started directly, so the first fade begins once the title view has
        // been laid out.
        getTitleText().post(new StartDownAnimation());
        return mMainView;
    }

    /**
     * Starts both arrow frame animations together once it runs from the down arrow's queue.
     */
    private class StartArrowAnimations implements Runnable {
        @Override
        public void run() {
            upAnimation.start();
            downAnimation.start();
        }
    }

    /**
     * Starts the title fade loop, and from then on the two end listeners keep it alternating.
     */
    private class StartDownAnimation implements Runnable {
        @Override
        public void run() {
            getTitleText().startAnimation(animationDown);
        }
    }

    /**
     * Debounces setpoint edits: each call throws away any pending SET and schedules a new one 500
     * ms ahead. For example, three taps 200 ms apart send a single SET 500 ms after the third tap,
     * carrying the value shown at that moment.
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
                // SET is posted because this runs on the Timer thread. The timer then cancels
                // itself, so its thread ends after this single run.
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
     * mCountIsUpdate counts one-second ticks since the last arrow step. isChange stays true from a
     * step until the count passes 3, which is three to four seconds later, and a 40016 result
     * clears it at once.
     */
    private int mCountIsUpdate = 0;
    private boolean isChange = false;

    /**
     * Starts the one-second tick that ages isChange, with the first tick at once. The counter is
     * not reset here, only by the ADD and SUB steps.
     */
    public void isUpdateTemp() {
        if (mIsUpdateTimer != null) {
            mIsUpdateTimer.cancel();
            mIsUpdateTimer = null;
        }
        if (mIsUpdateTask != null) {
            mIsUpdateTask.cancel();
            mTempTask = null;
        }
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
     * Stops the isChange tick. It is called from onDestroy and before the page finishes after a
     * type 3 store or a prompt save.
     */
    public void isUpdateTempClose() {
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
     * Queries the device parameters at once and then every 300000 ms, that is five minutes, while
     * the page is open. This is the same call with argument 1 that the 9999 handler case makes.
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
                if (mDeviceInfoBean != null)
                    mowonsdkutil.queryParameters(mDeviceInfoBean, 1);
            }
        };
        mUpdateStatusTimer = new Timer();
        mUpdateStatusTimer.schedule(mUpdateStatusTask, 0, 300000);
    }

    /**
     * Stops the five-minute poll. Both fields are null-checked and cleared, so a second call does
     * nothing.
     */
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that the activity itself receives reach here. The title loses focus and
        // focusability before the keyboard is hidden, InputMethodManager.isActive is then recorded
        // through KeyboardUtils, and the event still reaches the base handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // hide the soft keyboard when touching outside
            getTitleText().clearFocus();
            getTitleText().setFocusable(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
            KeyboardUtils.setKeyboardState(this, imm.isActive());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created on the main thread during activity construction, so it runs there. Timer tasks and
     * result callbacks post codes here to touch views. Arrow steps, the debounced SET and result
     * codes share one switch, and unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD: {
                    // Marks a local edit and restarts the isChange countdown.
                    isChange = true;
                    mCountIsUpdate = 0;
                    int heatMax;
                    int coolMax;
                    // Step caps per unit: 30 and 32 in Celsius, with 86 and 90 as their rounded
                    // Fahrenheit counterparts.
                    if (mSharePreferenceUtil.isTempUnit()) {
                        heatMax = 30;
                        coolMax = 32;
                    } else {
                        heatMax = 86;
                        coolMax = 90;
                    }
                    double current = Double.parseDouble(setToTemperatureValue.getText().toString());
                    // Adds one to the shown text and truncates with intValue, so "22" becomes 23
                    // and a shown 22.4 also becomes 23. Only heat and cool are capped; in other
                    // modes the setpoint is hidden anyway.
                    int temp = new BigDecimal(current).add(new BigDecimal(1.0)).intValue();
                    if ("heat".equals(mWa201ParameterBean.getSystem())) {
                        if (temp > heatMax) {
                            temp = heatMax;
                        }
                    } else if ("cool".equals(mWa201ParameterBean.getSystem()) && temp > coolMax) {
                        temp = coolMax;
                    }
                    if (mSharePreferenceUtil.isTempUnit()) {
                        setToTemperatureValue.setText("" + temp);
                    } else {
                        setToTemperatureValue.setText("" + temp);
                    }
                    // The device is not told yet. handleTempTimer sends SET once taps have paused
                    // for 500 ms.
                    handleTempTimer();
                    System.out.println("addTem--->" + temp);
                    break;
                }
                case SUB: {
                    // Mirror of ADD: subtract one and truncate, so "22" becomes 21 and 21.6
                    // becomes 20, then raise the result to the floor. 45 and 64 are the rounded
                    // Fahrenheit counterparts of 7 and 18.
                    isChange = true;
                    mCountIsUpdate = 0;
                    int heatMin;
                    int coolMin;
                    if (mSharePreferenceUtil.isTempUnit()) {
                        heatMin = 7;
                        coolMin = 18;
                    } else {
                        heatMin = 45;
                        coolMin = 64;
                    }
                    double current = Double.parseDouble(setToTemperatureValue.getText().toString());
                    int temp = new BigDecimal(current).subtract(new BigDecimal(1.0)).intValue();
                    if ("heat".equals(mWa201ParameterBean.getSystem())) {
                        if (temp < heatMin) {
                            temp = heatMin;
                        }
                    } else if ("cool".equals(mWa201ParameterBean.getSystem()) && temp < coolMin) {
                        temp = coolMin;
                    }
                    if (mSharePreferenceUtil.isTempUnit()) {
                        setToTemperatureValue.setText("" + temp);
                    } else {
                        setToTemperatureValue.setText("" + temp);
                    }
                    handleTempTimer();
                    System.out.println("subTem--->" + temp);
                    break;
                }
                // Reads back the displayed value (a Fahrenheit one turned back into Celsius) and
                // keeps the two setpoints 2 apart: heat 22 makes cool 24, and cool 26 makes heat
                // 24. In other modes the bean is left unchanged, but the current pair is still sent.
                case SET: {
                    double value = Double.parseDouble(setToTemperatureValue.getText().toString());
                    if (!mSharePreferenceUtil.isTempUnit())
                        value = LevelConverter.toValue((int) value);
                    if ("heat".equals(mWa201ParameterBean.getSystem())) {
                        mWa201ParameterBean.setHeatTemper(value);
                        mWa201ParameterBean.setCoolTemper(value + 2);
                    } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                        mWa201ParameterBean.setCoolTemper(value);
                        mWa201ParameterBean.setHeatTemper(value - 2);
                    }
                    showMyDialog5s();
                    mowonsdkutil.setupTemperature(mDeviceInfoBean, mWa201ParameterBean.getHeatTemper(),
                            mWa201ParameterBean.getCoolTemper());
                    break;
                }
                // Codes 1012, 1098 and 50001 all redraw from the stored parameters, and 1012 also
                // confirms the edit with a toast.
                case 1012:
                    initData();
                    ToastUtils.showToast(getContext(), R.string.edit_success);
                    break;
                case 1098:
                    initData();
                    break;
                // getMessage posts 1103 only when that result succeeded. The wait dialog closes
                // and the page finishes.
                case 1103:
                    disMissMyDialog();
                    finish();
                    break;
                // getMessage posts 1105 only on success. With isSave false (the prompt's Cancel)
                // the page just finishes. With isSave true, types 1 and 2 were already stored and
                // only close the other activities. Type 3 stores the device with status 1 now,
                // stops both timers and then closes. Any other type returns without finishing.
                case 1105:
                    disMissMyDialog();
                    if (isSave) {
                        switch (type) {
                            case 1:
                            case 2:
                                AppManager.getInstance().finishActivitiesExcept(MainActivity.class.getName());
                                finish();
                                return;
                            case 3:
                                mWa201ParameterBean.setStatus(1);
                                mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                                DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(getApplicationContext());
                                mDeviceInfoDao.openDatabase();
                                mDeviceInfoDao.saveWa201Device(mDeviceInfoBean);
                                mDeviceInfoDao.closeDatabase();
                                isUpdateStatusClose();
                                isUpdateTempClose();
                                AppManager.getInstance().finishActivitiesExcept(MainActivity.class.getName());
                                finish();
                                return;
                            default:
                                return;
                        }
                    }
                    finish();
                    break;
                // 9999 triggers an immediate parameter query, the same call the five-minute poll
                // makes.
                case 9999:
                    mowonsdkutil.queryParameters(mDeviceInfoBean, 1);
                    break;
                // Failure codes each map to a toast. getMessage posts 10063, 10064, 10075 and
                // 10091.
                case 10063:
                    ToastUtils.showToast(getContext(), R.string.scan_pair_fail);
                    break;
                case 10064:
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                    break;
                case 10066:
                    ToastUtils.showToast(getContext(), R.string.edit_fail);
                    break;
                case 10075:
                    ToastUtils.showToast(getContext(), R.string.query_fail);
                    break;
                case 10090:
                    ToastUtils.showToast(getContext(), R.string.update_fail);
                    break;
                case 10091:
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                    break;
                case 50001:
                    initData();
                    break;
            }
        }
    };

    @Override
    public void getMessage(int msgType, BaseBean result) {
        // The base class sees each result first, then a null result is dropped. View work here is
        // either posted to mHandler or done through initData.
        super.getMessage(msgType, result);
        if (result == null)
            return;
        Wa201ParameterBean tempWa201ParameterBean;
        DeviceInfoDao deviceInfoDao;
        switch (msgType) {
            // Success and failure are split here, so the handler sees 1103 only for success, and a
            // failure becomes toast code 10064.
            case 1103:
                if (result.isResult()) {
                    mHandler.sendEmptyMessage(1103);
                } else {
                    mHandler.sendEmptyMessage(10064);
                }
                break;
            case 1105:
                if (result.isResult()) {
                    mHandler.sendEmptyMessage(1105);
                } else {
                    mHandler.sendEmptyMessage(10063);
                }
                break;
            // 40016 ends any press in progress and clears the local edit flag.
            case 40016:
                isTouch = false;
                isChange = false;
                break;
            case 1098:
                // The wait dialog closes for any query reply, before the device check below.
                super.disMissMyDialog();
                Log.e("dev_user", "memeda 1079");
                Wa201ParameterBean paramBean = (Wa201ParameterBean) result;
                // A reply is applied only when its ieee and endpoint match this device, so replies
                // about other devices are ignored. On success it replaces the stored parameter
                // bean, and the 1098 redraw makes it the working bean.
                if (paramBean.getIeee().equals(mWa201ParameterBean.getIeee())
                        && paramBean.getEp() == mWa201ParameterBean.getEp()) {
                    if (paramBean.isResult()) {
                        mDeviceInfoBean.setDeviceParameter(paramBean);
                        mHandler.sendEmptyMessage(1098);
                    } else {
                        mHandler.sendEmptyMessage(10075);
                    }
                }
                break;
            case 1099:
                WA201SetupTempBean jsonBean2 = (WA201SetupTempBean) result;
                // Setpoint reply. When neither hTemp nor cTemp equals 255, both values are copied
                // into the stored bean (created if missing), then saved and redrawn. Otherwise the
                // result flag picks a plain redraw (50001) or the failure toast (10091).
                if (jsonBean2.gethTemp() != 255 && jsonBean2.getcTemp() != 255) {
                    disMissMyDialog();
                    tempWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (tempWa201ParameterBean == null) {
                        tempWa201ParameterBean = new Wa201ParameterBean();
                    }
                    tempWa201ParameterBean.setHeatTemper(jsonBean2.gethTemp());
                    tempWa201ParameterBean.setCoolTemper(jsonBean2.getcTemp());
                    mDeviceInfoBean.setDeviceParameter(tempWa201ParameterBean);
                    deviceInfoDao = DeviceInfoDao.getInstance(this);
                    deviceInfoDao.saveWa201Device(mDeviceInfoBean);
                    mHandler.sendEmptyMessage(50014);
                    initData();
                } else {
                    if (result.isResult()) {
                        mHandler.sendEmptyMessage(50001);
                    } else {
                        super.disMissMyDialog();
                        mHandler.sendEmptyMessage(10091);
                    }
                }
                break;
            case 1100:
                WA201SetupSystemModeBean jsonBean1 = (WA201SetupSystemModeBean) result;
                // Mode reply. A non-null mode is copied into the stored bean and saved, with the
                // database opened and closed around the write. With no mode, the current device is
                // saved again before the result flag picks a redraw or the failure toast.
                if (jsonBean1.getMode() != null) {
                    disMissMyDialog();
                    tempWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (tempWa201ParameterBean == null) {
                        tempWa201ParameterBean = new Wa201ParameterBean();
                    }
                    tempWa201ParameterBean.setSystem(jsonBean1.getMode());
                    mDeviceInfoBean.setDeviceParameter(tempWa201ParameterBean);
                    deviceInfoDao = DeviceInfoDao.getInstance(this);
                    deviceInfoDao.openDatabase();
                    deviceInfoDao.saveWa201Device(mDeviceInfoBean);
                    deviceInfoDao.closeDatabase();
                    mHandler.sendEmptyMessage(50014);
                    initData();
                } else {
                    mDeviceInfoBean.setDeviceParameter(mDeviceInfoBean.getDeviceParameter());
                    deviceInfoDao = DeviceInfoDao.getInstance(this);
                    deviceInfoDao.saveWa201Device(mDeviceInfoBean);
                    if (result.isResult()) {
                        mHandler.sendEmptyMessage(50001);
                    } else {
                        super.disMissMyDialog();
                        mHandler.sendEmptyMessage(10091);
                    }
                }
                break;
            case 1101:
                WA201SetupPowerBean jsonBean = (WA201SetupPowerBean) result;
                // Fan power reply. A non-null air flow becomes the stored power value and goes
                // through the same store, save and redraw steps as the setpoint reply.
                if (jsonBean.getAirFlow() != null) {
                    disMissMyDialog();
                    tempWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (tempWa201ParameterBean == null) {
                        tempWa201ParameterBean = new Wa201ParameterBean();
                    }
                    tempWa201ParameterBean.setPower(jsonBean.getAirFlow());
                    mDeviceInfoBean.setDeviceParameter(tempWa201ParameterBean);
                    deviceInfoDao = DeviceInfoDao.getInstance(this);
                    deviceInfoDao.saveWa201Device(mDeviceInfoBean);
                    mHandler.sendEmptyMessage(50014);
                    initData();
                } else {
                    if (result.isResult()) {
                        mHandler.sendEmptyMessage(50001);
                    } else {
                        super.disMissMyDialog();
                        mHandler.sendEmptyMessage(10091);
                    }
                }
                break;
            case 1009:
            case 50006:
                // Endpoint list results sync the device table first, then this device is read back
                // from it. If it is gone or no longer linked, a toast says why and every activity
                // but the main one closes.
                EPListBean epListBean = (EPListBean) result;
                DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
                DeviceInfoBean aux = DeviceInfoDao.getInstance(this).findWa201Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                if (aux == null) {
                    ToastUtils.showToast(this, getString(R.string.device_deleted));
                    AppManager.getInstance().finishOthersExceptMain();
                } else if (!aux.isLinkStatus()) {
                    ToastUtils.showToast(this, getString(R.string.device_disconnected));
                    AppManager.getInstance().finishOthersExceptMain();
                }
                break;
        }
    }

    /**
     * Shows the verifying notice when the page opens
     */
    private void showAlertDialog() {
        final MessageDialog mMessageDialog = new MessageDialog(getContext());
        mMessageDialog.setTitleVisibility(View.GONE);
        mMessageDialog.showCommonMessage(getContext(), getString(R.string.dialog_verifying_notice));
        mMessageDialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageDialog.dismiss();
                // The first parameter query, with argument 0, and the wait dialog start only once
                // the user confirms the notice.
                mowonsdkutil.queryParameters(mDeviceInfoBean, 0);
                showMyDialog();
            }
        });
        mMessageDialog.show();
    }

    /**
     * Asks whether to save the pairing result
     */
    private void showPromptDialog() {
        // Any earlier prompt is dismissed before a new one replaces the field, so repeated key
        // presses do not stack dialogs. Outside touches are ignored, so the user must pick a
        // button.
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.showSingleLineMessage(getContext(), getString(R.string.dialog_save_pairing_code));
        dialog.setDefineText(R.string.text_save);
        // Save follows the action bar Save for types 1 and 2, but it also stops both timers and
        // finishes at once instead of waiting for 1105. Type 3 waits for the 1105 result, which
        // stores the device and closes the page.
        dialog.setDefineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                isSave = true;
                switch (type) {
                    case 1:
                    case 2:
                        // Mark the device as set up and save it to the database
                        mWa201ParameterBean.setStatus(1);
                        mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                        DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(getApplicationContext());
                        mDeviceInfoDao.openDatabase();
                        mDeviceInfoDao.saveWa201Device(mDeviceInfoBean);
                        mDeviceInfoDao.closeDatabase();
                        AppManager.getInstance().finishActivitiesExcept(MainActivity.class.getName());
                        isUpdateStatusClose();
                        isUpdateTempClose();
                        finish();
                        break;
                    case 3:
                        showMyDialog();
                        mowonsdkutil.updateInfo(mDeviceInfoBean, 5);
                        break;
                }
            }
        });
        dialog.setCancelText(R.string.text_cancel);
        // Cancel for types 1 to 3 sends resetPairing with 65535, then stores the device with
        // status 0. Because isSave is false, a later 1105 result only finishes the page. The wait
        // dialog is shown for every type.
        dialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                isSave = false;
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        showMyDialog();
                        mowonsdkutil.resetPairing(mDeviceInfoBean, 65535);
                        mWa201ParameterBean.setStatus(0);
                        mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                        DeviceInfoDao mDeviceInfoDao = DeviceInfoDao.getInstance(getApplicationContext());
                        mDeviceInfoDao.openDatabase();
                        mDeviceInfoDao.saveWa201Device(mDeviceInfoBean);
                        mDeviceInfoDao.closeDatabase();
                        break;
                }
                showMyDialog();
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the prompt dialog
     */
    private void dialogDismiss() {
        // Null-checked because the prompt exists only after showPromptDialog has run. The field
        // keeps the dismissed dialog afterwards.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Arrow taps go through the handler's ADD and SUB steps, which then debounce the send.
        // Mode, swing and power buttons change the working bean first, then send the code and show
        // the wait dialog. Tapping the option already selected does nothing.
        switch (v.getId()) {
            case R.id.aircondition_animation_up:
                mHandler.sendEmptyMessage(ADD);
                break;
            case R.id.aircondition_animation_down:
                mHandler.sendEmptyMessage(SUB);
                break;
            case R.id.temperature_aircondition_switch:
                // An unselected switch means the device is off, so the mode saved in preferences
                // under the device ieee is restored and sent. Codes are 1 heat, 2 cool, 3 auto, 4
                // dry, 5 off, 6 fanOnly. Any other number leaves the bean's mode unchanged but is
                // still sent.
                if (!mSwitch.isSelected()) {
                    // restore the system mode saved when switching off
                    int sy = mSharePreferenceUtil.getSystemMode(mDeviceInfoBean.getIeee());
                    switch (sy) {
                        case 1:
                            mWa201ParameterBean.setSystem("heat");
                            break;
                        case 2:
                            mWa201ParameterBean.setSystem("cool");
                            break;
                        case 3:
                            mWa201ParameterBean.setSystem("auto");
                            break;
                        case 4:
                            mWa201ParameterBean.setSystem("dry");
                            break;
                        case 5:
                            mWa201ParameterBean.setSystem("off");
                            break;
                        case 6:
                            mWa201ParameterBean.setSystem("fanOnly");
                            break;
                    }
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, sy);
                } else {
                    // Turning off stores the current mode code under the device ieee, using 3 for
                    // an unknown mode, then sends 5. For example, in cool, 2 is stored and 5 is
                    // sent; the next tap reads 2, sets cool and sends 2.
                    int sy = 3;
                    if ("heat".equals(mWa201ParameterBean.getSystem())) {
                        sy = 1;
                    } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                        sy = 2;
                    } else if ("auto".equals(mWa201ParameterBean.getSystem())) {
                        sy = 3;
                    } else if ("dry".equals(mWa201ParameterBean.getSystem())) {
                        sy = 4;
                    } else if ("off".equals(mWa201ParameterBean.getSystem())) {
                        sy = 5;
                    } else if ("fanOnly".equals(mWa201ParameterBean.getSystem())) {
                        sy = 6;
                    }
                    mWa201ParameterBean.setSystem("off");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mSharePreferenceUtil.putSystemMode(mDeviceInfoBean.getIeee(), sy);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 5);
                }
                // The wait dialog is shown in both directions.
                showMyDialog5s();
                break;
            case R.id.left_iv:
                // The left image opens the same save-or-cancel prompt as a key press.
                showPromptDialog();
                break;
            // Mode buttons send the same codes the switch uses: heat 1, cool 2, auto 3, dry 4,
            // fanOnly 6.
            case R.id.aircondition_system_heat:
            case R.id.aircondition_system_heated:
                if (!mWa201ParameterBean.getSystem().equals("heat")) {
                    mWa201ParameterBean.setSystem("heat");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 1);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_system_cool:
            case R.id.aircondition_system_cooled:
                if (!mWa201ParameterBean.getSystem().equals("cool")) {
                    mWa201ParameterBean.setSystem("cool");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 2);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_system_auto:
            case R.id.aircondition_system_autoed:
                if (!mWa201ParameterBean.getSystem().equals("auto")) {
                    mWa201ParameterBean.setSystem("auto");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 3);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_system_dry:
            case R.id.aircondition_system_dryed:
                if (!mWa201ParameterBean.getSystem().equals("dry")) {
                    mWa201ParameterBean.setSystem("dry");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 4);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_system_air:
            case R.id.aircondition_system_aired:
                if (!mWa201ParameterBean.getSystem().equals("fanOnly")) {
                    mWa201ParameterBean.setSystem("fanOnly");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSystemMode(mDeviceInfoBean, 6);
                    showMyDialog5s();
                }
                break;
            // Swing codes: auto 4, middle 2, up 1, down 3.
            case R.id.aircondition_swing_swing:
            case R.id.aircondition_swing_swinged:
                if (!mWa201ParameterBean.getSwing().equals("auto")) {
                    mWa201ParameterBean.setSwing("auto");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSwing(mDeviceInfoBean, 4);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_swing_middle:
            case R.id.aircondition_swing_middled:
                if (!mWa201ParameterBean.getSwing().equals("middle")) {
                    mWa201ParameterBean.setSwing("middle");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSwing(mDeviceInfoBean, 2);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_swing_up:
            case R.id.aircondition_swing_uped:
                if (!mWa201ParameterBean.getSwing().equals("up")) {
                    mWa201ParameterBean.setSwing("up");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSwing(mDeviceInfoBean, 1);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_swing_down:
            case R.id.aircondition_swing_downed:
                if (!mWa201ParameterBean.getSwing().equals("down")) {
                    mWa201ParameterBean.setSwing("down");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupSwing(mDeviceInfoBean, 3);
                    showMyDialog5s();
                }
                break;
            // Power codes: strong 1, medium 2, weak 3, auto 4. The high button stores "strong" and
            // the low button stores "weak".
            case R.id.aircondition_power_high:
            case R.id.aircondition_power_highed:
                if (!mWa201ParameterBean.getPower().equals("strong")) {
                    mWa201ParameterBean.setPower("strong");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupPower(mDeviceInfoBean, 1);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_power_medium:
            case R.id.aircondition_power_mediumed:
                if (!mWa201ParameterBean.getPower().equals("medium")) {
                    mWa201ParameterBean.setPower("medium");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupPower(mDeviceInfoBean, 2);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_power_low:
            case R.id.aircondition_power_lowed:
                if (!mWa201ParameterBean.getPower().equals("weak")) {
                    mWa201ParameterBean.setPower("weak");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupPower(mDeviceInfoBean, 3);
                    showMyDialog5s();
                }
                break;
            case R.id.aircondition_power_auto:
            case R.id.aircondition_power_autoed:
                if (!mWa201ParameterBean.getPower().equals("auto")) {
                    mWa201ParameterBean.setPower("auto");
                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                    mowonsdkutil.setupPower(mDeviceInfoBean, 4);
                    showMyDialog5s();
                }
                break;
        }
    }

    /**
     * Wall-clock times of the current press in milliseconds, used to turn hold time into a step
     * count.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long moveTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold handler for the arrows. A press decides whether the gesture may change
        // anything, each move event repeats the handler step, and the release sends one addTem or
        // subTem with a count based on hold time. Returning true on the press keeps later events
        // of the gesture coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For the up arrow, the press counts only while the stored setpoint is below its
                // cap (cool 32, heat 30); for the down arrow, only while it is above its floor
                // (cool 18, heat 7). Modes without a setpoint never count. The stored bean value
                // is compared, not the shown text.
                switch (v.getId()) {
                    case R.id.aircondition_animation_up:
                        if (mWa201ParameterBean.getSystem().equals("cool")) {
                            if (mWa201ParameterBean.getCoolTemper() >= 32) {
                                isTouch = false;
                            } else
                                isTouch = true;
                        } else if (mWa201ParameterBean.getSystem().equals("heat")) {
                            if (mWa201ParameterBean.getHeatTemper() >= 30) {
                                isTouch = false;
                            } else
                                isTouch = true;
                        } else {
                            isTouch = false;
                        }
                        break;
                    case R.id.aircondition_animation_down:
                        if (mWa201ParameterBean.getSystem().equals("cool")) {
                            if (mWa201ParameterBean.getCoolTemper() <= 18) {
                                isTouch = false;
                            } else
                                isTouch = true;
                        } else if (mWa201ParameterBean.getSystem().equals("heat")) {
                            if (mWa201ParameterBean.getHeatTemper() <= 7) {
                                isTouch = false;
                            } else
                                isTouch = true;
                        } else {
                            isTouch = false;
                        }
                        break;
                }
                startTime = System.currentTimeMillis();
                System.out.println("按下...");
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTime = System.currentTimeMillis();
                if (isTouch) {
                    switch (v.getId()) {
                        case R.id.aircondition_animation_up:
                            // add and sub hold the number of whole half seconds pressed plus one,
                            // so 1200 ms gives 3. The ADD and SUB messages still step by one on
                            // each move event.
                            if (moveTime - startTime <= 500) {
                                add = 1;
                            } else {
                                add = (int) ((moveTime - startTime) / 500) + 1;
                            }
                            mHandler.sendEmptyMessage(ADD);
                            break;
                        case R.id.aircondition_animation_down:
                            if (moveTime - startTime <= 500) {
                                sub = 1;
                            } else {
                                sub = (int) ((moveTime - startTime) / 500) + 1;
                            }
                            mHandler.sendEmptyMessage(SUB);
                            break;
                    }
                }
                System.out.println("move...");
                break;
            case MotionEvent.ACTION_UP:
                if (isTouch) {
                    isTouch = false;
                    endTime = System.currentTimeMillis();
                    long t = endTime - startTime;
                    // one step per started half second of pressing
                    int times = 1;
                    // Worked counts: 300 ms gives 1, exactly 500 ms gives 1, and 1300 ms gives 1 +
                    // 2 = 3 steps.
                    if (t > 500) {
                        times = times + (int) (t / 500);
                    }
                    switch (v.getId()) {
                        case R.id.aircondition_animation_up:
                            addTem(times);
                            break;
                        case R.id.aircondition_animation_down:
                            subTem(times);
                            break;
                    }
                    System.out.println("抬起...发送--> " + times);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the flag without sending, so the device is not
                // changed.
                if (isTouch) {
                    isTouch = false;
                }
                System.out.println("取消...");
                break;
        }
        // Events other than the press report as not consumed.
        return false;
    }

    private int sub = 0;
    private int add = 0;
    /**
     * True while a press that may change the setpoint is in progress. It is cleared on release, on
     * cancel and by a 40016 result.
     */
    private boolean isTouch = false;

    /**
     * Raises the active setpoint by step degrees in Celsius, or by one displayed step in Fahrenheit.
     * Both setpoints are always sent. Modes other than heat and cool change nothing but still send
     * the current pair.
     */
    private void addTem(int step) {
        // Only heat and cool have a setpoint. Any other mode starts from 0 and changes no field
        // below.
        double temper;
        if ("heat".equals(mWa201ParameterBean.getSystem())) {
            temper = mWa201ParameterBean.getHeatTemper();
        } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
            temper = mWa201ParameterBean.getCoolTemper();
        } else {
            temper = 0;
        }
        if (mSharePreferenceUtil.isTempUnit()) {// Celsius
            // BigDecimal adds the double and the int step and converts back to double, so 22.5
            // plus 2 gives 24.5.
            BigDecimal b1 = new BigDecimal(temper);
            BigDecimal b2 = new BigDecimal(step);
            double mTemp = b1.add(b2).doubleValue();
            if ("heat".equals(mWa201ParameterBean.getSystem())) {
                if (mTemp > 30) {
                    mTemp = 30;
                }
                // Raising heat keeps cool at least 2 above it. Heat going from 26 to 27 with cool
                // at 28 sets cool to 29, since 27 > 26. Raising cool never moves heat.
                if (mTemp > mWa201ParameterBean.getCoolTemper() - 2) {
                    mWa201ParameterBean.setCoolTemper(mTemp + 2);
                }
                mWa201ParameterBean.setHeatTemper(mTemp);
            } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                // Cool is capped at 32, so 31 plus 3 gives 34 and is stored as 32.
                if (mTemp > 32) {
                    mTemp = 32;
                }
                mWa201ParameterBean.setCoolTemper(mTemp);
            }
        } else {
            // The displayed Fahrenheit number is stepped. The 30 and 32 limits are checked after
            // LevelConverter.toValue maps it back.
            double mTemp = LevelConverter.toLevel(temper) + 1;
            if ("heat".equals(mWa201ParameterBean.getSystem())) {
                // The cap works by replacing the stepped value with toLevel of 30 once its
                // converted value passes 30.
                if (LevelConverter.toValue((int) mTemp) > 30) {
                    mTemp = LevelConverter.toLevel(30.0);
                }
                // In this branch the gap between heat and cool is 4 steps of the toLevel scale
                // rather than 2 degrees. Cool is pushed to toValue of heat plus 4 when it is
                // closer than that.
                if (mTemp > LevelConverter.toLevel(mWa201ParameterBean.getCoolTemper()) - 4) {
                    mWa201ParameterBean.setCoolTemper(LevelConverter.toValue((int) (mTemp + 4)));
                }
                mWa201ParameterBean.setHeatTemper(LevelConverter.toValue((int) mTemp));
            } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                if (LevelConverter.toValue((int) mTemp) > 32) {
                    mTemp = LevelConverter.toLevel(32.0);
                }
                mWa201ParameterBean.setCoolTemper(LevelConverter.toValue((int) mTemp));
            }
        }
        // Both setpoints are sent together, even when only one changed.
        showMyDialog5s();
        mowonsdkutil.setupTemperature(mDeviceInfoBean, mWa201ParameterBean.getHeatTemper(),
                mWa201ParameterBean.getCoolTemper());
    }

    /**
     * Lowers the active setpoint by step degrees in Celsius, or by one displayed step in Fahrenheit.
     * Heat is clamped at 7 and cool at 18.
     */
    private void subTem(int step) {
        // As in addTem, modes other than heat and cool start from 0 and change nothing.
        double temper;
        if ("heat".equals(mWa201ParameterBean.getSystem())) {
            temper = mWa201ParameterBean.getHeatTemper();
        } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
            temper = mWa201ParameterBean.getCoolTemper();
        } else {
            temper = 0;
        }
        if (mSharePreferenceUtil.isTempUnit()) {// Celsius
            BigDecimal b1 = new BigDecimal(temper);
            BigDecimal b2 = new BigDecimal(step);
            // Heat 8 minus 3 gives 5, which is raised to the floor of 7.
            double mTemp = b1.subtract(b2).doubleValue();
            if ("heat".equals(mWa201ParameterBean.getSystem())) {
                if (mTemp < 7) {
                    mTemp = 7;
                }
                mWa201ParameterBean.setHeatTemper(mTemp);
            } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                if (mTemp < 18) {
                    mTemp = 18;
                }
                // Lowering cool keeps heat at least 2 below it. Cool 19 minus 2 gives 17, raised
                // to 18; with heat at 18, 18 < 20, so heat becomes 16. Lowering heat never moves
                // cool.
                if (mTemp < mWa201ParameterBean.getHeatTemper() + 2) {
                    mWa201ParameterBean.setHeatTemper(mTemp - 2);
                }
                mWa201ParameterBean.setCoolTemper(mTemp);
            }
        } else {
            // Fahrenheit lowers by one toLevel step, whatever step is. The floors of 7 and 18 are
            // checked after converting back with toValue.
            double mTemp = LevelConverter.toLevel(temper) - 1;
            if ("heat".equals(mWa201ParameterBean.getSystem())) {
                if (LevelConverter.toValue((int) mTemp) < 7) {
                    mTemp = LevelConverter.toLevel(7.0);
                }
                mWa201ParameterBean.setHeatTemper(LevelConverter.toValue((int) mTemp));
            } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
                if (LevelConverter.toValue((int) mTemp) < 18) {
                    mTemp = LevelConverter.toLevel(18.0);
                }
                // Gap of 4 toLevel steps, mirroring addTem: heat is pushed to toValue of cool
                // minus 4 when it is closer.
                if (mTemp < LevelConverter.toLevel(mWa201ParameterBean.getHeatTemper()) + 4) {
                    mWa201ParameterBean.setHeatTemper(LevelConverter.toValue((int) (mTemp - 4)));
                }
                mWa201ParameterBean.setCoolTemper(LevelConverter.toValue((int) mTemp));
            }
        }
        showMyDialog5s();
        mowonsdkutil.setupTemperature(mDeviceInfoBean, mWa201ParameterBean.getHeatTemper(),
                mWa201ParameterBean.getCoolTemper());
    }

    /**
     * Resets the mode row to all plain buttons, then swaps the current mode's plain button for its
     * highlighted twin. "off" and unknown modes leave every plain button showing.
     */
    private void showSystem(Wa201ParameterBean mWa201ParameterBean) {
        setSystemGone();
        setSystemVisible();
        if ("heat".equals(mWa201ParameterBean.getSystem())) {
            findViewById(R.id.aircondition_system_heat).setVisibility(View.GONE);
            findViewById(R.id.aircondition_system_heated).setVisibility(View.VISIBLE);
        } else if ("cool".equals(mWa201ParameterBean.getSystem())) {
            findViewById(R.id.aircondition_system_cool).setVisibility(View.GONE);
            findViewById(R.id.aircondition_system_cooled).setVisibility(View.VISIBLE);
        } else if ("auto".equals(mWa201ParameterBean.getSystem())) {
            findViewById(R.id.aircondition_system_auto).setVisibility(View.GONE);
            findViewById(R.id.aircondition_system_autoed).setVisibility(View.VISIBLE);
        } else if ("dry".equals(mWa201ParameterBean.getSystem())) {
            findViewById(R.id.aircondition_system_dry).setVisibility(View.GONE);
            findViewById(R.id.aircondition_system_dryed).setVisibility(View.VISIBLE);
        } else if ("fanOnly".equals(mWa201ParameterBean.getSystem())) {
            findViewById(R.id.aircondition_system_air).setVisibility(View.GONE);
            findViewById(R.id.aircondition_system_aired).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reset-then-highlight rule for swing; an unknown value highlights nothing.
     */
    private void showSwing(Wa201ParameterBean mWa201ParameterBean) {
        setSwingGone();
        setSwingVisible();
        if ("auto".equals(mWa201ParameterBean.getSwing())) {
            findViewById(R.id.aircondition_swing_swing).setVisibility(View.GONE);
            findViewById(R.id.aircondition_swing_swinged).setVisibility(View.VISIBLE);
        } else if ("middle".equals(mWa201ParameterBean.getSwing())) {
            findViewById(R.id.aircondition_swing_middle).setVisibility(View.GONE);
            findViewById(R.id.aircondition_swing_middled).setVisibility(View.VISIBLE);
        } else if ("up".equals(mWa201ParameterBean.getSwing())) {
            findViewById(R.id.aircondition_swing_up).setVisibility(View.GONE);
            findViewById(R.id.aircondition_swing_uped).setVisibility(View.VISIBLE);
        } else if ("down".equals(mWa201ParameterBean.getSwing())) {
            findViewById(R.id.aircondition_swing_down).setVisibility(View.GONE);
            findViewById(R.id.aircondition_swing_downed).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for power, whose stored values are strong, medium, weak and auto.
     */
    private void showPower(Wa201ParameterBean mWa201ParameterBean) {
        setPowerGone();
        setPowerVisible();
        if ("strong".equals(mWa201ParameterBean.getPower())) {
            findViewById(R.id.aircondition_power_high).setVisibility(View.GONE);
            findViewById(R.id.aircondition_power_highed).setVisibility(View.VISIBLE);
        } else if ("medium".equals(mWa201ParameterBean.getPower())) {
            findViewById(R.id.aircondition_power_medium).setVisibility(View.GONE);
            findViewById(R.id.aircondition_power_mediumed).setVisibility(View.VISIBLE);
        } else if ("weak".equals(mWa201ParameterBean.getPower())) {
            findViewById(R.id.aircondition_power_low).setVisibility(View.GONE);
            findViewById(R.id.aircondition_power_lowed).setVisibility(View.VISIBLE);
        } else if ("auto".equals(mWa201ParameterBean.getPower())) {
            findViewById(R.id.aircondition_power_auto).setVisibility(View.GONE);
            findViewById(R.id.aircondition_power_autoed).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the highlighted twins are hidden here; the plain buttons are made visible separately,
     * and both steps run before one twin is shown.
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

    private void setPowerGone() {
        findViewById(R.id.aircondition_power_highed).setVisibility(View.GONE);
        findViewById(R.id.aircondition_power_mediumed).setVisibility(View.GONE);
        findViewById(R.id.aircondition_power_lowed).setVisibility(View.GONE);
        findViewById(R.id.aircondition_power_autoed).setVisibility(View.GONE);
    }

    private void setPowerVisible() {
        findViewById(R.id.aircondition_power_high).setVisibility(View.VISIBLE);
        findViewById(R.id.aircondition_power_medium).setVisibility(View.VISIBLE);
        findViewById(R.id.aircondition_power_low).setVisibility(View.VISIBLE);
        findViewById(R.id.aircondition_power_auto).setVisibility(View.VISIBLE);
    }

    /**
     * Sets both variants so that whichever one is visible follows the switch. initData disables
     * them while the mode is off.
     */
    private void setPowerEnable(boolean enable) {
        findViewById(R.id.aircondition_power_high).setEnabled(enable);
        findViewById(R.id.aircondition_power_medium).setEnabled(enable);
        findViewById(R.id.aircondition_power_low).setEnabled(enable);
        findViewById(R.id.aircondition_power_auto).setEnabled(enable);
        findViewById(R.id.aircondition_power_highed).setEnabled(enable);
        findViewById(R.id.aircondition_power_mediumed).setEnabled(enable);
        findViewById(R.id.aircondition_power_lowed).setEnabled(enable);
        findViewById(R.id.aircondition_power_autoed).setEnabled(enable);
    }

    /**
     * Same rule for the swing row.
     */
    private void setSwingEnable(boolean enable) {
        findViewById(R.id.aircondition_swing_swing).setEnabled(enable);
        findViewById(R.id.aircondition_swing_middle).setEnabled(enable);
        findViewById(R.id.aircondition_swing_up).setEnabled(enable);
        findViewById(R.id.aircondition_swing_down).setEnabled(enable);
        findViewById(R.id.aircondition_swing_swinged).setEnabled(enable);
        findViewById(R.id.aircondition_swing_middled).setEnabled(enable);
        findViewById(R.id.aircondition_swing_uped).setEnabled(enable);
        findViewById(R.id.aircondition_swing_downed).setEnabled(enable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back or any other, opens the save-or-cancel prompt and is reported as
        // handled, so the system's own back action never runs here.
        showPromptDialog();
        return true;
    }

    @Override
    public void getMessage(ResponseBean msg) {
    }
}
