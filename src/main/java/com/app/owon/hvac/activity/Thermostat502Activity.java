/*
 * Runs the control screen for one thermostat. It shows room temperature, humidity, the heating,
 * cooling and fan running state and the setpoints from the Pct503ParameterBean held in
 * mDeviceInfoBean, and it sends mode, fan, hold and setpoint changes through mowonsdkutil. Device
 * replies arrive in getMessage under numeric codes and hand off to mHandler: a parameter reply
 * (1082) leads to querySystemMode, its reply (1083) leads to queryTempLimit, and that reply (1084)
 * redraws through initData. Arrow taps only edit the setpoint text, which is clamped to the
 * queried limits and kept a dead band apart; 500 ms after the last tap, SET converts the text back
 * to hundredths and sends setupTempLimit. isChange stops initData from overwriting text being
 * edited until a one-second counter sees more than 3 quiet ticks, while other timers poll
 * attributes every five minutes and away setpoints every 30 seconds.
 */
package com.app.owon.hvac.activity;

import android.annotation.SuppressLint;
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
import com.app.owon.hvac.view.SetToTextView;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.LogUtils;
import com.app.owon.util.ToastUtils;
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
 * The content view comes from setMainContainer, and the activity handles its own clicks, title
 * focus changes and touches. State lives in mPct503ParameterBean, which initData refreshes from
 * mDeviceInfoBean, plus the limit, dead-band and away fields that device replies fill in.
 */
