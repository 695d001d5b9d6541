/*
 * Keeps one long-lived socket to a push server and turns its warning frames into notifications.
 * onStart takes the target class and device MAC from the start intent or preferences, fixes host
 * and port, and replaces any running ConnectionThread with a new one. That thread loops: connect
 * opens the socket and logs in, readMessage pulls one frame delimited by bytes 2 and 3,
 * parseMessage maps the JSON to localized text, and showNotification posts it. A scheduled
 * heartbeat reconnects and pings every minute, and any I/O error calls close so the next connect
 * starts over.
 */
package owon.sdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;
import android.util.Log;

import com.app.owon.MainActivity;
import com.app.owon.util.TimeUtils;
import com.velravik.push.R;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.core.DeviceSdk;
import owon.sdk.util.PrefsStore;

/**
 * Background service that works with the push server to receive push notifications from devices and
 * then shows these push notifications in a notification bar
 * <p>
 * this service is designed to be run automatically when the mobile device boot
 */


public class OwonPushService extends Service {
    /**
     * Device MAC sent in the login request, taken from the start intent or, failing that, from the
     * preferences store.
     */
    public String mac;
    public String host;
    public int port;
    private int serviceId = 115;
    /**the implementation of push service*/
    private ConnectionThread connection;
    /**
     * flag for the connection and the thread to be running, this should be set to false when the
     * service is destroyed
     */
    private boolean running = true;
    public String name;
    public int icon;
    /**
     * Activity class supplied by the starter under the class extra. When it is null,
     * showNotification stops the service instead of posting; the posted intent itself always
     * targets MainActivity.
     */
    public Class<?> targetClass;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("OwonPushService", "onCreate");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent, as after a sticky restart by the system, makes the target fall back to
        // MainActivity and the MAC to the stored one.
        if (intent != null) {
            Log.i("OwonPushService", "onStart: intent not null");
            name = intent.getStringExtra("name");
            icon = intent.getIntExtra("icon",0);
            // An intent without a class extra leaves targetClass null.
            targetClass=(Class<?>)intent.getExtras().get("class");
            String mac2 = intent.getStringExtra("mac");
            if (mac2 != null) {
                Log.i("OwonPushService", "onStart: intent mac not null");
                setMac(mac2);
            } else {
                PrefsStore ps = new PrefsStore(this, "owon_info");
                setMac(ps.getMac());
            }
        } else {
            Log.i("OwonPushService", "onStart: intent null");
            targetClass = MainActivity.class;
            PrefsStore ps = new PrefsStore(this, "owon_info");
            setMac(ps.getMac());

        }

        Log.i("OwonPushService", "onStart:" + startId);
        Log.i("OwonPushService", "onStart:mac2:" + getMac());
        setHost("push.vendor.example");
        setPort(11550);

