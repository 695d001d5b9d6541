/*
 * Finds devices for the add-device flow by merging three discovery sources into the shared
 * DevInfoEntityCache and periodically pushing the enriched list to an ISearchDevView. The SDK
 * local search callback, the DanaSmartLink callback and a check-code poll of the cloud each add a
 * bare entry holding only a device id when that id is not cached yet. queryDeviceInfo polls the
 * query model every 10 s with the cached entries, merges the answers back, sorts the list and
 * hands it to the view. startSearchDevice registers the callbacks, timers and a local broadcast
 * receiver, and stopSearchDevice undoes each of them and clears the cache.
 */
package com.velravik.video.addDevice.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.addDevice.entity.DeviceInfoEntity;
import com.velravik.video.addDevice.model.IQueryDevInfoModel;
import com.velravik.video.addDevice.model.QueryDevModelImpl;
import com.velravik.video.addDevice.util.DevInfoEntityCache;
import com.velravik.video.addDevice.view.ISearchDevView;
import com.velravik.video.jni.DanaSmartLink;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchDevPresenterImpl implements OnLocalSearchCallback, ISearchDevPresenter, DanaSmartLink.SearchCallbackListener {
    private static final String TAG = "SearchDevPresenterImpl";
    private ISearchDevView mView;
    /**
     * Ten-second detail poll created by queryDeviceInfo and cancelled in stopSearchDevice.
     */
    private Subscription mOnSearchDeviceInfoResultBack;
    /**
     * Two-second check-code poll. At most one runs, because queryDeviceIdInTargetWifi stops the
     * previous one first.
     */
    private Subscription mSearchInTargetWifi;
    private volatile boolean mIsSearching = false;
    /**
     * Non-null only between start and stop, and it doubles as the flag that keeps the receiver
     * from being registered twice.
     */
    private CheckCodeQueryBroadcastReceiver mCheckCodeQueryReceiver;

    private IQueryDevInfoModel mQueryModel;

    public SearchDevPresenterImpl(ISearchDevView view) {
        mView = view;
        mQueryModel = new QueryDevModelImpl();
    }

    @Override
    public void startSearchDevice() {
        setIsSearching(true);
        SdkManager deviceSdk = Velravik.get().getDeviceSdk();
        // The callback is registered before the local search starts, so results reported right
        // away reach onDeviceSearched.
        deviceSdk.cbDispatcher().searchDispatcher().register(this);
        deviceSdk.command().startSearchLocalDevice();
        DanaSmartLink.getInstance().startSearchDevices(this);
        if (mView != null) {
            mView.onStartSearchingDevice();
        }
        // Begins the detail poll at once. Its first tick may see an empty cache if nothing has
        // been found yet.
        queryDeviceInfo();

        // The receiver is registered only once, so a repeated start adds no second registration.
        // It listens through LocalBroadcastManager, so only broadcasts sent inside this app
        // process arrive.
        if (mCheckCodeQueryReceiver == null) {
            mCheckCodeQueryReceiver = new CheckCodeQueryBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
            LocalBroadcastManager.getInstance(AppManager.getInstance()).registerReceiver(mCheckCodeQueryReceiver, filter);
            Log.e("checkCode", "register checkcode qurey");
        }
    }

    @Override
    public void stopSearchDevice() {
        setIsSearching(false);
        SdkManager deviceSdk = Velravik.get().getDeviceSdk();
        deviceSdk.cbDispatcher().searchDispatcher().unregister();
        deviceSdk.command().stopSearchLocalDevice();
        DanaSmartLink.getInstance().stopSearchDevices();
        // Cancels the 10-second detail poll; the check-code poll is cancelled by the next call.
        if (mOnSearchDeviceInfoResultBack != null && !mOnSearchDeviceInfoResultBack.isUnsubscribed()) {
            mOnSearchDeviceInfoResultBack.unsubscribe();
        }
        stopQueryDeviceIdInTargetWifi();
        if (mView != null) {
            mView.onStopSearchingDevice();
        }
        // The cache is cleared after the view is told, so a later search starts from an empty
        // list.
        DevInfoEntityCache.getInstance().clear();
        if (mCheckCodeQueryReceiver != null) {
            // Setting the field to null lets the next startSearchDevice register a fresh receiver.
            LocalBroadcastManager.getInstance(AppManager.getInstance()).unregisterReceiver(mCheckCodeQueryReceiver);
            mCheckCodeQueryReceiver = null;
        }
    }

    private void setIsSearching(boolean isSearching) {
        mIsSearching = isSearching;
    }

    private boolean isIsSearching() {
        return mIsSearching;
    }

    @Override
    public void onDeviceSearched(int i, LocalDevice localDevice) {
        // Only ids not yet cached get a new entry holding just the id. An existing entry, possibly
        // already filled by the detail poll, is left untouched. onSearchCallback and the
        // check-code poll follow the same rule.
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(localDevice.getDevice_id()) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(localDevice.getDevice_id());
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }

        Log.e(TAG, "onDeviceSearched: deviceId = " + localDevice.getDevice_id());
    }

    private void queryDeviceInfo() {
        LogUtil.d(TAG, "queryDeviceInfo");
        // The first query fires immediately, then every 10 s (0, 10, 20 s ...). Each tick sends
        // whatever list the cache holds at that moment, so devices found between ticks are queried
        // on the next one.
        mOnSearchDeviceInfoResultBack = Observable.interval(0, 10000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(Long aLong) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack flatMap");
                        // A failing query becomes empty, so that tick yields nothing and the
                        // interval keeps running.
                        return mQueryModel.obtainDeviceInfos(DevInfoEntityCache.getInstance().getDeviceInfoEntityList())
                                .onErrorResumeNext(Observable.<List<DeviceInfoEntity>>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceInfoEntity>>() {
                    @Override
                    public void call(List<DeviceInfoEntity> deviceInfoEntities) {
                        // Results that arrive while the view is null are dropped and not even
                        // merged into the cache.
                        if (mView != null) {
                            LogUtil.d(TAG, "onSearchDeviceInfoResultBack");
                            // The view gets the whole sorted cache, not only the entries in this
                            // answer, so devices still lacking details are included too.
                            DevInfoEntityCache.getInstance().updateSearchDevList(deviceInfoEntities);
                            List<DeviceInfoEntity> listInCache = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
                            DevInfoEntityCache.getInstance().sortList(listInCache);
                            mView.onSearchDeviceInfoResultBack(listInCache);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack throwable");
                        // Restart polling after a failed query
                        queryDeviceInfo();
                    }
                });
    }

    @Override
    public void onSearchError() {

    }

    @Override
    public void onSearchCallback(String deviceId) {
        // DanaSmartLink results feed the same cache as the SDK search and are filled in by the
        // next detail poll.
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(deviceId);
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }

        LogUtil.d("iotDevSearch", "onSearchCallback: deviceId = " + deviceId);
    }

    /**
     * Lets other screens drive the check-code poll over local broadcasts. ACTION_OBTAIN_CHECKCODE
     * with a check_code extra starts or restarts the poll, and ACTION_STOP_QUERY_DEV_IN_WIFI stops
     * it. As an inner class, it calls the enclosing presenter's methods directly.
     */
    public class CheckCodeQueryBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION_OBTAIN_CHECKCODE = "ACTION_OBTAIN_CHECKCODE";
        public static final String ACTION_STOP_QUERY_DEV_IN_WIFI = "ACTION_STOP_QUERY_DEV_IN_WIFI";
        public static final String EXTRA_CHECK_CODE = "check_code";
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("checkCode", "receive ");
            if (intent != null) {
                String action = intent.getAction();
                Log.e("checkCode", "action =  " + action);
                if (ACTION_OBTAIN_CHECKCODE.equals(action)) {
                    // If the extra is absent, a null check code is passed on to the poll
                    // unchanged.
                    String checkCode = intent.getStringExtra(EXTRA_CHECK_CODE);
                    Log.e("checkCode", "receive check code");
                    queryDeviceIdInTargetWifi(checkCode);
                } else if (ACTION_STOP_QUERY_DEV_IN_WIFI.equals(action)) {
                    stopQueryDeviceIdInTargetWifi();
                }
            }
        }
    }

    public void stopQueryDeviceIdInTargetWifi() {
        if (mSearchInTargetWifi != null && !mSearchInTargetWifi.isUnsubscribed()) {
            mSearchInTargetWifi.unsubscribe();
        }
    }

    public void queryDeviceIdInTargetWifi(final String checkCode) {
        // Cancelling first means a new check code replaces the old poll instead of running
        // alongside it.
        stopQueryDeviceIdInTargetWifi();
        // Polls immediately and then every 2 s until it is stopped by the receiver, by
        // stopSearchDevice or by a new check code.
        mSearchInTargetWifi = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetWifiDevicesResult>>() {
                    @Override
                    public Observable<GetWifiDevicesResult> call(Long aLong) {
                        // The account name is read from the user cache on every tick. A failed
                        // request becomes empty, so polling continues.
                        return Velravik.get().getAirlinkService().getDevicesInTargetWifi(1, UserCache.getCache().getUser().getAccountName(), checkCode)
                                .onErrorResumeNext(Observable.<GetWifiDevicesResult>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiDevicesResult>() {
                    @Override
                    public void call(GetWifiDevicesResult result) {
                        // A null or empty id list adds nothing. Each new id becomes a bare cache
                        // entry that the 10-second detail poll later fills in.
                        List<String> deviceIds = result.getDeviceIdsInWifi();
                        if (deviceIds != null && deviceIds.size() > 0) {
                            for (String deviceId : deviceIds) {
                                if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
                                    DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                                    deviceInfoEntity.setDeviceId(deviceId);
                                    DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
                                }

                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
