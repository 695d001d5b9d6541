package owon.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TimeZone;

import com.app.owon.util.TimeUtils;
import com.symerex.response.CommandBuilder;
import owon.sdk.core.DeviceSdk;
import owon.sdk.command.CommandSender;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.NetworkQueryRegisterDeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;

/**
 * Drives the socket-based login/registration flow with the gateway.  Callers should:
 * <ol>
 *     <li>Instantiate with a {@link Context} and a
 *     {@link BeanCallback} that will be triggered on important events;</li>
 *     <li>Invoke {@link #checkConnection()} or {@link #startRegister(String, String)} to
 *     kick off the flow;</li>
 *     <li>React to messages delivered through the callback for UI updates.</li>
 * </ol>
 */
public class AccountManager implements ResponseListener, ConnectionListener {
    private CommandBuilder jsonParser;
    private int registerStep = 0;

    private String username;
    private String password;
    private String deviceInfo;

    private Context appContext;
    private PrefsStore prefs;

    private LoginBean loginBean;
    private BaseBean baseBean;
    private NetworkQueryRegisterDeviceInfoBean queryBean;
    private z_PhoneQueryRegisterFormServerBean registerBean;
    private z_GetTimezoneFormSegX3Bean timezoneBean;

    private BeanCallback callback;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (callback == null) {
                return;
            }

            if (msg.what >= 40001 && msg.what <= 40999) {
                callback.getMessage(msg.what, null);
                return;
            }

            if (msg.what >= 301 && msg.what <= 305) {
                callback.getMessage(msg.what, null);
                return;
            }

            Log.e("robin", "memeda mstep=" + msg.what);
            switch (msg.what) {
                case 1:
                    resolveHost();
                    break;
                case 2:
                    loginByAccount();
                    break;
                case 3:
                    startDeviceRegister();
                    break;
                case 4:
                    completeRegistration();
                    break;
                case 5:
                    stopClient();
                    break;
                case 399:
                    callback.getMessage(399, queryBean);
                    break;
                case 1017:
                    callback.getMessage(1017, loginBean);
                    break;
                case 1023:
                    callback.getMessage(1023, timezoneBean);
                    break;
                case 1191:
                    callback.getMessage(1191, baseBean);
                    break;
                case 1198:
                    callback.getMessage(1198, registerBean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates a new {@code AccountManager} instance.  The {@code context} is stored
     * in its application form, while the {@code callback} will be invoked with
     * progress messages and payload beans.
     *
     * @param context  originating context.
     * @param callback listener that consumes progress and completion notifications.
     */
    public AccountManager(Context context, BeanCallback callback) {
        appContext = context.getApplicationContext();
        prefs = new PrefsStore(appContext, "owon_info");
        prefs.setLoginFlag(false);
        ResponseDispatcher.getInstance().addListener(this);
        jsonParser = new CommandBuilder();
        this.callback = callback;
    }

    /**
     * Allows late binding of the callback, useful when the manager is constructed
     * before the hosting component is ready to receive events.
     *
     * @param callback listener that will receive progress messages.
     */
    public void setCallback(BeanCallback callback) {
        this.callback = callback;
    }

    /**
     * Parses incoming server payloads, converts them into beans and advances the flow.
     *
     * @param responseBean raw response envelope received from the socket layer.
     */
    @Override
    public void onResponse(ResponseBean responseBean) {
        try {
            int seq = responseBean.getSequence();
            if (seq <= 0) {
                return;
            }

            String content = responseBean.getContent();
            Map<String, Object> baseMap = jsonParser.parseResponse(content);

            switch (seq) {
                case 1017: {
                    loginBean = JsonUtils.fromMap(baseMap, LoginBean.class);
                    if (loginBean.isResult()) {
                        DeviceSdk.DeviceConfig.setUseSession(false);
                        DeviceSdk.DeviceConfig.setSessionLogin(false);
                        prefs.setUserName("vendor");
                        prefs.setPasswd("123456");
                        prefs.setSession(loginBean.getSession());
                        prefs.setDeviceType(loginBean.getDeviceType());
                        prefs.setVersion(loginBean.getVersion());
                        prefs.setMac(loginBean.getMac());
                        prefs.setArea(loginBean.getArea());
                        prefs.setTimezone(loginBean.getTimezone());
                        prefs.setDst(loginBean.isDst());
                        sendStep(seq);
                        deviceInfo = new WifiAdmin(appContext).getWifiName();
                    }
                    break;
                }
                case 1191: {
                    baseBean = JsonUtils.fromMap(baseMap, BaseBean.class);
                    sendStep(1191);
                    break;
                }
                case 1193: {
                    BaseBean base = JsonUtils.fromMap(baseMap, BaseBean.class);
                    if (base.isResult()) {
                        registerStep = 2;
                        sendStep(registerStep);
                    }
                    break;
                }
                case 1195: {
                    BaseBean reg = JsonUtils.fromMap(baseMap, BaseBean.class);
                    if (reg.isResult()) {
                        registerStep = 3;
                        sendStep(registerStep);
                    } else {
                        String desc = reg.getDescription();
                        if ("username had been reg".equalsIgnoreCase(desc)) {
                            sendStep(40013);
                        } else if ("X3 had been reg".equalsIgnoreCase(desc)) {
                            registerStep = 5;
                            sendStep(registerStep);
                        } else if ("can not connect to cloud".equalsIgnoreCase(desc)) {
                            sendStep(40011);
                        } else {
                            sendStep(40999);
                        }
                    }
                    break;
                }
                case 1196: {
                    queryBean = JsonUtils.fromMap(baseMap, NetworkQueryRegisterDeviceInfoBean.class);
                    if (queryBean.isResult()) {
                        username = queryBean.getUsername();
                        password = queryBean.getPassword();
                        registerStep = 4;
                        sendStep(registerStep);
                        sendStep(399);
                    } else {
                        sendStep(40999);
                    }
                    break;
                }
                case 1198: {
                    registerBean = JsonUtils.fromMap(baseMap, z_PhoneQueryRegisterFormServerBean.class);
                    if (registerBean.isResult()) {
                        sendStep(1198);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a reply to a registration command is reported; other replies are not this flow's.
            int seq = responseBean.getSequence();
            if (seq == 1191 || seq == 1193 || seq == 1195 || seq == 1196)
                sendStep(40999);
        }
    }

    /**
     * Logs in with the given session, using the stored credentials or the defaults.
     *
     * @param session session token delivered by the server.
     */
    public void loginBySession(String session) {
        DeviceSdk.DeviceConfig.setUseSession(true);
        DeviceSdk.DeviceConfig.setSessionLogin(true);
        DeviceSdk.DeviceConfig.setSession(session);
        if (prefs.getUserName().equals("") && prefs.getPasswd().equals("")) {
            DeviceSdk.DeviceConfig.setAccount("vendor", "123456", prefs.getMac(), false);
        } else {
            DeviceSdk.DeviceConfig.setAccount(prefs.getUserName(), prefs.getPasswd(), prefs.getMac(), false);
        }
        DeviceSdk.DeviceConfig.connect();
    }

    /**
     * Starts the registration flow using the provided credentials.
     *
     * @param userName  username entered by the operator.
     * @param userPass  password entered by the operator.
     */
    public void startRegister(String userName, String userPass) {
        DeviceSdk.DeviceConfig.setRegistering(true);
        checkConnection();
        username = userName;
        password = userPass;
    }

    /**
     * Performs a connectivity probe prior to initiating the login sequence.
     */
    public void checkConnection() {
        sendStep(301);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reach = false;
                Socket socket = null;
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(InetAddress.getByName(DeviceSdk.host("connect.vendor.example")), DeviceSdk.port(11500)), 3000);
                    reach = true;
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(40007);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(40007);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(40007);
                } finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (reach) {
                    registerStep = 1;
                    handler.sendEmptyMessage(registerStep);
                }
            }
        }).start();
    }

