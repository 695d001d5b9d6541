package com.evmevex.qysdk.implement;

import java.util.HashMap;

/**
 * The named values passed to and from the native layer. A missing number reads as 0, a missing
 * string as null.
 */
public class QYParam {
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public void setInt(String key, int value) { values.put(key, value); }
	public void setLong(String key, long value) { values.put(key, value); }
	public void setString(String key, String value) { values.put(key, value); }

	public int getInt(String key) {
		Object v = values.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public long getLong(String key) {
		Object v = values.get(key);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	public String getString(String key) {
		Object v = values.get(key);
		return v == null ? null : String.valueOf(v);
	}
}
