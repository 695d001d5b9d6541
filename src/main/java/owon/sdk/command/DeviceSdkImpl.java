package owon.sdk.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.symerex.response.CommandBuilder;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.RequestBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.ResponseDispatcher;
import owon.sdk.util.TextSlicer;

/**
 * The session with one gateway: one TCP connection (port 11500) on which the login goes first and
 * every command after it, queued in requests and written by TcpSendThread. Each frame read back is
 * handed to ResponseDispatcher as a ResponseBean. A local connection with no address first finds
 * the gateway by its mac through the UDP scan (UdpServer). Failures reach the listeners as error
 * codes: 40006 a local gateway not reached, 40005 any other not reached, 40002 a lost connection;
 * the answer to a device read sent with cache 1 (a polling round) is followed by 1199, the round's step.
 */
public class DeviceSdkImpl {
    public static Map<String, RequestBean> requests = new ConcurrentHashMap<String, RequestBean>();
    /** Sequences of the device reads sent with cache 1 (a screen's polling round) not yet answered. */
    private final java.util.Set<Integer> polls = java.util.Collections.synchronizedSet(new java.util.HashSet<Integer>());
    private static DeviceSdkImpl current;
    private static int counter;

    private final CommandBuilder builder = new CommandBuilder();
    private Context context;
    private Handler handler;
    private Socket socket;
    private OutputStream output;
    private TcpSendThread sender;
    private UdpServer udpServer;
    private volatile String foundHost;

    private String host = "";
    private String mac = "";
    private String user;
    private String password;
    private String session;
    private boolean remote;
    private boolean local;
    private boolean useSession;
    private boolean autoReconnect;
    private boolean loginPending;
    private boolean loggedIn;
    private boolean stopped;
    private int deviceType;
    private int wifiType;

