/*
 * Turns HMS connection callbacks into Intents tagged as Huawei pass-by messages, with the
 * callback's name under "method", and hands them to the watcher copied from PushDog.staticWatcher
 * at construction.
 */
package com.velravik.push.listener;

import android.content.Context;
import android.content.Intent;

import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

public class HwOnConnectListener implements IWatcher,HuaweiApiClient.ConnectionCallbacks,HuaweiApiClient.OnConnectionFailedListener{
    /**
     * Captured once, so a later unregister that clears the static relay does not reach this copy.
     */
    protected PushWatcher mWatcher;
    private Context mContext;

    public HwOnConnectListener(Context ctx){
        mContext = ctx;
        attachWatcher(PushDog.staticWatcher);
    }

    @Override
    public void onConnected() {
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("method","onConnected");
        // With no watcher the event is dropped, and there is no reinstall fallback as in the
        // receivers.
        if(mWatcher!= null ){
            //通断消息传递给外部自定义使用
            mWatcher.onReceive(mContext,intent);
        }
    }

    /**
     * The suspension cause i is not put into the Intent, so only the method extra tells this event
     * apart.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("method","onConnectionSuspended");
        if(mWatcher!= null ){
            //通断消息传递给外部自定义使用
            mWatcher.onReceive(mContext,intent);
        }
    }

    /**
     * The ConnectionResult is not forwarded, so a watcher learns only that the connection failed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Intent intent = new Intent();
        intent.putExtra("push_platform",PushPlatform.Huawei);
        intent.putExtra("push_type",PushType.PASS_BY);
        intent.putExtra("method","onConnectionFailed");
        if(mWatcher!= null ){
            //通断消息传递给外部自定义使用
            mWatcher.onReceive(mContext,intent);
        }
    }

    @Override
    public void attachWatcher(PushWatcher watcher) {
        mWatcher = watcher;
    }
}
