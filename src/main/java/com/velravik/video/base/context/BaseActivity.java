/*
 * Base for the app's activities. It registers each instance with ActivityStack from onCreate until
 * onDestroy and wraps its context for Calligraphy font handling. It keeps the latest delivered
 * Intent and exposes empty loading and cancelLoading hooks; cancelLoading runs on every pause.
 */
package com.velravik.video.base.context;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velravik.video.util.ActivityStack;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends FragmentActivity {
    private volatile boolean isActivityPaused;
    private volatile boolean isActivityDestroyed;
    private Intent currentIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityDestroyed = false;
        currentIntent = getIntent();
        ActivityStack.add(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentIntent = intent;
    }

    /**
     * Unlike getIntent(), this reflects intents delivered through onNewIntent, because the
     * platform does not replace getIntent() there.
     */
    public Intent getCurrentIntent() {
        return currentIntent;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that code running during teardown already sees the
        // activity as destroyed.
        isActivityDestroyed = true;
        super.onDestroy();
        ActivityStack.remove(this);
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    protected void loading() {
    }

    protected void cancelLoading() {
    }
}
