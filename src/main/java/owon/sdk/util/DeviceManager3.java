/*
 * Routes an app's gateway requests to helper objects and reports replies through one BeanCallback
 * given at construction. Most methods call ensureCommandSender and forward to the same-named
 * method of a DeviceManager2 (commandSender). The screen-named methods further down instead go
 * through sender(), which first registers that DeviceManager2 with the shared ResponseDispatcher
 * and then sends a numbered command through the CommandSender singleton. Log-in, Wi-Fi set-up and
 * account calls create a GatewayConnector, WifiSetupManager or AccountManager on first use and
 * then clear commandSender's callback, so the reply reaches the caller through that helper. The
 * next forwarding call's ensureCommandSender puts the callback back.
 */
package owon.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.command.CommandSender;
import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Wa201ParameterBean;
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

public class DeviceManager3 {
    /**
     * Receives every forwarded call and is the listener that sender() adds to ResponseDispatcher;
     * it is created in the constructor and only ever replaced when null.
     */
    private DeviceManager2 commandSender;
    /**
     * Created by the first of login, connectDefaultAp, connectAp, connectByMac or startWps, then
     * reused with its listener reset to callback on each of them.
     */
    private GatewayConnector deviceController;
    /**
     * Created only by startSetup; before that, connectToDevice and stopWifiController do nothing.
     */
    private WifiSetupManager wifiController;
    /**
     * Created by the first of loginBySession or startRegister and reused by both afterwards.
     */
    private AccountManager linkageController;
    /**
     * The one callback handed to every helper; ensureCommandSender reattaches it to commandSender
     * each time, undoing the null set after a log-in.
     */
    private BeanCallback callback;
    /**
     * The device and position written by setPendingDevice and read later by the handler, not at
     * the time of the call.
     */
    DeviceInfoBean deviceInfo;
    private int position;
    // Sends the pending device state from the handler's thread
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, the one setPendingDevice posts, sends anything; other codes are
            // ignored.
            if (msg.what == 1) {
                ensureCommandSender();
                // deviceInfo is read when the message is handled, so it holds the latest value
                // stored by setPendingDevice, or null if none was stored.
                if (deviceInfo != null) {
                    commandSender.setDeviceState(deviceInfo, position);
                }
            }
        }
    };

    /**
     * Removes all four helpers from the shared dispatcher. Only commandSender is added in this
     * class. Any of the other three may still be null if the operation that creates it never ran.
     * The Wi-Fi helper's network receiver is dropped too, so a join it waited for no longer moves it.
     */
    public void unregisterListeners() {
        ResponseDispatcher.getInstance().removeListener(commandSender);
        ResponseDispatcher.getInstance().removeListener(deviceController);
        ResponseDispatcher.getInstance().removeListener(linkageController);
        ResponseDispatcher.getInstance().removeListener(wifiController);
        if (wifiController != null)
            wifiController.onStop();
    }

    /**
     * Each call adds commandSender to the dispatcher again. sender() calls this before every
     * numbered command, so it runs once per such command.
     */
    public void registerListeners() {
        ensureCommandSender();
        ResponseDispatcher.getInstance().addListener(commandSender);
    }

    /**
     * Creates commandSender on first use. On later calls it reattaches callback, because the
     * log-in and set-up methods clear it. For example, login sets it to null and a later
     * setSwitchState restores it before forwarding.
     */
    public void ensureCommandSender() {
        if (commandSender != null) {
            commandSender.setCallback(callback);
        } else {
            commandSender = new DeviceManager2(callback);
        }
    }

    /**
     * Creates commandSender at once, so wrapper calls made before any log-in already have a sender
     * holding callback.
     */
    public DeviceManager3(BeanCallback callback) {
        this.callback = callback;
        ensureCommandSender();
    }

    /**
     * Order matters: the connector gets the callback, the log-in is sent, and then commandSender's
     * callback is cleared. Without that last step the same log-in reply could also reach the
     * caller through commandSender. The first forwarding call afterwards restores it.
     */
    public void login(String userName, String pwd, Context context) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(context, callback);
        }

        deviceController.login(userName, pwd);
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }


    /**
     * Same lazy connector set-up as login, then connects to the default access point and clears
     * commandSender's callback.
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
     * Connects to the named access point for the given MAC, with the same connector reuse and
     * callback clearing as login.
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
     * Calls retry on the existing connector; with no connector yet this does nothing.
     */
    public void stopDeviceController() {
        if (deviceController != null) {
            deviceController.retry();
        }
    }


    /**
     * Unlike login, connectAp and connectDefaultAp, this leaves commandSender's callback as it is,
     * so replies can also arrive through it.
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
     * Creates or reuses the Wi-Fi helper with callback, starts set-up with the SSID, password and
     * device, then clears commandSender's callback as the log-in paths do.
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
     * Calls reconnect on the Wi-Fi helper if startSetup has created one; otherwise nothing
     * happens.
     */
    public void stopWifiController() {
        if (wifiController != null) {
            wifiController.reconnect();
        }
    }

    /**
     * Needs a prior startSetup, since only that creates wifiController; without it the call is
     * dropped.
     */
    public void connectToDevice(WifiDeviceBean wifiDeviceBean) {
        if (wifiController != null) {
            wifiController.connectToDevice(wifiDeviceBean);
        }
    }

    /**
     * Creates or reuses the account helper, logs in with the stored session string, then clears
     * commandSender's callback so the reply arrives through the helper.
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
     * Turns off both the SDK's logging flag and its debug flag in DeviceSdk.DeviceConfig; nothing
     * here turns them back on.
     */
    public void disableDebugFlags() {
        owon.sdk.core.DeviceSdk.DeviceConfig.setLogEnabled(false);
        owon.sdk.core.DeviceSdk.DeviceConfig.setDebugEnabled(false);
    }

    /**
     * Shares the account helper with loginBySession and clears commandSender's callback after the
     * request, as the other log-in paths do.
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
     * ensureCommandSender runs first, so the timeout starts on a sender that holds the current
     * callback.
     */
    public void startCommandSender() {
        ensureCommandSender();
        commandSender.startQueryTimeout();
    }

    /**
     * The fields are stored before the message is posted. Two calls before the handler runs leave
     * only the second device stored, so both queued messages send that one.
     */
    public void setPendingDevice(DeviceInfoBean deviceInfo, int position) {
        this.deviceInfo = deviceInfo;
        this.position = position;
        handler.sendEmptyMessage(1);
    }

    /**
     * From here to clearDeviceData each method follows one pattern: ensureCommandSender reattaches
     * callback, then the same-named call is forwarded to DeviceManager2 with the arguments
     * unchanged.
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
     * Asks for the ZigBee network status (1008), as the about screen reads it.
     */
    public void queryStatus() {
        sender().sendCommand1008();
    }

    public void setDeviceMode(DeviceInfoBean deviceInfo, int mode) {
        ensureCommandSender();
        commandSender.setDeviceMode(deviceInfo, mode);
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

    /**
     * The int argument is passed as the third value of the group command unchanged; no conversion
     * happens here.
     */
    public void setGroupValue(String ieee, int ep, int seconds) {
        ensureCommandSender();
        commandSender.setGroupValue(ieee, ep, seconds);
    }

    public void setGroupValueAlt(String ieee, int ep, int value) {
        ensureCommandSender();
        commandSender.setGroupValueAlt(ieee, ep, value);
    }

    /**
     * Asks for the number of light linkages (1158), as the PIR binding screen reads it.
     */
    public void queryDeviceSettings() {
        sender().sendCommand1158();
    }

    public void setTimer(int start, int count) {
        ensureCommandSender();
        commandSender.setTimer(start, count);
    }

    /**
     * Unpacks the bean into actuator, trigger list, start and end time, enable flag, action and
     * duration, and passes them with the context.
     */
    public void setScheduleForDevices(Context context, LinkageScheduleBean scheduleBean) {
        ensureCommandSender();
        commandSender.setScheduleForDevices(context, scheduleBean.getActuator(), scheduleBean.getTrigger(),
                scheduleBean.getStartTime(), scheduleBean.getEndTime(), scheduleBean.isEnable(), scheduleBean.getAction(), scheduleBean.getDuration());
    }

    /**
     * Passes the same bean fields as setScheduleForDevices except the duration, and passes no
     * context.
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

    /**
     * The start and end ints are forwarded as given; any range check is left to DeviceManager2.
     */
    public void setSmartLightScheduleCount(z_SmartLightQueryScheduleCountBean bean, Context activity, int start, int end) {
        ensureCommandSender();
        commandSender.setSmartLightScheduleCount(bean, activity, start, end);
    }

    public void setDeviceSchedule(DeviceInfoBean bean, Context activity, int time, int week, boolean on) {
        ensureCommandSender();
        commandSender.setDeviceSchedule(bean, activity, time, week, on);
    }

    public void setSmartLightSchedule(z_SmartLightQueryScheduleBean scheduleBean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.setSmartLightSchedule(scheduleBean, i, on, enabled, activity);
    }

    public void removeSmartLightSchedule(z_SmartLightQueryScheduleBean scheduleBean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.removeSmartLightSchedule(scheduleBean, i, on, enabled, activity);
    }

    /**
     * Carries both the row's current values and its new week, time and on state, so the receiver
     * can find the old entry and replace it.
     */
    public void setSmartLightScheduleFull(z_SmartLightQueryScheduleBean bean, Context activity, int i,
                                          boolean on, boolean enabled, int newWeek, int newTime, boolean newOn) {
        ensureCommandSender();
        commandSender.setSmartLightScheduleFull(bean, activity, i, on, enabled, newWeek, newTime, newOn);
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

    public void setSmartPlugScheduleCount(z_SmartPlugQueryScheduleCountBean bean, Context activity, int start, int end) {
        ensureCommandSender();
        commandSender.setSmartPlugScheduleCount(bean, activity, start, end);
    }

    public void setTrackPlugScheduleCount(z_TrackPlugQueryScheduleCountBean bean, Context activity, int start, int end) {
        ensureCommandSender();
        commandSender.setTrackPlugScheduleCount(bean, activity, start, end);
    }

    public void setSmartPlugSchedule(z_SmartPlugQueryScheduleBean bean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.setSmartPlugSchedule(bean, i, on, enabled, activity);
    }

    public void setTrackPlugSchedule(z_TrackPlugQueryScheduleBean bean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.setTrackPlugSchedule(bean, i, on, enabled, activity);
    }

    public void removeSmartPlugSchedule(z_SmartPlugQueryScheduleBean bean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.removeSmartPlugSchedule(bean, i, on, enabled, activity);
    }

    public void removeTrackPlugSchedule(z_TrackPlugQueryScheduleBean bean, int i, boolean on, boolean enabled, Context activity) {
        ensureCommandSender();
        commandSender.removeTrackPlugSchedule(bean, i, on, enabled, activity);
    }

    public void setSmartPlugScheduleFull(z_SmartPlugQueryScheduleBean bean, Context activity, int i, boolean on, boolean enabled, int newWeek, int newTime, boolean newOn) {
        ensureCommandSender();
        commandSender.setSmartPlugScheduleFull(bean, activity, i, on, enabled, newWeek, newTime, newOn);
    }

    public void setTrackPlugScheduleFull(z_TrackPlugQueryScheduleBean bean, Context activity, int i, boolean on, boolean enabled, int newWeek, int newTime, boolean newOn) {
        ensureCommandSender();
        commandSender.setTrackPlugScheduleFull(bean, activity, i, on, enabled, newWeek, newTime, newOn);
    }

    public void removeDeviceSchedule(DeviceInfoBean bean, Context context, int time, int week, boolean on) {
        ensureCommandSender();
        commandSender.removeDeviceSchedule(bean, context, time, week, on);
    }

    public void replaceDeviceSchedule(DeviceInfoBean bean, Context context, int time, int week, boolean on) {
        ensureCommandSender();
        commandSender.replaceDeviceSchedule(bean, context, time, week, on);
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
     * The forwarded method has a different name: this calls queryLinkage on DeviceManager2.
     */
    public void queryTouSettings() {
        ensureCommandSender();
        commandSender.queryLinkage();
    }

    /**
     * Forwards to queryDeviceInfo on DeviceManager2.
     */
    public void queryRelayState() {
        ensureCommandSender();
        commandSender.queryDeviceInfo();
    }

    /**
     * Forwards to queryZigbeeNetwork on DeviceManager2.
     */
    public void queryMeterState() {
        ensureCommandSender();
        commandSender.queryZigbeeNetwork();
    }

    public void setDeviceRange(DeviceInfoBean bean, int heatTemp, int coolTemp) {
        ensureCommandSender();
        commandSender.setDeviceRange(bean, heatTemp, coolTemp);
    }

    /**
     * Asks for the number of security (arming) schedules (1181), as the security schedule list
     * reads it.
     */
    public void queryNetworkState() {
        sender().sendCommand1181();
    }

    public void setRange(Context activity, int start, int end) {
        ensureCommandSender();
        commandSender.setRange(activity, start, end);
    }

    public void setRangeFlags(Context activity, int week, int time, boolean arming, boolean enable) {
        ensureCommandSender();
        commandSender.setRangeFlags(activity, week, time, arming, enable);
    }

    public void clearRangeFlags(Context activity, int week, int time, boolean arming, boolean enable) {
        ensureCommandSender();
        commandSender.clearRangeFlags(activity, week, time, arming, enable);
    }

    public void setRangeFlag(Context activity, int week, int time, boolean arming) {
        ensureCommandSender();
        commandSender.setRangeFlag(activity, week, time, arming);
    }

    /**
     * Passes the old week, time, arming and enable values followed by the new ones, so the entry
     * to change is identified by its current contents.
     */
    public void setRangeOptions(Context activity, int week, int time, boolean arming, boolean enable, int newWeek, int newTime, boolean newArming, boolean newEnable) {
        ensureCommandSender();
        commandSender.setRangeOptions(activity, week, time, arming, enable, newWeek, newTime, newArming, newEnable);
    }


    public void querySecurityActions(Context context, int page) {
        ensureCommandSender();
        commandSender.querySecurityActions(context, page);
    }

    /**
     * The device list is handed on with the page and alarm values; this class does not read it.
     */
    public void querySecurityRecords(Context context, int page, int alarm, List<DeviceInfoBean> devices) {
        ensureCommandSender();
        commandSender.querySecurityRecords(context, page, alarm, devices);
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

    public void setDeviceWindow(DeviceInfoBean bean, int heat, int cool) {
        ensureCommandSender();
        commandSender.setDeviceWindow(bean, heat, cool);
    }

    public void setDeviceParams(DeviceInfoBean bean, int occupancy, int hold, int holdDuration) {
        ensureCommandSender();
        commandSender.setDeviceParams(bean, occupancy, hold, holdDuration);
    }

    public void setDeviceFilter(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceFilter(bean, value);
    }


    public void setDeviceBounds(DeviceInfoBean bean, int heatTemp, int coolTemp) {
        ensureCommandSender();
        commandSender.setDeviceBounds(bean, heatTemp, coolTemp);
    }

    public void setDeviceScale(DeviceInfoBean bean, int day) {
        ensureCommandSender();
        commandSender.setDeviceScale(bean, day);
    }

    public void setDeviceOffset(DeviceInfoBean bean, int day) {
        ensureCommandSender();
        commandSender.setDeviceOffset(bean, day);
    }

    public void setDeviceMatrix(DeviceInfoBean bean, int day, int[][] times) {
        ensureCommandSender();
        commandSender.setDeviceMatrix(bean, day, times);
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

    /**
     * Takes doubles, unlike setDeviceRange and setDeviceBounds, which take ints for the same two
     * temperatures.
     */
    public void setDeviceCoords(DeviceInfoBean bean, double heatTemp, double coolTemp) {
        ensureCommandSender();
        commandSender.setDeviceCoords(bean, heatTemp, coolTemp);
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

    public void setDeviceTag(DeviceInfoBean bean, int group, String name) {
        ensureCommandSender();
        commandSender.setDeviceTag(bean, group, name);
    }

    public void setDeviceSlot(DeviceInfoBean bean, int slot) {
        ensureCommandSender();
        commandSender.setDeviceSlot(bean, slot);
    }

    public void readDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.readDevice(bean);
    }

    public void setDeviceWindowSchedule(Context context, DeviceInfoBean bean, int start, int end) {
        ensureCommandSender();
        commandSender.setDeviceWindowSchedule(context, bean, start, end);
    }


    public void setWa201Schedule(Context context, z_WA201QueryScheduleBean scheduleBean, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable) {
        ensureCommandSender();
        commandSender.setWa201Schedule(context, scheduleBean, dayOfWeek, timeOfDay, switchgear, entityEnable);
    }

    public void setDeviceScheduleFlag(Context context, DeviceInfoBean bean, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable) {
        ensureCommandSender();
        commandSender.setDeviceScheduleFlag(context, bean, dayOfWeek, timeOfDay, switchgear, entityEnable);
    }

    public void setDeviceScheduleValues(Context context, DeviceInfoBean bean, int dayOfWeek, int timeOfDay, int switchgear, int setPoint) {
        ensureCommandSender();
        commandSender.setDeviceScheduleValues(context, bean, dayOfWeek, timeOfDay, switchgear, setPoint);
    }

    /**
     * The five src values describe the existing WA201 row and the five dst values its replacement;
     * they are forwarded in that order with the schedule bean.
     */
    public void setWa201ScheduleFull(Context context, z_WA201QueryScheduleBean scheduleBean, int srcDayOfWeek, int srcTimeOfDay, int srcSwitchgear,
                                     boolean srcEnabled, int srcTemp, int dstDayOfWeek, int dstTimeOfDay, int dstSwitchgear, boolean dstEnabled, int dstTemp) {
        ensureCommandSender();
        commandSender.setWa201ScheduleFull(context, scheduleBean, srcDayOfWeek, srcTimeOfDay, srcSwitchgear,
                srcEnabled, srcTemp, dstDayOfWeek, dstTimeOfDay, dstSwitchgear, dstEnabled, dstTemp);
    }

    public void setDeviceExtra(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceExtra(bean, value);
    }

    public void flushDevice(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.flushDevice(bean);
    }

    public void setDeviceOrigin(DeviceInfoBean bean, double heatTemp, double coolTemp) {
        ensureCommandSender();
        commandSender.setDeviceOrigin(bean, heatTemp, coolTemp);
    }

    public void setDeviceSpeed(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceSpeed(bean, value);
    }


    public void setDeviceCurve(DeviceInfoBean bean, int day, double[][] points) {
        ensureCommandSender();
        commandSender.setDeviceCurve(bean, day, points);
    }


    public void setDeviceTiming(DeviceInfoBean bean, int seconds) {
        ensureCommandSender();
        commandSender.setDeviceTiming(bean, seconds);
    }


    public void setDeviceAngle(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceAngle(bean, value);
    }

    public void setDeviceHeading(DeviceInfoBean bean, int value) {
        ensureCommandSender();
        commandSender.setDeviceHeading(bean, value);
    }

    public void setDeviceTarget(DeviceInfoBean bean, double heatTemp, double coolTemp) {
        ensureCommandSender();
        commandSender.setDeviceTarget(bean, heatTemp, coolTemp);
    }

    public void setSystemFlag(boolean permit, int seconds) {
        ensureCommandSender();
        commandSender.setSystemFlag(permit, seconds);
    }

    /**
     * Asks for the energy display's message list (1056).
     */
    public void queryAlarmData() {
        sender().sendCommand1056();
    }


    public void setLocation(float timezone, boolean dst, String area) {
        ensureCommandSender();
        commandSender.setLocation(timezone, dst, area);
    }

    public void checkPortal(Context context, String newPassword, String user) {
        ensureCommandSender();
        commandSender.checkPortal(context, newPassword, user);
    }

    /**
     * Reads the MAC straight from the SDK configuration without touching commandSender.
     */
    public String getSdkMacAddress() {
        return owon.sdk.core.DeviceSdk.DeviceConfig.getSdkMacAddress();
    }

    public void checkFirmware(Context context) {
        ensureCommandSender();
        commandSender.checkFirmware(context);
    }


    public void checkPreFirmware(Context context, String url) {
        ensureCommandSender();
        commandSender.checkPreFirmware(context, url);
    }


    public void upgradeX3(X3VersionInfoBean bean) {
        ensureCommandSender();
        commandSender.upgradeX3(bean);
    }

    /**
     * Builds an explicit intent for OwonPushService from the application context. It carries the
     * gateway MAC read from DeviceSdk.DeviceConfig, the class and icon supplied by the caller, and
     * the data string under the key name.
     */
    public void startPushService(Context context, Class<?> clazz, int icon, String data) {
        Intent ints = new Intent(context.getApplicationContext(), OwonPushService.class);
        ints.putExtra("mac", owon.sdk.core.DeviceSdk.DeviceConfig.getGatewayMac());
        ints.putExtra("class", clazz);
        ints.putExtra("icon", icon);
        ints.putExtra("name", data);
        // Started through the application context, so the service is not tied to the lifetime of
        // the calling screen.
        context.getApplicationContext().startService(ints);
    }

    /**
     * Forwards to queryUsage on DeviceManager2.
     */
    public void queryEnergyData() {
        ensureCommandSender();
        commandSender.queryUsage();
    }

    /**
     * Forwards to queryHistory on DeviceManager2.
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
     * Asks for the block rates (1062), as the block tariff screen reads them.
     */
    public void queryStateSnapshot() {
        sender().sendCommand1062();
    }

    public void setLogin(int mode) {
        ensureCommandSender();
        commandSender.setLogin(mode);
    }


    public void setPortalInfo(String power, String cost, String co2) {
        ensureCommandSender();
        commandSender.setPortalInfo(power, cost, co2);
    }

    /**
     * Asks for the flat rate (1060), as the flat rate screen reads it.
     */
    public void queryTariffData() {
        sender().sendCommand1060();
    }

    /**
     * Forwards to queryCalendar on DeviceManager2.
     */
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

    public void setMatrix(double[][] blocks) {
        ensureCommandSender();
        commandSender.setMatrix(blocks);
    }

    /**
     * Forwards to queryTouPrice on DeviceManager2.
     */
    public void queryHistory() {
        ensureCommandSender();
        commandSender.queryTouPrice();
    }


    public void setDouble(double rate) {
        ensureCommandSender();
        commandSender.setDouble(rate);
    }


    /**
     * Asks for the price table (1058), as the tariff screen reads it.
     */
    public void queryConfig() {
        sender().sendCommand1058();
    }


    public void setTouPrices(ArrayList<TouPriceBean> queryTouPrice) {
        ensureCommandSender();
        commandSender.setTouPrices(queryTouPrice);
    }

    /**
     * Asks for the budget (1038), as the budget screen reads it.
     */
    public void queryScheduleData() {
        sender().sendCommand1038();
    }

    public void setTimeZone(int year) {
        ensureCommandSender();
        commandSender.setTimeZone(year);
    }

    /**
     * Forwards to querySceneList on DeviceManager2.
     */
    public void queryLog() {
        ensureCommandSender();
        commandSender.querySceneList();
    }

    public void setEpTimeout(int id) {
        ensureCommandSender();
        commandSender.setEpTimeout(id);
    }

    public void setStringParams(String ieee, int ep, int gid, String name) {
        ensureCommandSender();
        commandSender.setStringParams(ieee, ep, gid, name);
    }


    public void setPairParams(int gid, int sid) {
        ensureCommandSender();
        commandSender.setPairParams(gid, sid);
    }


    public void setIntParams(String ieee, int ep, int gid, int sid) {
        ensureCommandSender();
        commandSender.setIntParams(ieee, ep, gid, sid);
    }


    public void setPairValue(int gid, int sid) {
        ensureCommandSender();
        commandSender.setPairValue(gid, sid);
    }

    /**
     * Forwards to queryGeneralLinkage on DeviceManager2.
     */
    public void queryDiagnostics() {
        ensureCommandSender();
        commandSender.queryGeneralLinkage();
    }


    public void setSceneParams(String ieee, int ep, int gid, int sid, String name,
                               String[][] list) {
        ensureCommandSender();
        commandSender.setSceneParams(ieee, ep, gid, sid, name, list);
    }


    public void setGeneralLinkage(GeneralLinkageScheduleBean bean, Context context) {
        ensureCommandSender();
        commandSender.setGeneralLinkage(bean, context);
    }

    public void queryLinkageState() {
        ensureCommandSender();
        commandSender.queryLinkageState();
    }

    public void clearRange(Context activity, int start, int end) {
        ensureCommandSender();
        commandSender.clearRange(activity, start, end);
    }


    /**
     * Like setGeneralLinkage, but also passes the long id to the receiver.
     */
    public void setGeneralLinkageWithTime(GeneralLinkageScheduleBean bean, Context context, long id) {
        ensureCommandSender();
        commandSender.setGeneralLinkageWithTime(bean, context, id);
    }

    public void setLongFlag(long id, boolean enable) {
        ensureCommandSender();
        commandSender.setLongFlag(id, enable);
    }

    public void setLong(long id) {
        ensureCommandSender();
        commandSender.setLong(id);
    }


    public void clearDeviceData(DeviceInfoBean bean) {
        ensureCommandSender();
        commandSender.clearDeviceData(bean);
    }

    // ---- Commands of the device screens, under the names the screens call them. Each sends the
    // numbered gateway command whose reply the calling screen handles in getMessage.

    /** Registers this manager first, so the reply cannot arrive before it listens. */
    private CommandSender sender() {
        registerListeners();
        // The singleton is shared, so every numbered command here goes out through the same sender
        // and the session it holds.
        return CommandSender.getInstance();
    }

    /** The phone's zone, as the schedule commands take it: offset in hours, DST, zone id. */
    private float zoneOffset() {
        // Raw offset in milliseconds divided by 3600000 gives hours as a float. For example,
        // 19800000 gives 5.5. The raw offset does not include daylight saving; zoneDst reports
        // that separately.
        return java.util.TimeZone.getDefault().getRawOffset() / 3600000f;
    }

    private boolean zoneDst() {
        // Evaluated at the moment of the call, so a schedule sent either side of a daylight-saving
        // change carries a different flag.
        return java.util.TimeZone.getDefault().inDaylightTime(new java.util.Date());
    }

    /**
     * The device's default zone id string, sent alongside the offset and DST flag.
     */
    private String zoneId() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** The device whose schedules were counted last; the page queries carry only the count. */
    private DeviceInfoBean scheduleDevice;

    // Lights
    public void setSwitch(DeviceInfoBean b, boolean on) {
        // Uses the bean's IEEE address and endpoint, like every light command below; a null bean
        // throws before anything is sent.
        sender().sendCommand1143(b.getIeee(), b.getEp(), on);
    }

    public void setBrightness(DeviceInfoBean b, int level) {
        sender().sendCommand1150(b.getIeee(), b.getEp(), level);
    }

    public void readBrightness(DeviceInfoBean b, int level) {
        // Sends 1150b rather than 1150 with the same three arguments; the int is passed through
        // unchanged.
        sender().sendCommand1150b(b.getIeee(), b.getEp(), level);
    }

    public void setColorTemp(DeviceInfoBean b, int value) {
        sender().sendCommand1152(b.getIeee(), b.getEp(), value);
    }

    public void readColorTemp(DeviceInfoBean b, int duration) {
        // Sends 1152b; the int passed here is named duration, while setColorTemp passes a colour
        // value on 1152.
        sender().sendCommand1152b(b.getIeee(), b.getEp(), duration);
    }

    /**
     * Alias kept for screens that call it under this name; it sends the same 1152b.
     */
    public void readLightColorTemp(DeviceInfoBean b, int duration) {
        readColorTemp(b, duration);
    }

    public void setColor(DeviceInfoBean b, int color) {
        // The int colour is turned into x and y values by ColorConverter, and both go to 1155 in
        // place of the int.
        ColorConverter converter = new ColorConverter();
        sender().sendCommand1155(b.getIeee(), b.getEp(), converter.getX(color), converter.getY(color));
    }

    public void readColor(DeviceInfoBean b, int duration) {
        // Reading the colour uses command 1154, while setting it uses 1155.
        sender().sendCommand1154(b.getIeee(), b.getEp(), duration);
    }

    public void readLightColor(DeviceInfoBean b, int duration) {
        readColor(b, duration);
    }

    /**
     * Takes a raw IEEE string and endpoint instead of a bean, as do the capability reads below.
     */
    public void readColorMode(String ieee, int ep, int duration) {
        sender().sendCommand1156(ieee, ep, duration);
    }

    public void readLightColorMode(String ieee, int ep, int duration) {
        readColorMode(ieee, ep, duration);
    }

    public void readColorCapability(String ieee, int ep, int duration) {
        sender().sendCommand1157(ieee, ep, duration);
    }

    public void readLightColorCapability(String ieee, int ep, int duration) {
        readColorCapability(ieee, ep, duration);
    }

    // Devices
    public void renameDevice(DeviceInfoBean b, String name) {
        // modifyDeviceName below sends this same 1012 command.
        sender().sendCommand1012(b.getIeee(), b.getEp(), name);
    }

    public void modifyDeviceName(DeviceInfoBean b, String name) {
        renameDevice(b, name);
    }

    public void identifyDevice(DeviceInfoBean b, int duration) {
        // The duration int is sent as given with 1016.
        sender().sendCommand1016(b.getIeee(), b.getEp(), duration);
    }

    // Light and plug schedules: rows hold week mask, minutes of day, on/off, enabled
    public void queryLightScheduleCount(DeviceInfoBean b) {
        // Stores the device before sending 1144. The matching querySchedules overload reads it
        // back, because the page request carries no device of its own.
        scheduleDevice = b;
        sender().sendCommand1144(b.getIeee(), b.getEp());
    }

    /**
     * Same stored-device step as the light count, with the plug command 1124.
     */
    public void queryPlugScheduleCount(DeviceInfoBean b) {
        scheduleDevice = b;
        sender().sendCommand1124(b.getIeee(), b.getEp());
    }

    /**
     * Same stored-device step, with the track-plug command 1134.
     */
    public void queryTrackPlugScheduleCount(DeviceInfoBean b) {
        scheduleDevice = b;
        sender().sendCommand1134(b.getIeee(), b.getEp());
    }

    public void querySchedules(z_SmartLightQueryScheduleCountBean count, Context context, int start, int num) {
        // Needs one of the three count queries to have run first, since scheduleDevice is only set
        // there; before that, getIeee is called on null. The overload chosen by the bean type
        // picks 1145, 1125 or 1135.
        sender().sendCommand1145(scheduleDevice.getIeee(), scheduleDevice.getEp(), start, num);
    }

    public void querySchedules(z_SmartPlugQueryScheduleCountBean count, Context context, int start, int num) {
        sender().sendCommand1125(scheduleDevice.getIeee(), scheduleDevice.getEp(), start, num);
    }

    public void querySchedules(z_TrackPlugQueryScheduleCountBean count, Context context, int start, int num) {
        sender().sendCommand1135(scheduleDevice.getIeee(), scheduleDevice.getEp(), start, num);
    }

    public void addLightSchedule(DeviceInfoBean b, Context context, int week, int time, boolean on) {
        // Each schedule change carries the phone's zone offset, DST flag and zone id. The gateway
        // therefore gets the zone in which the week and time were entered.
        sender().sendCommand1146(b.getIeee(), b.getEp(), week, time, on, zoneOffset(), zoneDst(), zoneId());
    }

    public void addPlugSchedule(DeviceInfoBean b, Context context, int week, int time, boolean on) {
        // Same arguments as addLightSchedule, sent as the plug command 1126.
        sender().sendCommand1126(b.getIeee(), b.getEp(), week, time, on, zoneOffset(), zoneDst(), zoneId());
    }

    public void addTrackSchedule(DeviceInfoBean b, Context context, int week, int time, boolean on) {
        // Same arguments, sent as the track-plug command 1136.
        sender().sendCommand1136(b.getIeee(), b.getEp(), week, time, on, zoneOffset(), zoneDst(), zoneId());
    }

    public void editLightSchedule(z_SmartLightQueryScheduleBean s, Context context, int row, boolean on, boolean enabled, int week, int time, boolean newOn) {
        // The row indexes the bean's schedule table. Column 0 is the week mask and column 1 the
        // minutes of day, and they identify the entry being replaced. A row past the table's end
        // throws ArrayIndexOutOfBoundsException.
        Integer[] v = s.getValue()[row];
        // Old week and time come from the row, the new ones from the arguments, followed by the
        // zone triple.
        sender().sendCommand1149(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, week, time, newOn, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    public void editPlugSchedule(z_SmartPlugQueryScheduleBean s, Context context, int row, boolean on, boolean enabled, int week, int time, boolean newOn) {
        Integer[] v = s.getValue()[row];
        // Same row lookup as the light edit, sent as 1129.
        sender().sendCommand1129(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, week, time, newOn, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    public void editTrackSchedule(z_TrackPlugQueryScheduleBean s, Context context, int row, boolean on, boolean enabled, int week, int time, boolean newOn) {
        Integer[] v = s.getValue()[row];
        // Same row lookup, sent as 1139.
        sender().sendCommand1139(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, week, time, newOn, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    public void deleteLightSchedule(z_SmartLightQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        // Only the row's week and time come from the bean; the on and enabled values come from the
        // caller.
        Integer[] v = s.getValue()[row];
        sender().sendCommand1147(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    public void deletePlugSchedule(z_SmartPlugQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        Integer[] v = s.getValue()[row];
        // Same row lookup as the light delete, sent as 1127.
        sender().sendCommand1127(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    public void deleteTrackSchedule(z_TrackPlugQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        Integer[] v = s.getValue()[row];
        // Same row lookup, sent as 1137.
        sender().sendCommand1137(s.getIeee(), s.getEp(), v[0], v[1], on, enabled, zoneOffset(), zoneDst(), zoneId());
    }

    /**
     * The three deleteSchedule overloads differ only in bean type, which decides between 1147,
     * 1127 and 1137.
     */
    public void deleteSchedule(z_SmartLightQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        deleteLightSchedule(s, row, on, enabled, context);
    }

    public void deleteSchedule(z_SmartPlugQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        deletePlugSchedule(s, row, on, enabled, context);
    }

    public void deleteSchedule(z_TrackPlugQueryScheduleBean s, int row, boolean on, boolean enabled, Context context) {
        deleteTrackSchedule(s, row, on, enabled, context);
    }

    public void enableSchedule(z_SmartLightQueryScheduleBean s, int row, boolean on, boolean enable, Context context) {
        // Sends the row's week and time with the caller's on value and the new enable flag, as
        // 1148.
        Integer[] v = s.getValue()[row];
        sender().sendCommand1148(s.getIeee(), s.getEp(), v[0], v[1], on, enable, zoneOffset(), zoneDst(), zoneId());
    }

    public void enableSchedule(z_SmartPlugQueryScheduleBean s, int row, boolean on, boolean enable, Context context) {
        Integer[] v = s.getValue()[row];
        // Plug version of the enable command, 1128.
        sender().sendCommand1128(s.getIeee(), s.getEp(), v[0], v[1], on, enable, zoneOffset(), zoneDst(), zoneId());
    }

    public void enableSchedule(z_TrackPlugQueryScheduleBean s, int row, boolean on, boolean enable, Context context) {
        Integer[] v = s.getValue()[row];
        // Track-plug version of the enable command, 1138.
        sender().sendCommand1138(s.getIeee(), s.getEp(), v[0], v[1], on, enable, zoneOffset(), zoneDst(), zoneId());
    }

    // Light linkage with motion sensors (cooperate)
    private String[] triggerIeees(LinkageScheduleBean s) {
        // A null trigger list gives an empty array, not an exception. Index k matches index k of
        // triggerEps, as both walk the same list.
        List<DeviceInfoBean> t = s.getTrigger();
        String[] ieees = new String[t == null ? 0 : t.size()];
        for (int k = 0; k < ieees.length; k++) ieees[k] = t.get(k).getIeee();
        return ieees;
    }

    private int[] triggerEps(LinkageScheduleBean s) {
        List<DeviceInfoBean> t = s.getTrigger();
        // Built from the same list in the same order as triggerIeees, so the two arrays stay
        // paired; two triggers give arrays of length two.
        int[] eps = new int[t == null ? 0 : t.size()];
        for (int k = 0; k < eps.length; k++) eps[k] = t.get(k).getEp();
        return eps;
    }

    public void queryLinkageSchedules(int start, int count) {
        // Pages through the motion-linkage list, starting at start and asking for count entries.
        sender().sendCommand1159(start, count);
    }

    /** With a Context, the window is in local time (the screens add the gateway's zone to show it) and goes back to the gateway's zone. */
    public void addLinkageSchedule(Context context, LinkageScheduleBean s) {
        // The stored zone value times 60 is subtracted from both ends of the window. For example,
        // a zone of 8 gives 480, so a start of 600 is sent as 120. With a null context nothing is
        // subtracted.
        int zone = context == null ? 0 : (int) (new PrefsStore(context, "owon_info").getTimezone() * 60);
        // Sends the actuator's address and endpoint, the paired trigger arrays, the shifted
        // window, the enable flag, the action and the duration as 1160.
        sender().sendCommand1160(s.getActuator().getIeee(), s.getActuator().getEp(), triggerIeees(s), triggerEps(s),
                s.getStartTime() - zone, s.getEndTime() - zone, s.isEnable(), s.getAction(), s.getDuration());
    }

    public void setLinkageSchedule(Context context, LinkageScheduleBean s) {
        // Same 1160 request as addLinkageSchedule, under the name some screens use.
        addLinkageSchedule(context, s);
    }

    public void setScheduleTurnOnOff(LinkageScheduleBean s) {
        // Sends the same 1161 request as deleteLinkageSchedule.
        deleteLinkageSchedule(s);
    }

    public void deleteLinkageSchedule(LinkageScheduleBean s) {
        // Identifies the linkage by its actuator, its triggers, its window, its enable flag and
        // its action; the duration is not part of 1161.
        sender().sendCommand1161(s.getActuator().getIeee(), s.getActuator().getEp(), triggerIeees(s), triggerEps(s),
                s.getStartTime(), s.getEndTime(), s.isEnable(), s.getAction());
    }

    // General linkage
    public void querySchedulePage(Context context, int start, int count) {
        // The context is not passed on; only start and count go into 1215.
        sender().sendCommand1215(start, count);
    }

    public void setScheduleEnabled(int key, boolean enable) {
        // General linkages are addressed by their integer key, both here and in
        // deleteSchedule(int).
        sender().sendCommand1217(key, enable);
    }

    public void deleteSchedule(int key) {
        sender().sendCommand1218(key);
    }

    // Thermostat PCT501
    public void queryThermostatParameters(DeviceInfoBean b, int level) {
        // The level int is passed as given to 1076.
        sender().sendCommand1076(b.getIeee(), b.getEp(), level);
    }

    public void setupThermostatTemperature(DeviceInfoBean b, double heatTemp, double coolTemp) {
        // Heat and cool set points are doubles here; the PCT502/503 setupTemperature below takes
        // ints and sends 1090.
        sender().sendCommand1072(b.getIeee(), b.getEp(), heatTemp, coolTemp);
    }

    public void setupThermostatMode(DeviceInfoBean b, int hold) {
        sender().sendCommand1073(b.getIeee(), b.getEp(), hold);
    }

    public void setupThermostatSystem(DeviceInfoBean b, int mode) {
        sender().sendCommand1074(b.getIeee(), b.getEp(), mode);
    }

    public void setupThermostatFan(DeviceInfoBean b, int speed) {
        sender().sendCommand1075(b.getIeee(), b.getEp(), speed);
    }

    public void querySchedule(DeviceInfoBean b, int day) {
        // Reads one day of the weekly program, 1077, for the day index given.
        sender().sendCommand1077(b.getIeee(), b.getEp(), day);
    }

    /** The whole week: all days of a PCT501, the schedule bytes of a PCT503. */
    public void queryScheduleData(DeviceInfoBean b) {
        // The class of the device's parameter bean picks the command: a Pct501ParameterBean gives
        // 1081, any other class gives 1094. A bean whose parameter is null also takes the 1094
        // branch.
        if (b.getDeviceParameter() instanceof Pct501ParameterBean) sender().sendCommand1081(b.getIeee(), b.getEp());
        else sender().sendCommand1094(b.getIeee(), b.getEp());
    }

    // Thermostats PCT502 / PCT503
    public void queryAttribute(DeviceInfoBean b, int level) {
        // Sends 1082; queryPct503Parameter sends the 1082b variant with the same arguments.
        sender().sendCommand1082(b.getIeee(), b.getEp(), level);
    }

    public void queryPct503Parameter(DeviceInfoBean b, int level) {
        sender().sendCommand1082b(b.getIeee(), b.getEp(), level);
    }

    public void querySystemMode(DeviceInfoBean b) {
        sender().sendCommand1083(b.getIeee(), b.getEp());
    }

    public void queryTempLimit(DeviceInfoBean b) {
        sender().sendCommand1084(b.getIeee(), b.getEp());
    }

    public void queryAwayTemp(DeviceInfoBean b) {
        sender().sendCommand1085(b.getIeee(), b.getEp());
    }

    /** Sets the away heat and cool set points, in hundredths of a degree Celsius (1087). */
    public void setAwayTemp(DeviceInfoBean b, int heat, int cool) {
        sender().sendCommand1087(b.getIeee(), b.getEp(), heat, cool);
    }

    public void setupHoldMode(DeviceInfoBean b, int occupancy, int hold, int holdDuration) {
        // The occupancy, hold and holdDuration values go into 1088 in that order, unchanged.
        sender().sendCommand1088(b.getIeee(), b.getEp(), occupancy, hold, holdDuration);
    }

    public void setupFanMode(DeviceInfoBean b, int mode) {
        sender().sendCommand1091(b.getIeee(), b.getEp(), mode);
    }

    public void setupTemperature(DeviceInfoBean b, int heat, int cool) {
        // Chosen over the double overload further down when called with ints: ints send 1090,
        // doubles send the air-conditioner command 1099.
        sender().sendCommand1090(b.getIeee(), b.getEp(), heat, cool);
    }

    public void setupTempLimit(DeviceInfoBean b, int heat, int cool) {
        // Sends the same 1090 request as setupTemperature(int, int).
        setupTemperature(b, heat, cool);
    }

    public void queryScheduleColumn(DeviceInfoBean b, int day) {
        sender().sendCommand1092(b.getIeee(), b.getEp(), day);
    }

    /**
     * Sends the same 1094 request as the non-PCT501 branch of queryScheduleData.
     */
    public void queryScheduleColumnName(DeviceInfoBean b) {
        sender().sendCommand1094(b.getIeee(), b.getEp());
    }

    /** System mode of an IR air conditioner (WA201) or of a PCT502/503. */
    public void setupSystemMode(DeviceInfoBean b, int mode) {
        // Like queryScheduleData, this picks the command by parameter-bean class. A
        // Wa201ParameterBean sends 1100; anything else, null included, sends 1089.
        if (b.getDeviceParameter() instanceof Wa201ParameterBean) sender().sendCommand1100(b.getIeee(), b.getEp(), mode);
        else sender().sendCommand1089(b.getIeee(), b.getEp(), mode);
    }

    // IR air conditioner (WA201)
    public void queryDeviceStatus(DeviceInfoBean b, int step) {
        // The step value goes into 1098 as given. Several aliases below, such as sendStudyMask,
        // requestStudyStatus and saveGroupState, reuse this command.
        sender().sendCommand1098(b.getIeee(), b.getEp(), step);
    }

    public void queryParameters(DeviceInfoBean b, int step) {
        queryDeviceStatus(b, step);
    }

    /** Ends a scan (5 keeps the code found); VerifyingActivity waits for its 1105 reply. */
    public void updateInfo(DeviceInfoBean b, int step) {
        // Sends 1105 through sendScanCommand, the same command that steps a running scan.
        sendScanCommand(b, step);
    }

    public void setSystemMode(DeviceInfoBean b, int mode) {
        // Always sends 1100, whatever the device's parameter bean, unlike setupSystemMode.
        sender().sendCommand1100(b.getIeee(), b.getEp(), mode);
    }

    public void setTemperature(DeviceInfoBean b, double heatTemp, double coolTemp) {
        sender().sendCommand1099(b.getIeee(), b.getEp(), heatTemp, coolTemp);
    }

    public void setupTemperature(DeviceInfoBean b, double heatTemp, double coolTemp) {
        // The double overload; it sends 1099 through setTemperature.
        setTemperature(b, heatTemp, coolTemp);
    }

    public void setPower(DeviceInfoBean b, int step) {
        // setupPower below sends the same 1101.
        sender().sendCommand1101(b.getIeee(), b.getEp(), step);
    }

    public void setupPower(DeviceInfoBean b, int step) {
        setPower(b, step);
    }

    public void setSwing(DeviceInfoBean b, int step) {
        // setupSwing below sends the same 1102.
        sender().sendCommand1102(b.getIeee(), b.getEp(), step);
    }

    public void setupSwing(DeviceInfoBean b, int step) {
        setSwing(b, step);
    }

    public void verifyPairCode(DeviceInfoBean b, int code) {
        // resetPairing, setVerifyType and sendInfraredCode all send this same 1103 with their int
        // as the code.
        sender().sendCommand1103(b.getIeee(), b.getEp(), code);
    }

    public void resetPairing(DeviceInfoBean b, int code) {
        verifyPairCode(b, code);
    }

    /** Scans the remote codes of a brand, starting at its code (1106). */
    public void startScan(DeviceInfoBean b, int code) {
        sender().sendCommand1106(b.getIeee(), b.getEp(), code);
    }

    public void setVerifyType(DeviceInfoBean b, int type) {
        verifyPairCode(b, type);
    }

    /** Steps the running scan (1..6: the search code queries, 1105). */
    public void sendScanCommand(DeviceInfoBean b, int step) {
        sender().sendCommand1105(b.getIeee(), b.getEp(), step);
    }

    public void sendStudyMask(DeviceInfoBean b, int mask) {
        // The mask is sent in the step slot of 1098.
        queryDeviceStatus(b, mask);
    }

    public void requestStudyStatus(DeviceInfoBean b, int step) {
        queryDeviceStatus(b, step);
    }

    public void startStudy(DeviceInfoBean b, int index) {
        // The index goes into 1107 unchanged.
        sender().sendCommand1107(b.getIeee(), b.getEp(), index);
    }

    public void startVerify(DeviceInfoBean b, int index) {
        // verifyStudyPair sends this same 1108.
        sender().sendCommand1108(b.getIeee(), b.getEp(), index);
    }

    public void verifyStudyPair(DeviceInfoBean b, int index) {
        startVerify(b, index);
    }

    /** After a save, reads the device again (1098); its reply opens the study screen. */
    public void saveGroupState(DeviceInfoBean b, int step) {
        queryDeviceStatus(b, step);
    }

    public void queryStudyPairName(DeviceInfoBean b, int index) {
        // Reads the stored name for the index with 1113; sendStudyName writes one with 1114.
        sender().sendCommand1113(b.getIeee(), b.getEp(), index);
    }

    public void sendStudyName(DeviceInfoBean b, int index, String name) {
        sender().sendCommand1114(b.getIeee(), b.getEp(), index, name);
    }

    // WA201 schedules: rows hold week mask, minutes of day, mode, enabled, set point
    public void sendWQSC(DeviceInfoBean b) {
        // Asks for the WA201 schedule count, 1115; the page request 1116 below takes the device
        // explicitly rather than from scheduleDevice.
        sender().sendCommand1115(b.getIeee(), b.getEp());
    }

    public void sendWQS(Context context, DeviceInfoBean b, int start, int count) {
        // The context is not passed on; the device, start and count go into 1116.
        sender().sendCommand1116(b.getIeee(), b.getEp(), start, count);
    }

    public void addSchedule(Context context, DeviceInfoBean b, int week, int time, int mode, int setPoint) {
        // Also sends the phone's zone triple, as the light and plug schedule changes do.
        sender().sendCommand1117(b.getIeee(), b.getEp(), week, time, mode, setPoint, zoneOffset(), zoneDst(), zoneId());
    }

    public void editSchedule(Context context, z_WA201QueryScheduleBean s, int week, int time, int mode, boolean enable,
                             int setPoint, int newWeek, int newTime, int newMode, boolean newEnable, int newSetPoint) {
        // The first five values identify the existing row and the next five are its replacement,
        // followed by the zone triple.
        sender().sendCommand1120(s.getIeee(), s.getEp(), week, time, mode, enable, setPoint, newWeek, newTime, newMode,
                newEnable, newSetPoint, zoneOffset(), zoneDst(), zoneId());
    }

    public void deleteSchedule(Context context, z_WA201QueryScheduleBean s, int week, int time, int mode, boolean enable) {
        // The mode and enable flag are part of the identity of the row removed by 1118;
        // sendWQSDelete sends the same request.
        sender().sendCommand1118(s.getIeee(), s.getEp(), week, time, mode, enable, zoneOffset(), zoneDst(), zoneId());
    }

    public void sendWQSDelete(Context context, z_WA201QueryScheduleBean s, int week, int time, int mode, boolean enable) {
        deleteSchedule(context, s, week, time, mode, enable);
    }

    public void sendWQSSC(Context context, DeviceInfoBean b, int week, int time, int mode, boolean enable) {
        // Takes a device bean instead of a schedule bean and sends 1119 with the zone triple.
        sender().sendCommand1119(b.getIeee(), b.getEp(), week, time, mode, enable, zoneOffset(), zoneDst(), zoneId());
    }

    // Scenes
    public void queryAllDeviceInfoFromScene(int groupId, int sceneId) {
        // Lists the devices in a scene by group id and scene id, with 1206.
        sender().sendCommand1206(groupId, sceneId);
    }

    public void addDeviceToGroup(String ieee, int ep, int groupId, String name) {
        sender().sendCommand1201(ieee, ep, groupId, name);
    }

    public void removeDeviceFromScene(String ieee, int ep, int groupId, int sceneId) {
        sender().sendCommand1207(ieee, ep, groupId, sceneId);
    }

    public void addDeviceToScene(String ieee, int ep, int groupId, int sceneId, String name, String[][] commands) {
        // Commands is passed through as a two-dimensional string array without checks.
        sender().sendCommand1212(ieee, ep, groupId, sceneId, name, commands);
    }

    // Security: schedules of arming, rows hold week mask, minutes of day, arming, enabled
    public void querySchedules(Context context, int start, int count) {
        // Security schedules need no device, so this page request sends only start and count as
        // 1182.
        sender().sendCommand1182(start, count);
    }

    public void addSecuritySchedule(Context context, int week, int time, boolean arming) {
        // Adds an arming entry with the zone triple as 1183; the new entry's enable state is not
        // passed in.
        sender().sendCommand1183(week, time, arming, zoneOffset(), zoneDst(), zoneId());
    }

    public void editSecuritySchedule(Context context, Integer week, Integer time, boolean arming, boolean enable,
                                     int newWeek, int newTime, boolean newArming, boolean newEnable) {
        // The old week, time, arming and enable values come first, then the new ones, then the
        // zone triple, as 1186.
        sender().sendCommand1186(week, time, arming, enable, newWeek, newTime, newArming, newEnable, zoneOffset(), zoneDst(), zoneId());
    }

    public void removeSecuritySchedule(Context context, Integer week, Integer time, boolean arming, boolean enable) {
        // deleteSchedule(Context, Integer, Integer, ...) below sends this same 1184.
        sender().sendCommand1184(week, time, arming, enable, zoneOffset(), zoneDst(), zoneId());
    }

    public void deleteSchedule(Context context, Integer week, Integer time, boolean arming, boolean enable) {
        removeSecuritySchedule(context, week, time, arming, enable);
    }

    public void enableSchedule(Context context, Integer week, Integer time, boolean arming, boolean enable) {
        // Sends the entry's week, time and arming with the enable flag as 1185, with the zone
        // triple.
        sender().sendCommand1185(week, time, arming, enable, zoneOffset(), zoneDst(), zoneId());
    }

    public void queryActionList(Context context, int page) {
        // Forwards to querySecurityActions, which reaches DeviceManager2 rather than sender(), so
        // it relies on ensureCommandSender for the callback.
        querySecurityActions(context, page);
    }

    public void queryRecords(Context context, int page, int alarm, List<DeviceInfoBean> devices) {
        querySecurityRecords(context, page, alarm, devices);
    }

    // Settings
    public void setTimezone(float offset, boolean dst, String zone) {
        // Sends the given offset, DST flag and zone, not the phone's zoneOffset values.
        sender().sendCommand1024(offset, dst, zone);
    }

    public void setupBudget(String power, String cost, String co2) {
        // Power, cost and co2 are strings; they are passed to 1036 as given.
        sender().sendCommand1036(power, cost, co2);
    }

    public void modifyPassword(Context context, String oldPassword, String newPassword) {
        // The gateway MAC and user name come from the owon_info preferences rather than from the
        // caller. They are sent with the old and new passwords as 1195b.
        PrefsStore prefs = new PrefsStore(context, "owon_info");
        sender().sendCommand1195b(prefs.getMac(), prefs.getUserName(), oldPassword, newPassword);
    }

    public void checkGatewayVersion(Context context) {
        // The three gateway-firmware methods here forward to checkFirmware, checkPreFirmware and
        // upgradeX3 on DeviceManager2.
        checkFirmware(context);
    }

    public void checkGatewayVersionByUrl(Context context, String url) {
        checkPreFirmware(context, url);
    }

    public void upgradeGateway(X3VersionInfoBean bean) {
        upgradeX3(bean);
    }

    // Tariffs
    public void setFlatRate(double rate) {
        // A single rate as a double, 1061; setBlockRates sends a two-dimensional table as 1063.
        sender().sendCommand1061(rate);
    }

    public void setBlockRates(double[][] rates) {
        sender().sendCommand1063(rates);
    }

    public void saveTouPrices(ArrayList<TouPriceBean> prices) {
        // Splits the list into four arrays of equal length, so index k of each describes the same
        // price. An empty list sends four empty arrays.
        int[] ids = new int[prices.size()];
        String[] names = new String[prices.size()];
        double[] values = new double[prices.size()];
        int[] currencies = new int[prices.size()];
        for (int k = 0; k < ids.length; k++) {
            ids[k] = prices.get(k).getId();
            names[k] = prices.get(k).getLable();
            values[k] = prices.get(k).getPrice();
            currencies[k] = prices.get(k).getCurrency();
        }
        sender().sendCommand1069(ids, names, values, currencies);
    }

    public void deleteTouPrice(int id) {
        // Removes one price by its id, with 1070.
        sender().sendCommand1070(id);
    }

    public void getTouDayProfileList() {
        // Lists the day profiles with 1064; getTouDayProfile then asks for one by the title in its
        // list bean.
        sender().sendCommand1064();
    }

    public void getTouDayProfile(TouListBean bean) {
        sender().sendCommand1066(bean.getTitle());
    }

    public void switchPriceSystem(int functionId) {
        // The function id goes into 1059 unchanged.
        sender().sendCommand1059(functionId);
    }

    public void sendInfraredCode(DeviceInfoBean b, int code) {
        // Sends the code through verifyPairCode, that is 1103.
        verifyPairCode(b, code);
    }

    // Energy display messages
    public void queryMessageContent(int id) {
        // Reads one message's content by its id, 1057, after queryAlarmData has listed them with
        // 1056.
        sender().sendCommand1057(id);
    }

    // Log-in, wizard and main screen (com.app.owon.login, com.app.owon.devicelist)
    /** Starts (mode 2, for seconds) or stops (mode 0) a siren's warning (1176). */
    public void controlSiren(DeviceInfoBean b, int mode, int seconds) {
        sender().sendCommand1176(b.getIeee(), b.getEp(), mode, seconds);
    }

    /**
     * WPS set-up: the gateway with this MAC has just joined the phone's network. It is looked for
     * there (discovery) and logged in to with its factory account; the controller reports the
     * log-in (1017) as for the other ways in.
     */
    public void startWps(Context mContext, String mac) {
        if (deviceController != null) {
            deviceController.setListener(callback);
        } else {
            deviceController = new GatewayConnector(mContext, callback);
        }
        // The active and pending-log-in flags are set before connect is called.
        DeviceSdk.DeviceConfig.setActive(true);
        DeviceSdk.DeviceConfig.setLoginPending(true);
        DeviceSdk.DeviceConfig.connect("", mac, "hubuser", "123456", false, true);
        // As login does: the log-in reaches the caller once, through the controller.
        if (commandSender != null) {
            commandSender.setCallback((BeanCallback) null);
        }
    }

    /** The gateway's system version (1192). */
    public void queryVersion() {
        // All arguments are evaluated before sendMessage runs, so sender() has registered
        // commandSender before the 1192 message goes out with its session.
        DeviceSdk.DeviceConfig.sendMessage(1192, DeviceSdk.DeviceConfig.getVersionRequest(), sender().getSession());
    }

    /** The gateway's list of device endpoints (1009). */
    public void requestEpList() {
        // Sends 1009 with no arguments.
        sender().sendCommand1009();
    }

    /** Reads a thermostat, air conditioner or sensor by its device type; other types are not read. */
    public void readDevice(DeviceInfoBean b, int cache) {
        // The device type picks one request, and cache is passed as its level or step. For
        // example, a type of 0xc201 sends 1098 with cache as the step. Types not listed send
        // nothing.
        switch (b.getDeviceType()) {
            case 0x0301: queryThermostatParameters(b, cache); break;
            case 0xc302: queryAttribute(b, cache); break;
            case 0xc301: queryPct503Parameter(b, cache); break;
            case 0xc201: queryDeviceStatus(b, cache); break;
            case 0x0302: lockDevice(b); break;
            case 0x8302: unlockDevice(b); break;
            // the temperature and humidity sensor is read through the multi-device read, answered as 1171
            case 0x9302: sender().sendCommand1199(new String[] {b.getIeee()}, new int[] {b.getEp()}, new int[] {b.getDeviceType()}, new int[] {b.getIasZone()}, cache); break;
            // An unmatched type sends no request, so no reply arrives either.
            default: break;
        }
    }
}
