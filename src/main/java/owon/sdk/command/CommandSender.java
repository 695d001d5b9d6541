/*
 * Turns app-side calls into session-tagged messages for the connected device. Each sendCommand
 * method asks getSession for the id held by DeviceSdk.DeviceConfig and returns silently when it is
 * null. Otherwise the shared CommandBuilder builds a string from the session and the method's
 * arguments, and that string, a numeric command code and the session go to
 * DeviceConfig.sendMessage. Each successful build overwrites lastMessage, and a JSONException
 * raised inside the try is printed and swallowed, so callers get no result either way. The class
 * is reached through getInstance; sendCommand1009 also clears DeviceManager2, and the b-suffixed
 * senders reuse their base method's code with a different builder.
 */
package owon.sdk.command;

import android.text.format.Time;

import com.symerex.response.CommandBuilder;

import org.json.JSONException;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceManager2;

/**
 * 指令發送器
 */
public class CommandSender {

    /**
     * Holds the one shared sender that getInstance creates on first use; it stays null until then.
     */
    private static CommandSender instance;

    /**
     * One CommandBuilder per sender object, created with the object and reused by every
     * sendCommand method, so all messages come from the same builder.
     */
    private CommandBuilder encoder = new CommandBuilder();

    /**
     * Overwritten by every build that returns normally; a build that throws leaves the previous
     * command's text in place.
     */
    private String lastMessage;

    /**
     * Creates the sender on the first call and returns that same object afterwards, so the encoder
     * and lastMessage are shared by every caller of getInstance.
     */
    public static CommandSender getInstance(){
        if(instance == null){
            instance = new CommandSender();
        }
        return instance;
    }

    /**
     * 獲取連接Session
     * @return 無連接時返回null
     */
    public String getSession() {
        // DeviceSdk.DeviceConfig is read on every call rather than cached, so each guard and each
        // later getSession call sees the current config; with no config the result is null, and a
        // null session id from getSessionId is likewise treated by the senders as no connection.
        return null == DeviceSdk.DeviceConfig ? null : DeviceSdk.DeviceConfig.getSessionId();
    }

    /**
     * 發送指令1026
     */
    public void sendCommand1026(){
        // This guard opens every sender: with no config or no session id nothing is built,
        // lastMessage is untouched and the call returns with no signal to the caller.
        if(getSession() == null) return;
        try {
            // If buildEnergyRealtime throws JSONException, the assignment never happens, so
            // lastMessage keeps the previous command's text and sendMessage is skipped.
            lastMessage = encoder.buildEnergyRealtime(getSession());
            // getSession is called again here instead of reusing a local value; the numeric code,
            // the built string and the session form the three arguments of every send in this
            // class.
            DeviceSdk.DeviceConfig.sendMessage(1026, lastMessage, getSession());
        } catch (JSONException e) {
            // The exception is only printed and the method returns normally, so a caller cannot
            // tell a failed build from a command that went out.
            e.printStackTrace();
        }
    }

