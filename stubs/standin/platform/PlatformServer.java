// Stands in for the camera cloud platform (a server the app commands): it listens on loopback for the
// JSON calls the retrofit interfaces of com.velravik.sdk post (and for the SDK's DNS query), keeps
// accounts, devices, messages and settings in memory and answers with the responses their callers
// read, so that what the app sets it reads back.
package standin.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.billing.BillingServer;

/**
 * Start with {@code PlatformServer.start(0)} (any free port; returns it) or
 * {@code java standin.platform.PlatformServer [port]}. It speaks https (as the platform does) with a
 * self-signed certificate for 127.0.0.1 made by the JDK's keytool at start, which start makes the
 * JVM's trust store (as a test CA put on a phone), so the SDK's client, checking certificates with the
 * platform's default trust, takes it and no other. start also sets the SDK's address setting (system property
 * velravik.platform.server=127.0.0.1:port); with it the SDK's DNS query comes here and every
 * platform host it names resolves to this server.
 * The account is {@link #USER} / {@link #PASSWORD}, owning the camera {@link #DEVICE_ID}.
 * <p>
 * Errors it answers as the platform does: an unknown account or a wrong password
 * ({@link #CODE_BAD_LOGIN}), a taken name on register ({@link #CODE_USER_EXISTS}), a call with a
 * token this server did not hand out, or one it has dropped ({@link #CODE_TOKEN_EXPIRED}), an unknown
 * device ({@link #CODE_NO_DEVICE}).
 */
public class PlatformServer {
    public static final String USER = "camuser@example.com";
    public static final String PASSWORD = "123456";
    public static final String DEVICE_ID = "1A2B3C4D5E6F7081";

    public static final int CODE_BAD_LOGIN = 1004;
    public static final int CODE_TOKEN_EXPIRED = 1003;
    public static final int CODE_USER_EXISTS = 2105;
    public static final int CODE_NO_DEVICE = 2001;

    /** The host names the SDK asks DNS for (retrofit @Host values and the policy servers). */
    static final String[] HOSTS = {"api-host.example", "service-host.example", "platform.example",
            "video-cms.vendor.example", "video-cms.cloud.example", "app-conn-policy.ictun.com", "video-policy.ictun.com"};

    private static final Object lock = new Object();
    private static HttpsServer server;