@SuppressWarnings("ResourceType")
public class Thermostat502Activity extends BaseActionBarActivity
        implements View.OnClickListener ,View.OnFocusChangeListener,View.OnTouchListener {
    /*
     * Thermostat display states
     */
    public static final int COOLING = 0;
    /**
     * HEATING, together with COOLING and the states below, is what setCurrentState and
     * initAnimation compare against. These codes are separate from the device's own mode numbers
     * read in initData; for example, device mode 3 is cool, while COOLING here is 0.
     */
    public static final int HEATING = 1;
    public static final int OFF = 2;
    public static final int EMERGENCY_HEAT = 3;
    public static final int AUTO = 4;

    /**
     * Message codes for mHandler. The right arrows post ADD and SUB, the left (heat) arrows post
     * ADD_LEFT and SUB_LEFT, and the debounce timer posts SET. They share one switch with the
     * reply codes 1012, 1082, 10066, 40016 and 50014, so the values must not overlap.
     */
    private static final int ADD = 11;
    private static final int SUB = 22;
    private static final int SET = 33;
    private static final int ADD_LEFT = 44;
    private static final int SUB_LEFT = 55;
    private View divideline1;
    private View divideline2;
    private View divideline3;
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
    private View fanIcon;
    private View btnHold;
    private View tempcontrol_left;
    private View awaysettingBtn;
    private View scheduleBtnl;
    private TextView modePopFllowing;
    private TextView modePopHold;
    private TextView modePopAway;
    private TextView systemPopHeat;
    private TextView systemPopCool;
    private TextView systemPopOff;
    private TextView systemPopAuto;
    private TextView fanPopAuto;
    private TextView fanPopCircle;
    private TextView fanPopOpen;
    private TextView systemPopEmergency_heat;
    private TextView temperatureValue;
    private TextView temperatureValueUnit;
    private TextView modeIntent;
    private TextView systemIntent;
    private TextView fanIntent;
    private TextView setToTextView;
    private TextView setToTextView_left;
    private SetToTextView setToTemperatureValue;
    private SetToTextView setToTemperatureValue_left;
    private TextView mHumidity;
    private View ovalBackGround;
    private View ovalBackGround_left;
    private View system_droplayout;
    private AnimationDrawable upAnimation;
    private AnimationDrawable downAnimation;
    private ImageView upArrow;
    private ImageView downArrow;
    private AnimationDrawable upAnimation_left;
    private AnimationDrawable downAnimation_left;
    private ImageView upArrow_left;
    private ImageView downArrow_left;

    /**
     * changeSelect reads this to decide which system-mode items to show, testing only bit 0x10.
     * The default of 0, together with ctrlSeqOfOper 2, shows just heat and off until a 1083 reply
     * overwrites both fields.
     */
    private int sysTypeCfg = 0;// 系统模式配置
    private int ctrlSeqOfOper = 2;// 控制系列

    /**
     * Setpoint limits in hundredths of a degree, replaced by the 1084 reply. The handler divides
     * them by 100 with integer division, so 3000 gives a cap of 30, and 3050 would also give 30.
     */
    private int maxHeat = 3000;
    private int minHeat = 700;
    private int maxCool = 3300;
    private int minCool = 1600;

    /**
     * Minimum gap between the heat and cool setpoints, replaced by the 1084 reply. Its scale
     * depends on where it is used: deadBand / 10.0 = 2.0 in display mode 0, deadBand / 5 = 4 in
     * the other display mode, band * 10 = 200 hundredths in SET, and deadBand / 10 = 2.0 for the
     * away and schedule screens.
     */
    private int deadBand = 20;
    /**
     * Away setpoints in hundredths, overwritten by the 1085 reply. initData shows 2000 as 20.0 and
     * 3000 as 30.0 in display mode 0.
     */
    private int awayHeat = 2000;// 离家制热的默认值
    private int awayCool = 3000;// 离家制冷的默认值

    /**
     * The 1094 reply sets this to false when the column name equals the fixed literal there. When
     * it is false, changeSelect disables the follow-schedule item; while away, the hold item is
     * disabled only when this is true.
     */
    private boolean hasschedule = true;

    private ViewGroup mMainView;
    private DeviceInfoBean mDeviceInfoBean;
    private Pct503ParameterBean mPct503ParameterBean;
    private PrefsStore mSharePreferenceUtil;
    /**
     * Mirrors the title's focus as reported to onFocusChange. While it is true, initData skips
     * setActionBarTitle so that a name being typed is not replaced.
     */
    private boolean hasFocus=false;
    /**
     * Records which side the last arrow tap was on. When the two setpoints in auto mode end up
     * closer than the dead band, SET uses this to pick which one moves: true pushes cool up, false
     * pushes heat down.
     */
    private boolean chooseleft=false;

    private TextView mTitleTextView;

    // 离家计时器
    private Timer mAwayTimer;

    /**
     * The handler is created on the thread that constructs the activity, which is the main thread,
     * so every case here runs on the UI thread and may touch views. Timer tasks and getMessage
     * post to it to get onto that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Tap increment: 1.0 in the non-zero display mode, where setpoints are shown as whole
            // numbers, and 0.5 in display mode 0.
            double step = 1.0;
            switch (message.what) {
            case ADD: {
                isChange = true;
                mCountIsUpdate = 0;
                int heatLimit;
                int coolLimit;
                // The caps come from the max limits: 3000 and 3300 give 30 and 33 in display mode
                // 0. In the other mode, the truncated degree values are passed through
                // LevelConverter.toLevel instead.
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    heatLimit = maxHeat / 100;
                    coolLimit = maxCool / 100;
                    step = 0.5;
                } else {
                    heatLimit = LevelConverter.toLevel((double) (maxHeat / 100));
                    coolLimit = LevelConverter.toLevel((double) (maxCool / 100));
                }
                // An empty setpoint text counts as 0.0, so the first tap on a blank value gives
                // 0.5 or 1.0.
                double currentValue = !setToTemperatureValue.getText().toString().equals("")
                        ? Double.parseDouble(setToTemperatureValue.getText().toString()) : 0.0;
                // Adding through BigDecimal keeps the sum exact for these steps: 23.5 + 0.5 gives
                // 24.0, which setText prints as 24.0.
                double newValue = new BigDecimal(currentValue).add(new BigDecimal(step)).doubleValue();
                int mode = mPct503ParameterBean.getMode();
                double target;
                // Cool (3) and auto (1) are capped at the cool limit, and heat (4) and emergency
                // heat (5) at the heat limit; any other mode, such as 0, has no cap. In display
                // mode 0, 32.5 + 0.5 = 33.0 is kept, while the next tap gives 33.5, which is cut
                // back to 33.
                if (mode != 4 && mode != 5) {
                    if (mode == 3 || mode == 1) {
                        target = newValue > coolLimit ? coolLimit : newValue;
                    } else {
                        target = newValue;
                    }
                } else {
                    target = newValue > heatLimit ? heatLimit : newValue;
                }
                // Display mode 0 keeps the half degree; the other mode truncates with (int), so
                // 71.0 is shown as 71.
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    setToTemperatureValue.setText("" + target);
                } else {
                    setToTemperatureValue.setText("" + (int) target);
                }
                // Each tap restarts the 500 ms debounce, so SET sends only the last value of a
                // burst. Setting isChange and resetting mCountIsUpdate above keeps initData from
                // overwriting the text in the meantime.
                handleTempTimer();
                System.out.println("addTem--->" + target);
                break;
            }
            case SUB: {
                isChange = true;
                mCountIsUpdate = 0;
                int heatLimit;
                int coolLimit;
                // The floors come from the min limits: 700 and 1600 give 7 and 16 in display mode
                // 0.
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    heatLimit = minHeat / 100;
                    coolLimit = minCool / 100;
                    step = 0.5;
                } else {
                    heatLimit = LevelConverter.toLevel((double) (minHeat / 100));
                    coolLimit = LevelConverter.toLevel((double) (minCool / 100));
                }
                double leftValue;
                // The left (heat) setpoint is read so the dead band can be kept while the right
                // setpoint falls.
                if (!setToTemperatureValue_left.getText().toString().equals("")) {
                    leftValue = Double.parseDouble(setToTemperatureValue_left.getText().toString());
                } else {
                    leftValue = 0.0;
                }
                double currentValue = !setToTemperatureValue.getText().toString().equals("")
                        ? Double.parseDouble(setToTemperatureValue.getText().toString()) : 0.0;
                double newValue = new BigDecimal(currentValue).subtract(new BigDecimal(step)).doubleValue();
                int mode = mPct503ParameterBean.getMode();
                double target;
                // Same mode split as ADD, but clamping from below: cool and auto stop at the cool
                // floor, heat and emergency heat at the heat floor, and other modes are not
                // clamped.
                if (mode != 4 && mode != 5) {
                    if (mode == 3 || mode == 1) {
                        target = newValue < coolLimit ? coolLimit : newValue;
                    } else {
                        target = newValue;
                    }
                } else {
                    target = newValue < heatLimit ? heatLimit : newValue;
                }
                Log.e("memeda", "memeda tempheat=" + leftValue + " tempcool=" + target);
                // Pushes the left setpoint down whenever the gap falls below the dead band, in
                // every mode. With deadBand 20 in display mode 0, cool falling from 24.0 to 23.5
                // with heat at 22.5 leaves a gap of 1.0 < 2.0, so heat becomes 23.5 - 2.0 = 21.5.
                // With heat at 21.0 the gap is 2.5 and heat is left unchanged.
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    setToTemperatureValue.setText("" + target);
                    double heatValue = target - leftValue < deadBand / 10.0
                            ? target - deadBand / 10.0 : leftValue;
                    setToTemperatureValue_left.setText("" + heatValue);
                } else {
                    setToTemperatureValue.setText("" + (int) target);
                    // Same rule in whole steps, where deadBand / 5 is integer division (20 / 5 =
                    // 4). Cool dropping to 74 with heat at 72 gives a gap of 2 < 4, so heat
                    // becomes 70.
                    double heatValue = target - leftValue < deadBand / 5
                            ? target - deadBand / 5 : leftValue;
                    setToTemperatureValue_left.setText("" + (int) heatValue);
                }
                handleTempTimer();
                System.out.println("subTem--->" + target);
                break;
            }
            case SET: {
                // Turns the edited texts back into device values and sends them. The debounce
                // timer posts this 500 ms after the last tap.
                int band = deadBand;
                String rightText = setToTemperatureValue.getText().toString();
                String leftText = setToTemperatureValue_left.getText().toString();
                double rightValue;
                if (!rightText.equals("")) {
                    rightValue = Double.parseDouble(rightText);
                } else {
                    rightValue = 0.0;
                }
                double leftValue;
                if (!leftText.equals("")) {
                    leftValue = Double.parseDouble(leftText);
                } else {
                    leftValue = 0.0;
                }
                // In the non-zero display mode the texts hold levels, so LevelConverter.toValue
                // maps them back before scaling.
                if (mPct503ParameterBean.getDisplayMode() != 0) {
                    rightValue = LevelConverter.toValue((int) rightValue);
                    leftValue = LevelConverter.toValue((int) leftValue);
                }
                // Scales to hundredths by truncation, so 23.5 gives 2350.
                int rightTemper = (int) (rightValue * 100.0);
                int leftTemper = (int) (leftValue * 100.0);
                int mode = mPct503ParameterBean.getMode();
                // Cool (3) sets only the cool value. If the stored heat value is less than band *
                // 10 below it, heat is lowered to restore the gap, and the left text is not read.
                // For example, cool 2300 with stored heat 2200 gives 100 < 200, so heat becomes
                // 2100.
                if (mode != 4 && mode != 5) {
                    if (mode == 3) {
                        mPct503ParameterBean.setCoolTemper(rightTemper);
                        if (rightTemper - mPct503ParameterBean.getHeatTemper() < band * 10) {
                            mPct503ParameterBean.setHeatTemper(rightTemper - band * 10);
                        }
                    } else if (mode == 1) {
                        // Auto (1) sends both texts. When they are closer than the dead band, the
                        // side not tapped last moves: cool 2350 with heat 2200 gives 150 < 200, so
                        // chooseleft true raises cool to 2400, and false lowers heat to 2150.
                        if (rightTemper - leftTemper < band * 10) {
                            if (chooseleft) {
                                rightTemper = leftTemper + band * 10;
                            } else {
                                leftTemper = rightTemper - band * 10;
                            }
                        }
                        mPct503ParameterBean.setHeatTemper(leftTemper);
                        mPct503ParameterBean.setCoolTemper(rightTemper);
                    }
                } else {
                    // Heat and emergency heat set the heat value and raise the stored cool value
                    // when needed; heat 2500 with cool 2600 gives cool 2700. Modes such as 0 or 2
                    // change neither value but still send the stored pair below.
                    mPct503ParameterBean.setHeatTemper(rightTemper);
                    if (mPct503ParameterBean.getCoolTemper() - rightTemper < band * 10) {
                        mPct503ParameterBean.setCoolTemper(rightTemper + band * 10);
                    }
                }
                // showMyDialog5s from the base class runs before the request. The 1090 reply then
                // calls disMissMyDialog and copies the heat and cool values it carries into the
                // bean.
                showMyDialog5s();
                mowonsdkutil.setupTempLimit(mDeviceInfoBean,
                        mPct503ParameterBean.getHeatTemper(),
                        mPct503ParameterBean.getCoolTemper());
                break;
            }
            case ADD_LEFT: {
                isChange = true;
                mCountIsUpdate = 0;
                int heatLimit;
                // Raising the left (heat) setpoint is capped only at the heat limit; the dead band
                // is then kept by pushing the right setpoint up.
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    heatLimit = maxHeat / 100;
                    step = 0.5;
                } else {
                    heatLimit = LevelConverter.toLevel((double) (maxHeat / 100));
                }
                double rightValue;
                if (!setToTemperatureValue.getText().toString().equals("")) {
                    rightValue = Double.parseDouble(setToTemperatureValue.getText().toString());
                } else {
                    rightValue = 0.0;
                }
                double currentValue = !setToTemperatureValue_left.getText().toString().equals("")
                        ? Double.parseDouble(setToTemperatureValue_left.getText().toString()) : 0.0;
                double newValue = new BigDecimal(currentValue).add(new BigDecimal(step)).doubleValue();
                // With maxHeat 3000 in display mode 0, 29.5 + 0.5 = 30.0 is kept, while 30.5 would
                // be cut back to 30.
                if (newValue > heatLimit) {
                    newValue = heatLimit;
                }
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    setToTemperatureValue_left.setText("" + newValue);
                    // The right setpoint moves up when it is within deadBand / 10.0 = 2.0. Heat
                    // rising from 22.5 to 23.0 with cool at 24.5 gives 1.5 < 2.0, so cool becomes
                    // 25.0.
                    double coolValue = rightValue - newValue < deadBand / 10.0
                            ? newValue + deadBand / 10.0 : rightValue;
                    setToTemperatureValue.setText("" + coolValue);
                } else {
                    setToTemperatureValue_left.setText("" + (int) newValue);
                    // Whole-step version with deadBand / 5 = 4: heat at 71 with cool at 73 moves
                    // cool to 75.
                    double coolValue = rightValue - newValue < deadBand / 5
                            ? newValue + deadBand / 5 : rightValue;
                    setToTemperatureValue.setText("" + (int) coolValue);
                }
                handleTempTimer();
                System.out.println("addTem--->" + newValue);
                break;
            }
            case SUB_LEFT: {
                isChange = true;
                mCountIsUpdate = 0;
                int heatLimit;
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    heatLimit = minHeat / 100;
                    step = 0.5;
                } else {
                    heatLimit = LevelConverter.toLevel((double) (minHeat / 100));
                }
                double currentValue = !setToTemperatureValue_left.getText().toString().equals("")
                        ? Double.parseDouble(setToTemperatureValue_left.getText().toString()) : 0.0;
                double newValue = new BigDecimal(currentValue).subtract(new BigDecimal(step)).doubleValue();
                // Lowering heat only widens the gap, so there is no dead-band check. The value
                // stops at the heat floor, which is 7 for minHeat 700 in display mode 0.
                if (newValue < heatLimit) {
                    newValue = heatLimit;
                }
                if (mPct503ParameterBean.getDisplayMode() == 0) {
                    setToTemperatureValue_left.setText("" + newValue);
                } else {
                    setToTemperatureValue_left.setText("" + (int) newValue);
                }
                handleTempTimer();
                break;
            }
            // A successful name change, forwarded from getMessage 1012, redraws the screen and
            // shows the success toast.
            case 1012:
                initData();
                ToastUtils.showToast(getContext(), R.string.edit_success);
                break;
            // Posted after a successful parameter reply; it continues the chain with the
            // system-mode query, whose 1083 reply then asks for the temperature limits.
            case 1082:
                mowonsdkutil.querySystemMode(mDeviceInfoBean);
                break;
            // Name change failed.
            case 10066:
                ToastUtils.showToast(getContext(), R.string.edit_fail);
                break;
            // Clears the touch and edit flags so the next initData may rewrite the setpoint text.
            case 40016:
                isTouch = false;
                isChange = false;
                break;
            // Posted by getMessage after a setup or parameter-update reply has replaced
            // mDeviceInfoBean; this case only redraws.
            case 50014:
                initData();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View setMainContainer() {
        // Supplies the content view to the base class and sets up mowonsdkutil, the preference
        // store and mDeviceInfoBean. findView and initData both read mDeviceInfoBean, so they
        // depend on this having run first.
        mowonsdkutil = new DeviceManager3(this);
        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
        mMainView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hvac_thermostat_502, null);
        // The device arrives as a serializable extra under the key divice_info; the away and
        // schedule screens are started with the same key.
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        return mMainView;
    }

    @SuppressWarnings("deprecation")
    private void addTem(int tempHeat) {
    }

    @SuppressWarnings("deprecation")
    private void subTem(int i) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A touch that no child view consumes takes focus from the title, hides the soft keyboard
        // and closes any open dropdown, then goes on to the default handling.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            getTitleText().clearFocus();
            getTitleText().setFocusable(false);
            //点击监听时，隐藏虚拟键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
            LogUtils.logValue(this,inputManager.isActive());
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
    public boolean onTouch(View view, MotionEvent event)
    {
        // Returning false leaves each touch to the normal handling of the view it was set on.
        return false;
    }

    @SuppressLint("ResourceType")
    private void initAnimation(int mode, int runing) {
        // Every call starts from a neutral look: the left control is hidden and both setpoints are
        // white on grey ovals. The branches below recolor only what the running bits call for.
        tempcontrol_left.setVisibility(View.GONE);

        setToTemperatureValue.setTextColor(getResources().getColor(R.color.white));
        setToTextView.setTextColor(getResources().getColor(R.color.white));
        ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_grey);
        setToTemperatureValue_left.setTextColor(getResources().getColor(R.color.white));
        setToTextView_left.setTextColor(getResources().getColor(R.color.white));
        ovalBackGround_left.setBackgroundResource(R.drawable.thermostat_oval_grey);

        // Heat and emergency heat turn the right side red only when running bit 1 or 8 is set, but
        // the arrows switch to the red animation either way.
        if (mode == HEATING || mode == EMERGENCY_HEAT) {
            if ((runing & 1) == 1 || (runing & 8) == 8) {
                setToTemperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                setToTextView.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);

                temperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                temperatureValueUnit.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            }
            // upAnimation is null only on the first call. After that, the old frames are stopped
            // before the drawables are swapped, and the new ones start at once.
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

                // On the first call, start is posted to the view's queue instead of being called
                // directly, so the animation starts after the view is attached. AnimationStarter
                // reads the fields only when it runs.
                downArrow.post(new AnimationStarter());
            }

        } else if (mode == COOLING) {
            // Cooling turns the right side blue when running bit 2 or 16 is set.
            if ((runing & 2) == 2 || (runing & 16) == 16) {
                setToTemperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                setToTextView.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);

                temperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                temperatureValueUnit.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            }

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

        } else if (mode == OFF) {
            // Off keeps the white and grey reset above and shows grey arrows.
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

        } else if (mode == AUTO) { // auto
            // In auto, which initData also uses for away, the left heat side turns red when a
            // heating bit is set; otherwise the right cool side turns blue when a cooling bit is
            // set. If both are set, heating wins.
            if ((runing & 1) == 1
                    || (runing & 8) == 8) {
                setToTemperatureValue_left.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                setToTextView_left.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                ovalBackGround_left.setBackgroundResource(R.drawable.thermostat_oval_red);

                temperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
                temperatureValueUnit.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            } else if ((runing & 2) == 2
                    || (runing & 16) == 16) {
                setToTemperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                setToTextView.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);

                temperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
                temperatureValueUnit.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            }
            // Auto shows both controls, labeled cool-to on the right and heat-to on the left.
            // initData resets both labels to set-to at the start of each redraw.
            setToTextView.setText(R.string.text_coolto);
            setToTextView_left.setText(R.string.text_heatto);
            tempcontrol_left.setVisibility(View.VISIBLE);

            if (upAnimation != null) {
                if (upAnimation.isRunning()) {
                    upAnimation.stop();
                    downAnimation.stop();
                }
                // The right arrows are blue only while cooling runs and grey otherwise.
                if ((runing & 2) == 2
                        || (runing & 16) == 16) {
                    upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
                    downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);
                } else {
                    upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
                    downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
                }

                upAnimation = (AnimationDrawable) upArrow.getDrawable();
                downAnimation = (AnimationDrawable) downArrow.getDrawable();

                upAnimation.start();
                downAnimation.start();
            } else {

                if ((runing & 2) == 2
                        || (runing & 16) == 16) {
                    upArrow.setImageResource(R.drawable.thermostat_frameanimation_up_blue);
                    downArrow.setImageResource(R.drawable.thermostat_frameanimation_down_blue);
                } else {
                    upArrow.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
                    downArrow.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
                }

                upAnimation = (AnimationDrawable) upArrow.getDrawable();
                downAnimation = (AnimationDrawable) downArrow.getDrawable();

                downArrow.post(new AnimationStarter());
            }

            // The left arrows follow the same stop-and-start rules with their own fields: red
            // while heating runs, grey otherwise.
            if (upAnimation_left != null) {
                if (upAnimation_left.isRunning()) {
                    upAnimation_left.stop();
                    downAnimation_left.stop();
                }

                if ((runing & 1) == 1
                        || (runing & 8) == 8) {
                    upArrow_left.setImageResource(R.drawable.thermostat_frameanimation_up_red);
                    downArrow_left.setImageResource(R.drawable.thermostat_frameanimation_down_red);
                } else {
                    upArrow_left.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
                    downArrow_left.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
                }

                upAnimation_left = (AnimationDrawable) upArrow_left.getDrawable();
                downAnimation_left = (AnimationDrawable) downArrow_left.getDrawable();
                upAnimation_left.start();
                downAnimation_left.start();
            } else {

                if ((runing & 1) == 1
                        || (runing & 8) == 8) {
                    upArrow_left.setImageResource(R.drawable.thermostat_frameanimation_up_red);
                    downArrow_left.setImageResource(R.drawable.thermostat_frameanimation_down_red);
                } else {
                    upArrow_left.setImageResource(R.drawable.aircondition_frameanimation_up_grey);
                    downArrow_left.setImageResource(R.drawable.aircondition_frameanimation_down_grey);
                }

                upAnimation_left = (AnimationDrawable) upArrow_left.getDrawable();
                downAnimation_left = (AnimationDrawable) downArrow_left.getDrawable();

                // The first use of the left pair also posts AnimationStarter, which starts the
                // right pair again as well.
                downArrow_left.post(new AnimationStarter());
            }

        }
    }

    /**
     * Posted by initAnimation on first use. It starts the right pair, plus the left pair when
     * those drawables exist, using whatever drawables the fields hold when it runs.
     */
    private class AnimationStarter implements Runnable {
        @Override
        public void run() {
            upAnimation.start();
            downAnimation.start();

            if (upAnimation_left != null) {
                upAnimation_left.start();
            }
            if (downAnimation_left != null) {
                downAnimation_left.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initButton();

        // When the passed device has no parameter bean, the record is reloaded from the local
        // database by ieee and endpoint before the first draw.
        if (mDeviceInfoBean != null) {
            if (mDeviceInfoBean.getDeviceParameter() == null) {
                DeviceInfoDao infoDao = DeviceInfoDao.getInstance(this);
                infoDao.openDatabase();
                mDeviceInfoBean = infoDao.findPct502Device(mDeviceInfoBean.getIeee(),
                        mDeviceInfoBean.getEp());
                infoDao.closeDatabase();
            }
            // The screen is drawn only when a device was passed; initDialog and both timers run
            // either way.
            initData();
        }
        initDialog();

        // isUpdateTemp starts the one-second edit counter and isUpdateStatus the five-minute poll.
        // Both are stopped in onDestroy and by the back icon.
        isUpdateTemp();
        isUpdateStatus();//定时获取数据.5分钟
    }

    @Override
    protected void onDestroy() {
        isUpdateTempClose();
        isUpdateStatusClose();//关闭定时
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each return to the screen asks for fresh attributes and restarts the 30-second away
        // poll, which onStop cancels.
        if (mDeviceInfoBean != null) {
            mowonsdkutil.queryAttribute(mDeviceInfoBean, 1);
            initAwayTimer();
        }
        // The base class dialog is shown on every resume, even when no device was passed.
        super.showMyDialog();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancleAwayTimer();
    }

    private void initData() {
        // Each redraw resets to a single set-to control; the auto and away paths show the left
        // control again through initAnimation.
        tempcontrol_left.setVisibility(View.GONE);
        setToTextView.setText(R.string.text_setto);
        setToTextView_left.setText(R.string.text_setto);

        // Skipped while the title has focus, so text being typed is kept.
        if (!hasFocus) {
            setActionBarTitle(mDeviceInfoBean.getName(), true);
        }
        // The bean is re-read from mDeviceInfoBean on every redraw, because replies may have
        // replaced that object.
        if (mDeviceInfoBean != null) {
            mPct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean
                    .getDeviceParameter();
        }
        // Room temperature is left alone while a debounce timer is pending. Hundredths are shown
        // with one decimal after integer division: 2356 / 10 = 235, then / 10.0 = 23.5.
        if (mTempTimer == null) {
            if (mPct503ParameterBean.getDisplayMode() == 0) {
                temperatureValue
                        .setText((mPct503ParameterBean.getLocalTemp() / 10 / 10.0) + " ");
                temperatureValueUnit.setText("\u2103");
            } else {
                temperatureValue
                        .setText("" + LevelConverter.toLevel(mPct503ParameterBean.getLocalTemp() / 10 / 10.0));
                temperatureValueUnit.setText("\u2109");
            }
        }
        // Humidity in hundredths is rounded to a whole percent: (4550 + 50) / 100 = 46, while
        // (4549 + 50) / 100 = 45.
        mHumidity.setText(((mPct503ParameterBean.getHumidity() + 50) / 100) + "%");

        // Running bits: 0 means off, bit 1 or 8 heating, bit 2 or 16 cooling, and bit 4 the fan.
        // Heating is tested first, so a value with both heating and cooling bits shows heating.
        int runingMode = mPct503ParameterBean.getRunning();
        if (runingMode == 0) { // 设备关了
            coolingIcon.setVisibility(View.GONE);
            heatingIcon.setVisibility(View.GONE);
            setCurrentState(OFF);
        } else if ((runingMode & 1) == 1
                || (runingMode & 8) == 8) {
            coolingIcon.setVisibility(View.GONE);
            heatingIcon.setVisibility(View.VISIBLE);
            setCurrentState(HEATING);
        } else if ((runingMode & 2) == 2
                || (runingMode & 16) == 16) {
            coolingIcon.setVisibility(View.VISIBLE);
            heatingIcon.setVisibility(View.GONE);
            setCurrentState(COOLING);
        } else {
            coolingIcon.setVisibility(View.GONE);
            heatingIcon.setVisibility(View.GONE);
            setCurrentState(OFF);
        }
        // The fan icon depends only on bit 4, independent of the heating and cooling branch above.
        if ((runingMode & 4) == 4) {
            fanIcon.setVisibility(View.VISIBLE);
        } else {
            fanIcon.setVisibility(View.GONE);
        }
        // The hold button follows the running icons and is visible only while heating or cooling
        // is shown.
        if ((heatingIcon.getVisibility() == View.GONE) && (coolingIcon.getVisibility() == View.GONE)) { // 制热制冷都不显示
            btnHold.setVisibility(View.GONE);
        } else {
            btnHold.setVisibility(View.VISIBLE);
        }

        int mode = mPct503ParameterBean.getMode();
        // Mode 3 writes the cool setpoint and mode 4 or 5 the heat setpoint. Mode 2 keeps the
        // controls visible but writes no value. The text is rewritten only while isChange is
        // false.
        if (mode > 1) {
            modeBtn.setEnabled(true);
            setToTemperatureValue.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
            if (mPct503ParameterBean.getDisplayMode() == 0) {
                if (!isChange) {
                    if (mode == 3) {// cool
                        setToTemperatureValue
                                .setText((mPct503ParameterBean.getCoolTemper() / 10 / 10.0) + " ");
                    } else if (mode == 4 || mode == 5) {// heat 5为emer,4为heat
                        setToTemperatureValue
                                .setText((mPct503ParameterBean.getHeatTemper() / 10 / 10.0) + " ");
                    }
                }
            } else {
                if (!isChange) {
                    if (mode == 3) {// cool
                        setToTemperatureValue
                                .setText(""
                                        + LevelConverter.toLevel(mPct503ParameterBean.getCoolTemper() / 10 / 10.0));
                    } else if (mode == 4 || mode == 5) {// heat 5为emer,4为heat
                        setToTemperatureValue
                                .setText(""
                                        + LevelConverter.toLevel(mPct503ParameterBean.getHeatTemper() / 10 / 10.0));
                    }
                }
            }
        } else if (mode == 1) {
            // Auto (1) fills both setpoints: cool on the right, heat on the left.
            modeBtn.setEnabled(true);
            setToTemperatureValue.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
            if (mPct503ParameterBean.getDisplayMode() == 0) {
                if (!isChange) {
                    setToTemperatureValue
                            .setText((mPct503ParameterBean.getCoolTemper() / 10 / 10.0) + " ");

                    setToTemperatureValue_left
                            .setText((mPct503ParameterBean.getHeatTemper() / 10 / 10.0) + " ");
                }
            } else {
                if (!isChange) {
                    setToTemperatureValue
                            .setText(""
                                    + LevelConverter.toLevel(mPct503ParameterBean.getCoolTemper() / 10 / 10.0));
                    setToTemperatureValue_left
                            .setText(""
                                    + LevelConverter.toLevel(mPct503ParameterBean.getHeatTemper() / 10 / 10.0));
                }
            }
        } else {
            // Any remaining mode, such as 0, disables the mode button and hides the right setpoint
            // and its arrows.
            modeBtn.setEnabled(false);
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
            setToTemperatureValue.setVisibility(View.GONE);
        }

        // Only mode 4 sets the heat label here; cool, auto and emergency heat take their menu
        // item's text below, and off keeps text_off.
        int modeString = R.string.text_off;
        if (mode == 4) {// heat
            modeString = R.string.text_heat;
            if ((runingMode & 1) == 1
                    || (runingMode & 8) == 8) {
                systemIntent.setTextColor(getResources().getColor(R.color.red));
            } else {
                systemIntent.setTextColor(getResources().getColor(R.color.white));
            }

            modeIntent.setTextColor(Color.WHITE);
            modeBtn.setEnabled(true);
        } else if (mode == 0) {
            systemIntent.setTextColor(getResources().getColor(R.color.white));
            modeIntent.setTextColor(0xFF888888); // grey
            modeBtn.setEnabled(false);
        }
        systemIntent.setText(modeString);
        if (mode == 3) {
            systemIntent.setText(systemPopCool.getText());
        } else if (mode == 1) {
            systemIntent.setText(systemPopAuto.getText());
        } else if (mode == 5) {
            systemIntent.setText(systemPopEmergency_heat.getText());
        }

        // The hold label is chosen in this order: away (occupancy 0), then hold 1 with duration
        // 65535, then any other hold 1, then hold 0. Any other hold value leaves the label as
        // none.
        int model = R.string.none;
        int hold = mPct503ParameterBean.getHold();
        int holdDuration = mPct503ParameterBean.getHoldDuration();
        int occupancy = mPct503ParameterBean.getOccupancy();
        if (occupancy == 0) { // 不在家状态
            model = R.string.text_away;
            setToTextView.setText(R.string.text_coolto);
            setToTextView_left.setText(R.string.text_heatto);

            systemBtn.setEnabled(false);
            systemIntent.setTextColor(0xFF888888); // grey
            // Away reuses the auto look for both controls, then hides every arrow and the right
            // oval so that no arrow can be tapped. The values shown come from awayCool and
            // awayHeat, so 3000 shows as 30.0.
            initAnimation(AUTO, runingMode);
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
            upArrow_left.setVisibility(View.INVISIBLE);
            downArrow_left.setVisibility(View.INVISIBLE);
            ovalBackGround.setVisibility(View.INVISIBLE);

            if (mPct503ParameterBean.getDisplayMode() == 0) {
                setToTemperatureValue.setText((awayCool / 10 / 10.0) + " ");
                setToTemperatureValue_left.setText((awayHeat / 10 / 10.0) + " ");
            } else {
                setToTemperatureValue.setText(""
                        + LevelConverter.toLevel(awayCool / 10 / 10.0));
                setToTemperatureValue_left.setText(""
                        + LevelConverter.toLevel(awayHeat / 10 / 10.0));
            }
        } else {
            // When not away, the arrows come back, except that the right pair and its oval stay
            // hidden in mode 0, where the setpoint was already hidden above.
            if (mode != 0) {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.VISIBLE);
                ovalBackGround.setVisibility(View.VISIBLE);
            }
            upArrow_left.setVisibility(View.VISIBLE);
            downArrow_left.setVisibility(View.VISIBLE);
            systemBtn.setEnabled(true);

            if ((hold == 1) && (holdDuration == 65535)) { // 持续hold
                model = R.string.pct502_manual;
            } else if ((hold == 1)) {
                model = R.string.pct502_boost;
            } else if (hold == 0) { // 跟随时间表
                model = R.string.pct502_sch2;
            }
        }
        modeIntent.setText(model);
    }

    /**
     * Binds every view field from the layout and must run before initButton and initData, which
     * use these fields. It also sets the title from mDeviceInfoBean, so it needs the bean set in
     * setMainContainer.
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
        fanIcon = findViewById(R.id.ththermostat_fan_btn);
        btnHold = findViewById(R.id.thermostat_btnhold);
        ovalBackGround = findViewById(R.id.thermostat_top_right_center);
        ovalBackGround_left = findViewById(R.id.thermostat_top_right_center_left);
        modeIntent = (TextView) findViewById(R.id.thermostat_mode_intent);
        systemIntent = (TextView) findViewById(R.id.thermostat_system_intent);
        fanIntent = (TextView) findViewById(R.id.thermostat_fan_intent);
        modePopFllowing = (TextView) findViewById(R.id.thermostat_pop_mode_fllowing);
        modePopHold = (TextView) findViewById(R.id.thermostat_pop_mode_hold);
        modePopAway = (TextView) findViewById(R.id.thermostat_pop_mode_away);
        systemPopHeat = (TextView) findViewById(R.id.thermostat_pop_system_heat);
        systemPopCool = (TextView) findViewById(R.id.thermostat_pop_system_cool);
        systemPopOff = (TextView) findViewById(R.id.thermostat_pop_system_off);
        systemPopEmergency_heat = (TextView) findViewById(R.id.thermostat_pop_system_emergency_heat);
        systemPopAuto = (TextView) findViewById(R.id.thermostat_pop_system_atuo);
        fanPopAuto = (TextView) findViewById(R.id.thermostat_pop_fan_auto);
        fanPopCircle = (TextView) findViewById(R.id.thermostat_pop_fan_circle);
        fanPopOpen = (TextView) findViewById(R.id.thermostat_pop_fan_on);
        temperatureValue = (TextView) findViewById(R.id.thermostat_temperature_value);
        temperatureValueUnit = (TextView) findViewById(R.id.thermostat_temperature_value_unit);
        setToTextView = (TextView) findViewById(R.id.thermostat_setto_textview);
        setToTextView_left = (TextView) findViewById(R.id.thermostat_setto_textview_left);

        setToTemperatureValue = (SetToTextView) findViewById(R.id.thermostat_temperature_value_set);
        setToTemperatureValue_left = (SetToTextView) findViewById(R.id.thermostat_temperature_value_set_left);

        awaysettingBtn = findViewById(R.id.thermostat_awaysetting_btn);
        scheduleBtnl = findViewById(R.id.thermostat_schedule_btn);
    
        divideline1 = findViewById(R.id.thermostat_pop_system_divideline1);
        divideline2 = findViewById(R.id.thermostat_pop_system_divideline2);
        divideline3 = findViewById(R.id.thermostat_pop_system_divideline3);
        system_droplayout = findViewById(R.id.thermostat_system_drop_layout);

        upArrow = (ImageView) findViewById(R.id.thermostat_animation_up);
        downArrow = (ImageView) findViewById(R.id.thermostat_animation_down);

        tempcontrol_left = findViewById(R.id.thermostat_tempcontrol_left);
        upArrow_left = (ImageView) findViewById(R.id.thermostat_animation_up_left);
        downArrow_left = (ImageView) findViewById(R.id.thermostat_animation_down_left);
        mHumidity = (TextView) findViewById(R.id.thermostat_humidity_value);
        mTitleTextView= (TextView) findViewById(R.id.title_tv);
        mTitleTextView.setText( mDeviceInfoBean.getName());
    }

    /**
     * Routes the three dropdown headers, every menu item, the four arrows, the away and schedule
     * buttons and the back icon to onClick.
     */
    private void initButton() {
        modeBtn.setOnClickListener(Thermostat502Activity.this);
        systemBtn.setOnClickListener(Thermostat502Activity.this);
        fanBtn.setOnClickListener(Thermostat502Activity.this);
        modePopFllowing.setOnClickListener(Thermostat502Activity.this);
        modePopHold.setOnClickListener(Thermostat502Activity.this);
        modePopAway.setOnClickListener(Thermostat502Activity.this);
        systemPopHeat.setOnClickListener(Thermostat502Activity.this);
        systemPopCool.setOnClickListener(Thermostat502Activity.this);
        systemPopOff.setOnClickListener(Thermostat502Activity.this);
        systemPopEmergency_heat.setOnClickListener(Thermostat502Activity.this);
        systemPopAuto.setOnClickListener(Thermostat502Activity.this);
        fanPopAuto.setOnClickListener(Thermostat502Activity.this);
        fanPopCircle.setOnClickListener(Thermostat502Activity.this);
        fanPopOpen.setOnClickListener(Thermostat502Activity.this);
        upArrow.setOnClickListener(Thermostat502Activity.this);
        downArrow.setOnClickListener(Thermostat502Activity.this);
        upArrow_left.setOnClickListener(Thermostat502Activity.this);
        downArrow_left.setOnClickListener(Thermostat502Activity.this);
        awaysettingBtn.setOnClickListener(Thermostat502Activity.this);
        scheduleBtnl.setOnClickListener(Thermostat502Activity.this);

        findViewById(R.id.left_iv).setOnClickListener(this);

    }

    /**
     * Copies the source item's text into dest and closes all dropdowns; the pct502_sch2 branch
     * sets the same text from the string resource.
     */
    public void changeText(TextView dest, TextView source) {
        if (source.getText().equals(getString(R.string.pct502_sch2))) {
            dest.setText(getResources().getString(R.string.pct502_sch2));
            dismissAllPop();
        } else {
            dest.setText(source.getText());
            dismissAllPop();
        }
    }

    /**
     * Hides all three dropdowns and clears the selected state of their headers and arrows.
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
     * 展开或收起模式、系统、风扇下拉菜单
     */
    private void changeSelect(int id, boolean isAcotion) {
        // With isAcotion true, opens the dropdown for id and closes the other two; with false,
        // closes only that one.
        switch (id) {
        case R.id.thermostat_mode_container:
            if (isAcotion) {
                modeDrop.setVisibility(View.VISIBLE);
                // Re-reads the bean so the enabled and pressed states match the latest reply.
                mPct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
                modePopFllowing.setEnabled(true);
                modePopHold.setEnabled(true);

                if (hasschedule) {
                    modePopFllowing.setEnabled(true);
                } else {
                    modePopFllowing.setEnabled(false);
                }

                // While away, hold is disabled only when a schedule exists; when at home it is
                // always enabled.
                if (mPct503ParameterBean.getOccupancy() == 0) {
                    if (hasschedule) {
                        modePopHold.setEnabled(false);
                    }
                } else {
                    modePopHold.setEnabled(true);
                }
                systemDrop.setVisibility(View.GONE);
                fanDrop.setVisibility(View.GONE);
                modeBtn.setSelected(isAcotion);
                modeArrow.setSelected(isAcotion);
                systemBtn.setSelected(!isAcotion);
                systemArrow.setSelected(!isAcotion);
                fanBtn.setSelected(!isAcotion);
                fanArrow.setSelected(!isAcotion);

                // The pressed item is chosen in this order: away first, then follow-schedule for
                // hold 0, and hold for any other hold value.
                int hold = mPct503ParameterBean.getHold();
                mPct503ParameterBean.getHoldDuration();
                if (mPct503ParameterBean.getOccupancy() == 0) {
                    modePopFllowing.setPressed(false);
                    modePopAway.setPressed(true);
                    modePopHold.setPressed(false);
                } else if (hold == 0) {
                    modePopFllowing.setPressed(true);
                    modePopAway.setPressed(false);
                    modePopHold.setPressed(false);
                } else {
                    modePopFllowing.setPressed(false);
                    modePopAway.setPressed(false);
                    modePopHold.setPressed(true);
                }
            } else {
                modeDrop.setVisibility(View.GONE);
                modeBtn.setSelected(isAcotion);
                modeArrow.setSelected(isAcotion);
            }
            break;
        case R.id.thermostat_system_container:
            if (isAcotion) {
                modeDrop.setVisibility(View.GONE);
                systemDrop.setVisibility(View.VISIBLE);
                fanDrop.setVisibility(View.GONE);
                modeBtn.setSelected(!isAcotion);
                modeArrow.setSelected(!isAcotion);
                systemBtn.setSelected(isAcotion);
                systemArrow.setSelected(isAcotion);
                fanBtn.setSelected(!isAcotion);
                fanArrow.setSelected(!isAcotion);

                // The items shown depend on bit 0x10 of sysTypeCfg and on ctrlSeqOfOper. With the
                // bit clear: 0 or 1 gives cool and off; 2 or 3 gives heat and off; any other value
                // gives heat, cool, off and auto. With the bit set: 4 gives heat, cool, off and
                // auto; any other value adds emergency heat as well.
                system_droplayout.setVisibility(View.GONE);
                if ((sysTypeCfg & 0x10) == 0) {
                    // 制冷模式下按键显示
                    if (ctrlSeqOfOper == 0
                            || ctrlSeqOfOper == 1) {

                        systemPopHeat.setVisibility(View.GONE);
                        divideline1.setVisibility(View.GONE);
                        systemPopCool.setVisibility(View.VISIBLE);
                        divideline2.setVisibility(View.VISIBLE);
                        systemPopOff.setVisibility(View.VISIBLE);
                        systemPopEmergency_heat.setVisibility(View.GONE);
                        divideline3.setVisibility(View.GONE);
                        systemPopAuto.setVisibility(View.GONE);
                        system_droplayout.setVisibility(View.GONE);
                    } else if (ctrlSeqOfOper == 2
                            || ctrlSeqOfOper == 3) {
                        systemPopHeat.setVisibility(View.VISIBLE);
                        divideline1.setVisibility(View.GONE);
                        systemPopCool.setVisibility(View.GONE);
                        divideline2.setVisibility(View.GONE);
                        systemPopOff.setVisibility(View.VISIBLE);
                        systemPopEmergency_heat.setVisibility(View.GONE);
                        divideline3.setVisibility(View.GONE);
                        systemPopAuto.setVisibility(View.GONE);
                        system_droplayout.setVisibility(View.GONE);
                    } else {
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

                } else if ((sysTypeCfg & 0x10) == 16) {
                    if (ctrlSeqOfOper == 4) {

                        systemPopHeat.setVisibility(View.VISIBLE);
                        divideline1.setVisibility(View.VISIBLE);
                        systemPopCool.setVisibility(View.VISIBLE);
                        divideline2.setVisibility(View.VISIBLE);
                        systemPopOff.setVisibility(View.VISIBLE);
                        systemPopEmergency_heat.setVisibility(View.GONE);
                        divideline3.setVisibility(View.GONE);
                        systemPopAuto.setVisibility(View.VISIBLE);
                        system_droplayout.setVisibility(View.VISIBLE);
                    } else {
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
                // The current mode's item is drawn pressed; a mode outside 0, 1, 3, 4 and 5 leaves
                // the pressed states unchanged.
                if (mPct503ParameterBean.getMode() == 4) {
                    systemPopHeat.setPressed(true);
                    systemPopCool.setPressed(false);
                    systemPopOff.setPressed(false);
                    systemPopAuto.setPressed(false);
                    systemPopEmergency_heat.setPressed(false);
                } else if (mPct503ParameterBean.getMode() == 3) {
                    systemPopHeat.setPressed(false);
                    systemPopCool.setPressed(true);
                    systemPopOff.setPressed(false);
                    systemPopAuto.setPressed(false);
                    systemPopEmergency_heat.setPressed(false);
                } else if (mPct503ParameterBean.getMode() == 0) {
                    systemPopHeat.setPressed(false);
                    systemPopCool.setPressed(false);
                    systemPopOff.setPressed(true);
                    systemPopAuto.setPressed(false);
                    systemPopEmergency_heat.setPressed(false);
                } else if (mPct503ParameterBean.getMode() == 1) {
                    systemPopHeat.setPressed(false);
                    systemPopCool.setPressed(false);
                    systemPopOff.setPressed(false);
                    systemPopAuto.setPressed(true);
                    systemPopEmergency_heat.setPressed(false);
                } else if (mPct503ParameterBean.getMode() == 5) {
                    systemPopHeat.setPressed(false);
                    systemPopCool.setPressed(false);
                    systemPopOff.setPressed(false);
                    systemPopAuto.setPressed(false);
                    systemPopEmergency_heat.setPressed(true);
                }
            } else {
                systemDrop.setVisibility(View.GONE);
                systemBtn.setSelected(isAcotion);
                systemArrow.setSelected(isAcotion);
            }
            break;
        case R.id.thermostat_fan_container:
            if (isAcotion) {
                modeDrop.setVisibility(View.GONE);
                systemDrop.setVisibility(View.GONE);
                fanDrop.setVisibility(View.VISIBLE);
                modeBtn.setSelected(!isAcotion);
                modeArrow.setSelected(!isAcotion);
                systemBtn.setSelected(!isAcotion);
                systemArrow.setSelected(!isAcotion);
                fanBtn.setSelected(isAcotion);
                fanArrow.setSelected(isAcotion);
                // Fan mode 6 presses the auto item, 5 the circle item and 4 the on item; other
                // values leave the pressed states unchanged.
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
                fanBtn.setSelected(isAcotion);
                fanArrow.setSelected(isAcotion);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Colors the room temperature and the right setpoint for HEATING, COOLING or OFF, then calls
     * initAnimation. initAnimation resets the setpoint colors and recolors them from the running
     * bits, so the final setpoint color comes from there. In device mode 1, AUTO is passed instead
     * of state so that both controls show.
     */
    private void setCurrentState(int state) {
        if (state == HEATING) {
            temperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            temperatureValueUnit.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            setToTemperatureValue.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            setToTextView.setTextColor(getResources().getColor(R.color.thermostat_red_A83224));
            ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_red);
        } else if (state == COOLING) {
            temperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            temperatureValueUnit.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            setToTemperatureValue.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            setToTextView.setTextColor(getResources().getColor(R.color.temperature_blue_1260E7));
            ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_blue);
        } else if (state == OFF) {
            temperatureValue.setTextColor(getResources().getColor(R.color.grey_cccccc));
            temperatureValueUnit.setTextColor(getResources().getColor(R.color.grey_cccccc));
            setToTemperatureValue.setTextColor(getResources().getColor(R.color.grey_cccccc));
            setToTextView.setTextColor(getResources().getColor(R.color.grey_cccccc));
            ovalBackGround.setBackgroundResource(R.drawable.thermostat_oval_grey);
        }
         
        if ((mPct503ParameterBean.getMode()==1)) {
            initAnimation(AUTO, mPct503ParameterBean.getRunning());
        }else  {
            initAnimation(state, mPct503ParameterBean.getRunning());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
        	// The back icon stops the edit counter and the status poll before finishing. Both
        	// methods null their fields, so the repeat call in onDestroy does nothing.
        	isUpdateTempClose();
        	isUpdateStatusClose();
            finish();
            break;
        case R.id.thermostat_mode_container:
            // Each header toggles its own dropdown based on that dropdown's current visibility.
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
            // Follow-schedule sends setupHoldMode with 1, 0, 0, unless the device is in mode 0
            // with occupancy 1.
            if (mPct503ParameterBean.getMode() == 0
                    && mPct503ParameterBean.getOccupancy() == 1) {
                // 关了的情况不用响应 跟随时间表

            } else {
                mowonsdkutil.setupHoldMode(mDeviceInfoBean,
                        1, 0, 0);
                showMyDialog5s();
            }
            break;
        case R.id.thermostat_pop_mode_hold:
            dismissAllPop();
            // Hold sends 1, 1, 65535, unless auto mode already has a hold duration of 65535.
            if (mPct503ParameterBean.getMode() == 1 
                    && mPct503ParameterBean.getHoldDuration() == 65535) {//持续hold 已开打
                // auto持续hold的情况不用响应
            } else {
                mowonsdkutil.setupHoldMode(mDeviceInfoBean, 
                        1, 1,
                        65535);
                showMyDialog5s();
            }
            break;
        case R.id.thermostat_pop_mode_away:
            dismissAllPop();
            // Away sends 0, 0, 0 only when not already away; the 1088 reply then updates the bean.
            if (mPct503ParameterBean.getOccupancy() == 0) {
                // 如果当前是远离就不发送

            } else {
                showMyDialog5s();
                mowonsdkutil.setupHoldMode(mDeviceInfoBean,
                        0, 0, 0);
            }
            break;
        case R.id.thermostat_pop_system_heat:
            dismissAllPop(); 
            // Each system item sends its mode number (4 heat, 3 cool, 0 off, 1 auto, 5 emergency
            // heat) only when it differs from the current mode. The 1089 reply stores the new
            // mode.
            if (mPct503ParameterBean.getMode() != 4) {
                showMyDialog5s();
                mowonsdkutil.setupSystemMode(mDeviceInfoBean,
                        4);
            }

            break;
        case R.id.thermostat_pop_system_cool:
            dismissAllPop();
            if (mPct503ParameterBean.getMode() != 3) {
                showMyDialog5s(); 
                mowonsdkutil.setupSystemMode(mDeviceInfoBean,
                        3);
            }
            break;
        case R.id.thermostat_pop_system_off:
            dismissAllPop();
            if (mPct503ParameterBean.getMode() != 0) { 
                showMyDialog5s(); 
                mowonsdkutil.setupSystemMode(mDeviceInfoBean,
                        0);
            }
            break;
        case R.id.thermostat_pop_system_atuo:
            dismissAllPop();
            if (mPct503ParameterBean.getMode() != 1) { 
                showMyDialog5s(); 
                mowonsdkutil.setupSystemMode(mDeviceInfoBean,
                        1);
            }
            break;
        case R.id.thermostat_pop_system_emergency_heat:
            dismissAllPop();
            if (mPct503ParameterBean.getMode() != 5) { 
                showMyDialog5s(); 
                mowonsdkutil.setupSystemMode(mDeviceInfoBean,
                        5);
            }
            break;
        case R.id.thermostat_pop_fan_auto:
            dismissAllPop();
            // The fan items send 6, 5 or 4 only when it differs from the current fan mode; the
            // 1091 reply stores the new value.
            if (mPct503ParameterBean.getFanMode() != 6) {
                showMyDialog5s();
                mowonsdkutil.setupFanMode(mDeviceInfoBean,
                        6);
            }
            break;
        case R.id.thermostat_pop_fan_circle:
            dismissAllPop();
            if (mPct503ParameterBean.getFanMode() != 5) {
                showMyDialog5s();
                mowonsdkutil.setupFanMode(mDeviceInfoBean,
                        5);
            }

            break;
        case R.id.thermostat_pop_fan_on:
            dismissAllPop();
            if (mPct503ParameterBean.getFanMode() != 4) {
                showMyDialog5s();
                mowonsdkutil.setupFanMode(mDeviceInfoBean,
                        4);
            }
            break;
        // The right arrows clear chooseleft, so a dead-band conflict in SET moves the heat side.
        // The handler performs the actual edit.
        case R.id.thermostat_animation_up:
            chooseleft=false;
            dismissAllPop();
            mHandler.sendEmptyMessage(ADD);
            break;
        case R.id.thermostat_animation_down:
            chooseleft=false;
            dismissAllPop();
            mHandler.sendEmptyMessage(SUB);
            break;
        // The left arrows set chooseleft, so a dead-band conflict in SET moves the cool side.
        case R.id.thermostat_animation_up_left:
            chooseleft=true;
            dismissAllPop();
            mHandler.sendEmptyMessage(ADD_LEFT);
            break;
        case R.id.thermostat_animation_down_left:
            chooseleft=true;
            dismissAllPop();
            mHandler.sendEmptyMessage(SUB_LEFT);
            break;
        // Opens the away settings screen with the device, the display mode under the key
        // dispalyMode, and the dead band in degrees (20 / 10 = 2.0).
        case R.id.thermostat_awaysetting_btn:
            dismissAllPop();
            Intent intent1 = new Intent(getContext(), AwaySettingActivity.class);
            Bundle bundle1 = new Bundle();

            bundle1.putSerializable("divice_info", mDeviceInfoBean);
            bundle1.putInt("dispalyMode", mPct503ParameterBean.getDisplayMode());
            bundle1.putDouble("deadband", (double) deadBand / 10);

            intent1.putExtras(bundle1);
            startActivity(intent1);
            break;
        case R.id.thermostat_schedule_btn:
            dismissAllPop();

            // The schedule screen gets the device and the dead band, but not the display mode.
            Intent intent2 = new Intent(getContext(), ScheduleActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("divice_info", mDeviceInfoBean);
            bundle2.putDouble("deadband", (double) deadBand / 10);
            intent2.putExtras(bundle2);
            startActivity(intent2);
            break;
        default:
            break;
        }
    }

    private void initDialog() {
    }

    @Override
    public void getMessage(int code, BaseBean msg) {
        // Base handling runs first, and a null msg is then ignored.
        super.getMessage(code, msg);
        if (msg != null) {
            switch (code) {
            // Name-change reply: clears isUpdate so that onFocusChange may send another rename.
            case 1012:
                isUpdate = false;
                if (msg.isResult()) {
                    mHandler.sendEmptyMessage(1012);
                } else {
                    mHandler.sendEmptyMessage(10066);
                }
                break;

            // A successful login reply re-runs onResume, which re-queries the device and restarts
            // the away poll when a device is set.
            case 1017:
                if (((LoginBean) msg).isResult()) {
                    onResume();
                }
                break;
            case 1082:

                Pct503ParameterBean paramBean = (Pct503ParameterBean) msg;
                // A cache value of 0x81 triggers a fresh queryAttribute with 0, and this reply is
                // dropped.
                if (paramBean.getCache() == 0x81) {
                    mowonsdkutil.queryAttribute(mDeviceInfoBean, 0);
                    return;
                }
                if (paramBean != null) {
                    // Replies for another device, or without an ieee, are dropped.
                    if (paramBean.getIeee() != null) {
                        if (!paramBean.getIeee().equals(
                                mDeviceInfoBean.getIeee())) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                // On success, the bean is stored and the handler continues the query chain. While
                // away, the away setpoints are also requested, and the dialog stays up until the
                // 1085 reply.
                if (paramBean.isResult()) {
                    mDeviceInfoBean.setDeviceParameter(paramBean);
                    mHandler.sendEmptyMessage(1082);

                    if (paramBean.getOccupancy() == 0) {
                        mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
                        showMyDialog();
                    }
                } else {
                    ToastUtils.showToast(getContext(), R.string.query_fail);
                }
                break;
            case 1083:
                // System-mode reply: on success, keeps the menu configuration and asks for the
                // temperature limits; on failure, closes the dialog and redraws with the
                // configuration already held.
                PCT503QuerySystemModeBean systemModeBean = (PCT503QuerySystemModeBean) msg;
                if (msg.isResult()) {
                    sysTypeCfg = systemModeBean.getSysTypeCfg();
                    ctrlSeqOfOper = systemModeBean.getCtrlSeqOfOper();
                    mowonsdkutil.queryTempLimit(mDeviceInfoBean);
                } else {
                    disMissMyDialog();
                    initData();
                }

                break;
            case 1085:

                // Away setpoint reply: on success, stores both values and redraws; a failure only
                // closes the dialog.
                disMissMyDialog();
                if (msg.isResult()) {
                    PCT503QueryAwayTempBean awayTempBean = (PCT503QueryAwayTempBean) msg;
                    awayCool = awayTempBean.getAwayCool();
                    awayHeat = awayTempBean.getAwayHeat();

                    initData();
                }
                break;
            // Limit reply: on success, replaces all five limits. It redraws either way, which ends
            // the chain started by a parameter reply.
            case 1084:
                disMissMyDialog();
                PCT503QueryTempLimitBean queryTempLimitBean = (PCT503QueryTempLimitBean) msg;

                if (msg.isResult()) {
                    maxHeat = queryTempLimitBean.getMaxHeat();
                    minHeat = queryTempLimitBean.getMinHeat();
                    maxCool = queryTempLimitBean.getMaxCool();
                    minCool = queryTempLimitBean.getMinCool();
                    deadBand = queryTempLimitBean.getDeadBand();
                }

                initData();
                break;
            case 1094:
                disMissMyDialog();
                if (msg.isResult()) {
                    PCT503QueryScheduleColumnNameBean queryScheduleBean = (PCT503QueryScheduleColumnNameBean) msg;
                    // A column name equal to this literal clears hasschedule, and any other name
                    // sets it. A failed reply leaves the flag unchanged.
                    if (queryScheduleBean.getColumnname().equals(
                            "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF")) {
                        hasschedule = false;
                    } else {
                        hasschedule = true;
                    }
                }
                break;
            case 1088:
                disMissMyDialog();
                PCT503SetupHoldModeBean setupHoldBean = (PCT503SetupHoldModeBean) msg;
                // Hold reply: when none of the three fields is 0xff, they are copied into the
                // current bean, or a new one if there is none. This is the same pattern the 1089,
                // 1090 and 1091 replies use. A false result also shows a failure toast.
                if ((setupHoldBean.getOccupancy() != 0xff && (setupHoldBean.getHoldDuration() != 0xff) && (setupHoldBean.getHold() != 0xff))) {
                    Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (pct503ParameterBean == null) {
                        pct503ParameterBean = new Pct503ParameterBean();
                    }
                    pct503ParameterBean.setHoldDuration(setupHoldBean.getHoldDuration());
                    pct503ParameterBean.setHold(setupHoldBean.getHold());
                    pct503ParameterBean.setOccupancy(setupHoldBean.getOccupancy());
                    mDeviceInfoBean.setDeviceParameter(pct503ParameterBean);
                    // mDeviceInfoBean is then replaced by the database record for the same ieee
                    // and endpoint, and 50014 redraws from that object's parameter bean.
                    mDeviceInfoBean = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    mHandler.sendEmptyMessage(50014);
                }
                if (msg.isResult()) {

                } else {
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                }
                break;
            // System-mode setup reply: stores the mode unless it is 0xff, then reloads and redraws
            // like the hold reply.
            case 1089:
                disMissMyDialog();
                PCT503SetupSystemModeBean setupSystemModeBean = (PCT503SetupSystemModeBean) msg;
                if (setupSystemModeBean.getMode() != 0xff) {
                    Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (pct503ParameterBean == null) {
                        pct503ParameterBean = new Pct503ParameterBean();
                    }
                    if (setupSystemModeBean.getMode() != 0xff) {
                        pct503ParameterBean.setMode(setupSystemModeBean.getMode());
                    }
                    mDeviceInfoBean.setDeviceParameter(pct503ParameterBean);
                    mDeviceInfoBean = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    mHandler.sendEmptyMessage(50014);
                }
                if (msg.isResult()) {
                    mHandler.sendEmptyMessage(1089);
                } else {
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                }
                break;
            case 1090:
                disMissMyDialog();
                PCT503SetupTempLimitBean setupTempLimitBean = (PCT503SetupTempLimitBean) msg;
                // Both the cool and heat values must differ from 0xff before the bean is touched.
                if ((setupTempLimitBean.getcTemp() != 0xff) && (setupTempLimitBean.gethTemp() != 0xff)) {
                    Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (pct503ParameterBean == null) {
                        pct503ParameterBean = new Pct503ParameterBean();
                    }

                    pct503ParameterBean.setHeatTemper(setupTempLimitBean.gethTemp());

                    pct503ParameterBean.setCoolTemper(setupTempLimitBean.getcTemp());

                    mDeviceInfoBean.setDeviceParameter(pct503ParameterBean);
                    mDeviceInfoBean = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    mHandler.sendEmptyMessage(50014);
                }
                if (msg.isResult()) {

                } else {
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                }
                break;
            // Fan setup reply: stores the fan mode unless it is 0xff, then reloads and redraws.
            case 1091:
                disMissMyDialog();
                PCT503SetupFanModeBean setupFanModeBean = (PCT503SetupFanModeBean) msg;
                if (setupFanModeBean.getFanMode() != 0xff) {
                    Pct503ParameterBean pct503ParameterBean = (Pct503ParameterBean) mDeviceInfoBean.getDeviceParameter();
                    if (pct503ParameterBean == null) {
                        pct503ParameterBean = new Pct503ParameterBean();
                    }
                    pct503ParameterBean.setFanMode(setupFanModeBean.getFanMode());
                    mDeviceInfoBean.setDeviceParameter(pct503ParameterBean);
                    mDeviceInfoBean = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    mHandler.sendEmptyMessage(50014);
                }
                if (msg.isResult()) {

                } else {
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                }
                break;
            // Pushed parameter update: it is stored through DeviceManager2 for any device. Only
            // for this device is the record then reloaded, the screen redrawn and, when away, the
            // away setpoints queried.
            case 50014:
                super.disMissMyDialog();
                Pct503ParameterBean updatedBean = (Pct503ParameterBean) msg;
                if (updatedBean == null) {
                    return;
                }
                DeviceManager2.getInstance().updatePct503Parameter(updatedBean, getContext());
                if (!updatedBean.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    return;
                }
                DeviceInfoDao infoDao = DeviceInfoDao.getInstance(this);
                infoDao.openDatabase();
                mDeviceInfoBean = infoDao.findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                infoDao.closeDatabase();
                mHandler.sendEmptyMessage(50014);
                if (updatedBean.getOccupancy() == 0) {
                    mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
                }
                break;
            // Endpoint list sync: after syncing, a device that is missing, or whose link status is
            // false, shows a toast and closes every screen except the main one. initData still
            // runs afterwards.
            case 1009:
            case 50006:
                EPListBean epListBean = (EPListBean) msg;
                DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());

                DeviceInfoBean device = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                if (device == null) {
                    ToastUtils.showToast(this, this.getString(R.string.device_deleted));
                    AppManager.getInstance().finishOthersExceptMain();
                } else if (!device.isLinkStatus()) {
                    ToastUtils.showToast(this, this.getString(R.string.device_disconnected));
                    AppManager.getInstance().finishOthersExceptMain();
                }
                initData();

                break;
            default:
                break;
            }
        }
    }
    
    //重写父类消息
    @Override
    public void getMessage(ResponseBean msg) {
    }

    /**
     * Set while a rename request is pending so that focus changes cannot send a second one; the
     * 1012 reply clears it.
     */
    private boolean isUpdate = false;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.title_tv:
            // Losing focus with non-empty text that differs from the stored name sends one rename,
            // while empty text shows the stored name as a hint. Other focus changes only refresh
            // the hint, and only while no rename is pending.
            this.hasFocus =hasFocus;
            String temp = mTitleTextView.getText().toString();
            if (!hasFocus && !temp.equals(mDeviceInfoBean.getName())) {
                if (!temp.equals("")) {
                    if (!isUpdate) {
                        isUpdate = true;
                        mowonsdkutil.modifyDeviceName(mDeviceInfoBean,mTitleTextView.getText().toString());
                    }
                } else {
                    mTitleTextView.setHint(mDeviceInfoBean.getName());
                }
            } else {
                if (!isUpdate) {
                    mTitleTextView.setHint(mDeviceInfoBean.getName());
                }
            }


            break;
        default:
            break;
        }
    }
    //定时获取数据  
    private Timer mUpdateStatusTimer;
    private TimerTask mUpdateStatusTask;
    /**
     * Polls attributes every five minutes, the first time after five minutes (5 * 60 * 1000 =
     * 300000 ms). Any earlier timer and task are cancelled first, so repeated calls keep a single
     * poll. Replies come back through getMessage like any other query.
     */
    public void  isUpdateStatus() {  
        if (mUpdateStatusTimer!=null) {
            mUpdateStatusTimer.cancel();
            mUpdateStatusTimer=null;
        }
        if (mUpdateStatusTask!=null) {
            mUpdateStatusTask.cancel();
            mUpdateStatusTask=null;
        }
        mUpdateStatusTask=new TimerTask() {
            @Override
            public void run() {
                if (mDeviceInfoBean!=null) {
                    mowonsdkutil.queryAttribute(mDeviceInfoBean, 1);
                }
            }
        };
        mUpdateStatusTimer=new Timer();
        mUpdateStatusTimer.schedule(mUpdateStatusTask, 5*60*1000,5 * 60 * 1000);
     } 
	/**
	 * Stops the away poll; the null check makes repeated calls do nothing.
	 */
	public void cancleAwayTimer() {
		if (mAwayTimer != null) {
			mAwayTimer.cancel();
			mAwayTimer = null;
		}
	}

	/**
	 * Restarts the away poll: every 30 s, after a first delay of 30 s, it requests the away
	 * setpoints, but only while the last bean shows occupancy 0. The task runs on the timer's
	 * thread and reads mPct503ParameterBean from there.
	 */
	public void initAwayTimer() {
		cancleAwayTimer();
		mAwayTimer = new Timer();
		mAwayTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				if (mPct503ParameterBean != null
						&& mPct503ParameterBean.getOccupancy() == 0) {
					mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
				}
			}
		}, 30000L, 30000L);
	}

	/**
	 * Stops the five-minute poll, using the same cancel-and-null pattern as isUpdateStatus.
	 */
	public  void  isUpdateStatusClose() {  
        if (mUpdateStatusTimer!=null) {
            mUpdateStatusTimer.cancel();
            mUpdateStatusTimer=null;
        }
        if (mUpdateStatusTask!=null) {
            mUpdateStatusTask.cancel();
            mUpdateStatusTask=null;
        }
    } 
    
    //调温后延时500ms下发设定温度
    private Timer mTempTimer;
    private TimerTask mTempTask;
    
    /**
     * Debounces setpoint taps: each call cancels the pending timer and task and schedules SET 500
     * ms later. Taps at 0, 200 and 400 ms produce a single SET at about 900 ms. The method is
     * synchronized on the activity, as is the task's cleanup below.
     */
    public synchronized void handleTempTimer() {
        if (mTempTimer!=null) {
            mTempTimer.cancel();
            mTempTimer=null;
        }
        if (mTempTask!=null) {
            mTempTask.cancel();
            mTempTask=null;
        }
        
        mTempTask=new TimerTask() { 
            @Override
            public void run() {
                mHandler.sendEmptyMessage(SET);
                synchronized (Thermostat502Activity.this) {
                    // Clears mTempTimer only if this task is still the current one. That way, a
                    // task already running when a newer tap replaced it cannot cancel the newer
                    // timer. initData waits for mTempTimer to be null before showing room
                    // temperature again.
                    if (mTempTask == this && mTempTimer != null) {
                        mTempTimer.cancel();
                        mTempTimer = null;
                    }
                }
            }
        };
        mTempTimer=new Timer();
        mTempTimer.schedule(mTempTask, 500);
    }
    
    //每秒计数，超过3次无操作后允许界面刷新设定温度
    private Timer mIsUpdateTimer;
    private TimerTask mIsUpdateTask;
    private int mCountIsUpdate = 0;
    /**
     * Edit counter that ticks every second from now on, posting to mHandler so that mCountIsUpdate
     * and isChange are touched only on the main thread. Each arrow tap resets the count to 0, and
     * the fourth tick after the last tap, between 3 and 4 seconds later, clears isChange so
     * initData may rewrite the setpoint text again.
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
     * Stops the edit counter; after this, time no longer clears isChange.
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

    private long startTime = 0l;
    private long endTime = 0l;
    private long moveTime = 0l;
    private int sub = 0;
    private int add = 0;
    private boolean isTouch = false;
    /**
     * True while the user's setpoint edits are newer than the device's values. Each arrow tap sets
     * it, and the counter in isUpdateTemp or handler code 40016 clears it.
     */
    private boolean isChange = false;

    private boolean sendLoadingFlag = true;
    private boolean sendLoadingFlag1 = true;
    private boolean sendLoadingFlag2 = true;
    private boolean sendLoadingFlag3 = true;
}
