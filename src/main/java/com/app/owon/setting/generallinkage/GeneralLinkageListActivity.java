/*
 * Shows the gateway's linkage schedules and lets the user add, open, delete or enable them. A
 * reload starts with mowonsdkutil.queryDiagnostics. getMessage then handles a 1214 count reply by
 * clearing the list when the count is zero, or else requesting pages through querySchedulePage.
 * Each 1215 page is appended to the pages before it until start plus cnt reaches the count, and
 * then a ScheduleListAdapter is built. Successful 1217 and 1218 replies start another reload.
 * Pull-to-refresh also starts a 35-second timer whose task posts 40016 to end the refresh spinner
 * if no reply arrives. isDelete switches between normal mode, where taps open a schedule, and
 * delete mode.
 */
package com.app.owon.setting.generallinkage;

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
import com.app.owon.adapter.ScheduleListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.GeneralLinkageScheduleListBean;
import owon.sdk.entity.LinkageScheduleCountBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class GeneralLinkageListActivity extends BaseActionBarActivity
        implements View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    public ListView editListView;
    private TextView mEdit;
    private TextView title_tv;
    /**
     * True in normal mode: item taps open a schedule and the right button reads delete. False in
     * delete mode: item taps are ignored and the button reads cancel.
     */
    private boolean isDelete = true;
    private GeneralLinkageScheduleListBean mgeneralLinkageScheduleListBean;
    private ScheduleListAdapter mgeneralLinkageListAdapter;
    private LinkageScheduleCountBean mlinkageScheduleCountBean;
    private DeviceInfoBean mDeviceInfoBean;
    private PrefsStore mSharePreferenceUtil;

    /**
     * Built on the thread that creates the activity, so handleMessage runs there. Only 40016, the
     * refresh timeout posted by GetScheduleList's task, does any work: it stops the spinner and
     * clears the timer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 40016:

                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    }
                    break;
                case 1125:

                    break;
                case 1145:

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.linkage_title), false);

            setActionBarRightButton(
                    getResources().getString(R.string.text_delete),
                    GeneralLinkageListActivity.this);

        getIntent();

        findView();

        mowonsdkutil = new DeviceManager3(this);
        mSharePreferenceUtil = new PrefsStore(getContext(),
                "owon_info");



        initView();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the foreground, including the first time it is
        // shown.
        showMyDialog();
        mowonsdkutil.queryDiagnostics();

    }

    /**
     * Synchronized on the activity, like cancelTimer and the task's own check. Any pending timer
     * is dropped first, so at most one timeout is waiting. After 35000 ms the task posts 40016.
     */
    public synchronized void GetScheduleList() {
        showMyDialog();
        // Send a message at specified time later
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
            @Override
            public void run() {
                mHandler.sendEmptyMessage(40016);
                // The task cancels the timer only if it is still the current task. Otherwise an
                // older task running late could cancel a newer timer.
                synchronized (GeneralLinkageListActivity.this) {
                    if (m_Task == this) {
                        cancelTimer();
                    }
                }
            }
        };
        m_Timer.schedule(m_Task, 35000);
    }

    /**
     * Clears both the timer and its task and sets them to null. Calling it when nothing is pending
     * does nothing.
     */
    private synchronized void cancelTimer() {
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


        View plus_layout = LayoutInflater.from(this).inflate(
                R.layout.plus_layout, null);
        plus_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once the last count reply reports 30 or more schedules. Before
                // any count reply has arrived, the count is null and adding is allowed.
                if(mlinkageScheduleCountBean != null){
                    if(mlinkageScheduleCountBean.getCount() >= 30){
                        ToastUtils.showToast(GeneralLinkageListActivity.this,getResources().getString(R.string.schedules_max));
                        return;
                    }
                }

                Intent intent = new Intent(GeneralLinkageListActivity.this,
                        GeneralLinkageSettingActivity.class);
                // Flag 1 is sent with no schedule bean. Flag 0 below accompanies an existing
                // schedule.
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 0);
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        mPullToRefreshListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Set a listener to be invoked when the list should be refreshed.
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // The last-updated label is the current date and time in abbreviated form.
                        String label = DateUtils.formatDateTime(
                                GeneralLinkageListActivity.this
                                        .getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Starts the 35-second timeout before asking for a reload.
                        GetScheduleList();
                        mowonsdkutil.queryDiagnostics();

                    }
                });

        editListView = mPullToRefreshListView.getRefreshableView();
        // The plus row is a footer, so it sits after all schedule rows and handles its own taps.
        editListView.addFooterView(plus_layout);

        editListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, int position, long arg3) {
                        if (isDelete) {
                            Intent intent = new Intent(
                                    GeneralLinkageListActivity.this,
                                    GeneralLinkageSettingActivity.class);

                            List<GeneralLinkageScheduleBean> list = mgeneralLinkageScheduleListBean.getSchedules();
                            // PullToRefreshListView puts its loading header ahead of the rows, so
                            // schedule n is at position n+1. For example, a tap at position 1
                            // opens schedule 0.
                            GeneralLinkageScheduleBean itembean = list.get(position - 1);
                            // A null entry opens the setting screen in add mode, the same as the
                            // plus row.
                            if (itembean != null) {
                                intent.putExtra("flag", 0);
                                intent.putExtra("schedulebean", (Serializable)  mgeneralLinkageScheduleListBean.getSchedules().get(position - 1));
                            } else {
                                intent.putExtra("flag", 1);
                            }
                            startActivityForResult(intent, 0);
                        }


                    }
                });
    }


    private void initView() {
        // The list stays empty until the first page of schedules arrives.
        editListView.setAdapter(null);
        title_tv.setText(R.string.linkage_schedule);
    }


    @Override
    public View setMainContainer() {
        // 主体内容view
        View mainView = getLayoutInflater().inflate(
                R.layout.z_home_schedule_list_layout_content, null);

        return mainView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; the list reloads only when the setting screen reports success.
        if (resultCode == -1) {
            super.showMyDialog();
            mowonsdkutil.queryDiagnostics();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                if (isDelete) {

                    isDelete = false;
                    mEdit.setText(R.string.text_cancel);

                } else {
                    isDelete = true;
                    mEdit.setText(R.string.text_delete);
                }

                if(mgeneralLinkageScheduleListBean != null){
                    // ScheduleListAdapter takes the mode at construction, so a new adapter is
                    // built on each toggle. If no page has loaded yet, only the label changes.
                    mgeneralLinkageListAdapter = new ScheduleListAdapter(getContext(),mgeneralLinkageScheduleListBean,isDelete);
                    editListView.setAdapter(mgeneralLinkageListAdapter);
                }

                break;
        }
    }


    private int deletePosition = -1;
    /**
     * Unlike the item-click handler, position here indexes getSchedules directly, with no header
     * offset. The schedule's key is what gets deleted.
     */
    public void onDelete(int position){
        showMyDialog();
        deletePosition = position;
        mowonsdkutil.deleteSchedule(mgeneralLinkageScheduleListBean.getSchedules().get(position).getKey());
    }

    /**
     * Sends the enabled state for the schedule at this list index, addressed by its key.
     */
    public void onEnable(int position,boolean isEnable){
        showMyDialog();
          mowonsdkutil.setScheduleEnabled(mgeneralLinkageScheduleListBean.getSchedules().get(position).getKey(), isEnable);
    }




    private TimerTask m_Task;
    private Timer m_Timer;
    private Integer[][] mScheduleValueBuf;



    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    /**
     * The base class handles the reply first. A null bean is ignored for every code.
     */
    @Override
    public void getMessage(int what, BaseBean responseBean) {
        super.getMessage(what, responseBean);

        if (responseBean != null) {
            switch (what) {
                // 1214 carries the schedule count. It is kept both for the add limit and to decide
                // when paging is complete.
                case 1214:
                    mlinkageScheduleCountBean = (LinkageScheduleCountBean) responseBean;
                    if (mlinkageScheduleCountBean.isResult() == true) {
                        mScheduleValueBuf = null;



                        // A zero count empties any loaded schedules, returns to normal mode and
                        // ends both the spinner and the timer.
                        if (mlinkageScheduleCountBean.getCount() == 0) {

                            super.disMissMyDialog();
                            if (mgeneralLinkageScheduleListBean != null)
                                mgeneralLinkageScheduleListBean.getSchedules().clear();
                            editListView.setAdapter(null);
                            isDelete = true;
                            mEdit.setText(R.string.text_delete);
                            mPullToRefreshListView.onRefreshComplete();
                            cancelTimer();
                        } else {

                            editListView.setVisibility(View.VISIBLE);

                            // The first request covers the whole list or one page, whichever is
                            // smaller. With a page size of 10, a count of 7 asks for 0..7 and a
                            // count of 25 asks for 0..10.
                            if (mlinkageScheduleCountBean.getCount() <= DeviceSdk.pageSize) {
                                mowonsdkutil.querySchedulePage(GeneralLinkageListActivity.this,
                                        0, mlinkageScheduleCountBean.getCount());
                            } else {
                                mowonsdkutil.querySchedulePage(GeneralLinkageListActivity.this,
                                        0, DeviceSdk.pageSize);
                            }
                        }
                    } else {
                        // A "command error" description is treated as the gateway not supporting
                        // linkage, so the screen shows a toast and closes.
                        if (mlinkageScheduleCountBean.getDescription().equals
                                ("command error")) {
                            ToastUtils.showToast(getContext(),R.string.linkage_nonsupport);
                            disMissMyDialog();
                            finish();

                        }
                    }






                    break;

                case 1215:
                    super.disMissMyDialog();
                    // The previous result is kept so its schedules can be put ahead of a later
                    // page.
                    GeneralLinkageScheduleListBean previousPage = mgeneralLinkageScheduleListBean;
                    mgeneralLinkageScheduleListBean = (GeneralLinkageScheduleListBean) responseBean;
                    if (mgeneralLinkageScheduleListBean.isResult() == true) {
                        // Only pages with start above 0 are merged; a page at start 0 replaces the
                        // list. For example, with a count of 25, pages at 0, 10 and 20 build one
                        // list of 25 in order.
                        if (mgeneralLinkageScheduleListBean.getStart() > 0 && previousPage != null
                                && previousPage != mgeneralLinkageScheduleListBean) {
                            mgeneralLinkageScheduleListBean.getSchedules().addAll(0,
                                    previousPage.getSchedules());
                        }

                        // Relies on mlinkageScheduleCountBean from the earlier 1214 reply. With
                        // start 20, cnt 5 and count 25, 20+5>=25 completes the list and the
                        // adapter is rebuilt.
                        if (mgeneralLinkageScheduleListBean.getStart() + mgeneralLinkageScheduleListBean.getCnt() >=
                                mlinkageScheduleCountBean.getCount()) {

                            editListView.setAdapter(null);
                            mgeneralLinkageListAdapter = new ScheduleListAdapter(getContext(),
                                    mgeneralLinkageScheduleListBean, isDelete);
                            editListView.setAdapter(mgeneralLinkageListAdapter);
                            title_tv.setText(R.string.linkage_schedule);
                            mPullToRefreshListView.onRefreshComplete();
                            cancelTimer();
                        } else {
                            // The next page starts at start plus pageSize and always asks for a
                            // full page.
                            mowonsdkutil.querySchedulePage(GeneralLinkageListActivity.this,
                                    mgeneralLinkageScheduleListBean.getStart()
                                            + DeviceSdk.pageSize, DeviceSdk.pageSize
                            );
                        }
                    } else {
                        super.disMissMyDialog();
                        mHandler.sendEmptyMessage(20008);

                    }

                    break;
                // After an add or edit reply, success triggers a reload; failure closes the dialog
                // and shows the description as a toast.
                case 1217:
                    if(responseBean.isResult()){
                        mowonsdkutil.queryDiagnostics();
                    } else
                    {
                        if(responseBean.getDescription().equals("schedule existed"))
                        {
                            super.disMissMyDialog();
                            ToastUtils.showToast(this, "schedule existed");
                        }else {
                            super.disMissMyDialog();
                            ToastUtils.showToast(this, responseBean.getDescription());
                        }

                    }


                    break;



                // A successful 1218 reply triggers a reload like 1217. A failed one does nothing
                // here.
                case 1218:
                    if(responseBean.isResult()){
                        mowonsdkutil.queryDiagnostics();
                    }

                    break;
            }
        }
    }

}
