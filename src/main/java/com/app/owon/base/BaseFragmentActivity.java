/*
 * Serves as an abstract sliding-menu activity base that tracks itself in AppManager, applies a
 * custom font to its window, and listens for app broadcasts and connectivity changes. A receiver
 * registered in onCreate and removed in onDestroy routes "com.owon.message" responses to doError
 * for codes 40001–40999, or otherwise to the subclass's getMessage(ResponseBean). It also shows a
 * reconnect dialog when the network type conflicts with remote or local mode. The BeanCallback
 * getMessage finishes the activity for 40021 and stores the timezone area, DST flag and hour
 * offset for commands 50010 and 1025. The showMyDialog variants share mDialogUtil.
 */
package com.app.owon.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.app.mysmarthome.R;
import com.app.owon.util.FontUtil;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.LoadingDialog;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.util.BeanCallback;
import owon.sdk.util.PrefsStore;

public abstract class BaseFragmentActivity extends SlidingFragmentActivity implements BeanCallback {
    /**
     * Created in onCreate; getMessage returns early while it is null, so timezone data cannot be
     * stored before then.
     */
    private PrefsStore mSharePreferenceUtil;
    private static final String TAG = "BaseFragmentActivity";
    public LoadingDialog mDialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so a destroyed activity is not left in
        // AppManager.
        AppManager.getInstance().addActivity(this);
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        FontUtil.applyFont(root, this, "fonts/Kelson Sans Regular.ttf");

        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");

