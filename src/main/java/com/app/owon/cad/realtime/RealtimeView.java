/*
 * Shows live power and the electricity price for one of three pricing modes, chosen by the stored
 * price type (0 flat, 1 block, 2 time-of-use). While the view is visible it sends one-off query
 * and time-sync commands, then repeats a power query every 5 seconds on a background Timer; hiding
 * the view stops that polling. updatePrices binds only the views of the current mode and stores
 * the price beans. For time-of-use it also starts a minute timer and a half-second timer that post
 * messages to uiHandler, which counts the period down and blinks its separator. setInstaneousData
 * feeds the dial and, in block mode, finds the current tier from cumulative consumption.
 */
package com.app.owon.cad.realtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFrameLayout;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.QueryPriceBlockBean;
import owon.sdk.entity.QueryPriceFlatBean;
import owon.sdk.entity.QueryPriceTouBean;
import owon.sdk.entity.RealtimeBean;
import owon.sdk.entity.RealtimePointBean;
import owon.sdk.util.PrefsStore;

public class RealtimeView extends BaseFrameLayout {

    private TextView currentStageNameText;
    private TextView currentPeriodNameText;
    private TextView currentPeriodValueText;
    private TextView nextPeriodValueText;
    private TextView currentPeriodUnitText;
    private TextView nextPeriodUnitText;
    private TextView currentPeriodNameBottomText;

    private TextView nextPeriodNameText;

    private TextView nextPeriodNameBottomText;
    private TextView currentStageValueText;
    private TextView nextStageValueText;
    private TextView nextStageNameText;
    private TextView currentStageUnitText;
    private TextView nextStageUnitText;

    /**
     * Kept from the constructor; no method shown here reads it.
     */
    private CommandBuilder listener;

    private LinearLayout blockStageLayout;

    private LinearLayout touStageLayout;

    private LinearLayout flatStageLayout;
    private TextView modeLabel;
    private RealtimeWatchView watchView;

    private TextView periodCountdown;
    private TextView stageCountdown;

    private MainActivity mainActivity;
    private PrefsStore prefs;
    private ImageView blockLeftImage;
    private ImageView blockRightImage;
    private ImageView touLeftImage;
    private ImageView touRightImage;

    /**
     * Non-null only while polling runs; startPolling creates a new Timer only when this is null.
     */
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * Holds the animations of whichever mode's side images were bound last, block or time-of-use;
     * AnimationStarter starts both.
     */
    private AnimationDrawable leftMarquee;
    private AnimationDrawable rightMarquee;
    private TextView flatRateValue;
    /**
     * The latest non-null price beans; a non-null touPriceInfo is what lets onVisibilityChanged
     * restart the countdown timers.
     */
    private QueryPriceBlockBean blockPriceInfo;
    private QueryPriceFlatBean flatPriceInfo;
    private QueryPriceTouBean touPriceInfo;

    private TextView flatRateUnit;

    public RealtimeView(Context context, CommandBuilder listener) {
        super(context);
        // The cast needs the context to be a MainActivity, or construction throws
        // ClassCastException.
        this.mainActivity = (MainActivity) context;
        this.listener = listener;
        // Layout must be inflated before bindWatchViews can find its views.
        inflate(getContext(), R.layout.cad_realtime_layout, this);
        prefs = new PrefsStore(mainActivity, "owon_info");
        FontUtil.applyFont((ViewGroup) (getRootView()), (Activity) context, "fonts/Kelson Sans Regular.ttf");
        // bind watch views
        bindWatchViews();

        // Polling begins at construction; a later startPolling from onVisibilityChanged finds
        // pollTimer set and adds no second timer, but still resends the one-off commands.
        startPolling();
        Log.e("MainActivity", "RealTimeView:start" );
    }

