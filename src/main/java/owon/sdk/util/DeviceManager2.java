/*
 * Sits between app screens and the gateway. Command methods turn a device, a queried bean or plain
 * values into one CommandSender call, picking the command by device type where kinds differ.
 * onResponse turns what comes back into a bean, and deliver posts it with a number to the single
 * BeanCallback on the main thread. Schedule commands and schedule-list parsing read the same time
 * zone, DST flag and area from PrefsStore. Portal calls for security logs and firmware end in the
 * same deliver path, and the firmware context and URL wait for the next 1192 reply.
 */
package owon.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.*;

/**
 * The command side of DeviceManager3: each method sends one gateway command through
 * CommandSender, and each reply or report the dispatcher hands over is parsed by CommandBuilder
 * into the bean its sequence carries (BEANS) and given to the callback on the main thread. Reports
 * without a sequence (type update) arrive under 50000 plus their place in UPDATES, warnings under
 * 60000, and replies to the query timeout as 40016.
 */
public class DeviceManager2 implements ResponseListener {
    /**
     * Maps a reply sequence to a bean class and is filled by the two static blocks. onResponse
     * falls back to BaseBean when a sequence has no entry, so an unmapped reply still reaches the
     * callback, only without typed fields.
     */
    private static final Map<Integer, Class<? extends BaseBean>> BEANS = new HashMap<Integer, Class<? extends BaseBean>>();
    /**
     * "switchgear" sits at index 5 and so arrives as 50005; inserting or reordering entries shifts
     * every later number the screens receive.
     */
    private static final String[] UPDATES = {"pct501", "wa201", "wa201Scan", "wa201Learn", "sensor", "switchgear", "epList",
            "defence", "energy", "upgrade", "timeInfo", "sirenWarning", "temp", "humi", "pct503", "IllumNotify"};
    /**
     * Gives the bean class for the UPDATES entry at the same index. Both arrays hold 16 entries
     * and must keep the same length and order, or a report is built as the wrong type or the
     * lookup runs past this array.
     */
    private static final Class<?>[] UPDATE_BEANS = {Pct501ParameterBean.class, Wa201ParameterBean.class, z_UpdateWa201ScanBean.class,
            z_UpdateWa201LearnBean.class, z_UpdateSensorBean.class, z_UpdateSwitchgearBean.class, EPListBean.class,
            z_SecurityQueryStatusBean.class, z_UpdateSmartPlugPowerBean.class, UpgradeX3StatusBean.class,
            z_GetTimezoneFormSegX3Bean.class, z_UpdateSensorSirenBean.class, z_UpdateTempSensorBean.class,
            z_UpdateHumSensorBean.class, Pct503ParameterBean.class, z_SensorIlluminationBean.class};

    static {
        // Holds pairs of sequence and class that the loop below reads two at a time. The list must
        // alternate an Integer and a Class and have an even length, or class initialisation fails.
        // A sequence listed twice keeps the class of its last pair.
        Object[] table = {1008, ZigbeeQueryNetworkBean.class, 1009, EPListBean.class, 1017, LoginBean.class,
                1023, z_GetTimezoneFormSegX3Bean.class, 1025, z_GetTimezoneFormSegX3Bean.class, 1026, RealtimeBean.class,
                1029, RealtimePointBean.class, 1031, QueryPriceFlatBean.class, 1032, QueryPriceBlockBean.class,
                1033, QueryPriceTouBean.class, 1038, z_BudgetMonthBean.class, 1046, UsageBean.class, 1047, UsageBean.class, 1048, UsageBean.class, 1050, HistoryYearBean.class,
                1051, HistoryBean.class, 1052, CompareBean.class, 1053, CompareBean.class, 1054, CompareBean.class, 1055, MessageNewCountBean.class, 1056, MessageListInfoBean.class,
                1057, MessageInfoBean.class, 1058, CurrentPriceSystemBean.class, 1060, FlatRateBean.class, 1062, BlockReturnBean.class,
                1064, TouListReturnBean.class, 1068, TouPriceReturnBean.class, 1070, TouPriceReturnBean.class,
                1072, PCT501SetupTempBean.class, 1073, PCT501SetupModeBean.class, 1074, PCT501SetupSystemBean.class,
                1075, PCT501SetupFanBean.class, 1076, Pct501ParameterBean.class, 1077, ScheduleReturnBean.class,
                1082, Pct503ParameterBean.class, 1083, PCT503QuerySystemModeBean.class, 1084, PCT503QueryTempLimitBean.class,
                1085, PCT503QueryAwayTempBean.class, 1088, PCT503SetupHoldModeBean.class, 1089, PCT503SetupSystemModeBean.class,
                1090, PCT503SetupTempLimitBean.class, 1091, PCT503SetupFanModeBean.class, 1092, PCT503ScheduleReturnBean.class,
                1094, PCT503QueryScheduleColumnNameBean.class, 1098, Wa201ParameterBean.class, 1099, WA201SetupTempBean.class,
                1100, WA201SetupSystemModeBean.class, 1101, WA201SetupPowerBean.class, 1113, WA201QueryStudyPairNameBean.class,
                1115, z_WA201QueryScheduleCountBean.class, 1116, z_WA201QueryScheduleBean.class, 1121, z_SmartPlugStateBean.class,
                1122, BaseReturnBean.class, 1123, z_UpdateSmartPlugPowerBean.class, 1124, z_SmartPlugQueryScheduleCountBean.class,
                1125, z_SmartPlugQueryScheduleBean.class, 1131, z_TrackPlugStateBean.class, 1132, BaseReturnBean.class,
                1133, z_UpdateSmartPlugPowerBean.class, 1134, z_TrackPlugQueryScheduleCountBean.class,
                1135, z_TrackPlugQueryScheduleBean.class, 1141, z_UpdateThreePhasePowerBean.class, 1142, z_SmartLightBean.class,
                1143, BaseReturnBean.class, 1144, z_SmartLightQueryScheduleCountBean.class, 1145, z_SmartLightQueryScheduleBean.class,
                1153, z_UpdateLightColorTempbean.class, 1154, z_UpdateLightColorBean.class, 1156, SmartLightColorModeBean.class,
                1157, SmartLightColorCapabilityBean.class, 1158, LinkageScheduleCountBean.class, 1159, LinkageScheduleListBean.class,
                1164, z_SensorDoorBean.class, 1165, z_SensorMotionBean.class, 1166, z_SensorSmokeBean.class,
                1167, z_SensorWaterBean.class, 1168, z_SensorGasBean.class, 1169, z_SensorTempBean.class, 1170, z_SensorHumBean.class,
                1171, z_SensorTempHumBean.class, 1172, z_SensorSOSTriggerBean.class, 1173, z_SensorVibrationBean.class,
                1174, z_SensorIlluminationBean.class, 1175, z_UpdateSensorSirenBean.class, 1177, z_SecurityQueryStatusBean.class, 1181, z_SecurityQueryScheduleCountBean.class,
                1182, z_SecurityQueryScheduleBean.class, 1188, LogDeviceListBean.class, 1197, NetworkModifyPasswordBean.class,
                1198, z_PhoneQueryRegisterFormServerBean.class, 1201, SceneGroupManagerDeviceAddToGroupBean.class,
                1206, SceneSceneManagerQueryAllDeviceInfoFromSceneBean.class, 1207, SceneSceneManagerRemoveSceneBean.class,
                1210, SceneSceneManagerRecallSceneBean.class, 1211, SceneSceneManagerQueryAllSceneInfoBean.class,
                1212, SceneSceneManagerDeviceAddToSceneBean.class, 1214, LinkageScheduleCountBean.class,
                1215, GeneralLinkageScheduleListBean.class};
        // Steps by two so that table[i] is always a key and table[i + 1] is its class.
        for (int i = 0; i < table.length; i += 2) {
            BEANS.put((Integer) table[i], (Class<? extends BaseBean>) table[i + 1]);
        }
    }

