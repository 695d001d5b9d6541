// Part of the camera platform stand-in (see PlatformServer): the account's verification codes
// (registration and forgotten password), the country list, the v3 account edits and look-ups,
// sharing a camera with another account and the system messages it leaves, a camera's alarm list,
// adding a camera (added/online state, base info, smart Wi-Fi configuration with its check code)
// and a hub's sub devices, kept in memory like the rest of the server.
package standin.platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountJobs {
    public static final int CODE_BAD_CODE = 1012;
    public static final int CODE_NO_USER = 1006;

    /** account name -> the last verification code "sent" to it (the mailbox a test reads). */
    static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();

    /** The code the platform last sent to the account, as the user reads it in the mail or SMS. */
    public static String lastCode(String account) {
        synchronized (codes) {
            return codes.get(account);
        }
    }

    /** check code -> the cameras that joined the Wi-Fi with it. */
    static final Map<String, List<String>> joined = new HashMap<String, List<String>>();

    /**
     * A new camera waiting for its Wi-Fi settings: listens on loopback for what the phone sends over
     * the air (the SDK's velravik.airlink.address is pointed here) and, once it has the settings,
     * joins with the check code in them under the given device id.
     */
    public static void newCameraListening(final String deviceId) throws IOException {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        System.setProperty("velravik.airlink.address", "127.0.0.1:" + socket.getLocalPort());
        new Thread("standin-new-camera") {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    while (true) {
                        socket.receive(packet);
                        String[] serial = new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8")).split("\n");
                        synchronized (codes) {
                            List<String> ids = joined.get(serial[serial.length - 1]);
                            if (ids != null && !ids.contains(deviceId)) {
                                ids.add(deviceId);
                                socket.close();
                                return;
                            }
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        }.start();
    }

    /** The account that owns the device, or null when the platform does not know it. */
    public static String ownerOf(String deviceId) {
        synchronized (codes) {
            JSONObject device = PlatformServer.devices.get(deviceId);
            return device == null ? null : device.optString("owner_name");
        }
    }

    /** A hub (class code 60611) joins the account with the sub devices paired to it. */
    public static void addHub(String hubId, String owner, String... subIds) throws JSONException {
        synchronized (codes) {
            PlatformServer.devices.put(hubId, new JSONObject().put("device_id", hubId).put("owner_name", owner).put("online", 1)
                    .put("like_name", "Hub").put("sn", "SN" + hubId).put("class_code", "60611").put("device_feature", "")
                    .put("rom_ver", "1.0.0").put("ipaddr", "127.0.0.1"));
            for (String subId : subIds) {
                PlatformServer.devices.put(subId, new JSONObject().put("device_id", subId).put("owner_name", owner).put("online", 1)
                        .put("like_name", "Sensor " + subId).put("class_code", "60612").put("hub_id", hubId));
            }
        }
    }

    /** Answers a command of these jobs (body, Integer error code); null when the command is not one of them. */
    static Object handle(String cmd, JSONObject body, JSONObject account) throws JSONException {
        String name = body.has("user_name") ? body.optString("user_name") : body.optString("userName", null);
        if ("UserReg".equals(cmd)) {
            return PlatformServer.accounts.containsKey(name) ? PlatformServer.CODE_USER_EXISTS : send(name);
        }
        if ("UserForgetPwd".equals(cmd)) {
            return PlatformServer.accounts.containsKey(name) ? send(name) : CODE_NO_USER;
        }
        if ("VerifyUserName".equals(cmd)) {
            return checked(name, body.optString("verification_code")) ? new JSONObject() : CODE_BAD_CODE;
        }
        if ("UserRegCheck".equals(cmd) && body.has("verification_code")) {
            if (!checked(name, body.optString("verification_code"))) {
                return CODE_BAD_CODE;
            }
            forget(name);
            return new JSONObject().put("user_id", PlatformServer.addAccount(name, body.optString("user_pass")).optString("user_id"));
        }
        if ("UserForgetPwdCheck".equals(cmd)) {
            if (!checked(name, body.optString("verificationCode"))) {
                return CODE_BAD_CODE;
            }
            if (body.has("newPass") && PlatformServer.accounts.containsKey(name)) {
                PlatformServer.accounts.get(name).put("password", body.optString("newPass"));
            }
            return forget(name);
        }
        if ("CountryCode".equals(cmd)) {
            JSONArray list = new JSONArray();
            String[][] countries = {{"86", "CN"}, {"44", "GB"}, {"1", "US"}};
            for (String[] c : countries) {
                list.put(new JSONObject().put("phoneCode", c[0]).put("regionCode", c[1]).put("isDefault", "US".equals(c[1])));
            }
            return new JSONObject().put("country_codes", list);
        }
        if ("UserInfo".equals(cmd) && body.has("userName")) {
            // Looking an account up by its name: the v3 call carries no token and names the account
            // asked about, so the caller is the account logged in last, whose token must still hold.
            JSONObject caller = null;
            for (JSONObject a : PlatformServer.accounts.values()) {
                if (a.has("login_time") && (caller == null || a.optLong("login_time") >= caller.optLong("login_time"))) {
                    caller = a;
                }
            }
            if (caller == null || !caller.has("token")) {
                return PlatformServer.CODE_TOKEN_EXPIRED;
            }
            JSONObject other = PlatformServer.accounts.get(body.optString("userName"));
            return other == null ? CODE_NO_USER : info(other);
        }
        if (account == null || !account.has("token")) {
            return null;
        }
        String me = account.optString("user_name");
        // The v3 account calls name their values newName, portrait, newPass and userName.
        if ("UserSetLikeName".equals(cmd) && body.has("newName")) {
            return info(account.put("like_name", body.optString("newName")));
        }
        if ("UserSetPhoto".equals(cmd) && body.has("portrait")) {
            return info(account.put("photo_url", body.optString("portrait")));
        }
        if ("UserEdit".equals(cmd) && body.has("newPass")) {
            return info(account.put("password", body.optString("newPass")));
        }
        if ("UserDeviceShare".equals(cmd) && body.has("share_detail")) {
            JSONArray shares = body.getJSONArray("share_detail");
            JSONArray result = new JSONArray();
            for (int i = 0; i < shares.length(); i++) {
                JSONObject share = shares.getJSONObject(i);
                String deviceId = share.optString("device_id");
                JSONObject device = PlatformServer.devices.get(deviceId);
                int code = device == null || !me.equals(device.optString("owner_name")) ? PlatformServer.CODE_NO_DEVICE
                        : !PlatformServer.accounts.containsKey(share.optString("user_name")) ? CODE_NO_USER : 0;
                if (code == 0) {
                    // The other account is asked in a system message; the camera is theirs once they agree.
                    sysMessages(share.optString("user_name")).put(new JSONObject().put("msg_id", UUID.randomUUID().toString())
                            .put("msg_type", 1).put("create_time", System.currentTimeMillis()).put("device_id", deviceId)
                            .put("from", me).put("read", 0));
                }
                result.put(new JSONObject().put("device_id", deviceId).put("ret_code", code).put("ret_msg", code == 0 ? "ok" : "error " + code));
            }
            return result;
        }
        if ("DeviceAddedOnline".equals(cmd) && body.has("deviceIdList")) {
            // A camera id is 16 hex digits; one the platform does not hold yet is online and free to add.
            JSONArray list = new JSONArray();
            JSONArray ids = body.getJSONArray("deviceIdList");
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.getString(i);
                JSONObject device = PlatformServer.devices.get(id);
                JSONObject info = new JSONObject().put("deviceId", id).put("onlineType", device == null || device.optInt("online") == 1 ? "ONLINE" : "OFFLINE");
                if (device != null) {
                    info.put("ownerName", device.optString("owner_name")).put("addedState", me.equals(device.optString("owner_name")) ? "SELF_ADDED" : "OTHER_ADDED");
                } else if (!id.matches("[0-9A-Fa-f]{16}")) {
                    info.put("existedState", "ID_NOT_EXISTED");
                }
                list.put(info);
            }
            return new JSONObject().put("device_added_online_info_list", list);
        }
        if ("GetSerialWifiInfo".equals(cmd)) {
            // The Wi-Fi settings the phone sends over the air to a new camera, with the check code
            // the camera reports back with once it has joined.
            String check = String.format("%06d", random.nextInt(1000000));
            synchronized (codes) {
                joined.put(check, new ArrayList<String>());
            }
            String serial = body.optString("ssid") + "\n" + body.optString("password") + "\n" + check;
            return new JSONObject().put("check_code", check)
                    .put("serial_data", Base64.getEncoder().encodeToString(serial.getBytes(Charset.forName("UTF-8"))));
        }
        if ("GetDeviceCmd".equals(cmd)) {
            synchronized (codes) {
                List<String> ids = joined.get(body.optString("check_code"));
                return ids == null ? CODE_BAD_CODE : new JSONObject().put("device_ids", new JSONArray(ids));
            }
        }
        if ("DeviceBaseInfo".equals(cmd) && body.has("deviceIdList")) {
            JSONArray list = new JSONArray();
            JSONArray ids = body.getJSONArray("deviceIdList");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject device = PlatformServer.devices.get(ids.getString(i));
                list.put(new JSONObject().put("device_id", ids.getString(i)).put("product_mode", "IPC").put("fac_name", "Camera maker")
                        .put("class_code", device == null ? "60000" : device.optString("class_code")).put("photo_path", ""));
            }
            return list;
        }
        if ("GetSubDeviceList".equals(cmd)) {
            // The sub devices paired with the user's hub (as the platform's device entities).
            JSONObject hub = PlatformServer.devices.get(body.optString("deviceId"));
            if (hub == null || !me.equals(hub.optString("owner_name"))) {
                return PlatformServer.CODE_NO_DEVICE;
            }
            JSONArray list = new JSONArray();
            for (JSONObject device : PlatformServer.devices.values()) {
                if (hub.optString("device_id").equals(device.optString("hub_id"))) {
                    list.put(new JSONObject().put("deviceId", device.optString("device_id")).put("alias", device.optString("like_name"))
                            .put("hubDeviceId", device.optString("hub_id")).put("ownerAccount", me).put("productTypes", new JSONArray()));
                }
            }
            return new JSONObject().put("sub_device_list", list);
        }
        if ("GetPushList".equals(cmd)) {
            // A camera's alarm messages, newest first, up to end_time and total_num.
            JSONObject device = PlatformServer.devices.get(body.optString("device_id"));
            if (device == null || !me.equals(device.optString("owner_name"))) {
                return PlatformServer.CODE_NO_DEVICE;
            }
            JSONArray list = new JSONArray();
            for (int i = PlatformServer.messages.size() - 1; i >= 0 && list.length() < body.optInt("total_num", 20); i--) {
                JSONObject msg = PlatformServer.messages.get(i);
                if (msg.optString("device_id").equals(body.optString("device_id"))
                        && msg.optLong("create_time") <= body.optLong("end_time", Long.MAX_VALUE)) {
                    list.put(new JSONObject(msg.toString()).put("push_id", msg.optString("msg_id")).put("alarm_raw_deviceid", msg.optString("device_id")));
                }
            }
            return list;
        }
        if ("GetSysMsgList".equals(cmd)) {
            JSONArray list = new JSONArray();
            JSONArray all = sysMessages(me);
            for (int i = all.length() - 1; i >= 0 && list.length() < body.optInt("count", 20); i--) {
                if (all.getJSONObject(i).optLong("create_time") <= body.optLong("start_time", Long.MAX_VALUE)) {
                    list.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("msg_list", list);
        }
        if ("SetSysMsgRead".equals(cmd) || "HandleDeviceShare".equals(cmd)) {
            JSONArray all = sysMessages(me);
            String id = body.has("msg_id") ? body.optString("msg_id") : body.optString("quid");
            for (int i = 0; i < all.length(); i++) {
                JSONObject msg = all.getJSONObject(i);
                if (msg.optString("msg_id").equals(id)) {
                    msg.put("read", 1);
                    if ("HandleDeviceShare".equals(cmd)) {
                        msg.put("handled", body.optString("type"));
                        if ("AGREE".equals(body.optString("type"))) {
                            PlatformServer.devices.get(msg.optString("device_id")).append("sharers", me);
                        }
                    }
                    return new JSONObject();
                }
            }
            return CODE_BAD_CODE;
        }
        return null;
    }

    /** The system messages of an account, oldest first. */
    public static JSONArray sysMessages(String account) throws JSONException {
        JSONObject settings = PlatformServer.settings.get(account);
        if (!settings.has("sys_msgs")) {
            settings.put("sys_msgs", new JSONArray());
        }
        return settings.getJSONArray("sys_msgs");
    }

    private static JSONObject info(JSONObject account) throws JSONException {
        return new JSONObject().put("user_info", new JSONObject().put("user_name", account.optString("user_name"))
                .put("user_id", account.optString("user_id")).put("like_name", account.optString("like_name"))
                .put("sign", account.optString("sign")).put("photo_url", account.optString("photo_url")));
    }

    private static JSONObject send(String name) {
        synchronized (codes) {
            codes.put(name, String.format("%06d", random.nextInt(1000000)));
            // The mail or SMS the user reads it in.
            System.out.println("platform stand-in: verification code " + codes.get(name) + " sent to " + name);
        }
        return new JSONObject();
    }

    private static boolean checked(String name, String code) {
        synchronized (codes) {
            return code != null && code.equals(codes.get(name));
        }
    }

    private static JSONObject forget(String name) {
        synchronized (codes) {
            codes.remove(name);
        }
        return new JSONObject();
    }
}
