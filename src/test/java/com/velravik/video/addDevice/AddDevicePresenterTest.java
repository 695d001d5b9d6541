/*
 * Tests the add-device and online-check presenters against PlatformServer, which is started and
 * reset once for the class. Each test logs in through PersonalCenterTest.logIn, and the SDK is
 * destroyed after each test. ViewRecorder.view turns a view interface into a recorder of calls.
 * rec.await(name) returns the recorded call text, with any arguments in brackets, so results are
 * asserted as strings.
 */
package com.velravik.video.addDevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velravik.sdk.Velravik;
import com.velravik.video.addDevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.addDevice.presenter.CheckDevOnlinePresenterImpl;
import com.velravik.video.addDevice.view.AddDeviceView;
import com.velravik.video.addDevice.view.ICheckDevOnlineView;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDevicePresenterTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
    }

    @After
    public void exit() {
        // Tests log in again at their start, so the Velravik instance is torn down after each one.
        Velravik.get().destroy();
    }

    @Test
    public void checkAndAdd() throws Exception {
        PersonalCenterTest.logIn();
        ViewRecorder rec = new ViewRecorder();
        AddDevicePresenterImpl presenter = new AddDevicePresenterImpl(ViewRecorder.view(rec, AddDeviceView.class));
        // The user's own camera cannot be added again.
        presenter.checkDevStatus(PlatformServer.DEVICE_ID);
        // A call with no arguments is recorded as its bare name.
        assertEquals("onDeviceAddedByMyself", rec.await("onDeviceAddedByMyself"));

        String newCamera = "9F8E7D6C5B4A3921";
        presenter.checkDevStatus(newCamera);
        // A call with arguments is recorded as the name followed by its arguments in brackets,
        // here the new camera's id.
        assertEquals("onDeviceCanAdd [" + newCamera + "]", rec.await("onDeviceCanAdd"));
        presenter.addDevice(newCamera, "Camera-5B4A3921");
        // On failure, the message lists every call recorded so far.
        assertEquals(rec.calls.toString(), "onAddDevSuccess", rec.await("onAddDevSuccess"));
        // Checks the server side as well: the new camera is now bound to the logged-in user.
        assertEquals(PlatformServer.USER, AccountJobs.ownerOf(newCamera));
    }

    /** A status poll sent while the phone is briefly offline fails; the next poll still finds the camera online. */
    @Test
    public void onlineCheckGoesOnAfterAFailedPoll() throws Exception {
        PersonalCenterTest.logIn();
        // The current network is saved so it can be restored halfway through the polling.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        ViewRecorder rec = new ViewRecorder();
        CheckDevOnlinePresenterImpl presenter = new CheckDevOnlinePresenterImpl(RuntimeEnvironment.getApplication(),
                ViewRecorder.view(rec, ICheckDevOnlineView.class), PlatformServer.DEVICE_ID);
        // A null active network makes the phone appear offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        presenter.startCheckOnlineStatus(PlatformServer.DEVICE_ID);
        // The first poll goes at 2 s, the next at 8 s.
        Thread.sleep(5000);
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals("onDevIsOnline [" + PlatformServer.DEVICE_ID + "]", rec.await("onDevIsOnline"));
        // Stops the polling so it does not carry on past this test.
        presenter.stopCheckOnlineStatus();
    }
}