    /**
     * Every constructor call sets this, so it refers to the most recently built manager;
     * getInstance returns null before the first one is built.
     */
    private static DeviceManager2 instance;
    /**
     * Shared by reply parsing in onResponse and by the portal request builders that the security
     * log queries use.
     */
    private final CommandBuilder parser = new CommandBuilder();
    private final CommandSender sender = CommandSender.getInstance();
    /**
     * Bound to the main looper, so deliver, the query timeout and the firmware check run on the
     * main thread whichever thread calls in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null. deliver reads it when each posted runnable runs, not when the bean is posted.
     */
    private BeanCallback callback;
    /**
     * Holds the pending 40016 runnable of the last startQueryTimeout call. It is null until that
     * first call and stays set after it fires or is cancelled.
     */
    private Runnable timeout;

    /**
     * The constructor does not add the manager to ResponseDispatcher; within this class only
     * checkPreFirmware registers it.
     */
    public DeviceManager2(BeanCallback callback) {
        this.callback = callback;
        instance = this;
    }

    public static DeviceManager2 getInstance() {
        return instance;
    }

    /**
     * Replacing the callback also redirects deliveries that are already posted but not yet run,
     * and a null callback silences them.
     */
    public void setCallback(BeanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBean response) {
        // A reply with no content is dropped first, so it neither reaches the callback nor cancels
        // the query timeout.
        if (response.getContent() == null) {
            return;
        }
        try {
            int seq = response.getSequence();
            Map<String, Object> map;
            // Null when the sequence has no BEANS entry; for unsequenced reports the code below
            // replaces it.
            Class<?> type = BEANS.get(seq);
            // The schedule lists of WA201 (1116), plugs (1125), track plugs (1135), lights (1145)
            // and security (1182) carry times that the parser shifts by a time zone. Every other
            // reply is parsed without one.
            if (seq == 1116 || seq == 1125 || seq == 1135 || seq == 1145 || seq == 1182) {
                // The stored zone is found only when the callback is itself a Context; otherwise
                // the list is parsed at offset 0 with no DST and area GMT.
                PrefsStore p = callback instanceof Context ? new PrefsStore((Context) callback, "owon_info") : null;
                map = p == null ? parser.parseResponseWithZone(response.getContent(), 0, false, "GMT")
                        : parser.parseResponseWithZone(response.getContent(), p.getTimezone(), p.isDst(), p.getArea());
            } else {
                map = parser.parseResponse(response.getContent());
            }
            // Sequences 0 and 70000 mark reports the gateway sends unprompted, and their command
            // and type fields choose the number and the bean instead of BEANS. The map parsed
            // above is kept.
            if (seq == 0 || seq == 70000) {
                // Both fields come from the JSON that TextSlicer.innerText cuts out of the
                // content. A missing command matches no entry of UPDATES.
                String command = new org.json.JSONObject(TextSlicer.innerText(response.getContent())).optString("command");
                String kind = new org.json.JSONObject(TextSlicer.innerText(response.getContent())).optString("type");
                // Any report of type warning becomes 60000 with a z_UpdateSensorBean, whatever its
                // command. Because seq is then non-zero, the UPDATES loop does not run.
                seq = "warning".equals(kind) ? 60000 : 0;
                type = z_UpdateSensorBean.class;
                // Stops at the first match because the condition requires seq to still be 0. For
                // example, command temp gives 50012 and z_UpdateTempSensorBean.
                for (int i = 0; i < UPDATES.length && seq == 0; i++) {
                    if (UPDATES[i].equals(command)) {
                        seq = 50000 + i;
                        type = UPDATE_BEANS[i];
                    }
                }
                // A report that is neither a warning nor listed in UPDATES is dropped without a
                // callback.
                if (seq == 0) {
                    return;
                }
            }
            // Only the first 1192 reply after checkPreFirmware starts the portal check, because
            // checkPortalFirmware clears firmwareUrl. The reply itself is still delivered below as
            // a BaseBean, since 1192 has no BEANS entry.
            if (seq == 1192 && firmwareUrl != null) {
                checkPortalFirmware(TextSlicer.innerText(response.getContent()));
            }
            // The device-list reply cancels startQueryTimeout's timer before the bean is built, so
            // even a reply that then fails to map stops the 40016 report.
            if (seq == timeoutSequence) {
                handler.removeCallbacks(timeout);
            }
            // Maps the parsed fields onto a new bean of the looked-up class, or onto a plain
            // BaseBean for an unmapped sequence.
            BaseBean bean = (BaseBean) JsonUtils.fromMap(map, (Class<?>) (type == null ? BaseBean.class : type));
            // Runs only when ieee is a String[]; a map without that array keeps whatever epList
            // the mapping produced.
            if (bean instanceof EPListBean && map.get("ieee") instanceof String[]) {
                ((EPListBean) bean).setEpList(toDevices(map));
            }
            // Delivers the final number: the reply sequence, a 50000-plus report number or 60000.
            deliver(seq, bean);
        } catch (Exception e) {
            // Any parse, cast or mapping failure, including a short array in toDevices, drops the
            // reply after the trace is printed, and the callback hears nothing.
            e.printStackTrace();
        }
    }

    /** The device list replies carry one array per field; the bean holds one DeviceInfoBean each. */
    static List<DeviceInfoBean> toDevices(Map<String, Object> map) {
        // The length of ieee sets the count. ep, deviceType, name, linkStatus, iasZone and
        // profileid must be arrays of the types cast below with at least as many entries, or the
        // cast or the index throws and onResponse drops the list.
        String[] ieee = (String[]) map.get("ieee");
        List<DeviceInfoBean> devices = new ArrayList<DeviceInfoBean>();
        for (int i = 0; i < ieee.length; i++) {
            DeviceInfoBean d = new DeviceInfoBean();
            d.setIeee(ieee[i]);
            // Entry i of each array belongs to entry i of ieee: ieee {A, B} with ep {1, 2} yields
            // devices A/1 and B/2.
            d.setEp(((int[]) map.get("ep"))[i]);
            d.setDeviceType(((int[]) map.get("deviceType"))[i]);
            d.setName(((String[]) map.get("name"))[i]);
            d.setLinkStatus(((boolean[]) map.get("linkStatus"))[i]);
            d.setIasZone(((int[]) map.get("iasZone"))[i]);
            d.setProfileid(((int[]) map.get("profileid"))[i]);
            devices.add(d);
        }
        return devices;
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Error codes share the sequence channel: the code itself is the number and the bean is
        // null, so a callback must check the number before it reads the bean.
        deliver(errorCode, null);
    }

