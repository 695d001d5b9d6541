/*
 * Call setHandlers before start; without a view, each block is read and then dropped. pause stops
 * the loop after the read in progress, and the recorder is then stopped and released on this
 * thread.
 */
package com.evmevex.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evmevex.qysdk.QYEncodeAudio;
import com.evmevex.qysdk.QYMessageAudio;
import com.evmevex.qysdk.QYView;

/**
 * Talk: records 8 kHz mono 16-bit PCM in 320-byte blocks and sends each, with the audio header,
 * through the view until paused.
 */
public class RecordThread extends Thread {
	private QYView view;
	/**
	 * Volatile, so a pause made on another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	public void setHandlers(QYView view) {
		this.view = view;
	}

	public void pause() {
		running = false;
	}

	@Override
	public void run() {
		int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// The buffer is at least 640 bytes, room for two blocks, even when the reported minimum is
		// smaller.
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640));
		// 320 bytes are 160 16-bit samples, which is 20 ms at 8000 Hz.
		byte[] block = new byte[320];
		record.startRecording();
		while (running) {
			int n = record.read(block, 0, block.length);
			// A zero count or a negative error code ends the loop.
			if (n <= 0) break;
			QYMessageAudio message = new QYMessageAudio();
			// Copies only the n bytes read, so a short read sends no stale bytes from the previous
			// block.
			byte[] data = new byte[n];
			System.arraycopy(block, 0, data, 0, n);
			message.setAudioData(data);
			message.setCyhz((short) 8000);
			message.setCylv((byte) 16);
			message.setChannelNum((byte) 1);
			message.setBlockSize((short) n);
			if (view != null) view.sendAudioData(QYEncodeAudio.encode(message));
		}
		record.stop();
		record.release();
	}
}
