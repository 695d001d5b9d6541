/*
 * Each call starts a new request, with nothing cached and nothing cancelled: card requests go
 * through the device SDK's command channel, cloud state through CloudHelper, cloud record lists
 * through a platform API service. Failed card requests and record lists turn into empty results,
 * so the listener gets an empty answer rather than none, while failed cloud state lookups report
 * nothing. Every request except getCloudStateByList reads the device or id set by setId, which
 * must come first.
 */
package com.velravik.video.device.model.impl;

import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.AchieveType;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.ControlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The SD card (asked of the camera) and cloud storage (asked of the platform) of one device: its
 * state and its recordings of a day, reported to the OnCallbackListener.
 */
public class CloudSDControlManager extends ControlManager {
    /**
     * 86400, in seconds because the card's record request takes seconds.
     */
    private static final long DAY_SECONDS = 24 * 60 * 60;

    public CloudSDControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Requests that use device need the cache to have held this id.
        device = DeviceCache.getInstance().getDevice(id);
    }

    /**
     * A camera that cannot be asked is reported as one without a card (size 0).
     */
    @Override
    public void getSdState() {
        // This chain adds no scheduler, so the listener runs on whatever thread the SDK's
        // observable emits on.
        Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), new GetBaseInfoRequest())
                .onErrorReturn(new Func1<Throwable, GetBaseInfoResponse>() {
                    @Override
                    public GetBaseInfoResponse call(Throwable throwable) {
                        return new GetBaseInfoResponse();
                    }
                })
                .subscribe(new Action1<GetBaseInfoResponse>() {
                    @Override
                    public void call(GetBaseInfoResponse response) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(response);
                        }
                    }
                });
    }

    /**
     * Channel 1 is the default.
     */
    @Override
    public void getSDRecordList(long stamp) {
        getSDRecordList(stamp, 1);
    }

    /**
     * The recordings on the card that start on the day beginning at stamp (epoch ms); none when
     * the camera cannot be asked.
     */
    @Override
    public void getSDRecordList(long stamp, int channel) {
        RecordListRequest request = new RecordListRequest();
        request.setCh_no(channel);
        // Milliseconds become seconds and the window spans one day: stamp 1,500,000,000,000 gives
        // start 1,500,000,000 and end 1,500,086,400.
        request.setStart_time(stamp / 1000);
        request.setEnd_time(stamp / 1000 + DAY_SECONDS);
        Velravik.get().getDeviceSdk().command().recordList(device.getCmdDeviceInfo(), request)
                .map(new Func1<RecordListResponse, ArrayList<CloudRecordInfo>>() {
                    @Override
                    public ArrayList<CloudRecordInfo> call(RecordListResponse response) {
                        ArrayList<CloudRecordInfo> records = new ArrayList<>();
                        // A null list throws inside map, and onErrorReturn below turns that into
                        // an empty result too.
                        for (RecordListResponse.RecordInfo record : response.getRec_lists()) {
                            // The card reports seconds; both values become milliseconds, and 1000L
                            // makes the length product a long.
                            records.add(new CloudRecordInfo(record.start_time * 1000, record.length * 1000L));
                        }
                        return records;
                    }
                })
                .onErrorReturn(new Func1<Throwable, ArrayList<CloudRecordInfo>>() {
                    @Override
                    public ArrayList<CloudRecordInfo> call(Throwable throwable) {
                        // A failed request looks the same as a day with no recordings.
                        return new ArrayList<>();
                    }
                })
                .subscribe(new Action1<ArrayList<CloudRecordInfo>>() {
                    @Override
                    public void call(ArrayList<CloudRecordInfo> records) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onRecordListCallback(records);
                        }
                    }
                });
    }

    @Override
    public void getSDRecordPlayInfo(long stamp) {
        getSDRecordPlayInfo(stamp, 1);
    }

    /** The card's recording of the channel from stamp (epoch ms), handed to the view to play. */
    @Override
    public void getSDRecordPlayInfo(long stamp, int channel) {
        // Nothing is asked of the camera; the record is built locally and nothing happens without
        // a listener.
        if (onCallbackListener != null) {
            // The id joins device id, channel and stamp, e.g. "cam-1-1500000000000"; the start is
            // passed in seconds.
            SdRecord record = new SdRecord(device.getDeviceId() + "-" + channel + "-" + stamp, channel, stamp / 1000, 0);
            onCallbackListener.onSDRecordStartCallback(new SdRecordDevice(device, Collections.singletonList(record)));
        }
    }

    @Override
    public void getCloudState() {
        // The lookup runs on the io scheduler and the listener is called on the main thread.
        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo cloudInfo) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudStateCallback(cloudInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are swallowed; the listener is not told.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getCloudStateByList(List<Device> deviceList) {
        // concatMap keeps the list's order; one failing device discards the whole list and nothing
        // is reported, while an empty list reports an empty result.
        Observable.from(deviceList)
                .concatMap(new Func1<Device, Observable<DeviceCloudInfo>>() {
                    @Override
                    public Observable<DeviceCloudInfo> call(Device device) {
                        return CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> cloudInfoList) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudStateListCallback(cloudInfoList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getCloudRecordList(long stamp) {
        // Channel 1 is the default.
        getCloudRecordList(stamp, 1);
    }

    /**
     * The device's cloud recordings of the day beginning at stamp (epoch ms), from the platform;
     * none when it cannot be asked.
     */
    @Override
    public void getCloudRecordList(long stamp, int channel) {
        // A new service is built for each call; the request keys the device by id and passes stamp
        // unchanged, unlike the card request, which converts it to seconds.
        new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService()
                .getCloudRecordList(new UserDeviceRecordListRequest(0, id, channel, stamp, 0, 0))
                .map(new Func1<UserDeviceRecordListResponse, ArrayList<CloudRecordInfo>>() {
                    @Override
                    public ArrayList<CloudRecordInfo> call(UserDeviceRecordListResponse response) {
                        ArrayList<CloudRecordInfo> records = new ArrayList<>();
                        // A null rec_list yields an empty list rather than an error.
                        if (response.rec_list != null) {
                            for (UserDeviceRecordListResponse.RecordInfo record : response.rec_list) {
                                // Values are taken as the platform sends them, with no unit
                                // conversion.
                                records.add(new CloudRecordInfo(record.start_time, record.time_len));
                            }
                        }
                        return records;
                    }
                })
                .onErrorReturn(new Func1<Throwable, ArrayList<CloudRecordInfo>>() {
                    @Override
                    public ArrayList<CloudRecordInfo> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<CloudRecordInfo>>() {
                    // There is no observeOn, so unlike the cloud state requests this listener is
                    // not moved to the main thread.
                    @Override
                    public void call(ArrayList<CloudRecordInfo> records) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onRecordListCallback(records);
                        }
                    }
                });
    }
}
