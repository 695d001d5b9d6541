/*
 * Shows smart plugs, track plugs and three-phase (divisor) devices from the DeviceInfoDao database
 * in a pull-to-refresh list, and runs a one-device-at-a-time state poll through DeviceManager3.
 * Actions started from list rows (rename, remove, reset, switch, identify, icon change) open a
 * wait dialog and send a command through deviceManager. Replies come back into getMessage, which
 * writes results to the database and then rebuilds the list with refreshDeviceList. A poll starts
 * from onResume on a Timer: pollDeviceState loads sendArgs and sends entry 0, and each null-bodied
 * 1199 message then sends the next entry at least 400 ms after the last, until the end of the list
 * flushes pendingDevices. Timer threads reach the UI only through the two Handlers, and a pull
 * refresh arms a 35 s timeout that a 1009 or 50006 reply cancels.
 */
package com.app.owon.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.adapter.DeviceListAdapter2;
import com.app.owon.adapter.IconListAdapter;
import com.app.owon.base.BaseFragment2;
import com.app.owon.energy.PlugRealTimeMainActivity;
import com.app.owon.home.activity.HomeScheduleListActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ResourceUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.CountdownDialog;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.BaseReturnBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.z_ICONParameterBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_SmartPlugStateBean;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;
import owon.sdk.entity.z_TrackPlugBean;
import owon.sdk.entity.z_TrackPlugStateBean;
import owon.sdk.entity.z_UpdateSmartPlugPowerBean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import owon.sdk.entity.z_UpdateThreePhasePowerBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Handles clicks on the menu, edit and cancel buttons, which initAdapter wires to it. It receives
 * replies and poll steps through its override of getMessage.
 */
