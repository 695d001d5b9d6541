/*
 * Builds the client calls for device information, one Observable per public method. The calls are
 * the added-online, base-info, detail and feature lookups in paired V3 and V4 forms, a V4-only ROM
 * check, and the v5 calls for phone put-info, Wi-Fi pass, area get/set and product config. Every
 * method takes the same three steps: build a PlatformApiRetrofit for the matching API interface
 * and take its getRxCallService proxy, pack the arguments into a request object, then give the
 * proxy's Observable and that request to a PlatformObservableWrapper whose get() returns the
 * Observable of the result type. The class declares no fields, so its methods share no state of
 * their own and may be called in any order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceInfoInterfaceV3;
import com.velravik.sdk.platform.api.DeviceInfoInterfaceV4;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.api.v5.EPhotoServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceAddedOnlineRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceBaseInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceAddedOnlineResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceBaseInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceDetailInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceFeatureResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceDetailInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceFeatureResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceRomCheckResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.ephone.GetPhonePutInfoResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 设备基本信息:名字，能力集，等等
 */
@SuppressWarnings("unused")
public class PlatformDeviceInfoService extends ModuleService {

    /**
     * Private, so callers obtain instances only through getInstance.
     */
    private PlatformDeviceInfoService() {
    }

    /**
     * Returns a new object on every call, not a shared one; the class declares no fields, so
     * separate instances behave alike.
     */
    public static PlatformDeviceInfoService getInstance() {
        return new PlatformDeviceInfoService();
    }

    //v3
    public Observable<DeviceAddedOnlineResultV3> getDeviceAddedOnlineV3(int userId, List<String> deviceIdList, int pageIndex, int pageSize) {
        // A new PlatformApiRetrofit is built on every call; its getRxCallService proxy supplies
        // the Observable that the wrapper below consumes.
        PlatformApiRetrofit<DeviceInfoInterfaceV3> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
        DeviceInfoInterfaceV3 deviceInfoInterface = platformApiRetrofit.getRxCallService();

        // userId, the id list and the paging values go into the request unchanged; no check is
        // made here for an empty or null list or for page bounds.
        DeviceAddedOnlineRequestV3 request = new DeviceAddedOnlineRequestV3(userId, deviceIdList, pageIndex, pageSize);

        // The empty braces make an anonymous subclass of the wrapper, so both type arguments,
        // response and result, stay recorded in its generic superclass at runtime; the same
        // request object goes both to the endpoint and to the wrapper.
        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV3, DeviceAddedOnlineResultV3>(
                deviceInfoInterface.getDeviceAddedOnline(request), request, true) {
        }.get();
    }

    //v4
    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnlineV4(int userId, List<String> deviceIdList, int pageIndex, int pageSize) {
        // Same steps as the V3 method but against DeviceInfoInterfaceV4, so the V4 request,
        // response and result classes are used; neither version depends on the other having been
        // called.
        PlatformApiRetrofit<DeviceInfoInterfaceV4> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class);
        DeviceInfoInterfaceV4 deviceInfoInterfaceV4 = platformApiRetrofit.getRxCallService();

