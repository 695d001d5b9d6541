// Stand-in for the native audio processing library (libwebrtc_apms): the instance is always
// created, the setters succeed, and voice is detected when the last processed frame's RMS level
// is above the threshold.
package com.fenvaren.audio.shadows;

import android.content.Context;

import com.fenvaren.audio.Apm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Apm.class)
public class ShadowApm {

    public static final double VOICE_RMS = 200;
    private double lastRms;

    @Implementation
    protected boolean nativeCreateApmInstance(Context context, boolean aecm, boolean highPass, boolean ts,
                                              boolean beamforming, boolean intelligibility, boolean ns,
                                              boolean experimentalNs) {
        return true;
    }

    @Implementation
    protected int ProcessStream(short[] buffer, int bufferSize) {
        double sum = 0;
        for (short s : buffer) {
            sum += s * (double) s;
        }
        lastRms = buffer.length == 0 ? 0 : Math.sqrt(sum / buffer.length);
        return 0;
    }

    @Implementation
    protected boolean vad_stream_has_voice() {
        return lastRms > VOICE_RMS;
    }
}
