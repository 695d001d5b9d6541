/*
 * Shows and edits the timed schedules stored on one light, plug or track-plug device, chosen by
 * the device type of the bean passed in the starting intent. Opening the screen, pulling to
 * refresh and returning OK from the setting screen each send a count query for that type. The
 * count reply (1144, 1124 or 1134) then drives page-by-page schedule queries whose replies (1145,
 * 1125, 1135) are merged into a shared row buffer and handed to a fresh adapter once the last row
 * arrives. currentMode, the count and schedule beans and the buffer are shared by these reply
 * handlers, the click listeners and the delete and enable actions. A 35-second timer posts to the
 * main-thread handler so the refresh spinner ends even when no final reply comes.
 */
package com.app.owon.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ScheduleListAdapter2;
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
import owon.sdk.entity.z_SmartLightQueryScheduleBean;
import owon.sdk.entity.z_SmartLightQueryScheduleCountBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleCountBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleCountBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Replies from the device layer arrive through the two getMessage overrides, and the right
 * action-bar button and list rows arrive through onClick and the listeners set up in findView.
 */
public class HomeScheduleListActivity extends BaseActionBarActivity implements OnClickListener {
    /**
     * Bundle key used for two different payloads: the device bean when adding a schedule, and the
     * schedule bean for the current mode when editing one.
     */
    public static final String DEVICEID = "homeScheduleList";
    private DeviceInfoBean mDeviceInfoBean;
    public ListView editListView;
    private PullToRefreshListView mPullToRefreshListView;// 可滑动的listview
    private ScheduleListAdapter2 mHomeScheduleListAdapter;// 设备适配器
    private TextView mEdit;
    /**
     * True is the normal mode, where tapping a row opens the editor and the button reads "delete".
     * False is the delete mode, where the button reads "cancel". The value is passed to every
     * adapter built here, so changing it only shows once the adapter is rebuilt.
     */
    private boolean isDelete = true;
    private TextView title_tv;
    private z_SmartLightQueryScheduleCountBean slqscBean;//查询智能灯的定时数量
    private z_SmartLightQueryScheduleBean slqsBean;//智能灯的计划值返回信息
    private z_SmartPlugQueryScheduleCountBean spqscBean;//查询智能插座的定时数量
    private z_SmartPlugQueryScheduleBean spqsBean;//智能插座的计划值返回信息
    private z_TrackPlugQueryScheduleCountBean tpqscBean;//查询跟踪插座的定时数量
    private z_TrackPlugQueryScheduleBean tpqsBean;//跟踪插座的计划值返回信息
    /**
     * Holds rows of four values each while a schedule list longer than one page is collected. It
     * is set back to null on every successful count reply, so a new fetch starts from an empty
     * buffer.
     */
    private Integer[][] mScheduleValueBuf;//定时值数组

    private PrefsStore mSharePreferenceUtil;
    /**
     * Set from the device type before queries are sent and set again when a final schedule reply
     * is shown. findView, initView and onActivityResult use it to pick which bean and query to
     * use.
     */
    private int currentMode = 0;        //0:smartlight,1:smartplug,2:trackplug

