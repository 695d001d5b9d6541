package com.velravik.player.content;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber that only logs errors; callers override what they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.d("SPlayer", "command failed: " + e);
    }

    @Override
    public void onNext(T t) {
    }
}
