/*
 * Logs a value's string form at info level, tagged with the part of the target's class name after
 * its last dot.
 */
package com.app.owon.util;

import android.util.Log;

public class LogUtils {
	
	/**
	 * 
	 * @param target 当前类
	 * @param value 打印值
	 */
	public static void logValue(Object target, Object value) {
		String[] classFullNameArray = target.getClass().getName().split("\\.");
		Log.i(classFullNameArray[classFullNameArray.length - 1], String.valueOf(value));
	}

}
