/*
 * Tests AutoLoginActivity's field checks and log-in results against GatewayStandIn and
 * PortalStandIn, started once for the whole class, plus the access-point log-in of
 * TOYAMAAutoLoginActivity. Each test builds its screens with Robolectric, presses buttons directly
 * and then polls. Each round idles the main looper, checks for a started intent or a showing
 * dialog, and sleeps 50 ms, up to 400 times, so answers from other threads can arrive. Controllers
 * kept in started are torn down after every test.
 */
package com.app.owon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.TOYAMAActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.gateway.GatewayStandIn;
import standin.portal.PortalStandIn;

/** The launcher's log-in: its checks on the fields, and logging in to the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginActivityTest {

    /**
     * Runs once before any test, so every test in the class shares the same gateway and portal.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        GatewayStandIn.start(0);
        PortalStandIn.start(0);
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and destroy
     * tears down only the screens that test built.
     */
    private final List<ActivityController<AutoLoginActivity>> started = new ArrayList<ActivityController<AutoLoginActivity>>();

    @After
    public void destroy() {
        for (ActivityController<AutoLoginActivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Builds a fully set-up log-in screen, fills both fields, presses log-in and returns the
     * screen so the caller can inspect it.
     */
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
        // The password here has six characters, so only the empty name can raise msg7.
        AutoLoginActivity activity = login("", "123456");
        assertEquals(activity.getString(R.string.auto_login_msg7), ShadowToast.getTextOfLatestToast());
        // A valid user with a five-character password gets msg8; this uses a second screen, and
        // the toast checked is the latest one shown.
        login(GatewayStandIn.USER, "12345");
        assertEquals(activity.getString(R.string.auto_login_msg8), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGatewaysAccountOpensTheMainScreen() throws Exception {
        AutoLoginActivity activity = login(GatewayStandIn.USER, GatewayStandIn.PASSWORD);
        Intent next = null;
        // Up to 400 rounds of idling plus a 50 ms sleep give the log-in about 20 seconds to start
        // the next screen.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the loop stops at the first
            // screen started.
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The log-in screen finishes itself once it has started the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheLoginFailedDialog() throws Exception {
        AutoLoginActivity activity = login(GatewayStandIn.USER, "wrong-password");
        String expected = activity.getString(R.string.auto_login_err2_msg1);
        boolean shown = false;
        for (int i = 0; i < 400 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is matched by searching its whole view tree for the exact message, not by
            // its type.
            shown = dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), expected);
            Thread.sleep(50);
        }
        assertTrue(shown);
    }

    /** A code that is no gateway's, entered after "Forgot the password?", gets the invalid-code dialog. */
    @Test
    public void aWrongGatewayCodeShowsTheInvalidCodeDialog() throws Exception {
        started.add(Robolectric.buildActivity(AutoLoginActivity.class).setup());
        // Index 0 is this test's only screen, since started is fresh for each test.
        AutoLoginActivity activity = started.get(0).get();
        activity.findViewById(R.id.login_forget).performClick();
        // Answers the screen that the forgot link started as if it had returned RESULT_OK with
        // "hello" as the code; no gateway is known by that code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
        boolean shown = false;
        for (int i = 0; i < 400 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), activity.getString(R.string.auto_login_err3));
            Thread.sleep(50);
        }
        assertTrue(shown);
    }

    /**
     * The access-point screen logs in with its own account once the phone is on the network its
     * toast names; the reply reaches it as a broadcast and it opens the remote screen.
     */
    @Test
    public void theAccessPointScreenLogsInOnTheNetworkItNames() throws Exception {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        // One scan result, on 2437 MHz at -40 dBm, is the only network the scan reports.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[ESS]", -40, 2437)));
        ActivityController<TOYAMAAutoLoginActivity> controller = Robolectric.buildActivity(TOYAMAAutoLoginActivity.class).setup();
        TOYAMAAutoLoginActivity screen = controller.get();
        // This first press comes before any connection is set, and it raises the toast naming the
        // network to join.
        screen.findViewById(R.id.login_btn).performClick();
        String text = ShadowToast.getTextOfLatestToast();
        // The name starts right after "ssid: ", six characters past where that text begins.
        String named = text.substring(text.indexOf("ssid: ") + 6);
        // The toast shows the name in capitals; the screen compares the exact name its class holds.
        InputStream in = getClass().getClassLoader()
                .getResourceAsStream(TOYAMAAutoLoginActivity.class.getName().replace('.', '/') + ".class");
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            code.write(b);
        }
        // ISO-8859-1 maps each byte to exactly one character, so positions in this string match
        // byte positions in the class.
        String constants = new String(code.toByteArray(), StandardCharsets.ISO_8859_1);
        // Upper-casing the class text lets the capitalised name be found; the substring at the
        // same position of the unchanged text gives its exact casing.
        int at = constants.toUpperCase(Locale.ROOT).indexOf(named);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(constants.substring(at, at + named.length()));
        shadowOf(wifi).setConnectionInfo(info);
        // Registers the account prefilled in the screen's fields, so GatewayStandIn accepts this
        // log-in.
        GatewayStandIn.addAccount(((EditText) screen.findViewById(R.id.user_name)).getText().toString(),
                ((EditText) screen.findViewById(R.id.password)).getText().toString());
        // The second press, now on the named network, performs the log-in.
        screen.findViewById(R.id.login_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(TOYAMAActivity.class.getName(), next.getComponent().getClassName());
        // This controller was never added to started, so it is torn down here.
        controller.pause().stop().destroy();
    }

    /**
     * Searches the view tree depth first for a TextView, EditText included, whose text equals the
     * given string exactly; it returns false when no view matches.
     */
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
