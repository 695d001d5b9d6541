package com.velravik.cloud.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the cloud screens: tells the host app (if it asked) when one is created or destroyed.
 */
public class BaseActivity extends FragmentActivity {

    public interface OnBaseActivityCallback {
        void onCreate(BaseActivity activity);

        void onDestroy(BaseActivity activity);
    }

    private static OnBaseActivityCallback mCallback;

    public static void setActivityCallback(OnBaseActivityCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback != null) mCallback.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        if (mCallback != null) mCallback.onDestroy(this);
        super.onDestroy();
    }
}
