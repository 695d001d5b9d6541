package com.velravik.video.addDevice;

import com.velravik.sdk.Velravik;
import com.velravik.video.addDevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.addDevice.view.AddDeviceView;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddDevicePresenterTest {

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
    public void checkAndAdd() throws Exception {
        PersonalCenterTest.logIn();
        ViewRecorder rec = new ViewRecorder();
        AddDevicePresenterImpl presenter = new AddDevicePresenterImpl(ViewRecorder.view(rec, AddDeviceView.class));
        // The user's own camera cannot be added again.
        presenter.checkDevStatus(PlatformServer.DEVICE_ID);
        assertEquals("onDeviceAddedByMyself", rec.await("onDeviceAddedByMyself"));

        String newCamera = "9F8E7D6C5B4A3921";
        presenter.checkDevStatus(newCamera);
        assertEquals("onDeviceCanAdd [" + newCamera + "]", rec.await("onDeviceCanAdd"));
        presenter.addDevice(newCamera, "Camera-5B4A3921");
        assertEquals(rec.calls.toString(), "onAddDevSuccess", rec.await("onAddDevSuccess"));
        assertEquals(PlatformServer.USER, AccountJobs.ownerOf(newCamera));
    }
}
