package com.evmevex.qysdk;

import android.view.SurfaceView;

/**
 * This phone acting as a device that others view.
 */
public interface QYDevice {
	interface OnStartConnect { void on(int ret); }

	void Release();
	void SetEventDelegate(QYDeviceSessionDelegate delegate);
	void StartConnect(OnStartConnect callback);
	void SetCanvas(SurfaceView surfaceView);
	int GetNetSpeed();
}