    /** account name -> account (password, user_id, token, alias, sign, photo). */
    static Map<String, JSONObject> accounts;
    /** device id -> device (owner, alias, online, sn, class code, ...). */
    static Map<String, JSONObject> devices;
    /** Messages of the devices, oldest first. */
    static List<JSONObject> messages;
    /** Per account settings (push status, push platform, read times ...). */
    static Map<String, JSONObject> settings;
    /** client id -> newest app version (version_code, version_name). */
    static Map<String, JSONObject> apps;

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 11600);
        System.out.println("platform stand-in on 127.0.0.1:" + port + ", user " + USER + " / " + PASSWORD);
    }

    public static int start(int port) throws IOException {
        synchronized (lock) {
            if (server == null) {
                reset();
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                // each exchange on a thread of its own: a client slow to send its request holds up no other
                server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
                server.start();
            }
            PushServer.start();
            int bound = server.getAddress().getPort();
            System.setProperty("velravik.platform.server", "127.0.0.1:" + bound);
            return bound;
        }
    }

    /**
     * A key pair and self-signed certificate for 127.0.0.1, made with the JDK's keytool and made the
     * JVM's trust store; the JDK's own TLS provider is named, as a test may have put another one first.
     */
    private static SSLContext sslContext() throws IOException {
        // Robolectric puts Conscrypt first, whose EC parameters refuse the binary curves that the JDK's TLS
        // lists by default: the server offers the prime curves alone.
        if (System.getProperty("jdk.tls.namedGroups") == null) {
            System.setProperty("jdk.tls.namedGroups", "x25519,secp256r1,secp384r1,ffdhe2048");
        }
        try {
            File store = File.createTempFile("platform-standin", ".p12");
            store.delete();
            store.deleteOnExit();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).start();
            read(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(store);
            keyStore.load(in, "standin".toCharArray());
            in.close();
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), null, null);
            // Sets up the JDK's TLS session class now, while the JDK's providers come first.
            context.createSSLEngine().getSession();
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public static void stop() {
        synchronized (lock) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
            PushServer.stop();
        }
    }

    /** Back to the first state: one account owning one online camera with one motion message. */
    public static void reset() {
        synchronized (lock) {
            accounts = new LinkedHashMap<String, JSONObject>();
            devices = new LinkedHashMap<String, JSONObject>();
            messages = new ArrayList<JSONObject>();
            settings = new LinkedHashMap<String, JSONObject>();
            apps = new LinkedHashMap<String, JSONObject>();
            try {
                addAccount(USER, PASSWORD);
                JSONObject camera = new JSONObject().put("device_id", DEVICE_ID).put("owner_name", USER)
                        .put("like_name", "Camera").put("sn", "SN" + DEVICE_ID).put("online", 1).put("class_code", "60000")
                        .put("device_feature", "").put("rom_ver", "1.0.0").put("ipaddr", "127.0.0.1");
                devices.put(DEVICE_ID, camera);
                addMessage(DEVICE_ID, 1);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A device reports an event (alarm type as the platform numbers them); it becomes a message, pushed
     * to the owner's push connections.
     */
    public static JSONObject addMessage(String deviceId, int type) throws JSONException {
        synchronized (lock) {
            JSONObject msg = new JSONObject().put("msg_id", UUID.randomUUID().toString().replace("-", ""))
                    .put("device_id", deviceId).put("msg_type", type).put("create_time", System.currentTimeMillis())
                    .put("alarm_level", 1).put("chan_no", 1).put("save_site", 0).put("read", 0);
            messages.add(msg);
            JSONObject device = devices.get(deviceId);
            if (device != null) {
                PushServer.publish(device.optString("owner_name"), msg);
            }
            return msg;
        }
    }

    /** The account whose user id and password these are (the push library's login), or null. */
    static String accountOf(String userId, String password) {
        synchronized (lock) {
            for (JSONObject account : accounts.values()) {
                if (account.optString("user_id").equals(userId) && account.optString("password").equals(password)) {
                    return account.optString("user_name");
                }
            }
            return null;
        }
    }

    /** Drops the account's session: its token no longer holds (as after a login elsewhere). */
    public static void expireToken(String account) {
        synchronized (lock) {
            JSONObject a = accounts.get(account);
            if (a != null) {
                a.remove("token");
            }
        }
    }

    /** The platform offers a newer firmware (application part, fw_type 0) to the device. */
    public static void offerFirmware(String deviceId, String version) throws JSONException {
        synchronized (lock) {
            devices.get(deviceId).put("newest_ver", version);
        }
    }

    static JSONObject addAccount(String name, String password) throws JSONException {
        JSONObject account = new JSONObject().put("user_name", name).put("password", password)
                .put("user_id", String.valueOf(100000 + accounts.size())).put("like_name", name)
                .put("sign", "").put("photo_url", "");
        accounts.put(name, account);
        settings.put(name, new JSONObject().put("push_status", 1));
        return account;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            String text = read(exchange.getRequestBody());
            JSONObject request = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            JSONObject answer;
            synchronized (lock) {
                if (exchange.getRequestURI().getPath().endsWith("/query")) {
                    answer = dns(exchange);
                } else {
                    answer = call(request, caller(exchange));
                }
            }
            reply = answer.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            status = 400;
            reply = ("{\"code\":400,\"msg\":\"" + e.getMessage() + "\"}").getBytes(Charset.forName("UTF-8"));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** Every platform host resolves to this server (the SDK adds the scheme and the port). */
    private static JSONObject dns(HttpExchange exchange) throws JSONException {
        JSONArray hosts = new JSONArray();
        for (String host : HOSTS) {
            hosts.put(new JSONObject().put("host", host).put("ip", "127.0.0.1"));
        }
        return new JSONObject().put("code", 0).put("hosts", hosts);
    }

    /**
     * The account a call comes from: by the token in the url (v5), by the Auth header (v4: the
     * user_id handed out at login), else none. Returns "" for a token that does not hold.
     */
    private static String caller(HttpExchange exchange) throws IOException {
        String token = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                // "0.notoken" is what the SDK sends before any login.
                if (pair.startsWith("token=") && pair.length() > 6 && !pair.equals("token=0.notoken")) {
                    token = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Auth");
        for (JSONObject account : accounts.values()) {
            if ((token != null && token.equals(account.optString("token", null)))
                    || (auth != null && account.has("token") && auth.equals(account.optString("user_id")))) {
                return account.optString("user_name");
            }
        }
        return token != null || auth != null ? "" : null;
    }

    static JSONObject call(JSONObject request, String caller) throws JSONException {
        String cmd = request.optString("cmd");
        JSONObject body = request.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        JSONObject answer = new JSONObject().put("cmd", cmd).put("request_id", request.optInt("request_id")).put("code", 0).put("msg", "ok");
        if ("".equals(caller)) {
            return answer.put("code", CODE_TOKEN_EXPIRED).put("msg", "token expired");
        }
        String user = caller != null ? caller : str(body, "user_name", "userName", "username", "account");
        JSONObject account = user == null ? lastLoggedIn() : accounts.get(user);
        Object result = handle(cmd, body, account, answer);
        if (result instanceof Integer) {
            return answer.put("code", result).put("msg", "error " + result);
        }
        if (result != null) {
            answer.put("body", result);
        }
        return answer;
    }

    /** The work of each command; returns the answer's body, an Integer error code, or null. */
    private static Object handle(String cmd, JSONObject body, JSONObject account, JSONObject answer) throws JSONException {
        String name = str(body, "user_name", "userName", "username", "account", "email", "phone");
        // Verification codes, countries, sharing and system messages: AccountJobs.
        Object job = AccountJobs.handle(cmd, body, account);
        if (job != null) {
            return job;
        }
        if ("UserAuth".equals(cmd) || "UserLogin".equals(cmd)) {
            JSONObject a = name == null ? null : accounts.get(name);
            if (a == null || !a.optString("password").equals(str(body, "password", "user_pass", "pwd"))) {
                return CODE_BAD_LOGIN;
            }
            a.put("token", UUID.randomUUID().toString().replace("-", "")).put("login_time", System.nanoTime());
            return new JSONObject().put("user_id", a.optString("user_id")).put("token", a.optString("token"))
                    .put("user_name", name).put("is_perfect", 1);
        }
        if (cmd.startsWith("UserRegCheck")) {
            return new JSONObject().put("exist", name != null && accounts.containsKey(name) ? 1 : 0);
        }
        if (cmd.startsWith("UserReg")) {
            if (name == null || accounts.containsKey(name)) {
                return CODE_USER_EXISTS;
            }
            return new JSONObject().put("user_id", addAccount(name, str(body, "password", "user_pass", "pwd")).optString("user_id"));
        }
        if ("AppUpdateCheck".equals(cmd)) {
            // The newest version of each client is the highest one seen (or published).
            String client = String.valueOf(str(body, "client_id"));
            JSONObject latest = apps.get(client);
            int code = body.optInt("version_code");
            if (latest == null || latest.optInt("version_code") < code) {
                latest = new JSONObject().put("version_code", code).put("version_name", str(body, "version_name"));
                apps.put(client, latest);
            }
            return new JSONObject().put("has_new", latest.optInt("version_code") > code ? 1 : 0)
                    .put("new_version_code", latest.optInt("version_code")).put("new_version_name", latest.optString("version_name"))
                    .put("client_id", client).put("client_type", body.optInt("client_type")).put("channel_code", body.optString("channel_code"))
                    .put("package_name", "").put("full_url", "").put("diff_url", "").put("file_size", 0).put("is_force_update", 0)
                    .put("release_time", 0).put("update_method", 0).put("change_log", "").put("patchs", new JSONArray());
        }
        if (account == null || !account.has("token")) {
            // Everything below needs a logged-in account.
            return needsNoAccount(cmd) ? new JSONObject() : CODE_TOKEN_EXPIRED;
        }
        String me = account.optString("user_name");
        JSONObject mine = settings.get(me);
        if ("UserLogout".equals(cmd)) {
            account.remove("token");
            return null;
        }
        if (cmd.startsWith("UserInfo")) {
            return new JSONObject().put("user_info", publicInfo(account).toString());
        }
        if ("UserSetLikeName".equals(cmd) || "UserSetSign".equals(cmd) || "UserSetPhoto".equals(cmd) || "UserEdit".equals(cmd)) {
            copy(body, account, "like_name", "likeName", "alias");
            copy(body, account, "sign", "sign");
            copy(body, account, "photo_url", "photoUrl", "photo", "url");
            if (body.has("new_password") || body.has("newPassword")) {
                account.put("password", str(body, "new_password", "newPassword"));
            }
            return new JSONObject().put("user_info", publicInfo(account).toString());
        }
        if ("UserDeviceList".equals(cmd) || "SubDeviceList".equals(cmd)) {
            JSONArray list = new JSONArray();
            for (JSONObject device : devices.values()) {
                if (me.equals(device.optString("owner_name"))) {
                    list.put(deviceInfo(device, account));
                }
            }
            return list;
        }
        String deviceId = str(body, "device_id", "deviceId", "dev_id", "devId");
        JSONArray deviceIds = body.optJSONArray("deviceIdList") != null ? body.optJSONArray("deviceIdList") : body.optJSONArray("device_ids");
        if (deviceId == null && deviceIds != null) {
            deviceId = deviceIds.optString(0);
        }
        JSONObject device = deviceId == null ? null : devices.get(deviceId);
        if ("UserDeviceAdd".equals(cmd)) {
            if (deviceId == null) {
                return CODE_NO_DEVICE;
            }
            device = new JSONObject().put("device_id", deviceId).put("owner_name", me).put("online", 1)
                    .put("like_name", str(body, "like_name", "likeName", "alias") == null ? deviceId : str(body, "like_name", "likeName", "alias"))
                    .put("sn", str(body, "sn", "device_sn") == null ? "" : str(body, "sn", "device_sn")).put("class_code", "60000")
                    .put("device_feature", "").put("rom_ver", "1.0.0").put("ipaddr", "127.0.0.1");
            devices.put(deviceId, device);
            return deviceInfo(device, account);
        }
        if ("IotRunCmd".equals(cmd)) {
            // A command to an IoT device (cmdParam names it): "Control<X>" sets X from the first
            // integer value, "Obtain<X>" answers X, "DeleteSubDevice" removes the sub device named.
            JSONObject iot = devices.get(body.optString("cmdParam"));
            if (iot == null || !me.equals(iot.optString("owner_name"))) {
                return CODE_NO_DEVICE;
            }
            String iotCmd = body.optString("cmdName");
            JSONArray values = new JSONArray();
            if (iotCmd.startsWith("Control")) {
                iot.put(iotCmd.substring(7), Integer.parseInt(body.optString("i32ValueList", "0").split(",")[0].trim()));
            } else if (iotCmd.startsWith("Obtain")) {
                values.put(iot.optInt(iotCmd.substring(6)));
            } else if ("DeleteSubDevice".equals(iotCmd) && body.optJSONArray("strValueList") != null) {
                devices.remove(body.optJSONArray("strValueList").optString(0));
            }
            return new JSONObject().put("request_id", answer.optInt("request_id")).put("i32ValueList", values);
        }
        if ("DeviceAddedOnline".equals(cmd)) {
            int added = device == null ? 0 : me.equals(device.optString("owner_name")) ? 1 : 2;
            return new JSONObject().put("device_id", deviceId).put("added_state", added).put("existed", 1)
                    .put("online", 1).put("owner_name", device == null ? "" : device.optString("owner_name"));
        }
        if (cmd.startsWith("Device") || cmd.startsWith("UserDevice") || cmd.startsWith("GetDevice")) {
            if (device == null || !me.equals(device.optString("owner_name"))) {
                return CODE_NO_DEVICE;
            }
            if ("UserDeviceDel".equals(cmd)) {
                devices.remove(deviceId);
                return null;
            }
            if ("UserDeviceEdit".equals(cmd)) {
                copy(body, device, "like_name", "like_name", "likeName", "alias", "deviceLikeName");
            }
            if (deviceIds == null) {
                return deviceInfo(device, account);
            }
            // Asked for a list of devices: one entry for each of the account's.
            JSONArray list = new JSONArray();
            for (int i = 0; i < deviceIds.length(); i++) {
                JSONObject each = devices.get(deviceIds.optString(i));
                if (each != null && me.equals(each.optString("owner_name"))) {
                    list.put(deviceInfo(each, account));
                }
            }
            return list;
        }
        if ("CheckDeviceRom".equals(cmd)) {
            // For each of the account's devices asked for: the firmware it runs and the newest offered.
            JSONArray roms = new JSONArray();
            JSONArray ids = body.optJSONArray("deviceIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject each = devices.get(ids.optString(i));
                if (each != null && me.equals(each.optString("owner_name"))) {
                    String current = each.optString("rom_ver");
                    roms.put(new JSONObject().put("device_id", ids.optString(i)).put("fw_type", 0).put("cur_version", current)
                            .put("newest_version", each.optString("newest_ver", current)).put("change_log", "")
                            .put("rom_url", "").put("rom_md5", ""));
                }
            }
            return new JSONObject().put("rom_list", roms);
        }
        if (cmd.contains("DevMsg") || cmd.contains("PushMsg") || "GetPushList".equals(cmd)) {
            JSONArray list = new JSONArray();
            int unread = 0;
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject msg = messages.get(i);
                JSONObject owner = devices.get(msg.optString("device_id"));
                if (owner == null || !me.equals(owner.optString("owner_name"))
                        || (device != null && !deviceId.equals(msg.optString("device_id")))) {
                    continue;
                }
                if (cmd.startsWith("Del")) {
                    messages.remove(i);
                    continue;
                } else if (cmd.startsWith("Set")) {
                    msg.put("read", 1);
                } else {
                    list.put(msg);
                }
                unread += msg.optInt("read") == 0 ? 1 : 0;
            }
            return cmd.startsWith("Get") && !cmd.contains("Abstract") ? list
                    : new JSONObject().put("msg_list", list).put("count", list.length()).put("unread_count", unread);
        }
        if (cmd.contains("PushStatus")) {
            if (cmd.startsWith("Set")) {
                mine.put("push_status", body.optInt("status", body.optInt("push_status", mine.optInt("push_status"))));
            }
            int status = mine.optInt("push_status");
            return new JSONObject().put("status", status).put("push_status", status == 1 ? "OPEN" : "CLOSE");
        }
        if ("SelectPushPlatform".equals(cmd) || "ReportPushMetaData".equals(cmd) || "ReportPushReceived".equals(cmd)) {
            mine.put(cmd, body);
            return new JSONObject().put("platform", new JSONArray().put(1));
        }
        if ("GetUserOrderCloudList".equals(cmd)) {
            // The orders the payment service took for the account's devices or for the account's own
            // storage (no device), placed in [start_time, end_time); order_state 1 asks for all of them,
            // paid or not, and each tells its pay state.
            JSONArray orders = new JSONArray();
            for (JSONObject order : BillingServer.orders()) {
                JSONObject owner = devices.get(order.optString("device_id"));
                long placed = order.optLong("notify_time");
                if ((owner == null ? !order.optString("device_id").isEmpty() : !me.equals(owner.optString("owner_name")))
                        || placed < body.optLong("start_time") || placed >= body.optLong("end_time")
                        || (body.optInt("order_state") != 1 && !"TRADE_SUCCESS".equals(order.optString("trade_status")))) {
                    continue;
                }
                orders.put(new JSONObject().put("orderId", order.optString("out_trade_no")).put("serviceType", order.optString("service_type"))
                        .put("totalFee", order.optDouble("total_fee")).put("currency", order.optString("currency"))
                        .put("payState", "TRADE_SUCCESS".equals(order.optString("trade_status")) ? "SUCCESS" : "WAIT_BUYER_PAY"));
            }
            int size = Math.max(1, body.optInt("page_size", 20)), from = (Math.max(1, body.optInt("page_num", 1)) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < orders.length() && i < from + size; i++) {
                page.put(orders.get(i));
            }
            return new JSONObject().put("orders", page).put("total", orders.length());
        }
        if (cmd.contains("Cloud") || cmd.contains("FreeService") || cmd.contains("AutoPay")) {
            // Unpaid: no cloud plan on any device; the free plan may still be taken; no subscription.
            return new JSONObject().put("cloud_info", new JSONArray()).put("state", 0).put("support", false);
        }
        // Any other command is taken and remembered as a setting of the account.
        mine.put(cmd, body);
        return new JSONObject();
    }

    /** A call that names no account (v3) comes from the account logged in last. */
    private static JSONObject lastLoggedIn() {
        JSONObject last = null;
        for (JSONObject account : accounts.values()) {
            if (account.has("token") && (last == null || account.optLong("login_time") >= last.optLong("login_time"))) {
                last = account;
            }
        }
        return last;
    }

    private static boolean needsNoAccount(String cmd) {
        return cmd.startsWith("GetCountry") || cmd.startsWith("GetRegion") || cmd.startsWith("GetCurrent")
                || cmd.startsWith("GetSupportCountry") || "GetAppManualUrl".equals(cmd);
    }

    private static JSONObject publicInfo(JSONObject account) throws JSONException {
        return new JSONObject().put("user_name", account.optString("user_name")).put("user_id", account.optString("user_id"))
                .put("like_name", account.optString("like_name")).put("sign", account.optString("sign"))
                .put("photo_url", account.optString("photo_url"));
    }

    private static JSONObject deviceInfo(JSONObject device, JSONObject account) throws JSONException {
        return new JSONObject(device.toString()).put("owner_like_name", account.optString("like_name"))
                .put("get_type", 1).put("is_like", 0).put("share_type", 0).put("channel_num", 1)
                .put("sup_netset", new JSONArray().put(1));
    }

    private static void copy(JSONObject from, JSONObject to, String key, String... names) throws JSONException {
        String value = str(from, names);
        if (value != null) {
            to.put(key, value);
        }
    }

    private static String str(JSONObject body, String... names) {
        for (String n : names) {
            if (body.has(n) && !body.isNull(n)) {
                return body.optString(n);
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), Charset.forName("UTF-8"));
    }
}
