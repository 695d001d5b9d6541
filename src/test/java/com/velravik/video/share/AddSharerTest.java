/*
 * Shares a camera from the add-sharer screen, opened from the settings row. A second account is
 * registered on the local PlatformServer, the screen's check step classifies the typed account,
 * and the share step sends the checked one. The test then tries a camera the user does not own.
 * Last, it logs in as the friend to find the invitation in system messages, where loading the list
 * marks it read. Each step reads the screen's state label, waiting with until wherever the answer
 * comes from the platform.
 */
package com.velravik.video.share;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.message.view.SystemMessageActivity;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.share.view.AddSharerActivity;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static com.velravik.video.support.ViewRecorder.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddSharerTest {
    /**
     * The second account, registered inside the test.
     */
    private static final String FRIEND = "friend@example.com";

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    /** Shares the camera with another account, which then finds the invitation in its system messages. */
    @Test
    public void shareCameraThenSystemMessage() throws Exception {
        PersonalCenterTest.logIn();
        AccountService.getService().register(1, FRIEND, UserType.EMAIL, "1", "US").toBlocking().first();
        // Completes the registration with the code the platform issued for FRIEND, setting the
        // password secret1 that the log-in at the end uses.
        AccountService.getService().checkUserRegister(1, FRIEND, AccountJobs.lastCode(FRIEND), "1", "secret1", "").toBlocking().first();

        AddSharerActivity screen = CameraScreenTest.openFromSettings(PlatformServer.DEVICE_ID, R.id.setting_share_btn, AddSharerActivity.class);
        EditText account = (EditText) screen.findViewById(R.id.sharer_account);
        TextView state = (TextView) screen.findViewById(R.id.sharer_state);
        account.setText(PlatformServer.USER);
        screen.findViewById(R.id.sharer_check).performClick();
        // This is read at once, without until: the label is already set when the click returns.
        assertEquals("YOURSELF " + PlatformServer.USER, state.getText().toString());
        account.setText("nobody@example.com");
        screen.findViewById(R.id.sharer_check).performClick();
        // An account the platform does not know.
        assertTrue(state.getText().toString(), until(text(state, "NOT EXISTED nobody@example.com")));
        account.setText(FRIEND);
        screen.findViewById(R.id.sharer_check).performClick();
        // FRIEND exists and does not yet share the camera.
        assertTrue(state.getText().toString(), until(text(state, "NEW SHARER " + FRIEND)));
        // Share shares the account checked, not what the field says since, and shows the answer.
        account.setText("nobody@example.com");
        // The field now holds another address, but the share goes to the account that was last
        // checked.
        screen.findViewById(R.id.sharer_share).performClick();
        assertTrue(state.getText().toString(), until(text(state, "SHARED " + FRIEND)));
        // The friend's system messages on the platform now hold exactly one entry.
        assertTrue(until(() -> AccountJobs.sysMessages(FRIEND).length() == 1));

        // The platform refuses to share a camera the account does not own: the screen says so.
        AddSharerActivity refused = Robolectric.buildActivity(AddSharerActivity.class, new Intent(screen, AddSharerActivity.class)
                .putExtra(AddSharerActivity.EXTRA_DEVICE_ID, "0000000000000009")).setup().get();
        // This screen is built straight from an intent that names a camera not on the account,
        // skipping the settings screen.
        TextView refusal = (TextView) refused.findViewById(R.id.sharer_state);
        ((EditText) refused.findViewById(R.id.sharer_account)).setText(FRIEND);
        refused.findViewById(R.id.sharer_check).performClick();
        // The check passes for this camera too; only the share is refused.
        assertTrue(until(text(refusal, "NEW SHARER " + FRIEND)));
        refused.findViewById(R.id.sharer_share).performClick();
        assertTrue(refusal.getText().toString(), until(text(refusal, "The camera is not on this account")));

        // Switches the session to the friend's account, so the next screen lists the friend's
        // messages.
        AccountService.getService().login(1, FRIEND, "secret1", UserType.EMAIL, "", "", null, LoginDetect.CLOSE, "").toBlocking().first();
        SystemMessageActivity messages = CameraScreenTest.openFromSettings(PlatformServer.DEVICE_ID, R.id.setting_message_btn, SystemMessageActivity.class);
        // The state label gives the count of messages loaded, which is one.
        assertTrue(until(text((TextView) messages.findViewById(R.id.sys_msg_state), "1")));
        assertEquals(1, ((ListView) messages.findViewById(R.id.sys_msg_list)).getAdapter().getCount());
        // Loading the list has made the platform mark the invitation read, so read is 1.
        assertEquals(1, AccountJobs.sysMessages(FRIEND).getJSONObject(0).getInt("read"));
    }

    /**
     * Condition for until that holds once the label's text equals text.
     */
    static Callable<Boolean> text(final TextView view, final String text) {
        return () -> text.equals(view.getText().toString());
    }
}
