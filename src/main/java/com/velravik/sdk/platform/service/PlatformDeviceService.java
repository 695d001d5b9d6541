/*
 * Wraps the user-facing device operations as Observables built with PlatformObservableWrapper:
 * listing own and sub devices, adding, deleting, renaming, setting and listing collections,
 * sharing and reading assurance service state. Requests go to three API interfaces. The v5
 * DeviceServiceInterface handles list, sub-list and add, PlatformDeviceServiceInterface through
 * the private getRxCallService handles most of the rest, and CloudServiceInterface handles
 * assurance state. Several methods attach a doOnResponseBackFunc0 callback that updates local
 * state from the raw response, writing the added name to DeviceDao, removing a deleted device from
 * DeviceCache and DeviceDao, and storing the alias and assurance state in DeviceCache.
 * getDeviceList also starts a product-config request for the listed ids through
 * PlatformDeviceInfoService.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.api.v5.DeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.video.sdk.platform.constant.CollectionType;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteOtherSharedDev;
import com.velravik.sdk.platform.result.device.GetAssuranceServiceResult;
import com.velravik.sdk.platform.result.device.GetDeviceCollectionListResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.device.GetDeviceShareToUserListResult;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.sdk.platform.result.device.SetDeviceCollectionResult;
import com.velravik.sdk.platform.result.device.ShareDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

@SuppressWarnings("unused")
public class PlatformDeviceService extends ModuleService {

    /**
     * Private, so instances come only from getInstance.
     */
    private PlatformDeviceService() {
    }

    /**
     * Returns a new object on each call rather than a shared instance; the class declares no
     * fields of its own.
     */
    public static PlatformDeviceService getInstance() {
        return new PlatformDeviceService();
    }

    /**
     * Returns the plain service proxy from PlatformApiRetrofit.getService rather than the Rx-call
     * one; a new PlatformApiRetrofit is built each time.
     */
    private PlatformDeviceServiceInterface getService() {
        PlatformApiRetrofit<PlatformDeviceServiceInterface> platformApiRetrofit = new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class);
        return platformApiRetrofit.getService();
    }

    /**
     * Rx-call proxy used by deleteDevice, setDeviceAlias, setDeviceCollection,
     * getDeviceCollectionList, shareDevice, getDeviceShareToUserList and deleteOtherSharedDev;
     * each call builds a new PlatformApiRetrofit.
     */
    private PlatformDeviceServiceInterface getRxCallService() {
        PlatformApiRetrofit<PlatformDeviceServiceInterface> platformApiRetrofit = new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class);
        return platformApiRetrofit.getRxCallService();
    }

    /**
     * 获取设备列表
     */
    public Observable<GetDeviceListResult> getDeviceList(int userId, int currentPage, int pageSize) {
        UserDeviceListRequest request = new UserDeviceListRequest(userId, currentPage, pageSize);

        // The list comes from the v5 DeviceServiceInterface, not from the
        // PlatformDeviceServiceInterface that the private helpers return.
        Observable<UserDeviceListResponse> observable = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService()
                .getDeviceList(request);

        // The anonymous subclass keeps both type arguments in its generic superclass at runtime;
        // the callback registered below receives the raw UserDeviceListResponse.
        return new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(observable, request, true) {
                }
                        .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceListResponse>() {
                            @Override
                            public void doWithResponse(UserDeviceListResponse response) {
                                // A null response or body ends the callback, so no product-config
                                // request is sent; an empty body list still passes this check and
                                // leads to a request with an empty id list.
                                if (response == null || response.body == null) {
                                    return;
                                }
                                // Collects device_id from each entry in body order; for a page
                                // whose two entries have ids "a" and "b", list becomes ["a", "b"].
                                List<String> list = new ArrayList<>();
                                for (UserDeviceListResponse.DeviceInfo info : response.body) {
                                    list.add(info.device_id);
                                }
                                // 顺带请求设备的产品配置，结果不处理
                                Velravik.get().getPlatformDeviceInfoService().getProductConfig(1, list)
                                        .subscribe(new Action1<GetProductConfigResult>() {
                                            @Override
                                            public void call(GetProductConfigResult result) {
                                            }
                                        }, new Action1<Throwable>() {
                                            // Giving an error action, even an empty one, keeps
                                            // RxJava 1 from raising OnErrorNotImplementedException
                                            // when the product-config request fails, so that
                                            // failure stays apart from the device-list Observable.
                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        });
                            }
                        }).get();
    }

    /**
     * Takes one parent deviceId and attaches no response callback, so nothing is written to
     * DeviceCache or DeviceDao.
     */
    public Observable<GetSubDeviceListResult> getSubDeviceList(int userId, String deviceId) {
        GetSubDeviceListRequest request = new GetSubDeviceListRequest(userId, deviceId);

        Observable<SubDeviceListResponse> observable = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService()
                .getSubDeviceList(request);

        return new PlatformObservableWrapper<SubDeviceListResponse,
                GetSubDeviceListResult>(observable, request, true) {
        }.get();
    }

    /**
     * 添加设备
     */
    public Observable<AddDeviceResult> addDevice(int userId, final String deviceId,
                                          final String likeName, String deviceSn, String deviceKey, SubscripType subscripType) {
        // subscripType.getValue() is read while the request is built, so a null subscripType
        // throws NullPointerException before any call is made.
        UserDeviceAddRequest request = new UserDeviceAddRequest(userId, deviceId,
                likeName, deviceSn, deviceKey, subscripType.getValue());

        // Adding goes through the v5 DeviceServiceInterface, like getDeviceList, rather than
        // through the private getRxCallService helper.
        Observable<UserDeviceAddResponse> observable = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService()
                .addDevice(request);

        return new PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceAddResponse>() {
            // deviceId and likeName are declared final so this callback can read them; it never
            // inserts a new DbDevice and only updates one that DeviceDao already returns.
            @Override
            public void doWithResponse(UserDeviceAddResponse response) {
                // 用户添加(订阅)设备后,将likeName存入该设备的dbDevice对象的likeName属性，并保存到db中
                DbDevice dbDevice = DeviceDao.getInstance().getDeviceById(deviceId);
                // Like deleteDevice and setDeviceAlias, this step checks the response code. The
                // name is saved only when the server accepts the add and the device is stored.
                if (response != null && response.getCode() == 0 && dbDevice != null) {
                    dbDevice.setLikename(likeName);
                    // saveOrUpdateDevice writes the changed likename back; without it the setter
                    // would change only the object returned by getDeviceById.
                    DeviceDao.getInstance().saveOrUpdateDevice(dbDevice);
                }
            }
        }).get();
    }

    /**
     * 删除设备
     */
    public Observable<DeleteDeviceResult> deleteDevice(int userId, final String deviceId) {
        UserDeviceDelRequest request = new UserDeviceDelRequest(userId, deviceId);

        // Deletion uses PlatformDeviceServiceInterface through the private getRxCallService,
        // unlike addDevice.
        Observable<UserDeviceDelResponse> observable = getRxCallService().deleteDevice(request);

        return new PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
            // A null response or any non-zero code skips both removals, so the device stays in
            // cache and database; on code 0 the cache entry is removed before the database row.
            @Override
            public void doWithResponse(UserDeviceDelResponse response) {
                //如果删除设备的Response中的code为0，说明服务器删除该设备成功，这里就将设备信息从cache以及db中删去
                if (response != null && response.getCode() == 0) {
                    // 将设备信息从缓存中删除
                    DeviceCache.getInstance().removeDevice(deviceId);
                    // 将设备信息从数据库删除
                    DeviceDao.getInstance().deleteDevice(deviceId);
                }
            }
        }).get();
    }

    /**
     * 获取设备的增值服务信息
     *
     * @param device_id 设备id
     * @return GetAssuranceServiceResult
     */
    public Observable<GetAssuranceServiceResult> getAssuranceServState(int userId, final String device_id) {

        GetAssuranceServiceRequest request = new GetAssuranceServiceRequest(userId, device_id);

        // Assurance state comes from CloudServiceInterface, a different API from the rest of this
        // class.
        PlatformApiRetrofit<CloudServiceInterface> cloudServiceInterfacePlatformApiRetrofit = new PlatformApiRetrofit<>(CloudServiceInterface.class);
        final CloudServiceInterface service = cloudServiceInterfacePlatformApiRetrofit.getRxCallService();
        Observable<GetAssuranceServiceResponse> observable = service.getAssuranceService(request);

        return new PlatformObservableWrapper<GetAssuranceServiceResponse,
                GetAssuranceServiceResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<GetAssuranceServiceResponse>() {
            // Needs code 0 and a non-null body; response.body.state is mapped through
            // AssuranceServState.getAssuranceServState and set on the device held in DeviceCache,
            // and DeviceDao is not written.
            @Override
            public void doWithResponse(GetAssuranceServiceResponse response) {
                //如果要获取增值服务的response的code为0,说明成功
                if (response != null && response.getCode() == 0 && response.body != null) {
                    //将增值服务状态存入缓存中的设备对象
                    DeviceCache.getInstance().getDevice(device_id)
                            .setServState(AssuranceServState.getAssuranceServState(response.body.state));
                }
            }
        }).get();
    }

    public Observable<SetDeviceAliasResult> setDeviceAlias(int userId, final String deviceId, final String deviceLikeName) {
        UserDeviceEditRequest request = new UserDeviceEditRequest(userId, deviceId, deviceLikeName);

        // Renaming uses PlatformDeviceServiceInterface and sends the new name as deviceLikeName in
        // UserDeviceEditRequest.
        Observable<UserDeviceEditResponse> observable = getRxCallService().setDeviceAlias(request);

        return new PlatformObservableWrapper<UserDeviceEditResponse, SetDeviceAliasResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
            @Override
            public void doWithResponse(UserDeviceEditResponse response) {
                // On code 0 only the cache receives the new name through updateDeviceAlias; unlike
                // addDevice, DeviceDao is not written here, and any other code leaves the cached
                // name as it was.
                if (response != null && response.getCode() == 0) {
                    DeviceCache.getInstance().updateDeviceAlias(deviceId, deviceLikeName);
                }
            }
        }).get();
    }

    /**
     * action is a CollectionType passed straight into the request; no callback follows, so neither
     * DeviceCache nor DeviceDao changes.
     */
    public Observable<SetDeviceCollectionResult> setDeviceCollection(int userId, String deviceId, CollectionType action) {
        UserSetLikeRequest request = new UserSetLikeRequest(userId, deviceId, action);

        Observable<UserSetLikeResponse> observable = getRxCallService().setDeviceCollection(request);

        return new PlatformObservableWrapper<UserSetLikeResponse, SetDeviceCollectionResult>(observable, request, true) {
        }.get();
    }

    /**
     * Collections are read page by page, with currentPage and pageSize forwarded unchanged.
     */
    public Observable<GetDeviceCollectionListResult> getDeviceCollectionList(int userId, int currentPage, int pageSize) {
        UserGetLikeRequest request = new UserGetLikeRequest(userId, currentPage, pageSize);

        Observable<UserGetLikeResponse> observable = getRxCallService().getDeviceCollectionList(request);

        return new PlatformObservableWrapper<UserGetLikeResponse, GetDeviceCollectionListResult>(observable, request, true) {
        }.get();
    }

    /**
     * userIds is one String passed as it is, and shareActionType selects the kind of share action;
     * this method keeps no local record of the share.
     */
    public Observable<ShareDeviceResult> shareDevice(int userId, String deviceId, ShareActionType shareActionType, String userIds) {

        UserDeviceShareRequest request = new UserDeviceShareRequest(userId, deviceId, shareActionType, userIds);

        Observable<UserDeviceShareResponse> observable = getRxCallService().shareDevice(request);

        return new PlatformObservableWrapper<UserDeviceShareResponse, ShareDeviceResult>(observable, request, true) {
        }.get();
    }

    /**
     * One request carries every id in deviceIds together with the paging values.
     */
    public Observable<GetDeviceShareToUserListResult> getDeviceShareToUserList(int userId, List<String> deviceIds, int currentPage, int pageSize) {
        UserDevicesShareListRequest request = new UserDevicesShareListRequest(userId, deviceIds, currentPage, pageSize);

        Observable<UserDevicesShareListResponse> observable = getRxCallService().getDeviceShareToUserList(request);

        return new PlatformObservableWrapper<UserDevicesShareListResponse, GetDeviceShareToUserListResult>(observable, request, true) {
        }.get();
    }

    /**
     * Like the share calls, this one has no response callback, so DeviceCache and DeviceDao are
     * left untouched.
     */
    public Observable<DeleteOtherSharedDev> deleteOtherSharedDev(int userId, String deviceId) {
        UserDeleteSharedDevRequest request = new UserDeleteSharedDevRequest(userId, deviceId);

        Observable<UserDeleteSharedDevResponse> observable = getRxCallService().deleteOtherSharedDevice(request);

        return new PlatformObservableWrapper<UserDeleteSharedDevResponse, DeleteOtherSharedDev>(observable, request, true) {
        }.get();
    }
}
