/*
 * Tests the audio plumbing in this package: the BufferQueuePair pool, the AudioPlayThread that
 * drains it into an AudioTrack, and the AudioRouteManager that sets the call mode and speaker. The
 * pool holds a free queue and a filled queue; buffers enter it through recycle or addFilled, leave
 * through pollFree or pollFilled, and reclaimAll moves filled buffers back to free. The route test
 * drives a headset-plug broadcast through the main looper.
 */
package com.fenvaren.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTest {

    @Test
    public void bufferPoolHandsBuffersRoundAndReclaimsUnplayedOnes() {
        // The pool takes its buffers from recycle; it is given two here.
        BufferQueuePair<short[]> pool = new BufferQueuePair<short[]>(2);
        short[] a = new short[80], b = new short[80];
        pool.recycle(a);
        pool.recycle(b);
        // Free buffers come out in the order they were recycled: a first, then b.
        assertSame(a, pool.pollFree(10));
        pool.addFilled(a);
        assertSame(b, pool.pollFree(10));
        // With both buffers taken, pollFree times out and returns null rather than blocking.
        assertNull(pool.pollFree(10));
        pool.addFilled(b);
        assertSame(a, pool.pollFilled(10));
        // Only b is still in the filled queue, because a was already polled out, so b alone moves
        // back to free.
        pool.reclaimAll();
        assertNull(pool.pollFilled(10));
        assertSame(b, pool.pollFree(10));
    }

    @Test
    public void playThreadPlaysFilledBuffersAndReturnsThemToThePool() throws Exception {
        BufferQueuePair<short[]> pool = new BufferQueuePair<short[]>(4);
        // The track plays 8 kHz mono 16-bit PCM through a 1600-byte buffer in stream mode.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 1600, AudioTrack.MODE_STREAM);
        short[] buffer = new short[80];
        pool.addFilled(buffer);
        AudioPlayThread thread = new AudioPlayThread(track, pool);
        thread.startPlayback();
        // Getting the same buffer back on the free side shows the thread played it and recycled
        // it; the wait is bounded at 2000.
        short[] back = pool.pollFree(2000);
        thread.stopPlayback();
        assertSame(buffer, back);
        // isAlive is checked straight after stopPlayback, so stopPlayback is expected to return
        // only once the thread has ended.
        assertFalse(thread.isAlive());
    }

    @Test
    public void talkRoutesToTheSpeakerUnlessAHeadsetIsPlugged() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioRouteManager route = AudioRouteManager.getInstance();
        // init must come before start so the manager has the context it needs for the audio
        // service.
        route.init(context);
        route.start();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());

        // State 1 in ACTION_HEADSET_PLUG means a headset is plugged in.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The broadcast receiver runs on the main looper, so the speaker state changes only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isSpeakerphoneOn());
        List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
        // The newest broadcast sent is still the plug intent, carrying state 1.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("state", -1));

        route.stop();
        // stop puts the mode back to MODE_NORMAL.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }
}
