package com.velravik.video.setting.time.devicezone.model;

import android.content.Context;

import java.util.List;

import rx.Observable;

public class DeviceTimeZoneModelImpl implements DeviceTimeZoneModel{

    @Override
    public Observable<List<String>> getTimeZones(final Context context) {
        return null;

    }
}
