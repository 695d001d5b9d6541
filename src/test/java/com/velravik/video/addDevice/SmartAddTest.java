/*
 * Tests the smart Wi-Fi add flow. The phone is made to appear on the Wi-Fi network "home", the
 * SDK's network state is refreshed, and a camera is registered as listening for settings. Then the
 * smart add sender and the device search run together. The test polls until the cache and the
 * search view both hold the new camera, checks that a check-code broadcast went out, and stops
 * both. It then checks that the cache stays empty once stopped, and finally adds the found camera.
 */
package com.velravik.video.addDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;


import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.video.addDevice.entity.DeviceInfoEntity;
import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.addDevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.addDevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.addDevice.presenter.SmartAddPresenterImpl;
import com.velravik.video.addDevice.util.DevInfoEntityCache;
import com.velravik.video.addDevice.view.AddDeviceView;
import com.velravik.video.addDevice.view.ISearchDevView;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static com.velravik.video.support.ViewRecorder.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartAddTest {
    /**
     * The id the listening camera is registered under; the cache is also looked up with it.
     */
    private static final String NEW_CAMERA = "0C0C0C0C0C0C0C0C";

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    /** The phone is on the home Wi-Fi; the new camera hears its settings and shows up in the search. */
    @Test
    public void smartWifiConfigFindsNewCamera() throws Exception {
        PersonalCenterTest.logIn();
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network, so the phone appears to be on Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID matches the one given to smart add below.
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setBSSID("0a:1b:ff:00:10:20");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // What the SDK does on a connectivity change (its receiver may belong to an earlier test's app).
        java.lang.reflect.Method refresh = NetStateDetailUtil.class.getDeclaredMethod("refresh");
        // setAccessible is needed because refresh is not public; invoke(null) calls it as a static
        // method.
        refresh.setAccessible(true);
        refresh.invoke(null);
        AccountJobs.newCameraListening(NEW_CAMERA);

        ViewRecorder rec = new ViewRecorder();
        SearchDevPresenterImpl search = new SearchDevPresenterImpl(ViewRecorder.view(rec, ISearchDevView.class));
        SmartAddPresenterImpl smartAdd = new SmartAddPresenterImpl();
        WifiInfoEntity homeWifi = new WifiInfoEntity();
        homeWifi.setSsid("home");
        homeWifi.setPassword("wifi-pass");
        // A one-element array lets the anonymous receiver set a flag that the enclosing method
        // reads afterwards.
        final boolean[] codeSent = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codeSent[0] = true;
            }
        }, new IntentFilter(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE));
        smartAdd.startSmartAdd(homeWifi);
        search.startSearchDevice();
        boolean found = false;
        // Up to 300 rounds of about 100 ms, so about 30 s for the camera to turn up.
        for (int i = 0; i < 300 && !found; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list the screen got holds the new camera with the platform's base info.
            DeviceInfoEntity entity = DevInfoEntityCache.getInstance().getDeviceInfoEntity(NEW_CAMERA);
            // All three must hold: a cache entry with model "IPC" that is ONLINE, and a result
            // list passed to the view whose items print as com.velravik objects.
            found = entity != null && "IPC".equals(entity.getModel()) && entity.getOnlineType() == OnlineType.ONLINE
                    && rec.calls.toString().contains("onSearchDeviceInfoResultBack [[com.velravik");
            Thread.sleep(100);
        }
        // The search polls with the check code the smart add handed on.
        assertTrue(until(() -> codeSent[0]));
        smartAdd.stopSmartAdd();
        search.stopSearchDevice();
        assertTrue(rec.calls.toString(), found);
        // Stopped, the search asks the platform no more: the list it cleared stays empty.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(DevInfoEntityCache.getInstance().getDeviceInfoEntity(NEW_CAMERA));

        // The camera found is added.
        new AddDevicePresenterImpl(ViewRecorder.view(rec, AddDeviceView.class)).addDevice(NEW_CAMERA, "Camera-0C0C0C0C");
        assertNotNull(rec.await("onAddDevSuccess"));
    }
}
