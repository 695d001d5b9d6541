/*
 * Gives callers FirmUpgradeDao's per-device firmware lookups, either as plain blocking calls or
 * wrapped in an RxJava Observable.
 */
package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FirmwaveHelper {

    /**
     * Nothing is queried until subscription; each subscriber then runs the query on the io
     * scheduler and receives the DAO's list, null included, as one item before completion.
     */
    public static Observable<List<DevFirmwaveInfo>> getDevFirmwaveInfoRx(final Context context, final String account, final String devId) {
        return Observable.create(new Observable.OnSubscribe<List<DevFirmwaveInfo>>() {
            @Override
            public void call(Subscriber<? super List<DevFirmwaveInfo>> subscriber) {
                List<DevFirmwaveInfo> devFirmInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, devId);
                subscriber.onNext(devFirmInfos);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the calling thread for the query.
     */
    public static List<DevFirmwaveInfo> getDevFirmwaveInfo(Context context, String account, String devId) {
        List<DevFirmwaveInfo> devFirmInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, devId);
        return devFirmInfos;
    }

    /**
     * Returns only the entry for the given fwType.
     */
    public static DevFirmwaveInfo getDevFirmwaveInfoByType(Context context, String account, String devId, int fwType) {
        DevFirmwaveInfo devFirmInfo = FirmUpgradeDao.queryDevFirmwaveInfoByType(context, account, devId, fwType);
        return devFirmInfo;
    }
}
