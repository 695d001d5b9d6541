/*
 * Drives RxJava retryWhen for device commands: each upstream error passes through call, which
 * either schedules a resubscription after a delay or passes the error on once the allowed retries
 * are used up.
 */
package com.velravik.player.content;

import android.util.Log;

import com.velravik.video.sdk.player.VelravikPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: tries a device command again up to maxRetries times, delayMillis apart; then the
 * last error goes on. When stopOnGiveUp is set the player's frames stop with it.
 */
public class RetryPlayFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final String deviceId;
    private final int maxRetries;
    private final long delayMillis;
    private final boolean stopOnGiveUp;
    private final VelravikPlayer player;
    /**
     * Counts errors over the whole life of this instance and is never reset, so one instance
     * allows maxRetries retries in total.
     */
    private int retries;

    public RetryPlayFunc(String deviceId, int maxRetries, long delayMillis, boolean stopOnGiveUp, VelravikPlayer player) {
        this.deviceId = deviceId;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.stopOnGiveUp = stopOnGiveUp;
        this.player = player;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable error) {
                // With maxRetries 3, errors one to three each emit a timer that triggers
                // resubscription; the fourth stops the player if asked and ends the sequence with
                // that error.
                if (++retries <= maxRetries) {
                    Log.d("SPlayer", deviceId + " retry " + retries + " after " + error);
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                if (stopOnGiveUp && player != null) {
                    player.stop(false);
                }
                return Observable.error(error);
            }
        });
    }
}
