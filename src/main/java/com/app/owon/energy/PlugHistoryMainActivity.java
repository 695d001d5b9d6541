/*
 * Shows a device's energy history as four horizontal bar charts on swipeable pages: energy per
 * hour of a day, per day of a month, per month of a year, and per year. Each query method reads
 * the chosen period from the preference store, or falls back to today and saves it. It then builds
 * a request with CommandBuilder and posts it to EnergyServlet. On HTTP 200 the response text goes
 * to mHandler under a code from 80001 to 80004. The handler parses the energy array, sets the
 * period label and redraws the matching chart. Page swipes and the date pickers both start fresh
 * queries.
 */
package com.app.owon.energy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.w.song.widget.scroll.SlidePageView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActivity;
import com.app.owon.chart.ChartMarkerView;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.TimeUtils;
import com.app.owon.widget.AppManager;
import com.symerex.response.CommandBuilder;
import com.symerex.response.ResponseParser;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.EnergyPowerBean;
import owon.sdk.entity.RealtimeBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.http.PortalHttp;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Acts as its own click listener for the back icon, the two top tabs and the three period buttons.
 * The chart pages are driven by a SlidePageView listener set up in findView.
 */
public class PlugHistoryMainActivity extends BaseActivity implements View.OnClickListener {

    public static final String DEVICEID = "plughistorymainactivity";
    int lastX;
    int lastY;
    /**
     * Preference store named owon_info. It supplies the session, MAC and area for every request
     * and keeps the picked periods as sets of strings such as year:Y, month:M and day:D, which the
     * query methods parse back.
     */
    private PrefsStore mSharePreferenceUtil;
    /**
     * Light font from the app assets, applied to the axis labels and value text of every chart.
     */
    private Typeface mTfLight;
    /**
     * One chart per slide page: hour is page 0, day page 1, month page 2 and year page 3. setData
     * uses the same four indices to pick the chart.
     */
    private HorizontalBarChart mHourChart;
    private HorizontalBarChart mDayChart;
    private HorizontalBarChart mMonthChart;
    private HorizontalBarChart mYearChart;
    /**
     * Entry list for the chart being filled; setData replaces it with a new list on every call.
     */
    private ArrayList<BarEntry> yVals1;

    /**
     * 最上方一级的tab
     */
    private TextView mFirstTabBtn, mSecondTabBtn;
    /**
     * 第二级的 时 天 月 年tab
     */
    private TextView mHourBtn, mDayBtn, mMonthBtn;

    /**
     * 当前显示的SittlePageView 位置
     */
    private int mCurrentSlidePage;

    /**
     * 每一页的 四个小点
     */
    private ImageView mPointOne, mPointTwo, mPointThree, mPointFour;
    /**
     * Hosts the four chart pages; its change listener in findView maps each page index to the
     * query that refills it.
     */
    private SlidePageView mSlidePageView;
    private Context mContext;

    /**
     * Duration in milliseconds of the Y animation, replayed each time a chart's init method runs
     * before new data is set.
     */
    int mAnimateYTime = 1500;

    /**
     * Builds the JSON request bodies for the four energy queries; it is created once in onCreate
     * and used by every query.
     */
    private CommandBuilder mSocketAPI;

    /**
     * Device address and endpoint from the launching intent; both are passed to every request
     * builder call together with the stored session and MAC.
     */
    public String mIEEE;
    public int mEP;
    /**
     * Device type from the intent, 0xFFFF when absent; getMessage compares it with 0x0009 and
     * 0xff51 to choose which stored switch state to read.
     */
    public int mDeviceType;
    /**
     * Offset in hours derived from the stored area in onCreate, sent with each energy query.
     */
    public float mTimezone;
    /**
     * Value of the flag extra, 0xFF when absent, passed unchanged as the last argument of each
     * request builder.
     */
    public int mLineFlag;

