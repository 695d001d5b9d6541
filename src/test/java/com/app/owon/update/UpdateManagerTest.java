/*
 * Runs without the DeviceScreenTest base, so each looping test pumps the main looper itself. It
 * does so in 50 ms steps up to 400 times, about 20 seconds. Before each check, the server's
 * advertised version is put into the versions map. Version 2 serves the login screen's app check,
 * and version 5 serves a firmware check from a gateway at version 4. The parser test gives
 * VersionParser.parse2 inline XML, with and without a DOCTYPE.
 */
package com.app.owon.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.login.AutoLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.portal.PortalStandIn;

/** The app's and the gateway's update checks against the stand-in update server, and the parser they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * The server starts once for the whole class, so its versions map is shared, and each test
     * overwrites the version key it needs.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        PortalStandIn.start(0);
    }

    @Test
    public void aNewerVersionOnTheServerIsAnnouncedOnTheLoginScreen() throws Exception {
        PortalStandIn.versions.put("version", "2");
        AutoLoginActivity activity = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        String expected = activity.getString(R.string.new_available_updates);
        boolean shown = false;
        // Each round idles the looper, takes the newest dialog and searches its view tree for the
        // new_available_updates text. The 50 ms sleep gives background work time to finish.
        for (int i = 0; i < 400 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), expected);
            Thread.sleep(50);
        }
        assertTrue(shown);
    }

    @Test
    public void aNewerGatewayFirmwareIsOfferedWithItsFiles() throws Exception {
        PortalStandIn.versions.put("version", "5");
        final List<Message> got = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // The gateway's current version, 4, is below the server's 5, so the check should offer an
        // update.
        new UpdateManager(RuntimeEnvironment.getApplication(), handler)
                .checkPatchUpdate("https://portal.example:443/download/gateway/version.xml", 4);
        // The loop waits for two messages, since the offer is followed by a second message.
        for (int i = 0; i < 400 && got.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The first message's bundle carries the offered version, 5, and the x3 file's name and
        // size.
        assertEquals(11107, got.get(0).what);
        assertEquals(5, got.get(0).getData().getInt("version"));
        assertEquals(1024, got.get(0).getData().getInt("filex3size"));
        assertEquals("x3.bin", got.get(0).getData().getString("filex3"));
        assertEquals(1103, got.get(1).what);
    }

    @Test
    public void theParserReadsTheFieldsAndRefusesADoctype() throws Exception {
        HashMap<String, String> info = new VersionParser().parse2(new ByteArrayInputStream(
                "<update><version>7</version><name>a.apk</name><url>http://127.0.0.1/a.apk</url></update>".getBytes("UTF-8")));
        assertEquals("7", info.get("version"));
        assertEquals("a.apk", info.get("name"));
        assertEquals("http://127.0.0.1/a.apk", info.get("url"));
        // A DOCTYPE that declares an entity must make parse2 throw SAXException. Reaching the
        // assertion below fails the test.
        try {
            new VersionParser().parse2(new ByteArrayInputStream(
                    "<!DOCTYPE u [<!ENTITY x \"y\">]><update><version>&x;</version></update>".getBytes("UTF-8")));
            assertTrue("a DOCTYPE was parsed", false);
        } catch (SAXException expected) {
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     * Other views are searched only when they are ViewGroups.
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
