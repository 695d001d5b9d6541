package com.app.owon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.gateway.GatewayStandIn;
import standin.portal.PortalStandIn;

/** The launcher's log-in: its checks on the fields, and logging in to the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        GatewayStandIn.start(0);
        PortalStandIn.start(0);
    }

    private final List<ActivityController<AutoLoginActivity>> started = new ArrayList<ActivityController<AutoLoginActivity>>();

    @After
    public void destroy() {
        for (ActivityController<AutoLoginActivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    private AutoLoginActivity login(String user, String password) {
        started.add(Robolectric.buildActivity(AutoLoginActivity.class).setup());
        AutoLoginActivity activity = started.get(started.size() - 1).get();
        ((EditText) activity.findViewById(R.id.user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void emptyUserNameAndShortPasswordShowTheirMessages() {
        AutoLoginActivity activity = login("", "123456");
        assertEquals(activity.getString(R.string.auto_login_msg7), ShadowToast.getTextOfLatestToast());
        login(GatewayStandIn.USER, "12345");
        assertEquals(activity.getString(R.string.auto_login_msg8), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGatewaysAccountOpensTheMainScreen() throws Exception {
        AutoLoginActivity activity = login(GatewayStandIn.USER, GatewayStandIn.PASSWORD);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheLoginFailedDialog() throws Exception {
        AutoLoginActivity activity = login(GatewayStandIn.USER, "wrong-password");
        String expected = activity.getString(R.string.auto_login_err2_msg1);
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), expected);
            Thread.sleep(50);
        }
        assertTrue(shown);
    }

    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
