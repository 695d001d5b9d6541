/*
 * Supplies a hub's sub-device list as RxJava streams. One stream combines the local DeviceCache
 * snapshot with a platform server request; the other asks the server only and sorts the result.
 */
package com.velravik.video.hub.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HubDeviceModelImpl implements IHubDeviceModel {


    @Override
    public Observable<List<Device>> obtainSubDeviceList(String deviceId) {
        // The cache is read when this method runs, not on subscribe, because Observable.just takes
        // its value eagerly. merge emits that snapshot first and then the server list, both
        // unsorted. A server error ends the stream with an error after the cached item has already
        // gone out.
        return Observable.merge(
            Observable.just(DeviceCache.getInstance().getSubDeviceList(deviceId)),
            Velravik.get().getPlatformDeviceService().getSubDeviceList(1, deviceId)
                .map(new Func1<GetSubDeviceListResult, List<Device>>() {
                    @Override
                    public List<Device> call(GetSubDeviceListResult getSubDeviceListResult) {
                        return getSubDeviceListResult.getSubDeviceList();
                    }
                })
        );
    }

    @Override
    public Observable<List<Device>> obtainSubDeviceListFromServer(String deviceId) {
        return Velravik.get().getPlatformDeviceService().getSubDeviceList(1, deviceId)
            .map(new Func1<GetSubDeviceListResult, List<Device>>() {
                @Override
                public List<Device> call(GetSubDeviceListResult getSubDeviceListResult) {
                    List<Device> subDeviceList = getSubDeviceListResult.getSubDeviceList();
                    // The list is sorted in place with DeviceComparator before it is returned, so
                    // callers receive it already ordered.
                    DeviceHelper.sortVideoDevice(subDeviceList, new DeviceHelper.DeviceComparator());
                    return subDeviceList;
                }
            });
    }
}
