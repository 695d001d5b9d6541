/*
 * Shows short toasts centered on screen, keeping the last one in a static field so that each new
 * toast cancels the previous one instead of queuing behind it; a null context shows nothing.
 */
package com.app.owon.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast currentToast;

    public static void showToast(Context context, int resId) {
        if (context != null) {
            cancelToast();
            currentToast = Toast.makeText(context, resId,
                    Toast.LENGTH_SHORT);
            // 设置toast显示位置
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            cancelToast();
            currentToast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);
            // 设置toast显示位置
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
    }

    /**
     * Cancels the last toast shown; the field keeps its reference, so a second call acts on the
     * same toast.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}
