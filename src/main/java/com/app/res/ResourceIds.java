package com.app.res;

import com.app.mysmarthome.R;

/**
 * Styleable attribute sets of the app's custom views.
 */
public class ResourceIds {
	public static class StyleableAttrs {
		public static final int[] LightControlSeekBar = R.styleable.LightControlSeekBar;
	}
}
