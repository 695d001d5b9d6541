/*
 * Sets up push delivery for up to three channels and relays the messages that receivers hand it to
 * one app-supplied watcher. A Builder records which platforms are enabled and each platform's Push
 * settings, and build hands the builder and its watcher to a new PushDog. register then installs a
 * static relay watcher before starting each enabled channel. Receivers and the Huawei connection
 * listener copy PushDog.staticWatcher when they are constructed, while the relay reads
 * mUserWatcher at delivery time. unregister shuts down the Huawei and XiaoMi channels and clears
 * the relay.
 */
package com.velravik.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velravik.push.listener.HwOnConnectListener;
import com.velravik.push.listener.PushWatcher;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PushDog{

    /**
     * register sets this relay and unregister clears it back to null.
     */
    public static PushWatcher staticWatcher;
    /**
     * Static, so building another PushDog changes where every relay forwards, even one installed
     * by an earlier instance.
     */
    public static PushWatcher mUserWatcher;
    /**
     * Kept after build, so the read-only views that register reads reflect any push call made on
     * the builder later.
     */
    private Builder mBuilder;
    private HuaweiApiClient huaweiApiClient;

    /**
     * Every platform is a key from construction on, so the Boolean lookups in register and
     * unregister never return null. Velravik starts enabled and nothing here turns it off.
     */
    public static class Builder{
        private Context mCtx;
        private Map<PushPlatform,Boolean> mSupportedPushTypes;
        private Map<PushPlatform,Push> mSupportedPush;
        private PushWatcher mWatcher;
        public Builder(Context ctx){
            mCtx = ctx;
            mSupportedPushTypes = new HashMap<>();
            mSupportedPushTypes.put(PushPlatform.Velravik,true);
            mSupportedPushTypes.put(PushPlatform.FCM,false);
            mSupportedPushTypes.put(PushPlatform.Huawei,false);
            mSupportedPushTypes.put(PushPlatform.XiaoMi,false);
            mSupportedPush = new HashMap<>();
        }

        protected Context getContext(){
            return mCtx;
        }

        protected Map<PushPlatform,Boolean> getSupportedPushTypes(){
            return Collections.unmodifiableMap(mSupportedPushTypes);
        }

        protected Map<PushPlatform,Push> getSupportedPush(){
            return Collections.unmodifiableMap(mSupportedPush);
        }

        /**
         * Enables the push's platform and stores its settings, replacing any earlier Push for that
         * platform. A platform outside the four preset keys throws before anything changes.
         */
        public Builder push(Push push){
            if(!mSupportedPushTypes.containsKey(push.getPushPlatform())){
                throw new UnsupportedOperationException(" UnSupported PushPlatform ! ");
            }
            mSupportedPushTypes.put(push.getPushPlatform(),true);
            mSupportedPush.put(push.getPushPlatform(),push);
            return this;
        }

        public Builder watcher(PushWatcher watcher)
        {
            mWatcher = watcher;
            return this;
        }

        public PushDog build(){
            return new PushDog(this);
        }
    }

    private PushDog(Builder builder){
        Log.d("dog","on create");
        mBuilder = builder;
        mUserWatcher = builder.mWatcher;
    }

    public PushDog register(){
        Log.d("dog","on register");
        // This must come before the Huawei branch, because the HwOnConnectListener built there
        // copies staticWatcher in its constructor and would hold null otherwise.
        installWatcher();
        Map<PushPlatform,Boolean> types = mBuilder.getSupportedPushTypes();
        Map<PushPlatform,Push> pushes = mBuilder.getSupportedPush();
        // Only the Velravik, XiaoMi and Huawei flags lead to work here.
        if(types.get(PushPlatform.Velravik)){
            Log.d("dog","on velravik register");
            DanaPermission permission = DanaPermission.getInstance();
            DanaPush.registerTerminal(permission.getAppType(),permission.getApiType());
            // Starts the service with the Velravik singleton's context, not this builder's.
            DanaPushService.startService(Velravik.get().getBuilder().getContext());
        }
        if(types.get(PushPlatform.XiaoMi)){
            Log.d("dog","on xiaomi register");
            // This is non-null, because the XiaoMi flag turns true only through push, which also
            // stores the Push.
            Push xiaoMi = pushes.get(PushPlatform.XiaoMi);
            MiPushClient.registerPush(mBuilder.getContext(),xiaoMi.getAppId(),xiaoMi.getKey());
        }
        if(types.get(PushPlatform.Huawei))
        {
            Log.d("dog","on huawei register");
            HwOnConnectListener onConnectListener = new HwOnConnectListener(mBuilder.getContext());
            huaweiApiClient = new HuaweiApiClient.Builder(mBuilder.getContext())
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(onConnectListener)
                    .addOnConnectionFailedListener(onConnectListener)
                    .build();
            huaweiApiClient.connect();
        }

        return this;
    }
    //静态化主要是为了配合内部接收者在事先不确定注册者情况下进行预设接收
    private void installWatcher(){
        // Each register makes a new relay. Receivers built earlier keep the old one, which still
        // forwards because it reads mUserWatcher only when a message arrives.
        staticWatcher = new PushWatcher() {
            @Override
            public void onReceive(Context context, Intent data) {
                //静态接收者负责将对应push实现渠道的接收者广播消息统一进行消息接受及返回朝外部传递
                Log.d("dog","PushWatcher onReceive :"+data.getSerializableExtra("push_platform"));
                if(mUserWatcher != null){
                    mUserWatcher.onReceive(context,data);
                }
            }
        };
    }

    private void uninstallWatcher(){
        staticWatcher = null;
    }

    public PushDog unregister()
    {
        Map<PushPlatform,Boolean> types = mBuilder.getSupportedPushTypes();
        mBuilder.getSupportedPush();
        // The null check covers a call to unregister when register never built the Huawei client.
        if(types.get(PushPlatform.Huawei) && huaweiApiClient != null){
            huaweiApiClient.disconnect();
        }
        if(types.get(PushPlatform.XiaoMi)){
            MiPushClient.unregisterPush(mBuilder.getContext());
        }
        // Receivers and listeners that already hold the relay keep it; only those constructed
        // later get null.
        uninstallWatcher();
        return this;
    }

}
