/*
 * Fetches a device's cloud storage state from the platform over Retrofit and turns the reply into
 * a DeviceCloudInfo.
 */
package com.velravik.video.cloud;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.constant.AchieveType;

import rx.Observable;
import rx.functions.Func1;

public class CloudHelper {
    /**
     * Asks the platform for the state of the device's cloud storage plan; a refusal (code not 0)
     * is an error.
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(final Device device, AchieveType achieveType) {
        // A new Retrofit service is built on every call; nothing is kept between calls.
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The request carries 0 and the device id; the result stays lazy until something
        // subscribes.
        return service.getCloudState(new DeviceGetCloudStateRequest(0, device.getDeviceId()))
                .map(new Func1<DeviceGetCloudStateResponse, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(DeviceGetCloudStateResponse response) {
                        // A non-zero code thrown inside map reaches subscribers as onError, with
                        // the device id and code in the message, and no DeviceCloudInfo is
                        // emitted.
                        if (response.getCode() != 0) {
                            throw new IllegalStateException("cloud state of " + device.getDeviceId() + ": " + response.getCode());
                        }
                        // cloud_state is mapped through CloudDetailState, and the third field is
                        // left null.
                        return new DeviceCloudInfo(device, CloudDetailState.getCloudDetailState(response.cloud_state), null);
                    }
                });
    }
}
