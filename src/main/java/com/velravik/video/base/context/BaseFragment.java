/*
 * Fragment base that records a pause flag and calls the empty cancelLoading hook from onPause, so
 * a subclass overriding it stops loading whenever the fragment pauses.
 */
package com.velravik.video.base.context;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private volatile boolean isActivityPaused;

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
    }

    protected void loading() {
    }

    protected void cancelLoading() {
    }

}
