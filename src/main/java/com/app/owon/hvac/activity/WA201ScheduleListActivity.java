/*
 * Shows the schedules stored on one WA201 device and keeps that list in step with the device
 * through asynchronous SDK requests. Replies arrive in getMessage, keyed by a numeric flag. A load
 * has two stages: a count query (reply 1115) is followed by one or more paged schedule queries
 * (reply 1116), and the pages are joined into one Integer[count][5] buffer before the adapter is
 * rebuilt. Successful change replies (1118, 1119), pull-to-refresh and a RESULT_OK return from the
 * settings screen all restart that load. The isDelete flag switches the list between normal mode,
 * where rows open the settings screen, and a delete mode that is handed to the adapter.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.WA201ScheduleAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_WA201QueryScheduleBean;
import owon.sdk.entity.z_WA201QueryScheduleCountBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Implements OnClickListener only for the action bar's right button, which toggles delete mode;
 * list rows and the footer have their own listeners.
 */
public class WA201ScheduleListActivity extends BaseActionBarActivity implements View.OnClickListener {

    public ListView editListView;
    /**
     * The type stored under this key depends on the flag extra: a DeviceInfoBean when adding (flag
     * 0), a z_WA201QueryScheduleBean when editing (flag 1).
     */
    public static final String DEVICEID = "wa201ScheduleList";

    /**
     * Latest count reply. Its count is the total that paging works toward, and the upper bound
     * that onDelete and onEnable check.
     */
    private z_WA201QueryScheduleCountBean wqscBean;
    /**
     * Latest page reply. After the last page of a multi-page load, its value array is replaced by
     * the joined buffer, so it then holds every schedule row.
     */
    private z_WA201QueryScheduleBean wqsBean;
    private TextView title_tv, mEdit;
    private WA201ScheduleAdapter mWA201ScheduleListAdapter;
    private PrefsStore mSharePreferenceUtil;
    private PullToRefreshListView mPullToRefreshListView;
    private TimerTask m_Task;
    private DeviceInfoBean mDeviceInfoBean;


    private Timer m_Timer;
    /**
     * Rows collected across pages, indexed by absolute schedule number. Each successful count
     * reply resets it to null, and it is allocated only when a page is not the last one.
     */
    private Integer[][] mScheduleValueBuf;

    private boolean isDelete = true;// true 时为普通模式，false 时为删除模式

    /**
     * Created during activity construction, so it handles messages on the main thread. Message
     * 40016 comes from the timer thread and carries the TimerTask that sent it in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 40016) {
                // A timeout from a task that has since been replaced or cancelled is ignored.
                if (mPullToRefreshListView != null && msg.obj == m_Task) {
                    mPullToRefreshListView.onRefreshComplete();
                    cancelTimer();
                }
            }
        }

    };
    private int deletePosition = -1;// 点击的listview的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.edit_x3_list),
                false);
        setActionBarRightButton(
                getResources().getString(R.string.text_delete), this);
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        findView();
        // mowonsdkutil must exist before the first query below, and findView must run before
        // initView because initView uses editListView and title_tv.
        mowonsdkutil = new DeviceManager3(this);
        showMyDialog();
        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
        // First count query. Its reply (1115) starts the page requests, and the replies dismiss
        // the dialog shown above.
        mowonsdkutil.sendWQSC(mDeviceInfoBean);
        // wqsBean is still null here, so the first adapter has no rows until a 1116 reply rebuilds
        // it.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts a refresh load and replaces any pending timeout, so only the newest task can close
     * the indicator. If no final page arrives within 35000 ms, the refresh indicator is closed
     * anyway.
     */
    public void GetScheduleList() {
        mowonsdkutil.sendWQSC(mDeviceInfoBean);
        // A cancelled Timer discards its scheduled tasks and cannot be scheduled again, so a new
        // Timer is created below.
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        if (m_Task != null) {
            m_Task.cancel();
            m_Task = null;
        }

        m_Timer = new Timer();
        m_Task = new TimerTask() {
            public void run() {
                // The task runs on the timer's own thread, so it hands off to mHandler to reach
                // the views and the timer fields on the main thread.
                mHandler.sendMessage(mHandler.obtainMessage(40016, this));
            }
        };
        m_Timer.schedule(m_Task, 35000);
    }