    /**
     * 發送指令1002
     * @param ssid wifi的SSID
     * @param sskey
     */
    public void sendCommand1002(String ssid, String sskey){
        // ssid and sskey go to the builder without any null or empty check here.
        if(getSession() == null) return;
        // The builder gets the session first, then ssid and sskey in that order; both are Strings,
        // so swapping them at a call site is not caught here.
        try {
            lastMessage = encoder.buildWifiConfig(getSession(), ssid, sskey);
            // Sent under 1002 with the session fetched again for this call.
            DeviceSdk.DeviceConfig.sendMessage(1002, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送指令1024，设置时区
     * @param timezone 时区1
     * @param dst
     * @param area 时区2
     */
    public void sendCommand1024(float timezone, boolean dst, String area) {
        // timezone is a float, so a value such as 5.5 passes through unrounded. No range check is
        // made here.
        if (getSession() == null) return;
        // Arguments reach buildSetTimeZone in declared order: session, timezone, dst, area; for
        // example 8.0f, false and a zone name go to the builder as those three values and the
        // result is sent under 1024.
        try {
            lastMessage = encoder.buildSetTimeZone(getSession(), timezone, dst, area);
            DeviceSdk.DeviceConfig.sendMessage(1024, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送指令1025,获取时区
     */
    public void sendCommand1025() {
        // Query counterpart of sendCommand1024: only the session goes to the builder, and no reply
        // is read here since the method returns void.
        if (getSession() == null) return;
        try {
            lastMessage = encoder.buildGetTimeZone(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1025, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 發送指令1193
     * @param web
     * @param ipAddr ip地址
     * @param portNum
     * @param sslPortNum
     */
    public void sendCommand1193(String web, String ipAddr,String portNum,String sslPortNum){
        // The four values are passed as given and not checked here.
        if(getSession() == null) return;
        // All four values are Strings, so port numbers are not parsed; a port written as "443"
        // reaches buildNetConfig as text.
        try {
            lastMessage = encoder.buildNetConfig(getSession(), web, ipAddr, portNum, sslPortNum);
            DeviceSdk.DeviceConfig.sendMessage(1193, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1195
     * @param name 用户名字
     * @param accId 用户账号
     */
    public void sendCommand1195(String name, String accId){
        // Shares code 1195 with sendCommand1195b; the two differ only in the builder,
        // buildNetRegister here and buildModifyPassword there.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildNetRegister(getSession(), name, accId);
            DeviceSdk.DeviceConfig.sendMessage(1195, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1195
     * @param mac
     * @param username 用户账号
     */
    public void sendCommand1195b(String mac, String username, String oldPassword, String newPassword){
        // Sent under 1195 like sendCommand1195, but the payload comes from buildModifyPassword
        // with mac, username and both passwords.
        if(getSession() == null) return;
        try {
            // oldPassword precedes newPassword in the builder call; reversing them at a call site
            // would go unnoticed here since both are Strings.
            lastMessage = encoder.buildModifyPassword(getSession(), mac, username, oldPassword, newPassword);
            DeviceSdk.DeviceConfig.sendMessage(1195, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *     1018 退出
     */
    public void sendCommand1018(){
        // Once DeviceConfig or its session id is gone, this logout request is not sent at all; the
        // guard makes the call a no-op rather than an error.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildLogout(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1018, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1009
     */
    public void sendCommand1009(){
        // The guard comes before the clear below, so with no session DeviceManager2 keeps whatever
        // it held.
        if(getSession() == null) return;
        try {
            // Clearing happens before the request is built, so whatever DeviceManager2 held is
            // gone while the new list is requested; because it sits inside the try ahead of
            // buildZigbeeEpList, a JSONException from the build still leaves DeviceManager2
            // cleared and sends nothing.
            DeviceManager2.getInstance().clear();
            lastMessage = encoder.buildZigbeeEpList(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1009, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1012
     * @param mac mac地址
     * @param ep 端点
     * @param name 设备名
     */
    public void sendCommand1012(String mac, int ep, String name){
        if(getSession() == null) return;
        try {
            // mac, ep and name go to buildZigbeeRename in that order, and the result is sent under
            // 1012.
            lastMessage = encoder.buildZigbeeRename(getSession(), mac, ep, name);
            DeviceSdk.DeviceConfig.sendMessage(1012, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1199 批量设置灯状态
     * @param macArray
     * @param epArray
     * @param devTypeArray
     * @param subTypeArray
     * @param cache
     */
    public void sendCommand1199(String[] macArray, int[] epArray, int[] devTypeArray, int [] subTypeArray, int cache){
        if(getSession() == null) return;
        try {
            // The four arrays and cache are handed over as is; this method does not compare array
            // lengths or check for null, so keeping entries aligned by index is left to the caller
            // and the builder.
            lastMessage = encoder.buildMultiDevState(getSession(), macArray, epArray, devTypeArray, subTypeArray, cache);
            DeviceSdk.DeviceConfig.sendMessage(1199, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1008
     */
    public void sendCommand1008(){
        if(getSession() == null) return;
        try {
            // Only the session feeds buildZigbeeNetStatus, so repeated calls in one session build
            // from the same input.
            lastMessage = encoder.buildZigbeeNetStatus(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1008, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1011
     * @param mac mac地址
     * @param ep 端点
     */
    public void sendCommand1011(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Deletion request for one mac and ep pair; unlike sendCommand1009 this method does
            // not touch DeviceManager2, so any local record of the device is left as it is.
            lastMessage = encoder.buildZigbeeDelete(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1011, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1016
     * @param mac mac地址
     * @param ep 端点
     * @param duration 时长
     */
    public void sendCommand1016(String mac, int ep, int duration){
        if(getSession() == null) return;
        try {
            // duration is an int with no range check here; zero or a negative value reaches
            // buildIdentify unchanged.
            lastMessage = encoder.buildIdentify(getSession(), mac, ep, duration);
            DeviceSdk.DeviceConfig.sendMessage(1016, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param mac
     * @param ep
     * @param cache
     */
    public void sendCommand1076(String mac, int ep, int cache){
        // cache goes to the Pct501 realtime builder unchecked.
        if(getSession() == null) return;
        try {
            // The Pct501 senders in this class use codes 1072 to 1078, 1080 and 1081, each built
            // by its own buildPct501 method.
            lastMessage = encoder.buildPct501Realtime(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1076, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1082
     * @param mac
     * @param ep
     * @param cache
     */
    public void sendCommand1082(String mac, int ep, int cache){
        if(getSession() == null) return;
        try {
            // Shares code 1082 with sendCommand1082b; this one builds through the Pct502 builder.
            lastMessage = encoder.buildPct502Realtime(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1082, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1082b
     * @param mac
     * @param ep
     * @param cache
     */
    public void sendCommand1082b(String mac, int ep, int cache){
        if(getSession() == null) return;
        try {
            // Although built by the Pct503 builder, this realtime request still goes out as 1082
            // rather than in the 1083 to 1097 range the other Pct503 senders use.
            lastMessage = encoder.buildPct503Realtime(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1082, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param mac
     * @param ep
     * @param hold
     */
    public void sendCommand1073(String mac, int ep, int hold){
        if(getSession() == null) return;
        try {
            // hold goes to buildPct501HoldMode as a single int; the Pct503 hold request in
            // sendCommand1088 adds occupancy and holdDuration.
            lastMessage = encoder.buildPct501HoldMode(getSession(), mac, ep, hold);
            DeviceSdk.DeviceConfig.sendMessage(1073, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1074(String mac, int ep, int mode){
        // mode is an int here. sendCommand1072 takes its temperatures as doubles.
        if(getSession() == null) return;
        try {
            // Sent under 1074 with mode forwarded as given.
            lastMessage = encoder.buildPct501Mode(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1074, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mac
     * @param ep
     * @param speed
     */
    public void sendCommand1075(String mac, int ep, int speed){
        if(getSession() == null) return;
        try {
            // speed is forwarded as given to buildPct501FanMode and sent under 1075.
            lastMessage = encoder.buildPct501FanMode(getSession(), mac, ep, speed);
            DeviceSdk.DeviceConfig.sendMessage(1075, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mac
     * @param ep
     * @param heatTemp
     * @param coolTemp
     */
    public void sendCommand1072(String mac, int ep, double heatTemp, double coolTemp){
        // heatTemp and coolTemp are both doubles, unlike the int arguments of the other Pct501 senders.
        if(getSession() == null) return;
        try {
            // heatTemp comes before coolTemp in the builder call; as doubles, a value such as 21.5
            // keeps its fraction.
            lastMessage = encoder.buildPct501SetTemp(getSession(), mac, ep, heatTemp, coolTemp);
            DeviceSdk.DeviceConfig.sendMessage(1072, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1083
     * @param mac mac地址
     * @param ep 端点
     */
    public void sendCommand1083(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; nothing beyond the session and target goes to
            // buildPct503SysModeCfg.
            lastMessage = encoder.buildPct503SysModeCfg(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1083, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1084
     * @param mac mac地址
     * @param ep 端点
     */
    public void sendCommand1084(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Same shape as sendCommand1083 and sendCommand1085: session, mac and ep only,
            // differing just in builder and code.
            lastMessage = encoder.buildPct503SpLimit(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1084, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1085
     * @param mac mac地址
     * @param ep 端点
     */
    public void sendCommand1085(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Sent under 1085; sendCommand1087 is the sender that passes heat and cool values, as
            // ints, for the Pct503 away builder.
            lastMessage = encoder.buildPct503AwaySetting(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1085, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1087
     * @param mac mac地址
     * @param ep 端点
     * @param heatTemp 目标温度
     * @param coolTemp
     */
    public void sendCommand1087(String mac, int ep, int heatTemp, int coolTemp) {
        // heatTemp and coolTemp are ints passed unchanged. No unit conversion happens here.
        if(getSession() == null) return;
        try {
            // heatTemp precedes coolTemp, the same order sendCommand1090 uses for its setpoints.
            lastMessage = encoder.buildPct503SetAwayTemp(getSession(), mac, ep, heatTemp, coolTemp);
            DeviceSdk.DeviceConfig.sendMessage(1087, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1088
     * @param mac mac地址
     * @param ep 端点
     * @param occupancy
     * @param hold
     * @param holdDuration
     */
    public void sendCommand1088(String mac, int ep, int occupancy, int hold, int holdDuration) {
        // occupancy, hold and holdDuration are passed unchanged.
        if(getSession() == null) return;
        try {
            // The three extra ints reach the builder in the order occupancy, hold, holdDuration,
            // after mac and ep.
            lastMessage = encoder.buildPct503HoldMode(getSession(), mac, ep, occupancy, hold, holdDuration);
            DeviceSdk.DeviceConfig.sendMessage(1088, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1089
     * @param mac mac地址
     * @param ep 端点
     * @param sysMode
     */
    public void sendCommand1089(String mac, int ep, int sysMode){
        // Besides mac and ep, sysMode is the only value passed.
        if(getSession() == null) return;
        try {
            // sysMode is neither mapped nor checked, so whatever int the caller passes is what
            // buildPct503SysMode receives under 1089.
            lastMessage = encoder.buildPct503SysMode(getSession(), mac, ep, sysMode);
            DeviceSdk.DeviceConfig.sendMessage(1089, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1090
     * @param mac mac地址
     * @param ep 端点
     * @param heattemp 设置加热的温度
     * @param cooltemp 设置制冷的温度
     */
    public void sendCommand1090(String mac, int ep, int heattemp, int cooltemp) {
        // heattemp and cooltemp are ints here, while the Pct501 and Wa201 temperature setters take
        // doubles; a caller holding 21.5 must convert before calling.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPct503SetTemp(getSession(), mac, ep, heattemp, cooltemp);
            DeviceSdk.DeviceConfig.sendMessage(1090, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1091
     * @param mac mac地址
     * @param ep 端点
     * @param mode 自动或者按钮调节
     */
    public void sendCommand1091(String mac, int ep, int mode) {
        if(getSession() == null) return;
        try {
            // mode is forwarded unchanged to buildPct503SetFan and sent under 1091.
            lastMessage = encoder.buildPct503SetFan(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1091, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1092
     * @param mac mac地址
     * @param ep 端点
     * @param day 天数
     */
    public void sendCommand1092(String mac, int ep, int day) {
        if(getSession() == null) return;
        try {
            // day is not range-checked; buildPct503GetSchedule receives it as passed, and
            // sendCommand1093 takes day in the same position for writing.
            lastMessage = encoder.buildPct503GetSchedule(getSession(), mac, ep, day);
            DeviceSdk.DeviceConfig.sendMessage(1092, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1093
     * @param mac
     * @param ep
     * @param day
     * @param timesta
     */
    public void sendCommand1093(String mac, int ep, int day, int[][] timesta) {
        // timesta is a two-dimensional int array handed over as is; its row count and row lengths
        // are not checked, and a null array reaches the builder.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPct503SetSchedule(getSession(), mac, ep, day, timesta);
            DeviceSdk.DeviceConfig.sendMessage(1093, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1094
     * @param mac mac地址
     * @param ep 端点
     */
    public void sendCommand1094(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; sendCommand1095 is the sender that passes a byte string for
            // the same target, and sendCommand1097 sends the byte-string clear.
            lastMessage = encoder.buildPct503GetScheByte(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1094, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends schedulebyte as given under 1095; the String is not parsed or length-checked here, so
     * its format is whatever the caller built.
     */
    public void sendCommand1095(String mac, int ep, String schedulebyte) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPct503SetScheByte(getSession(), mac, ep, schedulebyte);
            DeviceSdk.DeviceConfig.sendMessage(1095, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears through buildPct503ClrSchedule under 1096, needing only session, mac and ep.
     */
    public void sendCommand1096(String mac, int ep) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPct503ClrSchedule(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1096, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Byte-string counterpart of sendCommand1096, built by buildPct503ClrScheByte and sent under
     * 1097.
     */
    public void sendCommand1097(String mac, int ep) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPct503ClrScheByte(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1097, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 指令1029
     */
    public void sendCommand1029(){
        // Takes nothing but the session; the built string goes out under 1029.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildPowerCache(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1029, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1036
     * @param power
     * @param cost
     */
    public void sendCommand1036(String power, String cost, String co2){
        // power, cost and co2 are all Strings. No numeric parsing or check happens here.
        if(getSession() == null) return;
        // power, cost and co2 reach buildBudget in that order; sendCommand1038 sends the matching
        // query with no arguments.
        try {
            lastMessage = encoder.buildBudget(getSession(), power, cost, co2);
            DeviceSdk.DeviceConfig.sendMessage(1036, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1038
     */
    public void sendCommand1038(){
        if(getSession() == null) return;
        try {
            // Only the session is used to build this 1038 query.
            lastMessage = encoder.buildBudgetQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1038, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1046
     * @param t 时间
     */
    public void sendCommand1046(Time t){
        // t is an android.text.format.Time passed by reference to the builder; a null t is not
        // caught by this guard and reaches buildBudgetUsage.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildBudgetUsage(getSession(), t);
            DeviceSdk.DeviceConfig.sendMessage(1046, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1047
     * @param t 时间
     */
    public void sendCommand1047(Time t){
        if(getSession() == null) return;
        try {
            // Same Time-based shape as sendCommand1046 and sendCommand1048, built by
            // buildBudgetUsageCurrent under 1047.
            lastMessage = encoder.buildBudgetUsageCurrent(getSession(), t);
            DeviceSdk.DeviceConfig.sendMessage(1047, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1048
     * @param t 时间
     */
    public void sendCommand1048(Time t){
        if(getSession() == null) return;
        try {
            // Third of the Time-based usage senders, built by buildBudgetUsageLast under 1048.
            lastMessage = encoder.buildBudgetUsageLast(getSession(), t);
            DeviceSdk.DeviceConfig.sendMessage(1048, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1052
     */
    public void sendCommand1052(){
        if(getSession() == null) return;
        try {
            // No arguments beyond the session go to buildCountYear.
            lastMessage = encoder.buildCountYear(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1052, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1053
     * @param year 年
     */
    public void sendCommand1053(int year){
        if(getSession() == null) return;
        try {
            // year is an int passed with no range check to buildCompareQuarter.
            lastMessage = encoder.buildCompareQuarter(getSession(), year);
            DeviceSdk.DeviceConfig.sendMessage(1053, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1054
     * @param month 月
     */
    public void sendCommand1054(int month){
        if(getSession() == null) return;
        try {
            // month is forwarded as given, with no range check here, to buildCompareMonth.
            lastMessage = encoder.buildCompareMonth(getSession(), month);
            DeviceSdk.DeviceConfig.sendMessage(1054, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1051
     * @param year 年
     */
    public void sendCommand1051(int year) {
        if(getSession() == null) return;
        try {
            // Takes a year like sendCommand1053 but uses buildCountMonth and code 1051.
            lastMessage = encoder.buildCountMonth(getSession(), year);
            DeviceSdk.DeviceConfig.sendMessage(1051, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1055
     */
    public void sendCommand1055(){
        if(getSession() == null) return;
        try {
            // Only the session builds this 1055 request.
            lastMessage = encoder.buildMessageList(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1055, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1056
     */
    public void sendCommand1056(){
        if(getSession() == null) return;
        try {
            // Also session-only, built by buildMessageListRetry and sent under its own code 1056
            // rather than reusing 1055.
            lastMessage = encoder.buildMessageListRetry(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1056, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1057
     * @param id id
     */
    public void sendCommand1057(int id){
        if(getSession() == null) return;
        try {
            // id is an int passed unchecked to buildMessageContent under 1057.
            lastMessage = encoder.buildMessageContent(getSession(), id);
            DeviceSdk.DeviceConfig.sendMessage(1057, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1050
     */
    public void sendCommand1050(){
        if(getSession() == null) return;
        try {
            // Session-only request built by buildHistoryRange under 1050.
            lastMessage = encoder.buildHistoryRange(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1050, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1030
     * @param t 时间
     */
    public void sendCommand1030(Time t){
        if(getSession() == null) return;
        try {
            // Takes a Time like the budget usage senders; here it goes to buildPriceQuery under
            // 1030.
            lastMessage = encoder.buildPriceQuery(getSession(), t);
            DeviceSdk.DeviceConfig.sendMessage(1030, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1058
     */
    public void sendCommand1058(){
        if(getSession() == null) return;
        try {
            // Session-only query built by buildPriceTableQuery.
            lastMessage = encoder.buildPriceTableQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1058, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1059
     * @param priceSystem
     */
    public void sendCommand1059(int priceSystem){
        // priceSystem is passed unchecked.
        if(getSession() == null) return;
        // Sent under 1059 after building with the single priceSystem int.
        try {
            lastMessage = encoder.buildPriceSystem(getSession(), priceSystem);
            DeviceSdk.DeviceConfig.sendMessage(1059, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1060
     */
    public void sendCommand1060(){
        if(getSession() == null) return;
        try {
            // Session-only query; sendCommand1061 is the sender that passes a rate value.
            lastMessage = encoder.buildFlatRateQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1060, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1061
     * @param flatRate 固定费率
     */
    public void sendCommand1061(double flatRate){
        if(getSession() == null) return;
        try {
            // flatRate is a double forwarded as is; a negative or NaN value is not rejected here.
            lastMessage = encoder.buildFlatRate(getSession(), flatRate);
            DeviceSdk.DeviceConfig.sendMessage(1061, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1062
     */
    public void sendCommand1062(){
        if(getSession() == null) return;
        try {
            // Session-only query; sendCommand1063 sends the two-dimensional rate table.
            lastMessage = encoder.buildBlockRateQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1062, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1063
     * @param values 阶梯
     */
    public void sendCommand1063(double[][] values){
        if(getSession() == null) return;
        try {
            // values is a two-dimensional double array whose shape is not checked here, and a null
            // array reaches buildBlockRate.
            lastMessage = encoder.buildBlockRate(getSession(), values);
            DeviceSdk.DeviceConfig.sendMessage(1063, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1068
     */
    public void sendCommand1068(){
        if(getSession() == null) return;
        try {
            // Session-only query built by buildPriceLabelQuery under 1068.
            lastMessage = encoder.buildPriceLabelQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1068, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1069
     * @param labelIds id的集合
     * @param names
     * @param prices
     * @param currencies
     */
    public void sendCommand1069(int[] labelIds, String[] names, double[] prices, int[] currencies){
        // The four arrays are passed as is. Their lengths are not compared here. prices is a
        // double array while names holds Strings.
        if(getSession() == null) return;
        try {
            // The arrays reach buildPriceLabels in the order labelIds, names, prices, currencies,
            // after the session.
            lastMessage = encoder.buildPriceLabels(getSession(), labelIds, names, prices, currencies);
            DeviceSdk.DeviceConfig.sendMessage(1069, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1064
     */
    public void sendCommand1064(){
        if(getSession() == null) return;
        try {
            // Session-only query built by buildTouQuery under 1064.
            lastMessage = encoder.buildTouQuery(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1064, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1067
     * @param title 标题
     * @param weeks
     * @param months
     * @param specialDates
     * @param specialLabels
     * @param daySchedule
     * @param dayLabels
     */
    public void sendCommand1067(String title, int[] weeks, int[] months, int[] specialDates, String[] specialLabels, int[] daySchedule, int[] dayLabels){
        if(getSession() == null) return;
        try {
            // Seven values follow the session in declared order; none of the five int arrays or
            // the String array is checked for null or length.
            lastMessage = encoder.buildTouConfig(getSession(), title, weeks, months, specialDates, specialLabels, daySchedule, dayLabels);
            DeviceSdk.DeviceConfig.sendMessage(1067, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1065
     * @param title 标题
     */
    public void sendCommand1065(String title){
        if(getSession() == null) return;
        try {
            // title is the only value besides the session; sendCommand1066 has the same shape with
            // a different builder and code.
            lastMessage = encoder.buildTouDelete(getSession(), title);
            DeviceSdk.DeviceConfig.sendMessage(1065, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1066
     * @param title 标题
     */
    public void sendCommand1066(String title){
        if(getSession() == null) return;
        try {
            // Built by buildTouTitle from the session and title, sent under 1066.
            lastMessage = encoder.buildTouTitle(getSession(), title);
            DeviceSdk.DeviceConfig.sendMessage(1066, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1070
     * @param key 关键字
     */
    public void sendCommand1070(int key){
        if(getSession() == null) return;
        try {
            // key is an int here, the same type as the labelIds array sent by sendCommand1069.
            lastMessage = encoder.buildPriceLabelDelete(getSession(), key);
            DeviceSdk.DeviceConfig.sendMessage(1070, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1080
     * @param heatTemp
     * @param coolTemp
     */
    public void sendCommand1080(String mac, int ep, double heatTemp, double coolTemp){
        // heatTemp and coolTemp are doubles passed unchanged.
        if(getSession() == null) return;
        try {
            // heatTemp precedes coolTemp, and both keep any fractional part since they are
            // doubles.
            lastMessage = encoder.buildPct501SetScheduleDefault(getSession(), mac, ep, heatTemp, coolTemp);
            DeviceSdk.DeviceConfig.sendMessage(1080, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1081
     */
    public void sendCommand1081(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; the result goes out under 1081.
            lastMessage = encoder.buildPct501GetScheduleAll(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1081, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1098
     * @param mac
     * @param ep
     * @param cache
     */
    public void sendCommand1098(String mac, int ep, int cache){
        // cache is passed unchecked.
        if(getSession() == null) return;
        try {
            // Like the Pct501 and Pct502 realtime senders, this Wa201 request takes mac, ep and
            // cache.
            lastMessage = encoder.buildWa201Realtime(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1098, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1100
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1100(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // mode is forwarded unchanged to buildWa201Mode under 1100.
            lastMessage = encoder.buildWa201Mode(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1100, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1099
     * @param mac
     * @param ep
     * @param heatTemp
     * @param coolTemp
     */
    public void sendCommand1099(String mac, int ep, double heatTemp, double coolTemp){
        // Unlike the other Wa201 senders, heatTemp is a double here, and coolTemp goes with it.
        if(getSession() == null) return;
        try {
            // heatTemp is passed before coolTemp, matching the order of the Pct501 temperature
            // setter.
            lastMessage = encoder.buildWa201SetTemp(getSession(), mac, ep, heatTemp, coolTemp);
            DeviceSdk.DeviceConfig.sendMessage(1099, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1102
     * @param mac
     * @param ep
     * @param direction
     */
    public void sendCommand1102(String mac, int ep, int direction){
        // direction is passed unchecked.
        if(getSession() == null) return;
        try {
            // Sent under 1102 through buildWa201Direction, while sendCommand1101 uses
            // buildWa201AirFlow although both parameters are named direction.
            lastMessage = encoder.buildWa201Direction(getSession(), mac, ep, direction);
            DeviceSdk.DeviceConfig.sendMessage(1102, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1101
     * @param mac
     * @param ep
     * @param direction
     */
    public void sendCommand1101(String mac, int ep, int direction){
        // direction is passed unchecked.
        if(getSession() == null) return;
        try {
            // Built by buildWa201AirFlow and sent under 1101.
            lastMessage = encoder.buildWa201AirFlow(getSession(), mac, ep, direction);
            DeviceSdk.DeviceConfig.sendMessage(1101, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1103设置红外遥控码
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1103(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // mode is the only value beyond mac and ep, forwarded unchanged under 1103.
            lastMessage = encoder.buildWa201SetCode(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1103, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遥控码查找，开始
     * 1106
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1106(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // sendCommand1105 is the paired progress query; nothing here tracks whether a search
            // was started, so call order is the caller's to manage.
            lastMessage = encoder.buildWa201SearchCode(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1106, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遥控码查找，查询进度
     * 1105
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1105(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // Takes the same mac, ep and mode as the search start but builds with
            // buildWa201SearchCodeQuery under 1105.
            lastMessage = encoder.buildWa201SearchCodeQuery(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1105, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遥控码学习开始
     * 1107
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1107(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // Starts learning through buildWa201Learn; sendCommand1108 sends the follow-up under
            // its own code.
            lastMessage = encoder.buildWa201Learn(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1107, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遥控码学习查询
     * 1108
     * @param mac
     * @param ep
     * @param mode
     */
    public void sendCommand1108(String mac, int ep, int mode){
        if(getSession() == null) return;
        try {
            // The builder used is buildWa201LearnEmit, sent under 1108.
            lastMessage = encoder.buildWa201LearnEmit(getSession(), mac, ep, mode);
            DeviceSdk.DeviceConfig.sendMessage(1108, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习成功后删除学习的数据
     * 1109
     * @param mac
     * @param ep
     * @param groupId
     */
    public void sendCommand1109(String mac, int ep, int groupId){
        if(getSession() == null) return;
        try {
            // groupId is forwarded unchecked to buildWa201DelStudyGroup.
            lastMessage = encoder.buildWa201DelStudyGroup(getSession(), mac, ep, groupId);
            DeviceSdk.DeviceConfig.sendMessage(1109, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取序列和序列的名子
     * 1113
     * @param mac
     * @param ep
     * @param groupId
     */
    public void sendCommand1113(String mac, int ep, int groupId){
        // This takes only mac, ep and groupId.
        if(getSession() == null) return;
        try {
            // Sent under 1113 after building with buildWa201GetStudyGroup.
            lastMessage = encoder.buildWa201GetStudyGroup(getSession(), mac, ep, groupId);
            DeviceSdk.DeviceConfig.sendMessage(1113, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送序列名
     * 1114
     * @param mac
     * @param ep
     * @param groupId
     * @param name
     */
    public void sendCommand1114(String mac, int ep, int groupId, String name){
        if(getSession() == null) return;
        try {
            // name travels with groupId; sendCommand1113 sends the same groupId without a name.
            lastMessage = encoder.buildWa201WriteStudyGroupName(getSession(), mac, ep, groupId, name);
            DeviceSdk.DeviceConfig.sendMessage(1114, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取红外计划的数量
     * 1115
     * @param mac
     * @param ep
     */
    public void sendCommand1115(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; sendCommand1116 then sends index bounds.
            lastMessage = encoder.buildWa201QueryScheduleNum(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1115, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取具体的红外计划
     * 1116
     * @param mac
     * @param ep
     * @param startIndex
     * @param endIndex
     */
    public void sendCommand1116(String mac, int ep, int startIndex, int endIndex){
        if(getSession() == null) return;
        try {
            // startIndex and endIndex are not compared; a start greater than the end reaches the
            // builder unchanged.
            lastMessage = encoder.buildWa201QuerySchedule(getSession(), mac, ep, startIndex, endIndex);
            DeviceSdk.DeviceConfig.sendMessage(1116, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加红外计划
     * 1117
     * @param mac
     * @param ep
     * @param dayOfWeek
     * @param timeOfDay
     * @param switchgear
     * @param setPoint
     * @param zone
     */
    public void sendCommand1117(String mac, int ep, int dayOfWeek, int timeOfDay, int switchgear, int setPoint, float zone, boolean isDST, String zoneStr){
        // dayOfWeek, timeOfDay and switchgear are not range-checked here. zone, isDST and zoneStr
        // are passed with them unchanged.
        if(getSession() == null) return;
        try {
            // setPoint sits between switchgear and zone; the schedule senders 1117 to 1120 all end
            // with zone, isDST and zoneStr in that order, the same trio sendCommand1024 passes as
            // timezone, dst and area.
            lastMessage = encoder.buildWa201SetupSchedule(getSession(), mac, ep, dayOfWeek, timeOfDay, switchgear, setPoint, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1117, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改红外计划
     * 1120
     * @param mac
     * @param ep
     * @param srcDayOfWeek
     * @param srcTimeOfDay
     * @param srcSwitchgear
     * @param srcEnabled
     * @param srcTemp
     * @param dstDayOfWeek
     * @param dstTimeOfDay
     * @param dstSwitchgear
     * @param dstEnabled
     * @param dstTemp
     */
    public void sendCommand1120(String mac, int ep, int srcDayOfWeek, int srcTimeOfDay, int srcSwitchgear, boolean srcEnabled, int srcTemp, int dstDayOfWeek, int dstTimeOfDay, int dstSwitchgear, boolean dstEnabled, int dstTemp, float zone, boolean isDST, String zoneStr){
        // The src group precedes the dst group in the builder call.
        if(getSession() == null) return;
        try {
            // Fifteen values follow the session: mac and ep, the five src fields, the five dst
            // fields, then the three zone values.
            lastMessage = encoder.buildWa201ChangeSchedule(getSession(), mac, ep, srcDayOfWeek, srcTimeOfDay, srcSwitchgear, srcEnabled, srcTemp, dstDayOfWeek, dstTimeOfDay, dstSwitchgear, dstEnabled, dstTemp, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1120, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除红外计划
     * 1118
     * @param mac
     * @param ep
     * @param dayOfWeek
     * @param timeOfDay
     * @param switchgear
     * @param entityEnable
     */
    public void sendCommand1118(String mac, int ep, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable, float zone, boolean isDST, String zoneStr){
        if(getSession() == null) return;
        try {
            // entityEnable sits between switchgear and zone in this delete request.
            lastMessage = encoder.buildWa201DelSchedule(getSession(), mac, ep, dayOfWeek, timeOfDay, switchgear, entityEnable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1118, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改红外计划使能和失能
     * 1119
     * @param mac
     * @param ep
     * @param dayOfWeek
     * @param timeOfDay
     * @param switchgear
     * @param entityEnable
     */
    public void sendCommand1119(String mac, int ep, int dayOfWeek, int timeOfDay, int switchgear, boolean entityEnable, float zone, boolean isDST, String zoneStr){
        // This takes the same argument list as sendCommand1118. entityEnable goes to the enable builder.
        if(getSession() == null) return;
        try {
            // Sent under 1119 through buildWa201EnableSchedule.
            lastMessage = encoder.buildWa201EnableSchedule(getSession(), mac, ep, dayOfWeek, timeOfDay, switchgear, entityEnable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1119, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 指令1077
     * @param mac
     * @param ep
     * @param day
     */
    public void sendCommand1077(String mac, int ep, int day){
        if(getSession() == null) return;
        try {
            // day is forwarded unchecked to buildPct501GetSchedule under 1077.
            lastMessage = encoder.buildPct501GetSchedule(getSession(), mac, ep, day);
            DeviceSdk.DeviceConfig.sendMessage(1077, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1078
     * @param mac
     * @param ep
     * @param day
     */
    public void sendCommand1078(String mac, int ep, int day, double[][] timeandtemp){
        if(getSession() == null) return;
        try {
            // timeandtemp is a two-dimensional double array passed as is; the Pct503 schedule in
            // sendCommand1093 uses an int array instead.
            lastMessage = encoder.buildPct501SetSchedule(getSession(), mac, ep, day, timeandtemp);
            DeviceSdk.DeviceConfig.sendMessage(1078, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1191
     * @param realtime 是否实时
     */
    public void sendCommand1191(int realtime){
        if(getSession() == null) return;
        try {
            // realtime is an int, not a boolean, so any int value reaches buildNetMode.
            lastMessage = encoder.buildNetMode(getSession(), realtime);
            DeviceSdk.DeviceConfig.sendMessage(1191, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1196
     */
    public void sendCommand1196(){
        if(getSession() == null) return;
        try {
            // Only the session builds this 1196 request.
            lastMessage = encoder.buildGetRegister(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1196, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1010
     * @param permit 是否允许
     */
    public void sendCommand1010(boolean permit, int period){
        // permit and period are passed unchecked.
        if(getSession() == null) return;
        try {
            // permit comes before period in the builder call.
            lastMessage = encoder.buildPermitJoin(getSession(), permit, period);
            DeviceSdk.DeviceConfig.sendMessage(1010, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1143指令, 设置灯的开关状态
     * @param mac
     * @param ep
     * @param switchOn
     */
    public void sendCommand1143(String mac, int ep, boolean switchOn) {
        if(getSession() == null) return;
        try {
            // switchOn is a boolean; sendCommand1142 sends only mac and ep through
            // buildSmartLightGetSwitchgear.
            lastMessage = encoder.buildSmartLightSetSwitchgear(getSession(), mac, ep, switchOn);
            DeviceSdk.DeviceConfig.sendMessage(1143, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * level is forwarded unchecked; this shares code 1150 with sendCommand1150b, which passes a
     * cache value instead.
     */
    public void sendCommand1150(String mac, int ep, int level){
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightSetLevel(getSession(), mac, ep, level);
            DeviceSdk.DeviceConfig.sendMessage(1150, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses code 1150 but builds with buildSmartLightGetLevel and cache in place of level.
     */
    public void sendCommand1150b(String mac, int ep, int cache){
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightGetLevel(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1150, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares code 1152 with sendCommand1152b; this sender uses the set builder, the b variant the
     * get builder with a cache argument.
     */
    public void sendCommand1152(String mac, int ep, int colorTemp){
        // The value named colorTemp is the only extra argument to the set-color builder.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightSetColor(getSession(), mac, ep, colorTemp);
            DeviceSdk.DeviceConfig.sendMessage(1152, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent under 1152 like sendCommand1152, built by buildSmartLightGetColor.
     */
    public void sendCommand1152b(String mac, int ep, int cache){
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightGetColor(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1152, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * xMove precedes yMove; both are ints passed unchecked, so negative values go through.
     */
    public void sendCommand1155(String mac, int ep, int xMove, int yMove) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightMoveColorXY(getSession(), mac, ep, xMove, yMove);
            DeviceSdk.DeviceConfig.sendMessage(1155, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1154(String mac, int ep, int cache) {
        // This takes mac, ep and cache, the same shape as sendCommand1156 and sendCommand1157.
        if(getSession() == null) return;
        // Sent under 1154 after building with buildSmartLightGetColorXY.
        try {
            lastMessage = encoder.buildSmartLightGetColorXY(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1154, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1156(String mac, int ep, int cache) {
        if(getSession() == null) return;
        try {
            // cache goes to buildSmartLightReadColorMode unchanged under 1156.
            lastMessage = encoder.buildSmartLightReadColorMode(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1156, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1157(String mac, int ep, int cache) {
        if(getSession() == null) return;
        try {
            // Sent under 1157 through buildSmartLightGetColorCapability.
            lastMessage = encoder.buildSmartLightGetColorCapability(getSession(), mac, ep, cache);
            DeviceSdk.DeviceConfig.sendMessage(1157, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the session is needed; sendCommand1159 is the sender that passes startPage and
     * pageCount.
     */
    public void sendCommand1158() {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildCooperateTotal(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1158, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1159(int startPage, int pageCount) {
        // startPage and pageCount are not compared here.
        if(getSession() == null) return;
        try {
            // startPage comes before pageCount in the builder call.
            lastMessage = encoder.buildCooperateGet(getSession(), startPage, pageCount);
            DeviceSdk.DeviceConfig.sendMessage(1159, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1160(String actIEEE, int actEP, String[] trigIEEE, int[] trigEP, int startTime, int endTime, boolean enables, String action, int delay) {
        // This has the same arguments as sendCommand1161 plus a trailing delay. trigIEEE and trigEP
        // are not compared in length here.
        if(getSession() == null) return;
        try {
            // actIEEE and actEP are single values while trigIEEE and trigEP are arrays; all reach
            // buildCooperateAdd in declared order with delay last.
            lastMessage = encoder.buildCooperateAdd(getSession(), actIEEE, actEP, trigIEEE, trigEP, startTime, endTime, enables, action, delay);
            DeviceSdk.DeviceConfig.sendMessage(1160, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same arguments as the add sender without delay, built by buildCooperateDelete and sent under
     * 1161.
     */
    public void sendCommand1161(String actIEEE, int actEP, String[] trigIEEE, int[] trigEP, int startTime, int endTime, boolean enables, String action) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildCooperateDelete(getSession(), actIEEE, actEP, trigIEEE, trigEP, startTime, endTime, enables, action);
            DeviceSdk.DeviceConfig.sendMessage(1161, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Needs only mac and ep; sendCommand1143 sends the on or off value.
     */
    public void sendCommand1142(String mac, int ep){
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightGetSwitchgear(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1142, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1122
     * @param mac
     * @param ep
     * @param status
     */
    public void sendCommand1122(String mac, int ep, boolean status){
        if(getSession() == null) return;
        try {
            // sendCommand1132 builds the same inputs through buildSmartPlugSetSwitchgear2 and
            // sends them under 1132.
            lastMessage = encoder.buildSmartPlugSetSwitchgear(getSession(), mac, ep, status);
            DeviceSdk.DeviceConfig.sendMessage(1122, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1132
     * @param mac
     * @param ep
     * @param status
     */
    public void sendCommand1132(String mac, int ep, boolean status){
        if(getSession() == null) return;
        try {
            // status goes to the second set-switchgear builder unchanged.
            lastMessage = encoder.buildSmartPlugSetSwitchgear2(getSession(), mac, ep, status);
            DeviceSdk.DeviceConfig.sendMessage(1132, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1121
     * @param mac
     * @param ep
     */
    public void sendCommand1121(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Needs only mac and ep and is sent under 1121.
            lastMessage = encoder.buildSmartPlugGetSwitchgear(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1121, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1131
     * @param mac
     * @param ep
     */
    public void sendCommand1131(String mac, int ep){
        if(getSession() == null) return;
        try {
            // Same inputs as sendCommand1121, but built by buildSmartPlugReadSwitchgear and sent
            // under 1131.
            lastMessage = encoder.buildSmartPlugReadSwitchgear(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1131, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1123
     * @param mac
     * @param ep
     */
    public void sendCommand1123(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Session, mac and ep build this 1123 request.
            lastMessage = encoder.buildSmartPlugGetEnergy(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1123, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //1144
    public void sendCommand1144(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; sendCommand1145 sends a start and end index for the same
            // target.
            lastMessage = encoder.buildSmartLightQueryScheduleNum(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1144, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //1145
    public void sendCommand1145(String mac, int ep, int startIndex, int endIndex) {
        if(getSession() == null) return;
        try {
            // startIndex and endIndex are not compared here; a start beyond the end is still sent.
            lastMessage = encoder.buildSmartLightQuerySchedule(getSession(), mac, ep, startIndex, endIndex);
            DeviceSdk.DeviceConfig.sendMessage(1145, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //1147
    public void sendCommand1147(String mac, int ep, int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // on and enabled are separate booleans; both go to buildSmartLightDelSchedule before
            // the zone trio.
            lastMessage = encoder.buildSmartLightDelSchedule(getSession(), mac, ep, week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1147, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //1148
    public void sendCommand1148(String mac, int ep, int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Same argument list as the 1147 delete, built by buildSmartLightEnableSchedule under
            // 1148.
            lastMessage = encoder.buildSmartLightEnableSchedule(getSession(), mac, ep, week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1148, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1146
     * 添加灯计划
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1146(String mac, int ep, int week, int time, boolean on, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Unlike the delete and enable senders, the setup request has no enabled flag, only
            // on.
            lastMessage = encoder.buildSmartLightSetupSchedule(getSession(), mac, ep, week, time, on, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1146, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Thirteen values follow the session: mac and ep, the four old schedule fields, the four new
     * ones, then the zone trio.
     */
    public void sendCommand1149(String mac, int ep, int week, int time, boolean on, boolean enabled, int newWeek, int newTime, boolean newOn, boolean newEnabled, float zone, boolean isDST, String zoneStr) {
        // The old entry's values precede the new ones in the builder call, in the same order as declared.
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartLightChangeSchedule(getSession(), mac, ep, week, time, on, enabled, newWeek, newTime, newOn, newEnabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1149, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1127
     * 删除插座计划
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param enabled
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1127(String mac, int ep, int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Sent under 1127 with on and enabled passed as given.
            lastMessage = encoder.buildSmartPlugDelSchedule(getSession(), mac, ep, week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1127, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same inputs as sendCommand1127 but built by buildSmartPlugDelSchedule2 and sent under 1137.
     */
    public void sendCommand1137(String mac, int ep, int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartPlugDelSchedule2(getSession(), mac, ep, week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1137, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 1128
     * 插座计划使能
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param enabled
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1128(String mac, int ep, int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Built by buildSmartPlugEnableSchedule and sent under 1128.
            lastMessage = encoder.buildSmartPlugEnableSchedule(getSession(), mac, ep, week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1128, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same inputs as sendCommand1128, routed through buildSmartPlugEnableSchedule2 and code 1138.
     */
    public void sendCommand1138(String mac, int ep,  int week, int time, boolean on, boolean enabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartPlugEnableSchedule2(getSession(), mac, ep,  week, time, on, enabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1138, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1124
     * 查询计划个数
     * @param mac
     * @param ep
     */
    public void sendCommand1124(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; the result goes out under 1124.
            lastMessage = encoder.buildSmartPlugQueryScheduleNum(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1124, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1134
     * 查询计划个数
     * @param mac
     * @param ep
     */
    public void sendCommand1134(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Same inputs as sendCommand1124 but built by buildSmartPlugQueryScheduleCount under
            // 1134.
            lastMessage = encoder.buildSmartPlugQueryScheduleCount(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1134, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1125
     * 查询具体的计划
     * @param mac
     * @param ep
     * @param start
     * @param end
     */
    public void sendCommand1125(String mac, int ep, int start, int end) {
        if(getSession() == null) return;
        try {
            // start and end are not compared; a start beyond the end is still sent.
            lastMessage = encoder.buildSmartPlugQuerySchedule(getSession(), mac, ep, start, end);
            DeviceSdk.DeviceConfig.sendMessage(1125, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param mac
     * @param ep
     * @param start
     * @param end
     */
    public void sendCommand1135(String mac, int ep, int start, int end) {
        if(getSession() == null) return;
        try {
            // Same inputs as sendCommand1125, built by buildSmartPlugQuerySchedule2 under 1135.
            lastMessage = encoder.buildSmartPlugQuerySchedule2(getSession(), mac, ep, start, end);
            DeviceSdk.DeviceConfig.sendMessage(1135, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1162
     * @param mac
     * @param ep
     * @param value
     */
    public void sendCommand1162(String mac, int ep, int value) {
        if(getSession() == null) return;
        try {
            // value is forwarded unchecked to buildLevelMove; sendCommand1163 sends the stop
            // request for the same mac and ep.
            lastMessage = encoder.buildLevelMove(getSession(), mac, ep, value);
            DeviceSdk.DeviceConfig.sendMessage(1162, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1163
     * @param mac
     * @param ep
     */
    public void sendCommand1163(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep, sent under 1163.
            lastMessage = encoder.buildLevelStop(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1163, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1126
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1126(String mac, int ep, int week, int time, boolean on, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Like the light setup sender, the plug setup passes on but no enabled flag.
            lastMessage = encoder.buildSmartPlugSetupSchedule(getSession(), mac, ep, week, time, on, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1126, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1136
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1136(String mac, int ep, int week, int time, boolean on, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Same inputs as sendCommand1126, built by buildSmartPlugSetupSchedule2 under 1136.
            lastMessage = encoder.buildSmartPlugSetupSchedule2(getSession(), mac, ep, week, time, on, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1136, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 1129
     * 插座修改计划
     * @param mac
     * @param ep
     * @param week
     * @param time
     * @param on
     * @param enabled
     * @param newWeek
     * @param newTime
     * @param newOn
     * @param newEnabled
     * @param zone
     * @param isDST
     * @param zoneStr
     */
    public void sendCommand1129(String mac, int ep, int week, int time, boolean on, boolean enabled, int newWeek, int newTime, boolean newOn, boolean newEnabled, float zone, boolean isDST, String zoneStr) {
        // The old entry's values precede the new ones in the builder call.
        if(getSession() == null) return;
        try {
            // Sent under 1129 with all thirteen values in declared order.
            lastMessage = encoder.buildSmartPlugChangeSchedule(getSession(), mac, ep, week, time, on, enabled, newWeek, newTime, newOn, newEnabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1129, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same inputs as sendCommand1129, routed through buildSmartPlugChangeSchedule2 and code 1139.
     */
    public void sendCommand1139(String mac, int ep, int week, int time, boolean on, boolean enabled, int newWeek, int newTime, boolean newOn, boolean newEnabled, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSmartPlugChangeSchedule2(getSession(), mac, ep, week, time, on, enabled, newWeek, newTime, newOn, newEnabled, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1139, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1130
     * 清除插座的能量值
     * @param mac
     * @param ep
     */
    public void sendCommand1130(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; this is sent under 1130.
            lastMessage = encoder.buildSmartPlugClrEnergy(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1130, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 1140
     * 清除插座的能量值
     * @param mac
     * @param ep
     */
    public void sendCommand1140(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Same inputs as sendCommand1130, built by buildSmartPlugClrEnergy2 under 1140.
            lastMessage = encoder.buildSmartPlugClrEnergy2(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1140, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1178 Monitor开
     */
    public void sendCommand1178() {
        if(getSession() == null) return;
        try {
            // Takes no target; on and off are separate commands, 1178 and 1179, rather than one
            // call with a flag.
            lastMessage = encoder.buildMonitorSetSwitchgearOn(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1178, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1179 Monitor关
     */
    public void sendCommand1179() {
        if(getSession() == null) return;
        try {
            // Session-only, built by buildMonitorSetSwitchgearOff under 1179.
            lastMessage = encoder.buildMonitorSetSwitchgearOff(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1179, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Session-only query through buildMonitorGetSwitchgear under 1177.
     */
    public void sendCommand1177() {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildMonitorGetSwitchgear(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1177, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指令1176
     * @param mac
     * @param ep
     * @param warningmode
     * @param duration
     */
    public void sendCommand1176(String mac, int ep, int warningmode, int duration) {
        // warningmode and duration are passed unchecked.
        if(getSession() == null) return;
        try {
            // warningmode comes before duration in the builder call.
            lastMessage = encoder.buildStartWarning(getSession(), mac, ep, warningmode, duration);
            DeviceSdk.DeviceConfig.sendMessage(1176, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session-only; sendCommand1182 is the sender that passes start and end.
     */
    public void sendCommand1181() {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildMonitorQueryScheduleNum(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1181, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * start and end are not compared; the range goes to buildMonitorQuerySchedule as given.
     */
    public void sendCommand1182(int start, int end) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildMonitorQuerySchedule(getSession(), start, end);
            DeviceSdk.DeviceConfig.sendMessage(1182, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Monitor schedules carry no mac or ep. zone, isDST and zoneStr go through unchanged.
     */
    public void sendCommand1183(int week, int time, boolean arming, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // arming takes the place that on holds in the light and plug schedule senders.
            lastMessage = encoder.buildMonitorSetupSchedule(getSession(), week, time, arming, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1183, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old entry's values precede the new ones in the builder call.
     */
    public void sendCommand1186(int week, int time, boolean arming, boolean enable, int newWeek, int newTime, boolean newArming, boolean newEnable, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            // Eleven values follow the session: the four old fields, the four new fields, then the
            // zone trio.
            lastMessage = encoder.buildMonitorChangeSchedule(getSession(), week, time, arming, enable, newWeek, newTime, newArming, newEnable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1186, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same inputs as sendCommand1185 but built by buildMonitorDelSchedule under 1184.
     */
    public void sendCommand1184(int week, int time, boolean arming, boolean enable, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildMonitorDelSchedule(getSession(), week, time, arming, enable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1184, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built by buildMonitorEnableSchedule and sent under 1185.
     */
    public void sendCommand1185(int week, int time, boolean arming, boolean enable, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildMonitorEnableSchedule(getSession(), week, time, arming, enable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1185, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1169
     * @param mac
     * @param ep
     */
    public void sendCommand1169(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Needs only mac and ep; sendCommand1170 has the same shape with buildGetHumi.
            lastMessage = encoder.buildGetTemp(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1169, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1170
     * @param mac
     * @param ep
     */
    public void sendCommand1170(String mac, int ep) {
        if(getSession() == null) return;
        try {
            // Sent under 1170 through buildGetHumi.
            lastMessage = encoder.buildGetHumi(getSession(), mac, ep);
            DeviceSdk.DeviceConfig.sendMessage(1170, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * versionCode and the file, url and verify strings are passed unchanged. None are checked here.
     */
    public void sendCommand1200(int versionCode, String fileX3, String fileZb, String urlX3, String urlZb, String verifyX3, String verifyZb, String chipType) {
        if(getSession() == null) return;
        try {
            // The eight values follow the session in declared order, ending with chipType.
            lastMessage = encoder.buildUpgradeDownload(getSession(), versionCode, fileX3, fileZb, urlX3, urlZb, verifyX3, verifyZb, chipType);
            DeviceSdk.DeviceConfig.sendMessage(1200, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1201 创建群组
     * @param mac
     * @param ep
     * @param gid
     * @param name 群组名称
     */
    public void sendCommand1201(String mac, int ep, int gid, String name){
        // mac is a String and ep an int. The two are not compared here.
        if (getSession() == null) return;
        try {
            // gid precedes name in the builder call, after mac and ep.
            lastMessage = encoder.buildGroupAdd(getSession(), mac, ep, gid, name);
            DeviceSdk.DeviceConfig.sendMessage(1201, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * gid and sid are not range-checked here.
     */
    public void sendCommand1206(int gid, int sid) {
        if(getSession() == null) return;
        try {
            // gid comes before sid in the builder call.
            lastMessage = encoder.buildSceneList(getSession(), gid, sid);
            DeviceSdk.DeviceConfig.sendMessage(1206, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes mac and ep in addition to gid and sid, unlike the list and recall senders.
     */
    public void sendCommand1207(String mac, int ep, int gid, int sid) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSceneRemove(getSession(), mac, ep, gid, sid);
            DeviceSdk.DeviceConfig.sendMessage(1207, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * gid and sid are passed unchecked.
     */
    public void sendCommand1210(int gid , int sid) {
        if(getSession() == null) return;
        try {
            // Only gid and sid are sent with the session; no mac or ep.
            lastMessage = encoder.buildSceneRecall(getSession(), gid, sid);
            DeviceSdk.DeviceConfig.sendMessage(1210, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session-only request built by buildSceneTable under 1211.
     */
    public void sendCommand1211() {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildSceneTable(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1211, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * commands is passed as is. Its row lengths are not checked here.
     */
    public void sendCommand1212(String mac, int ep, int gid, int sid, String name, String[][] commands) {
        if(getSession() == null) return;
        try {
            // mac, ep, gid, sid and name come before commands in the builder call.
            lastMessage = encoder.buildSceneAdd(getSession(), mac, ep, gid, sid, name, commands);
            DeviceSdk.DeviceConfig.sendMessage(1212, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Eighteen values follow the session in declared order: four actuator arrays, four trigger
     * arrays, then delay, operator, weeks, sTime, duration, name, enable and the zone trio; the
     * arrays are not checked for null or equal length.
     */
    public void sendCommand1213(String[] actuatorIeee, int[] actuatorEp, String[] actuatorActs, String[] actuatorArgs, String[] triggerIeee,
                                int[] triggerEp, String[] triggerTrigs, int[] triggerDevTypes, int delay, String operator, int weeks, int sTime, int duration, String name, boolean enable, float zone, boolean isDST, String zoneStr) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildLinkAdd(getSession(), actuatorIeee, actuatorEp, actuatorActs, actuatorArgs, triggerIeee, triggerEp, triggerTrigs, triggerDevTypes, delay, operator, weeks, sTime, duration, name, enable, zone, isDST, zoneStr);
            DeviceSdk.DeviceConfig.sendMessage(1213, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This has the same arguments as sendCommand1213 plus a trailing key.
     */
    public void sendCommand1216(String[] actuatorIeee, int[] actuatorEp, String[] actuatorActs, String[] actuatorArgs, String[] triggerIeee,
                                int[] triggerEp, String[] triggerTrigs, int[] triggerDevTypes, int delay, String operator, int weeks, int sTime, int duration, String name, boolean enable, float zone, boolean isDST, String zoneStr, long key) {
        if(getSession() == null) return;
        try {
            // key is the only addition to the add sender's arguments and goes last.
            lastMessage = encoder.buildLinkModify(getSession(), actuatorIeee, actuatorEp, actuatorActs, actuatorArgs, triggerIeee, triggerEp, triggerTrigs, triggerDevTypes, delay, operator, weeks, sTime, duration, name, enable, zone, isDST, zoneStr, key);
            DeviceSdk.DeviceConfig.sendMessage(1216, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session-only; sendCommand1215 is the sender that passes start and count.
     */
    public void sendCommand1214() {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildLinkTotal(getSession());
            DeviceSdk.DeviceConfig.sendMessage(1214, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand1215(int start, int count) {
        if(getSession() == null) return;
        try {
            // start precedes count; neither is checked here.
            lastMessage = encoder.buildLinkGet(getSession(), start, count);
            DeviceSdk.DeviceConfig.sendMessage(1215, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * key is a long, matching sendCommand1218 and key in sendCommand1216.
     */
    public void sendCommand1217(long key, boolean enable) {
        if(getSession() == null) return;
        try {
            // key comes before enable in the builder call.
            lastMessage = encoder.buildLinkEnable(getSession(), key, enable);
            DeviceSdk.DeviceConfig.sendMessage(1217, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only the long key, sent under 1218.
     */
    public void sendCommand1218(long key) {
        if(getSession() == null) return;
        try {
            lastMessage = encoder.buildLinkDelete(getSession(), key);
            DeviceSdk.DeviceConfig.sendMessage(1218, lastMessage, getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