    /**
     * Posts the given step to the handler.
     *
     * @param step identifier describing the next stage of the flow.
     */
    public void sendStep(int step) {
        handler.sendEmptyMessage(step);
    }

    /**
     * Resolves the server host and sends it together with the server ports.
     */
    public void resolveHost() {
        sendStep(303);
        new Thread() {
            @Override
            public void run() {
                try {
                    InetAddress cameraSocketAddress = InetAddress.getByName(DeviceSdk.host("connect.vendor.example"));
                    String hostAddress = cameraSocketAddress.getHostAddress();
                    CommandSender.getInstance().sendCommand1193("connect.vendor.example",
                            hostAddress, String.valueOf(11500), String.valueOf(11522));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    CommandSender.getInstance().sendCommand1193("connect.vendor.example",
                            "", String.valueOf(11500), String.valueOf(11522));
                }
            }
        }.start();
    }

    /**
     * Sends the registration credentials.
     */
    public void loginByAccount() {
        sendStep(303);
        CommandSender.getInstance().sendCommand1195(username, password);
    }

    /**
     * Sends the next registration command.
     */
    public void startDeviceRegister() {
        sendStep(304);
        CommandSender.getInstance().sendCommand1191(2);
    }

    /**
     * Persists the registration result locally and sends the current timezone.
     */
    public void completeRegistration() {
        DeviceSdk.DeviceConfig.setRegistering(false);
        prefs.setLoginFlag(true);

        prefs.setLoginUser(username);
        prefs.setLoginPass(password);
        prefs.setLoginMode(3);
        prefs.setLoginWifi(deviceInfo);
        prefs.setMac(DeviceSdk.DeviceConfig.getMac());
        prefs.addLoginInfo(username, password, DeviceSdk.DeviceConfig.getMac());

        TimeZone tz = TimeZone.getDefault();
        CommandSender.getInstance().sendCommand1024(TimeUtils.getZoneOffsetHours(tz.getID()), false, tz.getID());
    }

    /**
     * Queries the registration info of an already registered gateway.
     */
    public void stopClient() {
        sendStep(305);
        CommandSender.getInstance().sendCommand1196();
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    @Override
    public void connect(boolean connected, int i) {
    }
}
