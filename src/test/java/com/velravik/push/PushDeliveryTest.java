package com.velravik.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.mysmarthome.R;
import com.app.owon.widget.AppManager;
import com.velravik.push.receiver.DanaPushReceiver;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.video.support.ViewRecorder;
import com.velravik.video.account.model.LoginModelImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import standin.platform.PlatformServer;

/**
 * A camera's alarm on the platform reaches the app through the push connection and PushDog's receiver: the
 * app's message receiver hears it once and it shows as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /** What was sent on to the app's message receiver. */
    private static List<PushMsg> delivered(Context context) {
        List<PushMsg> msgs = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2".equals(i.getAction())) {
                msgs.add((PushMsg) i.getSerializableExtra(PushUtils.EXTRA_MSG));
            }
        }
        return msgs;
    }

    private static void push(Context context, String msgId) {
        PushMsg msg = new PushMsg();
        msg.setMsgId(msgId);
        msg.setDeviceId("dev1");
        Intent intent = new Intent(PushUtils.INTENT_ACTION_ALARM_MSG).setPackage(context.getPackageName());
        intent.putExtra(PushUtils.EXTRA_MSG, msg);
        // As Android does for a receiver the manifest names: a new instance for each broadcast.
        new DanaPushReceiver().onReceive(context, intent);
    }

    @Test
    public void cameraAlarmOnThePlatformIsPushedToTheAppOnce() throws Exception {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
        // As the camera account's login does: the platform picks the push channels and PushDog registers them.
        final boolean[] installed = new boolean[1];
        PushUtils.installPush(context, "", false, new PushUtils.InstallCallback() {
            public void onInstallSuccess() { installed[0] = true; }
            public void onInstallFailure() { }
        });
        for (int i = 0; i < 200 && !installed[0]; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(true, installed[0]);
        // The push service it started runs, as the phone runs it, and connects to the platform's push server.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DanaPushService.class.getName(), started.getComponent().getClassName());
        ServiceController<DanaPushService> service = Robolectric.buildService(DanaPushService.class, started).create().startCommand(0, 1);
        assertTrue(ViewRecorder.until(() -> com.velravik.video.jni.DanaPush.isPushServiceStarted()));

        // The camera reports motion to the platform: the app is told, and shows it.
        final String msgId = PlatformServer.addMessage(PlatformServer.DEVICE_ID, 1).getString("msg_id");
        final Context app = context;
        assertTrue(ViewRecorder.until(() -> delivered(app).size() == 1));
        assertEquals(msgId, delivered(context).get(0).getMsgId());
        assertEquals(PlatformServer.DEVICE_ID, delivered(context).get(0).getDeviceId());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(ViewRecorder.until(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        assertEquals(context.getString(R.string.warn_message_motion),
                String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The same message again (another channel may bring it twice) is not handed on again.
        push(context, msgId);
        assertEquals(1, delivered(context).size());

        // Stopped, the service does not start push again when DNS answers anew (as after a Wi-Fi change).
        service.destroy();
        assertTrue(ViewRecorder.until(() -> !com.velravik.video.jni.DanaPush.isPushServiceStarted()));
        DnsManager.getInstance().parse();
        assertTrue(ViewRecorder.until(() -> DnsManager.getInstance().getParseState() == DnsManager.DNS_SUCCESS));
        Thread.sleep(1000);
        assertFalse(com.velravik.video.jni.DanaPush.isPushServiceStarted());
    }
}
