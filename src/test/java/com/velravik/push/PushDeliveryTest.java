package com.velravik.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.app.owon.widget.AppManager;
import com.velravik.push.receiver.DanaPushReceiver;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.account.model.LoginModelImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.platform.PlatformServer;

/** A message the push service broadcasts goes through PushDog's receiver to the app's message receiver, once. */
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
    public void pushedAlarmReachesTheMessageReceiverOnce() {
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

        push(context, "m1");
        List<PushMsg> msgs = delivered(context);
        assertEquals(1, msgs.size());
        assertEquals("m1", msgs.get(0).getMsgId());

        // The same message again (another channel may bring it twice) is not handed on again.
        push(context, "m1");
        assertEquals(1, delivered(context).size());
    }
}
