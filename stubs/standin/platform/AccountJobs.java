// Part of the camera platform stand-in (see PlatformServer): the account's verification codes
// (registration and forgotten password), the country list, sharing a camera with another account and
// the system messages it leaves, kept in memory like the rest of the server.
package standin.platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountJobs {
    public static final int CODE_BAD_CODE = 1012;
    public static final int CODE_NO_USER = 1005;

    /** account name -> the last verification code "sent" to it (the mailbox a test reads). */
    static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();

    /** The code the platform last sent to the account, as the user reads it in the mail or SMS. */
    public static String lastCode(String account) {
        synchronized (codes) {
            return codes.get(account);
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
            return checked(name, body.optString("verificationCode")) ? forget(name) : CODE_BAD_CODE;
        }
        if ("CountryCode".equals(cmd)) {
            JSONArray list = new JSONArray();
            String[][] countries = {{"86", "CN"}, {"44", "GB"}, {"1", "US"}};
            for (String[] c : countries) {
                list.put(new JSONObject().put("phoneCode", c[0]).put("regionCode", c[1]).put("isDefault", "US".equals(c[1])));
            }
            return new JSONObject().put("country_codes", list);
        }
        if (account == null || !account.has("token")) {
            return null;
        }
        String me = account.optString("user_name");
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

    private static JSONObject send(String name) {
        synchronized (codes) {
            codes.put(name, String.format("%06d", random.nextInt(1000000)));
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
