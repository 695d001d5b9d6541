package com.app.owon.wholeallyVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.evmevexVideo.activity.VideoControlActivity;
import com.app.owon.widget.AppManager;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.platform.PlatformServer;

/** Cameras of the second brand are kept in SQLite, each in the first free place of the list, and one opens in its screen. */
@RunWith(RobolectricTestRunner.class)
public class SecondBrandCameraTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    private static MediaFile camera(long no, String serial, String name) {
        MediaFile camera = new MediaFile();
        camera.setStartTime(no);
        camera.setFileName(serial);
        camera.setThumbnail(name);
        camera.setHeight(255);
        return camera;
    }

    @Test
    public void camerasAreKeptAndOneOpens() {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        IpcDbManager db = IpcDbManager.getInstance(context);
        db.clearTables();
        db.saveIpcInfo(camera(1, "A600123", "Door"));
        db.saveIpcInfo(camera(2, "A600456", "Garden"));
        // Saved again (renamed): the row is updated and keeps its place in the list.
        db.saveIpcInfo(camera(1, "A600123", "Front door"));

        assertEquals(2, db.queryAllIpcInfo().size());
        assertEquals("Front door", db.queryIpcBySerial("A600123").getThumbnail());
        assertEquals(0, db.queryIpcBySerial("A600123").getHeight());
        assertEquals("A600456", db.queryIpcByListNo(1).getFileName());

        // The brand's page in the main screen opens the camera session its screens use.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionHolder()).commitNow();
        assertNotNull(SessionHolder.session);

        MediaFile garden = db.queryIpcByDeviceNo(2);
        Intent open = new Intent(context, VideoControlActivity.class)
                .putExtra("channelID", garden.getStartTime()).putExtra("title", garden.getThumbnail());
        VideoControlActivity screen = Robolectric.buildActivity(VideoControlActivity.class, open).create().get();
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
        assertSame(SessionHolder.session, VideoControlActivity.mSession);
    }
}