    /**
     * Total labels under the charts; each query hides its own label while loading and shows it
     * again only when the response has status 200.
     */
    private TextView mHourkwh, mDaykwh, mMonthkwh, mYearkwh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_plug_history_main_layout);
        mContext = getContext();
        // mowonsdkutil is not declared in this class, so it is an inherited field; it is set here
        // before any query runs.
        mowonsdkutil = new DeviceManager3(this);

        // Opened before the timezone lookup below, which reads the area from it.
        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
        mSocketAPI = new CommandBuilder();
        Intent intent = getIntent();
        // Missing extras fall back to null for ieee, 0 for ep, 0xFFFF for deviceType and 0xFF for
        // flag.
        mIEEE = intent.getStringExtra("ieee");
        mEP = intent.getIntExtra("ep", 0);
        mDeviceType = intent.getIntExtra("deviceType", 0xFFFF);
        mLineFlag = intent.getIntExtra("flag", 0xFF);

        // Computed once here, so a change of area made while this screen is open is not seen until
        // the activity is created again.
        mTimezone = ResponseParser.getTimezoneOffsetHours(mSharePreferenceUtil.getArea());

        // Loaded before findView and the first query because every chart init method applies this
        // typeface.
        mTfLight = Typeface
            .createFromAsset(getAssets(), "fonts/Kelson Sans Regular.ttf");

        // Must run before queryEnergyHour, which hides mHourkwh and later writes to mHourBtn and
        // mHourChart; before findView those fields are still null.
        findView();
        try {
            // Page 0 is shown first and mCurrentSlidePage starts at 0, so the hour data is loaded
            // here. The page listener will not reload page 0 until another page has been visited.
            queryEnergyHour();
            // The four dots mirror the current page; only the first is marked selected, in the
            // same pattern the page listener uses for each page.
            mPointOne.setImageResource(R.drawable.tab_index_point_selected);
            mPointTwo.setImageResource(R.drawable.tab_index_point_unselected);
            mPointThree.setImageResource(R.drawable.tab_index_point_unselected);
            mPointFour.setImageResource(R.drawable.tab_index_point_unselected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume; the charts change only through onCreate, the page
        // listener and the pickers.
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled; results go straight to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void findView() {

        // The back icon shares the same onClick as the tabs and period buttons.
        findViewById(R.id.left_iv).setOnClickListener(this);

        mFirstTabBtn = (TextView) findViewById(R.id.first_tab_btn);
        mSecondTabBtn = (TextView) findViewById(R.id.second_tab_btn);

        mFirstTabBtn.setOnClickListener(this);
        mSecondTabBtn.setOnClickListener(this);

        // The first tab is labelled realtime and the second history. Only the history tab is
        // marked selected, and onClick relies on that to ignore taps on it.
        mFirstTabBtn.setText(getResources().getString(R.string.realtime_btn_text));
        mSecondTabBtn.setText(getResources().getString(R.string.history_btn_text));
        mSecondTabBtn.setSelected(true);

        // These buttons open a period picker in onClick and also display the period last queried.
        // The year page has no such button.
        mHourBtn = (TextView) findViewById(R.id.hour);
        mDayBtn = (TextView) findViewById(R.id.day);
        mMonthBtn = (TextView) findViewById(R.id.month);

        mHourBtn.setOnClickListener(this);
        mDayBtn.setOnClickListener(this);
        mMonthBtn.setOnClickListener(this);

        // Each chart is looked up once here and reconfigured by its init method before every data
        // update.
        mHourChart = (HorizontalBarChart) findViewById(R.id.history_detail_hour);
        mDayChart = (HorizontalBarChart) findViewById(R.id.history_detail_day);
        mMonthChart = (HorizontalBarChart) findViewById(R.id.history_detail_month);
        mYearChart = (HorizontalBarChart) findViewById(R.id.history_detail_year);

        // Dot indicators, one per page, switched between the selected and unselected drawables as
        // the page changes.
        mPointOne = (ImageView) findViewById(R.id.point_one);
        mPointTwo = (ImageView) findViewById(R.id.point_two);
        mPointThree = (ImageView) findViewById(R.id.point_three);
        mPointFour = (ImageView) findViewById(R.id.point_four);

        // Total labels, hidden during each query and shown again on a status 200 response.
        mHourkwh = (TextView) findViewById(R.id.hour_kwh);
        mDaykwh = (TextView) findViewById(R.id.day_kwh);
        mMonthkwh = (TextView) findViewById(R.id.month_kwh);
        mYearkwh = (TextView) findViewById(R.id.year_kwh);

        /**
         * 初始化 SlidePageView
         */
        mSlidePageView = (SlidePageView) findViewById(
            R.id.slidepageviewtest_ui_SlidePageView_test);
        /**
         * SlidePageView的滑动事件监听
         */
        mSlidePageView.setOnPageViewChangedListener(
            new SlidePageView.OnPageViewChangedListener() {
                // Runs one query per page change: 0 hour, 1 day, 2 month, 3 year. Each query reads
                // the period saved by its picker, or today's date. The dots are updated only after
                // the query call returns without a JSONException.
                @Override
                public void onPageViewChanged(int newPage, View pageView) {
                    // Skips the query when the reported page is already the current one, so the
                    // same data is not fetched twice.
                    if (newPage != mCurrentSlidePage) {
                        switch (newPage) {
                            case 0:
                                try {
                                    queryEnergyHour();
                                    mPointOne.setImageResource(
                                        R.drawable.tab_index_point_selected);
                                    mPointTwo.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointThree.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointFour.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    queryEnergyDay();

                                    mPointOne.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointTwo.setImageResource(
                                        R.drawable.tab_index_point_selected);
                                    mPointThree.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointFour.setImageResource(
                                        R.drawable.tab_index_point_unselected);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    queryEnergyMonth();
                                    mPointOne.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointTwo.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointThree.setImageResource(
                                        R.drawable.tab_index_point_selected);
                                    mPointFour.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    queryEnergyYear();
                                    mPointOne.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointTwo.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointThree.setImageResource(
                                        R.drawable.tab_index_point_unselected);
                                    mPointFour.setImageResource(
                                        R.drawable.tab_index_point_selected);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                    // Recorded on every callback, including ones that ran no query, so the next
                    // change is compared against the page now shown.
                    mCurrentSlidePage = newPage;
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_iv:
                // The back icon asks AppManager to finish the other activities except the main
                // one, rather than calling finish on this activity alone.
                AppManager.getInstance().finishOthersExceptMain();
                break;
            case R.id.first_tab_btn:
                // The realtime tab is never marked selected in this class, so a tap on it finishes
                // this activity.
                if (mFirstTabBtn.isSelected()) {
                    return;
                } else {
                    finish();
                }
                break;
            case R.id.second_tab_btn:
                // The history tab was marked selected in findView, so tapping it returns without
                // doing anything.
                if (mSecondTabBtn.isSelected()) {
                    return;
                }

                break;
            case R.id.hour:
                // Opens a date picker. The chosen year, month and day are stored as year:, month:
                // and day: strings, which queryEnergyHour parses back, and then the hour query is
                // run again.
                PickerDialogs.showEnergyDatePicker(
                    mContext, new PickerDialogs.DatePickedCallback() {
                        @Override
                        public void onDatePicked(
                            View view, int year, int month, int day) {
                            // A HashSet keeps no order, so the query methods find each value by
                            // its prefix rather than by its position.
                            Set<String> stringSet = new HashSet<String>();
                            stringSet.add("year:" + year);
                            stringSet.add("month:" + month);
                            stringSet.add("day:" + day);
                            mSharePreferenceUtil.setEnergyYearMonthDay(stringSet);
                            try {
                                queryEnergyHour();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                break;
            case R.id.day:
                // Same flow for the day page with a month picker: the year and month are stored,
                // then queryEnergyDay rebuilds the daily chart.
                PickerDialogs.showEnergyMonthPicker(
                    mContext, new PickerDialogs.MonthPickedCallback() {
                        @Override
                        public void onMonthPicked(View view, int year, int month) {
                            Set<String> stringSet = new HashSet<String>();
                            stringSet.add("year:" + year);
                            stringSet.add("month:" + month);
                            mSharePreferenceUtil.setEnergyYearMonth(stringSet);
                            try {
                                queryEnergyDay();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                break;
            case R.id.month:

                // The year picker stores a single int, which queryEnergyMonth reads instead of a
                // string set.
                PickerDialogs.showEnergyYearPicker(
                    mContext, new PickerDialogs.YearPickedCallback() {
                        @Override
                        public void onYearPicked(View view, int year) {
                            mSharePreferenceUtil.setEnergyYear(year);
                            try {
                                queryEnergyMonth();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                break;
        }
    }

    /**
     * Handles typed callbacks delivered through BaseActivity, after the superclass has seen them.
     * The null-bean and non-null-bean branches run the same switch, so only the doError check
     * depends on whether a bean was delivered.
     */
    @Override
    public void getMessage(int type, BaseBean baseBean) {
        super.getMessage(type, baseBean);
        if (baseBean == null) {

            // Without a bean, any type from 40001 to 40999 except 40006 goes to doError before the
            // switch. For example, 40002 is passed on and 40006 is not.
            if (type >= 40001 && type <= 40999 && type != 40006) {
                doError(type);
            }

            switch (type) {

                case 50005:
                    // The switch state is read through a different DeviceInfoDao query depending
                    // on the device type. For any other type the string stays empty and the off
                    // branch is skipped.
                    DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
                    String switch_state2 = "";
                    // 获取开关状态
                    if (mDeviceType == 0x0009) {
                        switch_state2 = deviceInfoDao.querySwitchgear2(mIEEE, mEP);
                    } else if (mDeviceType == 0xff51) {
                        switch_state2 = deviceInfoDao.querySwitchgear(mIEEE, mEP);
                    }
                    if (switch_state2.equals("off")) {
                        // 设备关闭
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        long milliseconds = TimeUtils.toTimestamp(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));
                        // When the stored switch reads off, a bean is filled with power 0.00,
                        // sequence 1026 and the current UTC timestamp.
                        RealtimeBean realtimeBean = new RealtimeBean();
                        realtimeBean.setResult(true);
                        realtimeBean.setSequence(1026);
                        realtimeBean.setDescription("");
                        realtimeBean.setPower(0.00);
                        realtimeBean.setTime(milliseconds);
                    }
                    break;
                // Case 1123 has no statements and no break, so it falls through and runs the same
                // code as 50008.
                case 1123:

                case 50008:
                    // The power comes from the local DeviceInfoDao record for this device and
                    // endpoint, not from the callback.
                    double power2 = DeviceInfoDao.getInstance(this)
                        .queryPower2(mIEEE, mEP);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    long milliseconds = TimeUtils.toTimestamp(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND));
                    // Same shape as the bean in the off case of 50005, but with the stored power
                    // instead of zero.
                    RealtimeBean realtimeBean = new RealtimeBean();
                    realtimeBean.setResult(true);
                    realtimeBean.setSequence(1026);
                    realtimeBean.setDescription("");
                    realtimeBean.setPower(power2);
                    realtimeBean.setTime(milliseconds);
                    break;

            }

        } else {
            // Same switch as the branch above, run when a bean was delivered; the doError range
            // check is not applied on this path.
            switch (type) {

                case 50005:
                    DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
                    String switch_state2 = "";
                    // 获取开关状态
                    if (mDeviceType == 0x0009) {
                        switch_state2 = deviceInfoDao.querySwitchgear2(mIEEE, mEP);
                    } else if (mDeviceType == 0xff51) {
                        switch_state2 = deviceInfoDao.querySwitchgear(mIEEE, mEP);
                    }
                    if (switch_state2.equals("off")) {
                        // 设备关闭
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        long milliseconds = TimeUtils.toTimestamp(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));
                        RealtimeBean realtimeBean = new RealtimeBean();
                        realtimeBean.setResult(true);
                        realtimeBean.setSequence(1026);
                        realtimeBean.setDescription("");
                        realtimeBean.setPower(0.00);
                        realtimeBean.setTime(milliseconds);
                    }
                    break;
                // Also falls through to 50008 and reads the stored power.
                case 1123:

                case 50008:
                    double power2 = DeviceInfoDao.getInstance(this)
                        .queryPower2(mIEEE, mEP);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    long milliseconds = TimeUtils.toTimestamp(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND));
                    RealtimeBean realtimeBean = new RealtimeBean();
                    realtimeBean.setResult(true);
                    realtimeBean.setSequence(1026);
                    realtimeBean.setDescription("");
                    realtimeBean.setPower(power2);
                    realtimeBean.setTime(milliseconds);
                    break;
            }
        }
    }

    /**
     * Responses delivered as a ResponseBean are ignored on this screen.
     */
    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    /**
     * 查询每年的
     * @throws JSONException
     */
    public void queryEnergyYear() throws JSONException {
        // Fetches yearly totals. The year request is built without any period argument, so nothing
        // is read from the stored selections. The progress dialog shown here is dismissed in every
        // response callback.
        showMyDialog();
        mYearkwh.setVisibility(View.GONE);
        String yearjson = null;
        try {
            // The request body is built from the stored session and MAC plus the device fields. If
            // building throws, yearjson is still null when it is posted.
            yearjson = mSocketAPI
                .buildEnergyLogByYear(mSharePreferenceUtil.getSession(),
                    mSharePreferenceUtil.getMac(), mIEEE, mEP, mTimezone, mLineFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts asynchronously; the callbacks below run after this method has already returned.
        PortalHttp.postJson(mContext, "EnergyServlet", yearjson, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(
                int statusCode, Header[] headers, JSONObject response) {
                disMissMyDialog();
                // Only status 200 forwards data. Any other code in onSuccess just logs and
                // dismisses the dialog, leaving the year chart as it was.
                if (statusCode == 200) {
                    mYearkwh.setVisibility(View.VISIBLE);
                    Log.i("uuuuu  year", response.toString());

                    // The response is passed as a string under the key data and handled by code
                    // 80001 in mHandler, which parses it and draws the year chart.
                    Message msg = new Message();
                    msg.what = 80001;
                    Bundle data = new Bundle();
                    data.putString("data", response.toString());
                    msg.setData(data);
                    mHandler.sendMessage(msg);

                } else {
                    Log.e("uuuuu year", "statusCode");
                    disMissMyDialog();
                }
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, String response,
                Throwable throwable) {
                // Logs the error body and dismisses the dialog; the year chart keeps whatever it
                // showed before.
                Log.e("uuuuu year", response);
                disMissMyDialog();
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, Throwable throwable,
                JSONObject errorResponse) {
                // String.valueOf turns a null error body into the text null. The call then reuses
                // the string overload, so both failure paths behave the same.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * 查询某年每月的
     * @throws JSONException
     */
    public void queryEnergyMonth() throws JSONException {
        // Fetches the monthly totals for one year: the year saved by the year picker, or the
        // current year.
        showMyDialog();
        mMonthkwh.setVisibility(View.GONE);
        // 0xFFFF from getEnergyYear is treated as no saved year and replaced by the current year
        // in the default time zone. This replacement is not saved back to the store.
        int energyYear = mSharePreferenceUtil.getEnergyYear();
        if (energyYear == 0xFFFF) {
            energyYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        String yearjson = null;
        try {
            yearjson = mSocketAPI
                .buildEnergyLogByMonth(mSharePreferenceUtil.getSession(),
                    mSharePreferenceUtil.getMac(), mIEEE, mEP, mTimezone, energyYear,
                    mLineFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous callbacks can capture it for the title.
        final int finalEnergyYear = energyYear;

        PortalHttp.postJson(mContext, "EnergyServlet", yearjson, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(
                int statusCode, Header[] headers, JSONObject response) {
                disMissMyDialog();
                if (statusCode == 200) {
                    mMonthkwh.setVisibility(View.VISIBLE);
                    Log.i("uuuuu month", response.toString());

                    Message msg = new Message();
                    msg.what = 80002;
                    Bundle data = new Bundle();
                    // The title is the year alone; mHandler writes it to the month button.
                    data.putString("title", finalEnergyYear + "");
                    data.putString("data", response.toString());
                    msg.setData(data);
                    mHandler.sendMessage(msg);

                } else {
                    Log.e("uuuuu month", "statusCode");
                    disMissMyDialog();

                    // On a non-200 status or a failure, the month button still shows the requested
                    // year, so the label matches the picker choice even though the chart is not
                    // updated.
                    mMonthBtn.setText(finalEnergyYear + "");
                }
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, String response,
                Throwable throwable) {
                Log.e("uuuuu month", response);
                disMissMyDialog();

                mMonthBtn.setText(finalEnergyYear + "");
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, Throwable throwable,
                JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * 查询某月每天的
     * @throws JSONException
     */
    public void queryEnergyDay() throws JSONException {
        // Fetches the daily totals for the year and month saved by the month picker, or for the
        // current month when nothing is saved.
        showMyDialog();
        mDaykwh.setVisibility(View.GONE);
        // A null set is treated as nothing saved and takes the fallback branch, which stores
        // today's year and month.
        Set<String> energyYearMonthDay = mSharePreferenceUtil.getEnergyYearMonth();

        int energyYear = 0;
        int energyMonth = 0;
        if (energyYearMonthDay != null) {
            // Each element is matched by its prefix and the text after the colon is parsed; for
            // example, month:7 gives 7. A key missing from the set leaves its value at 0. A
            // non-numeric suffix makes Integer.valueOf throw NumberFormatException out of this
            // method.
            Object[] array = (Object[]) energyYearMonthDay
                .toArray(new String[0]);
            for (int i = 0; i < array.length; i++) {
                if (array[i].toString().contains("year:")) {
                    String yearStr = array[i].toString()
                        .substring(array[i].toString().indexOf("year:") + 5, array[i].toString().length());
                    energyYear = Integer.valueOf(yearStr);
                }
                if (array[i].toString().contains("month:")) {
                    String monthStr = array[i].toString()
                        .substring(array[i].toString().indexOf("month:") + 6, array[i].toString().length());
                    energyMonth = Integer.valueOf(monthStr);
                }
            }
        } else {
            // Calendar.MONTH is zero based, hence the +1, so a month stored here runs from 1 to
            // 12.
            energyYear = Calendar.getInstance().get(Calendar.YEAR);
            energyMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1);

            // Saved so that the next day query parses these values instead of falling back again.
            Set<String> stringSet = new HashSet<String>();
            stringSet.add("year:" + energyYear);
            stringSet.add("month:" + energyMonth);
            mSharePreferenceUtil.setEnergyYearMonth(stringSet);
        }

        String yearjson = null;
        try {
            yearjson = mSocketAPI
                .buildEnergyLogByDay(mSharePreferenceUtil.getSession(),
                    mSharePreferenceUtil.getMac(), mIEEE, mEP, mTimezone, energyYear,
                    energyMonth, mLineFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Final copies for capture by the callbacks below.
        final int finalEnergyYear = energyYear;
        final int finalEnergyMonth = energyMonth;

        PortalHttp.postJson(mContext, "EnergyServlet", yearjson, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(
                int statusCode, Header[] headers, JSONObject response) {
                disMissMyDialog();
                if (statusCode == 200) {
                    mDaykwh.setVisibility(View.VISIBLE);
                    Log.i("uuuuu day", response.toString());

                    Message msg = new Message();
                    msg.what = 80003;
                    Bundle data = new Bundle();
                    // Months below 10 are zero padded: month 3 of year Y gives Y-03, and month 11
                    // gives Y-11.
                    data.putString("title", (finalEnergyMonth < 10) ?
                        (finalEnergyYear + "-0" + finalEnergyMonth) :
                        (finalEnergyYear + "-" + finalEnergyMonth));
                    data.putString("data", response.toString());
                    msg.setData(data);
                    mHandler.sendMessage(msg);

                } else {
                    Log.e("uuuuu day", "statusCode");
                    disMissMyDialog();
                    // Same formatting as the success title, but written straight to the day button
                    // because no message is sent.
                    String title = (finalEnergyMonth < 10) ?
                        (finalEnergyYear + "-0" + finalEnergyMonth) :
                        (finalEnergyYear + "-" + finalEnergyMonth);
                    mDayBtn.setText(title);
                }
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, String response,
                Throwable throwable) {
                Log.e("uuuuu day", response);
                disMissMyDialog();
                String title = (finalEnergyMonth < 10) ?
                    (finalEnergyYear + "-0" + finalEnergyMonth) :
                    (finalEnergyYear + "-" + finalEnergyMonth);
                mDayBtn.setText(title);
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, Throwable throwable,
                JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * 查询某天每小时的
     * @throws JSONException
     */
    public void queryEnergyHour() throws JSONException {
        // Fetches the hourly totals for the day saved by the date picker, or for today when
        // nothing is saved. It is also the query run from onCreate.
        showMyDialog();
        mHourkwh.setVisibility(View.GONE);
        Set<String> energyYearMonthDay = mSharePreferenceUtil.getEnergyYearMonthDay();
        int energyYear = 0;
        int energyMonth = 0;
        int energyDay = 0;
        if (energyYearMonthDay != null) {
            Object[] array = (Object[]) energyYearMonthDay
                .toArray(new String[0]);
            // Same prefix parsing as queryEnergyDay, with an extra day: key. The prefixes year:,
            // month: and day: never contain one another, so each element sets exactly one value.
            for (int i = 0; i < array.length; i++) {
                if (array[i].toString().contains("year:")) {
                    String yearStr = array[i].toString()
                        .substring(array[i].toString().indexOf("year:") + 5, array[i].toString().length());
                    energyYear = Integer.valueOf(yearStr);

                }
                if (array[i].toString().contains("month:")) {
                    String monthStr = array[i].toString()
                        .substring(array[i].toString().indexOf("month:") + 6, array[i].toString().length());
                    energyMonth = Integer.valueOf(monthStr);
                }
                if (array[i].toString().contains("day:")) {
                    String dayStr = array[i].toString()
                        .substring(array[i].toString().indexOf("day:") + 4, array[i].toString().length());
                    energyDay = Integer.valueOf(dayStr);
                }
            }
        } else {
            // Today's date in the default time zone; the month gets +1 because Calendar.MONTH is
            // zero based.
            energyYear = Calendar.getInstance().get(Calendar.YEAR);
            energyMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1);
            energyDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            Set<String> stringSet = new HashSet<String>();
            stringSet.add("year:" + energyYear);
            stringSet.add("month:" + energyMonth);
            stringSet.add("day:" + energyDay);
            // Saved so that later hour queries parse this day instead of recomputing it.
            mSharePreferenceUtil.setEnergyYearMonthDay(stringSet);
        }

        String yearjson = null;
        try {
            yearjson = mSocketAPI
                .buildEnergyLogByHour(mSharePreferenceUtil.getSession(),
                    mSharePreferenceUtil.getMac(), mIEEE, mEP, mTimezone, energyYear,
                    energyMonth, energyDay, mLineFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int finalEnergyYear = energyYear;
        final int finalEnergyMonth = energyMonth;
        final int finalEnergyDay = energyDay;

        PortalHttp.postJson(mContext, "EnergyServlet", yearjson, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(
                int statusCode, Header[] headers, JSONObject response) {
                disMissMyDialog();
                if (statusCode == 200) {
                    mHourkwh.setVisibility(View.VISIBLE);
                    Log.i("uuuuu hour", response.toString());

                    Message msg = new Message();
                    msg.what = 80004;
                    Bundle data = new Bundle();
                    // Month and day are padded independently: month 3 and day 7 give Y-03-07,
                    // month 11 and day 7 give Y-11-07, and month 3 and day 20 give Y-03-20.
                    String title = (finalEnergyMonth < 10) ?
                        (finalEnergyDay < 10 ?
                            (finalEnergyYear + "-0" + finalEnergyMonth + "-0" + finalEnergyDay) :
                            (finalEnergyYear + "-0" + finalEnergyMonth + "-" + finalEnergyDay))
                        : (finalEnergyDay < 10 ?
                        (finalEnergyYear + "-" + finalEnergyMonth + "-0" + finalEnergyDay) :
                        (finalEnergyYear + "-" + finalEnergyMonth + "-" + finalEnergyDay));
                    data.putString("title", title);
                    data.putString("data", response.toString());
                    msg.setData(data);
                    mHandler.sendMessage(msg);

                } else {
                    Log.e("uuuuu hour", "statusCode");
                    disMissMyDialog();
                    String title = (finalEnergyMonth < 10) ?
                        (finalEnergyDay < 10 ?
                            (finalEnergyYear + "-0" + finalEnergyMonth + "-0" + finalEnergyDay) :
                            (finalEnergyYear + "-0" + finalEnergyMonth + "-" + finalEnergyDay))
                        : (finalEnergyDay < 10 ?
                        (finalEnergyYear + "-" + finalEnergyMonth + "-0" + finalEnergyDay) :
                        (finalEnergyYear + "-" + finalEnergyMonth + "-" + finalEnergyDay));

                    // The error paths still label the hour button with the requested day.
                    mHourBtn.setText(title);
                }
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, String response,
                Throwable throwable) {
                Log.e("uuuuu hour", response);
                disMissMyDialog();
                String title = (finalEnergyMonth < 10) ?
                    (finalEnergyDay < 10 ?
                        (finalEnergyYear + "-0" + finalEnergyMonth + "-0" + finalEnergyDay) :
                        (finalEnergyYear + "-0" + finalEnergyMonth + "-" + finalEnergyDay))
                    : (finalEnergyDay < 10 ?
                    (finalEnergyYear + "-" + finalEnergyMonth + "-0" + finalEnergyDay) :
                    (finalEnergyYear + "-" + finalEnergyMonth + "-" + finalEnergyDay));
                mHourBtn.setText(title);
            }

            @Override
            public void onFailure(
                int statusCode, Header[] headers, Throwable throwable,
                JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * Extracts the data field of each element of response.energy, in array order. Null input, a
     * false or missing result flag, or a parse failure before the array is sized all give an empty
     * array, which the handler treats as nothing to draw.
     */
    public double[] resolvePowerBean(String datas) {
        double[] data = new double[0];
        if (datas == null)
            return data;
        JSONTokener parser = new JSONTokener(datas);
        try {
            JSONObject jsonObject = (JSONObject) parser.nextValue();
            if (jsonObject.optBoolean("result")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("response");
                JSONArray jsonArray = jsonObject2.getJSONArray("energy");
                // The array is sized from the JSON array's length. If a later element lacks data,
                // the partly filled array is still returned, with zeros from the failing index on.
                data = new double[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    data[i] = jsonObject3.getDouble("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Like resolvePowerBean, but returns at least three values when result is true, padding with
     * leading zeros. With one entry e the result is [0, 0, e]; with two entries it is [0, e1, e2];
     * with three or more, every value in order.
     */
    public double[] resolveYearPowerBean(String datas) {
        double[] data = new double[0];
        if (datas == null)
            return data;
        JSONTokener parser = new JSONTokener(datas);
        try {
            JSONObject jsonObject = (JSONObject) parser.nextValue();
            if (jsonObject.optBoolean("result")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("response");
                JSONArray jsonArray = jsonObject2.getJSONArray("energy");
                // An empty energy array also lands here and leaves all three slots at 0.0, since
                // neither inner branch matches.
                if (jsonArray.length() < 3) {
                    data = new double[3];

                    if (jsonArray.length() == 1) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(0);
                        data[2] = jsonObject3.getDouble("data");
                        data[1] = 0.0;
                        data[0] = 0.0;
                    } else if (jsonArray.length() == 2) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                            data[i + 1] = jsonObject3.getDouble("data");
                        }
                        data[0] = 0.0;
                    }
                } else {
                    data = new double[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        data[i] = jsonObject3.getDouble("data");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Returns the year of each energy entry, padded the same way as resolveYearPowerBean so both
     * arrays line up index for index. A single year Y becomes [Y-2, Y-1, Y]; two years Y1 and Y2
     * become [Y1-1, Y1, Y2].
     */
    public int[] resolveYearBean(String datas) {
        int[] data = new int[0];
        if (datas == null)
            return data;
        JSONTokener parser = new JSONTokener(datas);
        try {
            JSONObject jsonObject = (JSONObject) parser.nextValue();
            if (jsonObject.optBoolean("result")) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("response");
                JSONArray jsonArray = jsonObject2.getJSONArray("energy");
                // An empty energy array gives [0, 0, 0]. The handler's non-empty check therefore
                // passes, and three zero bars are placed at x = 0.
                if (jsonArray.length() < 3) {
                    data = new int[3];

                    if (jsonArray.length() == 1) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(0);
                        data[2] = jsonObject3.getInt("year");
                        data[1] = data[2] - 1;
                        data[0] = data[1] - 1;
                    } else if (jsonArray.length() == 2) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                            data[i + 1] = jsonObject3.getInt("year");
                        }
                        // The padding is derived from the first returned year, not the second.
                        data[0] = data[1] - 1;
                    }
                } else {
                    data = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        data[i] = jsonObject3.getInt("year");

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on that thread and may touch the views. Each case parses the response string, wraps the
     * values in an EnergyPowerBean whose current index names the page, and redraws that page's
     * chart.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 80004:
                    // Hour page: the title is written to the hour button even when the array is
                    // empty. The chart is redrawn only when there is at least one value; otherwise
                    // it keeps its previous bars.
                    double[] powerbean = resolvePowerBean(msg.getData().getString("data"));
                    EnergyPowerBean energyPowerBean = new EnergyPowerBean();
                    energyPowerBean.setCurrentIndex(0);
                    energyPowerBean.setResult(true);
                    energyPowerBean.setSequence(80004);
                    energyPowerBean.setPower(powerbean);
                    energyPowerBean.setTitle(msg.getData().getString("title"));
                    mHourBtn.setText(msg.getData().getString("title"));

                    if (powerbean.length != 0) {
                        initHourChart();
                        setData(energyPowerBean, 0);
                    }
                    break;
                case 80003:
                    double[] powerbean1 = resolvePowerBean(msg.getData().getString("data"));

                    EnergyPowerBean energyPowerBean1 = new EnergyPowerBean();
                    energyPowerBean1.setCurrentIndex(1);
                    energyPowerBean1.setResult(true);
                    energyPowerBean1.setSequence(80003);
                    energyPowerBean1.setPower(powerbean1);
                    energyPowerBean1.setTitle(msg.getData().getString("title"));

                    mDayBtn.setText(msg.getData().getString("title"));

                    if (powerbean1.length != 0) {
                        // The label count is the number of days returned; for example, a 30-value
                        // response asks for 30 labels.
                        initDayChart(1, powerbean1.length);
                        setData(energyPowerBean1, 1);
                    }
                    break;
                case 80002:
                    double[] powerbean2 = resolvePowerBean(msg.getData().getString("data"));

                    EnergyPowerBean energyPowerBean2 = new EnergyPowerBean();
                    energyPowerBean2.setCurrentIndex(2);
                    energyPowerBean2.setResult(true);
                    energyPowerBean2.setSequence(80002);
                    energyPowerBean2.setPower(powerbean2);
                    energyPowerBean2.setTitle(msg.getData().getString("title"));

                    mMonthBtn.setText(msg.getData().getString("title"));

                    // The month chart needs at least two values. With zero or one, it is reset
                    // with a label count of 0 and its data is cleared, so the next setData builds
                    // a fresh BarData.
                    if (powerbean2.length != 0 && powerbean2.length != 1) {
                        initMonthChart(1, powerbean2.length);
                        setData(energyPowerBean2, 2);
                    } else {
                        initMonthChart(0, 0);
                        mMonthChart.setData(null);
                    }
                    break;
                case 80001:
                    // Years and powers come from the same response and get the same padding, so
                    // both arrays have equal length. The title is left empty because no button
                    // shows it.
                    int[] yearbean = resolveYearBean(msg.getData().getString("data"));
                    double[] powerbean3 = resolveYearPowerBean(msg.getData().getString("data"));

                    EnergyPowerBean energyPowerBean3 = new EnergyPowerBean();
                    energyPowerBean3.setCurrentIndex(3);
                    energyPowerBean3.setResult(true);
                    energyPowerBean3.setSequence(80001);
                    energyPowerBean3.setPower(powerbean3);
                    energyPowerBean3.setTitle("");
                    energyPowerBean3.setYear(yearbean);

                    // With result true, the padded array has at least three entries, so this check
                    // fails only when the result flag is false or parsing failed before the array
                    // was created.
                    if (yearbean.length != 0) {
                        initYearChart(0, yearbean.length);
                        setData(energyPowerBean3, 3);
                    }
                    break;
            }
        }
    };

    /**
     * Styles the hour chart: no bar shadow, no grid background, bars fitted to the x range, right
     * axis in white starting at zero, left axis and legend disabled. It is called before every
     * hour setData, so the Y animation replays on each refresh.
     */
    private void initHourChart() {
        mHourChart.setDrawBarShadow(false);
        mHourChart.setDrawValueAboveBar(true);

        mHourChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mHourChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mHourChart.setPinchZoom(false);

        mHourChart.setDrawGridBackground(false);

        mHourChart.setFitBars(true);

        mHourChart.animateY(mAnimateYTime);
        // All interaction is switched off, so the chart cannot be dragged, zoomed or tapped.
        mHourChart.setDragEnabled(false);
        mHourChart.setScaleEnabled(false);
        mHourChart.setTouchEnabled(false);
        mHourChart.setClickable(false);

        ChartMarkerView mv = new ChartMarkerView(mContext, R.layout.custom_marker_view);
        mHourChart.setMarker(mv);

        XAxis xLabels = mHourChart.getXAxis();
        xLabels.setPosition(XAxisPosition.BOTTOM);
        xLabels.setTypeface(mTfLight);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        // A fixed 24 labels match one bar per hour of a full day; the other charts use the count
        // passed in.
        xLabels.setLabelCount(24);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setAxisLineWidth(2f);
        xLabels.setAxisLineColor(Color.WHITE);

        YAxis axisLeft = mHourChart.getAxisLeft();
        axisLeft.setTypeface(mTfLight);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        // Both Y axes start at zero so the bars grow from the baseline, but only the right axis is
        // drawn.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = mHourChart.getAxisRight();
        axisRight.setTypeface(mTfLight);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisMinimum(0f);
        axisRight.setTextColor(Color.WHITE);
        axisRight.setAxisLineWidth(2f);
        axisRight.setAxisLineColor(Color.WHITE);

        // The legend is styled and then disabled, so these settings apply only if it is enabled
        // again.
        Legend l = mHourChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
        l.setOrientation(LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * Same styling as initHourChart but for the day page. The x label count comes from xcount, and
     * the marker is bound to this chart with setChartView.
     */
    private void initDayChart(int type, int xcount) {
        mDayChart.setDrawBarShadow(false);
        mDayChart.setDrawValueAboveBar(true);

        mDayChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mDayChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mDayChart.setPinchZoom(false);

        mDayChart.setDrawGridBackground(false);

        mDayChart.setFitBars(true);

        mDayChart.animateY(mAnimateYTime);
        mDayChart.setTouchEnabled(false);
        mDayChart.setDragEnabled(false);
        mDayChart.setScaleEnabled(false);

        ChartMarkerView mv = new ChartMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mDayChart);
        mDayChart.setMarker(mv);

        XAxis xLabels = mDayChart.getXAxis();
        xLabels.setPosition(XAxisPosition.BOTTOM);
        xLabels.setTypeface(mTfLight);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        // xcount is the number of days returned by the last day query.
        xLabels.setLabelCount(xcount);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setAxisLineColor(Color.WHITE);
        xLabels.setAxisLineWidth(2f);

        YAxis axisLeft = mDayChart.getAxisLeft();
        axisLeft.setTypeface(mTfLight);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = mDayChart.getAxisRight();
        axisRight.setTypeface(mTfLight);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisMinimum(0f);
        axisRight.setTextColor(Color.WHITE);
        axisRight.setAxisLineColor(Color.WHITE);
        axisRight.setAxisLineWidth(2f);

        Legend l = mDayChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
        l.setOrientation(LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * Styling for the month page. The handler also calls it with xcount 0 when fewer than two
     * months came back, just before clearing the chart.
     */
    private void initMonthChart(int type, int xcount) {

        mMonthChart.setDrawBarShadow(false);
        mMonthChart.setDrawValueAboveBar(true);

        mMonthChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mMonthChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mMonthChart.setPinchZoom(false);

        mMonthChart.setDrawGridBackground(false);

        mMonthChart.setFitBars(true);
        mMonthChart.animateY(mAnimateYTime);
        mMonthChart.setTouchEnabled(false);
        mMonthChart.setDragEnabled(false);
        mMonthChart.setScaleEnabled(false);

        ChartMarkerView mv = new ChartMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mMonthChart);
        mMonthChart.setMarker(mv);

        XAxis xLabels = mMonthChart.getXAxis();
        xLabels.setPosition(XAxisPosition.BOTTOM);
        xLabels.setTypeface(mTfLight);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        xLabels.setLabelCount(xcount);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setAxisLineWidth(2f);
        xLabels.setAxisLineColor(Color.WHITE);

        YAxis axisLeft = mMonthChart.getAxisLeft();
        axisLeft.setTypeface(mTfLight);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = mMonthChart.getAxisRight();
        axisRight.setTypeface(mTfLight);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisMinimum(0f);
        axisRight.setTextColor(Color.WHITE);
        axisRight.setAxisLineWidth(2f);
        axisRight.setAxisLineColor(Color.WHITE);
        Legend l = mMonthChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
        l.setOrientation(LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * Styling for the year page. xcount is the length of the padded year array, so there are at
     * least three labels whenever result is true.
     */
    private void initYearChart(int type, int xcount) {
        mYearChart.setDrawBarShadow(false);
        mYearChart.setDrawValueAboveBar(true);

        mYearChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mYearChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mYearChart.setPinchZoom(false);

        mYearChart.setDrawGridBackground(false);

        mYearChart.setFitBars(true);
        mYearChart.animateY(mAnimateYTime);
        mYearChart.setTouchEnabled(false);
        mYearChart.setDragEnabled(false);
        mYearChart.setScaleEnabled(false);

        ChartMarkerView mv = new ChartMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mYearChart);
        mYearChart.setMarker(mv);

        XAxis xLabels = mYearChart.getXAxis();
        xLabels.setPosition(XAxisPosition.BOTTOM);
        xLabels.setTypeface(mTfLight);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        xLabels.setLabelCount(xcount);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setAxisLineWidth(2f);
        xLabels.setAxisLineColor(Color.WHITE);

        YAxis axisLeft = mYearChart.getAxisLeft();
        axisLeft.setTypeface(mTfLight);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = mYearChart.getAxisRight();
        axisRight.setTypeface(mTfLight);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisMinimum(0f);
        axisRight.setTextColor(Color.WHITE);
        axisRight.setAxisLineWidth(2f);
        axisRight.setAxisLineColor(Color.WHITE);

        Legend l = mYearChart.getLegend();
        l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
        l.setOrientation(LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * Fills one chart from the bean's power array. index picks both the chart and its x scheme:
     * hours from 0, days and months from 1, and the years themselves for the year chart. Bar
     * colour, width and value styling are applied only when a new BarData is built.
     */
    private void setData(EnergyPowerBean energyPowerBean, int index) {

        // A new list on every call; dataSets is used only when a fresh BarData is created.
        yVals1 = new ArrayList<>();
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        switch (index) {
            case 0:
                int hour = 0;
                for (int i = 0; i < energyPowerBean.getPower().length; i++) {
                    float val1 = (float) energyPowerBean.getPower()[i];
                    // Hour x values start at 0, so a 24-value array gives bars at x = 0 to 23.
                    yVals1.add(new BarEntry(hour++, val1));
                }
                // When the chart already has data and getDataSetCount() is positive, its first data set is
                // reused. A new BarData with the shared styling is built only otherwise.
                if (mHourChart.getData() != null &&
                    mHourChart.getData().getDataSetCount() > 0) {
                    BarDataSet AsimplePointSerie1 = (BarDataSet) mHourChart.getData().getDataSetByIndex(0);
                    AsimplePointSerie1.setValues(yVals1);
                    mHourChart.getData().notifyDataChanged();
                    mHourChart.notifyDataSetChanged();
                } else {
                    BarDataSet AsimplePointSerie1 = new BarDataSet(yVals1, "");
                    // Values are not drawn on the bars, so the value text size, typeface and
                    // colour set on BarData below take effect only if this is turned on.
                    AsimplePointSerie1.setDrawValues(false);
                    AsimplePointSerie1.setColor(
                        Color.argb(255, 243, 152, 28));
                    AsimplePointSerie1.setHighlightEnabled(true);

                    dataSets.add(AsimplePointSerie1);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    data.setValueTypeface(mTfLight);
                    // A bar width of 0.5 fills half of the one-unit gap between neighbouring x
                    // values.
                    data.setBarWidth(0.5f);
                    data.setValueTextColor(Color.argb(255, 125, 125, 125));
                    data.setHighlightEnabled(true);
                    mHourChart.setData(data);
                }
                break;
            case 1:
                int day = 0;
                for (int i = 0; i < energyPowerBean.getPower().length; i++) {
                    float val1 = (float) energyPowerBean.getPower()[i];
                    // Day x values start at 1 through the pre-increment, so the first bar sits at
                    // x = 1 and a 31-value month ends at x = 31.
                    yVals1.add(new BarEntry(++day, val1));
                }
                // Same reuse rule as the hour chart: an existing first data set receives the new
                // entries, and the chart is told to recompute.
                if (mDayChart.getData() != null &&
                    mDayChart.getData().getDataSetCount() > 0) {
                    BarDataSet AsimplePointSerie1 = (BarDataSet) mDayChart.getData().getDataSetByIndex(0);
                    AsimplePointSerie1.setValues(yVals1);
                    mDayChart.getData().notifyDataChanged();
                    mDayChart.notifyDataSetChanged();
                } else {
                    BarDataSet AsimplePointSerie1 = new BarDataSet(yVals1, "");
                    AsimplePointSerie1.setDrawValues(false);
                    AsimplePointSerie1.setColor(
                        Color.argb(255, 243, 152, 28));
                    AsimplePointSerie1.setHighlightEnabled(true);
                    dataSets.add(AsimplePointSerie1);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    data.setValueTypeface(mTfLight);
                    data.setBarWidth(0.5f);
                    data.setValueTextColor(Color.argb(255, 125, 125, 125));
                    data.setHighlightEnabled(true);
                    mDayChart.setData(data);
                }
                break;
            case 2:
                int month = 0;
                for (int i = 0; i < energyPowerBean.getPower().length; i++) {
                    float val1 = (float) energyPowerBean.getPower()[i];
                    // Month x values also start at 1, giving 1 to 12 for a full year.
                    yVals1.add(new BarEntry(++month, val1));
                }
                // After the handler has cleared the month chart with setData(null), getData is
                // null and this branch builds a fresh BarData.
                if (mMonthChart.getData() != null &&
                    mMonthChart.getData().getDataSetCount() > 0) {
                    BarDataSet AsimplePointSerie1 = (BarDataSet) mMonthChart.getData().getDataSetByIndex(0);
                    AsimplePointSerie1.setValues(yVals1);
                    mMonthChart.getData().notifyDataChanged();
                    mMonthChart.notifyDataSetChanged();
                } else {
                    BarDataSet AsimplePointSerie1 = new BarDataSet(yVals1, "");
                    AsimplePointSerie1.setDrawValues(false);
                    AsimplePointSerie1.setColor(Color.argb(255, 243, 152, 28));
                    AsimplePointSerie1.setHighlightEnabled(true);
                    dataSets.add(AsimplePointSerie1);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    data.setValueTypeface(mTfLight);
                    data.setBarWidth(0.5f);
                    data.setValueTextColor(Color.argb(255, 125, 125, 125));
                    data.setHighlightEnabled(true);
                    mMonthChart.setData(data);
                }
                break;
            case 3:
                int year1 = 0;
                for (int i = 0; i < energyPowerBean.getPower().length; i++) {
                    float val1 = (float) energyPowerBean.getPower()[i];
                    // The x value is the year at the same index as the power, so padded years
                    // [Y-2, Y-1, Y] place the bars one unit apart.
                    yVals1.
                        add(new BarEntry(energyPowerBean.getYear()[year1++], val1));
                }
                // Reuse or rebuild follows the same rule as the other pages.
                if (mYearChart.getData() != null &&
                    mYearChart.getData().getDataSetCount() > 0) {
                    BarDataSet AsimplePointSerie1 = (BarDataSet) mYearChart.getData().getDataSetByIndex(0);
                    AsimplePointSerie1.setValues(yVals1);
                    mYearChart.getData().notifyDataChanged();
                    mYearChart.notifyDataSetChanged();
                } else {
                    BarDataSet AsimplePointSerie1 = new BarDataSet(yVals1, "");
                    AsimplePointSerie1.setDrawValues(false);
                    AsimplePointSerie1.setColor(Color.argb(255, 243, 152, 28));
                    AsimplePointSerie1.setHighlightEnabled(true);
                    dataSets.add(AsimplePointSerie1);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    data.setValueTypeface(mTfLight);
                    data.setBarWidth(0.5f);
                    data.setValueTextColor(Color.argb(255, 125, 125, 125));
                    data.setHighlightEnabled(true);
                    mYearChart.setData(data);
                }
                break;
        }
    }
}
