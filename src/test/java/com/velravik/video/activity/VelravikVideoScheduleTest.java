/*
 * Tests the record-schedule screens against the plans StandinCamera keeps for CAMERA.
 * newPlanScreen fills the setting form for a new plan, and a test saves or deletes through the UI.
 * The result is then read back from the camera's plans, or from the list activity's editListView
 * and mplanList. Tests that need existing plans put them on the camera with putPlan before opening
 * a screen. Waits on asynchronous work go through await.
 */
package com.velravik.video.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.numberpicker.NumberPicker;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.main.model.MainModelImpl;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record schedule of the platform's camera: a plan saved on the setting screen is kept by the
 * camera and listed by the schedule screen; a plan without a day is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VelravikVideoScheduleTest extends CameraScreenTest {
    /**
     * Opens the setting activity for a new plan (flag 0). It ticks exactly the boxes for the days
     * given and sets the time from 08:30 to 09:00; called with no days, it leaves all seven boxes
     * unchecked.
     */
    private static VelravikVideoScheduleSettingActivity newPlanScreen(Weekday... days) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleSettingActivity.class)
                .putExtra("deviceid", CAMERA).putExtra("flag", 0);
        VelravikVideoScheduleSettingActivity screen = Robolectric.buildActivity(VelravikVideoScheduleSettingActivity.class, intent).setup().get();
        // The box ids run Monday to Sunday, so box i is ticked when Weekday.getWeekday(i + 1) is
        // among the days given. For example, the Monday and Wednesday call ticks boxes 0 and 2.
        int[] boxes = {R.id.schedule_setting_checkbox_mon, R.id.schedule_setting_checkbox_tue, R.id.schedule_setting_checkbox_wed,
                R.id.schedule_setting_checkbox_thu, R.id.schedule_setting_checkbox_fri, R.id.schedule_setting_checkbox_sat,
                R.id.schedule_setting_checkbox_sun};
        // Every box is set explicitly, to true or false, so the plan holds only the days passed
        // in.
        for (int i = 0; i < boxes.length; i++) {
            ((CheckBox) screen.findViewById(boxes[i])).setChecked(Arrays.asList(days).contains(Weekday.getWeekday(i + 1)));
        }
        ((NumberPicker) screen.findViewById(R.id.schedule_setting_numselect_start_hour)).setValue(8);
        ((NumberPicker) screen.findViewById(R.id.schedule_setting_numselect_start_min)).setValue(30);
        ((NumberPicker) screen.findViewById(R.id.schedule_setting_numselect_end_hour)).setValue(9);
        ((NumberPicker) screen.findViewById(R.id.schedule_setting_numselect_end_min)).setValue(0);
        return screen;
    }

    @Test
    public void savedPlanIsKeptByTheCameraAndListed() throws Exception {
        final VelravikVideoScheduleSettingActivity screen = newPlanScreen(Weekday.Monday, Weekday.Wednesday);
        // A successful save finishes the activity, which is what the await below watches for.
        screen.findViewById(R.id.actionbar_right_save).performClick();
        await(() -> screen.isFinishing());

        List<RecordPlan> plans = StandinCamera.get(CAMERA).openPlans();
        assertEquals(1, plans.size());
        // Picker values 8 and 30 come back zero-padded and with seconds, as "08:30:00".
        assertEquals("08:30:00", plans.get(0).getStart_time());
        assertEquals("09:00:00", plans.get(0).getEnd_time());
        // The camera keeps the days as a Weekday list, in the order Monday then Wednesday.
        assertEquals(Arrays.asList(Weekday.Monday, Weekday.Wednesday), plans.get(0).getWeek());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleActivity.class).putExtra("deviceid", CAMERA);
        final VelravikVideoScheduleActivity list = Robolectric.buildActivity(VelravikVideoScheduleActivity.class, intent).setup().get();
        // Plans load asynchronously, so the rows are read only once the adapter exists and holds
        // more than two rows.
        await(() -> list.editListView.getAdapter() != null && list.editListView.getAdapter().getCount() > 2);
        ListAdapter rows = list.editListView.getAdapter();
        // ListView.getAdapter includes the header rows, so position getHeaderViewsCount() is the
        // first row after them, here the saved plan.
        android.view.View row = rows.getView(list.editListView.getHeaderViewsCount(), null, list.editListView);
        // The list shows the start time without seconds.
        assertEquals("08:30", ((TextView) row.findViewById(R.id.video_schedule_start)).getText().toString());
        // Each day label is followed by a space, which is why the expected text ends in one.
        assertEquals("Mon Wed ", ((TextView) row.findViewById(R.id.video_schedule_week)).getText().toString());
    }

    /** A camera without plans shows the add row, which opens the setting screen for a new plan. */
    @Test
    public void emptyScheduleOffersTheAddRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleActivity.class).putExtra("deviceid", CAMERA);
        final VelravikVideoScheduleActivity list = Robolectric.buildActivity(VelravikVideoScheduleActivity.class, intent).setup().get();
        await(() -> list.editListView.getAdapter() != null && list.plusView.getVisibility() == android.view.View.VISIBLE);
        // With no plans, exactly one row follows the headers: the add row.
        assertEquals(list.editListView.getHeaderViewsCount() + 1, list.editListView.getAdapter().getCount());
        list.plusView.performClick();
        // The click started the setting activity; getNextStartedActivity returns the intent that
        // click recorded.
        assertEquals(VelravikVideoScheduleSettingActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an open Monday plan from 08:30 to 09:00. Only the record number differs between
     * calls, which lets two otherwise equal plans exist on the camera.
     */
    private static RecordPlan mondayPlan(int no) {
        RecordPlan plan = new RecordPlan();
        plan.setRecord_no(no);
        plan.setWeek(Arrays.asList(Weekday.Monday));
        plan.setStart_time("08:30:00");
        plan.setEnd_time("09:00:00");
        plan.setStatus_open(true);
        return plan;
    }

    /** Deleting one of two plans on the list leaves the other listed. */
    @Test
    public void deletingOnePlanKeepsTheOtherListed() throws Exception {
        // Plans 1 and 2 are put on the camera before the list opens, so the screen loads both; the
        // await below waits for that.
        StandinCamera.get(CAMERA).putPlan(mondayPlan(1));
        StandinCamera.get(CAMERA).putPlan(mondayPlan(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleActivity.class).putExtra("deviceid", CAMERA);
        final VelravikVideoScheduleActivity list = Robolectric.buildActivity(VelravikVideoScheduleActivity.class, intent).setup().get();
        await(() -> list.mplanList.size() == 2);
        // After the right action-bar item is clicked and the looper drained, a new row view is
        // built, so the delete view taken from it reflects the state that click left.
        list.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.editListView.getAdapter().getView(list.editListView.getHeaderViewsCount(), null, list.editListView)
                .findViewById(R.id.ha_delete).performClick();
        // btn_define on the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        // Both the camera's plans and the screen's own mplanList must drop to one, so the screen
        // is shown to update after the delete.
        await(() -> StandinCamera.get(CAMERA).openPlans().size() == 1 && list.mplanList.size() == 1);
    }

    /** A plan opened from the list can be deleted on its setting screen. */
    @Test
    public void planOpenedForEditingIsDeleted() throws Exception {
        StandinCamera.get(CAMERA).putPlan(mondayPlan(1));
        // Flag 1 with position 0 and planList opens the first plan of that list for editing. The
        // plan passed has record number 1, matching the one on the camera.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleSettingActivity.class)
                .putExtra("deviceid", CAMERA).putExtra("flag", 1).putExtra("position", 0)
                .putExtra("planList", new ArrayList<>(Arrays.asList(mondayPlan(1))));
        final VelravikVideoScheduleSettingActivity screen = Robolectric.buildActivity(VelravikVideoScheduleSettingActivity.class, intent).setup().get();
        screen.findViewById(R.id.delete_schedule).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        await(() -> screen.isFinishing());
        assertTrue(StandinCamera.get(CAMERA).openPlans().isEmpty());
    }

    @Test
    public void planWithoutADayIsRefusedAndNotSent() throws Exception {
        // Called with no days, so all seven boxes are unchecked.
        VelravikVideoScheduleSettingActivity screen = newPlanScreen();
        screen.findViewById(R.id.actionbar_right_save).performClick();
        // Only a drain, no await: the refusal is expected to happen on the main thread, as a
        // toast, with nothing sent to the camera.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.video_schedule_week_select), ShadowToast.getTextOfLatestToast());
        // An empty recordPlans on the camera shows that the refused plan never reached it.
        assertTrue(StandinCamera.get(CAMERA).recordPlans.isEmpty());
    }
}
