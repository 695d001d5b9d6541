/*
 * Receives MiPush callbacks for the XiaoMi channel and funnels each into notifyReceived as an
 * Intent. The Intent carries the platform, a type, the callback's name under "method" and the
 * MiPush message under "msg". Pass-through messages, command results and register results are
 * tagged PASS_BY; notification arrivals and clicks are SYS_NOTIFYCATION. notifyReceived forwards
 * the Intent to the watcher copied from PushDog.staticWatcher at construction. If there is none,
 * it restores the cached account and reinstalls push before a retry.
 */
package com.velravik.push.receiver;

import client.PushClient;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;
import com.velravik.push.listener.IWatcher;
import com.velravik.push.listener.PushWatcher;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.cloud.utils.LogUtil;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XmPushReceiver extends PushMessageReceiver implements IWatcher {

    private String mRegId;
    private String mAlias;
    private String mTopic;
    final PushClient client = new PushClient();
    /**
     * This is null when the receiver is created before PushDog.register, and afterwards it is
     * filled only by a successful reinstall.
     */
    protected PushWatcher mWatcher;

    public XmPushReceiver(){
        attachWatcher(PushDog.staticWatcher);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.d("dog","onReceivePassThroughMessage");
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.XiaoMi);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("msg",message);
        intent.putExtra("method","onReceivePassThroughMessage");
        notifyReceived(context,intent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.XiaoMi);
        intent.putExtra("push_type",PushType.SYS_NOTIFYCATION);
        intent.putExtra("msg",message);
        intent.putExtra("method","onNotificationMessageClicked");
        notifyReceived(context,intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.XiaoMi);
        intent.putExtra("push_type",PushType.SYS_NOTIFYCATION);
        intent.putExtra("msg",message);
        intent.putExtra("method","onNotificationMessageArrived");
        notifyReceived(context,intent);
    }

    /**
     * All five callbacks call this, so the fallback below applies to each of them.
     */
    public void notifyReceived(Context context,Intent intent){
        if (mWatcher !=null){
            //通透消息传递给外部自定义使用
            mWatcher.onReceive(context,intent);
        }else{
            //在接收器初始化时无监听者\调用安装再次完成接收
            User user = UserCache.getCache().getLastestLoginUser();
            // With no cached user, the message is dropped and never retried.
            if(user!=null){
                AccountService.saveAccount(user.getToken(),user.getAccountName(),user.getPassword(),user.getUserToken(),true,user.getIs_perfect());
                // Unlike the timed retries in the Huawei receiver, delivery here waits for the
                // install callback. On failure nothing is delivered.
                PushUtils.installPush(context, "", true, new PushUtils.InstallCallback() {
                    @Override
                    public void onInstallSuccess() {
                        // If the reread watcher is non-null it stays attached, so later callbacks
                        // on this instance skip the fallback.
                        attachWatcher(PushDog.staticWatcher);
                        Log.d("dog","from XmPushReceiver onInstallSuccess");
                        if (mWatcher != null){
                            mWatcher.onReceive(context,intent);
                        }
                    }

                    @Override
                    public void onInstallFailure() {

                    }
                });
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.d("dog","onCommandResult");
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.XiaoMi);
        intent.putExtra("push_type",PushType.PASS_BY);
        // Command results carry a MiPushCommandMessage rather than a MiPushMessage, under the same
        // msg key.
        intent.putExtra("msg",message);
        intent.putExtra("method","onCommandResult");
        notifyReceived(context,intent);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.d("dog","onReceiveRegisterResult");
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.XiaoMi);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("msg",message);
        intent.putExtra("method","onReceiveRegisterResult");
        notifyReceived(context,intent);
    }

    @Override
    public void attachWatcher(PushWatcher watcher) {
        mWatcher = watcher;
    }
}
