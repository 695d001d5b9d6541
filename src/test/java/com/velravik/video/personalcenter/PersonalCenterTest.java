/*
 * Drives the personal center screen, opened from a camera's settings, against the local
 * PlatformServer. Alias, portrait and password are edited and saved, and each change is read back
 * from the screen; after the session lapses, a save fails. logIn is shared with the message and
 * sharing tests, which call it before opening their screens, and it blocks until the platform
 * answers.
 */
package com.velravik.video.personalcenter;

import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.platform.PlatformServer;

import static com.velravik.video.support.ViewRecorder.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    /** Logs in as the stand-in's user, as the login screen does. */
    public static void logIn() {
        assertNotNull(AppManager.getInstance());
        // toBlocking().first() waits for the first answer, so the account is logged in when logIn
        // returns and a failed log-in throws here.
        AccountService.getService().login(1, PlatformServer.USER, PlatformServer.PASSWORD, UserType.EMAIL, "", "", null,
                LoginDetect.CLOSE, "").toBlocking().first();
    }

    @Test
    public void userInfoAliasPasswordPortrait() throws Exception {
        logIn();
        PersonalCenterActivity screen = CameraScreenTest.openFromSettings(PlatformServer.DEVICE_ID, R.id.setting_personal_btn, PersonalCenterActivity.class);
        final TextView alias = (TextView) screen.findViewById(R.id.personal_alias);
        final TextView photo = (TextView) screen.findViewById(R.id.personal_photo);
        final TextView state = (TextView) screen.findViewById(R.id.personal_state);
        // until polls for up to 20 s; the alias shows the account name once the user info has
        // loaded.
        assertTrue(until(text(alias, PlatformServer.USER)));

        ((EditText) screen.findViewById(R.id.personal_alias_edit)).setText("Grandma");
        screen.findViewById(R.id.personal_alias_save).performClick();
        assertTrue(until(text(alias, "Grandma")));
        // This is read right after the alias shows the change, with no wait of its own.
        assertEquals("SUCCESS", state.getText().toString());

        ((EditText) screen.findViewById(R.id.personal_portrait_edit)).setText("http://127.0.0.1/me.png");
        screen.findViewById(R.id.personal_portrait_save).performClick();
        assertTrue(until(text(photo, "http://127.0.0.1/me.png")));

        ((EditText) screen.findViewById(R.id.personal_pwd_edit)).setText("654321");
        // The label is cleared first, because the SUCCESS left from the alias save would otherwise
        // satisfy the wait at once.
        state.setText("");
        screen.findViewById(R.id.personal_pwd_save).performClick();
        assertTrue(until(text(state, "SUCCESS")));
        // The camera page's saved password follows the change.
        owon.sdk.util.PrefsStore saved = new owon.sdk.util.PrefsStore(screen, "owon_info");
        assertEquals("654321", saved.getVelravikPassword(saved.getLoginUser()));
        // Logging in again with the new password shows that the platform took it, and it gives a
        // live session for the expiry step below.
        AccountService.getService().login(1, PlatformServer.USER, "654321", UserType.EMAIL, "", "", null,
                LoginDetect.CLOSE, "").toBlocking().first();

        // The session lapses (a log-in elsewhere): the change is refused and the screen says so.
        PlatformServer.expireToken(PlatformServer.USER);
        // The label is cleared for the same reason, so only the answer to this save can fill it.
        state.setText("");
        screen.findViewById(R.id.personal_alias_save).performClick();
        assertTrue(until(() -> state.getText().length() > 0));
        assertNotEquals("SUCCESS", state.getText().toString());
    }

    /**
     * Builds a condition for until that holds once the view's text equals the given text.
     */
    static Callable<Boolean> text(final TextView view, final String text) {
        return () -> text.equals(view.getText().toString());
    }
}
