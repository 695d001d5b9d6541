/*
 * Checks the device message presenter's warning-message list against the local PlatformServer: a
 * logged-in user gets the messages added for their own camera through the recorded view's
 * onLoadWarningMessage, and a camera not on the account ends in onHandleFailed.
 */
package com.velravik.video.message;

import com.velravik.sdk.Velravik;
import com.velravik.video.message.presenter.DeviceMsgPresenterImpl;
import com.velravik.video.message.view.DeviceMsgView;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceMsgPresenterTest {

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
    public void alarmMessages() throws Exception {
        PersonalCenterTest.logIn();
        PlatformServer.addMessage(PlatformServer.DEVICE_ID, 2);
        ViewRecorder rec = new ViewRecorder();
        DeviceMsgPresenterImpl presenter = new DeviceMsgPresenterImpl(ViewRecorder.view(rec, DeviceMsgView.class), RuntimeEnvironment.getApplication());
        // The end time lies ten minutes ahead, so both messages just added fall before it.
        presenter.loadWarningMessage(PlatformServer.DEVICE_ID, System.currentTimeMillis() + 10 * 60 * 1000, 30);
        String loaded = rec.await("onLoadWarningMessage");
        assertNotNull(rec.calls.toString(), loaded);
        // The recorded call prints the list with one "WarningMessage{" per entry, so two messages
        // split the text into 3 pieces.
        assertTrue(loaded, loaded.split("WarningMessage\\{").length == 3);
        // A camera that is not the user's: the list is refused.
        rec.calls.clear();
        // The recorded calls were cleared just before, so the await below can only match an answer
        // to this second request.
        presenter.loadWarningMessage("0000000000000000", System.currentTimeMillis(), 30);
        assertNotNull(rec.await("onHandleFailed"));
    }
}
