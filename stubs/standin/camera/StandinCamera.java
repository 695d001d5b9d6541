// Stand-in for the cameras the device library talks to: each camera (by device id) keeps in
// memory what the app sets (record plans, detection levels, picture, power frequency, clock) and
// answers the app's reads from it. Reached through ShadowDeviceCmd.
package standin.camera;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.video.sdk.device.constant.PowerFrequency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        sdFree = sdSize;
    }

    /** A factory reset: back to the settings of a new camera. */
    public synchronized void reset() {
        recordPlans.clear();
        motionDetection = AlarmLevel.Close;
        soundDetection = AlarmLevel.Close;
        flipType = FlipType.UPRIGHT;
        videoQuality = 0;
        powerFrequency = PowerFrequency._50HZ;
    }
}
