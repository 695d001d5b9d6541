// Stands in for the native push library (libVelravikPush) under Robolectric: start logs in to the
// platform's push server (the address in velravik.push.server, with the account set before) and keeps
// the connection; each message the server sends is handed to DanaPush as the native side hands it
// (nativeReceiveMsg), an alarm in danaMsgBody. Stop and logout close the connection; the status
// check tells whether it is open.
package com.velravik.video.jni.shadows;

import com.velravik.video.jni.DanaPush;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;

@Implements(DanaPush.class)
public class ShadowDanaPush {
    private static final int SUCCESS = 0, AUTH_ERR = 1;
    private static String accountId, accountToken;
    private static Socket connection;

    @Implementation
    protected static int nativeSetAppInfo(int type, int apiType, String did) {
        return SUCCESS;
    }

    @Implementation
    protected static int nativeSetAccountInfo(String id, String token) {
        accountId = id;
        accountToken = token;
        return SUCCESS;
    }

    @Implementation
    protected static synchronized int nativeStart() {
        String server = System.getProperty("velravik.push.server");
        if (server == null || accountId == null) {
            return AUTH_ERR;
        }
        try {
            final Socket socket = new Socket(server.substring(0, server.lastIndexOf(':')),
                    Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
            OutputStream out = socket.getOutputStream();
            out.write((new JSONObject().put("account_id", accountId).put("account_token", accountToken) + "\n")
                    .getBytes(Charset.forName("UTF-8")));
            out.flush();
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charset.forName("UTF-8")));
            if (new JSONObject(in.readLine()).optInt("code", -1) != 0) {
                socket.close();
                return AUTH_ERR;
            }
            closeConnection();
            connection = socket;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String line; (line = in.readLine()) != null; ) {
                            receive(new JSONObject(line));
                        }
                    } catch (Exception e) {
                        // connection closed
                    }
                }
            }, "push-connection");
            reader.setDaemon(true);
            reader.start();
            return SUCCESS;
        } catch (Exception e) {
            return AUTH_ERR;
        }
    }

    /** A message of the platform (a device's alarm) as the native side hands it over. */
    private static void receive(JSONObject msg) {
        DanaPush.PushMsgInfo info = new DanaPush.PushMsgInfo();
        info.msgId = msg.optString("msg_id");
        info.cid = msg.optString("device_id");
        info.msgType = 1;
        info.createTime = msg.optLong("create_time");
        info.danaMsgBody = new DanaPush.DanaMsgBody();
        info.danaMsgBody.type = msg.optInt("msg_type");
        info.danaMsgBody.pushId = msg.optString("msg_id");
        info.danaMsgBody.deviceId = msg.optString("device_id");
        info.danaMsgBody.alarmRawDeviceId = msg.optString("device_id");
        info.danaMsgBody.channel = msg.optInt("chan_no");
        info.danaMsgBody.alarmLevel = msg.optInt("alarm_level");
        info.danaMsgBody.saveSite = msg.optInt("save_site");
        info.danaMsgBody.occurrenceTime = msg.optLong("create_time");
        info.danaMsgBody.startTime = msg.optLong("create_time");
        info.danaMsgBody.body = "";
        ReflectionHelpers.callStaticMethod(DanaPush.class, "nativeReceiveMsg",
                ClassParameter.from(int.class, SUCCESS), ClassParameter.from(DanaPush.PushMsgInfo.class, info));
    }

    @Implementation
    protected static synchronized void nativeStop() {
        closeConnection();
    }

    @Implementation
    protected static synchronized int nativeLogout() {
        closeConnection();
        return SUCCESS;
    }

    @Implementation
    protected static synchronized int nativeCheckStatus() {
        return connection != null && !connection.isClosed() ? SUCCESS : AUTH_ERR;
    }

    private static void closeConnection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException e) {
                // already closed
            }
            connection = null;
        }
    }
}