    public DeviceSdkImpl() {
        current = this;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Connects in the background and logs in with user and password. */
    public void connect(String host, String mac, String user, String password, boolean remote, boolean local) {
        this.host = host == null ? "" : host;
        this.mac = mac == null ? "" : mac;
        this.user = user;
        this.password = password;
        this.remote = remote;
        this.local = local;
        connect();
    }

    public void connectAndLogin(String host, String mac, String user, String password, boolean remote, boolean local) {
        connect(host, mac, user, password, remote, local);
    }

    public void login(String host, String mac, String user, String password, boolean remote, boolean local) {
        connect(host, mac, user, password, remote, local);
    }

    public void login(String user, String password) {
        connect(host, mac, user, password, remote, local);
    }

    public void setAccount(String user, String password, String mac, boolean remote) {
        this.user = user;
        this.password = password;
        this.mac = mac == null ? "" : mac;
        this.remote = remote;
    }

    /** Connects with the account already set; a session login sends no password. */
    public synchronized void connect() {
        disconnectSocket();
        stopped = false;
        new Thread("gateway-connect") {
            @Override
            public void run() {
                open();
            }
        }.start();
    }

    private void open() {
        String target = host;
        if (target.length() == 0 && local) {
            target = discover();
        }
        try {
            if (target == null || target.length() == 0) {
                throw new IOException("gateway not found");
            }
            final Socket s = new Socket();
            s.connect(new InetSocketAddress(InetAddress.getByName(DeviceSdk.host(target)), DeviceSdk.port(11500)), 3000);
            synchronized (this) {
                disconnectSocket();
                socket = s;
                output = s.getOutputStream();
                if (sender == null || !sender.isRunning()) {
                    sender = new TcpSendThread(this);
                    sender.setUdpServer(udpServer);
                }
            }
            new Thread("gateway-read") {
                @Override
                public void run() {
                    read(s);
                }
            }.start();
            if (!useSession) {
                writeFrame(builder.buildLogin(user, password));
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "connect " + target + ": " + e);
            ResponseDispatcher.getInstance().dispatchError(local ? 40006 : 40005);
        }
    }

    /** Broadcasts the scan and waits up to 3 s for the gateway with this mac (any, if none). */
    private String discover() {
        try {
            if (udpServer == null) {
                udpServer = new UdpServer(context);
                udpServer.start();
            }
            foundHost = null;
            RequestBean scan = new RequestBean();
            scan.setUDP(true);
            scan.setRequest(builder.buildScan("", "11500"));
            for (int i = 0; i < 30 && foundHost == null; i++) {
                if (i % 10 == 0) {
                    udpServer.sendBroadcastRequest(scan);
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "discover: " + e);
        }
        return foundHost;
    }

    private void read(Socket s) {
        try {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b == 2) {
                    frame.reset();
                }
                frame.write(b);
                if (b == 3) {
                    onFrame(new String(frame.toByteArray(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            Log.e("DeviceSdkImpl", "read: " + e);
        }
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            output = null;
        }
        if (!stopped) {
            ResponseDispatcher.getInstance().dispatchError(40002);
            if (autoReconnect) {
                connect();
            }
        }
    }

    private void onFrame(String text) {
        ResponseBean response = new ResponseBean();
        try {
            JSONObject json = new JSONObject(TextSlicer.innerText(text));
            response.setSequence(json.optInt("sequence"));
            if ("login".equals(json.optString("type")) || json.optString("description").startsWith("login ")) {
                response.setSequence(1017);
                JSONObject body = json.optJSONObject("response");
                if (json.optBoolean("result") && body != null) {
                    session = body.optString("session");
                    mac = body.optString("mac", mac);
                    deviceType = body.optInt("deviceType");
                    wifiType = body.optInt("wifitype");
                    loggedIn = true;
                }
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "frame: " + e);
        }
        response.setContent(text);
        response.setFrom(host);
        // Screens that read replies in getMessage(ResponseBean) get them as the "com.owon.message"
        // broadcast, as the UDP replies come (UdpServer.broadcastResponse).
        Context c = context != null ? context : com.app.owon.widget.AppManager.getInstance();
        if (c != null) {
            c.sendBroadcast(new Intent("com.owon.message").putExtra("message", response));
        }
        ResponseDispatcher.getInstance().dispatchResponse(response);
        Handler h = handler;
        if (h != null) {
            // The test screen's handler takes each reply as what 1 with its text under "Message".
            android.os.Message m = h.obtainMessage(1, response);
            m.getData().putString("Message", text);
            m.sendToTarget();
        }
        // A device read of a polling round (sent with cache 1) is answered: the screens' rounds
        // go on to their next device on 1199.
        if (polls.remove(response.getSequence())) {
            ResponseDispatcher.getInstance().dispatchError(1199);
        }
    }

    private synchronized void writeFrame(String frame) throws IOException {
        if (output == null) {
            throw new IOException("not connected");
        }
        output.write(frame.getBytes("UTF-8"));
        output.flush();
    }

    /** The next answer of this sequence is to a device read of a screen's polling round (sent with position 1). */
    public void poll(int sequence) {
        polls.add(sequence);
    }

    /** Queues a command; TcpSendThread writes it. */
    public void sendMessage(int sequence, String message, String session) {
        if (message != null && message.contains("\"cache\":1")) {
            polls.add(sequence);
        }
        RequestBean request = new RequestBean();
        request.setSequence(sequence);
        request.setRequest(message);
        request.setSession(session);
        sendRequest(request);
    }

    public static void sendRequest(RequestBean request) {
        String key;
        synchronized (DeviceSdkImpl.class) {
            key = request.getSequence() + "-" + (counter++);
        }
        requests.put(key, request);
        TcpSendThread sender = current == null ? null : current.sender;
        if (sender != null) {
            synchronized (sender) {
                sender.notify();
            }
        }
    }

    /** Called by TcpSendThread for each queued TCP request. */
    public void sendCommand(RequestBean request) {
        try {
            writeFrame(request.getRequest());
        } catch (IOException e) {
            Log.e("DeviceSdkImpl", "send " + request.getSequence() + ": " + e);
            ResponseDispatcher.getInstance().dispatchError(40002);
        }
    }

    public static void initRequests() {
        requests.clear();
    }

    public static void removeRequest(String key) {
        requests.remove(key);
    }

    public static void prepareUdp() {
        if (current != null) {
            current.foundHost = null;
        }
    }

    /** A scan reply: the gateway whose mac is sought (or the first, with none) is used. */
    public static void dispatchResponse(ResponseBean response) {
        if (current == null || response.getContent() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(TextSlicer.innerText(response.getContent()));
            JSONObject body = json.optJSONObject("response");
            String found = body == null ? "" : body.optString("mac");
            if (current.mac.length() == 0 || current.mac.equalsIgnoreCase(found)) {
                current.foundHost = response.getFrom();
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "scan reply: " + e);
        }
    }

    public void start(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        stopped = true;
        handler = null;
        disconnect();
        if (sender != null) {
            sender.setRunning(false);
            synchronized (sender) {
                sender.notify();
            }
            sender = null;
        }
        if (udpServer != null) {
            udpServer.stop();
            udpServer = null;
        }
    }

    public synchronized void disconnectSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("DeviceSdkImpl", "close: " + e);
            }
        }
        socket = null;
        output = null;
    }

    public void disconnect() {
        stopped = true;
        disconnectSocket();
    }

    public void resetConnection() {
        disconnect();
        clearSession();
    }

    public void logout() {
        if (session != null) {
            try {
                writeFrame(builder.buildLogout(session));
            } catch (Exception e) {
                Log.e("DeviceSdkImpl", "logout: " + e);
            }
        }
        loggedIn = false;
        clearSession();
        disconnect();
    }

    /** Asks the gateway for its register info (1196). */
    public void requestInfo() {
        try {
            if (session != null) {
                sendMessage(1196, builder.buildGetRegister(session), session);
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "requestInfo: " + e);
        }
    }

    /** The session of this login, as the test screen builds its requests with it. */
    public String getStatus() {
        return session;
    }

    /** The version request frame of this session (sequence 1192). */
    public String getVersionRequest() {
        try {
            return builder.buildSystemVersion(session);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reconnects when the connection was lost; returns whether it was already up. */
    public boolean refreshStatus() {
        if (isClientConnected()) {
            return true;
        }
        if (user != null && !stopped) {
            connect();
        }
        return false;
    }

    /** Reads the device list again (1009), so a device just added shows up. */
    public void handleNewDevice() {
        try {
            if (session != null) {
                sendMessage(1009, builder.buildZigbeeEpList(session), session);
            }
        } catch (Exception e) {
            Log.e("DeviceSdkImpl", "handleNewDevice: " + e);
        }
    }

    public void onLoginSuccess() {
        loggedIn = true;
        loginPending = false;
    }

    public void clearSession() {
        session = null;
    }

    public synchronized boolean isClientConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isRunning() {
        return isClientConnected() && loggedIn;
    }

    public Socket getClient() {
        return socket;
    }

    public void attachActivity(Activity activity) {
        init(activity);
    }

    public String getSession() {
        return session;
    }

    public String getSessionId() {
        return session;
    }

    public String getSessionToken() {
        return session;
    }

    public String getToken() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMac() {
        return mac;
    }

    public String getGatewayMac() {
        return mac;
    }

    public String getSdkMacAddress() {
        return mac;
    }

    public String getLogTimeFlag() {
        return mac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getGatewayType() {
        return deviceType;
    }

    public int getWifiType() {
        return wifiType;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isRemoteMode() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUseSession(boolean useSession) {
        this.useSession = useSession;
    }

    public void setSessionLogin(boolean useSession) {
        this.useSession = useSession;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public void setLoggingIn(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public void setPendingFlag(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoginState(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setActive(boolean active) {
        this.stopped = !active;
    }

    public void setRegistering(boolean registering) {
        this.loginPending = registering;
    }

    public void setShortConnect(boolean shortConnect) {
    }

    /**
     * The set-up wizard's wait for the gateway on the home network: the gateway is found again by
     * its mac (UDP scan) and logged in to with the account, whose 1017 moves the wizard on.
     */
    public void setReconnecting(boolean reconnecting) {
        if (reconnecting) {
            connect("", mac, user, password, false, true);
        }
    }

    public void setScreenOn(boolean screenOn) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setDebugEnabled(boolean enabled) {
    }
}
