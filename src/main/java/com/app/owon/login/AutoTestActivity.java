/*
 * Runs a step-by-step test of a Wi-Fi gateway. It finds and joins the gateway's access point,
 * waits for the login reply and opens a join window. It then sends sub-device configuration,
 * switches a found device on and off, closes joining and removes the device. The current step is a
 * number held in mStep: posting that number to mHandler runs the matching stepN method on the main
 * thread, and SDK replies in getMessage check mStep, set the next step and post it. One Timer from
 * showTimerMsg posts timeout code 40016 unless it is closed or replaced, and a separate 500 ms
 * Timer polls the gateway's signal level once connected. With the auto box checked the chain runs
 * through to step9 and starts again; unchecked, the on/off buttons drive the device by hand.
 */
package com.app.owon.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.WifiDeviceAdapter;
import com.app.owon.base.BaseActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.util.ConnectionListener;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.WifiAdmin;

/**
 * Implements ConnectionListener so that WifiAdmin reports each connect attempt through
 * connect(boolean, int), tagged with the attempt number from index.
 */
public class AutoTestActivity extends BaseActivity implements OnClickListener , ConnectionListener {
     ScanResult mScanResult;
    WifiDeviceAdapter wifiListAdapter;

    /**
     * Replaced together by initWifiData; wifiDeviceBeanList is overwritten by every scan and read
     * by the SSID picker, whose item positions must match its order.
     */
    WifiAdmin mWifiAdmin;
    Vector<WifiDeviceBean> wifiDeviceBeanList;
    List<ScanResult> resultList;

    /**
     * SSID labels that showWifiDialog builds in list order, so a tapped position indexes
     * wifiDeviceBeanList directly.
     */
    String[] mWifiArr;
    // WIFI刷新时使用
    private int mFreshTime;
    /**
     * True from connectWifi until the first of the connected broadcast or the connect callback
     * takes the result; each of them clears it, so only one reports the outcome.
     */
    private boolean isConnect = false;
    // error dialog
    private MessageDialog dialog;
    // 状态显示
    private TextView mStatusTV;

    private TextView mSegX3TV;
    // 网关信息
    private List<DeviceInfoBean> mDeviceInfoBeans;
    /**
     * The first endpoint of device type 9 from a list reply; steps 5 to 8 and 11 act on it, and
     * start() uses its presence to choose between a teardown and a plain reset.
     */
    private DeviceInfoBean mDeviceInfoBean;

    private PrefsStore mSharePreferenceUtil;

    private Button mStartBtn;
    private CheckBox mAutoCB;
    private Button mOnBtn;
    private Button mOffBtn;

    /**
     * Step timeout in milliseconds: 10000 ms is 10 s, and step2 uses six times it, 60 s.
     */
    int DEFAULTTIME = 10000;
    /**
     * SSID of the gateway access point, set in step1 or by the picker; step3 shows it, and the
     * signal poll uses it to pick the right entry when a scan returns several.
     */
    private String mWIFIAPName;

