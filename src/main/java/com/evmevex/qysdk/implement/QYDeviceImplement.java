/*
 * Wraps a native device connection and forwards its native events to a QYDeviceSessionDelegate.
 * The constructor runs the base-class Init and then the native _Init. Native code calls the
 * private _on methods, which notify the delegate if one is set. The end event notifies the
 * delegate first and then releases the native side.
 */
package com.evmevex.qysdk.implement;

import android.view.SurfaceView;

import com.evmevex.qysdk.QYDevice;
import com.evmevex.qysdk.QYDeviceSessionDelegate;
import com.evmevex.qysdk.QYDisconnectReason;

public class QYDeviceImplement extends QYBase implements QYDevice {
	private QYDeviceSessionDelegate delegate;
	private int videoRate;
	private int netSpeed;
	/**
	 * Only stored by SetCanvas; none of the code here reads it.
	 */
	private SurfaceView surfaceView;
	
	static {
		// Binds the native methods declared below before any instance can call them.
		System.loadLibrary("qysdk");
	}
	
	public QYDeviceImplement() {
		super.Init();
		_Init();
	}
	
	public void Release() {
		// Also called by _onEnd after the delegate has been told about the disconnect.
		_Release();
	}
	
	public void SetEventDelegate(QYDeviceSessionDelegate delegate) {
		this.delegate = delegate;
	}
	
	public void StartConnect(OnStartConnect onStartConnect) {
		
	}
	
	public void SetCanvas(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}
	
	public int GetNetSpeed() {
		return netSpeed;
	}
	
	@SuppressWarnings("unused")
	private void _onStart() {
		
	}
	
	@SuppressWarnings("unused")
	private void _onViewerCountChange(int total, int online) {
		// Only the online count reaches the delegate; total is not forwarded.
		if (delegate != null) {
			delegate.onViewerCountChange(online);
		}
	}
	
	@SuppressWarnings("unused")
	private void _onEnd() {
		if (delegate != null) {
			// Every end event is reported as QYDisconnectReason.Initiative. The delegate is told
			// before the native release, so it runs while the native side still exists.
			delegate.onDisConnect(QYDisconnectReason.Initiative);
		}
		Release();
	}
	
	private native void _Init();
	
	private native void _Release();
	
	private native int _StartConnect();
	
	private native int _SendVideo(byte[] data);

	private native int _SendAudio(byte[] data);
}
