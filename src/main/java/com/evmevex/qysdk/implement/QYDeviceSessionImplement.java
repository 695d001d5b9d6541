/*
 * Holds a context and an optional tag, and sets up QYBase's main-thread handler when constructed.
 */
package com.evmevex.qysdk.implement;

import android.content.Context;

import com.evmevex.qysdk.QYDeviceSession;

public class QYDeviceSessionImplement extends QYBase implements QYDeviceSession {
	private final Context context;
	private final String tag;

	public QYDeviceSessionImplement(Context context) {
		// Passing null means the session has no tag.
		this(context, null);
	}

	public QYDeviceSessionImplement(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		super.Init();
	}
}
