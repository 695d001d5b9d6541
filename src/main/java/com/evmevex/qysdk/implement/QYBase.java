package com.evmevex.qysdk.implement;

import android.os.Handler;
import android.os.Looper;

/**
 * Common part of the SDK objects: the main-thread handler their results are posted to.
 */
public class QYBase {
	protected Handler uiHandler;

	public void Init() {
		uiHandler = new Handler(Looper.getMainLooper());
	}
}
