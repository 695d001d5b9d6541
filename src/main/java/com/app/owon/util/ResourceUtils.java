/*
 * Looks up drawable and array resource ids by name in the app's own package; getIdentifier returns
 * 0 when no resource matches.
 */
package com.app.owon.util;

import android.content.Context;

public class ResourceUtils {
	
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getArrayId(Context context, String name) {
		return context.getResources().getIdentifier(name, "array", context.getPackageName());
	}
	
}
