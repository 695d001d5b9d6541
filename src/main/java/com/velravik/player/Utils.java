package com.velravik.player;

import android.content.Context;

/**
 * Sizes of the screen the player is shown on.
 */
public class Utils {
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