        // Registered here and unregistered in onDestroy; the two calls must stay paired across the
        // same lifecycle span.
        registerBroadcast();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.owon.message");
        intentFilter.addAction("com.owon.socket");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13 (API 33), a context-registered receiver must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED stops other apps from sending to it, while system
        // broadcasts such as connectivity changes still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(MsgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(MsgReceiver, intentFilter);
        }

    }

    /**
     * Receives each "com.owon.message" response whose sequence falls outside 40001–40999.
     */
    public abstract void getMessage(ResponseBean data);

    private BroadcastReceiver MsgReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The response travels as a Serializable extra named "message"; a broadcast without it
            // is ignored.
            if ("com.owon.message".equals(action)) {
                ResponseBean data = (ResponseBean) intent.getSerializableExtra("message");
                if (data == null) return;
                int sequence = data.getSequence();
                // Sequence values from 40001 to 40999 are error codes: for example, 40003 goes to
                // doError, while 1025 reaches getMessage(ResponseBean).
                if (sequence >= 40001 && sequence <= 40999) {
                    doError(sequence);
                } else {
                    getMessage(data);
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Loss of connectivity is only logged; a dialog appears only when a network is
                // available and its type conflicts with the current mode.
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Log.d(TAG, "CONNECTIVITY_ACTION:yes:" + name);
                    // In remote mode, a switch to mobile data turns remote mode off before
                    // prompting. In local mode, a switch to Wi-Fi prompts without changing the
                    // mode. Each prompt closes any dialog already showing first.
                    if (DeviceSdk.DeviceConfig.isRemote()) {
                        if (name.equalsIgnoreCase("MOBILE")) {
                            DeviceSdk.DeviceConfig.setRemote(false);
                            Log.d(TAG, "but name mobile");
                            disMissMyDialog();
                            showMyDialog(R.string.msg_reconnect);
                        }
                    } else {
                        if (name.equalsIgnoreCase("WIFI")) {
                            Log.d(TAG, "but name WIFI");
                            disMissMyDialog();
                            showMyDialog(R.string.msg_reconnect);
                        }

                    }
                } else {
                    Log.d(TAG, "CONNECTIVITY_ACTION:no:");
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it Android reports a leaked receiver when
        // the activity is destroyed.
        unregisterReceiver(MsgReceiver);
        System.out.println("注销BaseFragmentActivity...");
        AppManager.getInstance().removeActivity(this);

        super.onDestroy();
    }

    public static void close() {
        AppManager.getInstance().exitApp();
    }

    /**
     * 处理40001~40999范围内的错误码
     *
     * @param state 错误码
     */
    public void doError(int state){
        switch (state) {
            case 40001:
                getString(R.string.error_loc);
                break;
            case 40002:
                getString(R.string.error_remote);
                break;
            case 40003:
                getString(R.string.error_para);
                break;
            case 40004:
                getString(R.string.error_send);
                break;
            case 40005:
                getString(R.string.error_connect);
                break;
            case 40006:
                getString(R.string.error_find);
                break;
            case 40018:
                getString(R.string.permisson_deny);
                break;
            case 40019:
                getString(R.string.auto_config_err7);
                break;
            default:
                    break;
        }

        if(!isRunningForeground()){
            Log.e(TAG, "---> 2222222222222222222222222" );
            return;
        }
    }

    /**
     * Looks for this app's process in the running-process list and returns true when its
     * importance equals IMPORTANCE_BACKGROUND. It returns false for any other importance, or when
     * the process is not listed.
     */
    public boolean isRunningForeground()
    {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        //枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos)
        {
            if (appProcessInfo.processName.equals(this.getPackageName()))
            {
                //判断是否在前台
                if(appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                {    //后台
                    Log.i("后台", appProcessInfo.processName);
                    return true;
                }else{
                    //前台
                    Log.i("前台", appProcessInfo.processName);
                    return false;
                }
            }
        }
        return false;
    }

    // 获取当前最上层Activity的类名
    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    // 获取当前的应用程序包名
    public String getPackageName(Context context) {
        return context.getPackageName();
    }



    /**
     * 显示加载弹窗
     */
    public void showMyDialog() {
        // Each show variant first dismisses the current dialog and then overwrites mDialogUtil, so
        // at most one dialog is tracked at a time.
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), R.string.loading);
        mDialogUtil.show();
    }

    /**
     * 显示加载弹窗
     *
     * @param msg 提示文字资源
     */
    public void showMyDialog(int msg) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), msg);
        mDialogUtil.show();
    }
    public void showMyDialog(String msg) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), msg);
        mDialogUtil.show();
    }

    /**
     * 显示加载弹窗
     *
     * @param msg 提示文字资源
     */
    public void showMyDialog(int msg, int delayTime) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), msg, delayTime);
        mDialogUtil.show();
    }

    /**
     * 显示加载弹窗
     *
     * @param msg 提示文字
     */
    public void showMyDialog(String msg, int delayTime) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), msg, delayTime);
        mDialogUtil.show();
    }

    /**
     * 显示加载弹窗
     */
    public void showMyDialog5s() {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext());
        mDialogUtil.show();
    }
    /**
     * 隐藏我的弹窗
     *
     */
    public void disMissMyDialog() {
        if (mDialogUtil != null && mDialogUtil.isShowing()) {
            mDialogUtil.dismissLoading();
        }
    }

    /**
     * 返回当前Activity作为上下文
     */
    protected Context getContext() {
        return this;
    }
    @Override
    public void getMessage(int command, BaseBean baseBean) {
        // A null bean with a code from 40001 to 40999 is an error: 40021 finishes the activity
        // immediately, and any other code goes to doError.
        if (baseBean == null && command >= 40001 && command <= 40999) {
            if (command == 40021){
                finish();
                return;
            }
            doError(command);
        }
        // Commands 50010 and 1025 are handled as timezone responses; a null bean or a missing
        // PrefsStore ends processing.
        if(command==50010 || command==1025){
            z_GetTimezoneFormSegX3Bean timezoneBean = (z_GetTimezoneFormSegX3Bean) baseBean;
            if (timezoneBean == null) return;
            if(mSharePreferenceUtil==null)return;
            Log.e("memeda","memeda timezone "+timezoneBean.getArea());
            if(timezoneBean.isResult()){

                String mArea= timezoneBean.getArea();
                TimeZone mTimeZone = TimeZone.getTimeZone(mArea);
                // Shows whether the area observes DST at this moment by the device clock; it is
                // compared below with the DST flag the bean reports.
                boolean result = mTimeZone.inDaylightTime(new Date());

                // Computed before the empty-area check, but nothing is stored when the area is
                // empty.
                float  timeZone=subTimezone(mArea);
                if(mArea.equals(""))return;

                // When the device's DST state differs from the reported one, one hour is
                // subtracted, so an offset of 2.0 becomes 1.0; the stored DST flag is the device's
                // value.
                if(result!=timezoneBean.isDst()){
                    timeZone--;
                }

                mSharePreferenceUtil.setDst(result);
                mSharePreferenceUtil.setArea(mArea);
                mSharePreferenceUtil.setTimezone(timeZone);
            }
        }

    }
    // 返回时区当前相对UTC的偏移（小时）
    private float subTimezone(String TimezoneId){
        TimeZone mTimeZone = TimeZone.getTimeZone(TimezoneId);
        // getOffset at the current time includes any DST shift in effect now.
        int rawOffset = mTimeZone.getOffset(Calendar.getInstance().getTimeInMillis());
        // Hours and minutes come from the magnitude, and the sign is reapplied afterwards. For
        // -5h30m, -19800000 ms gives hour 5 and minute 330 % 60 = 30, so the result is -5.0 - 0.5
        // = -5.5. For +5h45m the result is 5.0 + 0.75 = 5.75.
        int hour =Math.abs(rawOffset)/(3600*1000);
        int minute = Math.abs(rawOffset)/(60*1000)%60;
        float timeZone;
        if(rawOffset<0){
            timeZone=(Float.valueOf("-"+String.valueOf(hour)+".0")-(float)(minute/60.0));
        }else{
            timeZone=(Float.valueOf(String.valueOf(hour)+".0")+(float)(minute/60.0));
        }
        return timeZone;
    }


    private final static int HOURS_1=3600*1000;
}
