/*
 * Process-wide singleton that opens the Android playback and capture streams for voice calls and
 * runs each on its own thread. Playback drains 80-sample buffers from a shared pool of 30 that
 * callers fill through getBufferPool. Recording reads the microphone and hands each frame to
 * AudioRecordThread for sending. The optional Apm built by initApm is handed to each thread when
 * it is created, so initApm must run before startPlayback or startRecording for processing to
 * apply. Each stop method joins its thread, which releases the Android stream itself.
 */
package com.fenvaren.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

public class AudioEngine
{
    private static AudioEngine instance = new AudioEngine();

    /**
     * Static, but filled by the private constructor, which runs once for the eager instance.
     */
    private static BufferQueuePair<short[]> bufferPool;

    private AudioTrack playTrack;
    private AudioPlayThread playThread;

    private AudioRecord audioRecord;
    private AudioRecordThread recordThread;

    private Apm apm;

    private AudioEngine()
    {
        // Capacity 30 matches the 30 preallocated buffers, so none of the recycle calls below
        // blocks.
        bufferPool = new BufferQueuePair<short[]>(30);
        // 预分配30个缓冲区，每个缓冲区80个采样
        for (int i = 0; i < 30; i++)
        {
            short[] buffer = new short[80];
            bufferPool.recycle(buffer);
        }
    }

    public static AudioEngine getInstance()
    {
        return instance;
    }

    public void startPlayback(int sampleRateInHz, int channelConfig, int audioFormat)
    {
        // A referenced thread means playback is running; stopPlayback clears the reference, so
        // only a stop allows a new start.
        if (null != playThread && !playThread.isInterrupted())
        {
            return;
        }

        // Uses exactly the minimum size the platform reports for these parameters. A track that
        // fails to initialize is released before the exception so its native resources are not
        // held.
        int minPlayBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        playTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, minPlayBufSize, AudioTrack.MODE_STREAM);
        if (playTrack.getState() != AudioTrack.STATE_INITIALIZED)
        {
            playTrack.release();
            throw new IllegalStateException("uninitialized AudioTrack.");
        }
        playThread = new AudioPlayThread(playTrack, bufferPool);
        playThread.setApm(apm);
        // The track enters the playing state before the thread starts writing to it.
        playTrack.play();
        playThread.startPlayback();
    }

    public void stopPlayback()
    {
        if (null != playThread)
        {
            playThread.stopPlayback();
            playThread = null;
        }
        // Runs after the thread has been joined, so buffers still queued as filled go back to the
        // free queue and the next playback starts with the full pool and no stale audio.
        bufferPool.reclaimAll();
    }

    public void startRecording(Device device, int sampleRateInHz, int channelConfig, int audioFormat)
    {
        if (null != recordThread && !recordThread.isInterrupted())
        {
            return;
        }

        int minRecBufSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Doubles the minimum: a reported 640 bytes gives 1280. A negative error code from
        // getMinBufferSize stays negative after doubling and is clamped to 0.
        int recBufSize = 2 * minRecBufSize;
        recBufSize = recBufSize > 0 ? recBufSize : 0;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, recBufSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
        {
            audioRecord.release();
            throw new IllegalStateException("uninitialized AudioRecord.");
        }

        recordThread = new AudioRecordThread(audioRecord);
        // Set before startRecording because the thread reads the device's data code once, when its
        // run loop begins.
        recordThread.setDevice(device);

        recordThread.setApm(apm);

        audioRecord.startRecording();
        recordThread.startRecording();
    }

    public void stopRecording()
    {
        if (null != recordThread)
        {
            recordThread.stopRecording();
            recordThread = null;
        }
    }
    
    public void setRecordCallback(RecordCallback callback)
    {
        // Only an existing record thread can take the callback, so call this after startRecording
        // and again after every restart.
        if (null != recordThread)
        {
            recordThread.setCallback(callback);
        }
    }

    public void setMuted(boolean muted)
    {
        if (playTrack != null)
        {
            // Mutes by zeroing both channel volumes of the current track rather than stopping it,
            // so the play thread keeps draining the pool.
            if (muted)
            {
                playTrack.setStereoVolume(0, 0);
            }
            else
            {
                playTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
            }
        }
    }

    public BufferQueuePair<short[]> getBufferPool()
    {
        return bufferPool;
    }

    public void initApm(Context context)
    {
        apm = new Apm(context, true, true, false, false, false, true, true);
        // If the native instance could not be created, the Apm object is kept anyway; the record
        // thread checks isCreated and then skips processing.
        if (!apm.isCreated())
        {
            return;
        }

        // Fixed voice-call profile: echo control tuned for speakerphone, high noise suppression,
        // fixed digital gain with a 6 dBFS target and 11 dB compression gain plus the limiter, and
        // the voice detector at low likelihood.
        apm.setHighPassFilterEnabled(true);

        apm.setAecmRoutingMode(Apm.AecmRoutingMode.Speakerphone);
        apm.setAecmEnabled(true);

        apm.setNoiseSuppressionLevel(Apm.NoiseSuppressionLevel.High);
        apm.setNoiseSuppressionEnabled(true);

        apm.setAgcAnalogLevelLimits(0, 255);
        apm.setAgcMode(Apm.AgcMode.FixedDigital);
        apm.setAgcTargetLevelDbfs(6);
        apm.setAgcCompressionGainDb(11);
        apm.setAgcLimiterEnabled(true);
        apm.setAgcEnabled(true);

        apm.setVadLikelihood(Apm.VadLikelihood.LowLikelihood);
        apm.setVadEnabled(true);
    }

    public void releaseApm()
    {
        // The threads keep their own reference. After release their isCreated check fails, and the
        // record thread sends frames unprocessed.
        if (apm != null) 
        {
            apm.release();
            apm = null;
        }
    }
}