        //restart running
        if (connection != null) {
            connection.running = false;
            connection.close();
            connection = null;
        }
        connection = new ConnectionThread();
        connection.start();
    }

    @Override
    public void onDestroy() {
        // Clearing the thread's flag and closing the socket makes its blocked read throw, so the
        // loop exits after that pass.
        this.running = false;
        connection.running = false;
        connection.close();
        super.onDestroy();
    }


    private void showNotification(String pushDate) {

        Log.e("memda", "memeda pushdata2=" + pushDate);
        // notification bar
        if (targetClass == null) {
            // Without a target class, no notification is posted and the service stops itself.
            stopSelf();
            return;
        }
        Intent startAppIntent = new Intent(this, MainActivity.class);
        startAppIntent.putExtra("content", pushDate);
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent startAppPintent = PendingIntent.getActivity(this, 0, startAppIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // notification sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // split into lines
        String content = pushDate;
        // Every text from parseMessage contains a line break, so the alert sentence becomes the
        // first inbox line and the date and time the second.
        String lineStr1 = content.substring(0, content.indexOf("\n"));
        String lineStr2 = content.substring(content.indexOf("\n") + 1, content.length());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(lineStr1).addLine(lineStr2);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(OwonPushService.this)
                        .setSmallIcon(com.app.mysmarthome.R.drawable.app_icon)
                        .setContentTitle(this.getResources().getString(R.string.app_name) )
                        .setContentText(pushDate)
                        .setStyle(inboxStyle)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setTicker(pushDate)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setOngoing(false)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setContentIntent(startAppPintent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 makes every push replace the previous notification. Request code 0 with
        // FLAG_UPDATE_CURRENT likewise overwrites the content extra of the pending intent.
        mNotificationManager.notify(0, mBuilder.build());
    }


    /**
     * inner thread that connects to the push server
     */
    public class ConnectionThread extends Thread {

        /**
         * Socket, streams and heartbeat executor belong to this thread and are torn down together
         * in close. A null socket or stream means disconnected.
         */
        private Socket socket;
        private BufferedInputStream input;
        private DataOutputStream output;
        private ScheduledExecutorService heartbeatExecutor;
        private Runnable heartbeatTask;
        /**
         * Set only after the server accepts the login, and cleared on every close.
         */
        private boolean loggedIn = false;
        private volatile boolean running = true;
        /**
         * Frame payloads longer than these 2048 bytes make readMessage fail with an IOException.
         */
        private byte[] buffer = new byte[2048];

        @Override
        public void run() {
            Log.i("OwonPushService", "run:" + running);
            // Each pass first ensures a connection; connect does nothing while the socket is open.
            // Once logged in, reads block without a timeout, so a pass normally ends with one
            // pushed frame.
            while (running) {
                connect();
                Log.i("OwonPushService", "init ok");
                JSONObject msgObj;
                try {
                    msgObj = readMessage();
                    // An empty or non-JSON frame is skipped without dropping the connection.
                    if (msgObj == null) {
                        continue;
                    }
                    String jsonMsg = msgObj.toString();
                    String msg = parseMessage(jsonMsg);
                    // Null text means the frame was not a warning or had an unknown zone type, so
                    // nothing is shown.
                    if (msg != null)
                        showNotification(msg);
                } catch (SocketException e) {
                    e.printStackTrace();
                    // Any read or parse failure closes the socket, so the next pass reconnects and
                    // logs in again.
                    close();
                } catch (IOException e) {
                    e.printStackTrace();
                    close();
                } catch (JSONException e) {
                    e.printStackTrace();
                    close();
                }
            }

        }

        /**
         * reads one frame between the bytes 2 and 3 and parses its content as JSON
         */
        public JSONObject readMessage() throws IOException {
            int next = 0;
            int readInt = 0;
            // Zeroing matters because the whole array becomes a string below. trim then strips the
            // trailing zero bytes left after the payload.
            clearBuffer();
            int i = 0;
            while (true) {
                if (input == null)
                    throw new IOException();
                try {
                    if (input != null) {
                        readInt = input.read();
                    } else {
                        break;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    throw e;
                }
                if (readInt == -1)
                    throw new IOException();//end

                // Bytes before the start marker 2 are discarded. After it, every byte up to the
                // end marker 3 is payload. Example: bytes 7, 2, '{', '}', 3 yield the payload {}.
                if (next == 0 && readInt == 2)// message head
                {
                    next = 1;
                    continue;
                }
                if (next != 1) {
                    continue;
                }
                if (readInt == 3)// message end
                {
                    break;
                }
                // A payload that would overflow the buffer aborts the read instead of being
                // truncated.
                if (i >= buffer.length)
                    throw new IOException();
                buffer[i++] = (byte) readInt;
            }
            String jsonMsg = new String(buffer).trim();
            JSONObject msg = null;
            // Invalid JSON is logged and yields null, like an empty frame, so callers must handle
            // null.
            if (jsonMsg != null && !jsonMsg.equals("")) {
                try {
                    msg = new JSONObject(jsonMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }

        /**
         * start heartbeat: every 60 seconds reconnect if needed and send one byte of urgent data
         */
        public void startHeartbeat() {
            // Any earlier executor is shut down first, so reconnecting does not stack schedules.
            stopHeartbeat();
            Log.i("OwonPushService", "sendHeartTimer");
            heartbeatExecutor = Executors.newScheduledThreadPool(1);
            heartbeatTask = new Runnable() {
                @Override
                public void run() {
                    // connect reopens the socket and logs in again when close has cleared it;
                    // otherwise it returns at once.
                    connect();
                    try {
                        Log.i("OwonPushService", "send heart ok");
                        // Only the low 8 bits of 255 go out, as one TCP urgent byte. A failure
                        // means the link is down, and close resets it.
                        socket.sendUrgentData(255);
                    } catch (IOException e) {
                        Log.i("OwonPushService", "send heart error");
                        close();
                    }
                }
            };
            // The first beat comes after 5 seconds, then one every 60 seconds. The single-thread
            // executor runs beats one at a time.
            heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 5, 60, TimeUnit.SECONDS);
        }

        /**
         * Synchronized with close, so the reading thread and the heartbeat thread cannot open or
         * tear down the socket at the same time.
         */
        public synchronized void connect() {
            Log.i("OwonPushService", "init");
            if (socket == null || socket.isClosed()) {
                try {
                    close();
                    socket = new Socket();
                    InetAddress address = InetAddress.getByName(DeviceSdk.host(getHost().toString()));
                    // Connecting waits at most 3 seconds. The 10-second read timeout keeps login
                    // from blocking forever on a silent server.
                    socket.connect(new InetSocketAddress(address, getPort()), 3 * 1000);
                    socket.setSoTimeout(10000);
                    socket.setKeepAlive(true);
                    input = new BufferedInputStream(socket
                            .getInputStream());
                    output = new DataOutputStream(
                            socket.getOutputStream());
                    loggedIn = false;
                    Log.i("OwonPushService", "init port:" + socket.getLocalPort());
                    // A rejected or failed login has already called close, leaving the socket null
                    // so the next pass retries.
                    if (login()) {
                        // After login the timeout is removed, since pushes can be far apart and a
                        // timeout would throw in the read loop.
                        socket.setSoTimeout(0);
                        loggedIn = true;
                        startHeartbeat();
                    }

                } catch (ConnectException e) {
                    e.printStackTrace();
                    close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    close();
                } catch (IOException e) {
                    e.printStackTrace();
                    close();
                }
            }
        }

        /**
         * Sends one pushlogin request and reads the reply frame under the 10-second timeout set by
         * connect. Returns true only when the reply's result field is true.
         */
        public boolean login() {
            Log.i("OwonPushService", "doLogin");
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // The Wi-Fi adapter's MAC address is sent as the token. A null or empty one is
            // replaced by a fixed placeholder.
            String macStr = wifiInfo.getMacAddress();
            boolean loginSuccess = false;
            try {
                JSONObject msgObj = new JSONObject();
                msgObj.put("type", "server");
                msgObj.put("command", "pushlogin");
                JSONObject msgArg = new JSONObject();
                if (getMac() != null) {
                    msgArg.put("mac", getMac().toString());
                }
                msgArg.put("apptype", "2-5.1");
                if(macStr==null||macStr.equals("")){
                    macStr="token123456";
                }
                msgArg.put("token", macStr);
                msgObj.put("argument", msgArg);
                write(encodeFrame(msgObj));
                JSONObject loginStat = readMessage();
                // No reply, a missing result or a false result all count as failure and close the
                // connection. A non-boolean result throws JSONException, which is caught below
                // with the same effect.
                if (loginStat == null) {
                    close();
                    return false;
                }
                if (loginStat.isNull("result")) {
                    close();
                    return false;
                }
                if (!loginStat.getBoolean("result")) {
                    close();
                    return false;
                }
                loginSuccess = true;
                Log.i("OwonPushService", "doLogin ok");
            } catch (SocketException e) {
                Log.i("OwonPushService", "IOException ....");
                e.printStackTrace();
                close();
                Log.i("OwonPushService", "IOException @@@@@");
            } catch (JSONException e) {
                Log.i("OwonPushService", "IOException ....");
                e.printStackTrace();
                close();
                Log.i("OwonPushService", "IOException @@@@@");
            } catch (IOException e) {
                Log.i("OwonPushService", "IOException ....");
                e.printStackTrace();
                close();
                Log.i("OwonPushService", "IOException @@@@@");
            }
            // Stays false on every error path, and each of those paths has closed the socket.
            return loginSuccess;
        }

        private void clearBuffer() {
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = 0;
            }
        }

        public void write(byte[] msg) throws IOException {
            if (output == null || msg == null) {
                return;
            }
            output.write(msg, 0, msg.length);
            output.flush();
        }

        /**
         * Each step checks for null, so a repeated close, or one before any connect, only skips
         * work. Streams close before the socket, and all fields are nulled so connect sees a
         * closed state.
         */
        public synchronized void close() {
            try {
                Log.i("OwonPushService", "close");
                loggedIn = false;
                stopHeartbeat();
                if (output != null) {
                    output.close();
                    output = null;
                }
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void stopHeartbeat() {
            Log.i("OwonPushService", "cancelTimer");
            if (heartbeatExecutor != null) {
                Log.i("OwonPushService", "cancelTimer ok");
                heartbeatExecutor.shutdown();
                heartbeatExecutor = null;
            }

        }

        /**
         * encode JSON object to frame which can be utilized by the server's parser.
         */
        public byte[] encodeFrame(JSONObject msgObj) {
            // Wraps the JSON text between start byte 2 and end byte 3, matching what readMessage
            // expects. For example, {} becomes 2, '{', '}', 3, which is four bytes.
            String msgStr = msgObj.toString();
            byte[] frame = new byte[msgStr.length() + 2];
            frame[0] = 2;
            byte[] msgBytes = msgStr.getBytes();
            System.arraycopy(msgBytes, 0, frame, 1, msgBytes.length);
            frame[1 + msgBytes.length] = 3;
            return frame;
        }

        /**
         * Returns alert text for frames whose type is warning and whose zoneType is 13, 21, 40,
         * 42, 43, 44 or 45, each mapped to its own string resource. Any other frame gives null.
         */
        public String parseMessage(String jsonMsg) throws JSONException {
            Log.e("memda", "memeda pushdata=" + jsonMsg);
            Object nextValue = new JSONTokener(jsonMsg).nextValue();
            JSONObject jsonMsgObj = (JSONObject) nextValue;
            String parsedMsg = null;
            if (jsonMsgObj.optString("type").toString().equals("warning")) {
                JSONObject msgContents = jsonMsgObj.getJSONObject("response");
                // Absent fields fall back to 0 or an empty string through the opt getters, but the
                // response object itself must exist or getJSONObject throws.
                long utc = msgContents.optLong("utc");
                String deviceName = msgContents.optString("name");
                int zoneType = msgContents.optInt("zoneType");
                String timeZone = msgContents.optString("area");

                Log.e("memda", "memeda pushdata2=" + zoneType);
                // Each case builds the prefix, a space, the device name, a period and a line
                // break, then the date and time from buildMessageText. showNotification splits on
                // that break.
                switch (zoneType) {
                    case 13:
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.motion_msg)+" " + deviceName + ". " + "\n" + buildMessageText(utc, timeZone);
                        break;
                    case 21:
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.door_msg)+" " + deviceName + ". " + "\n" + buildMessageText(utc, timeZone);
                        break;
                    case 40:
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.smoke_msg)+" "+deviceName+ "." +"\n" + buildMessageText(utc, timeZone);
                        break;
                    case 42:
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.water_msg)+" "+deviceName+ ". " +"\n" + buildMessageText(utc, timeZone);
                        break;
                    case 43:
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.gas_msg)+" "+deviceName+ ". " +"\n" + buildMessageText(utc, timeZone);
                        break;
                    case 44:
                        Log.e("memda", "memeda pushdata3=" + zoneType);
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.sos_msg)+" "+deviceName+ ". " +"\n" + buildMessageText(utc, timeZone);
                        break;
                    case 45:
                        Log.e("memda", "memeda pushdata4=" + zoneType);
                        parsedMsg = getResources().getString(com.app.mysmarthome.R.string.vibration_msg)+" "+deviceName+ ". " +"\n" + buildMessageText(utc, timeZone);
                        break;
                }
            }
            return parsedMsg;
        }


        public String buildMessageText(long utc, String timeZone) {
            // The server's utc is shifted by the area zone's current offset times 3600. Example:
            // utc 1000 with a +5.5 hour zone becomes 1000 + 19800 = 20800, and a -3.5 hour zone
            // gives 1000 - 12600.
            float fOriginTimeZone = getZoneOffsetHours(timeZone);
            Log.e("zone zone zone", String.valueOf(fOriginTimeZone));
            if (fOriginTimeZone < 0) {
                utc = utc - (long) (Math.abs(fOriginTimeZone) * 60f * 60f);//time in current time zone
            } else {
                utc = utc + (long) (Math.abs(fOriginTimeZone) * 60f * 60f);//time in current time zone
            }
            Time time = TimeUtils.toTime(utc);
            // Fields are printed without zero padding, so 9:05:03 appears as 9:5:3.
            return getResources().getString(com.app.mysmarthome.R.string.push_context_date)+" " + time.year + "/" + time.month + "/" + time.monthDay + ", " + " "  + getResources().getString(com.app.mysmarthome.R.string.push_context_time)+" " +
                    time.hour + ":" + time.minute + ":" + time.second + ".";
        }

        /**
         * offset of the zone from UTC in hours, whole minutes as fraction
         */
        private float getZoneOffsetHours(String zone) {
            // Uses the offset at the current moment, so the daylight saving state that applies now
            // is used for every message. An unknown zone ID gives GMT, offset 0.
            int offset = TimeZone.getTimeZone(zone).getOffset(Calendar.getInstance().getTimeInMillis());
            int absOffset = Math.abs(offset);
            // Example: an offset of -12600000 ms has absolute value 12600000, giving 3 hours and
            // 30 minutes, so the result is -3.0 - 0.5 = -3.5.
            int hours = absOffset / 3600000;
            int minutes = absOffset / 60000 % 60;
            return offset < 0 ? Float.valueOf("-" + String.valueOf(hours) + ".0").floatValue() - (float) (minutes / 60.0)
                    : Float.valueOf(String.valueOf(hours) + ".0").floatValue() + (float) (minutes / 60.0);
        }
    }
}
