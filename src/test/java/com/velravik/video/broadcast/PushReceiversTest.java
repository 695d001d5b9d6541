/*
 * Tests how the app handles pushes received as broadcasts. alarm builds a motion alarm intent for
 * a device id. The first test sends one alarm for a muted id and one for the logged-in user's
 * camera, then counts notifications and looks for the new-message broadcast. The second test hosts
 * VideoFragment in a bare activity, raises an alarm notification, sends the force-logout
 * broadcast, and checks that a dialog shows and the notification is gone.
 */
package com.velravik.video.broadcast;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.app.owon.devicelist.VideoFragment;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.preference.GlobalPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    /**
     * Builds a MOTION PushMsg whose device id and alarm device id are both the given id, wrapped
     * in the receiver's alarm action.
     */
    private static Intent alarm(String deviceId) {
        PushMsg msg = new PushMsg();
        msg.setDeviceId(deviceId);
        msg.setAlarmDeviceId(deviceId);
        msg.setMsgType(PushMsgType.MOTION);
        return new Intent(PushMsgBroadCastReceiver.INTENT_ACTION_ALARM_MSG).putExtra(PushMsgBroadCastReceiver.EXTRA_MSG, msg);
    }

    /** An alarm push becomes a notification and a new-message broadcast; a muted camera's does not notify. */
    @Test
    public void alarmPushNotifies() throws Exception {
        PersonalCenterTest.logIn();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Marks this id as muted in the preferences, so its alarm must leave 0 notifications.
        GlobalPrefs.getPreferences(app).putCloseAlarmDeviceId("0000000000000001");
        app.sendBroadcast(alarm("0000000000000001"));
        // Draining the main looper delivers the broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // The server's camera is not muted, so its alarm gives exactly one notification.
        app.sendBroadcast(alarm(PlatformServer.DEVICE_ID));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        boolean newMsg = false;
        // The sent broadcasts include the alarms themselves, so the list is searched for any
        // intent with the new-message action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            newMsg |= PushMsgBroadCastReceiver.INTENT_NEW_MSG.equals(sent.getAction());
        }
        assertTrue(newMsg);
    }

    /** Forced off line (the account logged in elsewhere) on the camera screen: the dialog shows and notifications go. */
    @Test
    public void forceLogout() throws Exception {
        PersonalCenterTest.logIn();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, before any broadcast is sent.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // An alarm is raised first, so the 0 count at the end shows that force logout removed an
        // existing notification.
        RuntimeEnvironment.getApplication().sendBroadcast(alarm(PlatformServer.DEVICE_ID));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.velravik.sdk.forcelogout.ForceLogoutUtil.sentForceLogoutBroadcast();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
