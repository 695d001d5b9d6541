/*
 * Serves as an abstract base for fragments that receive SDK results through BeanCallback, turning
 * error codes into toasts or a logout and managing one loading dialog. Lifecycle callbacks attach
 * the host activity to DeviceSdk.DeviceConfig and open the "owon_info" PrefsStore. They also
 * register or unregister the subclass's deviceManager listeners as the fragment is resumed, shown,
 * hidden or loses its view. Errors flow from getMessage to handleError, which may call logout and
 * checks isRunningForeground before showing a toast. The dialog helpers share the loadingDialog
 * field, so each show replaces the previous dialog.
 */
package com.app.owon.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.app.mysmarthome.R;
import com.app.owon.login.AutoLoginActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.LoadingDialog;

import java.util.List;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.util.BeanCallback;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public abstract class BaseFragment2 extends Fragment implements BeanCallback {
    /**
     * Created in onAttach and again in onCreate; checkRunning calls it without a null check, so
     * checkRunning must not run before the fragment is attached.
     */
    private PrefsStore sharePreferenceUtil;
    public LoadingDialog loadingDialog;
    /**
     * Left null here for subclasses to assign; every use in this class is null-guarded, so
     * fragments without a device manager skip listener handling.
     */
    public DeviceManager3 deviceManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(DeviceSdk.DeviceConfig!=null)DeviceSdk.DeviceConfig.attachActivity(activity);
        sharePreferenceUtil = new PrefsStore(activity, "owon_info");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped while DeviceSdk.DeviceConfig is null.
        if(DeviceSdk.DeviceConfig!=null)DeviceSdk.DeviceConfig.attachActivity(getActivity());
        sharePreferenceUtil = new PrefsStore(getActivity(), "owon_info");
        // Keeps this fragment instance across configuration changes, so onCreate and onDestroy are
        // skipped then while onAttach and onDestroyView still run.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        // Called before super.onStart, and again from onPause, to log whether the SDK reports it
        // is running.
        checkRunning();
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("memeda", "hidden resume " + this.getClass().toString());
       // Listeners are registered on each resume and when the fragment is shown again, and
       // unregistered when it is hidden or its view is destroyed. Keep these calls paired.
       if(deviceManager!=null)deviceManager.registerListeners();
    }

    @Override
    public void onPause() {
        checkRunning();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Closes any dialog still showing so it does not outlive the fragment.
        dismissDialog();
        System.out.println("注销base...");
        super.onDestroy();
    }

    /**
     * Clears login state in both the SDK session and the stored login flag, then opens
     * AutoLoginActivity with extra "auto" set to 0 and finishes the host activity; getActivity()
     * must be non-null here.
     */
    public void logout() {
        if(DeviceSdk.DeviceConfig!=null)DeviceSdk.DeviceConfig.setLoggedIn(false);
        if(DeviceSdk.DeviceConfig!=null){
            DeviceSdk.DeviceConfig.clearSession();
        }
        if(sharePreferenceUtil!=null){
            sharePreferenceUtil.setLoginFlag(false);
        }
        Intent intent=new Intent(getActivity(), AutoLoginActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("auto",0);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The running status defaults to false when DeviceSdk.DeviceConfig is null, and the outcome is
     * only logged.
     */
    public void checkRunning() {
        Log.e("BaseFragment", "checkRun():start");
        boolean rv = false;

        if(DeviceSdk.DeviceConfig!=null){
            Log.e("BaseFragment", "checkRun():CLIENT ok");
            rv = DeviceSdk.DeviceConfig.isRunning();
        }
        Log.e("BaseFragment", "checkRun():rv :" + rv);
        sharePreferenceUtil.isLoginFlag();
        sharePreferenceUtil.getLoginUser();
        sharePreferenceUtil.getLoginPass();
        sharePreferenceUtil.getLoginMode();
        sharePreferenceUtil.getMac();
        if(rv) {

            Log.e("BaseFragment", "checkRun():setPara");
        }
    }

    /**
     * Maps an error code to a string resource: for example, 40005 yields error_connect, which is
     * toasted only while the app process is not in the background. Code 40021 logs out instead and
     * leaves the message empty. Code 40014 and any unlisted code produce no toast.
     */
    public void handleError(int state) {
        if (getActivity() == null) return;
        String errorName = "";

            switch (state) {
                case 40001:
                    errorName = getString(R.string.error_loc);
                    break;
                case 40002:
                    errorName = getString(R.string.error_remote);
                    break;
                case 40003:
                    errorName = getString(R.string.error_para);
                    break;
                case 40004:
                    errorName = getString(R.string.error_send);
                    break;
                case 40005:
                    errorName = getString(R.string.error_connect);
                    break;
                case 40006:
                    errorName = getString(R.string.error_find);
                    break;
                case 40021:
                    logout();
                    break;
                case 40018:
                    errorName = getString(R.string.permisson_deny);
                    break;
                case 40019:
                    errorName = getString(R.string.auto_config_err7);
                    break;
                case 40014:
                    break;
            }



        // Errors arriving while the app is in the background are dropped without a toast; the
        // logout for 40021 has already happened by this point.
        if (!isRunningForeground()) {
            Log.e("BaseFragment", "---> 33333333333333333333333333");
            return;
        }

        if (!errorName.equals("")) ToastUtils.showToast(getActivity(), errorName);
    }

    /**
     * Finds this app's process in the running-process list and returns true for any importance
     * other than IMPORTANCE_BACKGROUND, or false when the process is not listed.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        //枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.processName.equals(getActivity().getPackageName())) {
                return appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * 显示加载弹窗
     */
    public void showLoadingDialog() {
        // Dismissing first means at most one dialog is tracked before loadingDialog is
        // overwritten; the other show method follows the same order.
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity(), R.string.loading);
        loadingDialog.show();
    }

    /**
     * 显示加载弹窗
     *
     * @param msg 提示文字资源
     */
    public void showDialog(int msg) {
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity(), msg);
        loadingDialog.show();
    }

    /**
     * 显示加载弹窗
     */
    public void showDialog5s() {
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    /**
     * Only dismisses a showing dialog; the reference stays in loadingDialog until the next show
     * call replaces it.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void getMessage(int command, BaseBean baseBean) {
        // Skips callbacks that arrive after the fragment has detached, when getString would throw.
        if (getActivity() == null) return;
        // Only payload-less failures in the 40001–40999 range are handled here; subclasses
        // override this method for other commands.
        if (baseBean == null && command >= 40001 && command <= 40999) {
            handleError(command);
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
        // Pairs with the registration in onResume so no listeners stay registered once the view is
        // gone.
        if(deviceManager!=null)deviceManager.unregisterListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments drop their listeners and shown ones register again, so fragments
        // toggled with hide and show listen only while visible.
        if (hidden) {
            Log.e("memeda", "hidden" + this.getClass().toString() + " " + hidden);
            if(deviceManager!=null)deviceManager.unregisterListeners();


        } else if(deviceManager!=null)deviceManager.registerListeners();
    }
}
