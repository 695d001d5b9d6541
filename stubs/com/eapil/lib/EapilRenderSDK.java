// Stand-in for the Eapil panorama SDK (no registry serves it): its licence check, which here
// always refuses the app key.
package com.eapil.lib;

import android.content.Context;

public class EapilRenderSDK {

    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();

    public static EapilRenderSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, EapilCallback callback) {
        if (callback != null) {
            callback.onAuthFailed();
        }
    }
}
