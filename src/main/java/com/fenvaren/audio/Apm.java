/*
 * Wraps one native audio processing instance from the webrtc_apms library behind Java setters for
 * echo control, high-pass filtering, noise suppression, gain control and voice activity detection.
 * The constructor creates the native instance and records whether that worked. isCreated reports
 * that result, and release frees the instance at most once. Every setter forwards straight to a
 * native method and returns its int result unchanged, with enum settings sent as their ordinal.
 * AudioRecordThread calls setStreamDelayMs, processStream and then hasVoice for each captured
 * frame.
 */
package com.fenvaren.audio;

import android.content.Context;

public class Apm
{
    /**
     * Set only from the native create result and cleared by release, so the native instance is
     * freed at most once, even when finalize calls release again.
     */
    private boolean created = false;

    /**
     * Sent to native as its ordinal, so the position of each constant is the value the native side
     * receives.
     */
    public enum AecmRoutingMode
    {
        QuietEarpieceOrHeadset,
        Earpiece,
        LoudEarpiece,
        Speakerphone,
        LoudSpeakerphone,
    };

    /**
     * Also sent by ordinal: AdaptiveAnalog 0, AdaptiveDigital 1, FixedDigital 2. Reordering the
     * constants changes the mode selected.
     */
    public enum AgcMode
    {
        AdaptiveAnalog,
        AdaptiveDigital,
        FixedDigital,
    };

    /**
     * Ordinals run 0 to 3, so High reaches native as 2.
     */
    public enum NoiseSuppressionLevel
    {
        Low,
        Moderate,
        High,
        VeryHigh,
    };

    /**
     * LowLikelihood reaches native as 1.
     */
    public enum VadLikelihood
    {
        VeryLowLikelihood,
        LowLikelihood,
        ModerateLikelihood,
        HighLikelihood,
    };

    static
    {
        // Runs once when the class is first initialized, before any native method can be called.
        // If the library cannot be found, class loading fails with an UnsatisfiedLinkError.
        System.loadLibrary("webrtc_apms");
    }

    public Apm(Context context,
               boolean aecm_enable,
               boolean high_pass_filter_enable,
               boolean ts_enabled,
               boolean beamforming_enabled,
               boolean intelligibility_enhancer_enabled,
               boolean noise_suppression_enable,
               boolean experimental_ns_enable)
    {
        // The flags go to native in the same order the native signature declares them. Callers in
        // this package check isCreated before relying on the instance.
        created = nativeCreateApmInstance(context, aecm_enable, high_pass_filter_enable, ts_enabled, beamforming_enabled, intelligibility_enhancer_enabled, noise_suppression_enable, experimental_ns_enable);
    }

    public boolean isCreated()
    {
        return created;
    }

    public void release()
    {
        // The guard makes repeat calls no-ops, which matters because finalize calls release even
        // after an explicit release.
        if (created) 
        {
            nativeFreeApmInstance();
            created = false;
        }
    }

    public int setHighPassFilterEnabled(boolean enabled)
    {   
        return high_pass_filter_enable(enabled);
    }

    public int setAecmRoutingMode(AecmRoutingMode aggressiveness)
    {
        // Passes the routing mode's ordinal to the native suppression-level setter. For
        // Speakerphone that is 3.
        return aecm_set_suppression_level(aggressiveness.ordinal());
    }

    public int setAecmEnabled(boolean enabled)
    {
        return aecm_enable(enabled);
    }

    public int setNoiseSuppressionEnabled(boolean enabled)
    {
        return ns_enable(enabled);
    }

    public int setNoiseSuppressionLevel(NoiseSuppressionLevel level)
    {
        return ns_set_level(level.ordinal());
    }

    public int setAgcAnalogLevelLimits(int min_level, int max_level)
    {
        return agc_set_analog_level_limits(min_level, max_level);
    }

    public int setAgcMode(AgcMode mode)
    {
        return agc_set_mode(mode.ordinal());
    }

    public int setAgcTargetLevelDbfs(int level)
    {
        return agc_set_target_level_dbfs(level);
    }

    public int setAgcCompressionGainDb(int gain_db)
    {
        return agc_set_compression_gain_db(gain_db);
    }

    public int setAgcLimiterEnabled(boolean enabled)
    {
        return agc_enable_limiter(enabled);
    }

    public int setAgcEnabled(boolean enabled)
    {
        return agc_enable(enabled);
    }

    public int setVadEnabled(boolean enabled)
    {
        return vad_enable(enabled);
    }

    public int setVadLikelihood(VadLikelihood likelihood)
    {
        return vad_set_likelihood(likelihood.ordinal());
    }

    public boolean hasVoice()
    {
        return vad_stream_has_voice();
    }

    public int processStream(short[] buffer, int buffer_size_bytes)
    {
        return ProcessStream(buffer, buffer_size_bytes);
    }

    public int setStreamDelayMs(int delay)
    {
        return set_stream_delay_ms(delay);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Frees the native instance if the owner never called release; the superclass finalize
        // runs first.
        super.finalize();
        release();
    }

    private native boolean nativeCreateApmInstance(Context context,
                                                   boolean aecm_enable,
                                                   boolean high_pass_filter_enable,
                                                   boolean ts_enabled,
                                                   boolean beamforming_enabled,
                                                   boolean intelligibility_enhancer_enabled,
                                                   boolean noise_suppression_enable,
                                                   boolean experimental_ns_enable);

    private native void nativeFreeApmInstance();

    private native int aecm_enable(boolean enable);

    private native int aecm_set_suppression_level(int suppressionLevel);

    private native int high_pass_filter_enable(boolean enable);

    private native int ns_enable(boolean enable);

    private native int ns_set_level(int level);

    private native int agc_enable(boolean enable);

    private native int agc_set_analog_level_limits(int minimum, int maximum);

    private native int agc_set_mode(int mode);

    private native int agc_set_target_level_dbfs(int level);

    private native int agc_set_compression_gain_db(int gain);

    private native int agc_enable_limiter(boolean enable);

    private native int vad_enable(boolean enable);

    private native int vad_set_likelihood(int likelihood);

    private native int set_stream_delay_ms(int delay);

    private native boolean vad_stream_has_voice();

    private native int ProcessStream(short[] buffer, int buffer_size);
}
