package com.app.owon;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import standin.platform.AccountJobs;

import standin.billing.BillingServer;
import standin.gateway.GatewayStandIn;
import standin.platform.PlatformServer;
import standin.portal.PortalStandIn;
import standin.storage.StorageServer;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test suite): starts the app as a phone does, the manifest's
 * Application and then its launcher activity, under Robolectric, prints what the screen shows and writes
 * a PNG of it, then does the steps given in -Dsteps, separated by ';':
 * open:CLASS[?key=value&...] | click:ID-or-text (in a list row that is not clickable itself: the row's item click) |
 * type:ID=text (the field touched first; text @code:ACCOUNT: the code the platform sent; on a number picker: its value) | scroll:ID-or-text (scrolls
 * the lists until that view shows) | tap:ID-or-text | drag:ID-or-text=X1,Y1,X2,Y2 (a finger, in % of the view) | net (a connectivity broadcast) | camera:ID (a new camera on the network) | alarm:ID (the
 * camera ID reports a motion alarm to the platform) | wifi:SSID (the phone joins that network) | account:USER=PASSWORD
 * (one more gateway account) | sensor:IEEE (a gateway sensor goes off) | back (the key, to the focused window) | wait:MS.
 * Views are looked up in the windows over the top activity (popups, dialogs), topmost first, then in the activity;
 * ID-or-text#N is the Nth such view (rows that share ids).
 * mvn test -Dtest=StartApp -Dsteps='type:edit_user=admin;click:Login' -Dpng=target/screen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities the steps opened themselves: none of the app's activities waits for their result. */
    private final List<Activity> opened = new ArrayList<>();
    private int shot;
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();

    /** The stand-ins start first and point the app's address settings at themselves. */
    @BeforeClass
    public static void standIns() throws Exception {
        System.out.println("gateway stand-in on port " + GatewayStandIn.start(0) + ", user "
                + GatewayStandIn.USER + " / " + GatewayStandIn.PASSWORD);
        PortalStandIn.start(0);
        PlatformServer.start(0);
        BillingServer.start(0);
        StorageServer.start(0);
    }

    @Test
    public void start() throws Exception {
        // A phone as a user has it: today's date, the app's permissions granted, on a home Wi-Fi network.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        java.lang.reflect.Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(ni, "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ni);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeWiFi");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wm).setConnectionInfo(wifi);
        shadowOf(wm).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("HomeWiFi", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        // Frames follow the app's clock, which only the steps move: endless animations leave every step an end.
        ShadowChoreographer.setPaused(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("\n>>> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("open:")) {
                String[] parts = arg.split("\\?", 2);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[0]));
                if (parts.length > 1) {
                    for (String kv : parts[1].split("&")) {
                        String[] p = kv.split("=", 2);
                        intent.putExtra(p[0], p.length > 1 ? p[1] : "");
                    }
                }
                open(intent);
                opened.add(top().get());
                continue;
            } else if (step.startsWith("click:")) {
                View v = find(arg);
                if (v == null) {
                    System.out.println("no view " + arg);
                } else if (!v.isEnabled()) {
                    System.out.println("disabled " + arg); // a tap on a disabled view does nothing
                } else if (!v.isClickable() && row(v) != null) {
                    View r = row(v);
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) r.getParent();
                    int position = list.getPositionForView(r);
                    list.performItemClick(r, position, list.getItemIdAtPosition(position));
                } else {
                    // A tap on a view that takes no click goes to the nearest view around it that does.
                    while (!v.isClickable() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                }
            } else if (step.startsWith("type:")) {
                String[] p = arg.split("=", 2);
                View v = find(p[0]);
                if (v instanceof NumberPicker && p.length > 1 && p[1].matches("\\d+")) {
                    ReflectionHelpers.callInstanceMethod(NumberPicker.class, v, "setValueInternal",
                            ClassParameter.from(int.class, Integer.parseInt(p[1])), ClassParameter.from(boolean.class, true));
                } else if (v instanceof EditText) {
                    String t = p.length > 1 ? p[1] : "";
                    if (t.startsWith("@code:")) {
                        t = String.valueOf(AccountJobs.lastCode(t.substring(6)));
                    }
                    touch(v, new float[] {50, 50, 50, 50}, 0); // a user touches the field first, which focuses it
                    ((EditText) v).setText(t);
                } else {
                    System.out.println("no field " + p[0]);
                }
            } else if (step.startsWith("scroll:")) {
                View v;
                AbsListView list;
                while ((v = find(arg)) == null && (list = scrollable(windows())) != null) {
                    list.scrollListBy(list.getHeight() / 2);
                }
                if (v == null) {
                    System.out.println("no view " + arg);
                } else {
                    v = row(v) != null ? row(v) : v;
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                }
            } else if (step.equals("net")) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (step.startsWith("wifi:")) {
                // The network arg (the gateway's own access point) comes in range and the phone joins it, with
                // the broadcasts a phone sends (the joined state sticky); again after a screen asked to join it.
                List<android.net.wifi.ScanResult> scan = new ArrayList<>(wm.getScanResults());
                if (scan.stream().noneMatch(r -> arg.equals(r.SSID))) {
                    scan.add(ShadowScanResult.newInstance(arg, "02:00:00:a4:ca:9e", "[ESS]", -40, 2437));
                }
                shadowOf(wm).setScanResults(scan);
                WifiInfo joined = ShadowWifiInfo.newInstance();
                shadowOf(joined).setSSID(arg);
                shadowOf(joined).setBSSID("02:00:00:a4:ca:9e");
                shadowOf(wm).setConnectionInfo(joined);
                app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                        .putExtra(WifiManager.EXTRA_NETWORK_INFO, ni).putExtra(WifiManager.EXTRA_WIFI_INFO, joined));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (step.startsWith("account:")) {
                String[] p = arg.split("=", 2);
                GatewayStandIn.addAccount(p[0], p.length > 1 ? p[1] : "");
            } else if (step.startsWith("camera:")) {
                AccountJobs.newCameraListening(arg);
            } else if (step.startsWith("alarm:")) {
                PlatformServer.addMessage(arg, 1);
            } else if (step.startsWith("hub:")) {
                AccountJobs.addHub(arg, PlatformServer.USER, arg.substring(0, 8) + "00000001");
            } else if (step.startsWith("sensor:")) {
                GatewayStandIn.alarm(arg, 1);
            } else if (step.startsWith("tap:") || step.startsWith("drag:")) {
                touch(step.startsWith("drag:"), arg);
            } else if (step.equals("back")) {
                // The back key goes, down then up, to the window that has the focus: the topmost one that takes it.
                View w = windows().stream().filter(x -> x.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && (((android.view.WindowManager.LayoutParams) x.getLayoutParams()).flags
                        & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(top().get().getWindow().getDecorView());
                long t = android.os.SystemClock.uptimeMillis();
                w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    idle();
                }
            }
            settle();
        }
    }

    private void open(Intent intent) throws Exception {
        push(intent);
        settle();
    }

    /** Starts the activity of intent over the top one, which pauses first and stops once the new one shows, as on a phone. */
    private void push(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Follows activities the app started and drops finished ones, then prints the top screen. */
    private void settle() throws Exception {
        idle();
        Intent next;
        while ((next = shadowOf(top().get()).getNextStartedActivity()) != null && next.getComponent() != null) {
            push(next);
            idle();
        }
        // The camera platform's services the app started run, as a phone runs them (created once, each
        // start a command); the gateway's push service has no stand-in server, so it is not run.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null && next.getComponent() != null) {
            String name = next.getComponent().getClassName();
            if (!name.startsWith("com.velravik.")) {
                continue;
            }
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
            }
            services.get(name).withIntent(next).startCommand(0, services.size());
            idle();
        }
        while (stack.size() > 1 && top().get().isFinishing()) {
            // The one below comes back (restarted, its result, resumed) before the finished one stops, as on a phone.
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1).pause();
            Activity done = finished.get();
            top().restart();
            if (!opened.remove(done)) shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            top().resume();
            finished.stop().destroy();
            for (View w : windows(done)) {
                // A phone closes the windows (dialogs, popups) that a destroyed activity leaves open.
                if (w != done.getWindow().getDecorView()) {
                    done.getWindowManager().removeViewImmediate(w);
                }
            }
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            // A finished activity below the top (stopped) is destroyed too, as a phone does.
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
            }
        }
        if (shadowOf(top().get()).peekNextStartedActivity() != null) {
            settle(); // the screen back on top started another with the result it got
            return;
        }
        turn();
        print();
    }

    /**
     * Turns the phone as the top screen asks (setRequestedOrientation: a landscape one turns it, else it is held
     * upright): the activity gets onConfigurationChanged if its manifest configChanges take the change, else it is
     * re-created.
     */
    private void turn() {
        int asked = top().get().getRequestedOrientation();
        int want = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation != want
                || top().get().getResources().getConfiguration().orientation != want) {
            Activity before = top().get();
            RuntimeEnvironment.setQualifiers(want == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
            top().configurationChange();
            if (top().get() != before) {
                // Re-created: the new one shows and keeps the orientation the old one asked, which the phone keeps.
                top().visible();
                if (top().get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    top().get().setRequestedOrientation(asked);
                }
                if (opened.remove(before)) {
                    opened.add(top().get());
                }
            }
            idle();
        }
    }

    /** Lets the app run for 50 ms of its clock: a screen whose animations restart each other never leaves the looper empty. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first shown list in the views given (and their children) that can still scroll down, or null. */
    private static AbsListView scrollable(List<View> views) {
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof AbsListView && ((AbsListView) v).canScrollList(1)) {
                return (AbsListView) v;
            }
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    children.add(((ViewGroup) v).getChildAt(i));
                }
                AbsListView list = scrollable(children);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The row of a list that holds v (a tap on it is the list's item click), or null. */
    private static View row(View v) {
        while (v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                return v;
            }
            v = (View) v.getParent();
        }
        return null;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private List<View> windows() {
        return windows(top().get());
    }

    /** The windows (popups, dialogs) an activity opened, topmost first, then the activity's own. */
    private static List<View> windows(Activity activity) {
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        List<View> windows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Context c = all.get(i).getContext();
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity) {
                windows.add(all.get(i));
            }
        }
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    /** The view with that id or text; KEY#N: the Nth such (rows that share ids), counted in the order find looks. */
    private View find(String key) {
        int[] n = {1};
        if (key.matches(".+#\\d+")) {
            n[0] = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        for (View w : windows()) {
            View v = find(w, key, n);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String key, int[] n) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) && --n[0] == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key, n);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void print() throws Exception {
        Activity a = top().get();
        for (View w : windows()) {
            // A phone lays out what changed (its pending traversal) before the screen shows it.
            if (w.getViewRootImpl() != null) {
                ReflectionHelpers.callInstanceMethod(w.getViewRootImpl(), "doTraversal");
            }
        }
        System.out.println("=== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View root = a.getWindow().getDecorView();
        dump(root, "");
        for (View w : windows()) {
            if (w != root) {
                System.out.println(w.getClass().getSimpleName().contains("Popup") ? "--- popup:" : "--- dialog:");
                dump(w, "");
            }
        }
        for (Notification n : shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("--- notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
        String png = System.getProperty("png", "target/screen");
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> over = windows();
        for (int i = over.size() - 2; i >= 0; i--) {
            // Each popup or dialog over the activity, bottom first, at its place on the screen.
            View v = over.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) v.getLayoutParams();
            Rect at = new Rect();
            android.view.Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            at.offset(Math.min(0, w - at.right), Math.min(0, h - at.bottom)); // kept on the screen, as a phone does
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        String file = png + "-" + (shot++) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- picture: " + file);
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : "")
                    + (v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? " (checked)" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A finger on the view key (id or text): tap:KEY puts it down at the view's middle and lifts it; drag:KEY=X1,Y1,X2,Y2
     * puts it down at X1 % of the view's width and Y1 % of its height, moves it to X2,Y2 in ten moves and lifts it there.
     * Each MotionEvent goes through the view's window as a phone delivers it, 10 ms of the app's clock apart.
     */
    private void touch(boolean drag, String arg) {
        String[] p = arg.split("=", 2);
        View v = find(p[0]);
        if (v == null) {
            System.out.println("no view " + p[0]);
            return;
        }
        float[] at = {50, 50, 50, 50};
        if (drag) {
            String[] n = p.length > 1 ? p[1].split(",") : new String[0];
            for (int i = 0; i < n.length && i < 4; i++) {
                at[i] = Float.parseFloat(n[i].trim());
            }
        }
        touch(v, at, drag ? 10 : 0);
    }

    private static void touch(View v, float[] at, int moves) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            float f = Math.min(i, moves) / (float) Math.max(moves, 1);
            float x = xy[0] + v.getWidth() * (at[0] + (at[2] - at[0]) * f) / 100;
            float y = xy[1] + v.getHeight() * (at[1] + (at[3] - at[1]) * f) / 100;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
