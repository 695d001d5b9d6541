/*
 * Gates Android logging behind static flags, so command and data messages are written only when
 * their flag is enabled.
 */
package com.velravik.sdk.device.util;

import android.util.Log;

/**
 * log类
 */
public class LogTool {
	private static final String LOG_CMD = "Velravik-JNI-CMD";
	private static final String LOG_DATA = "Velravik-JNI-DATA";
	private static boolean debug_cmd = false;
	private static boolean debug_data = false;
	private static boolean debug_array = false;
	
	public static final void setDebugCmd(boolean isDebug) {
		debug_cmd = isDebug;
	}
	
	public static final void setDebugData(boolean isDebug) {
		debug_data = isDebug;
	}

	public static final void logCmd(String msg) {
		if(debug_cmd) {
			Log.i(LOG_CMD, msg);
		}
	}

	public static final void logData(String msg) {
		// Data messages are logged at error level, while command messages are logged at info
		// level.
		if(debug_data) {
			Log.e(LOG_DATA, msg);
		}
	}

    public static void logError(String str)
    {
        // Errors are gated by the command flag, not by a flag of their own.
        if(debug_cmd)
        {
            Log.e(LOG_CMD, str);
        }
    }

	public static void logArray(byte[] array) {
		if(debug_array) {
			StringBuilder sb = new StringBuilder();
			for(int i=0; i<array.length; i++) {
				byte b = array[i];
				sb.append( b +" ");
				// Flushes each time the buffer reaches 100 characters, so a long array is split
				// over several log lines. The last chunk, possibly empty, is always written.
				if(sb.length() >= 100) {
					Log.d(LOG_DATA, sb.toString());
                    sb = new StringBuilder();
				}
			}
            Log.d(LOG_DATA, sb.toString());
		}
	}
}
