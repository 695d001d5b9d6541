/*
 * Tests the main presenter against PlatformServer. It first loads devices with an expired token
 * and no cached camera, and expects the error page. After a fresh login it expects the device list
 * page, with the cache holding only the server's camera. A final logout must report success.
 */
package com.velravik.video.main;

import com.velravik.sdk.Velravik;
import com.velravik.video.cache.DeviceCache;
import com.velravik.video.main.model.MainModelImpl;
import com.velravik.video.main.presenter.MainPresenterImpl;
import com.velravik.video.main.view.MainView;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    @Test
    public void deviceListAndLogout() throws Exception {
        PersonalCenterTest.logIn();
        ViewRecorder rec = new ViewRecorder();
        MainPresenterImpl presenter = new MainPresenterImpl(ViewRecorder.view(rec, MainView.class), new MainModelImpl());
        // The session has lapsed and no camera is kept yet (an earlier test class may have left one): the error page shows.
        DeviceCache.getInstance().removeDevice(PlatformServer.DEVICE_ID);
        // Expires the user's token on the server, so the remote load that follows fails.
        PlatformServer.expireToken(PlatformServer.USER);
        presenter.loadDevicesRemote();
        assertNotNull(rec.calls.toString(), rec.await("showErrorPage"));

        // A fresh login gives a valid token. The recorded calls are cleared so the next await
        // cannot match calls from the failed load.
        PersonalCenterTest.logIn();
        rec.calls.clear();
        presenter.loadDevicesRemote();
        assertNotNull(rec.calls.toString(), rec.await("showDeviceListPage"));
        // The list shown is the one the app keeps: the stand-in's camera.
        assertEquals(1, DeviceCache.getInstance().getAllDevices().size());
        assertNotNull(DeviceCache.getInstance().getDevice(PlatformServer.DEVICE_ID));

        presenter.logout();
        // The state is recorded with its argument, so the call text includes SUCCESS.
        assertEquals("notifyLogoutState [SUCCESS]", rec.await("notifyLogoutState"));
    }
}
