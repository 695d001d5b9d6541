// Stand-in for the cameras the device library talks to: each camera (by device id) keeps in
// memory what the app sets (record plans, detection levels, picture, power frequency, clock) and
// answers the app's reads from it; it streams its picture (a moving square, turned as its flip
// says) as H.264 (PcmH264), and its SD card records while a record plan is open. Reached through
// ShadowDeviceCmd.
package standin.camera;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.video.sdk.device.constant.PowerFrequency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class StandinCamera {
    private static final Map<String, StandinCamera> cameras = new HashMap<>();

    public final Map<Integer, RecordPlan> recordPlans = new HashMap<>();
    public AlarmLevel motionDetection = AlarmLevel.Close;
    public AlarmLevel soundDetection = AlarmLevel.Close;
    public FlipType flipType = FlipType.UPRIGHT;
    public int videoQuality;
    public PowerFrequency powerFrequency = PowerFrequency._50HZ;
    /** Camera clock minus phone clock, in seconds. */
    public long clockOffset;
    public String timeZone = "GMT+00:00";
    public int reboots;
    public int sdFormats;
    /** The SD card: its size and free space (bytes; size 0 is no card) and its recordings. */
    public long sdSize = 8L << 30;
    public long sdFree = 6L << 30;
    public final List<RecordListResponse.RecordInfo> sdRecords = new ArrayList<>();
    /** When each open plan began recording to the card (camera seconds), by record number. */
    private final Map<Integer, Long> recordingSince = new HashMap<>();
    /** The picture's size and frames a second. */
    public static final int WIDTH = 256, HEIGHT = 144, FPS = 10;
    /** The threads sending the live video and the card's playback. */
    private Thread liveStream, cardStream;

    /** Where the camera's frames go: an access unit of a channel, its time stamp in ms. */
    public interface FrameSink {
        void frame(int channel, long timeStamp, byte[] accessUnit);
    }

    public static synchronized StandinCamera get(String deviceId) {
        StandinCamera camera = cameras.get(deviceId);
        if (camera == null) {
            camera = new StandinCamera();
            cameras.put(deviceId, camera);
        }
        return camera;
    }

    /** Forgets every camera. */
    public static synchronized void clear() {
        cameras.clear();
    }

    /** The plans that are on, by record number; a plan turned off frees its number. */
    public synchronized List<RecordPlan> openPlans() {
        List<RecordPlan> plans = new ArrayList<>();
        for (RecordPlan plan : recordPlans.values()) {
            if (plan.isStatus_open()) {
                plans.add(plan);
            }
        }
        return plans;
    }

    public synchronized void putPlan(RecordPlan plan) {
        recordPlans.put(plan.getRecord_no(), plan);
        if (!plan.isStatus_open()) {
            recordingSince.remove(plan.getRecord_no());
        } else if (!recordingSince.containsKey(plan.getRecord_no())) {
            recordingSince.put(plan.getRecord_no(), now());
        }
    }

    /**
     * What the card holds that starts between from and to (camera seconds): the recordings put on
     * it, and each open plan's windows, on its days, since the plan was set until now.
     */
    public synchronized List<RecordListResponse.RecordInfo> recordings(long from, long to) {
        List<RecordListResponse.RecordInfo> list = new ArrayList<>();
        for (RecordListResponse.RecordInfo record : sdRecords) {
            if (record.start_time >= from && record.start_time < to) {
                list.add(record);
            }
        }
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        for (Map.Entry<Integer, Long> entry : recordingSince.entrySet()) {
            RecordPlan plan = recordPlans.get(entry.getKey());
            day.setTimeInMillis(Math.max(from, entry.getValue()) * 1000);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            for (; day.getTimeInMillis() / 1000 < Math.min(to, now()); day.add(Calendar.DAY_OF_MONTH, 1)) {
                // Weekday 1 is Monday.
                if (plan.getWeek() == null || !plan.getWeek().contains(Weekday.getWeekday((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1))) {
                    continue;
                }
                long midnight = day.getTimeInMillis() / 1000;
                long start = Math.max(entry.getValue(), midnight + seconds(plan.getStart_time()));
                // An end of 00:00 is the end of the day.
                long end = Math.min(now(), midnight + (seconds(plan.getEnd_time()) == 0 ? 86400 : seconds(plan.getEnd_time())));
                if (start < end && start >= from && start < to) {
                    list.add(new RecordListResponse.RecordInfo(start, (int) (end - start)));
                }
            }
        }
        return list;
    }

    private static long seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L
                + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
    }

    /**
     * Sends the live picture (card false) or the card's recording from a time (card true) to the
     * sink, FPS frames a second, until stopStream; a new stream of the same kind replaces it.
     */
    public synchronized void stream(final boolean card, final int channel, final long from, final FrameSink sink) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int n = 0; isStreaming(card, Thread.currentThread()); n++) {
                    sink.frame(channel, n * 1000L / FPS, PcmH264.encode(picture(card, from * FPS + n), WIDTH, HEIGHT));
                    try {
                        Thread.sleep(1000 / FPS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "standin-camera-" + (card ? "card" : "live"));
        thread.setDaemon(true);
        if (card) {
            cardStream = thread;
        } else {
            liveStream = thread;
        }
        thread.start();
    }

    public synchronized void stopStream(boolean card) {
        if (card) {
            cardStream = null;
        } else {
            liveStream = null;
        }
    }

    private synchronized boolean isStreaming(boolean card, Thread thread) {
        return (card ? cardStream : liveStream) == thread;
    }

    /**
     * Frame n of the picture, YUV 4:2:0: a white square crossing the top half from left to right,
     * on blue (live) or green (the card's recording), turned as the camera's flip says.
     */
    private byte[] picture(boolean card, long n) {
        int frame = WIDTH * HEIGHT;
        byte[] yuv = new byte[frame * 3 / 2];
        java.util.Arrays.fill(yuv, 0, frame, (byte) (card ? 145 : 41));
        java.util.Arrays.fill(yuv, frame, frame + frame / 4, (byte) (card ? 54 : 240));
        java.util.Arrays.fill(yuv, frame + frame / 4, yuv.length, (byte) (card ? 34 : 110));
        int size = 32;
        int left = (int) (n * 4 % (WIDTH - size));
        for (int y = 16; y < 16 + size; y++) {
            for (int x = left; x < left + size; x++) {
                int row = flipType == FlipType.UPRIGHT ? y : HEIGHT - 1 - y;
                int column = flipType == FlipType.TURN180 ? WIDTH - 1 - x : x;
                yuv[row * WIDTH + column] = (byte) 235;
                yuv[frame + row / 2 * (WIDTH / 2) + column / 2] = (byte) 128;
                yuv[frame + frame / 4 + row / 2 * (WIDTH / 2) + column / 2] = (byte) 128;
            }
        }
        return yuv;
    }

    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public void setNow(long seconds) {
        clockOffset = seconds - System.currentTimeMillis() / 1000;
    }

    /** Formatting empties the card. */
    public synchronized void formatSd() {
        sdFormats++;
        sdRecords.clear();
        for (Integer plan : recordingSince.keySet()) {
            recordingSince.put(plan, now());
        }
        sdFree = sdSize;
    }

    /** A factory reset: back to the settings of a new camera. */
    public synchronized void reset() {
        recordPlans.clear();
        recordingSince.clear();
        motionDetection = AlarmLevel.Close;
        soundDetection = AlarmLevel.Close;
        flipType = FlipType.UPRIGHT;
        videoQuality = 0;
        powerFrequency = PowerFrequency._50HZ;
    }
}
