/*
 * Source of time-zone labels, delivered as one list through an RxJava Observable.
 */
package com.velravik.video.setting.time.devicezone.model;

import android.content.Context;

import java.util.List;

import rx.Observable;

public interface DeviceTimeZoneModel {

    Observable<List<String>> getTimeZones(Context context);
}
