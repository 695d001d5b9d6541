/*
 * Checks that the AudioEngine singleton records from a Robolectric microphone source and hands PCM
 * to its record callback. The test sets the source, initialises APM, starts recording and then
 * sets the callback. It waits on a real-time poll while the callback fills a shared buffer from
 * the recording thread.
 */
package com.fenvaren.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioFormat;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEngineTest {

    @After
    public void tearDown() {
        // The engine is a singleton, so recording and APM are stopped here and the shadow source
        // is cleared, or the next test would inherit them.
        AudioEngine.getInstance().stopRecording();
        AudioEngine.getInstance().releaseApm();
        ShadowAudioRecord.clearSource();
    }

    /** The microphone hears silence for one frame, then a loud square wave. */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int frames;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Post-increment makes only the very first read silent; every later read is
                // voiced.
                boolean voice = frames++ > 0;
                // Samples alternate +3000 and −3000, so the sign of each sample depends on its
                // position within the read.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (voice ? (i % 2 == 0 ? 3000 : -3000) : 0);
                return size;
            }
        });
    }

    @Test
    public void talkRecordsVoicedFramesAsLittleEndianPcm() throws Exception {
        microphone();
        final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        AudioEngine engine = AudioEngine.getInstance();
        engine.initApm(RuntimeEnvironment.getApplication());
        engine.startRecording(new Device(), 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        engine.setRecordCallback(new RecordCallback() {
            @Override
            public void onRead(byte[] data, int length) {
                synchronized (heard) {
                    // The callback runs on the recording thread, so writes and reads share this
                    // lock; the cap is 160 × 8 = 1280 bytes.
                    if (heard.size() < 160 * 8) heard.write(data, 0, length);
                }
            }
        });
        // The poll waits at most 400 × 20 ms = 8 s for the cap to be reached.
        for (int i = 0; i < 400; i++) {
            synchronized (heard) {
                if (heard.size() >= 160 * 8) break;
            }
            Thread.sleep(20);
        }
        engine.stopRecording();
        byte[] pcm;
        synchronized (heard) {
            pcm = heard.toByteArray();
        }
        assertTrue(pcm.length >= 160 * 8);
        // the silent frame was dropped: every frame heard is the wave, 3000 = 0x0BB8 low byte first
        for (int i = 0; i < pcm.length; i += 4) {
            assertEquals((byte) 0xB8, pcm[i]);
            assertEquals((byte) 0x0B, pcm[i + 1]);
            // The high byte keeps its sign through the shift, so 0xF448 rebuilds as −3000.
            assertEquals(-3000, (short) ((pcm[i + 2] & 0xff) | (pcm[i + 3] << 8)));
        }
    }
}
