/*
 * Shows a pageable, pull-to-refresh list of security log records and lets the user filter it by
 * device, date range and alarm state. Each filter change resets paging through clearBuf and saves
 * the filter where the code does so. It then calls queryRecords with the current page, mAlarm and
 * the devices whose stored status is 1. Responses arrive in getMessage: id 20014 carries a page of
 * records, which replaces the list on page 1 and is appended otherwise, and id 1188 carries a
 * device list that updatelogdevices merges into DeviceInfoDao. EquipmentSorting and DeviceEntry
 * order the device rows for the selection dialog.
 */
package com.app.owon.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.DeviceLogListAdapter;
import com.app.owon.adapter.SecurityRecordAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.LogDeviceInfoBean;
import owon.sdk.entity.LogDeviceListBean;
import owon.sdk.entity.LogInfoBean1;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.SecurityRecordListBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class SecurityRecordListActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Device rows from DeviceInfoDao, each a map with the keys ieee, ep, name, zonetype and
     * status; the device dialog's adapter reads this list, and after Done it holds only the
     * selected rows.
     */
    List<Map<String, Object>> listBuf;
    private PopupWindow mDropDownPopWindow;
    /**
     * The ListView inside the pull-to-refresh wrapper; record pages are shown through the adapter
     * set on it in getMessage.
     */
    public ListView editListView;
    ListView deviceListView;

    /**
     * Snapshot of the rows whose status was 1 when the device dialog opened; Cancel restores the
     * stored selection from it and Done compares against it to decide whether to query again.
     */
    List<Map<String, Object>> deviceSelectFlag;
    /**
     * Adapter of the device dialog; both dialog buttons set it back to null so the next opening
     * builds a new one.
     */
    DeviceLogListAdapter mListAdapter = null;
    /**
     * 用户名
     */
    private String mUser;
    /**
     * 密码
     */
    private String mPass;
    /**
     * 开始时间
     */
    private long mSUTC;
    /**
     * 结束时间
     */
    private long mEUTC;
    /**
     * 告警状态
     */
    private int mAlarm;
    /**
     * 安防状态
     */
    private int mStatus;
    /**
     * 防区类型
     */
    private int mZoneType;
    /**
     * 告警类型
     */
    private int mAStatus;
    /**
     * 页数
     */
    private int mPage;
    /**
     * 总记录条数
     */
    private int mRcount;
    /**
     * 每页记录条数
     */
    private int mRpagecount;
    /**
     * 当前页数
     */
    private int mRpage;
    /**
     * 总页数
     */
    private int mRpageTotal;

    /**
     * Records gathered across pages, shared with securityRecordListAdapter; a page 1 response
     * clears it and later pages are appended.
     */
    private List<LogInfoBean1> mLogInfo;
    /**
     * Null until the first response, and set back to null by clearBuf so the next response builds
     * a fresh adapter over mLogInfo.
     */
    private SecurityRecordAdapter securityRecordListAdapter;
    private ImageView mDropDownToogle;
    private TextView mDeviceSelectButton;
    private TextView mTimeSelectButton;
    private TextView mStatusSelectButton;
    private TextView mModeSelectButton;
    private PrefsStore mSharePreferenceUtil;
    private List<LogInfoBean1> logInfo;
    /**
     * 1 when every stored device row has status 1, 2 when none has, 3 for a mix; the dialog
     * adapter is also given this value.
     */
    int allSelectFlag = 1;
    /**
     * 0 when no date range is applied and 1 when one is; saved in preferences together with the
     * range.
     */
    int mQueryLogTimeFlag = 0;
    PullToRefreshListView temperatureContent;
    SecurityRecordListBean securityActionRecordListBean;
    public static final String DEVICEID = "SecurityRecordList";
    int mQueryLogMode = 0;
    int mQueryLogStatus = 1;
    /**
     * Counts matches between the snapshot and the selected rows during Done; it is reset to 0
     * after each comparison.
     */
    int mDeviceChangeFlag = 0;
    /**
     * The action bar is set up first, then findView must run before initData, because the first
     * query's response is drawn into temperatureContent and editListView, which findView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.history_record),false);
        setActionBarRightButton(R.drawable.drop_down_list_more,this);
        setLeftImageButton(false,this);
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        mowonsdkutil = new DeviceManager3(SecurityRecordListActivity.this);
        findView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the pull-to-refresh list so that pulling down reloads page 1 and pulling up asks for
     * the next page, and makes this activity the click listener of the four filter buttons.
     */
    private void findView(){

        temperatureContent = (PullToRefreshListView) findViewById(R.id.security_record_list);
        editListView = temperatureContent.getRefreshableView();

        temperatureContent.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新后刷新label 的文本内容
        temperatureContent.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.temperature_refresh_pull_to_refresh));
        temperatureContent.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.loading));
        temperatureContent.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.temperature_refresh_release_to_refresh));
        // 设置下拉刷新监听器
        temperatureContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes getMessage clear mLogInfo before adding the results, so a pull-down
                // replaces the list instead of appending to it.
                mPage = 1;
                mowonsdkutil.queryRecords(getContext(),mPage,mAlarm,MaptoDeviceList());
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mRpagecount is 0 before the first response and after clearBuf; returning here
                // ends the refresh animation and keeps the division below from dividing by zero.
                if(mRpagecount == 0){
                    temperatureContent.onRefreshComplete();
                    return;
                }

                // Rounds the page count up: 45 records at 20 per page give 45 / 20 = 2, and since
                // 2 * 20 = 40 < 45 the total becomes 3.
                mRpageTotal = mRcount / mRpagecount;
                if (mRpageTotal * mRpagecount < mRcount) {
                    mRpageTotal ++;
                }
                mPage++;
                // Past the last page no query is sent; the refresh is ended through post, so it
                // runs on a later pass of the UI thread, and a toast reports the bottom of the
                // list.
                if (mPage > mRpageTotal) { // 最后一页
                    editListView.post(new Runnable() {
                        @Override
                        public void run() {
                            temperatureContent.onRefreshComplete();
                        }
                    });
                    ToastUtils.showToast(getContext(), R.string.list_bottom);
                    return;
                }
                mowonsdkutil.queryRecords(getContext(),mPage,mAlarm,MaptoDeviceList());
            }
        });

        mDeviceSelectButton = (TextView)findViewById(R.id.device_select);
        mTimeSelectButton = (TextView)findViewById(R.id.time_select);
        mStatusSelectButton = (TextView)findViewById(R.id.status_select);
        mModeSelectButton = (TextView)findViewById(R.id.mode_select);
        mDeviceSelectButton.setOnClickListener(this);
        mTimeSelectButton.setOnClickListener(this);
        mStatusSelectButton.setOnClickListener(this);
        mModeSelectButton.setOnClickListener(this);
        mDropDownToogle = (ImageView) findViewById(R.id.drop_down_list);

    }
    /**
     * Restores the saved login, date range, alarm filter and time flag from the "owon_info"
     * preferences and leaves the other filters at -1. It then sends the first page 1 query behind
     * the progress dialog, which the 20014 response dismisses.
     */
    @SuppressWarnings("static-access")
    private void initData() {
        mUser = mSharePreferenceUtil.getLoginUser();
        mPass = mSharePreferenceUtil.getLoginPass();
        mSUTC = mSharePreferenceUtil.getLsutc();
        mEUTC = mSharePreferenceUtil.getLeutc();
        mAlarm = mSharePreferenceUtil.getLogStatus();
        mStatus = -1;
        mZoneType = -1;
        mAStatus = -1;
        mPage = 1;
        mQueryLogTimeFlag = mSharePreferenceUtil.getLogTimeFlag();

        showMyDialog5s();

        mowonsdkutil.queryRecords(getContext(),mPage,mAlarm,MaptoDeviceList());

    }

    @Override
    public View setMainContainer() {

        return getLayoutInflater().inflate(R.layout.z_security_record_list_layout_content, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets paging so the next query starts at page 1, and drops the adapter so the next response
     * builds a new one. Zeroing mRpagecount also makes a pull-up do nothing until a response
     * arrives. Each filter change calls this before storing the new filter and querying.
     */
    private void clearBuf(){
        mPage = 1;
        List<LogInfoBean1> mLogInfo = this.mLogInfo;
        mRpageTotal = mRpagecount = 0;
        securityRecordListAdapter=null;
    }

    public List<Map<String, Object>> getListBuf() {
        return listBuf;
    }

    public void setListBuf(List<Map<String, Object>> listBuf) {
        this.listBuf = listBuf;
    }

    /**
     * Handles the four filter buttons and the two action bar buttons; the device, date and status
     * paths query again only when the choice differs from the one in use.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.device_select:
                // The dialog lists every stored device row under a select-all row. Each tap writes
                // the status column straight into DeviceInfoDao, so Cancel and Done must restore
                // or act on that stored state.
                final DeviceInfoDao deviceInfoDao =  DeviceInfoDao.getInstance(this);

                final MessageDialog messageDialog = new MessageDialog(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_log_device_list_layout, null);
                deviceListView = (ListView) view.findViewById(R.id.list_view);

                if(listBuf==null){
                    listBuf = new ArrayList<>();
                }
                listBuf = deviceInfoDao.listRecords();

                if(deviceSelectFlag == null) {
                    deviceSelectFlag = new ArrayList<>();
                } else {
                    deviceSelectFlag.clear();
                    deviceSelectFlag = null;
                    deviceSelectFlag = new ArrayList<>();
                }
                // Counts the rows with status 1 and keeps them in the snapshot; with 5 rows of
                // which 2 are selected, j is 2 and allSelectFlag becomes 3.
                int j = 0;
                for(int i = 0; i < listBuf.size(); i ++) {
                    int status = Integer.valueOf(listBuf.get(i).get("status").toString());
                    if(status == 1) {
                        j++;
                        deviceSelectFlag.add(listBuf.get(i));
                    }
                }
                if(j == listBuf.size()) {
                    allSelectFlag = 1; //全选
                } else if (j == 0) {
                    allSelectFlag = 2; //全不选
                } else if (j < listBuf.size()) {    //选中部分
                    allSelectFlag = 3;
                }

                // EquipmentSorting empties the list it is given and returns a new sorted one, so
                // the loop copies the sorted rows back into listBuf, the same list the new adapter
                // is built on.
                if(mListAdapter == null) {
                    List<Map<String, Object>> listBuf2 = EquipmentSorting(this.listBuf);
                    for(int i = 0 ; i < listBuf2.size(); i++) {
                        listBuf.add(listBuf2.get(i));
                    }
                    mListAdapter = new DeviceLogListAdapter(SecurityRecordListActivity.this, listBuf, allSelectFlag);
                    deviceListView.setAdapter(mListAdapter);
                } else {
                    listBuf = EquipmentSorting(listBuf);
                    mListAdapter.notifyDataSetChanged();
                }
                // Row 0 is the select-all row, so list position p maps to listBuf entry p - 1.
                // After any change the rows are read again from the DAO, sorted, and copied into
                // the existing listBuf so that the adapter holding that list sees them.
                deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Select-all cycles the flag: from all selected (1) every row is set to 0
                        // and the flag becomes 2; from none (2) or a mix (3) every row is set to 1
                        // and the flag becomes 1.
                        if(position == 0) {     //点击的是全选，而非列表部分
                            if (allSelectFlag == 1) {
                                for (int i = 0; i < listBuf.size(); i++) {
                                    deviceInfoDao.updateRecord(listBuf.get(i).get("ieee").toString(), Integer.valueOf(listBuf.get(i).get("ep").toString()), listBuf.get(i).get("name").toString(), Integer.valueOf(listBuf.get(i).get("zonetype").toString()), 0);
                                }
                                allSelectFlag = 2;
                            } else if (allSelectFlag == 2) {
                                for (int i = 0; i < listBuf.size(); i++) {
                                    deviceInfoDao.updateRecord(listBuf.get(i).get("ieee").toString(), Integer.valueOf(listBuf.get(i).get("ep").toString()), listBuf.get(i).get("name").toString(), Integer.valueOf(listBuf.get(i).get("zonetype").toString()), 1);
                                }
                                allSelectFlag = 1;
                            } else {
                                for (int i = 0; i < listBuf.size(); i++) {
                                    deviceInfoDao.updateRecord(listBuf.get(i).get("ieee").toString(), Integer.valueOf(listBuf.get(i).get("ep").toString()), listBuf.get(i).get("name").toString(), Integer.valueOf(listBuf.get(i).get("zonetype").toString()), 1);
                                }
                                allSelectFlag = 1;
                            }
                        } else {
                            // A single tap flips that row's stored status between 0 and 1, then
                            // the flag is recomputed by counting status 1 over freshly read DAO
                            // rows.
                            int i = 0;
                            if (Integer.valueOf(listBuf.get(position -1).get("status").toString()) == 0) {
                                deviceInfoDao.updateRecord(listBuf.get(position -1).get("ieee").toString(), Integer.valueOf(listBuf.get(position -1).get("ep").toString()), listBuf.get(position -1).get("name").toString(), Integer.valueOf(listBuf.get(position -1).get("zonetype").toString()), 1);
                            } else {
                                deviceInfoDao.updateRecord(listBuf.get(position -1).get("ieee").toString(), Integer.valueOf(listBuf.get(position -1).get("ep").toString()), listBuf.get(position -1).get("name").toString(), Integer.valueOf(listBuf.get(position -1).get("zonetype").toString()), 0);
                            }
                            List<Map<String ,Object>> a = deviceInfoDao.listRecords();
                            for(int j = 0; j < a.size(); j++) {
                                if(Integer.valueOf(a.get(j).get("status").toString()) == 1) {
                                    i ++;
                                }
                            }
                            if (i == a.size()) {
                                allSelectFlag = 1;
                            } else if (i == 0) {
                                allSelectFlag = 2;
                            } else if (i < a.size()) {    //选中部分
                                allSelectFlag = 3;
                            }

                        }
                        if(listBuf!=null){
                            listBuf.clear();
                        }
                        List<Map<String, Object>> listBuf2 = deviceInfoDao.listRecords();
                        listBuf2 = EquipmentSorting(listBuf2);
                        for(int i = 0 ; i < listBuf2.size(); i++) {
                            listBuf.add(listBuf2.get(i));
                        }
                        mListAdapter.setSelectedState(allSelectFlag);
                        mListAdapter.notifyDataSetChanged();
                    }
                });

                messageDialog.setCustomContent(view);
                // Cancel puts the stored selection back to the snapshot. With an empty snapshot
                // every row becomes selected; otherwise every row is set to 0 and only the
                // snapshot rows are set back to 1.
                messageDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        mListAdapter = null;
                        allSelectFlag = 1;
                        List<Map<String ,Object>> a = deviceInfoDao.listRecords();
                        if(deviceSelectFlag.size() == 0) {
                            for(int i = 0; i < a.size();i ++ ) {
                                deviceInfoDao.updateRecord(a.get(i).get("ieee").toString(), Integer.valueOf(a.get(i).get("ep").toString()), a.get(i).get("name").toString(),  Integer.valueOf(a.get(i).get("zonetype").toString()), 1);
                            }
                        } else {
                            for (int i = 0; i < a.size(); i++) {
                                deviceInfoDao.updateRecord(a.get(i).get("ieee").toString(), Integer.valueOf(a.get(i).get("ep").toString()), a.get(i).get("name").toString(), Integer.valueOf(a.get(i).get("zonetype").toString()), 0);
                            }
                            for (int i = 0; i < deviceSelectFlag.size(); i++) {
                                deviceInfoDao.updateRecord(deviceSelectFlag.get(i).get("ieee").toString(), Integer.valueOf(deviceSelectFlag.get(i).get("ep").toString()), deviceSelectFlag.get(i).get("name").toString(), Integer.valueOf(deviceSelectFlag.get(i).get("zonetype").toString()), 1);
                            }
                        }

                    }
                });
                messageDialog.setDefineText(R.string.text_done);
                // Done gathers the rows with status 1. If none is selected, each snapshot row's
                // status is written back, a toast is shown and the current results are kept. A
                // different count from the snapshot means the filter changed. So does an equal
                // count in which not every selected row matches a snapshot row. In those cases
                // paging is reset, listBuf becomes the selected rows and page 1 is queried;
                // otherwise nothing is sent.
                messageDialog.setDefineClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        mListAdapter = null;
                        allSelectFlag = 1;
                        List<Map<String ,Object>> selectedRecords = new ArrayList<>();
                        List<Map<String, Object>> records = deviceInfoDao.listRecords();
                        for(int i = 0; i < records.size(); i++) {
                            if(Integer.valueOf(records.get(i).get("status").toString()) == 1) {
                                selectedRecords.add(records.get(i));
                            }
                        }
                        if (selectedRecords.size() == 0) {
                            for (int i = 0; i <deviceSelectFlag.size();i ++) {
                                deviceInfoDao.updateRecord(deviceSelectFlag.get(i).get("ieee").toString(), Integer.valueOf(deviceSelectFlag.get(i).get("ep").toString()), deviceSelectFlag.get(i).get("name").toString(), Integer.valueOf(deviceSelectFlag.get(i).get("zonetype").toString()), Integer.valueOf(deviceSelectFlag.get(i).get("status").toString()));
                            }
                            ToastUtils.showToast(SecurityRecordListActivity.this,getResources().getString(R.string.log_device_list_null));
                            return;
                        } else if (selectedRecords.size() != deviceSelectFlag.size()) {
                            clearBuf();
                        } else {
                            for (int i = 0; i < selectedRecords.size(); i++) {
                                for (int j = 0; j < deviceSelectFlag.size(); j ++) {
                                    // Rows match on both ieee and ep. Example: snapshot A/1 and
                                    // B/1 against selected A/1 and C/1 ends with a count of 1, not
                                    // 2, so the query runs again.
                                    if (deviceSelectFlag.get(j).get("ieee").equals(selectedRecords.get(i).get("ieee")) && deviceSelectFlag.get(j).get("ep").equals(selectedRecords.get(i).get("ep"))) {
                                        mDeviceChangeFlag ++;
                                    }
                                }
                            }
                            if (mDeviceChangeFlag != selectedRecords.size()) {
                                clearBuf();
                                mDeviceChangeFlag = 0;
                            } else {
                                mDeviceChangeFlag = 0;
                                return;
                            }

                        }
                        // From here listBuf holds only the selected rows, not the sorted dialog
                        // list.
                        listBuf = selectedRecords;
                        showMyDialog5s();
                        mowonsdkutil.queryRecords(getContext(), mPage, mAlarm, MaptoDeviceList());
                    }
                });
                messageDialog.show();
                break;
            case R.id.time_select:
                // The saved range is shown in local time: timezone hours times 3600 are added to
                // the UTC seconds, and one day (86400 s) is taken off the end before the picker
                // gets its year, month and day.
                long lsutc = mSharePreferenceUtil.getLsutc();
                long leutc = mSharePreferenceUtil.getLeutc();
                // subTimezone turns the saved area into fractional hours used both to show and to
                // convert the range.
                final float timezone = subTimezone(mSharePreferenceUtil.getArea());
                Time time = TimeUtils.toTime((long)(lsutc + timezone * 3600));
                Time time2 = TimeUtils.toTime((long)(leutc + timezone * 3600) - 86400);
                PickerDialogs.showLogDatePicker(this,v,mQueryLogTimeFlag,time.year,time.month,time.monthDay,time2.year,time2.month,time2.monthDay,new PickerDialogs.LogFilterCallback(){

                    @Override
                    public void onLogFiltered(View view, int startYear, int startMonth,
                                              int startDay, int endYear, int endMonth, int endDay,boolean bFlag) {
                        // bFlag true clears the date range. It does nothing when mSUTC or mEUTC is
                        // already 0; otherwise both become 0, the time flag becomes 0, all three
                        // are saved and page 1 is queried.
                        if(bFlag){  //全部type
                            if(mSUTC==0||mEUTC==0){
                                return;
                            }
                            clearBuf();
                            mSUTC = 0;
                            mEUTC = 0;
                            mQueryLogTimeFlag = 0;
                            mSharePreferenceUtil.setLsutc(mSUTC);
                            mSharePreferenceUtil.setLeutc(mEUTC);
                            mSharePreferenceUtil.setLogTimeFlag(mQueryLogTimeFlag);

                            showMyDialog5s();
                            mowonsdkutil.queryRecords(getContext(), mPage, mAlarm, MaptoDeviceList());
                        }else {
                            // The picked days go to toTimestamp with the day plus one, the start
                            // at 00:00:00 and the end at 23:59:59, and the zone offset is then
                            // subtracted to reach UTC; with timezone 8 both values move back by
                            // 28800 seconds. Picking the range already in use returns without a
                            // query.
                            long sutc = TimeUtils.toTimestamp(startYear, startMonth, startDay+1, 0, 0, 0);
                            long eutc = TimeUtils.toTimestamp(endYear, endMonth, endDay+1, 23, 59, 59);

                            long lsutc = (long) (sutc - 3600 * timezone);
                            long leutc = (long) (eutc - 3600 * timezone);
                            if(mSUTC==lsutc&&mEUTC==leutc){
                                return;
                            }
                            clearBuf();
                            mSUTC = lsutc;
                            mEUTC = leutc;
                            mQueryLogTimeFlag = 1;
                            mSharePreferenceUtil.setLsutc(mSUTC);
                            // The saved end is one second below mEUTC, while mEUTC keeps the full
                            // value for the equality check above.
                            mSharePreferenceUtil.setLeutc(mEUTC-1);
                            mSharePreferenceUtil.setLogTimeFlag(mQueryLogTimeFlag);

                            showMyDialog5s();
                            mowonsdkutil.queryRecords(getContext(), mPage, mAlarm, MaptoDeviceList());
                        }
                    }
                }).show();
                break;
            case R.id.status_select:
                // A different alarm choice resets paging, saves it as the log status and queries
                // page 1; picking the current one does nothing.
                PickerDialogs.showLogRadioDialog(this,v,mAlarm,new PickerDialogs.RadioPickedCallback(){

                    @Override
                    public void onRadioPicked(View view, int type) {
                        if(mAlarm!=type){
                            clearBuf();
                            mAlarm = type;
                            mSharePreferenceUtil.setLogStatus(mAlarm);

                            showMyDialog5s();
                            mowonsdkutil.queryRecords(getContext(),mPage,mAlarm,MaptoDeviceList());
                        }
                    }

                }).show();
                break;
            // mode_select has no action.
            case R.id.mode_select:

                break;
            case R.id.left_iv:
                this.finish();
                break;
            case R.id.right_iv:
                showDropDownList(v);
                break;
        }
    }
    /**
     * Converts the zone's current offset, daylight saving included, from milliseconds into
     * fractional hours. +5:30 is 19800000 ms, giving hour 5 and minute 30, so 5.0 + 0.5 = 5.5;
     * -3:30 gives -3.0 - 0.5 = -3.5. An unknown ID makes TimeZone.getTimeZone return GMT, so the
     * result is 0.
     */
    private float subTimezone(String value){
        TimeZone zone = TimeZone.getTimeZone(value);
        final long date = Calendar.getInstance().getTimeInMillis();
        int offset = zone.getOffset(date);
        int p =Math.abs(offset);
        int hour = p/(3600*1000);
        int minute = p/60000%60;

        if(offset<0){
            return Float.valueOf("-"+String.valueOf(hour)+".0")-(float)(minute/60.0);
        }else {
            return Float.valueOf(String.valueOf(hour)+".0")+(float)(minute/60.0);
        }
    }
    /**
     * The popup is built on the first call and kept; later calls only reattach the dismiss and
     * touch listeners and toggle it, showing it under the tapped view when hidden and dismissing
     * it when shown. Its record button only closes it, while its action button closes it, finishes
     * this activity and opens SecurityActionListActivity.
     */
    private void showDropDownList(View v){
        if(mDropDownPopWindow == null){
            View view = View.inflate(getContext(), R.layout.drop_down_list_history, null);
            FontUtil.applyFont(((ViewGroup)view), (Activity)getContext(),"fonts/Kelson Sans Regular.ttf");
            mDropDownPopWindow = new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            mDropDownPopWindow.setOutsideTouchable(true);
            mDropDownPopWindow.setFocusable(true);
            mDropDownPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            view.findViewById(R.id.record_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDropDownPopWindow != null && mDropDownPopWindow.isShowing()) {
                                mDropDownPopWindow.dismiss();
                            }
                        }
                    }
            );
            view.findViewById(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDropDownPopWindow != null && mDropDownPopWindow.isShowing()) {
                        mDropDownPopWindow.dismiss();
                    }
                    SecurityRecordListActivity.this.finish();
                    Intent intent = new Intent(getApplicationContext(),SecurityActionListActivity.class);
                    startActivity(intent);
                }

            });
        }

        mDropDownPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal stores its time in beginPopWindowDismiss.
                beginPopWindowDismiss = System.currentTimeMillis();
            }
        });

        mDropDownPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });

        if (!mDropDownPopWindow.isShowing()) {
            mDropDownPopWindow.showAsDropDown(v, 0, 0);
        } else {
            mDropDownPopWindow.dismiss();
        }
    }

    long endPopWindowDismiss;
    long beginPopWindowDismiss = System.currentTimeMillis();

    /**
     * Created while the activity is built, so it handles messages on the UI thread: what 2 shows a
     * sync-failed toast and what 40016 ends the pull-to-refresh animation.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showToast(getApplicationContext(), R.string.synchronized_failed);
                    break;
                case 40016:
                    temperatureContent.onRefreshComplete();
                    break;
            }
        };
    };

    @Override
    public void getMessage(ResponseBean responseBean) {
    }

    /**
     * Responses arrive here by id after the base class has seen them, and a null bean is ignored.
     * Id 20014 carries a page of records plus the paging totals; id 1188 carries the device list
     * that updatelogdevices stores.
     */
    @Override
    public void getMessage(int id , BaseBean baseBean) {
        super.getMessage(id,baseBean);

        if(baseBean == null){
            return;
        }
        switch (id) {
            case 20014:
                securityActionRecordListBean=(SecurityRecordListBean)baseBean;
                disMissMyDialog();
                // A query started from a filter button has no pull gesture, so the refresh is
                // ended only when one is in progress.
                if(temperatureContent.isRefreshing()){
                    temperatureContent.onRefreshComplete();
                }
                // These totals drive the page count worked out on the next pull-up.
                mRpage = securityActionRecordListBean.getRpage();
                mRpagecount = securityActionRecordListBean.getRpagecount();  // 每页记录条数
                mRcount = securityActionRecordListBean.getRcount();  //总记录条数
                logInfo = securityActionRecordListBean.getListLogInfoBeans();
                // An empty page still runs the steps below, so on page 1 it empties the shown
                // list.
                if(logInfo.size() == 0) {
                    ToastUtils.showToast(getContext(),R.string.no_data);
                }
                if (mLogInfo == null) {
                    mLogInfo = new ArrayList<LogInfoBean1>();
                }
                // Page 1 clears the old records so a new filter or a pull-down replaces the list;
                // later pages append. Each record is copied field by field into a new
                // LogInfoBean1.
                if(mPage == 1) {
                    mLogInfo.clear();
                }
                for (int i = 0;i < logInfo.size(); i++){
                    LogInfoBean1 logInfoBean1 = new LogInfoBean1();
                    logInfoBean1.setIeee(logInfo.get(i).getIeee());
                    logInfoBean1.setUtc(logInfo.get(i).getUtc());
                    logInfoBean1.setAlarm(logInfo.get(i).getAlarm());
                    logInfoBean1.setAstatus(logInfo.get(i).getAstatus());
                    logInfoBean1.setEp(logInfo.get(i).getEp());
                    logInfoBean1.setName(logInfo.get(i).getName());
                    logInfoBean1.setStatus(logInfo.get(i).getStatus());
                    logInfoBean1.setZoneType(logInfo.get(i).getZoneType());

                    mLogInfo.add(logInfoBean1);
                }

                // The adapter is built over mLogInfo once, so later pages only need
                // notifyDataSetChanged; after clearBuf it is null and a new one is made.
                if (securityRecordListAdapter == null) {
                    securityRecordListAdapter = new SecurityRecordAdapter(this,mLogInfo);
                    editListView.setAdapter(securityRecordListAdapter);
                }
                else {
                    securityRecordListAdapter.notifyDataSetChanged();
                }

                break;
            case 1188:
                updatelogdevices(((LogDeviceListBean)baseBean).getLogdevices());
                break;
            default:
                break;
        }
    }
    /**
     * Merges the incoming device list into the stored rows, matching on ieee and ep. With no
     * stored rows, every incoming device is added with status 1. With more stored rows than
     * incoming ones, matched rows take the incoming name and zone type but keep their status,
     * unmatched stored rows are deleted, and incoming devices with no stored row are not added.
     * Otherwise matched rows are updated the same way, new devices are added with status 1, and
     * stored rows missing from the incoming list are deleted.
     */
    private void updatelogdevices(List<LogDeviceInfoBean> data){
        List<Map<String ,Object>> a = new ArrayList<>();
        DeviceInfoDao deviceInfoDao1 = new DeviceInfoDao();
        listBuf = deviceInfoDao1.listRecords();
        if(listBuf.size() == 0) {
            for (int i = 0; i < data.size(); i++) {
                LogDeviceInfoBean dbean = data.get(i);
                deviceInfoDao1.addRecord(dbean.getIeee(), dbean.getEp(),  dbean.getName(), dbean.getIasZone(),1);
            }
        }else if (listBuf.size() > data.size()) {
            for (int i = 0; i < listBuf.size(); i++) {
                boolean found = false;
                for (int j = 0; j < data.size(); j++) {
                    // ieee is compared as a string and ep as an int parsed from the stored value;
                    // the stored status is kept so the user's device filter survives the update.
                    if(data.get(j).getIeee().equals(listBuf.get(i).get("ieee").toString())&& data.get(j).getEp() == Integer.valueOf(listBuf.get(i).get("ep").toString())) {
                        deviceInfoDao1.updateRecord(data.get(j).getIeee(), data.get(j).getEp(), data.get(j).getName(), data.get(j).getIasZone(), Integer.valueOf(listBuf.get(i).get("status").toString()));
                        found = true;
                    }
                }
                if (!found) {
                    deviceInfoDao1.deleteRecord(String.valueOf(listBuf.get(i).get("ieee").toString()), Integer.valueOf(listBuf.get(i).get("ep").toString()));
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                boolean found = false;
                for (int j = 0; j < listBuf.size(); j++) {
                    if(data.get(i).getIeee().equals(listBuf.get(j).get("ieee").toString())&& data.get(i).getEp() == Integer.valueOf(listBuf.get(j).get("ep").toString())) {
                        deviceInfoDao1.updateRecord(data.get(i).getIeee(), data.get(i).getEp(), data.get(i).getName(), data.get(i).getIasZone(), Integer.valueOf(listBuf.get(j).get("status").toString()));
                        found = true;
                    }
                }
                if (!found) {
                    deviceInfoDao1.addRecord(data.get(i).getIeee(), data.get(i).getEp(), data.get(i).getName(), data.get(i).getIasZone(), 1);
                }
            }
            for (int i = 0; i < listBuf.size(); i++) {
                boolean found = false;
                for (int j = 0; j < data.size(); j++) {
                    if(data.get(j).getIeee().equals(listBuf.get(i).get("ieee").toString())&& data.get(j).getEp() == Integer.valueOf(listBuf.get(i).get("ep").toString())) {
                        found = true;
                    }
                }
                if (!found) {
                    deviceInfoDao1.deleteRecord(String.valueOf(listBuf.get(i).get("ieee").toString()), Integer.valueOf(listBuf.get(i).get("ep").toString()));
                }
            }
        }
    }
    /**
     * Builds the device filter sent with each query: one DeviceInfoBean holding ieee and ep for
     * each stored row whose status is 1. It returns null when the DAO returns null, and an empty
     * list when no row is selected.
     */
    List<DeviceInfoBean> MaptoDeviceList(){
        List<Map<String ,Object>> listbuf2 = null;
        List<DeviceInfoBean> temp = null;
        DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
        listbuf2 = deviceInfoDao.listRecords();
        if(temp == null) {
            temp = new ArrayList<>();
        }
        if(listbuf2 == null) {
            return null;
        }
        Log.e("memeda","listbuf.size="+listbuf2.size());
        for(Map<String, Object> map : listbuf2){
            if(Integer.valueOf(map.get("status").toString()) == 1) {
                DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                deviceInfoBean.setIeee(map.get("ieee").toString());
                deviceInfoBean.setEp(Integer.valueOf(map.get("ep").toString()));
                temp.add(deviceInfoBean);
            }

        }

        return temp;
    }
    /**
     * Orders rows by DeviceEntry's comparison and rebuilds each as a new map with just the five
     * keys. The ep, zonetype and status values are cast straight to int, so they must be stored as
     * Integer objects; a String there throws ClassCastException.
     */
    public List<Map<String, Object>> sortValue(List<Map<String, Object>> listBuf) {
        List<Map<String, Object>> sortedRows = new ArrayList<>();
        List<DeviceEntry> list = new ArrayList<>();
        for (int i = 0; i < listBuf.size(); i++) {
            String ieee = (String) listBuf.get(i).get("ieee");
            int endpoint = (int) listBuf.get(i).get("ep");
            String name = (String) listBuf.get(i).get("name");
            int zoneType = (int) listBuf.get(i).get("zonetype");
            int status = (int) listBuf.get(i).get("status");
            list.add(new DeviceEntry(ieee, endpoint, name, zoneType, status));
        }
        Collections.sort(list);

        for(DeviceEntry entry : list) {
            Map<String, Object> map = new HashMap<>();
            map.put("ieee", entry.getIeee());
            map.put("ep", entry.getEndpoint());
            map.put("name", entry.getName());
            map.put("zonetype", entry.getZoneType());
            map.put("status", entry.getStatus());
            sortedRows.add(map);
        }
        return sortedRows;
    }
   /**
    * Groups rows by zonetype and joins the groups in the order 21, 13, 44, 40, 42, 43, 45, each
    * sorted by sortValue; rows with zonetypes 40, 21 and 13 come back as 21, 13, 40. Rows whose
    * zonetype is none of these seven are left out of the result. The list passed in is emptied, so
    * callers must use the returned list.
    */
   private List<Map<String, Object>> EquipmentSorting(List<Map<String, Object>> listBuf) {
        List<Map<String, Object>> zone13 = new ArrayList<>();
        List<Map<String, Object>> zone40 = new ArrayList<>();
        List<Map<String, Object>> zone21 = new ArrayList<>();
        List<Map<String, Object>> zone42 = new ArrayList<>();
        List<Map<String, Object>> zone43 = new ArrayList<>();
        List<Map<String, Object>> zone44 = new ArrayList<>();
        List<Map<String, Object>> zone45 = new ArrayList<>();
        for(int i = 0; i < listBuf.size(); i++) {
            switch((int)listBuf.get(i).get("zonetype")){
                case 13:
                    zone13.add(listBuf.get(i));
                    continue;
                case 40:
                    zone40.add(listBuf.get(i));
                    continue;
                case 21:
                    zone21.add(listBuf.get(i));
                    continue;
                case 42:
                    zone42.add(listBuf.get(i));
                    continue;
                case 43:
                    zone43.add(listBuf.get(i));
                    continue;
                case 44:
                    zone44.add(listBuf.get(i));
                    continue;
                case 45:
                    zone45.add(listBuf.get(i));
                    continue;
            }
        }
        listBuf.clear();
        List<Map<String, Object>> listBuf2 = new ArrayList<>();

        List<Map<String, Object>> zone13Sort = new ArrayList<>();
        List<Map<String, Object>> zone40Sort = new ArrayList<>();
        List<Map<String, Object>> zone21Sort = new ArrayList<>();
        List<Map<String, Object>> zone42Sort = new ArrayList<>();
        List<Map<String, Object>> zone43Sort = new ArrayList<>();
        List<Map<String, Object>> zone44Sort = new ArrayList<>();
        List<Map<String, Object>> zone45Sort = new ArrayList<>();

        zone21Sort = sortValue(zone21);
        for(int j = 0; j < zone21Sort.size();j++) {
            listBuf2.add(zone21Sort.get(j));
        }

        zone13Sort = sortValue(zone13);
        for(int j = 0; j < zone13Sort.size();j++) {
            listBuf2.add(zone13Sort.get(j));
        }

        zone44Sort = sortValue(zone44);
        for(int j = 0; j < zone44Sort.size();j++) {
            listBuf2.add(zone44Sort.get(j));
        }
        zone40Sort = sortValue(zone40);
        for(int j = 0; j < zone40Sort.size();j++) {
            listBuf2.add(zone40Sort.get(j));
        }

        zone42Sort = sortValue(zone42);
        for(int j = 0; j < zone42Sort.size();j++) {
            listBuf2.add(zone42Sort.get(j));
        }

        zone43Sort = sortValue(zone43);
        for(int j = 0; j < zone43Sort.size();j++) {
            listBuf2.add(zone43Sort.get(j));
        }

        zone45Sort = sortValue(zone45);
        for(int j = 0; j < zone45Sort.size();j++) {
            listBuf2.add(zone45Sort.get(j));
        }
       return listBuf2;
   }

    //procedure for sorting
    private static class DeviceEntry implements Comparable{    //类DeviceEntry
        private String ieee;
        private int endpoint;
        private String name;
        private int zoneType;
        private int status;

        /**
         * The argument is cast to DeviceEntry; the list sortValue sorts holds only DeviceEntry
         * objects.
         */
        @Override
        public int compareTo(Object o) {        //comparable方法，从小到大
            return compareWith((DeviceEntry)o);
        }

        public DeviceEntry(String ieee, int endpoint, String name, int zoneType, int status) {
            this.ieee = ieee;
            this.endpoint = endpoint;
            this.name = name;
            this.zoneType = zoneType;
            this.status = status;
        }

        public String getIeee() {
            return ieee;
        }

        public int getEndpoint() {
            return endpoint;
        }

        public String getName() {
            return name;
        }

        public int getZoneType() {
            return zoneType;
        }

        public int getStatus() {
            return status;
        }
        // little-endian: bytes[0] is the lowest byte
        public static long bytesToLong(byte[] bytes) {
            // Reads exactly eight bytes, so a shorter array throws ArrayIndexOutOfBoundsException.
            // The & 0xff keeps a negative byte from spreading its sign: 0xF0 is -16 as a byte but
            // adds 240. For example {0x01, 0x02, 0, 0, 0, 0, 0, 0} gives 0x0201.
            long value = 0;
            for(int shift = 0, i = 0; shift < 64; i++, shift += 8) {
                value |= ((long)(bytes[i] & 0xff)) << shift;
            }
            return value;
        }
        // reads the hex ieee string from its end; the first piece is a single character
        public long parseIeee(String ieee) {
            // bytes[7] comes from the first two characters and becomes the highest byte, so the
            // value follows the hex string read left to right. For "0102030405060708", bytes[7] is
            // 0x01, bytes[1] is 0x07 and bytes[0] is 0x0, giving 0x0102030405060700; the sixteenth
            // character is never read. The string needs at least 15 hex characters, or substring
            // or parseInt throws.
            byte[] bytes = new byte[8];
            int[] indices = {14, 12, 10, 8, 6, 4, 2, 0};
            int[] ends = {15, 14, 12, 10, 8, 6, 4, 2};
            for(int i = 0; i < indices.length; i++) {
                bytes[i] = (byte)Integer.parseInt(ieee.substring(indices[i], ends[i]), 16);
            }
            return bytesToLong(bytes);
        }

        /**
         * Orders by the parsed ieee value, then by endpoint. The two long values are compared
         * directly, because their difference could overflow and flip the order.
         */
        public int compareWith(DeviceEntry entry) {
            // The longs are signed, so an ieee whose first two characters are 80 or higher parses
            // to a negative value and sorts before one starting with 7F.
            long mine = parseIeee(getIeee());
            long other = parseIeee(entry.getIeee());
            if (mine == other) {
                // For the same parsed ieee, the lower endpoint comes first: endpoint 1 against 2
                // gives 1 - 2 = -1.
                return this.getEndpoint() - entry.getEndpoint();
            }
            return mine > other ? 1 : -1;
        }
    }
}
