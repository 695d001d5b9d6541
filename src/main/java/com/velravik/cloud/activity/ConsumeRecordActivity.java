/*
 * Shows the user's cloud-service orders within a chosen date range. onCreate wires the views, sets
 * the default range from the first of the current month through today, shows a spinner and sends
 * the first query. After that, the date picker dialog rewrites either end of the range, and the
 * query button resends the request after checking the range. The SDK answers through the
 * PlatformResultHandler callbacks, which dismiss the spinner, refill or clear mOrderRecordsList
 * and refresh RecordsAdapter, which draws each order with alternating row colours.
 */
package com.velravik.cloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.utils.HandlerUtils;
import com.velravik.cloud.utils.ParseErrorCodeUtil;
import com.velravik.cloud.utils.ToastUtil;
import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.video.sdk.cloud.storage.constant.PayState;
import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;
import com.velravik.video.sdk.cloud.storage.result.GetUserOrderCloudListResult;
import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 消费记录界面.
 */
public class ConsumeRecordActivity extends BaseActivity implements View.OnClickListener,
        VelravikCloudTitleBar.OnTitleViewClickListener,PlatformResultHandler {

    private TextView mSelectedStartTimeTv, mSelectedEndTimeTv;
    /**查询*/
    private Button mQueryBtn;
    /**日期*/
    private ImageView mSelectedStartTimeBtn, mSelectedEndTimeBtn;
    /**
     * Year, month (1-12, not Calendar's zero-based month) and day of each end of the range, used
     * to reopen the picker at the current choice.
     */
    private int mStartYear, mStartMonth, mStartDay, mEndYear, mEndMonth, mEndDay;

    /**1:开始日期;2:结束日期*/
    private static final int DATE_TYPE_START = 1, DATE_TYPE_END = 2;
    /**日期转后后的时间*/
    private long mStartTime, mEndTime;
    private RecordsAdapter mRecrodsAdapter;
    /**
     * Backing list for RecordsAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    private ArrayList<UserOrderCloudInfo> mOrderRecordsList = new ArrayList<UserOrderCloudInfo>();

    /**标题栏*/
    private VelravikCloudTitleBar mTitleBar;
    private ListView mRecordsListview;
    private TextView mEmptyInfoTv;
    private Activity context;
    private ViewStub mEmptyViewStub;


    private AlertDialog calendarDialog;

    /**等待进度的*/
    private ProgressDialog mWaitProgressDialog;
    /**
     * Set before each picker opens and read later by the date listener to know which end of the
     * range to update.
     */
    private boolean isStartTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.velravik_cloud_activity_consume_records);

        mTitleBar = (VelravikCloudTitleBar) findViewById(R.id.velravik_cloud_titlebar);
        mSelectedStartTimeTv = (TextView) findViewById(R.id.consume_start_time_tv);
        mSelectedEndTimeTv = (TextView) findViewById(R.id.consume_end_time_tv);
        mSelectedStartTimeBtn = (ImageView) findViewById(R.id.consume_start_time_select_btn);
        mSelectedEndTimeBtn = (ImageView) findViewById(R.id.consume_end_time_select_btn);
        mQueryBtn = (Button) findViewById(R.id.consume_query_btn);
        mRecordsListview = (ListView) findViewById(R.id.consume_record_listview);
        mEmptyViewStub = (ViewStub) findViewById(R.id.empty_view);

        mTitleBar.setOnTitleViewClickListener(this);
        mSelectedEndTimeBtn.setOnClickListener(this);
        mSelectedStartTimeBtn.setOnClickListener(this);
        mSelectedStartTimeTv.setOnClickListener(this);
        mSelectedEndTimeTv.setOnClickListener(this);
        mQueryBtn.setOnClickListener(this);
        mRecrodsAdapter = new RecordsAdapter();
        mRecordsListview.setAdapter(mRecrodsAdapter);
        // The list shows the stub whenever the adapter is empty, which covers both a result with
        // no rows and a failed query.
        mRecordsListview.setEmptyView(mEmptyViewStub);

        initDate();
        showWaitProgressDialog();
        requestConsumeOrderList();

    }

    /**
     * 初始化查询日期
     */
    private void initDate() {
        /**默认查询本月一日至今天的数据*/
        Calendar mCurDate = Calendar.getInstance();
        mStartYear = mCurDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added here and formatDate subtracts it again.
        mStartMonth = mCurDate.get(Calendar.MONTH) + 1;
        // Only the day is moved, to 1, so the start is the first of the current month and
        // mStartDay is 1 here.
        mCurDate.set(Calendar.DAY_OF_MONTH, 1);
        mStartDay = mCurDate.get(Calendar.DAY_OF_MONTH);

        mStartTime = formatDate(DATE_TYPE_START, mStartYear, mStartMonth, mStartDay);

        mCurDate = Calendar.getInstance();
        mEndYear = mCurDate.get(Calendar.YEAR);
        mEndMonth = mCurDate.get(Calendar.MONTH) + 1;
        mEndDay = mCurDate.get(Calendar.DAY_OF_MONTH);
        mEndTime = formatDate(DATE_TYPE_END, mEndYear, mEndMonth, mEndDay);
        // 设置初始日期
        mSelectedStartTimeTv.append(String.valueOf(mStartYear));
        // append adds to any text the layout already put in these views. The picker handler clears
        // them with setText before appending.
        mSelectedStartTimeTv.append(".");
        mSelectedStartTimeTv.append(String.valueOf(mStartMonth));
        mSelectedStartTimeTv.append(".");
        mSelectedStartTimeTv.append(String.valueOf(mStartDay));
        mSelectedEndTimeTv.append(String.valueOf(mEndYear));
        mSelectedEndTimeTv.append(".");
        mSelectedEndTimeTv.append(String.valueOf(mEndMonth));
        mSelectedEndTimeTv.append(".");
        mSelectedEndTimeTv.append(String.valueOf(mEndDay));
    }


    /**
     * Turns a 1-based year, month and day into epoch millis at local midnight. For the end date it
     * adds a day, so the end stamp lies after every moment of the chosen day. Picking day 15 as
     * the end gives midnight at the start of day 16, so an order at 23:59 on day 15 is still
     * before it.
     */
    private long formatDate(int dateType, int year, int month, int day) {
        Calendar mCurDate = Calendar.getInstance();
        mCurDate.set(Calendar.YEAR, year);
        mCurDate.set(Calendar.MONTH, month - 1);
        mCurDate.set(Calendar.DAY_OF_MONTH, day);
        mCurDate.set(Calendar.HOUR_OF_DAY, 0);

        mCurDate.set(Calendar.MINUTE, 0);
        mCurDate.set(Calendar.SECOND, 0);
        mCurDate.set(Calendar.MILLISECOND, 0);
        if (dateType == DATE_TYPE_START) {

        } else if (dateType == DATE_TYPE_END) {
            // add rolls over month and year ends, so the last day of a month gives the first of
            // the next.
            mCurDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        return mCurDate.getTimeInMillis();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showWaitProgressDialog() {
        // The dialog is built once and reused. It cannot be cancelled by the user, so it stays up
        // until dismissWaitProgressDialog runs.
        if (mWaitProgressDialog == null) {
            mWaitProgressDialog = new ProgressDialog(context);
            mWaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mWaitProgressDialog.setIndeterminate(true);
            mWaitProgressDialog.setCancelable(false);
            mWaitProgressDialog.setMessage(getString(R.string.velravik_cloud_waiting));
        }
        if (!mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.show();
        }
    }

    private void dismissWaitProgressDialog(){
        if (mWaitProgressDialog != null && mWaitProgressDialog.isShowing()) {
            mWaitProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consume_start_time_tv || id == R.id.consume_start_time_select_btn) {
            showDatePickerDialog(true, mStartYear, mStartMonth, mStartDay);
        } else if (id == R.id.consume_end_time_tv || id == R.id.consume_end_time_select_btn) {
            showDatePickerDialog(false, mEndYear, mEndMonth, mEndDay);
        } else if (id == R.id.consume_query_btn) {
            // 选择正确的日期区间
            if (mEndTime <= mStartTime){
                // Because the end stamp is the midnight after the end day, a range that starts and
                // ends on the same day passes. This toast appears only when the end day is before
                // the start day: start day 10 and end day 9 give equal stamps and are rejected.
                ToastUtil.showToast(R.string.velravik_cloud_consume_record_select_date_error);
                return;
            }
            showWaitProgressDialog();
            requestConsumeOrderList();
        }
    }


    /**
     * 请求云服务订单列表
     */
    private void requestConsumeOrderList() {
        int orderState = 1;  /**支付状态*/
        int pageNum = 1; /**页数*/
        // One page this large asks for all orders in the range in a single response, as long as
        // there are at most 65535. The answer arrives in onSuccess or in a failure callback on
        // this activity.
        int pageSize = 65535; /**每页显示数据数*/
        VelravikCloud.getVelravikCloud().getUserOrderCloudList(orderState,
                mStartTime, mEndTime, pageNum, pageSize, this);
    }

    /**
     * @param dateType   true:开始日期;false:结束日期
     * @param initYear   初始选中的年
     * @param initMonth  初始选中的月(1-12)
     * @param initDay    初始选中的日
     */
    private void showDatePickerDialog(final boolean dateType, int initYear, int initMonth, int initDay) {
        isStartTime = dateType;

        final CalendarPickerView datePicker = (CalendarPickerView) getLayoutInflater().inflate(R.layout.velravik_cloud_dialog_calendar,null, false);
        // The picker allows dates from three years ago up to two days after today.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.DATE, 2);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -3);

        /**初始查询日期*/
        Calendar selectedDate = Calendar.getInstance();
        // set takes a zero-based month, hence initMonth - 1.
        selectedDate.set(initYear, initMonth - 1, initDay);

        datePicker.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(selectedDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);

        datePicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The dialog closes as soon as a date is tapped, so each opening picks one date.
                if(calendarDialog != null && calendarDialog.isShowing()){
                    calendarDialog.dismiss();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (isStartTime) {
                    mStartYear = calendar.get(Calendar.YEAR);
                    mStartMonth = calendar.get(Calendar.MONTH) + 1;
                    mStartDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // The shown text and the query stamp are updated together, but the list is not
                    // queried again until the query button is pressed.
                    mStartTime = formatDate(DATE_TYPE_START, mStartYear, mStartMonth, mStartDay);
                    mSelectedStartTimeTv.setText("");
                    mSelectedStartTimeTv.append(String.valueOf(mStartYear));
                    mSelectedStartTimeTv.append(".");
                    mSelectedStartTimeTv.append(String.valueOf(mStartMonth));
                    mSelectedStartTimeTv.append(".");
                    mSelectedStartTimeTv.append(String.valueOf(mStartDay));
                } else {
                    mEndYear = calendar.get(Calendar.YEAR);
                    mEndMonth = calendar.get(Calendar.MONTH) + 1;
                    mEndDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // Stored as the midnight after the chosen day, by formatDate's end rule.
                    mEndTime = formatDate(DATE_TYPE_END, mEndYear, mEndMonth, mEndDay);

                    mSelectedEndTimeTv.setText("");
                    mSelectedEndTimeTv.append(String.valueOf(mEndYear));
                    mSelectedEndTimeTv.append(".");
                    mSelectedEndTimeTv.append(String.valueOf(mEndMonth));
                    mSelectedEndTimeTv.append(".");
                    mSelectedEndTimeTv.append(String.valueOf(mEndDay));
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        // The dialog is built again on each call so that it holds the newly built picker.
        calendarDialog = null;
        if(calendarDialog == null){
            calendarDialog = new AlertDialog.Builder(context)
                    .setView(datePicker)
                    .setCancelable(true)
                    .create();
            calendarDialog.setCanceledOnTouchOutside(true);
        }

        if(!datePicker.isShown()){
            calendarDialog.show();
        }

    }

    private class RecordsAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Count and items come straight from mOrderRecordsList, so any change to it must be
            // followed by notifyDataSetChanged.
            return mOrderRecordsList.size();
        }

        @Override
        public Object getItem(int i) {
            return mOrderRecordsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated and its views are cached in a ViewHolder
            // tag only when convertView is null, and reused rows read the holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.velravik_cloud_listview_item_consume_record, null);
                holder.recordBgLayout = (LinearLayout) convertView.findViewById(R.id.consume_records_bg); // 这里设置一下不同的item bg颜色
                holder.billNumTv = (TextView) convertView.findViewById(R.id.bill_number);
                holder.productNameTv = (TextView) convertView.findViewById(R.id.product_name);
                holder.moneyTv = (TextView) convertView.findViewById(R.id.pay_number);
                holder.payStateTv = (TextView) convertView.findViewById(R.id.pay_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind, not only on inflate, because a recycled row may
            // come from a position of the other parity. Even rows are white and odd rows use the
            // main background.
            if (position % 2 == 0){
                holder.recordBgLayout.setBackgroundResource(R.color.velravik_cloud_white);
            } else {
                holder.recordBgLayout.setBackgroundResource(R.color.velravik_cloud_main_bg);
            }
            UserOrderCloudInfo info = mOrderRecordsList.get(position);
            holder.billNumTv.setText(info.getOrderId()); // 订单号
            holder.productNameTv.setText(HandlerUtils.getServiceNameByTag(context, info.getServiceType(),""));//无具体设备名称
            // "0.00" always prints two decimals and a leading zero, so 0.5 shows as "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            holder.moneyTv.setText(df.format(info.getTotalFee()) + info.getCurrency().toString());

            // Any pay state other than SUCCESS is shown as failed.
            holder.payStateTv.setText((info.getPayState() == PayState.SUCCESS) ?
                    getString(R.string.velravik_cloud_cloud_service_pay_success) :
                    getString(R.string.velravik_cloud_cloud_service_pay_failed) );
            return convertView;

        }
        private final class ViewHolder {
            LinearLayout recordBgLayout;
            TextView billNumTv, productNameTv, moneyTv, payStateTv;
        }

    }

    @Override
    public void onSuccess(PlatformResult result) {

        PlatformCmd requestCommand = result.getRequestCommand();
        // Dismissed before the command is checked, so any response closes the spinner.
        dismissWaitProgressDialog();
        if (PlatformCmd.getUserOrderCloudList == requestCommand) {
            //请求云服务订单列表.
            GetUserOrderCloudListResult tempResult = (GetUserOrderCloudListResult) result;
            // Looked up once and cached for later results.
            if (mEmptyInfoTv == null ) {
                mEmptyInfoTv = (TextView) findViewById(R.id.information_tv);
            }
            // Clearing before addAll replaces earlier query results instead of appending to them.
            mOrderRecordsList.clear();
            mOrderRecordsList.addAll(tempResult.getUserOrderCloudList());
            // With no records, the empty view appears with the no-records text. A non-empty result
            // leaves its earlier text, which stays hidden while the list has rows.
            if (mOrderRecordsList.size() == 0){
                mEmptyInfoTv.setText(R.string.velravik_cloud_cloud_service_consume_record_alert_no_records);
            }
            mRecrodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommandExecFailure(PlatformResult result, int errorCode) {

        PlatformCmd requestCommand = result.getRequestCommand();
        dismissWaitProgressDialog();
        if (requestCommand == PlatformCmd.getUserOrderCloudList) {

            if (mEmptyInfoTv == null) {
                mEmptyInfoTv = (TextView) findViewById(R.id.information_tv);
            }
            // The list is emptied on failure, so old results are not shown next to the failure
            // text.
            mOrderRecordsList.clear();
            mEmptyInfoTv.setText(R.string.velravik_cloud_cloud_service_consume_record_alert_get_failed);
            mRecrodsAdapter.notifyDataSetChanged();
            ToastUtil.showToast(R.string.velravik_cloud_consume_record_get_record_failed);
        }
    }

    @Override
    public void onOtherFailure(PlatformResult result, HttpException e) {
        // Reuses the command-failure path with -1 as the code, then shows another toast with the
        // text mapped to 404. For the order-list command, this toast follows the one from the
        // failure path.
        onCommandExecFailure(result,-1);
        dismissWaitProgressDialog();
        ToastUtil.showToast(ParseErrorCodeUtil.getErrorCodeMap(this).get(404));
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissWaitProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView view) {
        // The left image of the title bar acts as back and closes the screen.
        if (VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW.equals(view)) {
            finish();
        }
    }
}
