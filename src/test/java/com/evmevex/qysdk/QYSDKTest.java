/*
 * Tests the QY session and view layer under Robolectric. A session made on the application context
 * hands out views, connection results, quality values and record plans through callbacks, and each
 * test idles the main looper before reading what those callbacks collected. The live-view test
 * pushes one encoded frame into the view by reflection and checks what reaches the delegate, the
 * byte rate and the captured picture. The plan test writes a weekly record plan and reads it back.
 * The talk test polls a static counter on the view shadow, which is filled from another thread.
 */
package com.evmevex.qysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evmevex.qysdk.implement.shadows.ShadowQYViewImplement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QYSDKTest {

    /**
     * Robolectric's main looper runs posted tasks only when told to, so callbacks stay pending
     * until this drains the queue.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 15-byte video header as QYEncodeVideo writes it, followed by one byte of picture. */
    private static byte[] videoFrame(long stamp, int width, int height) {
        QYMessageVideo message = new QYMessageVideo();
        message.setCurrentTime(stamp);
        message.setIfKey((byte) 1);
        message.setWidth((short) width);
        message.setHeight((short) height);
        message.setEncodeData(new byte[]{7});
        // The single picture byte makes the encoded length exactly the header plus one, which the
        // rate check below relies on.
        return QYEncodeVideo.encode(message);
    }

    @Test
    public void liveViewConnectsReportsItsSizeAndKeepsSettings() {
        QYSession session = QYSDK.CreateSession(RuntimeEnvironment.getApplication());
        // Callback results of mixed types land here in arrival order, so the checks below use
        // contains rather than fixed positions.
        final List<Object> seen = new ArrayList<Object>();
        session.CreateView(3, new QYSession.OnCreateView() {
            @Override
            public void on(int err, QYView view) {
                seen.add(view);
            }
        });
        idle();
        // Index 0 is the view, because nothing else has been added to the list before this idle.
        QYView view = (QYView) seen.get(0);
        assertNotNull(view);
        view.SetCanvas(null);
        view.SetEventDelegate(new QYViewDelegate() {
            public void onDisConnect(QYDisconnectReason reason) { seen.add(reason); }
            public void onRecordStatus(QYRecordStatus status) { }
            public void onReplayTimeChange(long time) { seen.add(time); }
            public void onVideoSizeChange(int width, int height) { seen.add(width + "x" + height); }
            public void onVolumeChange(double volume) { }
        });
        view.StartConnect(new QYView.OnStartConnect() {
            @Override
            public void on(int ret) {
                seen.add("connect " + ret);
            }
        });
        idle();
        // The connect callback must have reported 0 before any frame is handled.
        assertTrue(seen.contains("connect 0"));

        // a connected camera streams at once, so a picture can be captured
        assertEquals(1280, view.Capture().getWidth());
        // The rate is reset just before the frame, so GetVideoRate later counts only that frame's
        // bytes and equals frame.length.
        view.ResetVideoRate();
        // the native layer hands over frames: the header's size and stamp reach the delegate
        byte[] frame = videoFrame(1234L, 1280, 720);
        // The ClassParameter picks the byte[] overload of _onVideo, and the frame is passed in as
        // the native layer would.
        ReflectionHelpers.callInstanceMethod(view, "_onVideo", ReflectionHelpers.ClassParameter.from(byte[].class, frame));
        assertTrue(seen.contains("1280x720"));
        assertTrue(seen.contains(1234L));
        assertEquals(frame.length, view.GetVideoRate());
        assertEquals(1280, view.Capture().getWidth());

        // Both requests are queued before one idle, so the read sees the quality of 2 just set,
        // and its list has 3 entries.
        session.SetVideoQuality(3, 2, new QYSession.OnSetVideoQuality() {
            public void on(int err) { seen.add("quality set " + err); }
        });
        session.GetVideoQuality(3, new QYSession.OnGetVideoQuality() {
            public void on(int err, int quality, ArrayList<Integer> list) { seen.add("quality " + quality + " of " + list.size()); }
        });
        idle();
        assertTrue(seen.contains("quality set 0"));
        assertTrue(seen.contains("quality 2 of 3"));

        // Relase is called last, after every frame and quality check has used the view.
        view.Relase();
    }

    @Test
    public void recordPlanSetIsReadBackDayByDay() {
        QYSession session = QYSDK.CreateSession(RuntimeEnvironment.getApplication());
        QYSetChannelRecordPan plan = new QYSetChannelRecordPan();
        plan.setChannelID(5);
        plan.setEnable(1);
        // Only day 1 gets slots; times are "H:M" text without zero padding, and "24:0" closes the
        // last slot.
        plan.getDays()[1].setPlanTimeCount(2);
        plan.getDays()[1].getTimes()[0].setStart("9:0");
        plan.getDays()[1].getTimes()[0].setEnd("12:30");
        plan.getDays()[1].getTimes()[1].setStart("22:30");
        plan.getDays()[1].getTimes()[1].setEnd("24:0");
        final QYSetChannelRecordPan[] read = new QYSetChannelRecordPan[1];
        session.SetChannelRecordPlan(5, plan, new QYSession.OnSetChannelRecordPlan() {
            public void on(int err) { }
        });
        session.QueryChannelRecordPlan(5, new QYSession.OnQueryChannelRecordPlan() {
            public void on(int err, QYSetChannelRecordPan p) { read[0] = p; }
        });
        // Set and query are both queued and drained together, so the query must run after the set
        // to read it back.
        idle();
        assertEquals(5, read[0].getChannelID());
        assertEquals(1, read[0].getEnable());
        assertEquals(2, read[0].getDays()[1].getPlanTimeCount());
        assertEquals("22:30", read[0].getDays()[1].getTimes()[1].start);
        // A day that was never filled comes back with a count of 0.
        assertEquals(0, read[0].getDays()[2].getPlanTimeCount());
    }

    @Test
    public void talkSendsRecordedAudioWithItsHeaderUntilPaused() throws Exception {
        QYSession session = QYSDK.CreateSession(RuntimeEnvironment.getApplication());
        final QYView[] view = new QYView[1];
        session.CreateView(1, new QYSession.OnCreateView() {
            public void on(int err, QYView v) { view[0] = v; }
        });
        idle();
        // The counter is static and outlives a test, so it is cleared before talk starts.
        ShadowQYViewImplement.audioBytesSent = 0;
        view[0].CtrlTalk(false);
        // CtrlTalk(false) starts talk here, and sending happens off the looper, so the loop sleeps
        // in real time for up to 400 × 20 ms = 8 s.
        for (int i = 0; i < 400 && ShadowQYViewImplement.audioBytesSent == 0; i++) Thread.sleep(20);
        view[0].CtrlTalk(true);
        assertTrue(ShadowQYViewImplement.audioBytesSent > 0);
        // Every send is 7 + 320 = 327 bytes, so the total must be a whole multiple of 327.
        assertEquals(0, ShadowQYViewImplement.audioBytesSent % (7 + 320));
    }
}
