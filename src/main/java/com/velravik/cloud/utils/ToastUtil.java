package com.velravik.cloud.utils;

import android.widget.Toast;

import com.velravik.cloud.VelravikCloudModule;

/**
 * Short toasts on the cloud module's context.
 */
public class ToastUtil {
    public static void showToast(int resId) {
        Toast.makeText(VelravikCloudModule.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(VelravikCloudModule.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
