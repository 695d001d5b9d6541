/*
 * Gives callers one shared entry point to the platform's IoT device endpoints and to per-device
 * function objects. The network methods follow one path. Each packs its arguments into a request
 * object and sends it through a Retrofit proxy for IotDeviceServiceInterface. It then wraps the
 * response Observable in a PlatformObservableWrapper whose get() returns an Observable of the
 * matching result type. The factory methods create a function object, install it on the given
 * Device and return it. They differ in how an install failure reaches the caller: six let
 * NotSupportFuncException propagate, the switch factory returns null, the temperature factory
 * returns the object anyway, and the garage door factory skips install altogether.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.api.IotDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class IotDeviceService extends ModuleService {
    private static final String TAG = IotDeviceService.class.getSimpleName();

    // 采用单例模式构造对象
    private static volatile IotDeviceService mIotDeviceService = null;

    /**
     * Private, so getService is the only way to obtain an instance.
     */
    private IotDeviceService() {

    }

    /**
     * Double-checked locking. The unlocked check keeps the common path free of synchronization.
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static IotDeviceService getService() {
        if (mIotDeviceService == null) {
            synchronized (IotDeviceService.class) {
                if (mIotDeviceService == null) {
                    mIotDeviceService = new IotDeviceService();
                }
            }
        }
        return mIotDeviceService;
    }

    /**
     * 获取请求的接口
     *
     * @return
     */
    private IotDeviceServiceInterface getRxCallService() {
        // Builds a new PlatformApiRetrofit on every call and returns its proxy for
        // IotDeviceServiceInterface; no proxy is kept between calls.
        return new PlatformApiRetrofit<IotDeviceServiceInterface>(IotDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * iot设备运行命令
     *
     * @param deviceId
     * @param cmdName
     * @return
     */
    public Observable<IotRunCmdResult> iotRunCmd(int deviceId, String cmdName, String cmdParam, String i32ValueList, ArrayList<Long> i64ValueList, ArrayList<Double> dValueList, ArrayList<String> strValueList, ArrayList<byte[]> binValueList) {
        // All eight arguments go straight into the request. i32ValueList is a String, while the
        // other value lists are typed ArrayLists.
        IotRunCmdRequest request = new IotRunCmdRequest(deviceId, cmdName, cmdParam, i32ValueList, i64ValueList, dValueList, strValueList, binValueList);
        Observable<IotRunCmdResponse> observable = getRxCallService().iotRunCmd(request);
        // The empty braces create an anonymous subclass, so the response and result type arguments
        // remain recorded in its generic superclass at runtime. get() then yields the Observable
        // of IotRunCmdResult.
        return new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备的上报数据
     *
     * @param deviceId
     * @param key
     * @return
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(int deviceId, String key, String param) {
        GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(deviceId, key, param);
        Observable<GetDeviceReportDataResponse> observable = getRxCallService().getDeviceReportData(request);
        return new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(observable, request, true) {
        }.get();
    }

    /**
     * 构造智能插座模块
     *
     * @return
     */
    public SmartSocketFunc getSmartSocketFunc(Device device) throws NotSupportFuncException {
        // If install throws NotSupportFuncException, the exception propagates before the return,
        // so the caller never receives an uninstalled object.
        SmartSocketFunc smartSocketFunc = new SmartSocketFunc();
        smartSocketFunc.install(device);
        return smartSocketFunc;
    }

    /**
     * 构造智能开关模块
     *
     * @return
     */
    public SmartSwitchFunc getSmartSwitchFunc(Device device) {
        SmartSwitchFunc smartSwitchFunc = new SmartSwitchFunc();
        // Unlike most factories here, an install failure is caught and only printed, and the
        // method then returns null, so callers must check the result for null.
        try {
            smartSwitchFunc.install(device);
            return smartSwitchFunc;
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 构造车库门模块
     * @param device
     * @return
     */
    public GarageDoorFunc getGarageDoorFunc(Device device) {
        // There is no install step here: the Device goes straight to the constructor, and no
        // NotSupportFuncException is declared.
        return new GarageDoorFunc(device);
    }

    /**
     * 构造智能灯模块
     * @param device
     * @return
     * @throws NotSupportFuncException
     */
    public SmartLightFunc getSmartLightFunc(Device device) throws NotSupportFuncException {
        SmartLightFunc smartLightFunc = new SmartLightFunc();
        smartLightFunc.install(device);
        return smartLightFunc;
    }
    /**
     * 构造智能门锁模块
     * @param device
     * @return
     * @throws NotSupportFuncException
     */
    public SmartLockFunc getSmartLockFunc(Device device) throws NotSupportFuncException {
        SmartLockFunc smartLockFunc = new SmartLockFunc();
        smartLockFunc.install(device);
        return smartLockFunc;
    }

    /**
     * 获取iot设备命令
     * @param channelId
     * @param keys
     * @return
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int channelId, List<String> keys) {
        // This request is addressed by channelId rather than a device id, together with the list
        // of command keys.
        GetDeviceCmdRequest request = new GetDeviceCmdRequest(channelId,keys);
        Observable<GetDeviceCmdResponse> observable =  getRxCallService().getDeviceCmd(request);
        return  new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(observable,request,true){}.get();
    }

    /**
     * 获取数据统计
     * @param deviceId
     * @param key
     * @param type
     * @param startTime
     * @param duration
     * @return
     */
    public Observable<GetDataStatisticsResult> getDataStatistics(int deviceId, String key, SupportControlCmd cmd, QueryArgType type , long startTime, int duration)
    {
        // The command, query type, startTime and duration all go into the request without any
        // range or null checks in this method.
        GetDataStatisticsRequest request = new GetDataStatisticsRequest(deviceId,key,cmd,type,startTime,duration);
        Observable<GetDataStatisticsResponse> observable =  getRxCallService().getDataStatistics(request);
        return  new PlatformObservableWrapper<GetDataStatisticsResponse, GetDataStatisticsResult>(observable,request,true){}.get();
    }

    /**
     * 构造窗帘模块
     * @param device
     * @return
     * @throws NotSupportFuncException
     */
    public SmartCurtainFunc getSmartCurtainFunc(Device device) throws NotSupportFuncException {
        SmartCurtainFunc smartCurtainFunc = new SmartCurtainFunc();
        smartCurtainFunc.install(device);
        return smartCurtainFunc;
    }

    /**
     * 构造感应铃模块
     * @param device
     * @return
     */
    public SensorBellFunc getSensorBellFunc(Device device) throws NotSupportFuncException {
        SensorBellFunc sensorBellFunc = new SensorBellFunc();
        sensorBellFunc.install(device);
        return  sensorBellFunc;
    }

    /**
     * 构造门磁模块
     * @param device
     * @return
     */
    public MagnetFunc getMagnetFunc(Device device) throws NotSupportFuncException {
        MagnetFunc magnetFunc = new MagnetFunc();
        magnetFunc.install(device);
        return  magnetFunc;
    }

    /**
     * 构造温控模块
     * @param device
     * @return
     */
    public TemperatureControllerFunc getTemperatureControllerFunc(Device device) {
        TemperatureControllerFunc temperatureControllerFunc = new TemperatureControllerFunc();
        try {
            // A failed install is only printed. Unlike getSmartSwitchFunc, this method still
            // returns the object it created, in whatever state install left it.
            temperatureControllerFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return  temperatureControllerFunc;
    }
}
