/*
 * Drives the main screen end to end against the GatewayStandIn and PortalStandIn servers. Each
 * case logs in through AutoLoginActivity and builds MainActivity from the intent the log-in
 * starts. Most cases then pick a page from the sliding menu and poll, rounds of looper work and
 * short sleeps up to 400 times, until the servers' replies show on screen or in GatewayStandIn's
 * device state. The servers keep their state from case to case, so cases that change a name, a
 * switch, a count or a version write it back in finally. Every controller built goes into started
 * and is torn down after each case.
 */
package com.app.owon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.energy.PlugRealTimeMainActivity;
import com.app.owon.home.activity.HomeScheduleListActivity;
import com.app.owon.hvac.activity.ThermostatActivity;
import com.app.owon.login.AutoLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.DeviceInfoBean;
import standin.gateway.GatewayStandIn;
import standin.portal.PortalStandIn;

/** The main screen after logging in to the stand-in gateway: the sliding menu and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once for the whole class and not stopped in this class, so what one case writes to
     * them is still there in the next.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        GatewayStandIn.start(0);
        PortalStandIn.start(0);
    }

    /**
     * Each round runs the main looper's queued work, then sleeps 50 ms so replies arriving on
     * other threads can post to it. A loop of 400 single rounds therefore waits about 20 s of
     * sleep plus looper time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Controllers in the order built: index 0 is the log-in screen, index 1 is MainActivity, and
     * later entries are screens a case adds. theSecurityPagePollsAfterAPause and
     * fullScreenShowsTheFullScreenLayout rely on this order.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void destroy() {
        // Each screen is paused, stopped and destroyed after the case, so screens from one case
        // are gone before the next one starts.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Types GatewayStandIn's user and password and clicks log in. It waits up to 400 rounds for
     * the log-in screen to start its next activity, then builds MainActivity with exactly that
     * intent, so MainActivity gets whatever extras the log-in put in it.
     */
    private MainActivity logIn() throws InterruptedException {
        ActivityController<AutoLoginActivity> controller = Robolectric.buildActivity(AutoLoginActivity.class).setup();
        started.add(controller);
        AutoLoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.user_name)).setText(GatewayStandIn.USER);
        ((EditText) login.findViewById(R.id.password)).setText(GatewayStandIn.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            idle(1);
            // getNextStartedActivity takes the intent off the shadow's queue; the loop stops at
            // the first one recorded.
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        started.add(main);
        return main.get();
    }

    /**
     * Collects, depth first, the text of every visible TextView under view. A view that isn't
     * VISIBLE is skipped together with all its children, so text on hidden pages or parts of a row
     * isn't counted. Buttons and edit fields are TextViews and count too.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The device list the main screen asks for on opening reaches its first page, without a pull. */
    @Test
    public void theMenuOpensTheControlPageWhichListsTheGatewaysLights() throws Exception {
        MainActivity main = logIn();
        // Waits for the latest dialog, the one shown while the screen loads, to close before the
        // menu is used. The assertion after it fails if the dialog is still open after 400 rounds.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle(1);
        }
        assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.fl_center).findViewById(R.id.menu_btn).performClick();
        assertTrue(main.mSlidingMenu.isMenuShowing());
        main.findViewById(R.id.control_btn).performClick();
        idle(10);
        assertFalse(main.mSlidingMenu.isMenuShowing());
        List<String> shown = new ArrayList<String>();
        // The page fills from the gateway's replies. shown is cleared and collected again each
        // round, so it holds only what is visible now.
        for (int i = 0; i < 400 && !shown.contains("Living room light"); i++) {
            idle(1);
            shown.clear();
            texts(main.findViewById(R.id.fl_center), shown);
        }
        assertTrue(shown.toString(), shown.contains("Living room light"));
        int icon = 0;
        // The icon's drawable is identified by the resource it was created from. It may still be
        // another drawable when the name first shows, so this loop waits for the open icon on its
        // own.
        for (int i = 0; i < 400 && icon != R.drawable.z_ha_list_light_open; i++) {
            idle(1);
            icon = shadowOf(main.findViewById(R.id.fl_center).findViewById(R.id.ha_light_icon).getBackground()).getCreatedFromResId();
        }
        assertEquals(R.drawable.z_ha_list_light_open, icon);
    }

    /** A gateway of kind 2 (owon.gateway.kind) has the energy display: its menu entry shows. */
    @Test
    public void aGatewayWithEnergyDisplayShowsItsPage() throws Exception {
        // Set before logIn so anything reading it during log-in and start-up sees kind 2; it is
        // cleared in finally so later cases run without it.
        System.setProperty("owon.gateway.kind", "2");
        try {
            MainActivity main = logIn();
            assertEquals(View.VISIBLE, main.findViewById(R.id.cad_btn).getVisibility());
        } finally {
            System.clearProperty("owon.gateway.kind");
        }
    }

    /** The rows the page's list holds, each drawn by its adapter. */
    private static List<View> rows(MainActivity main) throws Exception {
        // One round of looper work first. getView is then called with no row to reuse, so each row
        // is drawn fresh from the adapter's current data, not taken from the list's laid-out
        // children. The count includes any header rows the list adds.
        idle(1);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.temperature_scrollView)).getRefreshableView();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The control page lists the gateway's dimmable light with the arrow to its level screen. */
    @Test
    public void theDimmableLightHasItsLevelScreenArrow() throws Exception {
        MainActivity main = openPage(R.id.control_btn);
        View arrow = null;
        // Rows are drawn again every round, because rows idles once, until one named Dining room
        // dimmer appears; its arrow view is the one checked.
        for (int i = 0; i < 400 && arrow == null; i++) {
            for (View row : rows(main)) {
                TextView name = (TextView) row.findViewById(R.id.temperature_device_name);
                if (name != null && name.getText().toString().equals("Dining room dimmer")) arrow = row.findViewById(R.id.zll_arrow);
            }
        }
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    /** The temperature page reads every thermostat in its round, not only the first, and the sensor's humidity (4500, 45.0%). */
    @Test
    public void theTemperaturePageReadsEveryThermostat() throws Exception {
        MainActivity main = openPage(R.id.temperture_btn);
        List<String> shown = new ArrayList<String>();
        // Two rows showing 21.5℃ means the round got past the first thermostat. frequency counts
        // exact matches only, so text such as "21.5" alone doesn't count.
        for (int i = 0; i < 400 && java.util.Collections.frequency(shown, "21.5℃") < 2; i++) {
            shown.clear();
            for (View row : rows(main)) texts(row, shown);
        }
        assertEquals(shown.toString(), 2, java.util.Collections.frequency(shown, "21.5℃"));
        // This loop advances the looper clock with idleFor instead of sleeping, so the round's
        // delayed steps become due without waiting in real time.
        for (int i = 0; i < 400 && !shown.contains("45.0%"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the round waits 1 s after its fourth read
            shown.clear();
            for (View row : rows(main)) texts(row, shown);
        }
        assertTrue(shown.toString(), shown.contains("45.0%"));
    }

    /** A dimmable light (type 257) renamed on the control page shows its new name once the gateway agrees. */
    @Test
    public void aRenamedDimmerShowsItsNewName() throws Exception {
        MainActivity main = openPage(R.id.control_btn);
        // The control page fragment is taken by reflection, through MainActivity's mLeftFragment
        // and its controlFragment field, so renameDevice can be called directly.
        com.app.owon.devicelist.HomeFragment control = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "controlFragment");
        DeviceInfoBean dimmer = null;
        for (int i = 0; i < 400 && dimmer == null; i++) {
            idle(1);
            // The fragment's list is copied before it is walked, because looper work between
            // rounds can change it.
            for (DeviceInfoBean d : new ArrayList<DeviceInfoBean>((List<DeviceInfoBean>) ReflectionHelpers.getField(control, "devices"))) if ("Dining room dimmer".equals(d.getName())) dimmer = d;
        }
        // The finally block writes the server's stored name back even when the assertion fails,
        // since the server keeps it for the following cases.
        try {
            control.renameDevice(dimmer, "Kitchen dimmer");
            String renamed = main.getString(R.string.rename_success);
            // The rename counts as done when the latest toast reads rename_success; only then are
            // the rows collected, once.
            for (int i = 0; i < 400 && !renamed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
                idle(1);
            }
            List<String> shown = new ArrayList<String>();
            for (View row : rows(main)) texts(row, shown);
            assertTrue(shown.toString(), shown.contains("Kitchen dimmer"));
        } finally {
            GatewayStandIn.device("00124B000A00000B", 1).put("name", "Dining room dimmer"); // as the other cases find it
        }
    }

    /** The control page reads every light in its round, not only the first: the dimmer's state shows. */
    @Test
    public void theControlPageReadsEveryLight() throws Exception {
        MainActivity main = openPage(R.id.control_btn);
        boolean read = false;
        for (int i = 0; i < 400 && !read; i++) {
            for (View row : rows(main)) {
                TextView name = (TextView) row.findViewById(R.id.temperature_device_name);
                // The dimmer counts as read once its row's refresh icon is GONE. Each round draws
                // the rows again, so read follows the latest adapter data.
                if (name != null && name.getText().toString().equals("Dining room dimmer")) read = row.findViewById(R.id.refresh_icon).getVisibility() == View.GONE;
            }
        }
        assertTrue(read);
    }

    /** The On or Off key of a row drawn for the first time (no row to reuse) switches its device on the gateway. */
    @Test
    public void aNewRowsSwitchKeysReachTheGateway() throws Exception {
        // The dimmer is switched from on to off with its Off key, and is set back to on
        // afterwards.
        switchFromNewRow(R.id.control_btn, "Dining room dimmer", R.id.home_lightswitch_off, "00124B000A00000B", "off", "on");
    }

    @Test
    public void aNewPlugRowsSwitchKeysReachTheGateway() throws Exception {
        // The plug is switched from off to on with its On key, and is set back to off afterwards.
        switchFromNewRow(R.id.energy_btn, "Kitchen plug", R.id.home_plugswitch_on, "00124B000A000002", "on", "off");
    }

    /**
     * Finds the key in a row that rows drew with no row to reuse and clicks it. It then polls
     * GatewayStandIn's switchgear value for that ieee, endpoint 1, until it equals to. was is
     * written back in finally, so the next case finds the device as before.
     */
    private void switchFromNewRow(int page, String device, int key, String ieee, String to, String was) throws Exception {
        MainActivity main = openPage(page);
        View button = null;
        for (int i = 0; i < 400 && button == null; i++) {
            for (View row : rows(main)) {
                TextView name = (TextView) row.findViewById(R.id.temperature_device_name);
                if (name != null && name.getText().toString().equals(device)) button = row.findViewById(key);
            }
        }
        try {
            button.performClick();
            for (int i = 0; i < 400 && !to.equals(GatewayStandIn.device(ieee, 1).optString("switchgear")); i++) {
                idle(1);
            }
            assertEquals(to, GatewayStandIn.device(ieee, 1).optString("switchgear"));
        } finally {
            GatewayStandIn.device(ieee, 1).put("switchgear", was);
        }
    }

    /** In edit mode a light's row opens the light's schedule list. */
    @Test
    public void aLightRowOpensItsScheduleList() throws Exception {
        MainActivity main = openPage(R.id.control_btn);
        // The schedule view exists only once a light row has been laid out; findViewById returns
        // null until then.
        for (int i = 0; i < 400 && main.findViewById(R.id.ha_light_schedule) == null; i++) {
            idle(1);
        }
        // The list's parent is the page that holds the edit button. The looper clock is moved on
        // 100 ms after the click, so edit mode is in place before isShown checks the schedule
        // view.
        View page = (View) main.findViewById(R.id.temperature_scrollView).getParent();
        page.findViewById(R.id.home_schedule_edit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View schedule = page.findViewById(R.id.ha_light_schedule);
        assertTrue(schedule.isShown());
        schedule.performClick();
        // The intent is only recorded by the shadow; the schedule screen itself isn't built here.
        assertEquals(HomeScheduleListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on the plug row's ">" goes to the row (the arrow takes no click), whose item click opens the plug's page. */
    @Test
    public void thePlugArrowOpensThePlugsPage() throws Exception {
        MainActivity main = openPage(R.id.energy_btn);
        View row = null;
        for (int i = 0; i < 400 && row == null; i++) {
            idle(1);
            // The first zll_arrow under the center frame is taken as the plug row's arrow.
            row = main.findViewById(R.id.fl_center).findViewById(R.id.zll_arrow);
        }
        assertFalse(row.isClickable());
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // performItemClick calls the list's item click listener with the row's position, as a tap
        // on the row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals(PlugRealTimeMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** In edit mode a plug's Reset, confirmed, clears its energy count on the gateway and keeps the plug. */
    @Test
    public void aPlugsResetClearsItsEnergyCount() throws Exception {
        MainActivity main = openPage(R.id.energy_btn);
        // The reset view exists only after a plug row is laid out; edit mode is switched on after
        // that.
        for (int i = 0; i < 400 && main.findViewById(R.id.ha_smartplug_reset) == null; i++) {
            idle(1);
        }
        View page = (View) main.findViewById(R.id.temperature_scrollView).getParent();
        page.findViewById(R.id.home_schedule_edit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        page.findViewById(R.id.ha_smartplug_reset).performClick();
        // The confirmation is the latest dialog shown; btn_define is its confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        try {
            // Stops when the plug's summation reaches 0 or the device is gone. The assertNotNull
            // then tells a cleared count apart from a removed plug.
            for (int i = 0; i < 400 && GatewayStandIn.device("00124B000A000002", 1) != null
                    && GatewayStandIn.device("00124B000A000002", 1).optDouble("summation") != 0; i++) {
                idle(1);
            }
            assertNotNull(GatewayStandIn.device("00124B000A000002", 1));
            assertEquals(0, GatewayStandIn.device("00124B000A000002", 1).optDouble("summation"), 0);
        } finally {
            // Writes the count back as 3.25 so later cases find the plug with energy counted.
            if (GatewayStandIn.device("00124B000A000002", 1) != null) GatewayStandIn.device("00124B000A000002", 1).put("summation", 3.25);
        }
    }

    /** Logs in and picks a page from the sliding menu. */
    private MainActivity openPage(int button) throws Exception {
        // Ten rounds let the work that follows log-in run before the menu is opened. The page
        // button is clicked right after the menu button, without waiting for the menu to finish
        // showing.
        MainActivity main = logIn();
        idle(10);
        main.findViewById(R.id.fl_center).findViewById(R.id.menu_btn).performClick();
        main.findViewById(button).performClick();
        return main;
    }

    /** Moving to mobile data while logged in remotely turns remote off and shows the reconnect dialog. */
    @Test
    public void movingToMobileDataShowsTheReconnectDialog() throws Exception {
        MainActivity main = logIn();
        // The session is marked remote first, because the case checks that the move to mobile data
        // turns it off.
        owon.sdk.core.DeviceSdk.DeviceConfig.setRemote(true);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so MOBILE is written into the field by
        // reflection.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        // The broadcast makes the screen's receiver read the active network just set on the
        // shadow.
        main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1);
        assertFalse(owon.sdk.core.DeviceSdk.DeviceConfig.isRemote());
        // The reconnect dialog is identified by its content text, which must equal msg_reconnect.
        assertEquals(main.getString(R.string.msg_reconnect), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    /** Arm on the Security page arms the gateway's monitor (1178); its report (defence) shows Armed. */
    @Test
    public void armingTheSecurityPageArmsTheGateway() throws Exception {
        MainActivity main = openPage(R.id.security_btn);
        idle(10);
        TextView status = (TextView) main.findViewById(R.id.security_status_value);
        main.findViewById(R.id.security_setup_arming).performClick();
        // Polls until the status shows text_armed, which the page writes once the gateway's report
        // arrives.
        for (int i = 0; i < 400 && !main.getString(R.string.text_armed).equals(status.getText().toString()); i++) {
            idle(1);
        }
        assertEquals(main.getString(R.string.text_armed), status.getText().toString());
    }

    /** The Security page's Loading closes when the Settings page is picked over it. */
    @Test
    public void theSecurityLoadingClosesOnTheSettingsPage() throws Exception {
        MainActivity main = openPage(R.id.security_btn);
        // loadingDialog is read again each round by reflection, because the field may be set only
        // after the page starts loading.
        Object security = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "securityFragment");
        android.app.Dialog loading = null;
        for (int i = 0; i < 400 && (loading == null || !loading.isShowing()); i++) {
            idle(1);
            loading = ReflectionHelpers.getField(security, "loadingDialog");
        }
        main.findViewById(R.id.fl_center).findViewById(R.id.menu_btn).performClick();
        // Picking Settings from the menu while Security is loading; a single round later the
        // loading dialog must be closed.
        main.findViewById(R.id.setting_btn).performClick();
        idle(1);
        assertFalse(loading.isShowing());
    }

    /** The Security page paused before its first status round starts that round when it resumes (its Loading shows). */
    @Test
    public void theSecurityPagePollsAfterAPause() throws Exception {
        MainActivity main = openPage(R.id.security_btn);
        idle(2);
        // started.get(1) is MainActivity's controller (0 is the log-in). It is paused and resumed
        // only two rounds after the page opens, before its first status round.
        started.get(1).pause().resume();
        Object security = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "securityFragment");
        android.app.Dialog loading = null;
        // Only 100 rounds here: the Loading dialog is expected soon after the resume.
        for (int i = 0; i < 100 && (loading == null || !loading.isShowing()); i++) {
            idle(1);
            loading = ReflectionHelpers.getField(security, "loadingDialog");
        }
        assertTrue(loading != null && loading.isShowing());
    }

    /** About (Settings) checks the gateway's version (1192) against the portal's firmware and offers the newer one. */
    @Test
    public void aboutOffersNewerGatewayFirmware() throws Exception {
        // The portal's firmware version is set to 400 so About has a newer one to offer; it is set
        // back to 1 in finally.
        PortalStandIn.versions.put("version", "400");
        try {
            MainActivity main = openPage(R.id.setting_btn);
            idle(10);
            main.findViewById(R.id.version_btn).performClick();
            // About is built from the intent the main screen recorded, and added to started so it
            // is destroyed after the case.
            ActivityController<com.app.owon.setting.activity.AboutActivity> about = Robolectric.buildActivity(
                    com.app.owon.setting.activity.AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            started.add(about);
            TextView firmware = (TextView) about.get().findViewById(R.id.about_x3newver);
            for (int i = 0; i < 400 && !firmware.getText().toString().contains("x3.bin"); i++) {
                idle(1);
            }
            assertTrue(firmware.getText().toString(), firmware.getText().toString().contains("x3.bin"));
        } finally {
            PortalStandIn.versions.put("version", "1");
        }
    }

    /** A tap on a thermostat of the temperature page opens its screen with that device. */
    @Test
    public void aThermostatOpensItsScreen() throws Exception {
        MainActivity main = openPage(R.id.temperture_btn);
        idle(10);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.temperature_scrollView)).getRefreshableView();
        // The list's count includes its header rows, so this waits until at least one device row
        // follows them.
        for (int i = 0; i < 400 && list.getCount() <= list.getHeaderViewsCount(); i++) {
            idle(1);
        }
        // The first device row sits at position getHeaderViewsCount(). A null view is enough,
        // because the screen is judged by the intent it starts and its divice_info extra.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(ThermostatActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("Thermostat", ((DeviceInfoBean) screen.getSerializableExtra("divice_info")).getName());
    }

    /** The remote screen takes the air conditioner it controls from the device list reply (1009, as a broadcast). */
    @Test
    public void theRemoteScreenFindsTheAirConditioner() throws Exception {
        logIn();
        // Waits for the loading dialog to close so the log-in's start-up work has run before the
        // remote screen is built.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle(1);
        }
        // TOYAMAActivity is built on its own, not started from the main screen. mIEEE is read by
        // reflection each round until it is set.
        ActivityController<TOYAMAActivity> remote = Robolectric.buildActivity(TOYAMAActivity.class).setup();
        started.add(remote);
        Object ieee = null;
        for (int i = 0; i < 400 && ieee == null; i++) {
            idle(1);
            ieee = ReflectionHelpers.getField(remote.get(), "mIEEE");
        }
        assertEquals("00124B000A000007", ieee);
    }

    /** The menu shows the page already shown again (hidden and shown at once): its scene start is still heard. */
    @Test
    public void aSceneStartedAfterTheMenuReshowsItsPageIsHeard() throws Exception {
        MainActivity main = openPage(R.id.myhome_btn);
        idle(10);
        main.findViewById(R.id.scene_leave).performClick();
        String started = main.getString(R.string.scenes_recall_success);
        // The scene start counts as heard when the latest toast reads scenes_recall_success.
        for (int i = 0; i < 400 && !started.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            idle(1);
        }
        assertEquals(started, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The energy display page draws the meter's recent power readings (1029 powerCache) on opening. */
    @Test
    public void theEnergyDisplayPageShowsRecentPower() throws Exception {
        MainActivity main = openPage(R.id.cad_btn);
        List<?> readings = null;
        for (int i = 0; i < 400 && (readings == null || readings.isEmpty()); i++) {
            idle(1);
            // watch_view may not exist yet, so readings stays null until it does; powerList is
            // read by reflection.
            View watch = main.findViewById(R.id.watch_view);
            readings = watch == null ? null : (List<?>) ReflectionHelpers.getField(watch, "powerList");
        }
        assertFalse(readings.isEmpty());
    }

    /** The camera page takes the camera account the portal keeps for this user (get_account). */
    @Test
    public void theCameraPageFetchesTheSavedCameraAccount() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION");
        // The portal's camera accounts are keyed by user name, so this account is the one
        // GatewayStandIn.USER's log-in gets.
        PortalStandIn.cameraAccounts.put(GatewayStandIn.USER, new org.json.JSONObject().put("cAccount", "camuser").put("cPassword", "campass"));
        MainActivity main = logIn();
        idle(10);
        main.findViewById(R.id.fl_center).findViewById(R.id.menu_btn).performClick();
        main.findViewById(R.id.video_btn).performClick();
        Object account = null;
        for (int i = 0; i < 400 && account == null; i++) {
            idle(1);
            Object video = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "videoFragment");
            // The camera fragment and its account field are read by reflection each round until
            // the account is set.
            account = video == null ? null : ReflectionHelpers.getField(video, "account");
        }
        assertEquals("camuser", account);
    }

    /** The main screen's camera page, opened from the menu. */
    private MainActivity cameraPage() throws Exception {
        // Ten rounds after log-in, then ten more after the camera page is picked, so the page has
        // laid out before a case uses it.
        MainActivity main = logIn();
        idle(10);
        main.findViewById(R.id.fl_center).findViewById(R.id.menu_btn).performClick();
        main.findViewById(R.id.video_btn).performClick();
        idle(10);
        return main;
    }

    /** The record timer shows the seconds recorded (it ticks every half second). */
    @Test
    public void theRecordTimerShowsTheSecondsRecorded() throws Exception {
        MainActivity main = cameraPage();
        com.app.owon.devicelist.VideoFragment video = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "videoFragment");
        // With RUNNING the record timer starts; the empty strings fill the other two parameters.
        video.showRecordState(com.velravik.player.listener.MediaState.RUNNING, "", "");
        // Waits 4.2 s of wall time because the timer runs on real time. At one tick per half
        // second that is 8 ticks, which shows as 00:04.
        for (long end = System.currentTimeMillis() + 4200; System.currentTimeMillis() < end; ) {
            idle(1);
        }
        video.stopRecordTimer();
        assertEquals("00:04", ((TextView) main.findViewById(R.id.evmevex_realtime)).getText().toString());
    }

    /** A second recording's timer counts from zero, not on from the first one's seconds. */
    @Test
    public void aSecondRecordingCountsFromZero() throws Exception {
        MainActivity main = cameraPage();
        com.app.owon.devicelist.VideoFragment video = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "videoFragment");
        // Two recordings of 1.2 s each: 2 ticks, 00:01. Carrying on from the first recording would
        // show 00:02.
        for (int round = 0; round < 2; round++) {
            video.showRecordState(com.velravik.player.listener.MediaState.RUNNING, "", "");
            for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; ) {
                idle(1);
            }
            video.stopRecordTimer();
        }
        assertEquals("00:01", ((TextView) main.findViewById(R.id.evmevex_realtime)).getText().toString());
    }

    /** Full screen turns the phone: the screen is kept (it handles the turn) and the camera page lays out full screen. */
    @Test
    public void fullScreenShowsTheFullScreenLayout() throws Exception {
        MainActivity main = cameraPage();
        com.app.owon.devicelist.VideoFragment video = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "videoFragment");
        ViewGroup player = main.findViewById(R.id.surface_video_view);
        // The player as playDevice sets it up and shows it for a camera that plays.
        com.velravik.video.device.presenter.impl.VideoPresenter presenter = new com.velravik.video.device.presenter.impl.VideoPresenter(video, com.velravik.video.device.constant.VideoDataType.ONLINE_IPC, (com.velravik.player.SPlayer) player);
        presenter.initPlay(main.getResources().getDisplayMetrics().widthPixels, 16f / 9f, com.velravik.player.window.ScreenType.One);
        ReflectionHelpers.setField(video, "videoPresenter", presenter);
        main.findViewById(R.id.video_main).setVisibility(View.VISIBLE);
        idle(1);
        main.findViewById(R.id.fullscreen_btn).performClick();
        // The click only requests landscape. The turn itself is made below, by adding the land
        // qualifier and sending a configuration change to the last controller, which is
        // MainActivity's.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        ActivityController<?> controller = started.get(started.size() - 1);
        controller.configurationChange();
        // Getting the same instance back shows the screen handled the change itself instead of
        // being recreated.
        assertTrue(main == controller.get());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ctrl_layout_fs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.video_main1).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the player's first child is as wide as the display.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, player.getChildAt(0).getWidth());
    }
}
