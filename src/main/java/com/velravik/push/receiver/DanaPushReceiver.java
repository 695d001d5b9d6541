/*
 * Broadcast receiver for the Velravik channel that tags each incoming Intent and passes it on.
 * When it has no watcher, it restores the last logged-in account, reinstalls push and delivers the
 * message once the install succeeds.
 */
package com.velravik.push.receiver;

import android.content.BroadcastReceiver;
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

/**
 * Receives Velravik broadcasts and forwards them to the watcher captured at construction, or to the
 * one read again after a reinstall.
 */
public class DanaPushReceiver extends BroadcastReceiver implements IWatcher{
    protected PushWatcher mWatcher;
    public DanaPushReceiver(){
        // This gets null if the receiver is created before PushDog.register or after unregister.
        attachWatcher(PushDog.staticWatcher);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(intent == null){
            return;
        }
        // Any push_type set by the sender is overwritten. push_platform is filled in only when it
        // is missing, so a broadcast that names another platform keeps that platform.
        intent.putExtra("push_type",PushType.PASS_BY);
        if(intent.getSerializableExtra("push_platform")==null){
            intent.putExtra("push_platform",PushPlatform.Velravik);
        }
        LogUtil.d("dog",intent.getSerializableExtra("push_platform")+" onReceive");
        if(mWatcher!=null){
            //通透消息传递给外部自定义使用
            mWatcher.onReceive(context,intent);
        }else{
            //在接收器初始化时无监听者\调用安装再次完成接收
            User user = UserCache.getCache().getLastestLoginUser();
            // Without a cached user the broadcast is dropped.
            if(user!=null){
                AccountService.saveAccount(user.getToken(),user.getAccountName(),user.getPassword(),user.getUserToken(),true,user.getIs_perfect());
                PushUtils.installPush(context, "", true, new PushUtils.InstallCallback() {
                    @Override
                    public void onInstallSuccess() {
                        // The relay is reread here. If it is still null the broadcast is dropped,
                        // just as it is when the install fails.
                        attachWatcher(PushDog.staticWatcher);
                        Log.d("dog","from danaPushReceiver onInstallSuccess");
                        // A non-null watcher stays attached, so later broadcasts to this same
                        // instance skip the reinstall.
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
    public void attachWatcher(PushWatcher watcher) {
        mWatcher = watcher;
    }
}
