package com.evmevex.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to an AMR file and reports its level; change_voice holds the last level
 * read (0 when silent).
 */
public class SoundMeter {
	public static double change_voice;
	private MediaRecorder recorder;

	public void start(String fileName) {
		if (recorder != null) return;
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(fileName);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
		}
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() fails when no audio data was recorded yet
			}
			recorder.release();
			recorder = null;
		}
	}

	public double getAmplitude() {
		change_voice = recorder != null ? recorder.getMaxAmplitude() / 2700.0 : 0;
		return change_voice;
	}
}