        DeviceAddedOnlineRequestV4 request = new DeviceAddedOnlineRequestV4(userId, deviceIdList, pageIndex, pageSize);

        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV4, DeviceAddedOnlineResultV4>(
                deviceInfoInterfaceV4.getDeviceAddedOnline(request), request, true) {
        }.get();
    }

    /**
     * 批量获取设备基本信息
     *
     * @param deviceIdList 需要获取设备id的List
     * @return DeviceBaseInfoResultV3
     */
    //v3
    public Observable<DeviceBaseInfoResultV3> getDeviceBaseInfoV3(int userId, List<String> deviceIdList) {
        // All ids in deviceIdList go out in one request, so one call returns the base info for the
        // whole batch.
        PlatformApiRetrofit<DeviceInfoInterfaceV3> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
        DeviceInfoInterfaceV3 deviceInfoInterface = platformApiRetrofit.getRxCallService();

        DeviceBaseInfoRequestV3 request = new DeviceBaseInfoRequestV3(userId, deviceIdList);

        return new PlatformObservableWrapper<DeviceBaseInfoResponseV3, DeviceBaseInfoResultV3>(
                deviceInfoInterface.getDeviceBaseInfo(request), request, true) {
        }.get();
    }

    //v4
    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfoV4(int userId, List<String> deviceIdList) {
        PlatformApiRetrofit<DeviceInfoInterfaceV4> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class);
        DeviceInfoInterfaceV4 deviceInfoInterfaceV4 = platformApiRetrofit.getRxCallService();

        DeviceBaseInfoRequestV4 request = new DeviceBaseInfoRequestV4(userId, deviceIdList);

        // As with each method here, the wrapper's get() is what turns the raw V4 response
        // Observable into an Observable of DeviceBaseInfoResultV4.
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>(
                deviceInfoInterfaceV4.getDeviceBaseInfo(request), request, true) {
        }.get();
    }

    /**
     * 获取单个设备详情
     *
     * @param deviceId 需要获取的设备的id
     * @return DeviceDetailInfoResultV3
     */
    //v3
    public Observable<DeviceDetailInfoResultV3> getDeviceDetailInfoV3(int userId, final String deviceId) {
        PlatformApiRetrofit<DeviceInfoInterfaceV3> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
        DeviceInfoInterfaceV3 deviceInfoInterface = platformApiRetrofit.getRxCallService();

        // This lookup sends a single deviceId, unlike the list-based calls around it.
        DeviceDetailInfoRequestV3 request = new DeviceDetailInfoRequestV3(userId, deviceId);

        return new PlatformObservableWrapper<DeviceDetailInfoResponseV3, DeviceDetailInfoResultV3>(
                deviceInfoInterface.getDeviceDetailInfo(request), request, true) {
        }.get();
    }

    //v4
    public Observable<DeviceDetailInfoResultV4> getDeviceDetailInfoV4(int userId, String deviceId) {
        PlatformApiRetrofit<DeviceInfoInterfaceV4> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class);
        DeviceInfoInterfaceV4 deviceInfoInterfaceV4 = platformApiRetrofit.getRxCallService();

        DeviceDetailInfoRequestV4 request = new DeviceDetailInfoRequestV4(userId, deviceId);

        return new PlatformObservableWrapper<DeviceDetailInfoResponseV4, DeviceDetailInfoResultV4>(
                deviceInfoInterfaceV4.getDeviceDetailInfo(request), request, true) {
        }.get();
    }

    /**
     * 获取设备能力集
     *
     * @param deviceIdList 需要获取的设备的id
     * @return DeviceFeatureResultV3
     */
    //v3
    public Observable<DeviceFeatureResultV3> getDeviceFeatureV3(int userId, List<String> deviceIdList) {
        // The feature lookup mirrors the base-info call: one request carries the whole id list and
        // the result type differs only by version.
        PlatformApiRetrofit<DeviceInfoInterfaceV3> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
        DeviceInfoInterfaceV3 deviceInfoInterface = platformApiRetrofit.getRxCallService();

        DeviceFeatureRequestV3 request = new DeviceFeatureRequestV3(userId, deviceIdList);

        return new PlatformObservableWrapper<DeviceFeatureResponseV3, DeviceFeatureResultV3>(
                deviceInfoInterface.getDeviceFeature(request), request, true) {
        }.get();
    }

    //v4
    public Observable<DeviceFeatureResultV4> getDeviceFeatureV4(int userId, List<String> deviceIdList) {
        PlatformApiRetrofit<DeviceInfoInterfaceV4> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class);
        DeviceInfoInterfaceV4 deviceInfoInterfaceV4 = platformApiRetrofit.getRxCallService();

        DeviceFeatureRequestV4 request = new DeviceFeatureRequestV4(userId, deviceIdList);

        return new PlatformObservableWrapper<DeviceFeatureResponseV4, DeviceFeatureResultV4>(
                deviceInfoInterfaceV4.getDeviceFeature(request), request, true) {
        }.get();
    }

    /**
     * The ROM check exists only in a V4 form; it uses the same build, request and wrap sequence
     * against DeviceInfoInterfaceV4.
     */
    public Observable<DeviceRomCheckResultV4> checkDeviceRomV4(int userId, List<String> deviceIdList) {
        PlatformApiRetrofit<DeviceInfoInterfaceV4> platformApiRetrofit = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class);
        DeviceInfoInterfaceV4 deviceInfoInterfaceV4 = platformApiRetrofit.getRxCallService();

        DeviceRomCheckRequestV4 request = new DeviceRomCheckRequestV4(userId, deviceIdList);

        return new PlatformObservableWrapper<DeviceRomCheckResponseV4, DeviceRomCheckResultV4>(
                deviceInfoInterfaceV4.checkDeviceRom(request), request, true) {
        }.get();
    }

    /**
     * currentPage and pageSize are passed straight into the request, so the paging rules are those
     * of the server side.
     */
    public Observable<GetPhonePutInfoResult> getPhonePutInfo(int userId, List<String> list, int currentPage, int pageSize) {
        // From here on the retrofit construction and getRxCallService are chained in one
        // expression; the behaviour matches the split form used by the V3 and V4 methods, and only
        // the interface differs, EPhotoServiceInterface here and the v5 DeviceInfoInterface below.
        EPhotoServiceInterface service = new PlatformApiRetrofit<>(EPhotoServiceInterface.class).getRxCallService();
        GetPhonePutInfoRequest request = new GetPhonePutInfoRequest(userId, list, currentPage, pageSize);

        return new PlatformObservableWrapper<GetPhonePutInfoResponse, GetPhonePutInfoResult>(
                service.getEPhotoPutInfo(request), request, true) {
        }.get();
    }

    /**
     * Sends the id list with the paging values to the v5 getDeviceWifiPass endpoint; note that the
     * result class is GetDeviceWifiResult while the response class is GetDeviceWifiPassResponse.
     */
    public Observable<GetDeviceWifiResult> getDeviceWifiPassV5(int userId, List<String> list, int currentPage, int pageSize) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(userId, list, currentPage, pageSize);

        return new PlatformObservableWrapper<GetDeviceWifiPassResponse, GetDeviceWifiResult>(
                service.getDeviceWifiPass(request), request, true) {
        }.get();
    }

    /**
     * Reads the area for each id in deviceIdList through the v5 DeviceInfoInterface in one
     * request.
     */
    public Observable<GetDeviceAreaResult> getDeviceArea(int userId, List<String> deviceIdList) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

        GetDeviceAreaRequest request = new GetDeviceAreaRequest(userId, deviceIdList);

        return new PlatformObservableWrapper<GetDeviceAreaResponse, GetDeviceAreaResult>(
                service.getDeviceArea(request), request, true) {
        }.get();
    }

    /**
     * map is forwarded unchanged into SetDeviceAreaRequest, so an empty or null map reaches the
     * request class as it is; no local state is updated after the call.
     */
    public Observable<SetDeviceAreaResult> setDeviceArea(int userId, Map<String, String> map) {

        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        SetDeviceAreaRequest request = new SetDeviceAreaRequest(userId, map);

        return new PlatformObservableWrapper<SetDeviceAreaResponse, SetDeviceAreaResult>(
                service.setDeviceArea(request), request, true) {
        }.get();
    }

    /**
     * Besides direct callers, PlatformDeviceService.getDeviceList calls this through
     * Velravik.get().getPlatformDeviceInfoService() with the device ids of each list page it
     * receives, and discards both the result and any error.
     */
    public Observable<GetProductConfigResult> getProductConfig(int userId, List<String> deviceIdList) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

        GetProductConfigRequest request = new GetProductConfigRequest(userId, deviceIdList);

        return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(
                service.getProductConfig(request), request, true) {
        }.get();
    }
}
