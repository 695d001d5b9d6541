package com.app.owon.util;

import android.app.Activity;

/**
 * Remembers whether the soft keyboard was last seen open.
 */
public class KeyboardUtils {

    private static boolean keyboardActive;

    public static void setKeyboardState(Activity activity, boolean active) {
        keyboardActive = active;
    }

    public static boolean isKeyboardActive() {
        return keyboardActive;
    }
}
