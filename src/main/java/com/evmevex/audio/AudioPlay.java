/*
 * Keeps one shared player whose track exists only between start and stop. Every method locks the
 * instance, so play never writes to a released track.
 */
package com.evmevex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the device's audio: 8 kHz mono 16-bit PCM written to one stream track while started.
 */
public class AudioPlay {
	private static final AudioPlay instance = new AudioPlay();
	private AudioTrack track;

	public static AudioPlay getInstance() {
		return instance;
	}

	public synchronized void start() {
		if (track != null) return;
		// The buffer is the platform minimum but never below 640 bytes.
		int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640), AudioTrack.MODE_STREAM);
		track.play();
	}

	public synchronized void stop() {
		if (track == null) return;
		track.stop();
		track.release();
		track = null;
	}

	public synchronized boolean isPlay() {
		return track != null;
	}

	public synchronized void play(byte[] pcm) {
		// Data that arrives before start or after stop is dropped.
		if (track != null && pcm != null) {
			track.write(pcm, 0, pcm.length);
		}
	}
}
