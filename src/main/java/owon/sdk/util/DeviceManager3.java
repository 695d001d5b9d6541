package owon.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.LinkageScheduleBean;
import owon.sdk.entity.TouDayProfileBean;
import owon.sdk.entity.TouListBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.entity.X3VersionInfoBean;
import owon.sdk.entity.z_SmartLightQueryScheduleBean;
import owon.sdk.entity.z_SmartLightQueryScheduleCountBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleCountBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleBean;
import owon.sdk.entity.z_TrackPlugQueryScheduleCountBean;
import owon.sdk.entity.z_WA201QueryScheduleBean;
import owon.sdk.push.OwonPushService;

/**
 * Facade over four helpers that share one BeanCallback. After login, a connect call, startSetup,
 * loginBySession or startRegister, commandSender has no callback until the next command method
 * calls ensureCommandSender and attaches it again.
 */
public class DeviceManager3 {
    private DeviceManager2 commandSender;
    private GatewayConnector deviceController;
    private WifiSetupManager wifiController;
    private AccountManager linkageController;
    private BeanCallback callback;
    /**
     * Pending state for the handler. setPendingDevice writes both fields before it posts message
     * 1.
     */
    DeviceInfoBean deviceInfo;
    /**
     * Index passed with deviceInfo to setDeviceState. It stays 0 until setPendingDevice runs.
     */
    private int position;
    // Sends the pending device state from the handler's thread
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs this object.
        // DeviceManager3 must be built on a thread with a Looper, such as the main thread, or
        // construction throws.
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on. The fields are read when the message is handled, not
            // when it was posted, so two quick setPendingDevice calls send the latest device twice
            // and the first is lost.
            if (msg.what == 1) {
                // Restores the callback in case a login or connect call detached it.
                ensureCommandSender();
                // A pending device of null is dropped without sending anything.
                if (deviceInfo != null) {
                    commandSender.setDeviceState(deviceInfo, position);
                }
            }
        }
    };

    /**
     * Removes all four helpers from the shared dispatcher. Only commandSender is added in this
     * class. Any of the other three may still be null if the operation that creates it never ran.
     */
    public void unregisterListeners() {
        ResponseDispatcher.getInstance().removeListener(commandSender);
        ResponseDispatcher.getInstance().removeListener(deviceController);
        ResponseDispatcher.getInstance().removeListener(linkageController);
        ResponseDispatcher.getInstance().removeListener(wifiController);
    }

    /**
     * Must be called for commandSender to get dispatcher responses, because the constructor does
     * not register it.
     */
    public void registerListeners() {
        ensureCommandSender();
        ResponseDispatcher.getInstance().addListener(commandSender);
    }

    /**
     * Creates the sender on first use and otherwise reattaches the stored callback. Reattaching
     * matters because login, the connect methods, startSetup, loginBySession and startRegister set
     * the sender's callback to null.
     */
    public void ensureCommandSender() {
        if (commandSender != null) {
            commandSender.setCallback(callback);
        } else {
            commandSender = new DeviceManager2(callback);
        }
    }

    /**
     * Builds commandSender at once but does not register it with ResponseDispatcher.
     */
    public DeviceManager3(BeanCallback callback) {
        this.callback = callback;
        ensureCommandSender();
    }

    /**
     * Reuses one GatewayConnector across calls. Once it exists, a later Context argument is
     * ignored and only the callback is rebound.
     */
    public void login(String userName, String pwd, Context context) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(context, callback);
        }

        deviceController.login(userName, pwd);
        // Detaches the sender's callback once the login has started. The caller's callback then
        // gets no sender events until the next command method runs ensureCommandSender.
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }


    /**
     * Same controller reuse and callback detach as login.
     */
    public void connectDefaultAp(Context context) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(context, callback);
        }
        deviceController.connectDefaultAp();
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /**
     * Same pattern as login, passing the AP name and MAC through unchanged.
     */
    public void connectAp(Context context, String ap_devname, String mac) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(context, callback);
        }
        deviceController.connectAp(ap_devname, mac);
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /**
     * Does nothing if no gateway operation has created the controller yet; otherwise it calls
     * retry on it.
     */
    public void stopDeviceController() {
        if (deviceController != null) {
            deviceController.retry();
        }
    }


    /**
     * Unlike login and the other connect methods, this leaves commandSender's callback attached,
     * so both helpers can report to the callback.
     */
    public void connectByMac(Context mContext, String mac) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(mContext, callback);
        }
        deviceController.connectByMac(mac);
    }

    /**
     * Reuses one WifiSetupManager, so the Context of the first call is kept. Afterwards it
     * detaches the sender's callback, as login does.
     */
    public void startSetup(Context context, String ap_ssid, String password, WifiDeviceBean wifiDeviceBean) {
        if (wifiController != null) {
            wifiController.setListener(callback);
        } else {
            wifiController = new WifiSetupManager(context, callback);
        }

        wifiController.startSetup(ap_ssid, password, wifiDeviceBean);
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /**
     * Has no effect until startSetup has created the Wi-Fi controller.
     */
    public void stopWifiController() {
        if (wifiController != null) {
            wifiController.reconnect();
        }
    }

    /**
     * Ignored if startSetup has never run, since only startSetup creates wifiController.
     */
    public void connectToDevice(WifiDeviceBean wifiDeviceBean) {
        if (wifiController != null) {
            wifiController.connectToDevice(wifiDeviceBean);
        }
    }

    /**
     * Shares one AccountManager with startRegister and detaches the sender's callback like login.
     */
    public void loginBySession(Context context, String session) {
        if (linkageController != null) {
            linkageController.setCallback( callback);
        } else {
            linkageController = new AccountManager(context, callback);
        }
        linkageController.loginBySession(session);
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /**
     * Changes the SDK-wide static configuration, not just this instance.
     */
    public void disableDebugFlags() {
        owon.sdk.core.DeviceSdk.DeviceConfig.setLogEnabled(false);
        owon.sdk.core.DeviceSdk.DeviceConfig.setDebugEnabled(false);
    }

    /**
     * Passes retry and pwd through in that order, with the same controller reuse and callback
     * detach as loginBySession.
     */
    public void startRegister(Context context, String retry, String pwd) {
        if (linkageController != null) {
            linkageController.setCallback( callback);
        } else {
            linkageController = new AccountManager(context, callback);
        }
        linkageController.startRegister(retry, pwd);
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /**
     * Makes sure the sender exists before starting its query timeout.
     */
    public void startCommandSender() {
        ensureCommandSender();
        commandSender.startQueryTimeout();
    }

    /**
     * Hands the device to the handler's thread. Each call overwrites the fields, so if several
     * calls land before the message is handled, only the latest pair is sent.
     */
    public void setPendingDevice(DeviceInfoBean deviceInfo, int position) {
        this.deviceInfo = deviceInfo;
        this.position = position;
        handler.sendEmptyMessage(1);
    }

    /**
     * Every command method from here on calls ensureCommandSender first. Commands therefore work
     * after a login or connect call, and the callback gets their responses again.
     */
    public void setSwitchState(DeviceInfoBean deviceInfo, boolean state) {
        ensureCommandSender();
        commandSender.setSwitchState(deviceInfo, state);
    }

    public void setDeviceName(DeviceInfoBean deviceInfo, String name) {
        ensureCommandSender();
        commandSender.setDeviceName(deviceInfo, name);
    }

    public void removeDevice(DeviceInfoBean deviceInfo) {
        ensureCommandSender();
        commandSender.removeDevice(deviceInfo);
    }

    /**
     * Delegates to the sender's queryDeviceList.
     */
    public void queryStatus() {
        ensureCommandSender();
        commandSender.queryDeviceList();
    }

    public void setDeviceMode(DeviceInfoBean deviceInfo, int type) {
        ensureCommandSender();
        commandSender.setDeviceMode(deviceInfo, type);
    }

    public void setDeviceOption(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceOption(deviceInfo, value);
    }

    public void setDeviceFlag(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceFlag(deviceInfo, value);
    }

    public void setDeviceThreshold(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceThreshold(deviceInfo, value);
    }

    public void setDeviceSetting(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceSetting(deviceInfo, value);
    }

    public void setDeviceMeter(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceMeter(deviceInfo, value);
    }

    public void setDeviceLevel(DeviceInfoBean deviceInfo, int value) {
        ensureCommandSender();
        commandSender.setDeviceLevel(deviceInfo, value);
    }

    public void setGroupValue(String value, int ep, int num) {
        ensureCommandSender();
        commandSender.setGroupValue(value, ep, num);
    }

    public void setGroupValueAlt(String value, int ep, int num) {
        ensureCommandSender();
        commandSender.setGroupValueAlt(value, ep, num);
    }

    /**
     * Delegates to the sender's queryPriceSetting.
     */
    public void queryDeviceSettings() {
        ensureCommandSender();
        commandSender.queryPriceSetting();
    }

    public void setTimer(int seconds, int value) {
        ensureCommandSender();
        commandSender.setTimer(seconds, value);
    }

    /**
     * Unpacks the bean field by field, so scheduleBean must not be null. Unlike
     * setScheduleForList, this also sends the duration and a Context.
     */
    public void setScheduleForDevices(Context context, LinkageScheduleBean scheduleBean) {
        ensureCommandSender();
        commandSender.setScheduleForDevices(context, scheduleBean.getActuator(), scheduleBean.getTrigger(),
                scheduleBean.getStartTime(), scheduleBean.getEndTime(), scheduleBean.isEnable(), scheduleBean.getAction(), scheduleBean.getDuration());
    }

    /**
     * Sends the same fields as setScheduleForDevices, minus duration and Context.
     */
    public void setScheduleForList(LinkageScheduleBean scheduleBean) {
        ensureCommandSender();
        commandSender.setScheduleForList(scheduleBean.getActuator(), scheduleBean.getTrigger(),
                scheduleBean.getStartTime(), scheduleBean.getEndTime(), scheduleBean.isEnable(), scheduleBean.getAction());
    }

    public void enableDevice(DeviceInfoBean deviceInfo) {
        ensureCommandSender();
        commandSender.enableDevice(deviceInfo);
    }

    public void setSmartLightScheduleCount(z_SmartLightQueryScheduleCountBean bean, Context activity, int trigger, int cmd) {
        ensureCommandSender();
        commandSender.setSmartLightScheduleCount(bean, activity, trigger, cmd);
    }

    public void setDeviceSchedule(DeviceInfoBean bean, Context activity, int i, int cmd, boolean isRushHour) {
        ensureCommandSender();
        commandSender.setDeviceSchedule(bean, activity, i, cmd, isRushHour);
    }

    public void setSmartLightSchedule(z_SmartLightQueryScheduleBean scheduleBean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.setSmartLightSchedule(scheduleBean, i, isRushHour, flag, activity);
    }

    public void removeSmartLightSchedule(z_SmartLightQueryScheduleBean scheduleBean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.removeSmartLightSchedule(scheduleBean, i, isRushHour, flag, activity);
    }

    public void setSmartLightScheduleFull(z_SmartLightQueryScheduleBean bean, Context activity, int i,
                                          boolean isRushHour, boolean flag, int value1, int value2, boolean flag2) {
        ensureCommandSender();
        commandSender.setSmartLightScheduleFull(bean, activity, i, isRushHour, flag, value1, value2, flag2);
    }

    public void resetDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.resetDevice(bean);
    }


    public void syncDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.syncDevice(bean);
    }

    public void refreshDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.refreshDevice(bean);
    }

    public void updateDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.updateDevice(bean);
    }

    public void checkDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.checkDevice(bean);
    }

    public void pingDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.pingDevice(bean);
    }

    public void loadDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.loadDevice(bean);
    }

    public void saveDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.saveDevice(bean);
    }

    public void setSmartPlugScheduleCount(z_SmartPlugQueryScheduleCountBean bean, Context activity, int trigger, int cmd) {
        ensureCommandSender();
        commandSender.setSmartPlugScheduleCount(bean, activity, trigger, cmd);
    }

    public void setTrackPlugScheduleCount(z_TrackPlugQueryScheduleCountBean bean, Context activity, int trigger, int cmd) {
        ensureCommandSender();
        commandSender.setTrackPlugScheduleCount(bean, activity, trigger, cmd);
    }

    public void setSmartPlugSchedule(z_SmartPlugQueryScheduleBean bean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.setSmartPlugSchedule(bean, i, isRushHour, flag, activity);
    }

    public void setTrackPlugSchedule(z_TrackPlugQueryScheduleBean bean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.setTrackPlugSchedule(bean, i, isRushHour, flag, activity);
    }

    public void removeSmartPlugSchedule(z_SmartPlugQueryScheduleBean bean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.removeSmartPlugSchedule(bean, i, isRushHour, flag, activity);
    }

    public void removeTrackPlugSchedule(z_TrackPlugQueryScheduleBean bean, int i, boolean isRushHour, boolean flag, Context activity) {
        ensureCommandSender();
        commandSender.removeTrackPlugSchedule(bean, i, isRushHour, flag, activity);
    }

    public void setSmartPlugScheduleFull(z_SmartPlugQueryScheduleBean bean, Context activity, int i, boolean isRushHour, boolean flag, int value1, int value2, boolean flag2) {
        ensureCommandSender();
        commandSender.setSmartPlugScheduleFull(bean, activity, i, isRushHour, flag, value1, value2, flag2);
    }

    public void setTrackPlugScheduleFull(z_TrackPlugQueryScheduleBean bean, Context activity, int i, boolean isRushHour, boolean flag, int value1, int value2, boolean flag2) {
        ensureCommandSender();
        commandSender.setTrackPlugScheduleFull(bean, activity, i, isRushHour, flag, value1, value2, flag2);
    }

    public void removeDeviceSchedule(DeviceInfoBean bean, Context context, int i, int cmd, boolean isRushHour) {
        ensureCommandSender();
        commandSender.removeDeviceSchedule(bean, context, i, cmd, isRushHour);
    }

    public void replaceDeviceSchedule(DeviceInfoBean bean, Context context, int i, int cmd, boolean isRushHour) {
        ensureCommandSender();
        commandSender.replaceDeviceSchedule(bean, context, i, cmd, isRushHour);
    }

    public void setDeviceTimeFlag(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceTimeFlag(bean, value);
    }

    public void clearDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.clearDevice(bean);
    }

    /**
     * Delegates to the sender's queryLinkage.
     */
    public void queryTouSettings() {
        ensureCommandSender();
        commandSender.queryLinkage();
    }

    /**
     * Delegates to the sender's queryDeviceInfo.
     */
    public void queryRelayState() {
        ensureCommandSender();
        commandSender.queryDeviceInfo();
    }

    /**
     * Delegates to the sender's queryZigbeeNetwork.
     */
    public void queryMeterState() {
        ensureCommandSender();
        commandSender.queryZigbeeNetwork();
    }

    public void setDeviceRange(DeviceInfoBean bean, int value, int index) {
        ensureCommandSender();
        commandSender.setDeviceRange(bean, value, index);
    }

    /**
     * Delegates to the sender's queryTimeZone.
     */
    public void queryNetworkState() {
        ensureCommandSender();
        commandSender.queryTimeZone();
    }

    public void setRange(Context activity, int deviceType, int num) {
        ensureCommandSender();
        commandSender.setRange(activity, deviceType, num);
    }

    public void setRangeFlags(Context activity, int deviceType, int typeIndex, boolean flag1, boolean flag2) {
        ensureCommandSender();
        commandSender.setRangeFlags(activity, deviceType, typeIndex, flag1, flag2);
    }

    public void clearRangeFlags(Context activity, int deviceType, int num, boolean flag1, boolean flag2) {
        ensureCommandSender();
        commandSender.clearRangeFlags(activity, deviceType, num, flag1, flag2);
    }

    public void setRangeFlag(Context activity, int deviceType, int typeIndex, boolean enabled) {
        ensureCommandSender();
        commandSender.setRangeFlag(activity, deviceType, typeIndex, enabled);
    }

    public void setRangeOptions(Context activity, int deviceType, int typeIndex, boolean flag1, boolean flag2, int num1, int num2, boolean flag3, boolean flag4) {
        ensureCommandSender();
        commandSender.setRangeOptions(activity, deviceType, typeIndex, flag1, flag2, num1, num2, flag3, flag4);
    }


    public void querySecurityActions(Context context, int ruleIndex) {
        ensureCommandSender();
        commandSender.querySecurityActions(context, ruleIndex);
    }

    public void querySecurityRecords(Context context, int startTime, int endTime, List<DeviceInfoBean> deviceList) {
        ensureCommandSender();
        commandSender.querySecurityRecords(context, startTime, endTime, deviceList);
    }

    public void restoreDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.restoreDevice(bean);
    }

    public void backupDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.backupDevice(bean);
    }

    public void setDeviceCount(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceCount(bean, value);
    }

    public void setDeviceLimit(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceLimit(bean, value);
    }

    public void pollDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.pollDevice(bean);
    }

    public void stopDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.stopDevice(bean);
    }

    public void startDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.startDevice(bean);
    }

    public void setDeviceWindow(DeviceInfoBean bean, int value1, int value2) {
        ensureCommandSender();
        commandSender.setDeviceWindow(bean, value1, value2);
    }

    public void setDeviceParams(DeviceInfoBean bean, int value1, int value2, int value3) {
        ensureCommandSender();
        commandSender.setDeviceParams(bean, value1, value2, value3);
    }

    public void setDeviceFilter(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceFilter(bean, value);
    }


    public void setDeviceBounds(DeviceInfoBean bean, int value1, int value2) {
        ensureCommandSender();
        commandSender.setDeviceBounds(bean, value1, value2);
    }

    public void setDeviceScale(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceScale(bean, value);
    }

    public void setDeviceOffset(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceOffset(bean, value);
    }

    public void setDeviceMatrix(DeviceInfoBean bean, int rowIndex, int[][] matrix) {
        ensureCommandSender();
        commandSender.setDeviceMatrix(bean, rowIndex, matrix);
    }

    public void clearDeviceState(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.clearDeviceState(bean);
    }

    public void setDeviceLabel(DeviceInfoBean bean, String label) {
        ensureCommandSender();
        commandSender.setDeviceLabel(bean, label);
    }

    public void lockDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.lockDevice(bean);
    }

    public void unlockDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.unlockDevice(bean);
    }

    public void setDeviceMask(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceMask(bean, value);
    }

    public void setDeviceWeight(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceWeight(bean, value);
    }

    public void setDeviceGain(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceGain(bean, value);
    }

    public void setDeviceBias(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceBias(bean, value);
    }

    public void setDeviceRatio(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceRatio(bean, value);
    }

    public void setDeviceCap(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceCap(bean, value);
    }

    public void setDeviceCoords(DeviceInfoBean bean, double x, double y) {
        ensureCommandSender();
        commandSender.setDeviceCoords(bean, x, y);
    }

    public void setDeviceStep(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceStep(bean, value);
    }

    public void setDeviceDelay(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceDelay(bean, value);
    }

    public void setDeviceRepeat(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceRepeat(bean, value);
    }

    public void setDeviceHold(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceHold(bean, value);
    }

    public void setDeviceTag(DeviceInfoBean bean, int tagIndex, String value) {
        ensureCommandSender();
        commandSender.setDeviceTag(bean, tagIndex, value);
    }

    public void setDeviceSlot(DeviceInfoBean bean, int slot) {
        ensureCommandSender();
        commandSender.setDeviceSlot(bean, slot);
    }

    public void readDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.readDevice(bean);
    }

    public void setDeviceWindowSchedule(Context context, DeviceInfoBean bean, int slot, int window) {
        ensureCommandSender();
        commandSender.setDeviceWindowSchedule(context, bean, slot, window);
    }


    public void setWa201Schedule(Context context, z_WA201QueryScheduleBean scheduleBean, int mode, int deviceId, int year, boolean flag) {
        ensureCommandSender();
        commandSender.setWa201Schedule(context, scheduleBean, mode, deviceId, year, flag);
    }

    public void setDeviceScheduleFlag(Context context, DeviceInfoBean bean, int deviceId, int flag, int year, boolean enabled) {
        ensureCommandSender();
        commandSender.setDeviceScheduleFlag(context, bean, deviceId, flag, year, enabled);
    }

    public void setDeviceScheduleValues(Context context, DeviceInfoBean bean, int deviceId, int value1, int value2, int value3) {
        ensureCommandSender();
        commandSender.setDeviceScheduleValues(context, bean, deviceId, value1, value2, value3);
    }

    public void setWa201ScheduleFull(Context context, z_WA201QueryScheduleBean scheduleBean, int mode, int deviceId, int year,
                                     boolean flag, int value1, int value2, int value3, int value4, boolean flag2, int value5) {
        ensureCommandSender();
        commandSender.setWa201ScheduleFull(context, scheduleBean, mode, deviceId, year,
                flag, value1, value2, value3, value4, flag2, value5);
    }

    public void setDeviceExtra(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceExtra(bean, value);
    }

    public void flushDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.flushDevice(bean);
    }

    public void setDeviceOrigin(DeviceInfoBean bean, double x, double y) {
        ensureCommandSender();
        commandSender.setDeviceOrigin(bean, x, y);
    }

    public void setDeviceSpeed(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceSpeed(bean, value);
    }


    public void setDeviceCurve(DeviceInfoBean bean, int id, double[][] points) {
        ensureCommandSender();
        commandSender.setDeviceCurve(bean, id, points);
    }


    public void setDeviceTiming(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceTiming(bean, value);
    }


    public void setDeviceAngle(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceAngle(bean, value);
    }

    public void setDeviceHeading(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceHeading(bean, value);
    }

    public void setDeviceTarget(DeviceInfoBean bean, double x, double y) {
        ensureCommandSender();
        commandSender.setDeviceTarget(bean, x, y);
    }

    public void setSystemFlag(boolean enabled, int flag) {
        ensureCommandSender();
        commandSender.setSystemFlag(enabled, flag);
    }

    /**
     * Delegates to the sender's queryAlarm.
     */
    public void queryAlarmData() {
        ensureCommandSender();
        commandSender.queryAlarm();
    }


    public void setLocation(float latitude, boolean enabled, String location) {
        ensureCommandSender();
        commandSender.setLocation(latitude, enabled, location);
    }

    public void checkPortal(Context context, String newPassword, String deviceToken) {
        ensureCommandSender();
        commandSender.checkPortal(context, newPassword, deviceToken);
    }

    /**
     * Reads the static SDK config directly and neither needs nor creates commandSender.
     */
    public String getSdkMacAddress() {
        return owon.sdk.core.DeviceSdk.DeviceConfig.getSdkMacAddress();
    }

    public void checkFirmware(Context context) {
        ensureCommandSender();
        commandSender.checkFirmware(context);
    }


    public void checkPreFirmware(Context context, String firmwareVersion) {
        ensureCommandSender();
        commandSender.checkPreFirmware(context, firmwareVersion);
    }


    public void upgradeX3(X3VersionInfoBean bean) {
        ensureCommandSender();
        commandSender.upgradeX3(bean);
    }

    /**
     * Builds the intent and starts the service on the application context, so the service is not
     * tied to the calling component. The gateway MAC is read from the static config at call time.
     * data travels under the "name" key and clazz as a serializable extra.
     */
    public void startPushService(Context context, Class<?> clazz, int icon, String data) {
        Intent ints = new Intent(context.getApplicationContext(), OwonPushService.class);
        ints.putExtra("mac", owon.sdk.core.DeviceSdk.DeviceConfig.getGatewayMac());
        ints.putExtra("class", clazz);
        ints.putExtra("icon", icon);
        ints.putExtra("name", data);
        context.getApplicationContext().startService(ints);
    }

    /**
     * Delegates to the sender's queryUsage.
     */
    public void queryEnergyData() {
        ensureCommandSender();
        commandSender.queryUsage();
    }

    /**
     * Delegates to the sender's queryHistory.
     */
    public void queryPowerData() {
        ensureCommandSender();
        commandSender.queryHistory();
    }

    public void setTime(Time t) {
        ensureCommandSender();
        commandSender.setTime(t);
    }

    /**
     * Delegates to the sender's queryCompare.
     */
    public void queryStateSnapshot() {
        ensureCommandSender();
        commandSender.queryCompare();
    }

    public void setLogin(int login) {
        ensureCommandSender();
        commandSender.setLogin(login);
    }


    public void setPortalInfo(String passwd, String devId, String Ip) {
        ensureCommandSender();
        commandSender.setPortalInfo(passwd, devId, Ip);
    }

    /**
     * Delegates to the sender's queryRealtime.
     */
    public void queryTariffData() {
        ensureCommandSender();
        commandSender.queryRealtime();
    }

    public void queryCalendarData() {
        ensureCommandSender();
        commandSender.queryCalendar();
    }

    public void setTouDayProfile(TouDayProfileBean touDayProfileBean) {
        ensureCommandSender();
        commandSender.setTouDayProfile(touDayProfileBean);
    }

    public void setTouList(TouListBean touListBean) {
        ensureCommandSender();
        commandSender.setTouList(touListBean);
    }

    public void setMatrix(double[][] values) {
        ensureCommandSender();
        commandSender.setMatrix(values);
    }

    /**
     * Delegates to the sender's queryTouPrice. queryPowerData is the method that calls the
     * sender's queryHistory.
     */
    public void queryHistory() {
        ensureCommandSender();
        commandSender.queryTouPrice();
    }


    public void setDouble(double value) {
        ensureCommandSender();
        commandSender.setDouble(value);
    }


    /**
     * Delegates to the sender's queryLogin.
     */
    public void queryConfig() {
        ensureCommandSender();
        commandSender.queryLogin();
    }


    public void setTouPrices(ArrayList<TouPriceBean> queryTouPrice) {
        ensureCommandSender();
        commandSender.setTouPrices(queryTouPrice);
    }

    /**
     * Delegates to the sender's queryFirmware.
     */
    public void queryScheduleData() {
        ensureCommandSender();
        commandSender.queryFirmware();
    }

    public void setTimeZone(int timeZone) {
        ensureCommandSender();
        commandSender.setTimeZone(timeZone);
    }

    /**
     * Delegates to the sender's querySceneList.
     */
    public void queryLog() {
        ensureCommandSender();
        commandSender.querySceneList();
    }

    public void setEpTimeout(int endpointId) {
        ensureCommandSender();
        commandSender.setEpTimeout(endpointId);
    }

    public void setStringParams(String tag, int status, int groupId, String port) {
        ensureCommandSender();
        commandSender.setStringParams(tag, status, groupId, port);
    }


    public void setPairParams(int groupId, int port) {
        ensureCommandSender();
        commandSender.setPairParams(groupId, port);
    }


    public void setIntParams(String tag, int port, int id, int status) {
        ensureCommandSender();
        commandSender.setIntParams(tag, port, id, status);
    }


    public void setPairValue(int value, int groupId) {
        ensureCommandSender();
        commandSender.setPairValue(value, groupId);
    }

    /**
     * Delegates to the sender's queryGeneralLinkage.
     */
    public void queryDiagnostics() {
        ensureCommandSender();
        commandSender.queryGeneralLinkage();
    }


    public void setSceneParams(String tag, int id, int groupId, int sceneId, String alarmDuration,
                               String[][] conditionList) {
        ensureCommandSender();
        commandSender.setSceneParams(tag, id, groupId, sceneId, alarmDuration, conditionList);
    }


    public void setGeneralLinkage(GeneralLinkageScheduleBean bean, Context context) {
        ensureCommandSender();
        commandSender.setGeneralLinkage(bean, context);
    }

    public void queryLinkageState() {
        ensureCommandSender();
        commandSender.queryLinkageState();
    }

    public void clearRange(Context activity, int deviceType, int num) {
        ensureCommandSender();
        commandSender.clearRange(activity, deviceType, num);
    }


    public void setGeneralLinkageWithTime(GeneralLinkageScheduleBean bean, Context context, long time) {
        ensureCommandSender();
        commandSender.setGeneralLinkageWithTime(bean, context, time);
    }

    public void setLongFlag(long value, boolean flag) {
        ensureCommandSender();
        commandSender.setLongFlag(value, flag);
    }

    public void setLong(long value) {
        ensureCommandSender();
        commandSender.setLong(value);
    }


    public void clearDeviceData(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.clearDeviceData(bean);
    }


}
