/*
 * Runs the smart-add flow, which broadcasts Wi-Fi credentials through the Airlink SDK and hands a
 * check code to the UI by local broadcast. startSmartAdd caches the Wi-Fi info, prepares Airlink
 * and runs an RxJava chain. After 500 ms the chain asks AirlinkService for serial Wi-Fi info and a
 * check code, starts Airlink with that info, waits 6000 ms and broadcasts the code. The volatile
 * mIsAirLinkStarted flag makes repeated starts and stops return early. stopSmartAdd cancels the
 * chain, stops Airlink and announces the stop.
 */
package com.velravik.video.addDevice.model;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.addDevice.util.WifiCache;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SmarAddModelImpl implements ISmartAddModel {

    /**
     * volatile so a change made on one thread is seen on others. It is set before the chain is
     * built and cleared first in stopSmartAdd, so a second stop, such as one from the error
     * handler, returns early.
     */
    private volatile boolean mIsAirLinkStarted = false;

    /**
     * Kept so stopSmartAdd can cancel the chain while it is still running.
     */
    private Subscription mGetSerialWifiInfoSubscription = null;



    @Override
    public void startSmartAdd(final WifiInfoEntity entity) {
        // The Wi-Fi info is cached even when a session is already running, so a repeated call
        // updates the cache but starts nothing new.
        WifiCache.getInstance().saveWifiInfo(entity);
        if (isAirLinkStarted()) {
            return;
        }
        setIsAirLinkStarted(true);

        // Airlink is prepared only once; the interval is 2 for the prepare call and is then set to
        // 21 until broadcasting begins.
        if (!Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().setInterval(2);
            Airlink.getInstance().prepare();
        }

        Airlink.getInstance().setInterval(21);

        // delay runs on RxJava's computation scheduler, so the BSSID lookup and the service
        // request start off the main thread.
        mGetSerialWifiInfoSubscription = Observable.just(null)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Object, Observable<GetSerialWifiInfoResult>>() {
                    @Override
                    public Observable<GetSerialWifiInfoResult> call(Object o) {
                        Log.e("getSerial", "time0 = " + System.currentTimeMillis());
                        WifiManager wifiManager = (WifiManager) Velravik.get().getBuilder()
                                .getContext()
                                .getSystemService(Context.WIFI_SERVICE);

                        wifiManager.getScanResults();

                        // Without current Wi-Fi info this step emits null; the next step's call on
                        // that null result then throws, which ends in the error handler and
                        // stopSmartAdd.
                        String bssid = null;
                        if (NetStateDetailUtil.getCurrentWifiInfo() != null) {
                            bssid = NetStateDetailUtil.getCurrentWifiInfo().getBssid();
                            int[] bssids = SmarAddModelImpl.this.convertBssidToIntArray(bssid);
                            return AirlinkService.getService().getSerialWifiInfo(1, UserCache.getCache().getUser().getAccountName(), PhoneUtil.getCurrentLangue(),
                                    entity.getSsid(), entity.getPassword(), bssids);
                        }
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<GetSerialWifiInfoResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(GetSerialWifiInfoResult result) {
                        Log.e("getSerial", "time1 = " + System.currentTimeMillis());

                        //start broadcasting the wifi info, emit the checkCode after 6000ms
                        Airlink.getInstance().setInterval(2);

                        Airlink.getInstance().start(result.getSerialWifiInfo());
                        return Observable.just(result.getCheckCode()).delay(6000, TimeUnit.MILLISECONDS);
                    }
                })
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String checkCode) {
                        // Switches the interval back to 21 six seconds after Airlink started, just
                        // before the check code goes out.
                        Airlink.getInstance().setInterval(21);
                        Log.e("getSerial", "time2s = " + System.currentTimeMillis());
                        //send checkcode to Activity for listening
                        sendStartCheckCodeBroadcast(checkCode);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object checkCode) {
                        Log.e("getSerial", "time3 = " + System.currentTimeMillis());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("getSerial", "smart add failed", throwable);
                        // Any failure in the chain, including a malformed BSSID or a failed
                        // service call, stops Airlink and sends the stop broadcast.
                        stopSmartAdd();
                    }
                });
    }

    @Override
    public void stopSmartAdd() {
        if (!isAirLinkStarted()) {
            return;
        }
        setIsAirLinkStarted(false);

        if (mGetSerialWifiInfoSubscription != null && !mGetSerialWifiInfoSubscription.isUnsubscribed()) {
            mGetSerialWifiInfoSubscription.unsubscribe();
            mGetSerialWifiInfoSubscription = null;
        }
        Airlink.getInstance().stop();
        sendStopCheckCodeBroadcast();
    }

    private void sendStopCheckCodeBroadcast() {
        Intent intent = new Intent("ACTION_STOP_QUERY_DEV_IN_WIFI");
        LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(intent);
    }

    /**
     * Parses a colon-separated BSSID into six ints, one per octet: "aa:bb:cc:dd:ee:ff" gives [170,
     * 187, 204, 221, 238, 255]. Fewer than six fields throw ArrayIndexOutOfBoundsException and
     * non-hex fields throw NumberFormatException, both reported through the chain's error handler.
     */
    private int[] convertBssidToIntArray(String bssid) {
        String[] hexList = bssid.split(":");
        int[]ret = new int[6];
        for (int i = 0; i < 6; i++) {
            ret[i] = Integer.parseInt(hexList[i], 16);
        }
        return ret;
    }

    private void sendStartCheckCodeBroadcast(String checkCode) {
        Intent intent = new Intent("ACTION_OBTAIN_CHECKCODE");
        // Receivers read the code from the "check_code" extra of ACTION_OBTAIN_CHECKCODE.
        intent.putExtra("check_code", checkCode);
        LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(intent);
    }

    public boolean isAirLinkStarted() {
        return mIsAirLinkStarted;
    }

    public void setIsAirLinkStarted(boolean mIsAirLinkStarted) {
        this.mIsAirLinkStarted = mIsAirLinkStarted;
    }
}
