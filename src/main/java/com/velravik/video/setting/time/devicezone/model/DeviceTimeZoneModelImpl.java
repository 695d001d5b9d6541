/*
 * Builds the zone list lazily: fromCallable computes nothing until subscription, then reduces
 * every platform zone ID to a standard offset and formats it as a label.
 */
package com.velravik.video.setting.time.devicezone.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import rx.Observable;

public class DeviceTimeZoneModelImpl implements DeviceTimeZoneModel{

    @Override
    public Observable<List<String>> getTimeZones(final Context context) {
        // The distinct offsets of the zones the phone knows, west to east, as the camera takes
        // them ("GMT+08:00").
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // A TreeSet drops repeated offsets, since many IDs share one, and keeps the rest
                // in ascending order.
                TreeSet<Integer> offsets = new TreeSet<>();
                for (String id : TimeZone.getAvailableIDs()) {
                    // getRawOffset ignores daylight saving, so each zone counts by its standard
                    // offset; dividing milliseconds by 60000 gives minutes.
                    offsets.add(TimeZone.getTimeZone(id).getRawOffset() / 60000);
                }
                List<String> zones = new ArrayList<>();
                for (int minutes : offsets) {
                    // The sign is written on its own and the magnitude is split into hours and
                    // minutes. For example, -210 gives "-", 3 and 30, so "GMT-03:30". Locale.US
                    // keeps the digits ASCII.
                    zones.add(String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
                }
                return zones;
            }
        });
    }
}