    // 计时器
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * initView must run before initData, because initData writes to the views and buttons that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_test_layout);

        FontUtil.applyFont((ViewGroup)getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");

        mSharePreferenceUtil = new PrefsStore(this, "owon_info");

        // The SDK helper is only created when the base class has not already set it.
        if (mowonsdkutil == null) {
            mowonsdkutil = new DeviceManager3(this);
        }

        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers and the receiver and drops queued messages, so no timeout, signal
        // poll or step runs after the activity is gone.
        closeTimer();
        cancleWifiSignalTimer();
        unregisterReceiverWifi();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 重新初始换WIFI
     */
    public void initWifiData() {
        // Both fields get fresh instances whatever they held, so after this call the WifiAdmin and
        // the list are always new.
        if (mWifiAdmin != null || wifiDeviceBeanList != null) {
            mWifiAdmin = null;
            wifiDeviceBeanList = null;
        }
        mWifiAdmin = new WifiAdmin(this);
        wifiDeviceBeanList = new Vector<>();
    }

    private void initData() {
        // Back to NONE, so the next start() begins a new run; reached on cancel, from step9, and
        // when stopping before a device was found.
        mStep = NONE;
        mFreshTime = 0;
        initWifiData();

        mStatusTV.setText("");
        mSegX3TV.setText("");
        mWifiSignalTV.setText("");

        mDeviceInfoBeans = null;
        mDeviceInfoBean = null;
        mStartBtn.setText(getResources().getString(
                R.string.auto_config_btn_start));
        mStartBtn.setEnabled(true);

        mOnBtn.setEnabled(false);
        mOffBtn.setEnabled(false);

        mAutoCB.setEnabled(true);

        // The manual on/off row is shown only when auto mode is off.
        if (mAutoCB.isChecked()) {
            controlShow(false);
        } else {
            controlShow(true);
        }

        // Closing the step timer here keeps an armed timeout from firing after the reset.
        closeTimer();
    }

    /**
     * Looks up the views and wires the checkbox, start button and manual on/off buttons.
     */
    private void initView() {
        mStatusTV = (TextView) findViewById(R.id.auto_test_status_msg);
        mSegX3TV = (TextView) findViewById(R.id.auto_test_segx3);
        mWifiSignalTV = (TextView) findViewById(R.id.auto_test_wifi);

        mAutoCB = (CheckBox) findViewById(R.id.auto_test_auto);

        mAutoCB.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The click has already toggled the box, so setChecked keeps the same state; the
                // effect is to show the manual row only when unchecked.
                if (mAutoCB.isChecked()) {
                    mAutoCB.setChecked(true);
                    controlShow(false);
                } else {
                    mAutoCB.setChecked(false);
                    controlShow(true);
                }
            }
        });

        mStartBtn = (Button) findViewById(R.id.auto_test_start);
        mStartBtn.setOnClickListener(this);

        mOnBtn = (Button) findViewById(R.id.auto_test_on);
        mOnBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The on/off buttons are enabled only once a device is found, and step5 and step6
                // still check for it.
                step5();
            }
        });

        mOffBtn = (Button) findViewById(R.id.auto_test_off);
        mOffBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                step6();
            }
        });

        // The manual row starts hidden; initData then shows it if auto mode is off.
        controlShow(false);
    }

    /**
     * Shows the manual control row for true and removes it from the layout for false.
     */
    private void controlShow(boolean flag) {
        LinearLayout mControlLayout = (LinearLayout) findViewById(R.id.auto_test_control);

        if (flag) {
            mControlLayout.setVisibility(View.VISIBLE);
        } else {
            mControlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives SDK replies by numeric code. A null bean with a code in 40001 to 40999 goes
     * straight to doError, except 40006, which is dropped. For the other codes the reply kind and
     * the current mStep decide the next step, which is posted through handlerMsg rather than run
     * here.
     */
    @Override
    public void getMessage(int msgFlag, BaseBean basebean) {
        super.getMessage(msgFlag, basebean);
        if (basebean == null && msgFlag >= 40001 && msgFlag <= 40999) {

            if (40006 != msgFlag) {
                doError(msgFlag);
            }

            return;
        }

        switch (msgFlag) {
            // Login reply. Success advances only from ConnOK, so a reply in any other step changes
            // nothing. A failure described as "login failed" (any case) posts 40014, which doError
            // has no case for, so it only closes the step timer; any other failure posts 40999.
            case 1017:
                LoginBean loginBean = (LoginBean) basebean;
                if (loginBean.isResult()) {
                    if (mStep == ConnOK) {
                        mStep = PermitJoin;
                        handlerMsg(mStep);
                    }
                } else {
                    if (loginBean.getDescription().equalsIgnoreCase(
                            "login failed")) {
                        handlerMsg(40014);
                    } else {
                        handlerMsg(40999);
                    }
                }
                break;

            // Endpoint list reply, under two codes. A missing or empty list closes the timer and
            // returns. Otherwise the first entry of type 9 is kept; in auto mode it starts CtrlOn,
            // and the manual buttons are enabled either way. The inner break ends the loop only.
            // If nothing matches, no field changes and the running timeout stays armed.
            case 1009:
            case 50006:
                mDeviceInfoBeans = ((EPListBean) basebean).getEpList();
                if (mDeviceInfoBeans == null || mDeviceInfoBeans.isEmpty()) {
                    closeTimer();
                    return;
                } else {
                    for (int i = 0; i < mDeviceInfoBeans.size(); i++) {
                        DeviceInfoBean infoBean = mDeviceInfoBeans.get(i);
                        if (infoBean != null
                                && infoBean.getDeviceType() == 9) {
                            mDeviceInfoBean = infoBean;
                            if (mAutoCB.isChecked()) {
                                mStep = CtrlOn;
                                handlerMsg(mStep);
                            }
                            mOnBtn.setEnabled(true);
                            mOffBtn.setEnabled(true);
                            break;
                        }
                    }
                }
                break;

            // Switch reply. Success while mStep is CtrlOn counts as the ON result, and in any
            // other step as the OFF result. In auto mode ON leads to CtrlOff and OFF to DisJoin,
            // giving the order on, off, close joining.
            case 1122:
                if (basebean.isResult()) {
                    if (mStep == CtrlOn) {
                        setStatusMsg("Control ON OK...");
                        if (mAutoCB.isChecked()) {
                            mStep = CtrlOff;
                            handlerMsg(mStep);
                        }
                    } else {
                        setStatusMsg("Control OFF OK...");
                        if (mAutoCB.isChecked()) {
                            mStep = DisJoin;
                            handlerMsg(mStep);
                        }
                    }
                } else {
                    handlerMsg(40999);
                }
                break;

            // Reply to setSystemFlag; the step that sent it picks the next. PermitJoin from step3
            // goes to ConfSubDevice, StopPermitJoin from step10 goes to DelDeviceGW, and any other
            // step, such as DisJoin from step7, goes to DelDevice.
            case 1010:
                if (basebean.isResult()) {
                    if (mStep == PermitJoin) {
                        mStep = ConfSubDevice;
                    } else if (mStep == StopPermitJoin) {
                        mStep = DelDeviceGW;
                    } else {
                        mStep = DelDevice;
                    }
                    handlerMsg(mStep);
                } else {
                    handlerMsg(40999);
                }
                break;

            // Removal reply. step8 and step11 both call removeDevice, so both paths end at
            // DisposeNewDevice.
            case 1011:
                if (basebean.isResult()) {
                    mStep = DisposeNewDevice;
                    handlerMsg(mStep);
                } else {
                    handlerMsg(40999);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.auto_test_start) {
            start();
        }
    }

    /**
     * Step numbers double as handler message codes, so they must stay apart from the reply codes
     * 10001 and 10045 and from the error range 40001 to 40999 that mHandler checks.
     */
    public static final int NONE = 0;

    /**
     * 连接WIFI网关APP
     */
    public static final int ConnectGW = 1;

    /**
     * 连接WIFI网关APP完全成功
     */
    public static final int ConnOK = 2;
    /**
     * 允许连接开关
     */
    public static final int PermitJoin = 3;

    /**
     * 配置子设备
     */
    public static final int ConfSubDevice = 4;

    /**
     * 打开设备
     */
    public static final int CtrlOn = 5;

    /**
     * 关闭设备
     */
    public static final int CtrlOff = 6;

    /**
     * 关闭允许加入
     */
    public static final int DisJoin = 7;

    /**
     * 删除设备
     */
    public static final int DelDevice = 8;

    /**
     * 处理新添加到设备
     */
    private static final int DisposeNewDevice = 9;

    /**
     * 关闭允许新设备加入
     */
    private static final int StopPermitJoin = 10;

    /**
     * 强制删除网关上设备
     */
    private static final int DelDeviceGW = 11;

    /**
     * 扫描WIFI信号
     */
    private static final int ScanWifi = 12;

    // 操作步骤
    private volatile int mStep;

    /**
     * Stop path after joining is closed: it removes the found device, or skips straight to
     * DisposeNewDevice when none was found.
     */
    public void step11() {
        cancleWifiSignalTimer();

        mStep = DelDeviceGW;
        showTimerMsg("Stop delete device...", DEFAULTTIME);

        if (mDeviceInfoBean != null) {
            // 删除设备
            mowonsdkutil.removeDevice(mDeviceInfoBean);
        } else {
            mStep = DisposeNewDevice;
            handlerMsg(mStep);
        }
    }

    /**
     * Stop path entered from start(): it ends the signal poll and closes the join window with a
     * duration of 0. Its 1010 reply in StopPermitJoin leads to DelDeviceGW.
     */
    public void step10() {
        cancleWifiSignalTimer();

        mStep = StopPermitJoin;
        showTimerMsg("Stop permit Join...", DEFAULTTIME);

        // 停止允许入网
        mowonsdkutil.setSystemFlag(true, 0);
    }

    /**
     * Last step of every path. showTimerMsg arms a timeout, but initData right after closes it and
     * sets mStep to NONE, so in auto mode start() sees NONE and begins a new run.
     */
    public void step9() {
        DeviceSdk.DeviceConfig.handleNewDevice();
        mStep = DisposeNewDevice;
        showTimerMsg("Handle new device...", DEFAULTTIME);

        // 清空数据
        initData();

        if (mAutoCB.isChecked()) {
            start();
        }
    }

    /**
     * Auto-path removal after joining is closed; the 1011 reply leads to step9.
     */
    public void step8() {
        if (mDeviceInfoBean == null) {
            handlerMsg(40999);
            return;
        }

        mStep = DelDevice;
        showTimerMsg("Delete device...", DEFAULTTIME);
        mowonsdkutil.removeDevice(mDeviceInfoBean);
    }

    /**
     * Closes joining in the auto path. Unlike step10 it requires a found device, and its 1010
     * reply in DisJoin falls to DelDevice.
     */
    public void step7() {
        if (mDeviceInfoBean == null) {
            handlerMsg(40999);
            return;
        }

        mStep = DisJoin;
        showTimerMsg("Close permit Join...", DEFAULTTIME);
        // 停止允许入网
        mowonsdkutil.setSystemFlag(true, 0);
    }

    /**
     * No timeout is armed here and the earlier one is not closed. The 1122 reply reads mStep to
     * tell ON from OFF, so mStep must be set before the call.
     */
    public void step6() {
        if (mDeviceInfoBean == null) {
            handlerMsg(40999);
            return;
        }

        mStep = CtrlOff;
        setStatusMsg("Control OFF now...");
        // 关闭设备
        mowonsdkutil.setSwitchState(mDeviceInfoBean, false);
    }

    /**
     * Same pattern as step6: mStep is set to CtrlOn before the switch call so that the 1122 reply
     * is read as the ON result.
     */
    public void step5() {
        if (mDeviceInfoBean == null) {
            handlerMsg(40999);
            return;
        }

        mStep = CtrlOn;
        setStatusMsg("Control ON now...");
        // 打开设备
        mowonsdkutil.setSwitchState(mDeviceInfoBean, true);
    }

    /**
     * Arms a five-minute timeout (5 * 60 * 1000 = 300000 ms). A worker then waits 5 s and calls
     * startCommandSender up to 10 times at 5 s intervals, the last at about 50 s. The loop exits
     * early once a reply moves mStep on.
     */
    public void step4() {
        mStep = ConfSubDevice;
        showTimerMsg("Scan control device...", 5 * 60 * 1000);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < 10; i++) {
                    // mStep is changed by replies on the main thread. Once mStep leaves
                    // ConfSubDevice, sending stops.
                    if (mStep != ConfSubDevice) { // 连接成功
                        break;
                    }
                    // 开始配置设备
                    mowonsdkutil.startCommandSender();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * The 60 s timeout matches the 60 passed to setSystemFlag.
     */
    public void step3() {
        // Reached from a successful login reply in ConnOK; the 1010 reply moves on to
        // ConfSubDevice.
        mStep = PermitJoin;
        mSegX3TV.setText(mWIFIAPName);
        showTimerMsg("Permit Join...", 60 * 1000);
        mowonsdkutil.setSystemFlag(true, 60);
    }

    /**
     * Stops the 500 ms signal poll; safe to call repeatedly because the field is nulled.
     */
    public void cancleWifiSignalTimer() {
        if (mWIFISignalTimer != null) {
            mWIFISignalTimer.cancel();
            mWIFISignalTimer = null;
        }
    }

    /**
     * Runs once the gateway access point is joined, from either the connected broadcast or result
     * 10045. It unregisters the receiver so later network changes are ignored and arms a 60 s
     * timeout. It restarts the signal poll, then calls connectDefaultAp; the 1017 handler advances
     * only from ConnOK, the step set here.
     */
    public void step2() {
        unregisterReceiverWifi();
        mStep = ConnOK;
        mStartBtn.setEnabled(true);
        showTimerMsg(getString(R.string.auto_config_msg4), DEFAULTTIME * 6);
        mSharePreferenceUtil.setLoginWifi("");
        cancleWifiSignalTimer();

        // The Timer thread only posts ScanWifi; the scan and the view update run in mHandler on
        // the main thread.
        mWIFISignalTimer = new Timer();
        mWIFISignalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handlerMsg(ScanWifi);
            }
        }, 0, 500);

        mowonsdkutil.connectDefaultAp(this);
    }

    /**
     * Runs on a new thread because enabling Wi-Fi waits 2 s and the scan blocks. It connects only
     * when the scan returns exactly one entry; zero or several entries post 40008, which opens the
     * SSID picker. No step timeout is armed here.
     */
    public void step1() {
        setStatusMsg(getString(R.string.auto_config_msg3));
        mStep = ConnectGW;

        new Thread(new Runnable() {

            @Override
            public void run() {
                // wifi没有打开，进行打开
                WifiManager mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!mWifiManager.isWifiEnabled()) {
                    mWifiManager.setWifiEnabled(true);
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                boolean connect = false;

                // 扫描wifi列表
                initWifiData();

                wifiDeviceBeanList = mWifiAdmin.scanWifi(true);

                WifiDeviceBean owonBean = null;
                if (wifiDeviceBeanList != null
                        && 0 != wifiDeviceBeanList.size()) {
                    // 如果个数为一个 直接进行连接
                    if (wifiDeviceBeanList.size() == 1) {
                        owonBean = wifiDeviceBeanList.get(0);
                        mWIFIAPName = owonBean.getSsid();
                        connect = true;
                    }
                }

                if (connect) {
                    connectWifi(owonBean);
                } else {
                    handlerMsg(40008);
                }
            }
        }).start();
    }


    // 用于刷新WIFI状态的timer

    private Timer mWIFISignalTimer;
    // 网关WIFI信号
    private TextView mWifiSignalTV;

    /**
     * Keeps a repeated 40008 from stacking a second picker while one is open; every picker button
     * clears it.
     */
    private boolean mShowWifiDialogFlag = false;

    /**
     * 启动自动测试
     */
    public void start() {
        // Works as a toggle. From NONE it starts a run: it deletes all stored devices and locks
        // the checkbox and the button until step2 re-enables the button. In any other step it
        // stops: it tears down through StopPermitJoin when a device was found, and otherwise just
        // resets.
        if (mStep == NONE) {
            mStep = ConnectGW;
            mStartBtn.setText(getResources().getString(R.string.text_stop));
            DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(getApplicationContext());
            deviceInfoDao.openDatabase();
            deviceInfoDao.deleteAllDevices();
            deviceInfoDao.closeDatabase();

            mAutoCB.setEnabled(false);
            mStartBtn.setEnabled(false);

            // Posted rather than called, so step1 runs after this click handler returns.
            handlerMsg(mStep);
        } else {
            if (mDeviceInfoBean != null) {
                mStartBtn.setEnabled(false);
                mStep = StopPermitJoin;
                handlerMsg(mStep);
            } else {
                initData();
                mStartBtn.setText(getResources().getString(
                        R.string.auto_config_btn_start));
            }
        }
    }

    /**
     * 显现重试对话框
     *
     * @param message
     * @param retry
     */
    private void showRetryDialog(int[] message, final int retry) {
        // Shows one to three string ids; an array of any other length leaves the body unset. Retry
        // re-posts the current mStep so that step runs again from its start, unless retry is 0.
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        if (message.length == 1) {
            dialog.showCommonMessage(getContext(), getString(message[0]));
        } else if (message.length == 2) {
            dialog.showCommonMessage(getContext(), getString(message[0]),
                    getString(message[1]));
        } else if (message.length == 3) {
            dialog.showCommonMessage(getContext(), getString(message[0]),
                    getString(message[1]), getString(message[2]));
        }
        dialog.setDefineText(R.string.text_retry);

        dialog.setDefineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry != 0) {
                    handlerMsg(mStep);
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 关闭对话框
     */
    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 40001 reruns the current step with no dialog, and 40008 opens the SSID picker once. 40009
     * resets mStep to ConnectGW, so its Retry reruns step1. 40016, the step timeout, and 40999
     * offer a retry of the current step. Any other code shows nothing.
     */
    @Override
    public void doError(int errCode) {
        int message[] = null;
        switch (errCode) {
            case 40001:
                handlerMsg(mStep);
                break;

            case 40008:
                if (!mShowWifiDialogFlag) {
                    mShowWifiDialogFlag = true;
                    showWifiDialog();
                }
                break;

            case 40009:
                message = new int[]{R.string.auto_config_err2,
                        R.string.auto_config_err2_msg1,
                        R.string.auto_config_err2_msg2};
                mStep = ConnectGW;

                break;

            case 40016: // 超时
                message = new int[]{R.string.auto_config_err6,
                        R.string.auto_config_err6_msg1};

                break;

            case 40999: // 其它错误
                message = new int[]{R.string.auto_config_err_other};
                break;

            default:
                break;
        }
        if (message != null) {
            showRetryDialog(message, 1);
        }
    }

    /**
     * 消息发送UI界面
     *
     * @param msgFlag
     */
    public void handlerMsg(int msgFlag) {
        // Every step and error goes through mHandler, so worker and Timer threads can trigger
        // steps that touch views on the main thread.
        mHandler.sendEmptyMessage(msgFlag);
    }

    /**
     * 显示消息
     */
    public void toastMsg(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * 显示消息
     */
    public void toastMsg(int nId) {
        ToastUtils.showToast(getContext(), nId);
    }

    public void setStatusMsg(int nId) {
        mStatusTV.setText(getString(nId));
    }

    public void setStatusMsg(String msg) {
        mStatusTV.setText(msg);
    }

    /**
     * Created on the main thread with the default constructor, so it runs there. Error codes close
     * the step timer after doError, step codes call their stepN, and 10045 and 10001 carry the
     * connect result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= 40001 && msg.what <= 40999) {
                doError(msg.what);
                closeTimer();
                return;
            }
            switch (msg.what) {
                case ConnectGW:
                    step1();
                    break;

                case ConnOK:
                    step2();
                    break;

                case PermitJoin:
                    step3();
                    break;

                case ConfSubDevice:
                    step4();
                    break;

                case CtrlOn:
                    step5();
                    break;

                case CtrlOff:
                    step6();
                    break;

                case DisJoin:
                    step7();
                    break;

                case DelDevice:
                    step8();
                    break;

                case DisposeNewDevice:
                    step9();
                    break;

                case StopPermitJoin:
                    step10();
                    break;

                case DelDeviceGW:
                    step11();
                    break;

                // Connect success is used only during ConnectGW, so it does nothing if the
                // broadcast already moved on to ConnOK; step2 is called directly, not posted.
                case 10045:
                    if (mStep == ConnectGW) {
                        mStep = ConnOK;
                        step2();
                    }
                    break;

                // On a failed connect the receiver is removed, and 40999 is posted only while
                // still in ConnectGW.
                case 10001:
                    unregisterReceiverWifi();
                    if (mStep == ConnectGW) {
                        handlerMsg(40999);
                    }
                    break;

                // 扫描连接到WIFI信号
                case ScanWifi:
                    // Polled every 500 ms from step2. With one scan result that entry is used
                    // whatever its SSID; with several, the first whose SSID equals mWIFIAPName is
                    // used. If none is found, nothing is shown.
                    initWifiData();

                    WifiDeviceBean owonBean = null;
                    wifiDeviceBeanList = mWifiAdmin.scanWifi(true);
                    if (wifiDeviceBeanList != null
                            && 0 != wifiDeviceBeanList.size()) {
                        if (wifiDeviceBeanList.size() == 1) {
                            owonBean = wifiDeviceBeanList.get(0);
                        } else {
                            for (int i = 0; i < wifiDeviceBeanList.size(); i++) {
                                if (wifiDeviceBeanList.get(i).getSsid().equals(mWIFIAPName)) {
                                    owonBean = wifiDeviceBeanList.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    // 未扫描到网关WIFI
                    if (owonBean == null) {
                        break;
                    }

                    int level = owonBean.getLevel();
                    mWifiSignalTV.setText(level + "dp");

                    // Levels below -60 count as too weak: -65 shows the toast and -55 does not.
                    // The toast asks the tester to check for blocking or distance and otherwise
                    // judge the unit NG. It repeats on each poll while the level stays low.
                    if (level < -60) {
                        toastMsg("信号强度太低了,"
                                + "请检查是否有遮挡或者太远，如果没有，一切正常，判定为NG");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Attempt counter raised by each connect; a result carrying an older value is dropped in
     * connect(boolean, int).
     */
    private int index = 0;
    /**
     * Lists the SSIDs of the current scan. Refresh rescans and reopens the list, and cancel resets
     * the run. Picking an SSID arms a 60 s timeout and connects to that network.
     */
    public void showWifiDialog() {
        int SIZE = wifiDeviceBeanList.size();
        mWifiArr = new String[SIZE];
        for (int i = 0; i < SIZE; i++) {
            WifiDeviceBean wifiDevice = wifiDeviceBeanList.get(i);
            mWifiArr[i] = wifiDevice.getSsid();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.auto_login_X3list);

        builder.setPositiveButton(R.string.auto_login_refresh,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mShowWifiDialogFlag = false;
                        refreshWifi(true);
                        showWifiDialog();
                    }
                });

        builder.setNegativeButton(R.string.text_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mShowWifiDialogFlag = false;
                        initData();
                        mStartBtn.setEnabled(true);
                        mStartBtn.setText(getResources().getString(
                                R.string.auto_config_btn_start));
                    }
                });

        builder.setItems(mWifiArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mShowWifiDialogFlag = false;
                // Returns without connecting if the list has been dropped.
                if (wifiDeviceBeanList == null
                        || wifiDeviceBeanList.size() < which) {
                    return;
                }

                showTimerMsg(
                        getString(R.string.auto_config_msg12),
                        60 * 1000);

                // 选择SSID
                mWIFIAPName = wifiDeviceBeanList.get(which).getSsid();
                connectWifi(wifiDeviceBeanList.get(which));
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Only one step timeout exists at a time: the previous one is closed, then a one-shot Timer
     * posts 40016 after the given milliseconds, which shows the timeout retry dialog.
     */
    public void showTimerMsg(String message, int time) {
        setStatusMsg(message);
        closeTimer();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(40016);
            }
        };
        mTimer.schedule(mTask, time);
    }

    /**
     * Cancelling the Timer also discards its task; mTask is cancelled too so it cannot fire if
     * scheduled elsewhere.
     */
    public void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    // 连接事件
    private void connect(WifiDeviceBean wifiDevice) {
        // The cipher comes from the scan capabilities text. If removing [ESS] or [WPS][ESS] leaves
        // it empty, the network is open. If it contains [WEP][ESS] it is WEP, and anything else is
        // treated as WPA. For example "[ESS]" connects with no password, and
        // "[WPA2-PSK-CCMP][ESS]" uses WPA.
        index++;
        mWifiAdmin.setConnectionListener(this);
        if ("".equals(wifiDevice.getCapabilities().replace("[ESS]",""))||"".equals(wifiDevice.getCapabilities().replace("[WPS][ESS]","")))
            mWifiAdmin.connect(wifiDevice.getSsid(),wifiDevice.getPassword(),WifiAdmin.WifiCipher.WIFICIPHER_NOPASS,index);
        else{
            if(wifiDevice.getCapabilities().indexOf("[WEP][ESS]")>= 0){
                mWifiAdmin.connect(wifiDevice.getSsid(),wifiDevice.getPassword(),WifiAdmin.WifiCipher.WIFICIPHER_WEP,index);
            }else{
                mWifiAdmin.connect(wifiDevice.getSsid(),wifiDevice.getPassword(),WifiAdmin.WifiCipher.WIFICIPHER_WPA,index);
            }
        }
    }

    /**
     * 注册连接wifi广播
     */
    private void registerReceiverWifi() {
        // Listens for network state changes so a join can be detected even if the connect callback
        // is not taken.
        final IntentFilter intentFilter = new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netConnReceiver, intentFilter);
    }

    /**
     * 解除注册连接wifi广播
     */
    private void unregisterReceiverWifi() {
        // Clears the shared connecting flag first. unregisterReceiver throws when the receiver is
        // not registered, which happens on the repeated calls from step2, onDestroy and the
        // failure path, so the exception is caught.
        try {
            WifiAdmin.connecting = false;
            unregisterReceiver(netConnReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored unless it belongs to the latest attempt and no result has been taken yet. Success
     * posts 10045 and failure posts 10001; it only posts, so the step runs on the handler.
     */
    @Override
    public void connect(boolean isSuccess, int cIndex) {
        if (cIndex == index && isConnect) {
            isConnect = false;
            if (isSuccess) {
                mHandler.sendEmptyMessage(10045);
            } else {
                mHandler.sendEmptyMessage(10001);
            }
        }
    }

    /**
     * 连接WIFI
     */
    public void connectWifi(WifiDeviceBean wifiBean) {
        // 注册广播事件
        registerReceiverWifi();
        // The receiver is registered and isConnect set before the attempt starts, so an early
        // broadcast or callback is not lost.
        isConnect = true;
        connect(wifiBean);
    }

    /**
     * 刷新WIFI列表
     *
     * @param refresh 是否重新进行扫描
     */
    public void refreshWifi(boolean refresh) {
        // On every third refresh, as mFreshTime counts 1, 2, 3, the WifiAdmin and list are
        // replaced before scanning. The new list replaces wifiDeviceBeanList, which the reopened
        // picker reads.
        mWifiArr = null;
        mFreshTime++;
        if (mFreshTime >= 3) {
            mFreshTime = 0;
            initWifiData();
        }
        mWifiAdmin.scanWifi(false);
        wifiDeviceBeanList = mWifiAdmin.getWifiList(refresh);
    }

    /**
     * 监听WIFI连接状态
     */
    private BroadcastReceiver netConnReceiver = new BroadcastReceiver() {
        // Counts a CONNECTED state as success only while an attempt is pending (isConnect and
        // WifiAdmin.connecting) and an SSID is reported; the SSID itself is not compared. Clearing
        // both flags makes the connect callback for the same attempt do nothing.
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    State state = networkInfo.getState();
                    WifiManager wifiManager = (WifiManager) mContext
                            .getApplicationContext().getSystemService(
                                    Context.WIFI_SERVICE);
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    boolean isConnected = state == State.CONNECTED ? true
                            : false;// 判断网络是否已经连接
                    if (isConnected && isConnect
                            && WifiAdmin.connecting
                            && null != connectionInfo.getSSID()) {
                        WifiAdmin.connecting = false;
                        isConnect = false;
                        // Advances only from ConnectGW, so a broadcast in a later step clears the
                        // flags without changing the step.
                        if (mStep == ConnectGW) { // 网关连接成功
                            Log.e("broadcast", "success!!!!");
                            mStep = ConnOK;
                            handlerMsg(mStep);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void getMessage(ResponseBean basebean) {
    }

}