    private void deliver(final int seq, final BaseBean bean) {
        // Posting keeps every callback on the main thread, in the order that deliver was called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.getMessage(seq, bean);
                }
            }
        });
    }

    /**
     * The reply under this sequence cancels the query timeout in onResponse; it matches the
     * request that queryDeviceList sends.
     */
    private int timeoutSequence = 1009;

    /** Asks for the device list (1009) and reports 40016 unless it comes back within 20 s. */
    public void startQueryTimeout() {
        // Cancels a timer still pending from an earlier call, so repeated calls leave only one
        // 40016 outstanding.
        handler.removeCallbacks(timeout);
        timeout = new Runnable() {
            @Override
            public void run() {
                deliver(40016, null);
            }
        };
        // The timer is posted before the request goes out, so even a quick reply finds it and
        // cancels it.
        handler.postDelayed(timeout, 20000);
        queryDeviceList();
    }

    private static boolean isLight(DeviceInfoBean d) {
        int t = d.getDeviceType();
        // Types 256, 257, 258 and 544 take the light commands wherever a method branches on device
        // kind.
        return t == 256 || t == 257 || t == 258 || t == 544;
    }

    // --- devices

    public void setSwitchState(DeviceInfoBean d, boolean state) {
        // Lights take 1143, type 65361 takes 1132 and any other type takes 1122; BEANS maps all
        // three to BaseReturnBean.
        if (isLight(d)) {
            sender.sendCommand1143(d.getIeee(), d.getEp(), state);
        } else if (d.getDeviceType() == 65361) {
            sender.sendCommand1132(d.getIeee(), d.getEp(), state);
        } else {
            sender.sendCommand1122(d.getIeee(), d.getEp(), state);
        }
    }

    public void setDeviceState(DeviceInfoBean d, int position) {
        // position 1 is a step of a screen's polling round, which goes on to its next device on 1199
        if (position == 1 && owon.sdk.core.DeviceSdk.DeviceConfig != null) {
            // Gives DeviceConfig the same sequence that the branch below sends, so the two choices
            // must stay in step: 1142 for lights, 1131 for type 65361 and 1121 otherwise.
            owon.sdk.core.DeviceSdk.DeviceConfig.poll(isLight(d) ? 1142 : d.getDeviceType() == 65361 ? 1131 : 1121);
        }
        // Without DeviceConfig, or with any other position, only the query is sent. Replies map to
        // z_SmartLightBean, z_TrackPlugStateBean or z_SmartPlugStateBean.
        if (isLight(d)) {
            sender.sendCommand1142(d.getIeee(), d.getEp());
        } else if (d.getDeviceType() == 65361) {
            sender.sendCommand1131(d.getIeee(), d.getEp());
        } else {
            sender.sendCommand1121(d.getIeee(), d.getEp());
        }
    }

    public void setDeviceName(DeviceInfoBean d, String name) {
        // 1012 has no BEANS entry, so a reply under it reaches the callback as a plain BaseBean.
        sender.sendCommand1012(d.getIeee(), d.getEp(), name);
    }

    public void removeDevice(DeviceInfoBean d) {
        // 1011 has no BEANS entry either, so a reply under it also arrives as a BaseBean.
        sender.sendCommand1011(d.getIeee(), d.getEp());
    }

    public void queryDeviceList() {
        // Replies under 1009 become an EPListBean whose arrays onResponse spreads into devices;
        // startQueryTimeout wraps this call with the 40016 timer.
        sender.sendCommand1009();
    }

    public void setDeviceMode(DeviceInfoBean d, int mode) {
        // Type 769 uses 1074, type 49665 uses 1100 and any other type uses 1089. BEANS reads those
        // replies as PCT501SetupSystemBean, WA201SetupSystemModeBean and
        // PCT503SetupSystemModeBean.
        if (d.getDeviceType() == 769) {
            sender.sendCommand1074(d.getIeee(), d.getEp(), mode);
        } else if (d.getDeviceType() == 49665) {
            sender.sendCommand1100(d.getIeee(), d.getEp(), mode);
        } else {
            sender.sendCommand1089(d.getIeee(), d.getEp(), mode);
        }
    }

    public void setDeviceOption(DeviceInfoBean d, int v) {
        // BEANS reads 1101 as WA201SetupPowerBean; no device type is checked here.
        sender.sendCommand1101(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceFlag(DeviceInfoBean d, int v) {
        // 1102 has no BEANS entry, so its reply arrives as a BaseBean.
        sender.sendCommand1102(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceThreshold(DeviceInfoBean d, int v) {
        // v goes out as 1073 whatever the device type, and BEANS reads 1073 as
        // PCT501SetupModeBean.
        sender.sendCommand1073(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceSetting(DeviceInfoBean d, int v) {
        // Replies under 1075 map to PCT501SetupFanBean.
        sender.sendCommand1075(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceMeter(DeviceInfoBean d, int v) {
        // Replies under 1076 map to Pct501ParameterBean, the same class used for pct501 reports
        // (50000).
        sender.sendCommand1076(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceLevel(DeviceInfoBean d, int v) {
        // The second static table maps 1150 to SmartLightSetBrightnessBean.
        sender.sendCommand1150(d.getIeee(), d.getEp(), v);
    }

    public void setGroupValue(String ieee, int ep, int seconds) {
        // Takes ieee and ep directly instead of a DeviceInfoBean; setDeviceTiming sends the same
        // 1016 for a device.
        sender.sendCommand1016(ieee, ep, seconds);
    }

    public void setGroupValueAlt(String ieee, int ep, int value) {
        // 1162 has no BEANS entry.
        sender.sendCommand1162(ieee, ep, value);
    }

    public void enableDevice(DeviceInfoBean d) {
        // Sends the same 1142 query that setDeviceState sends for lights, but for any device type
        // and without telling DeviceConfig.
        sender.sendCommand1142(d.getIeee(), d.getEp());
    }

    public void resetDevice(DeviceInfoBean d) {
        // Type 65361 takes 1140 and every other type takes 1130; clearDevice, saveDevice and
        // clearDeviceData send these same commands without the type check.
        if (d.getDeviceType() == 65361) {
            sender.sendCommand1140(d.getIeee(), d.getEp());
        } else {
            sender.sendCommand1130(d.getIeee(), d.getEp());
        }
    }

    public void syncDevice(DeviceInfoBean d) {
        // Sends the track-plug state query from setDeviceState for any type; replies map to
        // z_TrackPlugStateBean.
        sender.sendCommand1131(d.getIeee(), d.getEp());
    }

    public void refreshDevice(DeviceInfoBean d) {
        // Replies under 1123 map to z_UpdateSmartPlugPowerBean, the class also used for energy
        // reports (50008).
        sender.sendCommand1123(d.getIeee(), d.getEp());
    }

    public void updateDevice(DeviceInfoBean d) {
        // Replies under 1144 map to z_SmartLightQueryScheduleCountBean.
        sender.sendCommand1144(d.getIeee(), d.getEp());
    }

    public void checkDevice(DeviceInfoBean d) {
        // Replies under 1124 map to z_SmartPlugQueryScheduleCountBean.
        sender.sendCommand1124(d.getIeee(), d.getEp());
    }

    public void pingDevice(DeviceInfoBean d) {
        // Replies under 1134 map to z_TrackPlugQueryScheduleCountBean.
        sender.sendCommand1134(d.getIeee(), d.getEp());
    }

    public void loadDevice(DeviceInfoBean d) {
        // 1163 has no BEANS entry.
        sender.sendCommand1163(d.getIeee(), d.getEp());
    }

    public void saveDevice(DeviceInfoBean d) {
        // Sends the same command that resetDevice sends for types other than 65361, and that
        // clearDeviceData sends.
        sender.sendCommand1130(d.getIeee(), d.getEp());
    }

    public void clearDevice(DeviceInfoBean d) {
        // Sends the same command that resetDevice sends for type 65361.
        sender.sendCommand1140(d.getIeee(), d.getEp());
    }

    public void restoreDevice(DeviceInfoBean d) {
        // Replies under 1083 map to PCT503QuerySystemModeBean.
        sender.sendCommand1083(d.getIeee(), d.getEp());
    }

    public void backupDevice(DeviceInfoBean d) {
        // Replies under 1084 map to PCT503QueryTempLimitBean.
        sender.sendCommand1084(d.getIeee(), d.getEp());
    }

    public void pollDevice(DeviceInfoBean d) {
        // Replies under 1085 map to PCT503QueryAwayTempBean.
        sender.sendCommand1085(d.getIeee(), d.getEp());
    }

    public void stopDevice(DeviceInfoBean d) {
        // Replies under 1094 map to PCT503QueryScheduleColumnNameBean.
        sender.sendCommand1094(d.getIeee(), d.getEp());
    }

    public void startDevice(DeviceInfoBean d) {
        // 1096 has no BEANS entry, and neither has the 1097 sent below.
        sender.sendCommand1096(d.getIeee(), d.getEp());
    }

    public void clearDeviceState(DeviceInfoBean d) {
        sender.sendCommand1097(d.getIeee(), d.getEp());
    }

    public void lockDevice(DeviceInfoBean d) {
        // BEANS reads 1169 as z_SensorTempBean.
        sender.sendCommand1169(d.getIeee(), d.getEp());
    }

    public void unlockDevice(DeviceInfoBean d) {
        // BEANS reads 1170 as z_SensorHumBean.
        sender.sendCommand1170(d.getIeee(), d.getEp());
    }

    public void readDevice(DeviceInfoBean d) {
        // 1081 has no BEANS entry.
        sender.sendCommand1081(d.getIeee(), d.getEp());
    }

    public void flushDevice(DeviceInfoBean d) {
        // Replies under 1115 map to z_WA201QueryScheduleCountBean.
        sender.sendCommand1115(d.getIeee(), d.getEp());
    }

    public void clearDeviceData(DeviceInfoBean d) {
        // Sends the same 1130 as saveDevice.
        sender.sendCommand1130(d.getIeee(), d.getEp());
    }

    public void setDeviceTimeFlag(DeviceInfoBean d, int v) {
        // Replies under 1098 map to Wa201ParameterBean, the class also used for wa201 reports
        // (50001).
        sender.sendCommand1098(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceRange(DeviceInfoBean d, int heatTemp, int coolTemp) {
        // Sends the two temperatures in the order given; setDeviceBounds sends the identical
        // command.
        sender.sendCommand1087(d.getIeee(), d.getEp(), heatTemp, coolTemp);
    }

    public void setDeviceCount(DeviceInfoBean d, int v) {
        // Replies under 1082 map to Pct503ParameterBean, which is also used for pct503 reports
        // (50014).
        sender.sendCommand1082(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceLimit(DeviceInfoBean d, int v) {
        // Uses CommandSender's 1082b variant with the same three arguments as setDeviceCount.
        sender.sendCommand1082b(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceWindow(DeviceInfoBean d, int heat, int cool) {
        // Replies under 1090 map to PCT503SetupTempLimitBean.
        sender.sendCommand1090(d.getIeee(), d.getEp(), heat, cool);
    }

    public void setDeviceParams(DeviceInfoBean d, int occupancy, int hold, int holdDuration) {
        // The values go out in the order occupancy, hold, holdDuration, and replies under 1088 map
        // to PCT503SetupHoldModeBean.
        sender.sendCommand1088(d.getIeee(), d.getEp(), occupancy, hold, holdDuration);
    }

    public void setDeviceFilter(DeviceInfoBean d, int v) {
        // Replies under 1091 map to PCT503SetupFanModeBean.
        sender.sendCommand1091(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceBounds(DeviceInfoBean d, int heatTemp, int coolTemp) {
        // Sends exactly what setDeviceRange sends.
        sender.sendCommand1087(d.getIeee(), d.getEp(), heatTemp, coolTemp);
    }

    public void setDeviceScale(DeviceInfoBean d, int day) {
        // Replies under 1092 map to PCT503ScheduleReturnBean.
        sender.sendCommand1092(d.getIeee(), d.getEp(), day);
    }

    public void setDeviceOffset(DeviceInfoBean d, int day) {
        // Replies under 1077 map to ScheduleReturnBean.
        sender.sendCommand1077(d.getIeee(), d.getEp(), day);
    }

    public void setDeviceMatrix(DeviceInfoBean d, int day, int[][] times) {
        // times is passed on as given for the one day, and 1093 has no BEANS entry.
        sender.sendCommand1093(d.getIeee(), d.getEp(), day, times);
    }

    public void setDeviceLabel(DeviceInfoBean d, String bytes) {
        // The string goes out unchanged under 1095.
        sender.sendCommand1095(d.getIeee(), d.getEp(), bytes);
    }

    public void setDeviceMask(DeviceInfoBean d, int v) {
        // 1103 and the 1105 to 1109 setters below have no BEANS entries, so their replies arrive
        // as a BaseBean.
        sender.sendCommand1103(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceWeight(DeviceInfoBean d, int v) {
        sender.sendCommand1105(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceGain(DeviceInfoBean d, int v) {
        sender.sendCommand1106(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceBias(DeviceInfoBean d, int v) {
        sender.sendCommand1107(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceRatio(DeviceInfoBean d, int v) {
        sender.sendCommand1108(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceCap(DeviceInfoBean d, int v) {
        sender.sendCommand1109(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceCoords(DeviceInfoBean d, double heatTemp, double coolTemp) {
        // Takes doubles, unlike the int range setters; replies under 1099 map to
        // WA201SetupTempBean.
        sender.sendCommand1099(d.getIeee(), d.getEp(), heatTemp, coolTemp);
    }

    public void setDeviceStep(DeviceInfoBean d, int v) {
        // Replies under 1113 map to WA201QueryStudyPairNameBean.
        sender.sendCommand1113(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceDelay(DeviceInfoBean d, int v) {
        // The second static table maps 1152 to SmartLightSetColorTempBean.
        sender.sendCommand1152(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceRepeat(DeviceInfoBean d, int v) {
        // Uses CommandSender's 1150b variant, while setDeviceLevel uses plain 1150.
        sender.sendCommand1150b(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceHold(DeviceInfoBean d, int v) {
        // Uses the 1152b variant, while setDeviceDelay uses plain 1152.
        sender.sendCommand1152b(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceTag(DeviceInfoBean d, int group, String name) {
        // group and name follow the device in that order, and 1114 has no BEANS entry.
        sender.sendCommand1114(d.getIeee(), d.getEp(), group, name);
    }

    public void setDeviceSlot(DeviceInfoBean d, int v) {
        // Replies under 1154 map to z_UpdateLightColorBean.
        sender.sendCommand1154(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceExtra(DeviceInfoBean d, int v) {
        // Replies under 1156 map to SmartLightColorModeBean.
        sender.sendCommand1156(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceOrigin(DeviceInfoBean d, double heatTemp, double coolTemp) {
        // Replies under 1072 map to PCT501SetupTempBean.
        sender.sendCommand1072(d.getIeee(), d.getEp(), heatTemp, coolTemp);
    }

    public void setDeviceSpeed(DeviceInfoBean d, int v) {
        // Replies under 1157 map to SmartLightColorCapabilityBean.
        sender.sendCommand1157(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceCurve(DeviceInfoBean d, int day, double[][] points) {
        // points goes out as given for the one day.
        sender.sendCommand1078(d.getIeee(), d.getEp(), day, points);
    }

    public void setDeviceTiming(DeviceInfoBean d, int seconds) {
        // Sends the same 1016 command as setGroupValue, filled in from the device.
        sender.sendCommand1016(d.getIeee(), d.getEp(), seconds);
    }

    public void setDeviceAngle(DeviceInfoBean d, int v) {
        // Sends the same 1100 command that setDeviceMode sends for type 49665.
        sender.sendCommand1100(d.getIeee(), d.getEp(), v);
    }

    public void setDeviceHeading(DeviceInfoBean d, int v) {
        // v fills both value arguments of 1155, and replies under 1155 map to
        // SmartLightSetRGBBean.
        sender.sendCommand1155(d.getIeee(), d.getEp(), v, v);
    }

    public void setDeviceTarget(DeviceInfoBean d, double heatTemp, double coolTemp) {
        // 1080 has no BEANS entry.
        sender.sendCommand1080(d.getIeee(), d.getEp(), heatTemp, coolTemp);
    }

    // --- schedules of lights (1144-1149), plugs (1124-1129) and track plugs (1134-1139)

    public void setSmartLightScheduleCount(z_SmartLightQueryScheduleCountBean b, Context c, int start, int end) {
        // Uses the bean only for ieee and ep. 1145 is one of the sequences that onResponse parses
        // with the stored time zone, here into z_SmartLightQueryScheduleBean.
        sender.sendCommand1145(b.getIeee(), b.getEp(), start, end);
    }

    public void setSmartPlugScheduleCount(z_SmartPlugQueryScheduleCountBean b, Context c, int start, int end) {
        // 1125 is parsed with the stored time zone into z_SmartPlugQueryScheduleBean.
        sender.sendCommand1125(b.getIeee(), b.getEp(), start, end);
    }

    public void setTrackPlugScheduleCount(z_TrackPlugQueryScheduleCountBean b, Context c, int start, int end) {
        // 1135 is parsed with the stored time zone into z_TrackPlugQueryScheduleBean.
        sender.sendCommand1135(b.getIeee(), b.getEp(), start, end);
    }

    /** Adds a schedule at minute of day time that switches on (status) or off. */
    public void setDeviceSchedule(DeviceInfoBean d, Context c, int time, int week, boolean status) {
        // Reads the zone, DST flag and area that go out with the time; onResponse uses these same
        // stored values to parse schedule lists.
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Splits the minute of day into hour and minute, so 450 gives 7 and 30. Lights take 1146,
        // type 65361 takes 1136 and any other type takes 1126.
        if (isLight(d)) {
            sender.sendCommand1146(d.getIeee(), d.getEp(), time / 60, time % 60, status, p.getTimezone(), p.isDst(), p.getArea());
        } else if (d.getDeviceType() == 65361) {
            sender.sendCommand1136(d.getIeee(), d.getEp(), time / 60, time % 60, status, p.getTimezone(), p.isDst(), p.getArea());
        } else {
            sender.sendCommand1126(d.getIeee(), d.getEp(), time / 60, time % 60, status, p.getTimezone(), p.isDst(), p.getArea());
        }
    }

    public void removeDeviceSchedule(DeviceInfoBean d, Context c, int time, int week, boolean status) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        if (isLight(d)) {
            // Removal uses 1147, 1137 or 1127 by the same type choice and always sends true as the
            // enabled flag.
            sender.sendCommand1147(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        } else if (d.getDeviceType() == 65361) {
            sender.sendCommand1137(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        } else {
            sender.sendCommand1127(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        }
    }

    public void replaceDeviceSchedule(DeviceInfoBean d, Context c, int time, int week, boolean status) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        if (isLight(d)) {
            // Replacement uses 1148, 1138 or 1128, the same commands that setSmartLightSchedule,
            // setTrackPlugSchedule and setSmartPlugSchedule send for a queried entry.
            sender.sendCommand1148(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        } else if (d.getDeviceType() == 65361) {
            sender.sendCommand1138(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        } else {
            sender.sendCommand1128(d.getIeee(), d.getEp(), time / 60, time % 60, status, true, p.getTimezone(), p.isDst(), p.getArea());
        }
    }

    /** Row i of a queried schedule: time (minute of day) in column 1. */
    private static int minute(Integer[][] value, int i) {
        // i must index a row of the queried list, and that row needs at least two columns, or the
        // access throws.
        return value[i][1];
    }

    public void setSmartLightSchedule(z_SmartLightQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // The entry's stored time goes out split: 1005 gives hour 16 and minute 45, together with
        // the on and enabled flags given here.
        int m = minute(b.getValue(), i);
        sender.sendCommand1148(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void removeSmartLightSchedule(z_SmartLightQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Removes a queried entry with the same 1147 that removeDeviceSchedule sends for lights.
        sender.sendCommand1147(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setSmartLightScheduleFull(z_SmartLightQueryScheduleBean b, Context c, int i, boolean on, boolean enabled,
                                          int newWeek, int newTime, boolean newOn) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Sends the old entry first (its hour, minute, on and enabled), then the new week, time
        // and on flag. enabled is passed for both entries, and newTime is sent as given, not
        // split.
        sender.sendCommand1149(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, newWeek, newTime, newOn, enabled,
                p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setSmartPlugSchedule(z_SmartPlugQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Sends the same 1128 that replaceDeviceSchedule uses for plugs, with the time taken from
        // row i.
        sender.sendCommand1128(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void removeSmartPlugSchedule(z_SmartPlugQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Sends the same 1127 that removeDeviceSchedule uses for plugs.
        sender.sendCommand1127(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setSmartPlugScheduleFull(z_SmartPlugQueryScheduleBean b, Context c, int i, boolean on, boolean enabled,
                                         int newWeek, int newTime, boolean newOn) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Has the same argument layout as setSmartLightScheduleFull, under 1129.
        sender.sendCommand1129(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, newWeek, newTime, newOn, enabled,
                p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setTrackPlugSchedule(z_TrackPlugQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Sends the same 1138 that replaceDeviceSchedule uses for type 65361.
        sender.sendCommand1138(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void removeTrackPlugSchedule(z_TrackPlugQueryScheduleBean b, int i, boolean on, boolean enabled, Context c) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Sends the same 1137 that removeDeviceSchedule uses for type 65361.
        sender.sendCommand1137(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setTrackPlugScheduleFull(z_TrackPlugQueryScheduleBean b, Context c, int i, boolean on, boolean enabled,
                                         int newWeek, int newTime, boolean newOn) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        int m = minute(b.getValue(), i);
        // Has the same argument layout as setSmartLightScheduleFull, under 1139.
        sender.sendCommand1139(b.getIeee(), b.getEp(), m / 60, m % 60, on, enabled, newWeek, newTime, newOn, enabled,
                p.getTimezone(), p.isDst(), p.getArea());
    }

    // --- WA201 schedules (1115-1120)

    public void setDeviceWindowSchedule(Context c, DeviceInfoBean d, int start, int end) {
        // start and end go out under 1116, a list sequence that onResponse parses with the stored
        // time zone into z_WA201QueryScheduleBean.
        sender.sendCommand1116(d.getIeee(), d.getEp(), start, end);
    }

    public void setDeviceScheduleValues(Context c, DeviceInfoBean d, int dayOfWeek, int timeOfDay, int switchgear, int setPoint) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Unlike the light and plug schedules, dayOfWeek and timeOfDay are sent as given, together
        // with the stored zone, DST flag and area.
        sender.sendCommand1117(d.getIeee(), d.getEp(), dayOfWeek, timeOfDay, switchgear, setPoint, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setDeviceScheduleFlag(Context c, DeviceInfoBean d, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Sends the same fields as setDeviceScheduleValues, but with an enable flag in place of a
        // set point.
        sender.sendCommand1118(d.getIeee(), d.getEp(), dayOfWeek, timeOfDay, switchgear, entityEnable, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setWa201Schedule(Context c, z_WA201QueryScheduleBean b, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Takes ieee and ep from a queried WA201 list bean instead of from a device.
        sender.sendCommand1119(b.getIeee(), b.getEp(), dayOfWeek, timeOfDay, switchgear, entityEnable, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setWa201ScheduleFull(Context c, z_WA201QueryScheduleBean b, int srcDayOfWeek, int srcTimeOfDay, int srcSwitchgear, boolean srcEnabled,
                                     int srcTemp, int dstDayOfWeek, int dstTimeOfDay, int dstSwitchgear, boolean dstEnabled, int dstTemp) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // The source entry (day, time, switchgear, enabled, temperature) comes first, then the
        // destination in the same field order, then the stored zone, DST flag and area.
        sender.sendCommand1120(b.getIeee(), b.getEp(), srcDayOfWeek, srcTimeOfDay, srcSwitchgear, srcEnabled, srcTemp, dstDayOfWeek, dstTimeOfDay, dstSwitchgear, dstEnabled, dstTemp,
                p.getTimezone(), p.isDst(), p.getArea());
    }

    // --- security schedules (1181-1186)

    public void setRange(Context c, int start, int end) {
        // 1182 is the security schedule list, which onResponse parses with the stored time zone
        // into z_SecurityQueryScheduleBean.
        sender.sendCommand1182(start, end);
    }

    public void clearRange(Context c, int start, int end) {
        // Replies under 1181 map to z_SecurityQueryScheduleCountBean.
        sender.sendCommand1181();
    }

    public void setRangeFlag(Context c, int week, int time, boolean arming) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // week and time go out as given, together with the stored zone, DST flag and area.
        sender.sendCommand1183(week, time, arming, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setRangeFlags(Context c, int week, int time, boolean arming, boolean enable) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Has the same layout as setRangeFlag plus the enable flag, under 1184.
        sender.sendCommand1184(week, time, arming, enable, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void clearRangeFlags(Context c, int week, int time, boolean arming, boolean enable) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Has the same arguments as setRangeFlags, under 1185.
        sender.sendCommand1185(week, time, arming, enable, p.getTimezone(), p.isDst(), p.getArea());
    }

    public void setRangeOptions(Context c, int week, int time, boolean arming, boolean enable, int newWeek, int newTime,
                                boolean newArming, boolean newEnable) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // The old week, time, arming and enable come first, then the new four, then the stored
        // zone settings.
        sender.sendCommand1186(week, time, arming, enable, newWeek, newTime, newArming, newEnable, p.getTimezone(), p.isDst(), p.getArea());
    }

    /** One page (20 a page) of the camera actions the portal logged (rsearch, rtype 2), reported as 20013. */
    public void querySecurityActions(Context c, int page) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        try {
            // Uses the stored login user and password and the stored lsutc and leutc bounds. If
            // building the request throws a JSONException, nothing is sent or delivered.
            securityLog(c, 20013, SecurityActionListBean.class,
                    parser.buildRsearch(p.getLoginUser(), p.getLoginPass(), 2, page, 20, p.getLsutc(), p.getLeutc(), -1, -1));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** The devices of the portal's security log (rieees, reported as 1188), then one page of its alarm
     * records (rsearch, rtype 1) of the given devices and alarm type, reported as 20014. */
    public void querySecurityRecords(Context c, int page, int alarm, List<DeviceInfoBean> devices) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        List<Map<String, Object>> ieees = new ArrayList<Map<String, Object>>();
        // Each chosen device becomes a map of its ieee and ep in the list passed to
        // buildRsearchWithList.
        for (DeviceInfoBean d : devices) {
            Map<String, Object> one = new HashMap<String, Object>();
            one.put("ieee", d.getIeee());
            one.put("ep", d.getEp());
            ieees.add(one);
        }
        try {
            // securityLog returns without waiting for a reply, so both requests go out at once and
            // the callback can see 1188 and 20014 in either order.
            securityLog(c, 1188, LogDeviceListBean.class, parser.buildServerLogin(p.getLoginUser(), p.getLoginPass()));
            securityLog(c, 20014, SecurityRecordListBean.class, parser.buildRsearchWithList(p.getLoginUser(), p.getLoginPass(), 1,
                    page, 20, p.getLsutc(), p.getLeutc(), ieees, -1, alarm, -1, -1));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    private void securityLog(Context c, final int seq, final Class<? extends BaseBean> type, String request) {
        // Posts the request to the portal's security record servlet. Only a successful JSON object
        // reply is delivered, under the caller's number and as the caller's class; a failed
        // request delivers nothing.
        owon.sdk.http.PortalHttp.postJson(c, "servlet/SecurityRecordServlet", request, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, cz.msebera.android.httpclient.Header[] headers, org.json.JSONObject response) {
                // JsonUtils.fromJson builds the bean from the whole reply text, and deliver then
                // posts it to the main thread.
                deliver(seq, JsonUtils.fromJson(response.toString(), type));
            }
        });
    }

    // --- linkage (1158-1161, 1213-1218)

    public void setScheduleForDevices(Context c, DeviceInfoBean actuator, List<DeviceInfoBean> triggers, int start, int end,
                                      boolean enable, String action, int duration) {
        // Passes the duration on, while the public overload without it sends 0.
        setScheduleForList(actuator, triggers, start, end, enable, action, duration);
    }

    public void setScheduleForList(DeviceInfoBean actuator, List<DeviceInfoBean> triggers, int start, int end,
                                   boolean enable, String action) {
        setScheduleForList(actuator, triggers, start, end, enable, action, 0);
    }

    private void setScheduleForList(DeviceInfoBean actuator, List<DeviceInfoBean> triggers, int start, int end,
                                    boolean enable, String action, int duration) {
        // Flattens the triggers into parallel ieee and ep arrays, with entry i of each taken from
        // trigger i; an empty list sends empty arrays.
        String[] ieees = new String[triggers.size()];
        int[] eps = new int[triggers.size()];
        for (int i = 0; i < ieees.length; i++) {
            ieees[i] = triggers.get(i).getIeee();
            eps[i] = triggers.get(i).getEp();
        }
        sender.sendCommand1160(actuator.getIeee(), actuator.getEp(), ieees, eps, start, end, enable, action, duration);
    }

    public void queryLinkageState() {
        // Replies under 1158 map to LinkageScheduleCountBean.
        sender.sendCommand1158();
    }

    public void queryGeneralLinkage() {
        // Replies under 1214 also map to LinkageScheduleCountBean.
        sender.sendCommand1214();
    }

    public void setTimer(int start, int count) {
        // Replies under 1215 map to GeneralLinkageScheduleListBean.
        sender.sendCommand1215(start, count);
    }

    public void setGeneralLinkage(GeneralLinkageScheduleBean b, Context c) {
        // -1 makes sendLinkage create the linkage under 1213.
        sendLinkage(b, -1);
    }

    public void setGeneralLinkageWithTime(GeneralLinkageScheduleBean b, Context c, long id) {
        // A non-negative id makes sendLinkage edit that linkage under 1216.
        sendLinkage(b, id);
    }

    private void sendLinkage(GeneralLinkageScheduleBean b, long id) {
        // Null trigger or actuator lists are sent as empty arrays.
        List<GeneralLinkageTrigger> t = b.getTriggers() == null ? new ArrayList<GeneralLinkageTrigger>() : b.getTriggers();
        List<GeneralLinkageActuator> a = b.getActuators() == null ? new ArrayList<GeneralLinkageActuator>() : b.getActuators();
        // Each trigger contributes its ieee, ep, trig and devtype at the same index of four
        // arrays.
        String[] ti = new String[t.size()];
        int[] te = new int[t.size()];
        String[] tt = new String[t.size()];
        int[] td = new int[t.size()];
        for (int i = 0; i < ti.length; i++) {
            ti[i] = t.get(i).getIeee();
            te[i] = t.get(i).getEp();
            tt[i] = t.get(i).getTrig();
            td[i] = t.get(i).getDevtype();
        }
        // Each actuator contributes its ieee, ep, act and actArg at the same index.
        String[] ai = new String[a.size()];
        int[] ae = new int[a.size()];
        String[] aa = new String[a.size()];
        String[] ag = new String[a.size()];
        for (int i = 0; i < ai.length; i++) {
            ai[i] = a.get(i).getIeee();
            ae[i] = a.get(i).getEp();
            aa[i] = a.get(i).getAct();
            ag[i] = a.get(i).getActArg();
        }
        // In the order the link builder takes them: actuators, triggers, delay, operator, weeks, start, duration, name.
        if (id < 0) {
            // Any negative id creates a linkage; only 1216 carries the id.
            sender.sendCommand1213(ai, ae, aa, ag, ti, te, tt, td, b.getDelay(), b.getTrigOptr(), b.getWeeks(),
                    b.getStartTime(), b.getDuration(), b.getName(), b.isEnable(), 0, false, "");
        } else {
            sender.sendCommand1216(ai, ae, aa, ag, ti, te, tt, td, b.getDelay(), b.getTrigOptr(), b.getWeeks(),
                    b.getStartTime(), b.getDuration(), b.getName(), b.isEnable(), 0, false, "", id);
        }
    }

    public void setLongFlag(long id, boolean enable) {
        // 1217 has no BEANS entry, and neither has the 1218 sent by setLong.
        sender.sendCommand1217(id, enable);
    }

    public void setLong(long id) {
        sender.sendCommand1218(id);
    }

    // --- scenes and groups (1201-1212)

    public void setStringParams(String ieee, int ep, int gid, String name) {
        // Replies under 1201 map to SceneGroupManagerDeviceAddToGroupBean.
        sender.sendCommand1201(ieee, ep, gid, name);
    }

    public void setPairParams(int gid, int sid) {
        // Replies under 1206 map to SceneSceneManagerQueryAllDeviceInfoFromSceneBean.
        sender.sendCommand1206(gid, sid);
    }

    public void setIntParams(String ieee, int ep, int gid, int sid) {
        // Replies under 1207 map to SceneSceneManagerRemoveSceneBean.
        sender.sendCommand1207(ieee, ep, gid, sid);
    }

    public void setPairValue(int gid, int sid) {
        // Replies under 1210 map to SceneSceneManagerRecallSceneBean.
        sender.sendCommand1210(gid, sid);
    }

    public void querySceneList() {
        // Replies under 1211 map to SceneSceneManagerQueryAllSceneInfoBean.
        sender.sendCommand1211();
    }

    public void setSceneParams(String ieee, int ep, int gid, int sid, String name, String[][] list) {
        // list goes out as given, and replies under 1212 map to
        // SceneSceneManagerDeviceAddToSceneBean.
        sender.sendCommand1212(ieee, ep, gid, sid, name, list);
    }

    // --- system

    public void setSystemFlag(boolean permit, int seconds) {
        // permit and seconds go out in that order, and 1010 has no BEANS entry.
        sender.sendCommand1010(permit, seconds);
    }

    public void setLocation(float timezone, boolean dst, String area) {
        // 1024 has no BEANS entry, while the 1025 query below maps to z_GetTimezoneFormSegX3Bean.
        sender.sendCommand1024(timezone, dst, area);
    }

    public void queryTimeZone() {
        sender.sendCommand1025();
    }

    /** Disarms the gateway's security monitor (1179); DeviceManager3.queryMeterState calls it. */
    public void queryZigbeeNetwork() {
        // 1179 has no BEANS entry.
        sender.sendCommand1179();
    }

    public void queryAlarm() {
        // Replies under 1177 map to z_SecurityQueryStatusBean, the class of defence reports
        // (50007).
        sender.sendCommand1177();
    }

    public void setLogin(int mode) {
        // 1191 has no BEANS entry, and neither has the 1196 that queryLogin sends.
        sender.sendCommand1191(mode);
    }

    public void queryLogin() {
        sender.sendCommand1196();
    }

    public void queryFirmware() {
        // Sends 1192 without setting firmwareUrl, so unless a check from checkPreFirmware is
        // pending, the reply reaches the callback only as a BaseBean.
        owon.sdk.core.DeviceSdk.DeviceConfig.sendMessage(1192, owon.sdk.core.DeviceSdk.DeviceConfig.getVersionRequest(), sender.getSession());
    }

    /** Changes the gateway password: the stored user and password, and the new one. */
    public void checkPortal(Context c, String newPassword, String user) {
        PrefsStore p = new PrefsStore(c, "owon_info");
        // Takes the MAC and the current password from the store, while the user comes from the
        // caller.
        sender.sendCommand1195b(p.getMac(), user, p.getPasswd(), newPassword);
    }

    public void checkFirmware(Context c) {
        // Runs checkPreFirmware against the fixed version file address.
        checkPreFirmware(c, "https://portal.vendor.example:443/download/app/android/phone/version.xml");
    }

    /** Asks the gateway for its version (1192); its reply starts the check of the portal's version file at url. */
    public void checkPreFirmware(Context c, String url) {
        // These are kept until the next 1192 reply; calling again before it arrives replaces the
        // context and URL, so only the last check runs.
        firmwareContext = c;
        firmwareUrl = url;
        ResponseDispatcher.getInstance().addListener(this); // listening before the reply can come
        owon.sdk.core.DeviceSdk.DeviceConfig.sendMessage(1192, owon.sdk.core.DeviceSdk.DeviceConfig.getVersionRequest(), sender.getSession());
    }

    private Context firmwareContext;
    private String firmwareUrl;

    /**
     * Compares the gateway's version (1192 reply, "3.2.0" counts as 320) with the portal's firmware
     * and reports as the update screen reads it: 11107 with the new firmware, 11050 when there is
     * none newer, 1104 when the portal cannot be read.
     */
    private void checkPortalFirmware(String reply) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject(reply);
        // A reply without a response object, or a version with no digits, counts as 0. Too many
        // digits for an int make parseInt throw before firmwareUrl is cleared, so the next 1192
        // reply tries again, and onResponse drops this one.
        String version = json.optJSONObject("response") == null ? "" : json.optJSONObject("response").optString("version");
        final int current = version.replaceAll("\\D", "").length() == 0 ? 0 : Integer.parseInt(version.replaceAll("\\D", ""));
        final Context c = firmwareContext;
        final String url = firmwareUrl;
        // Cleared before the portal call so that later 1192 replies, such as those from
        // queryFirmware, do not start another check.
        firmwareUrl = null;
        // Turns the update manager's messages into callback deliveries and ignores any other
        // message code.
        final Handler portal = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 11107) {
                    // Copies the Bundle's sizes, versions, URLs and verify strings for the X3 and
                    // ZB parts into the bean that upgradeX3 later sends back.
                    android.os.Bundle b = msg.getData();
                    X3VersionInfoBean bean = new X3VersionInfoBean();
                    bean.setResult(true);
                    bean.setX3New(1);
                    bean.setNewX3Size(b.getInt("filex3size"));
                    bean.setNewZBSize(b.getInt("filezbsize"));
                    bean.setVerX3(b.getString("filex3"));
                    bean.setVerZB(b.getString("filezb"));
                    bean.setURLX3(b.getString("urlx3"));
                    bean.setURLZB(b.getString("urlzb"));
                    bean.setVerifyX3(b.getString("verifyx3"));
                    bean.setVerifyZB(b.getString("verifyzb"));
                    deliver(11107, bean);
                } else if (msg.what == 11050 || msg.what == 1104) {
                    // No newer firmware and an unreadable portal both deliver a null bean.
                    deliver(msg.what, null);
                }
            }
        };
        // UpdateManager is created and started from the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new com.app.owon.update.UpdateManager(c, portal).checkPatchUpdate(url, current);
            }
        });
    }

    public void upgradeX3(X3VersionInfoBean b) {
        // Sends back the X3 and ZB versions, URLs and verify strings from a bean like the one
        // checkPortalFirmware delivers as 11107.
        sender.sendCommand1200(b.getX3New(), b.getVerX3(), b.getVerZB(), b.getURLX3(), b.getURLZB(), b.getVerifyX3(),
                b.getVerifyZB(), "");
    }

    public void setEpTimeout(int id) {
        // Replies under 1057 map to MessageInfoBean.
        sender.sendCommand1057(id);
    }

    // --- energy and tariffs (1026-1070)

    public void queryRealtime() {
        // Replies under 1026 map to RealtimeBean.
        sender.sendCommand1026();
    }

    public void queryCalendar() {
        // Replies under 1029 map to RealtimePointBean.
        sender.sendCommand1029();
    }

    public void setTime(Time t) {
        sender.sendCommand1030(t);
    }

    public void setPortalInfo(String power, String cost, String co2) {
        // The three strings go out in the order power, cost, co2.
        sender.sendCommand1036(power, cost, co2);
    }

    public void queryUsage() {
        // Uses the current local time, and replies under 1048 map to UsageBean.
        Time t = new Time();
        t.setToNow();
        sender.sendCommand1048(t);
    }

    public void queryHistory() {
        // Replies under 1050 map to HistoryYearBean.
        sender.sendCommand1050();
    }

    public void queryCompare() {
        // Replies under 1052 map to CompareBean.
        sender.sendCommand1052();
    }

    public void setTimeZone(int year) {
        // year goes out under 1051, whose replies map to HistoryBean.
        sender.sendCommand1051(year);
    }

    public void queryPriceSetting() {
        // Replies under 1058 map to CurrentPriceSystemBean.
        sender.sendCommand1058();
    }

    /** Arms the gateway's security monitor (1178); DeviceManager3.queryRelayState calls it. */
    public void queryDeviceInfo() {
        sender.sendCommand1178();
    }

    public void setDouble(double rate) {
        sender.sendCommand1061(rate);
    }

    public void setMatrix(double[][] blocks) {
        sender.sendCommand1063(blocks);
    }

    public void queryLinkage() {
        // Replies under 1064 map to TouListReturnBean.
        sender.sendCommand1064();
    }

    public void setTouList(TouListBean b) {
        // Only the bean's title is sent.
        sender.sendCommand1066(b.getTitle());
    }

    /** Saves one day profile (1067) under its name: the weekdays (1-7) and months (1-12) it applies to,
     * its special days (month * 100 + day, with names) and each period's start minute and price label. */
    public void setTouDayProfile(TouDayProfileBean b) {
        // Null period or special-day lists are sent as empty arrays.
        List<TouTimePeriodBean> periods = b.getTimePeriodBeans() == null ? new ArrayList<TouTimePeriodBean>() : b.getTimePeriodBeans();
        List<TouSpecialDayBean> specials = b.getSpecialDayBeans() == null ? new ArrayList<TouSpecialDayBean>() : b.getSpecialDayBeans();
        // Checked flags become their 1-based positions, so day flags true, false, true give weeks
        // 1 and 3.
        int[] weeks = chosen(b.getDay());
        int[] monthNumbers = chosen(b.getMonth());
        int[] dates = new int[specials.size()];
        String[] names = new String[specials.size()];
        for (int i = 0; i < dates.length; i++) {
            // Month 12 with day 25 becomes 1225.
            dates[i] = specials.get(i).getMonth() * 100 + specials.get(i).getDay();
            names[i] = specials.get(i).getName();
        }
        int[] starts = new int[periods.size()];
        int[] labels = new int[periods.size()];
        for (int i = 0; i < starts.length; i++) {
            // Each period contributes its start minute and, as its label, its id, both at the same
            // index.
            starts[i] = periods.get(i).getStartTime();
            labels[i] = periods.get(i).getId();
        }
        // sendCommand1067 hands its arrays on in buildTouConfig's order: week, month, special dates
        // and names, start minutes, labels.
        sender.sendCommand1067(b.getName(), weeks, monthNumbers, dates, names, starts, labels);
    }

    /** The numbers (from 1) of the flags that are set. */
    private static int[] chosen(Boolean[] flags) {
        // A null array counts nothing, so the result is empty; a null element counts as unset.
        int count = 0;
        for (int i = 0; flags != null && i < flags.length; i++) {
            if (Boolean.TRUE.equals(flags[i])) count++;
        }
        int[] numbers = new int[count];
        // Walks only until count numbers are filled, so trailing unset flags are never visited.
        for (int i = 0, n = 0; n < count; i++) {
            if (Boolean.TRUE.equals(flags[i])) numbers[n++] = i + 1;
        }
        return numbers;
    }

    public void queryTouPrice() {
        // Replies under 1068 map to TouPriceReturnBean.
        sender.sendCommand1068();
    }

    public void setTouPrices(ArrayList<TouPriceBean> prices) {
        // Splits each price into id, label, value and color at the same index, and an empty list
        // sends four empty arrays.
        int[] ids = new int[prices.size()];
        String[] labels = new String[prices.size()];
        double[] values = new double[prices.size()];
        int[] colors = new int[prices.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = prices.get(i).getId();
            labels[i] = prices.get(i).getLable();
            values[i] = prices.get(i).getPrice();
            colors[i] = prices.get(i).getColor();
        }
        sender.sendCommand1069(ids, labels, values, colors);
    }

    // The replies the device screens read as their own beans.
    static {
        // Only keys missing from the first table are added, so for any key listed in both, the
        // first table's class wins; none of these five appears there, so all are added.
        Object[] table = {1066, TouDayProfileReturnBean.class, 1150, SmartLightSetBrightnessBean.class,
                1151, z_UpdateLightBrightnessBean.class, 1152, SmartLightSetColorTempBean.class, 1155, SmartLightSetRGBBean.class};
        // Static blocks run in source order, so this block runs after the first table has been
        // loaded.
        for (int i = 0; i < table.length; i += 2) {
            if (!BEANS.containsKey(table[i])) BEANS.put((Integer) table[i], (Class<? extends BaseBean>) table[i + 1]);
        }
    }
}
