/*
 * A callback told the new viewer count and any disconnect reason.
 */
package com.evmevex.qysdk;

public interface QYDeviceSessionDelegate {
	void onViewerCountChange(int online);
	void onDisConnect(QYDisconnectReason reason);
}
