/*
 * Starts the app the way the test runner loads it from the manifest. The first case checks that
 * the Application is AppManager and is the same instance AppManager.getInstance returns. It then
 * checks that the package's launch intent names AutoLoginActivity, and that this screen, built
 * from that intent, shows the user name field and the log-in button. The second case sends two
 * connectivity broadcasts to a started AutoLoginActivity and expects the screen not to be
 * finishing. The first broadcast goes out with no SDK configuration and a named Wi-Fi network. The
 * second goes out with a configuration and an unnamed network.
 */
package com.app.owon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.login.AutoLoginActivity;
import com.app.owon.widget.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.core.DeviceSdk;

import static org.robolectric.Shadows.shadowOf;

/** The app starts as a phone starts it: the manifest's Application, then its launcher shows the log-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationStartsAndTheLauncherShowsTheLogIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppManager);
        assertSame(RuntimeEnvironment.getApplication(), AppManager.getInstance());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AutoLoginActivity.class.getName(), launch.getComponent().getClassName());
        // The class is loaded from the name the launch intent carries, and the same intent is
        // passed in, so the screen gets the intent a launcher would give it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
    }

    /** A phone sends the connectivity broadcast as soon as a screen registers for it: before the gateway SDK
     * is set up, and with a network whose type has no name. The screen carries on. */
    @Test
    public void aConnectivityBroadcastBeforeTheGatewaySdkIsHarmless() throws Exception {
        Activity activity = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so one is written into the field by reflection
        // for getTypeName to return.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // DeviceConfig is static and shared by the whole process. It is cleared here so the first
        // broadcast arrives before any SDK configuration exists.
        DeviceSdk.DeviceConfig = null;
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetworkInfo unnamed = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(unnamed, "mTypeName", null);
        shadowOf(cm).setActiveNetworkInfo(unnamed);
        // For the second broadcast a fresh DeviceSdkImpl is in place, while the network's type
        // name is null.
        DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
    }
}
