/*
 * Drives login to a gateway as a small state machine whose steps and results all pass through one
 * Handler. login posts step 1, and the handler turns step 1 into checkNetwork, step 2 into
 * connectLocal and step 3 into connectCloud. checkNetwork picks step 2 or 3 from the active
 * network and from stored login info. Replies arrive in onResponse from the ResponseDispatcher,
 * are parsed by sequence number into bean fields, and are re-posted so the listener receives them
 * on the handler's thread. The fields step, mode, connectState, ssid/bssid and mac are shared
 * between these calls, and the successful-login branch reads them to decide what it saves in
 * PrefsStore.
 */
package owon.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import com.symerex.response.CommandBuilder;
import owon.sdk.core.DeviceSdk;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.command.TcpServerClient;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;

/**
 * Message numbers share a single Handler and do not overlap: 1–3 are steps, 101–107 are progress
 * notices, 1017, 1025 and 1198 are parsed replies, and 40001–40999 are errors.
 */
public class GatewayConnector implements ResponseListener {

    private Context context;

    private CommandBuilder parser;

    private BeanCallback listener;

    private String ssid;
    private String bssid;
    private String deviceName;
    private String password;
    private String mac;

    /**
     * The current step. Values 1–3 drive the handler, the successful-login branch checks for 2,
     * onErrorCode raises values below 3 to 3, and the AP methods set 8 while connectByMac sets 11.
     */
    private int step;
    private int retryCount;

    /**
     * Records which connection path was taken: 0 after login, 1 for an AP connection, 2 for local
     * and 3 for cloud. A successful login saves it as the login mode.
     */
    private int connectState;

    private LoginBean loginBean;

    private z_PhoneQueryRegisterFormServerBean registerBean;

    private z_GetTimezoneFormSegX3Bean timezoneBean;

    /**
     * The anonymous Handler field is built before this body runs, using the constructing thread's
     * Looper. That means the object must be created on a thread that has a Looper, such as the
     * main thread.
     */
    public GatewayConnector(Context context, BeanCallback listener) {
        this.context = context.getApplicationContext();
        this.parser = new CommandBuilder();
        this.listener = listener;
        // DeviceSdk.DeviceConfig is a static shared by every instance, so it is only created when
        // none exists yet.
        if (DeviceSdk.DeviceConfig == null)
            DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        retryCount = 0;
        mac = "";
        connectState = 0;
        settings = new PrefsStore(this.context, "owon_info");
        // Subscribes to responses and error codes. Every instance registered here receives every
        // dispatched response.
        ResponseDispatcher.getInstance().addListener(this);
    }

