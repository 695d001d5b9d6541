package com.velravik.cloud.utils;

import android.content.Context;
import android.widget.Toast;

import com.velravik.cloud.VelravikCloudModule;
import com.velravik.sdk.utils.ContextUtil;

/**
 * Short toasts on the cloud module's context (the SDK's one when the module was not set up).
 */
public class ToastUtil {
    private static Context context() {
        return VelravikCloudModule.getContext() != null ? VelravikCloudModule.getContext() : ContextUtil.get().getContext();
    }

    public static void showToast(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }
}
