/*
 * Runs the IR air conditioner's remote-learning flow. Study key 1 is pressed, the dialog that
 * appears is confirmed, and the learnt key is named and saved. Then the study screen's matching
 * key is pressed. GatewayStandIn's learnt object, keyed by the slot number as a string, holds the
 * name, and its sent counter shows the replay.
 */
package com.app.owon.hvac.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyRemoteControllerActivityTest extends DeviceScreenTest {

    /** A key learnt from the remote and named is kept by the air conditioner; saving opens the study
     * screen, whose key sends it again. */
    @Test
    public void learnsNamesAndSendsKey() throws Exception {
        final StudyRemoteControllerActivity screen = open(StudyRemoteControllerActivity.class, stored("00124B000A000007", 1));
        // Sleeps 500 ms of wall-clock time, not looper time, before the first key is pressed.
        Thread.sleep(500);
        click(screen, R.id.study_1);
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog counts only when it is showing and holds a visible OK button, so
            // it is confirmed only once ready.
            return d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null && d.findViewById(R.id.btn_ok).isShown();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the learnt key enables verity_1, the verify button of the same slot.
        assertTrue(screen.findViewById(R.id.verity_1).isEnabled());
        ((EditText) screen.findViewById(R.id.scene_1)).setText("Cool 24");
        // right_tv saves the name typed into scene_1, and the gateway records it under key "1" for
        // slot 1.
        screen.findViewById(R.id.right_tv).performClick();
        waitForStart(screen, AirConditionStudyActivity.class);
        assertEquals("Cool 24", GatewayStandIn.device("00124B000A000007", 1).getJSONObject("learnt").getString("1"));

        // The study screen is built from the intent the saved screen started, and its model_1 key
        // shows the saved name once read.
        final AirConditionStudyActivity study = show(AirConditionStudyActivity.class, shadowOf(screen).getNextStartedActivity());
        waitFor(() -> "Cool 24".contentEquals(((android.widget.TextView) study.findViewById(R.id.model_1)).getText()));
        click(study, R.id.model_1);
        // Pressing model_1 makes the gateway count one send, so sent reaching 1 proves the learnt
        // key was replayed.
        waitFor(() -> GatewayStandIn.device("00124B000A000007", 1).optInt("sent") == 1);
    }
}
