/*
 * Receives HMS push callbacks for the Huawei channel and hands each one as a tagged Intent to the
 * watcher copied from PushDog.staticWatcher at construction. The token, event and push-state
 * callbacks follow one pattern. Each builds an Intent carrying the platform, a type, the method
 * name and the callback's data, then forwards it. If there is no watcher and a logged-in user is
 * cached, it restores that account, reinstalls push and tries delivery again later. onToken and
 * onPushState retry from a timer after six seconds, while onEvent retries from the install
 * callback.
 */
package com.velravik.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;
import com.velravik.push.listener.IWatcher;
import com.velravik.push.listener.PushWatcher;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 接收华为推送服务返回的消息
 */
public class HwPushReceiver extends PushReceiver implements IWatcher {
    /**
     * Set at construction and replaced whenever a retry rereads PushDog.staticWatcher.
     */
    protected PushWatcher mWatcher;
    public HwPushReceiver(){
        attachWatcher(PushDog.staticWatcher);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        final Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("bundle",extras);
        intent.putExtra("token",token);
        intent.putExtra("method","onToken");

        if(mWatcher!=null){
            //通透消息传递给外部自定义使用
            mWatcher.onReceive(context,intent);
        }else{
            //在接收器初始化时无监听者\调用安装再次完成接收
            final User user = UserCache.getCache().getLastestLoginUser();
            if(user!=null){
                AccountService.saveAccount(user.getToken(),user.getAccountName(),user.getPassword(),user.getUserToken(),true,user.getIs_perfect());
                // This is called without a callback, so nothing signals when the install ends; the
                // timer below waits a fixed 6000 ms instead.
                PushUtils.installPush(context, "", false);
                // A new Timer is made on each call. run executes on the Timer's own thread, so on
                // this path the watcher is called off the main thread. If the relay is still null
                // after the delay, the token is dropped.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        attachWatcher(PushDog.staticWatcher);
                        if(mWatcher!= null){
                            mWatcher.onReceive(context,intent);
                        }
                    }
                },6000);
            }

        }

    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        final Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        // Events are tagged as system notifications, unlike the other callbacks in this receiver.
        intent.putExtra("push_type",PushType.SYS_NOTIFYCATION);
        intent.putExtra("bundle",extras);
        intent.putExtra("event",event);
        intent.putExtra("method","onEvent");
        if(mWatcher!=null){
            //通透消息传递给外部自定义使用
            mWatcher.onReceive(context,intent);
        }else{
            //在接收器初始化时无监听者\调用安装再次完成接收
            User user = UserCache.getCache().getLastestLoginUser();
            if(user!=null){
                AccountService.saveAccount(user.getToken(),user.getAccountName(),user.getPassword(),user.getUserToken(),true,user.getIs_perfect());
                // On install failure nothing is delivered and the event is lost.
                PushUtils.installPush(context, "", true, new PushUtils.InstallCallback() {
                    @Override
                    public void onInstallSuccess() {
                        attachWatcher(PushDog.staticWatcher);
                        if (mWatcher!=null){
                            mWatcher.onReceive(context,intent);
                        }
                    }

                    @Override
                    public void onInstallFailure() {

                    }
                });
            }
        }

        // The superclass handler runs on every path, after forwarding or after starting the retry.
        super.onEvent(context, event, extras);
    }


    @Override
    public void onPushState(Context context, boolean state) {
        final Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("pushState",state);
        intent.putExtra("method","onPushState");

        if(mWatcher!=null){
            //通透消息传递给外部自定义使用
            mWatcher.onReceive(context,intent);
        }else{
            User user = UserCache.getCache().getLastestLoginUser();
            //在接收器初始化时无监听者\调用安装再次完成接收
            if(user!=null){
                AccountService.saveAccount(user.getToken(),user.getAccountName(),user.getPassword(),user.getUserToken(),true,user.getIs_perfect());
                // Same timed retry as onToken, carrying the pushState flag instead of a token.
                PushUtils.installPush(context, "", false);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        attachWatcher(PushDog.staticWatcher);
                        if(mWatcher!= null){
                            mWatcher.onReceive(context,intent);
                        }
                    }
                },6000);
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle extras) {
        return false;
    }




    @Override
    public void attachWatcher(PushWatcher watcher) {
        mWatcher = watcher;
    }
}
