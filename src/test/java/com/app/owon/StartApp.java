package com.app.owon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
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
 * open:CLASS[?key=value&...] | click:ID-or-text (in a list: the row's item click) | type:ID=text (a number picker: its number; text @code:ACCOUNT:
 * the code the platform sent) | net (a connectivity broadcast) | camera:ID (a new camera on the network) | back | wait:MS.
 * mvn test -Dtest=StartApp -Dsteps='type:edit_user=admin;click:Login' -Dpng=target/screen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;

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
                continue;
            } else if (step.startsWith("click:")) {
                View v = find(arg);
                if (v == null) {
                    System.out.println("no view " + arg);
                } else if (!v.hasOnClickListeners() && row(v) != null) {
                    View r = row(v);
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) r.getParent();
                    int position = list.getPositionForView(r);
                    list.performItemClick(r, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
            } else if (step.startsWith("type:")) {
                String[] p = arg.split("=", 2);
                View v = find(p[0]);
                if (v instanceof EditText) {
                    String t = p.length > 1 ? p[1] : "";
                    if (t.startsWith("@code:")) {
                        t = String.valueOf(AccountJobs.lastCode(t.substring(6)));
                    }
                    ((EditText) v).setText(t);
                } else if (v instanceof android.widget.NumberPicker) {
                    ((android.widget.NumberPicker) v).setValue(Integer.parseInt(p[1]));
                } else {
                    System.out.println("no field " + p[0]);
                }
            } else if (step.equals("net")) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (step.startsWith("camera:")) {
                AccountJobs.newCameraListening(arg);
            } else if (step.startsWith("hub:")) {
                AccountJobs.addHub(arg, PlatformServer.USER, arg.substring(0, 8) + "00000001");
            } else if (step.equals("back")) {
                top().get().onBackPressed();
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
            }
            settle();
        }
    }

    private void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.add(c);
        settle();
    }

    /** Follows activities the app started and drops finished ones, then prints the top screen. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(top().get()).getNextStartedActivity()) != null && next.getComponent() != null) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            stack.add(c);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (stack.size() > 1 && top().get().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            stack.get(stack.size() - 1).restart().resume();
        }
        print();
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

    private View find(String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View v = find(d.getWindow().getDecorView(), key);
            if (v != null) {
                return v;
            }
        }
        return find(top().get().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void print() throws Exception {
        Activity a = top().get();
        System.out.println("=== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View root = a.getWindow().getDecorView();
        dump(root, "");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("--- dialog:");
            dump(d.getWindow().getDecorView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
        String png = System.getProperty("png", "target/screen");
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : ""));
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
}
