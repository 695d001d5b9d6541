// Stand-in for the session part of the QY camera native library (libqysdk): it keeps what the app
// sets per channel (quality, orientation, record switch, time zone, record plan) and answers the
// matching queries with it; the record switch starts and ends that channel's recordings, which the
// views' store index lists (ShadowQYViewImplement); a new view is sent to a relay on this machine (127.0.0.1).
package com.evmevex.qysdk.implement.shadows;

import com.evmevex.qysdk.implement.QYParam;
import com.evmevex.qysdk.implement.QYSessionImplement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(QYSessionImplement.class)
public class ShadowQYSessionImplement {

    @RealObject
    private QYSessionImplement real;

    private final Map<String, QYParam> saved = new HashMap<String, QYParam>();
    /** Each camera's recordings by its channel, {start, end} in seconds; the running one ends at -1. */
    public static final Map<String, List<long[]>> recordings = new HashMap<String, List<long[]>>();

    /** A channel's recordings (an empty list for a channel that has none yet). */
    static synchronized List<long[]> recordings(String channel) {
        if (!recordings.containsKey(channel)) recordings.put(channel, new ArrayList<long[]>());
        return recordings.get(channel);
    }

    private static synchronized boolean recording(String channel, int mode) {
        List<long[]> recordings = recordings(channel);
        long now = System.currentTimeMillis() / 1000;
        long[] last = recordings.isEmpty() ? null : recordings.get(recordings.size() - 1);
        boolean running = last != null && last[1] < 0;
        if (mode == 1 && !running) recordings.add(new long[]{now, -1});
        if (mode == 0 && running) last[1] = now;
        return mode == 1 || mode < 0 && running;
    }

    @Implementation
    protected void _Request(String cmd, QYParam in, Object callback) {
        String ch = "@" + in.getLong("channel");
        QYParam out = new QYParam();
        if (cmd.startsWith("Set")) {
            saved.put(cmd.substring(3) + ch, in);
            if (cmd.equals("SetRecordSwitchTime")) recording(String.valueOf(in.getLong("channel")), in.getInt("recordMode"));
        } else if (cmd.equals("CreateView")) {
            out.setInt("viewType", in.getInt("type"));
            out.setString("viewIp", "127.0.0.1");
            out.setString("viewChannelId", String.valueOf(in.getLong("channel")));
        } else {
            String name = cmd.replaceFirst("^(Get|Query)", "");
            QYParam stored = saved.get((name.equals("DevRunStatusInfo") ? "AreraTiemInfo" : name) + ch);
            if (stored != null) out = stored;
            if (name.equals("VideoQuality")) {
                out.setInt("quality", stored == null ? 1 : stored.getInt("quality"));
                out.setInt("qualityNum", 3);
                for (int i = 0; i < 3; i++) out.setInt(i + "/quality", i + 1);
            } else if (name.equals("RecordStatus")) {
                out.setInt("recStatus", recording(String.valueOf(in.getLong("channel")), -1) ? 1 : 0);
            } else if (name.equals("DeviceDiskInfo")) {
                out.setInt("diskNum", 1);
            } else if (name.equals("ChanelAbility")) {
                out.setInt("ptz", 1);
            }
        }
        real._onJNICall(0, callback, out);
    }
}
