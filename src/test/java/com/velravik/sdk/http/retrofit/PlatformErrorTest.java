/*
 * Checks how platform error codes reach callers of the account service: a refused login surfaces
 * as PlatformApiError carrying the server's code and sends no broadcast, while a request with an
 * expired token also triggers exactly one force-logout intent. Each test resets PlatformServer and
 * registers a LocalBroadcastManager receiver that appends every force-logout intent to
 * forceLogouts. Calls run through toBlocking().first(), so an error the observable emits is thrown
 * on the test thread.
 */
package com.velravik.sdk.http.retrofit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A call the platform answers with an error code reaches the caller as PlatformApiError; a token
 * the platform no longer takes also ends the session (force-logout broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformErrorTest {
    /**
     * An instance field, so the fresh instance JUnit creates for each test starts with an empty
     * list.
     */
    private final List<Intent> forceLogouts = new ArrayList<>();

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @Before
    public void listen() {
        // Resets the server before the receiver is registered, so a token an earlier test expired
        // does not carry into this one.
        PlatformServer.reset();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forceLogouts.add(intent);
            }
        }, new IntentFilter("com.velravik.video.force_logout"));
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /**
     * Returns null when the login emits a result, or the RuntimeException the blocking call
     * rethrew; the callers' casts rely on PlatformApiError being unchecked and thrown unwrapped.
     */
    private Throwable loginError(String password) {
        try {
            Velravik.get().getAccountService().login(1, PlatformServer.USER, password, null, "", "", null)
                    .toBlocking().first();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    @Test
    public void wrongPasswordReachesTheCallerAsPlatformApiErrorWithoutLoggingOut() {
        Throwable error = loginError("wrong");
        // The message argument prints the actual throwable, or "null", when the check fails.
        assertTrue(String.valueOf(error), error instanceof PlatformApiError);
        assertEquals(PlatformServer.CODE_BAD_LOGIN, ((PlatformApiError) error).getPlatformErrorCode());
        assertTrue(forceLogouts.isEmpty());
    }

    @Test
    public void tokenThePlatformDroppedEndsTheSessionWithAForceLogout() {
        // Using assertEquals with null puts the unexpected error into the failure message.
        assertEquals(null, loginError(PlatformServer.PASSWORD));
        assertTrue(UserCache.getCache().getUser().isLogin());
        PlatformServer.expireToken(PlatformServer.USER);
        try {
            Velravik.get().getAccountService().getUserInfo(1, PlatformServer.USER).toBlocking().first();
            fail("the platform refused the token");
        } catch (PlatformApiError e) {
            assertEquals(PlatformServer.CODE_TOKEN_EXPIRED, e.getPlatformErrorCode());
        }
        // LocalBroadcastManager posts asynchronous deliveries to the main looper, so the looper is
        // idled before the receiver's list is counted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Exactly one intent: the refused token ends the session once.
        assertEquals(1, forceLogouts.size());
    }
}
