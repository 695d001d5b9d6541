/*
 * Entry point of the SDK. Loading the class loads the native library, and static methods then
 * initialise or tear down the native side, register a log callback and create session objects. The
 * native side hands log lines back through a private static method, which forwards them to the
 * single registered callback.
 */
package com.evmevex.qysdk;

import android.content.Context;

import com.evmevex.qysdk.implement.QYDeviceSessionImplement;
import com.evmevex.qysdk.implement.QYSessionImplement;

public class QYSDK {
	public static final String SDKLIB = "qysdk";
	
	public interface OnLogs {
		void on(String msg, int errId);
	};
	private static OnLogs onLogs;
	
	static {
		// Runs when the class is first used, so the native methods are bound before any of them is
		// called. If the library is missing, System.loadLibrary throws UnsatisfiedLinkError.
		System.loadLibrary(SDKLIB);
	}
	
	/**
	 * 初始化SDK
	 * @param logLv 日志输出等级
	 */
	public static native void InitSDK(int logLv);
	
	/**
	 * 销毁SDK
	 */
	public static native void UninitSDK();
	
	/**
	 * 设置日志回调
	 * @param onLogs
	 */
	public static void SetLogCallBack(OnLogs onLogs) {
		// Only one callback is kept; a later call replaces it, and passing null stops log
		// forwarding.
		QYSDK.onLogs = onLogs;
	}
	
	public static QYSession CreateSession(Context context) {
		// CreateSession, CreateQYMind and CreateQYSessionEx all build a new QYSessionImplement, so
		// that one class serves all three interfaces. Each call returns a separate instance.
		return new QYSessionImplement(context);
	}
	
	public static QYMind CreateQYMind(Context context){
		return new QYSessionImplement(context);
	}
	
	public static QYSessionEx CreateQYSessionEx(Context context){
		return new QYSessionImplement(context);
	}
	
	public static QYDeviceSession CreateQYDeviceSession(Context context){
		return new QYDeviceSessionImplement(context);
	}
	
	public static QYDeviceSession CreateQYDeviceSessionSjcj(Context context, String tag){
		// Same as CreateQYDeviceSession, but also passes the tag to the implementation.
		return new QYDeviceSessionImplement(context, tag);
	}
	
	/**
	 * 日志打印回调，过jni转发
	 * @param msg 日志信息
	 * @param errId 错误等级
	 */
	@SuppressWarnings("unused")
	private static void _onPrintLog(String msg, int errId) {
		// Log lines that arrive before a callback is registered are discarded.
		if (onLogs != null) {
			onLogs.on(msg, errId);
		}
	}
	
}