    /**
     * Runs when a load finishes or a timeout fires. Setting m_Task to null makes any timeout
     * message still queued fail the identity check in mHandler.
     */
    private void cancelTimer() {
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        if (m_Task != null) {
            m_Task.cancel();
            m_Task = null;
        }
    }

    private void findView() {
        mEdit = (TextView) findViewById(R.id.right_tv);
        mEdit.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Footer row that opens the settings screen in add mode (flag 0) with the device bean.
        // Footers follow the adapter's items, so it stays below the schedules.
        View view = LayoutInflater.from(this).inflate(R.layout.plus_layout,
                null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WA201ScheduleListActivity.this,
                        WA201ScheduleSettingActivity.class);
                intent.putExtra("flag", 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable(DEVICEID, mDeviceInfoBean);
                intent.putExtras(bundle);
                // Request code 0 is used for both add and edit; onActivityResult checks only the
                // result code.
                startActivityForResult(intent, 0);
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        mPullToRefreshListView.setSystemUiVisibility(View.VISIBLE);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The time the refresh starts is shown as the indicator's last-updated label.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GetScheduleList();
            }
        });

        editListView = mPullToRefreshListView.getRefreshableView();
        editListView.addFooterView(view);
        editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows open the editor only in normal mode; in delete mode a tap on a row does
                // nothing here.
                if (isDelete) {
                    Intent intent = new Intent(WA201ScheduleListActivity.this,
                            WA201ScheduleSettingActivity.class);
                    // The position is shifted by one, so list position 1 becomes schedule index 0
                    // in the bean passed with flag 1.
                    intent.putExtra("position", position - 1);
                    intent.putExtra("flag", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DEVICEID, wqsBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * The adapter is rebuilt from scratch because isDelete is fixed when it is constructed;
     * clearing the old adapter first stops the list from holding two.
     */
    private void initView() {
        editListView.setAdapter(null);
        mWA201ScheduleListAdapter = new WA201ScheduleAdapter(getContext(),
                wqsBean, isDelete);
        editListView.setAdapter(mWA201ScheduleListAdapter);
        title_tv.setText(getResources().getString(R.string.wa201_schedule));
    }

    @Override
    public View setMainContainer() {
        return getLayoutInflater().inflate(
                R.layout.z_wa201_schedule_list_layout_content, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return reloads. The dialog stays up until a count or page reply
        // dismisses it.
        if (resultCode == RESULT_OK) {
            showMyDialog();
            mowonsdkutil.sendWQSC(mDeviceInfoBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The button label names the action that switches back: Cancel while deleting, Delete in
        // normal mode.
        if (view.getId() == R.id.right_tv) {
            if (isDelete) {
                isDelete = false;
                mEdit.setText(R.string.text_cancel);
            } else {
                isDelete = true;
                mEdit.setText(R.string.text_delete);
            }
            // The adapter is rebuilt only when data is loaded. Otherwise the new mode takes effect
            // at the next final page reply, which reads isDelete.
            if (wqsBean != null && wqscBean.getCount() > 0) {
                initView();
            }

        }
    }

    /**
     * Expects a zero-based schedule index below the current count. It sends a delete built from
     * columns 0 to 3 of that row (start, end, id, and enabled where nonzero means on), and records
     * the index in deletePosition.
     */
    public void onDelete(int position) {
        deletePosition = position;
        if (wqscBean.getCount() > position) {
            int start = wqsBean.getValue()[position][0];
            int end = wqsBean.getValue()[position][1];
            int scheduleId = wqsBean.getValue()[position][2];
            boolean enable = wqsBean.getValue()[position][3] == 0 ? false : true;

            showMyDialog();
            mowonsdkutil.sendWQSDelete(getContext(), wqsBean, start, end, scheduleId, enable);
        }
    }

    /**
     * Sends the requested enabled state for the row at the same zero-based index, using the start,
     * end and id columns. The stored enabled column is not read.
     */
    public void onEnable(int position, boolean enable) {
        if (wqscBean.getCount() > position) {
            int start = wqsBean.getValue()[position][0];
            int end = wqsBean.getValue()[position][1];
            int scheduleId = wqsBean.getValue()[position][2];

            showMyDialog();
            mowonsdkutil.sendWQSSC(getContext(), mDeviceInfoBean, start, end, scheduleId, enable);
        }
    }

    @Override
    public void getMessage(int flag, BaseBean model) {
        super.getMessage(flag, model);
        // Replies with a null model are ignored.
        if (null != model) {
            switch (flag) {
                // Device list replies: the local store is synced first, then the shown device is
                // looked up again to check that it still exists and is linked.
                case 1009:
                case 50006: {
                    EPListBean epListBean = (EPListBean) model;
                    DeviceManager2.getInstance().syncDevices(this, epListBean.getEpList());
                    //每次进来判断设备在不在
                    DeviceInfoBean infoBean = DeviceInfoDao.getInstance(this).findWa201Device(
                            mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    if (infoBean == null) {// 设备已删除
                        ToastUtils.showToast(this, getString(R.string.device_deleted));
                        // Closes every screen except the main one, so this list is not left open
                        // for a device that is gone or disconnected.
                        AppManager.getInstance().finishOthersExceptMain();
                    } else {
                        if (!infoBean.isLinkStatus()) {// 未连接
                            ToastUtils.showToast(this, getString(R.string.device_disconnected));
                            AppManager.getInstance().finishOthersExceptMain();
                        }
                    }
                }
                break;
                //定时任务数量
                case 1115: {
                    wqscBean = (z_WA201QueryScheduleCountBean) model;
                    if (wqscBean.isResult()) {
                        // Clearing the buffer makes each load start fresh, so pages from an
                        // earlier load are not mixed in.
                        mScheduleValueBuf = null;
                        if (wqscBean.getCount() != 0) {
                            editListView.setVisibility(View.VISIBLE);
                            // For example, with MAX_QUERY_COUNT at 5 and a count of 12, this asks
                            // for rows 0 to 4; a count of 3 asks for all three at once.
                            if (wqscBean.getCount() <= DeviceSdk.MAX_QUERY_COUNT) {
                                mowonsdkutil.sendWQS(getContext(), mDeviceInfoBean, 0, wqscBean.getCount());
                            } else {
                                mowonsdkutil.sendWQS(getContext(), mDeviceInfoBean, 0, DeviceSdk.MAX_QUERY_COUNT);
                            }
                        } else {
                            // The device has no schedules, so the list is cleared, normal mode is
                            // restored, and refresh and timer are closed at once.
                            disMissMyDialog();
                            editListView.setAdapter(null);

                            isDelete = true;
                            mEdit.setText(R.string.text_delete);
                            mPullToRefreshListView.onRefreshComplete();
                            cancelTimer();
                        }
                    } else {
                        // A failed count closes only the dialog; a running pull-to-refresh is left
                        // for the timeout to close.
                        disMissMyDialog();
                    }
                }
                break;
                case 1116: {
                    // The dialog is dismissed on every page reply, including pages that are not
                    // the last.
                    disMissMyDialog();
                    wqsBean = (z_WA201QueryScheduleBean) model;
                    if (wqsBean.isResult()) {
                        // Last-page test. Continuing the example of 12 in pages of 5: the replies
                        // starting at 0 and 5 are not last (5 and 10 are below 12), while the one
                        // starting at 10 is (10 + 2 reaches 12).
                        if ((wqsBean.getStartNum() + wqsBean.getCount()) >= wqscBean.getCount()) {
                            // The buffer exists only if an earlier page was not the last. In that
                            // case this page is copied in and the bean takes the whole buffer; a
                            // single-page load keeps the bean's own rows.
                            if (mScheduleValueBuf != null) {
                                for (int j = 0; j < wqsBean.getCount(); j++) {
                                    mScheduleValueBuf[wqsBean.getStartNum() + j][0] = wqsBean
                                            .getValue()[j][0];
                                    mScheduleValueBuf[wqsBean.getStartNum() + j][1] = wqsBean
                                            .getValue()[j][1];
                                    mScheduleValueBuf[wqsBean.getStartNum() + j][2] = wqsBean
                                            .getValue()[j][2];
                                    mScheduleValueBuf[wqsBean.getStartNum() + j][3] = wqsBean
                                            .getValue()[j][3];
                                    mScheduleValueBuf[wqsBean.getStartNum() + j][4] = wqsBean
                                            .getValue()[j][4];
                                }
                                wqsBean.setValue(mScheduleValueBuf);
                            }

                            // Rebuilding with the current isDelete keeps the adapter's mode in
                            // step with the action bar label.
                            editListView.setAdapter(null);
                            mWA201ScheduleListAdapter = new WA201ScheduleAdapter(
                                    getContext(), wqsBean, isDelete);
                            editListView
                                    .setAdapter(mWA201ScheduleListAdapter);
                            title_tv.setText(getResources().getString(
                                    R.string.wa201_schedule));
                            mPullToRefreshListView.onRefreshComplete();
                            cancelTimer();
                        } else {
                            // Allocated on the first non-last page, with one row of five values
                            // per schedule in the total count.
                            if (mScheduleValueBuf == null) {
                                mScheduleValueBuf = new Integer[wqscBean.getCount()][5];
                            }
                            for (int j = 0; j < wqsBean.getCount(); j++) {
                                mScheduleValueBuf[wqsBean.getStartNum() + j][0] = wqsBean
                                        .getValue()[j][0];
                                mScheduleValueBuf[wqsBean.getStartNum() + j][1] = wqsBean
                                        .getValue()[j][1];
                                mScheduleValueBuf[wqsBean.getStartNum() + j][2] = wqsBean
                                        .getValue()[j][2];
                                mScheduleValueBuf[wqsBean.getStartNum() + j][3] = wqsBean
                                        .getValue()[j][3];
                                mScheduleValueBuf[wqsBean.getStartNum() + j][4] = wqsBean
                                        .getValue()[j][4];
                            }
                            // The next request starts one full page after this one and always asks
                            // for MAX_QUERY_COUNT rows, even when fewer remain.
                            mowonsdkutil.sendWQS(getContext(), mDeviceInfoBean, wqsBean
                                    .getStartNum() + DeviceSdk.MAX_QUERY_COUNT, DeviceSdk.MAX_QUERY_COUNT);
                        }
                    } else {
                        disMissMyDialog();
                    }
                }
                break;
                // A successful change reply reloads the whole list through a new count query; a
                // failure shows the device's description.
                case 1118: {
                    if (model.isResult()) {
                        mowonsdkutil.sendWQSC(mDeviceInfoBean);//发送列表查询请求
                    } else {
                        disMissMyDialog();
                        ToastUtils.showToast(this, model.getDescription());
                    }
                    break;
                }
                case 1119: {
                    if (model.isResult()) {
                        mowonsdkutil.sendWQSC(mDeviceInfoBean);
                    } else {
                        // The "schedule existed" failure shows that literal text; any other
                        // failure shows the reply's description.
                        if (model.getDescription().equals("schedule existed")) {
                            disMissMyDialog();
                            ToastUtils.showToast(this, "schedule existed");
                        } else {
                            disMissMyDialog();
                            ToastUtils.showToast(this, model.getDescription());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public void getMessage(ResponseBean model) {

    }
}
