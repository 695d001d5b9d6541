/*
 * Reacts to the force-logout action by showing a non-cancelable alert on the activity given at
 * construction and clearing all notifications. The dialog is built once per receiver instance and
 * re-shown on later broadcasts. Its confirm button releases the user and device caches, stops the
 * push service and closes device connections through DeviceHelper. The public static
 * mKickOutDialog lets other code reach whichever receiver's dialog was last shown.
 */
package com.velravik.video.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.notifycation.NotificationManager;

/**
 * 定义被迫下线事件的广播接收器
 */
public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {


    public final static String ACTION_FORCE_LOGOUT = "com.velravik.video.force_logout";
    /**
     * Static, so it holds the dialog most recently built or re-shown by any receiver instance.
     */
    public static AlertDialog mKickOutDialog;
    private Activity mActivity;
    private AlertDialog.Builder builder;
    private AlertDialog mOwnDialog;

    public ForceLogoutBroadcastReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_FORCE_LOGOUT.equals(intent.getAction())) {
            Log.e("FORCRLOGOUT", "receive logout broadcast");
            showKickOutDialog(context);

            // 清除所有通知栏通知
            NotificationManager.getInstance().cancelAllNotifications();
        }


    }

    /**
     * Returns the static dialog. With no activity, nothing is built or shown, and the current
     * static value is returned; that value may be null or another receiver's dialog.
     */
    public AlertDialog showKickOutDialog(Context context) {
        if(mActivity != null){
            if (builder == null) {
                //添加选择窗口界面
                builder = new AlertDialog.Builder(mActivity);
                //设置确定按钮，并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
                builder.setCancelable(false);
                // Because the dialog is non-cancelable, it closes only through this button, which
                // also tears down the session state.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserCache.getCache().release();
                        DeviceCache.getInstance().release();
                        DanaPushService.stopService(Velravik.get().getBuilder().getContext());
                        //中断蓦然键体对象
                        DeviceHelper.closeAll();
                    }
                });

                builder.setTitle("被迫下线");
                builder.setMessage("被迫下线");

                //生成最终的对话框
                mKickOutDialog = builder.create();
                mOwnDialog = mKickOutDialog;
                mKickOutDialog.show();
            } else {
                // The static field may point at another receiver's dialog, so it is reset to this
                // instance's own dialog before reuse.
                mKickOutDialog = mOwnDialog;
                if (!mKickOutDialog.isShowing()) {
                    mKickOutDialog.show();
                }
            }
        }

        return mKickOutDialog;
    }

}