    /**
     * Guarded by synchronizing on the activity, because the TimerTask runs on the timer's own
     * thread while GetScheduleList and cancelTimer run on the main thread.
     */
    private Timer m_Timer;
    private TimerTask m_Task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.edit_x3_list), false);
        setActionBarRightButton(getResources().getString(R.string.text_delete), this);
        Intent intent = getIntent();
        // This device bean is read in almost every method with no null check, so the screen
        // expects the "ControlLightList" extra to be present.
        mDeviceInfoBean = (DeviceInfoBean) intent.getSerializableExtra("ControlLightList");
        findView();

        mowonsdkutil = new DeviceManager3(this);
        super.showMyDialog();
        mSharePreferenceUtil = new PrefsStore(getContext(),
                "owon_info");
        // Device types 0x100, 0x101, 0x102 and 0x220 map to mode 0, 0x09 to mode 1 and 0x51 to
        // mode 2. Any other type sends no query and leaves currentMode at 0. The same mapping is
        // repeated in GetScheduleList, the device-list reply, onClick, onDelete and onEnable.
        if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
            currentMode = 0;
            super.showMyDialog();
            mowonsdkutil.queryLightScheduleCount(mDeviceInfoBean);
        } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
            currentMode = 1;
            super.showMyDialog();
            mowonsdkutil.queryPlugScheduleCount(mDeviceInfoBean);
        } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
            currentMode = 2;
            super.showMyDialog();
            mowonsdkutil.queryTrackPlugScheduleCount(mDeviceInfoBean);
        }
        // Runs before any schedule reply has been handled, so the adapter gets the schedule bean
        // field as it stands, which is still null on first creation. The real list is built later
        // in the 1145, 1125 or 1135 branch.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from pull-to-refresh. It re-sends the count query for the device's type and then
     * restarts the timeout, without showing the progress dialog that onCreate shows.
     */
    public void GetScheduleList() {
        if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
            currentMode = 0;
            mowonsdkutil.queryLightScheduleCount(mDeviceInfoBean);
        } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
            currentMode = 1;
            mowonsdkutil.queryPlugScheduleCount(mDeviceInfoBean);
        } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
            currentMode = 2;
            mowonsdkutil.queryTrackPlugScheduleCount(mDeviceInfoBean);
        }
        // Any earlier timer and task are cancelled before new ones are made, so at most one
        // timeout is pending after repeated pulls.
        synchronized (this) {
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        if (m_Task != null) {
            m_Task.cancel();
            m_Task = null;
        }
        m_Timer = new Timer();
        // The task does not touch views directly. It posts 0x9C50 to mHandler, so
        // onRefreshComplete runs on the main thread.
        m_Task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0x9C50);
                // The identity check stops a task that has already fired from clearing a newer
                // timer that a later refresh stored in m_Task.
                synchronized (HomeScheduleListActivity.this) {
                    if (m_Task == this) {
                        cancelTimer();
                    }
                }
            }
        };
        // The timeout fires once, 35000 ms after scheduling. Branches that finish the fetch call
        // cancelTimer first, so in that case it never fires.
        m_Timer.schedule(m_Task, 35000);
        }
    }

    /**
     * Synchronized on the same monitor as the block in GetScheduleList and the check in the task.
     * It is safe to call repeatedly, because each field is nulled after being cancelled.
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

    /**
     * Wires the action-bar button, the footer "plus" row, pull-to-refresh and row clicks. It must
     * run before initView and the reply handlers, which use editListView, title_tv and
     * mPullToRefreshListView.
     */
    private void findView() {
        mEdit = (TextView) findViewById(R.id.right_tv);
        mEdit.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // The footer is inflated without a parent and added to the list below. It stays after the
        // rows even when the adapter is cleared, so adding a schedule stays reachable with zero
        // schedules.
        View footer = LayoutInflater.from(this).inflate(R.layout.plus_layout,
                null);
        footer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScheduleListActivity.this,
                        HomeScheduleSettingActivity.class);
                intent.putExtra("flag", 0);
                Bundle bundle = new Bundle();

                // flag 0 opens the setting screen for a new schedule. It gets the device bean and
                // the mode, and request code 0 makes onActivityResult refresh the list on
                // RESULT_OK.
                if (currentMode == 0) {
                    intent.putExtra("mode", 0);
                    bundle.putSerializable(DEVICEID, mDeviceInfoBean);
                } else if (currentMode == 1) {
                    intent.putExtra("mode", 1);
                    bundle.putSerializable(DEVICEID, mDeviceInfoBean);
                } else if (currentMode == 2) {
                    intent.putExtra("mode", 2);
                    bundle.putSerializable(DEVICEID, mDeviceInfoBean);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);

            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        mPullToRefreshListView.setSystemUiVisibility(View.VISIBLE);
        // The label is rebuilt from the current time with abbreviated date and time before the new
        // fetch starts.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新下拉和上拉的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The refresh indicator stays until onRefreshComplete is called by a final reply,
                // a zero count, a failed schedule reply or the 35-second timeout.
                GetScheduleList();
            }
        });
        editListView = mPullToRefreshListView
                .getRefreshableView();
        editListView.addFooterView(footer);
        editListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        // Rows open the editor only in normal mode. In delete mode a tap on the
                        // row itself does nothing here.
                        if (isDelete == true) {
                            Intent intent = new Intent(
                                    HomeScheduleListActivity.this,
                                    HomeScheduleSettingActivity.class);
                            intent.putExtra("flag", 1);
                            // The list position is shifted down by one before it is used as the
                            // schedule index, so the editor gets the row of the full schedule bean
                            // that matches the tapped line. The bean for the current mode is sent,
                            // which is null if no schedule reply has been handled yet.
                            intent.putExtra("position", pos - 1);
                            Bundle bundle = new Bundle();
                            if (currentMode == 0) {
                                intent.putExtra("mode", 0);
                                bundle.putSerializable(DEVICEID, slqsBean);
                            } else if (currentMode == 1) {
                                intent.putExtra("mode", 1);
                                bundle.putSerializable(DEVICEID, spqsBean);
                            } else if (currentMode == 2) {
                                intent.putExtra("mode", 2);
                                bundle.putSerializable(DEVICEID, tpqsBean);
                            }
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
    }

    /**
     * Rebuilds the adapter for the current mode from the schedule bean already held and sets the
     * matching title. The adapter is first set to null so the list drops the old one before the
     * new one is attached.
     */
    private void initView() {
        if (currentMode == 0) {
            editListView.setAdapter(null);
            mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), slqsBean, isDelete);
            editListView.setAdapter(mHomeScheduleListAdapter);
            title_tv.setText(getResources().getString(R.string.smartlight_schedule));
        } else if (currentMode == 1) {
            editListView.setAdapter(null);
            mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), spqsBean, isDelete);
            editListView.setAdapter(mHomeScheduleListAdapter);
            title_tv.setText(getResources().getString(R.string.smartplug_schedule));
        } else if (currentMode == 2) {
            editListView.setAdapter(null);
            mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), tpqsBean, isDelete);
            editListView.setAdapter(mHomeScheduleListAdapter);
            title_tv.setText(getResources().getString(R.string.trackplug_schedule));
        }
    }

    /**
     * Supplies the screen's content view, inflated from z_home_schedule_list_layout_content
     * without a parent.
     */
    @Override
    public View setMainContainer() {
        return getLayoutInflater().inflate(R.layout.z_home_schedule_list_layout_content, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result refreshes the list. It re-sends the count query for currentMode, which
        // starts the same count-then-pages chain as onCreate but without the refresh timer.
        if (resultCode == RESULT_OK) {
            super.showMyDialog();
            if (currentMode == 0) {
                mowonsdkutil.queryLightScheduleCount(mDeviceInfoBean);
            } else if (currentMode == 1) {
                mowonsdkutil.queryPlugScheduleCount(mDeviceInfoBean);
            } else if (currentMode == 2) {
                mowonsdkutil.queryTrackPlugScheduleCount(mDeviceInfoBean);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    @Override
    public void getMessage(int commondType, final BaseBean baseBean) {
        super.getMessage(commondType, baseBean);
        // Null beans are dropped after the base class has seen them, so every branch below may
        // cast and read baseBean freely.
        if (baseBean == null) {
            return;
        }

        switch (commondType) {
            case 50006:// 查询设备列表
            case 1009:// 查询设备列表
                EPListBean ePListBean = (EPListBean) baseBean;
                // The fresh endpoint list is stored first, so the lookups below see the current
                // device set rather than stale records.
                DeviceManager2.getInstance().syncDevices(this, ePListBean.getEpList());
                DeviceInfoBean deviceInfoBean = null;
                // The device is looked up again by IEEE address and endpoint with the finder that
                // fits its type. For an unmatched type deviceInfoBean stays null and is treated as
                // deleted.
                if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                        || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
                    deviceInfoBean = DeviceInfoDao.getInstance(this).findLightDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
                    deviceInfoBean = DeviceInfoDao.getInstance(this).findPlug(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
                    deviceInfoBean = DeviceInfoDao.getInstance(this).findTrackPlug(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                }
                // If the device is gone or not linked, a toast explains it and every screen except
                // the main one is finished, which closes this one too.
                if (deviceInfoBean == null) {
                    ToastUtils.showToast(this, getString(R.string.device_deleted));
                    AppManager.getInstance().finishOthersExceptMain();
                } else if (!deviceInfoBean.isLinkStatus()) {
                    ToastUtils.showToast(this, getString(R.string.device_disconnected));
                    AppManager.getInstance().finishOthersExceptMain();
                }
                break;
            // The light schedule count has arrived. Zero clears the list and ends the refresh at
            // once. Otherwise the first page is requested from index 0 with at most
            // DeviceSdk.pageSize entries.
            case 1144:
                slqscBean = (z_SmartLightQueryScheduleCountBean) baseBean;
                if (slqscBean.isResult()) {
                    mScheduleValueBuf = null;
                    // With no schedules, delete mode is also left and the button label reset,
                    // because there is nothing left to delete.
                    if (slqscBean.getCount() == 0) {
                        super.disMissMyDialog();
                        editListView.setAdapter(null);
                        isDelete = true;
                        mEdit.setText(R.string.text_delete);
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        editListView.setVisibility(View.VISIBLE);
                        // A count that fits in one page is requested whole. For example, 4
                        // schedules with a page size of 10 gives querySchedules(bean, this, 0, 4),
                        // and the single reply is final.
                        if (slqscBean.getCount() <= DeviceSdk.pageSize) {
                            mowonsdkutil.querySchedules(slqscBean, this, 0, slqscBean.getCount());
                        } else {
                            mowonsdkutil.querySchedules(slqscBean, this, 0, DeviceSdk.pageSize);
                        }
                    }
                }
                break;
            // A page of light schedules has arrived. The dialog is dismissed on every page. A page
            // is final when startNum + count reaches the total from the count bean, which must
            // already be set by reply 1144.
            case 1145:
                super.disMissMyDialog();
                slqsBean = (z_SmartLightQueryScheduleBean) baseBean;
                if (slqsBean.isResult()) {
                    if ((slqsBean.getStartNum() + slqsBean.getCount()) >= slqscBean.getCount()) {
                        // The buffer is non-null only when earlier pages were collected. For a
                        // one-page list it stays null, and the reply's own value array is shown
                        // unchanged.
                        if (mScheduleValueBuf != null) {
                            for (int i = 0; i < slqsBean.getCount(); i++) {
                                mScheduleValueBuf[slqsBean.getStartNum() + i][0] = slqsBean.getValue()[i][0];
                                mScheduleValueBuf[slqsBean.getStartNum() + i][1] = slqsBean.getValue()[i][1];
                                mScheduleValueBuf[slqsBean.getStartNum() + i][2] = slqsBean.getValue()[i][2];
                                mScheduleValueBuf[slqsBean.getStartNum() + i][3] = slqsBean.getValue()[i][3];
                            }

                            // After the copy the bean's value holds every row, so indexes from the
                            // adapter, the row click, onDelete and onEnable refer to the whole
                            // list, not the last page.
                            slqsBean.setValue(mScheduleValueBuf);
                        }

                        editListView.setAdapter(null);
                        mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), slqsBean, isDelete);
                        editListView.setAdapter(mHomeScheduleListAdapter);
                        currentMode = 0;
                        title_tv.setText(getResources().getString(R.string.smartlight_schedule));
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        // Intermediate page: the buffer is sized once to the full count with four
                        // values per row, and this page's rows are copied to their absolute
                        // positions.
                        if (mScheduleValueBuf == null) {
                            mScheduleValueBuf = new Integer[slqscBean.getCount()][4];
                        }
                        for (int i = 0; i < slqsBean.getCount(); i++) {
                            mScheduleValueBuf[slqsBean.getStartNum() + i][0] = slqsBean.getValue()[i][0];
                            mScheduleValueBuf[slqsBean.getStartNum() + i][1] = slqsBean.getValue()[i][1];
                            mScheduleValueBuf[slqsBean.getStartNum() + i][2] = slqsBean.getValue()[i][2];
                            mScheduleValueBuf[slqsBean.getStartNum() + i][3] = slqsBean.getValue()[i][3];
                        }
                        // The next request starts one page further on. With a total of 25 and a
                        // page size of 10, the requests are (0,10), (10,10) and (20,10). The reply
                        // starting at 20 with 5 rows reaches 25, so it fills rows 20 to 24 and is
                        // treated as final.
                        mowonsdkutil.querySchedules(slqscBean, this, slqsBean.getStartNum() + DeviceSdk.pageSize, DeviceSdk.pageSize);
                    }
                } else {
                    // On failure the device's description is shown and 0x4E28 makes the handler
                    // end the refresh and cancel the timeout.
                    super.disMissMyDialog();
                    ToastUtils.showToast(this, slqsBean.getDescription());
                    mHandler.sendEmptyMessage(0x4E28);
                }
                break;
            // A success reply for a light schedule change is answered by re-counting, which
            // refetches and redraws the whole list. A failure only leaves the dialog up.
            case 1147:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryLightScheduleCount(mDeviceInfoBean);
                }
                break;
            case 1148:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryLightScheduleCount(mDeviceInfoBean);
                } else {
                    // Both failure branches dismiss the dialog and toast. The only difference is
                    // that "schedule existed" is shown as a fixed string, not the reply's
                    // description.
                    if (baseBean.getDescription().equals("schedule existed")) {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, "schedule existed");
                    } else {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, baseBean.getDescription());
                    }
                }
                break;
            // Same flow as 1144 for plugs: the count bean is kept in spqscBean, and paging goes
            // through querySchedules with that bean.
            case 1124:
                spqscBean = (z_SmartPlugQueryScheduleCountBean) baseBean;
                if (spqscBean.isResult()) {
                    mScheduleValueBuf = null;
                    if (spqscBean.getCount() == 0) {
                        super.disMissMyDialog();
                        editListView.setAdapter(null);
                        isDelete = true;
                        mEdit.setText(R.string.text_delete);
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        editListView.setVisibility(View.VISIBLE);
                        if (spqscBean.getCount() <= DeviceSdk.pageSize) {
                            mowonsdkutil.querySchedules(spqscBean, this, 0, spqscBean.getCount());
                        } else {
                            mowonsdkutil.querySchedules(spqscBean, this, 0, DeviceSdk.pageSize);
                        }
                    }

                }
                break;
            // Same paging and merge as 1145 for plugs, finishing with mode 1 and the plug title. A
            // failed page posts 0x4E29 to end the refresh.
            case 1125:
                super.disMissMyDialog();
                spqsBean = (z_SmartPlugQueryScheduleBean) baseBean;
                if (spqsBean.isResult()) {
                    if ((spqsBean.getStartNum() + spqsBean.getCount()) >= spqscBean.getCount()) {
                        if (mScheduleValueBuf != null) {
                            for (int i = 0; i < spqsBean.getCount(); i++) {
                                mScheduleValueBuf[spqsBean.getStartNum() + i][0] = spqsBean.getValue()[i][0];
                                mScheduleValueBuf[spqsBean.getStartNum() + i][1] = spqsBean.getValue()[i][1];
                                mScheduleValueBuf[spqsBean.getStartNum() + i][2] = spqsBean.getValue()[i][2];
                                mScheduleValueBuf[spqsBean.getStartNum() + i][3] = spqsBean.getValue()[i][3];
                            }
                            spqsBean.setValue(mScheduleValueBuf);
                        }
                        editListView.setAdapter(null);
                        mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), spqsBean, isDelete);
                        editListView.setAdapter(mHomeScheduleListAdapter);
                        currentMode = 1;
                        title_tv.setText(getResources().getString(R.string.smartplug_schedule));
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        if (mScheduleValueBuf == null) {
                            mScheduleValueBuf = new Integer[spqscBean.getCount()][4];
                        }
                        for (int i = 0; i < spqsBean.getCount(); i++) {
                            mScheduleValueBuf[spqsBean.getStartNum() + i][0] = spqsBean.getValue()[i][0];
                            mScheduleValueBuf[spqsBean.getStartNum() + i][1] = spqsBean.getValue()[i][1];
                            mScheduleValueBuf[spqsBean.getStartNum() + i][2] = spqsBean.getValue()[i][2];
                            mScheduleValueBuf[spqsBean.getStartNum() + i][3] = spqsBean.getValue()[i][3];
                        }
                        mowonsdkutil.querySchedules(spqscBean, this, spqsBean.getStartNum() + DeviceSdk.pageSize, DeviceSdk.pageSize);

                    }
                } else {
                    ToastUtils.showToast(this, spqsBean.getDescription());
                    mHandler.sendEmptyMessage(0x4E29);
                }
                break;
            case 1127:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryPlugScheduleCount(mDeviceInfoBean);
                }
                break;
            case 1128:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryPlugScheduleCount(mDeviceInfoBean);
                } else {
                    if (baseBean.getDescription().equals("schedule existed")) {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, "schedule existed");
                    } else {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, baseBean.getDescription());
                    }
                }
                break;
            // Same flow as 1144 for track plugs, with the count kept in tpqscBean.
            case 1134:
                tpqscBean = (z_TrackPlugQueryScheduleCountBean) baseBean;
                if (tpqscBean.isResult()) {
                    mScheduleValueBuf = null;
                    if (tpqscBean.getCount() == 0) {
                        super.disMissMyDialog();
                        editListView.setAdapter(null);
                        isDelete = true;
                        mEdit.setText(R.string.text_delete);
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        editListView.setVisibility(View.VISIBLE);
                        if (tpqscBean.getCount() <= DeviceSdk.pageSize) {
                            mowonsdkutil.querySchedules(tpqscBean, this, 0, tpqscBean.getCount());
                        } else {
                            mowonsdkutil.querySchedules(tpqscBean, this, 0, DeviceSdk.pageSize);
                        }
                    }
                }
                break;
            // Same paging and merge as 1145 for track plugs, finishing with mode 2. A failed reply
            // here shows no toast and posts no handler message, so the refresh ends only through
            // the 35-second timeout.
            case 1135:
                super.disMissMyDialog();
                tpqsBean = (z_TrackPlugQueryScheduleBean) baseBean;
                if (tpqsBean.isResult()) {
                    if ((tpqsBean.getStartNum() + tpqsBean.getCount()) >= tpqscBean.getCount()) {
                        if (mScheduleValueBuf != null) {
                            for (int i = 0; i < tpqsBean.getCount(); i++) {
                                mScheduleValueBuf[tpqsBean.getStartNum() + i][0] = tpqsBean.getValue()[i][0];
                                mScheduleValueBuf[tpqsBean.getStartNum() + i][1] = tpqsBean.getValue()[i][1];
                                mScheduleValueBuf[tpqsBean.getStartNum() + i][2] = tpqsBean.getValue()[i][2];
                                mScheduleValueBuf[tpqsBean.getStartNum() + i][3] = tpqsBean.getValue()[i][3];
                            }
                            tpqsBean.setValue(mScheduleValueBuf);
                        }
                        editListView.setAdapter(null);
                        mHomeScheduleListAdapter = new ScheduleListAdapter2(getContext(), tpqsBean, isDelete);
                        editListView.setAdapter(mHomeScheduleListAdapter);
                        currentMode = 2;
                        title_tv.setText(getResources().getString(R.string.trackplug_schedule));
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    } else {
                        if (mScheduleValueBuf == null) {
                            mScheduleValueBuf = new Integer[tpqscBean.getCount()][4];
                        }
                        for (int i = 0; i < tpqsBean.getCount(); i++) {
                            mScheduleValueBuf[tpqsBean.getStartNum() + i][0] = tpqsBean.getValue()[i][0];
                            mScheduleValueBuf[tpqsBean.getStartNum() + i][1] = tpqsBean.getValue()[i][1];
                            mScheduleValueBuf[tpqsBean.getStartNum() + i][2] = tpqsBean.getValue()[i][2];
                            mScheduleValueBuf[tpqsBean.getStartNum() + i][3] = tpqsBean.getValue()[i][3];
                        }
                        mowonsdkutil.querySchedules(tpqscBean, this, tpqsBean.getStartNum() + DeviceSdk.pageSize, DeviceSdk.pageSize);
                    }
                }
                break;
            // Success replies for track-plug schedule changes re-query the track-plug count, as
            // 1147 and 1148 do for lights and 1127 and 1128 for plugs.
            case 1137:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryTrackPlugScheduleCount(mDeviceInfoBean);
                }
                break;
            case 1138:
                if (baseBean.isResult()) {
                    mowonsdkutil.queryTrackPlugScheduleCount(mDeviceInfoBean);
                } else {
                    if (baseBean.getDescription().equals("schedule existed")) {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, "schedule existed");
                    } else {
                        super.disMissMyDialog();
                        ToastUtils.showToast(this, baseBean.getDescription());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips between normal and delete mode and swaps the button label to match.
            case R.id.right_tv:
                if (isDelete == true) {
                    isDelete = false;
                    mEdit.setText(R.string.text_cancel);
                } else {
                    isDelete = true;
                    mEdit.setText(R.string.text_delete);
                }
                // The adapter is rebuilt to carry the new mode only when a schedule list has been
                // fetched and is non-empty. Otherwise only the flag and label change, and the next
                // adapter built by a reply picks the flag up.
                if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                        || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
                    if (slqsBean != null) {
                        if (slqscBean.getCount() > 0) {
                            initView();
                        }
                    }
                } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
                    if (spqsBean != null) {
                        if (spqscBean.getCount() > 0) {
                            initView();
                        }
                    }
                } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
                    if (tpqsBean != null) {
                        if (tpqscBean.getCount() > 0) {
                            initView();
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Created on the main thread as the activity is built, so it handles the timer's messages
     * there, where the list view may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x4E28:
                case 0x4E29:
                // The two failure codes and the timeout code all end the refresh animation and
                // clear any pending timeout.
                case 0x9C50:// 刷新超时
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                        cancelTimer();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Records the index of the last delete request. Nothing shown in this class reads it.
     */
    private int deletePosition = -1;

    /**
     * Takes a schedule index into the full row list. Column 2 of the row is read as the "on" flag
     * and column 3 as "enabled", with any nonzero value counting as true, and both are passed with
     * the index to deleteSchedule.
     */
    public void onDelete(int position) {
        deletePosition = position;
        if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
            // The index is checked against the fetched count before the row is read. The count and
            // schedule beans for the device's type must already be set, or these reads fail.
            if (slqscBean.getCount() > position) {
                boolean on = slqsBean.getValue()[position][2] == 0 ? false : true;
                boolean enabled = slqsBean.getValue()[position][3] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.deleteSchedule(slqsBean, position, on, enabled, this);
            }
        } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
            if (spqscBean.getCount() > position) {
                boolean on = spqsBean.getValue()[position][2] == 0 ? false : true;
                boolean enabled = spqsBean.getValue()[position][3] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.deleteSchedule(spqsBean, position, on, enabled, this);
            }
        } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
            if (tpqscBean.getCount() > position) {
                boolean on = tpqsBean.getValue()[position][2] == 0 ? false : true;
                boolean enabled = tpqsBean.getValue()[position][3] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.deleteSchedule(tpqsBean, position, on, enabled, this);
            }
        }
    }

    /**
     * Changes the enabled state of one schedule. Column 2 of the row is read as the "on" flag as
     * in onDelete, and isEnable replaces the stored enabled value.
     */
    public void onEnable(int position, boolean isEnable) {
        if (mDeviceInfoBean.getDeviceType() == 0x100 || mDeviceInfoBean.getDeviceType() == 0x101
                || mDeviceInfoBean.getDeviceType() == 0x102 || mDeviceInfoBean.getDeviceType() == 0x220) {
            if (slqscBean.getCount() > position) {
                // A success reply for the change then triggers a recount in getMessage, and the
                // list is redrawn from fresh data, not edited in place.
                boolean on = slqsBean.getValue()[position][2] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.enableSchedule(slqsBean, position, on, isEnable, this);
            }
        } else if (mDeviceInfoBean.getDeviceType() == 0x09) {
            if (spqscBean.getCount() > position) {
                boolean on = spqsBean.getValue()[position][2] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.enableSchedule(spqsBean, position, on, isEnable, this);
            }
        } else if (mDeviceInfoBean.getDeviceType() == 0x51) {
            if (tpqscBean.getCount() > position) {
                boolean on = tpqsBean.getValue()[position][2] == 0 ? false : true;
                super.showMyDialog();
                mowonsdkutil.enableSchedule(tpqsBean, position, on, isEnable, this);
            }
        }
    }

}