    public void setListener(BeanCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ResponseBean bean) {
        try {
            int sequence = bean.getSequence();
            if (sequence <= 0)  // invalid response
                return;
            String content = bean.getContent();
            Map<String, Object> map = parser.parseResponse(content);
            switch (sequence) {
                case 1198:
                    registerBean = JsonUtils.fromMap(map, z_PhoneQueryRegisterFormServerBean.class);
                    // A failed register lookup is reported as error 40022 instead of 1198.
                    if (registerBean.isResult()) {
                        sendMessage(sequence);
                    } else {
                        sendMessage(40022);
                    }
                    break;
                case 1025:
                    timezoneBean = JsonUtils.fromMap(map, z_GetTimezoneFormSegX3Bean.class);
                    // A timezone reply whose result is false is dropped, and the listener gets no
                    // message for it.
                    if (timezoneBean.isResult()) {
                        sendMessage(sequence);
                    }
                    break;
                case 1017:
                    loginBean = JsonUtils.fromMap(map, LoginBean.class);
                    if (loginBean.isResult()) {
                        // Clearing the pending flag marks the gateway login as complete for the
                        // shared DeviceConfig.
                        DeviceSdk.DeviceConfig.setLoginPending(false);  //have login gateway success
                        String l_mac = loginBean.getMac();
                        String s_mac = settings.getMac();

                        // The gateway's MAC and version are compared with the stored values before
                        // they are overwritten. A difference posts 106 or 107, while a first login
                        // with nothing stored posts neither.
                        if (s_mac != null && !l_mac.equals(s_mac)) {
                            sendMessage(106);
                        }

                        String l_ver = loginBean.getVersion();
                        String s_ver = settings.getVersion();

                        if (s_ver != null && !l_ver.equals(s_ver)) {
                            sendMessage(107);
                        }

                        settings.setSession(loginBean.getSession());
                        settings.setDeviceType(loginBean.getDeviceType());
                        settings.setVersion(loginBean.getVersion());
                        settings.setMac(loginBean.getMac());
                        settings.setArea(loginBean.getArea());
                        // The timezone is stored as decimal hours computed from the area id; see
                        // getTimezoneOffset.
                        settings.setTimezone(getTimezoneOffset(loginBean.getArea()));
                        settings.setDst(loginBean.isDst());
                        settings.setDevModel(loginBean.getDevModel());

                        // ssid is only filled by checkNetwork, so on the AP path it is read from
                        // the current Wi-Fi connection here.
                        if (ssid == null) {
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            bssid = wifiInfo.getBSSID();
                            ssid = wifiInfo.getSSID();
                        }
                        // An SSID containing either marker forces login mode 1. Otherwise the mode
                        // is whichever connectState the connect call set.
                        if (ssid.contains("Hub_X3") || ssid.contains("ZB_GW"))
                            settings.setLoginMode(1);
                        else
                            settings.setLoginMode(connectState);

                        // The BSSID is saved only for a local login (step 2); other paths store an
                        // empty string.
                        if (step == 2 && bssid != null)
                            settings.setLoginWifi(bssid);
                        else
                            settings.setLoginWifi("");

                        // Login info is saved only in online mode, and checkNetwork later looks it
                        // up with findLoginInfo to choose a local connection.
                        if (mode == mode_online)
                            settings.addLoginInfo(deviceName, password, loginBean.getMac());
                        Log.e("jordan memeda","rev content login");
                        sendMessage(sequence);
                    } else {
                        String description = loginBean.getDescription();
                        // Known failure descriptions map to specific codes and anything else
                        // becomes 40999. A null description throws, and the catch below still
                        // reports 40999.
                        if (description.equalsIgnoreCase("login failed"))
                            sendMessage(40014);
                        else if (description.equalsIgnoreCase("Gateway disconnected from the Cloud Server"))
                            sendMessage(40015);
                        else if (description.equalsIgnoreCase("login failed, max users online"))
                            sendMessage(40019);
                        else
                            sendMessage(40999);
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception while parsing a login reply is reported as 40999; for other responses
            // the listener gets no message.
            e.printStackTrace();
            if (bean.getSequence() == 1017)
                sendMessage(40999);
        }
    }

    /**
     * Opened in the constructor on the "owon_info" store, and read and written by onResponse and
     * checkNetwork.
     */
    PrefsStore settings;

    @Override
    public void onErrorCode(int code) {
        // Every code is forwarded to the listener first. Only 40006 changes state.
        Log.e("jordan","memeda error:"+code);
        sendMessage(code);
        switch (code) {
            case 40006:
                // On 40006 during login, the flow switches to the cloud once: for example step 2
                // becomes 3 and the handler then runs connectCloud. If the step is already 3 or
                // higher, no further step is posted.
                if (step < 3) {
                    step = 3;
                    sendMessage(step);
                }
                break;
        }
    }

    /**
     * Starts in online mode. The AP methods switch to local mode and login switches back, and both
     * retry and the successful-login branch depend on it.
     */
    int mode = 2;
    final int mode_local = 1;
    final int mode_online = 2;

    /**
     * Credentials from the last connectAp call. connectDefaultAp clears them so that retry takes
     * the default-AP path.
     */
    private String apSsid;
    private String apPwd;

    /**
     * Starts the online flow by posting step 1, which the handler turns into checkNetwork. Any
     * connection details found on an earlier run are left as they were.
     */
    public void login(String deviceName, String password) {
        mode = mode_online;
        this.deviceName = deviceName;
        this.password = password;
        DeviceSdk.DeviceConfig.setActive(true);
        step = 1;
        connectState = 0;
        DeviceSdk.DeviceConfig.setLoginPending(true);
        sendMessage(step);
    }

    public void retry() {
        // Local mode retries with the credentials passed to connectAp, or the default AP ones.
        if (mode == mode_local && apSsid != null)
            connectAp(apSsid, apPwd);
        else if (mode == mode_local)
            connectDefaultAp();
        else if (mode == mode_online)
            sendMessage(step);
    }

    /**
     * Only posts the number, so the work behind a step runs later on the handler's thread, not
     * inside the caller.
     */
    public void sendMessage(int msg) {
        handler.sendEmptyMessage(msg);
    }

    /**
     * Mobile data goes to the cloud. Wi-Fi goes local only when login info is stored for
     * deviceName, in which case its first value becomes the MAC to connect with. Any other network
     * type goes local with the MAC left as it was.
     */
    public void checkNetwork() {
        sendMessage(101); //checking network...
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {  //no network
            // No active network is reported as 40001 through onErrorCode, which posts it to the
            // listener.
            onErrorCode(40001);
            return;
        }
        int netType = info.getType();
        if (netType == ConnectivityManager.TYPE_MOBILE) { //mobile network, connect through the cloud server
            step = 3;
        } else if (netType == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            bssid = wifiInfo.getBSSID();
            ssid = wifiInfo.getSSID();
            String[] values = settings.findLoginInfo(deviceName);
            if (values != null && values.length == 3) {
                step = 2;
                mac = values[0];
                Log.e("memeda","memeda name="+deviceName+" mac="+mac);
            } else {
                step = 3;
            }
        } else
            step = 2;

        sendMessage(step);
    }

    /**
     * The connect arguments differ from connectCloud's in the host and in the two trailing flags.
     */
    public void connectLocal() {
        sendMessage(102); //connecting to local gateway
        connectState = 2;
        DeviceSdk.DeviceConfig.connect("", mac, deviceName, password, false, true);
    }

    public void connectCloud() {
        sendMessage(103);  // connecting to cloud server
        connectState = 3;
        DeviceSdk.DeviceConfig.connect("connect.hub.example", mac, deviceName, password, true, false);
    }

    /**
     * Connects to a fixed address with built-in credentials and marks the connection as AP (state
     * 1, step 8). Step 8 has no case in the handler, so only the 104 notice reaches the listener.
     */
    public void connectDefaultAp() {
        mode = mode_local;
        apSsid = null;
        apPwd = null;
        DeviceSdk.DeviceConfig.setActive(true);
        step = 8;
        connectState = 1;
        DeviceSdk.DeviceConfig.setLoginPending(true);
        DeviceSdk.DeviceConfig.connect("192.168.1.1", "", "hubuser", "123456", false, false);
        sendMessage(104); // connecting to default ap
    }

    /**
     * The ssid and pwd parameters shadow the fields, so the stored ssid is not changed. They are
     * passed where connectLocal passes the device name and password, and are kept for retry.
     */
    public void connectAp(String ssid, String pwd) {
        mode = mode_local;
        apSsid = ssid;
        apPwd = pwd;
        DeviceSdk.DeviceConfig.setActive(true);
        step = 8;
        connectState = 1;
        DeviceSdk.DeviceConfig.setLoginPending(true);
        DeviceSdk.DeviceConfig.connect("192.168.1.1", "", ssid, pwd, false, false);
        sendMessage(104); // connecting to default ap
    }

    /**
     * Normalizes a key such as "MAC:0123456789ABCDEF INC:xyz". Text from the INC: or INT: marker
     * onward is dropped, then "MAC:" and the spaces are removed, and the result must be exactly 16
     * characters. Any failure posts 40017.
     */
    public void connectByMac(String key) {
        if (key == null) {
            sendMessage(40017);
            return;
        }
        // split drops trailing empty strings, so a marker with nothing after it, or a repeated
        // marker, does not give length 2 and is rejected.
        if (key.indexOf("INC:") >= 0) {
            String[] strs = key.split("INC:");
            if (strs == null || strs.length != 2) {
                sendMessage(40017);
                return;
            }
            key = strs[0];
        } else if (key.indexOf("INT:") >= 0) {
            String[] strs = key.split("INT:");
            if (strs == null || strs.length != 2) {
                sendMessage(40017);
                return;
            }
            key = strs[0];
        }
        if (key == null || key.equals("")) {
            sendMessage(40017);
            return;
        }
        key = key.trim().replaceAll("MAC:", "");
        key = key.replaceAll(" ", "");
        if (key == null || key.length() != 16) {
            sendMessage(40017);
            return;
        }
        step = 11;
        // Unlike sendMessage, this calls the listener directly on the caller's thread with no null
        // check, so a listener must be set before this is called.
        listener.getMessage(105, null); //connecting to remote server
        // The request is made with sequence 1198, the same number onResponse parses as the
        // register reply.
        new TcpServerClient(context, "connect.hub.example", key, 1198);

    }

    /**
     * Returns the area's current UTC offset in decimal hours, including any daylight saving in
     * effect now. For example, −3:30 (−12600000 ms) gives h = 3, m = 30 and −3.5, and +5:45 gives
     * 5.75. An unknown id makes TimeZone fall back to GMT, which gives 0.
     */
    private float getTimezoneOffset(String areaId) {
        TimeZone timeZone = TimeZone.getTimeZone(areaId);
        int offset = timeZone.getOffset(Calendar.getInstance().getTimeInMillis());
        int o = Math.abs(offset);
        int h = o / 3600000;
        int m = (o / 60000) % 60;
        if (offset < 0)
            return Float.valueOf("-" + String.valueOf(h) + ".0").floatValue()
                    - (float) (m / 60.0);
        else
            return Float.valueOf(String.valueOf(h) + ".0").floatValue()
                    + (float) (m / 60.0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The error and progress ranges are checked first and both carry a null bean. The
            // parsed replies carry the bean stored by onResponse, and numbers 1–3 run the next
            // step.
            if (msg.what >= 40001 && msg.what <= 40999) { //error sequence
                if (listener != null) {
                    listener.getMessage(msg.what, null);
                }
                return;
            }
            if (msg.what >= 101 && msg.what <= 107) {
                if (listener != null)
                    listener.getMessage(msg.what, null);
                return;
            }
            switch (msg.what) {
                case 1198:
                    if (listener != null)
                        listener.getMessage(msg.what, registerBean);
                    break;
                case 1025:
                    if (listener != null)
                        listener.getMessage(msg.what, timezoneBean);
                    break;
                case 1017:
                    if (listener != null)
                        listener.getMessage(msg.what, loginBean);
                    break;
                case 1:
                    checkNetwork();
                    break;
                case 2:
                    connectLocal();
                    break;
                case 3:
                    connectCloud();
                    break;
            }
        }

    };
}
