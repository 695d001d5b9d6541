/*
 * Reads device upgrade status codes from FirmUpgradeDao, for one device or for a list, either
 * directly or through an RxJava Observable.
 */
package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UpgradeStatusHelper {

    /**
     * Deferred until subscription; the status is then read on the io scheduler and emitted once
     * before completion.
     */
    public static Observable<Integer> getUpgradeStatusRx(final Context context, final String devId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int status = FirmUpgradeDao.getDevUpgradeStatus(context, devId);
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static int getUpgradeStatus(Context context, String devId) {
        return FirmUpgradeDao.getDevUpgradeStatus(context, devId);
    }

    /**
     * Passes the whole list to the DAO in one call and returns its map unchanged.
     */
    public static Map<String, Integer> getDevsUpgradeStatus(Context context, List<String> devIdList) {
        return FirmUpgradeDao.getDevsUpgradeStatus(context, devIdList);
    }

}