    public void resetWatch() {
        // The watch view releases its dial bitmap here.
        watchView.recycleDialBitmap();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Log.e("MainActivity", "onVisibilityChanged");
        // onVisibilityChanged also fires when an ancestor changes, with that ancestor as
        // changedView, so only this view's own changes are handled.
        if (changedView instanceof RealtimeView &&visibility == VISIBLE) {
            prefs.setTimeSend(true);
            startPolling();
            if (touPriceInfo != null) {
                // The countdown timers may already hold scheduled tasks, and a TimerTask cannot be
                // scheduled twice, so fresh timers and tasks come first.
                restartTimers();
                // After being shown again, the first minute tick comes a full 60 seconds later,
                // not aligned to the countdown's seconds as in updatePrices.
                minuteTimer.schedule(minuteTask, 60000, 60000);
                secondTimer.schedule(secondTask, 0, 500);
            }
            System.out.println("数据开始查询..." + prefs.isTimeSend());
        }
        if (changedView instanceof RealtimeView &&(visibility == GONE || visibility == INVISIBLE)) {
            prefs.setTimeSend(false);
            // A cancelled Timer cannot take new tasks, so the field is cleared for startPolling to
            // build a new one.
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
            // Cancels both countdown timers and leaves fresh, unscheduled ones in their place.
            restartTimers();
            System.out.println("数据结束查询..." + prefs.isTimeSend());
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        restartTimers();
        super.onDetachedFromWindow();
    }

    /**
     * Looked up again on each updatePrices call.
     */
    private void bindStageLayouts() {
        flatStageLayout = (LinearLayout) findViewById(R.id.stage_a);
        blockStageLayout = (LinearLayout) findViewById(R.id.stage_b);
        touStageLayout = (LinearLayout) findViewById(R.id.stage_c);

    }

    /**
     * Shows only the layout matching the stored price type; any other value leaves all three
     * layouts as they are. Needs bindStageLayouts and bindWatchViews to have run first.
     */
    private void updateStageView() {
        switch (prefs.getPriceType()) {
            case 0:
                modeLabel.setText(R.string.flat);
                flatStageLayout.setVisibility(View.VISIBLE);
                blockStageLayout.setVisibility(View.GONE);
                touStageLayout.setVisibility(View.GONE);
                watchView.postInvalidate();
                break;
            case 1:
                modeLabel.setText(R.string.block);
                blockStageLayout.setVisibility(View.VISIBLE);
                flatStageLayout.setVisibility(View.GONE);
                touStageLayout.setVisibility(View.GONE);
                watchView.postInvalidate();
                break;
            case 2:
                modeLabel.setText(R.string.tou);
                touStageLayout.setVisibility(View.VISIBLE);
                flatStageLayout.setVisibility(View.GONE);
                blockStageLayout.setVisibility(View.GONE);
                watchView.postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void bindWatchViews() {
        // label(TOU, Block, Flat)
        modeLabel = (TextView) findViewById(R.id.tou_tv);
        watchView = (RealtimeWatchView) findViewById(R.id.watch_view);

    }

    /**
     * Only the current mode's views are looked up, so fields for the other modes may stay null
     * until that mode is active during an updatePrices call.
     */
    private void bindPriceViews() {
        switch (prefs.getPriceType()) {
            case 0:// flat price, index(a)

                flatRateValue = (TextView) findViewById(R.id.flat_rate);
                flatRateUnit = (TextView) findViewById(R.id.flat_rate_unit);

                break;
            case 1:// block price, index(b)
                currentStageValueText = (TextView) findViewById(R.id.current_stage);
                currentStageNameText = (TextView) findViewById(R.id.current_stage_name);
                currentStageUnitText = (TextView) findViewById(R.id.current_stage_unit);
                nextStageValueText = (TextView) findViewById(R.id.next_stage);
                nextStageNameText = (TextView) findViewById(R.id.next_stage_name);
                nextStageUnitText = (TextView) findViewById(R.id.next_stage_unit);
                stageCountdown = (TextView) findViewById(R.id.stage_countdown_time);
                blockLeftImage = (ImageView) findViewById(R.id.stage_b_left);
                blockRightImage = (ImageView) findViewById(R.id.stage_b_right);
                // These resources must be animation drawables, since getDrawable is cast to
                // AnimationDrawable below.
                blockLeftImage.setImageResource(R.drawable.cad_realtime_bottom_marquee_5_left);
                blockRightImage.setImageResource(R.drawable.cad_realtime_bottom_marquee_5_right);
                leftMarquee = (AnimationDrawable) blockLeftImage.getDrawable();
                rightMarquee = (AnimationDrawable) blockRightImage.getDrawable();
                // Starting is posted to the view's queue so it runs on the UI thread after binding
                // finishes, not during it.
                blockLeftImage.post(new AnimationStarter());
                break;
            case 2:// time of use price, index(c)
                currentPeriodValueText = (TextView) findViewById(R.id.current_period);
                currentPeriodNameText = (TextView) findViewById(R.id.current_period_name);
                currentPeriodNameBottomText = (TextView) findViewById(R.id.current_period_name_bottom);
                currentPeriodUnitText = (TextView) findViewById(R.id.current_period_unit);
                nextPeriodValueText = (TextView) findViewById(R.id.next_period);
                nextPeriodNameText = (TextView) findViewById(R.id.next_period_name);
                nextPeriodNameBottomText = (TextView) findViewById(R.id.next_period_name_bottom);
                nextPeriodUnitText = (TextView) findViewById(R.id.next_period_unit);
                periodCountdown = (TextView) findViewById(R.id.period_countdown_time);
                touLeftImage = (ImageView) findViewById(R.id.stage_c_left);
                touRightImage = (ImageView) findViewById(R.id.stage_c_right);
                touLeftImage.setImageResource(R.drawable.cad_realtime_bottom_marquee_10_left);
                touRightImage.setImageResource(R.drawable.cad_realtime_bottom_marquee_10_right);
                leftMarquee = (AnimationDrawable) touLeftImage.getDrawable();
                rightMarquee = (AnimationDrawable) touRightImage.getDrawable();
                touLeftImage.post(new AnimationStarter());
                break;
        }
    }


    /**
     * @Title: updatePrices
     * <p/>
     * 更新价格信息，总共3套价格
     * @param flatInfo
     * @param blockInfo
     * @param touInfo
     * @return: void
     */
    public void updatePrices(QueryPriceFlatBean flatInfo, QueryPriceBlockBean blockInfo, QueryPriceTouBean touInfo) {
        // Order matters: layouts and mode views must be bound before updateStageView and the
        // setText calls below use them.
        bindStageLayouts();
        bindPriceViews();
        updateStageView();
        if (flatInfo != null) {
            flatPriceInfo = flatInfo;
            // flatRateValue is bound only in flat mode, so a non-null flatInfo assumes that mode
            // has been bound.
            flatRateValue.setText("" + flatInfo.getFlatPrice());
        }
        if (blockInfo != null) {
            blockPriceInfo = blockInfo;
        }
        if (touInfo != null) {
            // price
            touPriceInfo = touInfo;
            currentPeriodNameText.setText(touInfo.getCurrentPeriodFlag());
            currentPeriodValueText.setText("" + touInfo.getCurrentPeriodPrice());
            nextPeriodNameText.setText(touInfo.getNextPeriodFlag());
            nextPeriodValueText.setText("" + touInfo.getNextPeriodPrice());

            currentPeriodNameBottomText.setText(touInfo.getCurrentPeriodFlag());
            nextPeriodNameBottomText.setText(touInfo.getNextPeriodFlag());
            // countdown_time
            countdownSeconds = touInfo.getCountdownTime();
            countdownHours = countdownSeconds / (60 * 60);// 小时
            countdownMinutes = (countdownSeconds % (60 * 60)) / 60;// 分

            // Cancels any countdown from an earlier update before scheduling again.
            restartTimers();
            // start timer
            minuteTimer.schedule(minuteTask, ((countdownSeconds % (60 * 60)) % 60) * 1000L, 60000);
            // Ticks every 500 ms, so the separator toggles twice per second and one blink cycle
            // lasts one second.
            secondTimer.schedule(secondTask, 0, 500);
        }
    }

    /**
     * @Title: restartTimers
     * <p/>
     * 每次收到数据时重新计时
     * @return: void
     */
    void restartTimers() {
        // Replaces each cancelled timer and task with new unscheduled ones that post the same
        // messages as the field initializers; both fields are set at declaration, so these checks
        // pass in the code shown.
        if (minuteTimer != null) {
            minuteTimer.cancel();
            minuteTimer = null;
            minuteTimer = new Timer();
            minuteTask.cancel();
            minuteTask = null;
            minuteTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(HANDLE_BYMIN);
                }
            };
        }
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
            secondTimer = new Timer();
            secondTask.cancel();
            secondTask = null;
            secondTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(HANDLE_BYSEC);
                }
            };
        }
    }

    /**
     * @Title: syncTime
     * <p/>
     * 校准时间
     * @return: void
     */
    private void syncTime() {
        // Sends the device's current time with command 1030.
        Time now = new Time();
        now.setToNow();
        CommandSender.getInstance().sendCommand1030(now);// sync time
        if (blockPriceInfo == null && flatPriceInfo == null) {
            QueryPriceTouBean touInfo = touPriceInfo;
        }
    }

    private void startPolling() {
        // Marks sending on and stores when it started before any command is sent.
        prefs.setTimeSend(true);
        long sendTime = System.currentTimeMillis();
        prefs.setSendTime(sendTime);
        // Commands 1029 and 1030 go out on every call; only the 1026 poll below is guarded against
        // duplication.
        CommandSender.getInstance().sendCommand1029();
        syncTime();
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e("MainActivity", "sendData:CADQueryPower");
                    CommandSender.getInstance().sendCommand1026();
                }
            };
            // Runs at once, then every 5000 ms, on the Timer's own thread rather than the UI
            // thread.
            pollTimer.schedule(pollTask, 0, 5000);
        }
    }

    /**
     * @param instanece 瞬时包
     * @Title: setInstaneousData
     * @Description: 更新(watch)view, (bottom)view
     * @return: void
     */
    public void setInstaneousData(RealtimeBean instanece) {
        // update the watch
        watchView.updatePower(instanece.getPower(), instanece.getTime());

        // update the bottom view
        switch (prefs.getPriceType()) {
            // Flat and time-of-use modes update nothing further here.
            case 0:

                break;
            case 1:// block price
                // Both arrays are needed, so block data that has not arrived yet leaves the bottom
                // view unchanged.
                if (blockPriceInfo == null || blockPriceInfo.getStartElect() == null
                        || blockPriceInfo.getBlockPrice() == null) {
                    break;
                }
                // Scans the tier start thresholds for the first one above cumulative consumption;
                // i is the next tier and i - 1 the current one. Example: starts {0,100,300}, sum
                // 150: i=2 matches, showing 150.00 left, current 100~300 at price[1], next
                // 300-and-up at price[2].
                for (int i = 0; i < blockPriceInfo.getStartElect().length; i++) {
						/*
                         * 1.当前阶梯名称： 2. 当前阶梯值： 3. 下一阶梯名称： 4. 下一阶梯值： 5.
						 * 当前阶梯与下一阶梯边界差
						 */
                    if (instanece.getSumPower() < blockPriceInfo.getStartElect()[i]) {
                        // The gap is found by BigDecimal subtraction of the two doubles, then
                        // turned back into a double for formatting.
                        BigDecimal bBorder = new BigDecimal(blockPriceInfo.getStartElect()[i]);
                        BigDecimal bSumPower = new BigDecimal(instanece.getSumPower());
                        BigDecimal bdiff = bBorder.subtract(bSumPower);
                        double ddiff = bdiff.doubleValue();
                        // At least two integer digits and exactly two decimals, so 5.5 shows as
                        // 05.50.
                        DecimalFormat df = new DecimalFormat("00.00");
                        stageCountdown.setText(df.format(ddiff) + mainActivity.getString(R.string.kwh));
                        currentStageNameText.setText(blockPriceInfo.getStartElect()[i - 1] + "~"
                                + blockPriceInfo.getStartElect()[i] + mainActivity.getString(R.string.kwh));
                        currentStageValueText.setText("" + blockPriceInfo.getBlockPrice()[i - 1]);
                        // The last threshold has no upper bound, so the next tier is labelled
                        // open-ended.
                        if (i == blockPriceInfo.getStartElect().length - 1) {
                            nextStageNameText
                                    .setText(blockPriceInfo.getStartElect()[i] + mainActivity.getString(R.string.kwh_and_up));
                        } else {
                            nextStageNameText.setText(blockPriceInfo.getStartElect()[i] + "~"
                                    + blockPriceInfo.getStartElect()[i + 1] + mainActivity.getString(R.string.kwh));
                        }
                        nextStageValueText.setText("" + blockPriceInfo.getBlockPrice()[i]);
                        // Stops at the first threshold above the sum, so later tiers cannot
                        // overwrite the text.
                        break;
                    } else if (i == blockPriceInfo.getBlockPrice().length - 1
                            && instanece.getSumPower() >= blockPriceInfo.getStartElect()[i]) {
                        // Reached at the last index when the sum is at or past the final
                        // threshold, e.g. 350 with starts {0,100,300}: top tier, nothing left, no
                        // next tier.
                        stageCountdown.setText("0" + mainActivity.getString(R.string.kwh));
                        currentStageNameText.setText(blockPriceInfo.getStartElect()[i] + mainActivity.getString(R.string.kwh_and_up));
                        currentStageValueText.setText("" + blockPriceInfo.getBlockPrice()[i]);
                        nextStageNameText.setText("none");
                        nextStageValueText.setText("0");
                    }
                }
                break;
            case 2:// time of use price

                break;
            default:
                break;
        }
    }

    public void setPoints(RealtimePointBean point) {
        // The point bean goes straight to the watch view.
        watchView.setPointValues(point);
    }

    /**
     * Posted from bindPriceViews; starts whichever pair of marquee animations was bound last.
     */
    private class AnimationStarter implements Runnable {
        @Override
        public void run() {
            leftMarquee.start();
            rightMarquee.start();
        }
    }

    /**
     * Countdown state shared by updatePrices and uiHandler; hours and minutes change only on
     * minute ticks.
     */
    private int countdownSeconds = 0;
    private int countdownHours = 0;
    private int countdownMinutes = 0;
    /**
     * Flipped on every half-second tick to alternate the maohao and kongge separator strings.
     */
    private Boolean blinkState = true;

    private static final int HANDLE_STATE1 = 10001;
    /**
     * The two codes sent by the timer tasks; the other three show error toasts when received.
     */
    private static final int HANDLE_BYMIN = 100001;
    private static final int HANDLE_BYSEC = 100002;
    private static final int HANDLE_STATE11 = 10031;
    private static final int HANDLE_STATE21 = 10041;

    /**
     * Created with the view so restartTimers finds non-null timers; once cancelled they are
     * replaced, never reused.
     */
    TimerTask minuteTask = new TimerTask() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(HANDLE_BYMIN);
        }
    };
    Timer minuteTimer = new Timer();
    Timer secondTimer = new Timer();
    TimerTask secondTask = new TimerTask() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(HANDLE_BYSEC);
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread, the UI thread here, so
     * timer threads hand work over as messages instead of touching views directly.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLE_STATE1:
                    ToastUtils.showToast(mainActivity, R.string.server_error);
                    break;
                case HANDLE_STATE11:
                    ToastUtils.showToast(mainActivity, R.string.application_error);
                    break;
                case HANDLE_STATE21:
                    ToastUtils.showToast(mainActivity, R.string.network_error);
                    break;
                case HANDLE_BYMIN://按分钟
                    // periodCountdown is bound only in time-of-use mode.
                    if (periodCountdown != null) {
                        // adjust minute(60 -> 0)
                        countdownMinutes--;
                        // Borrowing from the hour: 1:00 becomes 0:59.
                        if (countdownMinutes < 0) {
                            countdownHours--;
                            countdownMinutes = 59;
                        }
                        // At 0:00 the borrow makes hours -1, which is clamped back to 0:00, so the
                        // countdown stops at zero.
                        if (countdownHours < 0) {
                            countdownHours = 0;
                            countdownMinutes = 0;
                        }

                        // Builds two-digit hours, the separator and two-digit minutes, e.g. 0 h 5
                        // min gives 00, separator, 05.
                        String time = "";
                        if (countdownHours < 10) {
                            time += "0" + countdownHours + mainActivity.getString(R.string.maohao);
                        } else {
                            time += countdownHours + mainActivity.getString(R.string.maohao);
                        }
                        if (countdownMinutes < 10) {
                            time += "0" + countdownMinutes;
                        } else {
                            time += countdownMinutes;
                        }
                        periodCountdown.setText(time);
                    }

                    break;
                case HANDLE_BYSEC://按秒
                    // Redraws the same hours and minutes each tick and changes only the separator,
                    // which makes the blink; the minute value changes only on HANDLE_BYMIN.
                    String time = "";
                    if (blinkState) {
                        if (countdownHours < 10) {
                            time += "0" + countdownHours + mainActivity.getString(R.string.maohao);
                        } else {
                            time += countdownHours + mainActivity.getString(R.string.maohao);
                        }
                        blinkState = false;
                    } else {
                        if (countdownHours < 10) {
                            time += "0" + countdownHours + mainActivity.getString(R.string.kongge);
                        } else {
                            time += countdownHours + mainActivity.getString(R.string.kongge);
                        }
                        blinkState = true;
                    }

                    if (countdownMinutes < 10) {
                        time += "0" + countdownMinutes;
                    } else {
                        time += countdownMinutes;
                    }
                    periodCountdown.setText(time);
                    break;

            }
        }
    };
}