public class DeviceListFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Rows shown by sceneAdapter, in refreshDeviceList's order: divisor devices, then smart plugs,
     * plugs and track plugs. Row clicks index it with position - 1. The 1121 and 1131 branches
     * search it by IEEE address and endpoint to match state reports.
     */
    List<DeviceInfoBean> deviceList;

    /**
     * Passed to sceneAdapter on each refreshDeviceList. It is set only by the edit button, and
     * only when no pull refresh is running. Menu, cancel, an icon pick, resetEditMode or a delete
     * that leaves no devices clear it. While it is true, row clicks open nothing.
     */
    public boolean editMode = false;// edit

    /**
     * True while a poll cycle over sendArgs runs, and startPolling returns at once while it is
     * set. The 1199 and 10074 paths clear it at the end of the list. The 1009 and 50006 branches
     * clear it just before calling onResume so that a new cycle starts. Queued pendingDevices are
     * sent straight away only while it is false.
     */
    private boolean polling = false;

    private TextView editButton;

    private TextView cancelButton;

    /**
     * Index into sendArgs of the entry in progress. pollDeviceState resets it to 0 and each 1199
     * message advances it by one.
     */
    private int pageIndex = 0;

    private boolean pendingFlag = false;

    private boolean suspended = false;

    private boolean firstLoad = true;

    private View menuButton;

    /**
     * Bound to the Looper of the thread that builds the fragment, so pollDeviceState, which runs
     * on the Timer thread, can open the wait dialog there. firstLoad limits this to the first
     * message ever handled, so later cycles show no dialog from here.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (firstLoad) {
                showDialog5s();
                firstLoad = false;
            }
        }
    };

    /**
     * Device passed to selectDevice. A successful 1011 reply reads it to choose the DAO delete
     * call.
     */
    public DeviceInfoBean targetBean;

    /**
     * Device and new name stored by renameDevice. Only a successful 1012 reply applies the name
     * and saves it.
     */
    public DeviceInfoBean renameBean;

    public String renameName;

    private CommandBuilder requestHelper;

    /**
     * Size of sendArgs, taken again on every 1199 or 10074 message.
     */
    private int pageCount;

    /**
     * Pull-refresh timeout pair. startRefreshTimeout replaces both, and cancelRefreshTimeout
     * cancels the Timer, which drops its scheduled task as well.
     */
    private Timer timer;

    private TimerTask task;

    /**
     * Entries returned by collectSendArgs(3), walked one per 1199 message. Each entry supplies the
     * IEEE address, endpoint, device type and zone type used to build a request bean.
     */
    private List<SendArgsBean> sendArgs;

    /**
     * FIFO of devices whose state report came back with cache 129 or switchgear "error". The head
     * entry is sent with flag 0, either straight away when no cycle runs or when a cycle reaches
     * its end.
     */
    private List<DeviceInfoBean> pendingDevices;

    /**
     * Bound like initHandler, so Timer tasks post here to get back onto that thread. Ids become
     * toasts or list actions: 40016 also stops the refresh spinner and 50005 reloads the list.
     * 1199 is fed into getMessage(1199, null), so that poll step runs on this thread and not the
     * Timer thread. Ids with no case, such as 20001, are dropped.
     */
    private Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1011:
                    ToastUtils.showToast(getActivity(), R.string.delete_success);
                    break;
                case 1012:
                    ToastUtils.showToast(getActivity(), R.string.rename_success);
                    break;
                case 10066:
                    ToastUtils.showToast(getActivity(), R.string.rename_fail);
                    break;
                case 10089:
                    ToastUtils.showToast(getActivity(), R.string.delete_fail);
                    break;
                case 40016:
                    refreshList.onRefreshComplete();
                    ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
                    break;
                case 50005:
                    refreshDeviceList();
                    break;
                case 1199:
                    getMessage(1199, null);
                    break;
                default:
                    break;
            }

        }

    };

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    private ListView sceneListView;

    private DeviceListAdapter2 sceneAdapter;

    private PullToRefreshListView refreshList;

    /**
     * Order matters here. bindViews must come before initAdapter, which sets button listeners and
     * attaches sceneAdapter to the bound list, and refreshDeviceList needs sceneAdapter to exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View sceneView = inflater.inflate(R.layout.z_energy_layout, null);
        FontUtil.applyFont((ViewGroup) sceneView, getActivity(), "fonts/Kelson Sans Regular.ttf");
        requestHelper = new CommandBuilder();

        deviceManager = new DeviceManager3(this);

        bindViews(sceneView);

        initAdapter();

        // Replaces the list that initAdapter just filled. The refreshDeviceList call below fills
        // this new list and passes it to the adapter through setDevices.
        deviceList = new ArrayList<>();

        refreshDeviceList();

        return sceneView;
    }


    /**
     * startPolling runs before super.onResume. getMessage also calls onResume directly after a
     * device sync or a login, to begin a fresh cycle.
     */
    @Override
    public void onResume() {
        startPolling();
        super.onResume();
    }


    /**
     * Cancels the poll timer so no cycle starts while paused. polling is reset only when a timer
     * still exists, so a cycle already under way keeps its flag and the next onResume's
     * startPolling returns early until that cycle clears it.
     */
    @Override
    public void onPause() {
        if (timerPolling != null) {
            polling = false;
        }
        stopPolling();
        super.onPause();
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    /**
     * Cancels and drops timerPolling and does nothing when there is none. The poll task also calls
     * it from inside its own run, which turns the repeating schedule into a single run.
     */
    public void stopPolling() {
        if (timerPolling != null) {
            timerPolling.cancel();
            timerPolling = null;
        }
    }

    private void bindViews(View view) {
        menuButton = view.findViewById(R.id.menu_btn);
        editButton = (TextView) view.findViewById(R.id.home_schedule_edit);
        cancelButton = (TextView) view.findViewById(R.id.home_schedule_cancel);
        refreshList = (PullToRefreshListView) view
                .findViewById(R.id.temperature_scrollView);
        // Each pull stamps the header with the current date and time, then starts the command
        // sender and arms the 35 s timeout through startRefreshTimeout.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String str = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
                startRefreshTimeout();
            }
        });
        sceneListView = refreshList.getRefreshableView();
        sceneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the list position as one past the deviceList index, so tapping
                // position 1 reads deviceList.get(0).
                if (!editMode) {
                    // Rows of type 0x51 open nothing on click. Other rows open the real-time page
                    // with flag 255, but only when the device is linked and the stored login mode
                    // is not 1.
                    if (deviceList.get(position - 1).getDeviceType() == 0x51) {// z_ThreePhaseSmartPlugBean
                    } else {
                        if (deviceList.get(position - 1).isLinkStatus()) {
                            PrefsStore prefs = new PrefsStore(getContext(), "owon_info");
                            int loginMode = prefs.getLoginMode();
                            if (loginMode != 1) {
                                openRealTimePage(deviceList.get(position - 1),
                                        255);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads four DAO lists in one open and close of the database and appends them as smart plugs,
     * plugs, track plugs, then divisor devices. onCreateView replaces this content straight away
     * through refreshDeviceList, which puts divisor devices first.
     */
    private void initAdapter() {
        menuButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
        dao.openDatabase();
        // On first creation deviceList is still null here, because onCreateView assigns it only
        // after this method returns.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        List<DeviceInfoBean> t1s = new ArrayList<>();
        List<DeviceInfoBean> t2s = new ArrayList<>();
        List<DeviceInfoBean> t3s = new ArrayList<>();
        List<DeviceInfoBean> t4s = new ArrayList<>();
        t1s = dao.loadSmartPlugs();
        t3s = dao.listPlugs();
        t4s = dao.listTrackPlugs();
        t2s = dao.loadDivisorDevices();
        dao.closeDatabase();

        for (int i = 0; i < t1s.size(); i++) {
            deviceList.add(t1s.get(i));
        }
        for (int i = 0; i < t3s.size(); i++) {
                deviceList.add(t3s.get(i));
        }
        for (int i = 0; i < t4s.size(); i++) {
            deviceList.add(t4s.get(i));
        }
        for (int i = 0; i < t2s.size(); i++) {
            deviceList.add(t2s.get(i));
        }
        // The adapter keeps this list reference until refreshDeviceList hands it another one
        // through setDevices.
        sceneAdapter = new DeviceListAdapter2(this, deviceList, editMode);
        sceneListView.setAdapter(sceneAdapter);
    }

    /**
     * Rebuilds deviceList from the database on every call and passes it to the adapter together
     * with the current editMode. Most getMessage branches and every mode change end here, so any
     * database write must happen before the call to be visible.
     */
    private void refreshDeviceList() {
        if (deviceList != null) {
            deviceList.clear();
        }
        DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
        dao.openDatabase();
        List<DeviceInfoBean> t1s = new ArrayList<>();
        List<DeviceInfoBean> t2s = new ArrayList<>();
        List<DeviceInfoBean> t3s2 = new ArrayList<>();
        List<DeviceInfoBean> t3s3 = new ArrayList<>();
        List<DeviceInfoBean> t3s = new ArrayList<>();
        t3s2 = dao.listPlugs();
        t3s3 = dao.listTrackPlugs();
        t1s = dao.loadSmartPlugs();
        t2s = dao.loadDivisorDevices();
        dao.closeDatabase();
        for (int i = 0; i < t1s.size(); i++) {
            DeviceInfoBean deviceInfoBean = t1s.get(i);
            t3s.add(deviceInfoBean);
        }
        for (int i = 0; i < t3s2.size(); i++) {
            DeviceInfoBean deviceInfoBean = t3s2.get(i);
            t3s.add(deviceInfoBean);
        }
        for (int i = 0; i < t3s3.size(); i++) {
            DeviceInfoBean deviceInfoBean = t3s3.get(i);
            t3s.add(deviceInfoBean);
        }
        for (int i = 0; i < t2s.size(); i++) {
            // three-phase plugs go first
            DeviceInfoBean deviceInfoBean = t2s.get(i);
            deviceList.add(deviceInfoBean);
            // The cast throws ClassCastException when a divisor device's parameter is some other
            // non-null type.
            z_ThreePhaseSmartPlugBean plugBean = (z_ThreePhaseSmartPlugBean)
                    deviceInfoBean.getDeviceParameter();
        }
        // Smart plugs, plugs and track plugs follow the divisor devices, in that order.
        deviceList.addAll(t3s);
        sceneAdapter.setDevices(deviceList);
        sceneAdapter.setEditMode(editMode);
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * Either the timer that starts one poll cycle (startPolling) or the 15 s timer set in the
     * 10074 path. stopPolling cancels whichever exists.
     */
    private Timer timerPolling;

    /**
     * This runs on the Timer thread. With no send args it dismisses the dialog, clears polling,
     * closes the database and returns.
     */
    private void pollDeviceState() {
        // Runs on the Timer thread. It fills the shared sendArgs field, which getMessage later
        // walks one entry at a time.
        DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
        sendArgs = dao.collectSendArgs(3);
        if (sendArgs == null || sendArgs.size() == 0) {
            super.dismissDialog();
            polling = false;
            dao.closeDatabase();
            return;
        }
        // Every cycle restarts at the first entry. Only entry 0 is sent from here; the later
        // entries are sent one per 1199 message.
        pageIndex = 0;
        String ieeeAddrs[] = new String[]{
                sendArgs.get(pageIndex).getIeees()
        };
        // When the first address is null, or polling has already been cleared (for example by
        // onPause), nothing is sent. 1199 is posted instead, so getMessage treats entry 0 as done
        // and moves on to entry 1.
        if ((ieeeAddrs[0] != null) && polling) {
            if (((MainActivity) getActivity()).mSlidingMenu.isMenuShowing() == false) {
                // pollDeviceState runs on the Timer thread, so the wait dialog is shown through
                // initHandler. It is shown only when mSlidingMenu.isMenuShowing() returns false.
                initHandler.sendEmptyMessage(0);
            }
            DeviceInfoBean infoBean1 = new DeviceInfoBean();
            infoBean1.setIeee(sendArgs.get(pageIndex).getIeees());
            infoBean1.setEp(sendArgs.get(pageIndex).getEps());
            infoBean1.setDeviceType(sendArgs.get(pageIndex).getDeviceTypes());
            infoBean1.setIasZone(sendArgs.get(pageIndex).getZoneTypes());
            // Sent with flag 1, as are later entries in the 1199 path. Queued pendingDevices are
            // sent with flag 0.
            deviceManager.setPendingDevice(infoBean1, 1);
        } else {
            handler.sendEmptyMessage(1199);
        }
        dao.closeDatabase();
    }

    /**
     * Stops both timers, so neither the poll task nor the 35 s timeout fires after destruction.
     */
    @Override
    public void onDestroy() {
        stopPolling();
        cancelRefreshTimeout();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Menu and cancel both leave edit mode and reload the list. Menu also calls
            // onBackMenu, so the cast requires the host activity to be MainActivity.
            case R.id.menu_btn:
                ((MainActivity) getActivity()).onBackMenu();
                editMode = false;
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                refreshDeviceList();
                break;
            // Edit mode is entered only while no pull refresh is in progress. Otherwise the tap
            // does nothing.
            case R.id.home_schedule_edit:// edit
                if (!refreshList.isRefreshing()) {
                    editMode = true;
                    refreshDeviceList();
                    editButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_schedule_cancel:
                editMode = false;
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                refreshDeviceList();
                break;
        }
    }

    private CountdownDialog identifyDialog;

    private DeviceInfoBean identifyBean;

    /**
     * Returns when a dialog is already open, so repeated startIdentify calls show only one. Cancel
     * sends identifyDevice with 0 for the same identifyBean (startIdentify sent 60), closes both
     * dialogs and clears identifyDialog so a later identify can open a new one.
     */
    private void showIdentifyDialog() {
        if (identifyDialog != null) {
            return;
        }
        identifyDialog = new CountdownDialog(getActivity());
        identifyDialog.setDialogTitle(getResources().getString(R.string.text_identify));
        identifyDialog.setCountdownButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceManager.identifyDevice(identifyBean, 0);
                        identifyDialog.dismissAlert();
                        identifyDialog = null;
                        dismissDialog();
                    }
                }, 60);
        identifyDialog.show();
        identifyDialog.startCountdown(-1, 60, true);
    }

    private void setTargetBean(DeviceInfoBean bean) {
        targetBean = bean;
    }

    private DeviceInfoBean getTargetBean() {
        return targetBean;
    }

    /**
     * Stores the device in targetBean so that a successful 1011 reply can delete it locally, then
     * sends the remove command.
     */
    public void selectDevice(DeviceInfoBean bean) {
        setTargetBean(bean);
        showDialog5s();
        deviceManager.removeDevice(bean);
    }

    public DeviceInfoBean getRenameBean() {
        return renameBean;
    }

    public void setRenameBean(DeviceInfoBean bean) {
        renameBean = bean;
    }

    public String getRenameName() {
        return renameName;
    }

    public void setRenameName(String name) {
        renameName = name;
    }

    /**
     * Stores the bean and the name first, because only the 1012 reply applies the name to the bean
     * and saves it.
     */
    public void renameDevice(DeviceInfoBean bean, String name) {
        setRenameName(name);
        setRenameBean(bean);
        showDialog5s();
        deviceManager.renameDevice(bean, name);
    }

    /**
     * setDeviceOn and setDeviceOnAlt send the same setSwitch command and open the wait dialog
     * afterwards.
     */
    public void setDeviceOn(DeviceInfoBean bean, boolean on) {
        deviceManager.setSwitch(bean, on);
        showDialog5s();
    }

    public void setDeviceOnAlt(DeviceInfoBean bean, boolean on) {
        deviceManager.setSwitch(bean, on);
        showDialog5s();
    }

    /**
     * The bean is stored under the key passed as title, so the receiving activity must read it
     * with that same string. The activity starts for a result with request code 0.
     */
    public void openScheduleList(String title, DeviceInfoBean deviceInfoBean) {
        Intent intent = new Intent(getActivity(), HomeScheduleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(title, deviceInfoBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Passes the device's IEEE address, endpoint, type and the given flag as extras. Row clicks
     * use flag 255.
     */
    public void openRealTimePage(DeviceInfoBean deviceInfoBean, int type) {
        // a three-phase plug without a divisor has no real-time data
        if (deviceInfoBean.getDeviceType() == 0x51) {
            z_ThreePhaseSmartPlugBean deviceParameter
                    = (z_ThreePhaseSmartPlugBean) deviceInfoBean.getDeviceParameter();
            if (deviceParameter.getDivisor() == 0) {
                return;
            }
        }
        Intent intent = new Intent(getActivity(), PlugRealTimeMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ieee", deviceInfoBean.getIeee());
        bundle.putInt("ep", deviceInfoBean.getEp());
        bundle.putInt("deviceType", deviceInfoBean.getDeviceType());
        bundle.putInt("flag", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // identify
    public void startIdentify(DeviceInfoBean bean) {
        deviceManager.identifyDevice(bean, 60);
        showDialog5s();
        identifyBean = bean;
        showIdentifyDialog();
    }

    private DeviceInfoBean selectedBean;

    public void setSelectedBean(DeviceInfoBean bean) {
        selectedBean = bean;
    }

    /**
     * Stores the device in selectedBean, opens the wait dialog and sends the remove command.
     */
    public void removeDevice(DeviceInfoBean bean) {
        setSelectedBean(bean);

        showDialog5s();
        deviceManager.removeDevice(bean);
    }

    /**
     * Same pattern as removeDevice, but sends resetDevice.
     */
    public void resetDevice(DeviceInfoBean bean) {
        setSelectedBean(bean);

        showDialog5s();
        deviceManager.resetDevice(bean);
    }

    /**
     * Each grid cell is a name from iconString. That name is resolved to a string-array resource:
     * item 0 becomes the open icon, and item 1 serves both the closed and the disconnected icon,
     * so the array needs at least two items. A pick saves the icon for the device's IEEE address
     * and endpoint, closes the dialog, leaves edit mode and reloads. Cancel and Done only close
     * the dialog.
     */
    public void showIconPicker(final String[] iconString, final DeviceInfoBean bean) {
        final DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.showSingleCancelButton();
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_icon_list_layout, null);
        PullToRefreshGridView iconGrid = (PullToRefreshGridView) contentView
                .findViewById(R.id.icon_scrollView);
        iconGrid.setMode(PullToRefreshBase.Mode.DISABLED);
        GridView iconGridView = iconGrid.getRefreshableView();
        iconGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The grid position indexes iconString directly, because this grid has pull
                // refresh disabled and its positions are used without an offset.
                String nameKey = iconString[position];
                int arrayId = ResourceUtils.getArrayId(getContext(), nameKey);
                String[] icons = getResources().getStringArray(arrayId);
                z_ICONParameterBean iconParameterBean = new z_ICONParameterBean();
                iconParameterBean.setIconNameClose(icons[1]);
                iconParameterBean.setIconNameopen(icons[0]);
                iconParameterBean.setIconNameDisconnection(icons[1]);
                iconParameterBean.setIEEE(bean.getIeee());
                iconParameterBean.setEP(bean.getEp());
                dao.saveIconParameter(iconParameterBean);
                dialog.dismiss();
                editMode = false;
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                refreshDeviceList();
            }
        });
        iconGridView.setAdapter(new IconListAdapter(getContext(), iconString));
        dialog.setCustomContent(contentView);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 0x0009, 0x0051, 0x000D and 0xFF11 all ask for the plug's readings (requestPlugData), and
     * other types send nothing.
     */
    public void handleDeviceType(DeviceInfoBean deviceInfoBean) {
        // All four types make the same refreshDevice call with the unchanged bean. Any other type
        // makes no call.
        if (deviceInfoBean.getDeviceType() == 0xFF11) {
            deviceManager.refreshDevice(deviceInfoBean);
        } else if (deviceInfoBean.getDeviceType() == 0x0009) {// smart plug
            deviceManager.refreshDevice(deviceInfoBean);
        } else if (deviceInfoBean.getDeviceType() == 0x000D) {
            deviceManager.refreshDevice(deviceInfoBean);
        } else if (deviceInfoBean.getDeviceType() == 0x0051) {
            deviceManager.refreshDevice(deviceInfoBean);
        }// three-phase plug
    }

    /**
     * Sets polling before stopPolling, so a second call returns at once. The task first runs after
     * 500 ms and then every 1000 ms, but it works only while AppManager reports the app in the
     * foreground. After one pollDeviceState it cancels its own timer, so in the background it
     * keeps checking once a second until the app returns.
     */
    public void startPolling() {
        if (polling) {
            return;
        }
        polling = true;
        stopPolling();
        timerPolling = new Timer();
        timerPolling.schedule(new TimerTask() {
            @Override
            public void run() {
                if (AppManager.getInstance().getForeground()) {
                    pollDeviceState();
                    stopPolling();
                }
            }
        }, 500, 1000);
    }

    /**
     * A null msg drives the poll cycle (1199, 10074) and error ids. A non-null msg is a reply or a
     * report, cast to the bean type its id implies; a bean of another class throws
     * ClassCastException.
     */
    @Override
    public void getMessage(int msgId, BaseBean msg) {
        // The base class sees every message before this method does.
        super.getMessage(msgId, msg);

        if (msg == null) {
            // Ids from 40001 to 40999 go to handleError, except 40006. For example, 40005 and
            // 40007 reach it and 40006 does not.
            if (msgId >= 40001
                    && msgId <= 40999
                    && msgId != 40006) {
                handleError(msgId);
            }
            // Trace with 3 entries after pollDeviceState sent entry 0. First 1199: entry 0 is
            // refreshed, pageIndex becomes 1 and entry 1 is sent. Second: entry 1 is refreshed,
            // pageIndex becomes 2 and entry 2 is sent. Third: entry 2 is refreshed, pageIndex
            // becomes 3, and 3 + 1 > 3 ends the cycle.
            if (msgId == 1199) {
                if (sendArgs != null) {
                    pageCount = sendArgs.size();
                    // The refresh request goes out only for types 0x0009, 0xFF11, 0x0051 and
                    // 0x000D. Entries of other types are stepped past without a request.
                    if (pageIndex < pageCount
                            && (sendArgs.get(pageIndex).getDeviceTypes() == 0X0009
                            || sendArgs.get(pageIndex).getDeviceTypes() == 0xFF11 || sendArgs
                            .get(pageIndex).getDeviceTypes() == 0X0051 || sendArgs
                            .get(pageIndex).getDeviceTypes() == 0X000D)) {
                        DeviceInfoBean info = new DeviceInfoBean();
                        info.setIeee(sendArgs.get(pageIndex).getIeees());
                        info.setEp(sendArgs.get(pageIndex).getEps());

                        deviceManager.refreshDevice(info);
                    }
                    pageIndex++;

                    if (pageIndex + 1 > pageCount) {
                        // At the end of the list with nothing queued, the cycle resets. Otherwise
                        // one queued device is sent with flag 0 and polling stays true, so
                        // startPolling keeps returning early until a later message clears it.
                        if ((pendingDevices == null) || (pendingDevices.size() == 0)) {
                            pageIndex = 0;
                            polling = false;
                        } else {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            if (pendingDevices.size() != 0) {
                                pendingDevices.remove(0);
                            }
                        }
                    } else {
                        // When the next entry has a null address, 1199 is posted again through
                        // handler, so that entry is stepped past on the following message.
                        if (pageCount > pageIndex && sendArgs.get(pageIndex).getIeees() != null) {
                            DeviceInfoBean infoBean = new DeviceInfoBean();
                            infoBean.setIeee(sendArgs.get(pageIndex).getIeees());
                            infoBean.setEp(sendArgs.get(pageIndex).getEps());
                            infoBean.setDeviceType(sendArgs.get(pageIndex).getDeviceTypes());
                            infoBean.setIasZone(sendArgs.get(pageIndex).getZoneTypes());
                            // When polling was cleared mid-cycle, by onPause or by a 1009 or 50006
                            // reply, the next entry is not sent from this message.
                            if (polling) {
                                // keep at least 400 ms between two requests
                                long currentTime = System.currentTimeMillis();
                                long sendTimeSpan = currentTime - lastSendTime;
                                if (sendTimeSpan < 400) {
                                    try {
                                        // With the previous send 250 ms ago, this sleeps 400 - 250
                                        // + 10 = 160 ms. On the first send lastSendTime is 0, so
                                        // the span is huge and there is no sleep. The sleep blocks
                                        // whichever thread delivered the message.
                                        Thread.sleep(400 - sendTimeSpan + 10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                deviceManager.setPendingDevice(infoBean, 1);
                                lastSendTime = System.currentTimeMillis();
                            }
                        } else {
                            handler.sendEmptyMessage(1199);
                        }
                    }
                } else {
                    // No sendArgs yet, because no poll has loaded them, so the cycle state resets.
                    pageIndex = 0;
                    polling = false;
                    pageCount = 0;
                }
            } else if (msgId == 10074) {
                // Unlike 1199, this path neither refreshes nor advances pageIndex. At the end of
                // the list it takes the same finish-or-flush path. Otherwise, while polling, it
                // clears polling and replaces timerPolling with a single task 15000 ms later whose
                // run only tests polling.
                if (sendArgs != null) {
                    pageCount = sendArgs.size();
                    if (pageIndex + 1 > pageCount) {
                        if ((pendingDevices == null) || (pendingDevices.size() == 0)) {
                            pageIndex = 0;
                            polling = false;
                        } else {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            if (pendingDevices.size() != 0) {
                                pendingDevices.remove(0);
                            }
                        }
                    } else {
                        if (pageCount > pageIndex && sendArgs.get(pageIndex).getIeees() != null) {
                            DeviceInfoBean infoBean = new DeviceInfoBean();
                            infoBean.setIeee(sendArgs.get(pageIndex).getIeees());
                            infoBean.setEp(sendArgs.get(pageIndex).getEps());
                            infoBean.setDeviceType(sendArgs.get(pageIndex).getDeviceTypes());
                            infoBean.setIasZone(sendArgs.get(pageIndex).getZoneTypes());
                            if (polling) {
                                polling = false;
                                stopPolling();
                                timerPolling = new Timer();
                                timerPolling.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (polling) {
                                            return;
                                        }
                                    }
                                }, 15000);
                            }
                        } else {
                            handler.sendEmptyMessage(1199);
                        }
                    }
                } else {
                    pageIndex = 0;
                    polling = false;
                    pageCount = 0;
                }
            }
        } else {// msg is not null
            switch (msgId) {
                // Reply to a pull refresh. It stops the spinner and the 35 s timeout and marks the
                // app as foreground so that startPolling's task can run. On success it syncs the
                // endpoint list into the database and reloads, then clears polling so the onResume
                // call starts a new cycle over the synced devices. A failed result only shows a
                // toast.
                case 1009:
                    dismissDialog();
                    refreshList.onRefreshComplete();
                    AppManager.getInstance().setForeground(true);
                    cancelRefreshTimeout();
                    EPListBean epListBean = (EPListBean) msg;
                    if (epListBean.isResult()) {
                        DeviceManager2.getInstance().syncDevices(getActivity(),
                                epListBean.getEpList());
                        refreshDeviceList();

                        polling = false;
                        onResume();
                    } else {
                        ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
                    }
                    break;
                case 1011:// delete
                    // Delete reply. The local row is removed only for types 0x0009 (deletePlug)
                    // and 0xFF11 (deleteTrackPlug), based on targetBean. deviceList is then reread
                    // with listAllDevices; if it is empty, edit mode ends and the menu button is
                    // shown, before refreshDeviceList rebuilds the list.
                    super.dismissDialog();
                    if (msg.isResult()) {
                        DeviceInfoBean device = getTargetBean();
                        if (device != null) {
                            DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
                            switch (device.getDeviceType()) {
                                case 0x0009:
                                    dao.deletePlug(device);
                                    break;
                                case 0xFF11:
                                    dao.deleteTrackPlug(device);
                                    break;
                            }
                            dao.closeDatabase();

                            dao = DeviceInfoDao.getInstance(getActivity());
                            deviceList = dao.listAllDevices();
                            dao.closeDatabase();
                            if ((deviceList.isEmpty()) || (deviceList == null)) {
                                editMode = false;
                                editButton.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.GONE);
                                menuButton.setVisibility(View.VISIBLE);
                            }
                        }
                        refreshDeviceList();
                        // Both outcomes reach the user as toasts through handler, 1011 for success
                        // and 10089 for failure.
                        handler.sendEmptyMessage(1011);
                    } else {
                        handler.sendEmptyMessage(10089);
                    }
                    break;
                case 1012:// rename
                    // Rename reply. With no renameBean it returns without a toast. The new name is
                    // written to the database only for types 0x0009 (savePlug) and 0xFF11
                    // (saveTrackPlugBean).
                    super.dismissDialog();
                    if (msg.isResult()) {
                        DeviceInfoBean device = getRenameBean();
                        if (device == null) {
                            return;
                        }
                        device.setName(getRenameName());
                        DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
                        if (device.getDeviceType() == 0x0009) {
                            dao.savePlug(device);
                        } else if (device.getDeviceType() == 0xFF11) {
                            dao.saveTrackPlugBean(device);
                        }
                        dao.closeDatabase();
                        refreshDeviceList();
                        handler.sendEmptyMessage(1012);
                    } else {
                        handler.sendEmptyMessage(10066);
                    }
                    break;
                case 1016:
                    super.dismissDialog();
                    msg.isResult();
                    break;
                // A successful login calls onResume. If a cycle is already running this changes
                // nothing, because startPolling checks polling.
                case 1017: {
                    LoginBean bean = (LoginBean) msg;
                    if (bean.isResult()) {
                        onResume();
                    }
                    break;
                }
                // Smart-plug state report. Cache 129 or switchgear "error" puts the device in the
                // queue. Otherwise the report is matched to a deviceList row by IEEE address and
                // endpoint.
                case 1121: {
                    dismissDialog();
                    z_SmartPlugStateBean bean = (z_SmartPlugStateBean) msg;
                    if ((bean.getCache() == 129)
                            || (bean.getSwitchgear().equals("error"))) {
                        // no state available yet: queue the device for a later request
                        if (pendingDevices == null) {
                            pendingDevices = new ArrayList<>();
                        }
                        DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
                        // The queued bean comes from findLightDevice by IEEE address and endpoint,
                        // and that device's refresh flag is set to 1.
                        pendingDevices.add(dao.findLightDevice(bean.getIeee(), bean.getEp()));
                        dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
                        // While no cycle runs, the head of the queue is sent at once with flag 0.
                        // During a cycle it waits for the end-of-list step in the 1199 or 10074
                        // path.
                        if (!polling && pendingDevices != null && pendingDevices.size() != 0) {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            pendingDevices.remove(0);
                        }
                    } else {
                        DeviceInfoBean matchBean = null;
                        int type;
                        z_SmartPlugBean plugBean;
                        for (DeviceInfoBean b : deviceList) {
                            if (b.getIeee().equals(bean.getIeee())
                                    && b.getEp() == bean.getEp()) {
                                matchBean = b;
                                break;
                            }
                        }
                        // Reports for devices missing from deviceList change nothing here apart
                        // from the queue flush below.
                        if (matchBean != null) {
                            if (bean.isResult()) {
                                type = matchBean.getDeviceType();
                                // Type 9 gets a fresh z_SmartPlugBean, with the switch state from
                                // the report and power and total from queryPower2 and
                                // querySumPower2. Type 0x51 keeps its existing parameter and
                                // updates only its switch state. Other types are not written.
                                switch (type) {
                                    case 9:
                                        DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
                                        plugBean = new z_SmartPlugBean();
                                        plugBean.setIeee(bean.getIeee());
                                        plugBean.setEp(bean.getEp());
                                        plugBean.setSwitchgear(bean.getSwitchgear());
                                        plugBean.setPower(dao.queryPower2(bean.getIeee(), bean.getEp()));
                                        plugBean.setSumPower(dao.querySumPower2(bean.getIeee(), bean.getEp()));
                                        matchBean.setDeviceParameter(plugBean);
                                        dao.closeDatabase();
                                        dao = DeviceInfoDao.getInstance(getActivity());
                                        dao.savePlug(matchBean);
                                        dao.closeDatabase();
                                        dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
                                        break;
                                    case 0x51:// three-phase plug
                                        DeviceInfoDao dao51 = DeviceInfoDao.getInstance(getActivity());
                                        z_ThreePhaseSmartPlugBean plugBean51 = (z_ThreePhaseSmartPlugBean) matchBean.getDeviceParameter();
                                        plugBean51.setSwitchgear(bean.getSwitchgear());
                                        matchBean.setDeviceParameter(plugBean51);
                                        dao51.saveThreePhaseBean(matchBean);
                                        dao51.closeDatabase();
                                        dao51.setRefresh(bean.getIeee(), bean.getEp(), 1);
                                        break;
                                }
                            } else {
                                // A failed result drops the row from deviceList and posts 20001,
                                // which handler has no case for.
                                deviceList.remove(matchBean);
                                handler.sendEmptyMessage(20001);
                            }
                            refreshList.onRefreshComplete();
                            refreshDeviceList();
                        }
                        // Whether or not a row matched, one queued device is sent when no cycle is
                        // running.
                        if (!polling && pendingDevices != null && pendingDevices.size() != 0) {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            pendingDevices.remove(0);
                        }
                    }
                    break;
                }
                // Switch report. 255 ends handling after closing the dialog, with no update. 1
                // becomes "on" and any other value, for example 0 or 2, becomes "off", which
                // DeviceManager2 stores before the reload.
                case 1122:
                    BaseReturnBean returnBean2 = (BaseReturnBean) msg;
                    dismissDialog();
                    if (returnBean2.getSwitchgear() == 255) {
                        return;
                    }
                    z_UpdateSwitchgearBean switchgearBean3 = new z_UpdateSwitchgearBean();
                    switchgearBean3.setIeee(returnBean2.getIeee());
                    switchgearBean3.setEp(returnBean2.getEp());
                    switchgearBean3.setResult(true);
                    if (returnBean2.getSwitchgear() == 0x1) {
                        switchgearBean3.setSwitchgear("on");
                    } else {
                        switchgearBean3.setSwitchgear("off");
                    }
                    DeviceManager2.getInstance().updateSwitchgear(switchgearBean3, getActivity());
                    refreshDeviceList();
                    break;
                // Power report. DeviceManager2 stores it, the refresh flag for that IEEE address
                // and endpoint is set to 1, and the list reloads. 1133 and 50008 do the same.
                case 1123:
                    z_UpdateSmartPlugPowerBean smartPlugPowerBean = (z_UpdateSmartPlugPowerBean) msg;
                    DeviceManager2.getInstance().updateSmartPlugPower(smartPlugPowerBean, getActivity());
                    DeviceInfoDao.getInstance(getContext()).setRefresh(
                            smartPlugPowerBean.getIeee(), smartPlugPowerBean.getEp(), 1);
                    refreshDeviceList();
                    break;
                case 1130:
                    super.dismissDialog();
                    break;
                // Track-plug counterpart of 1121 with the same queueing rule. Power comes from
                // queryPower and querySumPower, every matched row is written as a z_TrackPlugBean
                // whatever its type, and a failed result posts nothing.
                case 1131: {
                    dismissDialog();
                    z_TrackPlugStateBean bean = (z_TrackPlugStateBean) msg;
                    if ((bean.getCache() == 129)
                            || (bean.getSwitchgear().equals("error"))) {
                        // no state available yet: queue the device for a later request
                        if (pendingDevices == null) {
                            pendingDevices = new ArrayList<>();
                        }
                        DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
                        dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
                        pendingDevices.add(dao.findLightDevice(bean.getIeee(), bean.getEp()));
                        if (!polling && pendingDevices != null && pendingDevices.size() != 0) {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            pendingDevices.remove(0);
                        }
                    } else {
                        DeviceInfoBean matchBean = null;
                        z_TrackPlugBean plugBean;
                        for (DeviceInfoBean b : deviceList) {
                            if (b.getIeee().equals(bean.getIeee())
                                    && b.getEp() == bean.getEp()) {
                                matchBean = b;
                                break;
                            }
                        }
                        if (matchBean != null) {
                            if (bean.isResult()) {
                                DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
                                plugBean = new z_TrackPlugBean();
                                plugBean.setIeee(bean.getIeee());
                                plugBean.setEp(bean.getEp());
                                plugBean.setSwitchgear(bean.getSwitchgear());
                                plugBean.setPower(dao.queryPower(bean.getIeee(), bean.getEp()));
                                plugBean.setSumPower(dao.querySumPower(bean.getIeee(), bean.getEp()));
                                matchBean.setDeviceParameter(plugBean);
                                dao.closeDatabase();
                                dao = DeviceInfoDao.getInstance(getActivity());
                                dao.saveTrackPlugBean(matchBean);
                                dao.closeDatabase();
                                dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
                            } else {
                                deviceList.remove(matchBean);
                            }
                            refreshList.onRefreshComplete();
                            refreshDeviceList();
                        }
                        if (!polling && pendingDevices != null && pendingDevices.size() != 0) {
                            deviceManager.setPendingDevice(pendingDevices.get(0), 0);
                            pendingDevices.remove(0);
                        }
                    }
                    break;
                }
                // Same 255, on and off mapping as 1122, for track-plug reports.
                case 1132:
                    BaseReturnBean returnBeanReport = (BaseReturnBean) msg;
                    dismissDialog();
                    if (returnBeanReport.getSwitchgear() == 255) {
                        return;
                    }
                    z_UpdateSwitchgearBean switchgearBeanReport = new z_UpdateSwitchgearBean();
                    switchgearBeanReport.setIeee(returnBeanReport.getIeee());
                    switchgearBeanReport.setEp(returnBeanReport.getEp());
                    switchgearBeanReport.setResult(true);
                    if (returnBeanReport.getSwitchgear() == 0x1) {
                        switchgearBeanReport.setSwitchgear("on");
                    } else {
                        switchgearBeanReport.setSwitchgear("off");
                    }
                    DeviceManager2.getInstance().updateSwitchgear(switchgearBeanReport, getActivity());
                    refreshDeviceList();
                    break;
                case 1133:
                    z_UpdateSmartPlugPowerBean trackPlugPowerBean = (z_UpdateSmartPlugPowerBean) msg;
                    DeviceManager2.getInstance().updateSmartPlugPower(trackPlugPowerBean, getActivity());
                    DeviceInfoDao.getInstance(getContext()).setRefresh(
                            trackPlugPowerBean.getIeee(), trackPlugPowerBean.getEp(), 1);
                    refreshDeviceList();
                    break;
                case 1140:
                    super.dismissDialog();
                    break;
                // Three-phase power is stored through updateThreePhasePower, and the rest works as
                // in 1123.
                case 1141:
                    z_UpdateThreePhasePowerBean powerBean = (z_UpdateThreePhasePowerBean) msg;
                    DeviceManager2.getInstance().updateThreePhasePower(powerBean, getActivity());
                    DeviceInfoDao.getInstance(getContext()).setRefresh(
                            powerBean.getIeee(), powerBean.getEp(), 1);
                    refreshDeviceList();
                    break;
                // The switch bean arrives ready-made here, so it is stored without the 255, on and
                // off mapping of 1122.
                case 50005:
                    dismissDialog();
                    z_UpdateSwitchgearBean switchgearBean = (z_UpdateSwitchgearBean) msg;
                    DeviceManager2.getInstance().updateSwitchgear(switchgearBean, getActivity());
                    DeviceInfoDao.getInstance(getContext()).setRefresh(
                            switchgearBean.getIeee(), switchgearBean.getEp(), 1);
                    refreshDeviceList();
                    break;
                // Like 1009, but the result is not checked. The refresh timeout is cancelled, so
                // the 35 s timer does not post 40016.
                case 50006:
                    dismissDialog();
                    refreshList.onRefreshComplete();
                    AppManager.getInstance().setForeground(true);
                    cancelRefreshTimeout();
                    EPListBean epListBean3 = (EPListBean) msg;
                    DeviceManager2.getInstance().syncDevices(getActivity(), epListBean3.getEpList());
                    refreshDeviceList();
                    polling = false;
                    onResume();
                    break;
                case 50008:
                    z_UpdateSmartPlugPowerBean plugPowerBean = (z_UpdateSmartPlugPowerBean) msg;
                    DeviceManager2.getInstance().updateSmartPlugPower(plugPowerBean, getActivity());
                    DeviceInfoDao.getInstance(getContext()).setRefresh(
                            plugPowerBean.getIeee(), plugPowerBean.getEp(), 1);
                    refreshDeviceList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called on each pull. It starts the command sender, then replaces any armed timeout so only
     * the newest pull counts. If 35000 ms pass without a 1009 or 50006 reply, the task posts 40016
     * (toast and spinner stop), cancels its own timer and clears DeviceManager2.
     */
    public void startRefreshTimeout() {
        deviceManager.startCommandSender();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(40016);
                cancelRefreshTimeout();
                DeviceManager2.getInstance().clear();
            }
        };
        timer.schedule(task, 35000);
    }

    /**
     * Timer.cancel also discards the pending task, so task is not cancelled separately. The task
     * stays referenced until the next startRefreshTimeout replaces it.
     */
    public void cancelRefreshTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Has the same effect as the cancel button's branch in onClick, for callers outside the click
     * handler.
     */
    public void resetEditMode() {
        editButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        editMode = false;
        refreshDeviceList();
    }

    /**
     * Time of the last paced send in the 1199 path. It starts at 0, so the first paced send never
     * waits.
     */
    private long lastSendTime = 0L;

}
