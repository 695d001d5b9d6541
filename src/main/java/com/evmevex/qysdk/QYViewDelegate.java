/*
 * Events a QYView reports back: disconnects, record state, replay position, video size and volume.
 */
package com.evmevex.qysdk;

public interface QYViewDelegate {
	void onDisConnect(QYDisconnectReason reason);
	void onRecordStatus(QYRecordStatus status);
	void onReplayTimeChange(long time);
	void onVideoSizeChange(int width, int height);
	void onVolumeChange(double volume);
}
