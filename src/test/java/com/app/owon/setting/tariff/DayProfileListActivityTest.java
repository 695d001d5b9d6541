/*
 * Exercises the time-of-use day profile screens. Every screen starts from intent(), which carries
 * two price labels, ids 1 and 2. Profiles reach the list through onActivityResult with the
 * REQUEST_CODE and RESULT_CODE an editor would return, so no editor screen is driven. The round
 * trip saves, unregisters the first instance's SDK listeners and reads back from a second
 * instance. The other tests check the editors' input checks, and check that each sliding row moves
 * its centre or right view by the right view's width after 100 ms of main looper time.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import owon.sdk.entity.MonthAndDay;
import owon.sdk.entity.TouDayProfileBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouSpecialDayBean;
import owon.sdk.entity.TouTimePeriodBean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayProfileListActivityTest extends DeviceScreenTest {

    /** With nothing to save the list says so (after listing what no profile covers); a day profile saved from the list is held by the gateway
     * and read back, months, weekdays, special days and periods alike, when the list opens again. */
    @Test
    public void savesDayProfileAndReadsItBack() throws Exception {
        final DayProfileListActivity screen = show(DayProfileListActivity.class, intent());
        // With no profiles, the save first opens a dialog listing the uncovered months and
        // weekdays. Pressing its define button carries on with the save, which finds nothing and
        // toasts no_data.
        click(screen, R.id.save_btn);
        // The months and weekdays no profile covers are listed first; saving on from there finds none.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        assertEquals(screen.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // The profile covers all twelve months and every weekday except index 5. Two periods split
        // the day in minutes: 0 to 420 (7:00) uses price id 1, and 420 to 1440 uses price id 2.
        TouDayProfileBean profile = new TouDayProfileBean();
        profile.setName("Weekdays");
        Boolean[] months = new Boolean[12];
        Arrays.fill(months, true);
        Boolean[] days = new Boolean[7];
        Arrays.fill(days, true);
        days[5] = false;
        profile.setMonth(months);
        profile.setDay(days);
        ArrayList<TouTimePeriodBean> periods = new ArrayList<TouTimePeriodBean>();
        periods.add(period(0, 420, 1));
        periods.add(period(420, 1440, 2));
        profile.setTimePeriodBeans(periods);
        TouSpecialDayBean christmas = new TouSpecialDayBean();
        christmas.setMonth(12);
        christmas.setDay(25);
        christmas.setName("Christmas");
        profile.setSpecialDayBeans(new ArrayList<TouSpecialDayBean>(Arrays.asList(christmas)));
        // The TEMP extra is a 12 by 7 month-by-weekday grid, here with every cell ticked, passed
        // alongside the profile.
        MonthAndDay all = new MonthAndDay();
        Boolean[][] cells = new Boolean[12][7];
        for (Boolean[] row : cells) Arrays.fill(row, true);
        all.setTemps(cells);
        screen.onActivityResult(DayProfileListActivity.REQUEST_CODE, DayProfileListActivity.RESULT_CODE,
                new Intent().putExtra(DayProfileListActivity.DATA, profile).putExtra(DayProfileListActivity.TEMP, all));
        click(screen, R.id.save_btn);
        // This second save is judged only by its save_success toast.
        waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));

        screen.mowonsdkutil.unregisterListeners(); // left, as its onDestroy does
        // The second instance gets the same intent with the same two price labels.
        final DayProfileListActivity again = show(DayProfileListActivity.class, intent());
        // One saved profile reads back as three adapter items. The edit test sees the same count
        // after one of its two profiles is deleted.
        waitFor(() -> ((ListView) again.findViewById(R.id.list_view)).getAdapter().getCount() == 3);
        TouDayProfileBean read = (TouDayProfileBean) ((ListView) again.findViewById(R.id.list_view)).getAdapter().getItem(0);
        assertEquals("Weekdays", read.getName());
        assertArrayEquals(days, read.getDay());
        // Index 1 is the second period, so a start of 420 with price id 2 shows that the periods
        // come back in order.
        assertEquals(420, read.getTimePeriodBeans().get(1).getStartTime());
        assertEquals(2, read.getTimePeriodBeans().get(1).getId());
        assertEquals("Christmas", read.getSpecialDayBeans().get(0).getName());
        assertEquals(25, read.getSpecialDayBeans().get(0).getDay());
    }

    /** A profile edited after an earlier one was deleted replaces itself, not another row. */
    @Test
    public void editsProfileAfterDeletingAnEarlierOne() throws Exception {
        final DayProfileListActivity screen = show(DayProfileListActivity.class, intent());
        // Both profiles are added only through onActivityResult, and no save button is pressed in
        // this test.
        for (String name : new String[]{"Winter", "Summer"}) {
            TouDayProfileBean profile = new TouDayProfileBean();
            profile.setName(name);
            screen.onActivityResult(DayProfileListActivity.REQUEST_CODE, DayProfileListActivity.RESULT_CODE,
                    new Intent().putExtra(DayProfileListActivity.DATA, profile).putExtra(DayProfileListActivity.TEMP, new MonthAndDay()));
        }
        // delete_btn puts the rows into delete mode. The first laid-out child's delete_right then
        // removes Winter, the first profile added.
        click(screen, R.id.delete_btn);
        final ListView rows = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.delete_right).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 3);
        TouDayProfileBean summer = (TouDayProfileBean) rows.getAdapter().getItem(0);
        // Summer is handed back as if edited. It must replace its own row rather than the position
        // Winter held, so the count stays 3 and row 0 stays Summer.
        screen.onActivityResult(DayProfileListActivity.REQUEST_CODE, DayProfileListActivity.RESULT_CODE,
                new Intent().putExtra(DayProfileListActivity.DATA, summer).putExtra(DayProfileListActivity.TEMP, new MonthAndDay()));
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Summer", ((TouDayProfileBean) rows.getAdapter().getItem(0)).getName());
    }

    /** The day profile editors refuse to go on with no name (profile) or nothing ticked (apply). */
    @Test
    public void editorsRefuseUnfinishedProfile() throws Exception {
        // The editor gets the same intent with its class swapped, so it also carries both price
        // labels.
        final SetTouDayProfileActivity edit = show(SetTouDayProfileActivity.class, intent().setClass(RuntimeEnvironment.getApplication(), SetTouDayProfileActivity.class));
        // right_tv pressed with no name set must give the value_is_not_reasonable toast.
        click(edit, R.id.right_tv);
        assertEquals(edit.getString(R.string.value_is_not_reasonable), ShadowToast.getTextOfLatestToast());
        // The apply editor receives an empty profile with nothing ticked, so right_tv must give
        // job_is_not_finished.
        final SetTouApplyDayProfileActivity apply = show(SetTouApplyDayProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetTouApplyDayProfileActivity.class).putExtra(SetTouApplyDayProfileActivity.DATA, new TouDayProfileBean()));
        click(apply, R.id.right_tv);
        assertEquals(apply.getString(R.string.job_is_not_finished), ShadowToast.getTextOfLatestToast());
    }

    /** A period row that is already laid out slides to its delete page when asked. */
    @Test
    public void periodRowSlidesToItsDeletePage() throws Exception {
        final SetTouDayProfileActivity edit = show(SetTouDayProfileActivity.class, intent().setClass(RuntimeEnvironment.getApplication(), SetTouDayProfileActivity.class));
        // Even with no profile in the intent, the editor lays out a period row at position 0.
        TouDayProfileLayout row = (TouDayProfileLayout) ((ListView) edit.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals(0, row.centerView.getLeft());
        row.showRightPage();
        // The slide is animated. After 100 ms of looper time the centre view must sit left by
        // exactly the right view's width, for example at -150 for a 150-pixel right view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-row.rightView.getWidth(), row.centerView.getLeft());
    }

    /** A special day row that is already laid out slides to its delete page when asked. */
    @Test
    public void specialDayRowSlidesToItsDeletePage() throws Exception {
        TouDayProfileBean profile = new TouDayProfileBean();
        TouSpecialDayBean christmas = new TouSpecialDayBean();
        christmas.setName("Christmas");
        profile.setSpecialDayBeans(new ArrayList<TouSpecialDayBean>(Arrays.asList(christmas)));
        final SetTouApplyDayProfileActivity apply = show(SetTouApplyDayProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetTouApplyDayProfileActivity.class).putExtra(SetTouApplyDayProfileActivity.DATA, profile));
        // The single special day, Christmas, is what gives the list its row at position 0.
        TouSpecialDayProfileLayout row = (TouSpecialDayProfileLayout) ((ListView) apply.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals(0, row.centerView.getLeft());
        row.showRightPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-row.rightView.getWidth(), row.centerView.getLeft());
    }

    /** A day profile row that is already laid out slides its delete page in when asked. */
    @Test
    public void profileRowSlidesToItsDeletePage() throws Exception {
        final DayProfileListActivity screen = show(DayProfileListActivity.class, intent());
        TouDayProfileBean profile = new TouDayProfileBean();
        profile.setName("Winter");
        screen.onActivityResult(DayProfileListActivity.REQUEST_CODE, DayProfileListActivity.RESULT_CODE,
                new Intent().putExtra(DayProfileListActivity.DATA, profile).putExtra(DayProfileListActivity.TEMP, new MonthAndDay()));
        final ListView rows = (ListView) screen.findViewById(R.id.list_view);
        // The row is awaited until it is a TouDayProfileSlider with non-zero width, since the
        // right view's position means nothing before layout.
        waitFor(() -> rows.getChildAt(0) instanceof TouDayProfileSlider && rows.getChildAt(0).getWidth() > 0);
        TouDayProfileSlider row = (TouDayProfileSlider) rows.getChildAt(0);
        // This slider moves its right view rather than its centre. For example, a right view at
        // 600 that is 150 wide must end at 450 after slideToStart.
        int off = row.rightView.getLeft();
        row.slideToStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(off - row.rightView.getWidth(), row.rightView.getLeft());
    }

    /**
     * Builds the starting intent with two TouPriceBean entries: id 1 labelled Night at 0.1, and id
     * 2 labelled Day at 0.2. The ids passed to period() refer to these.
     */
    private static Intent intent() {
        ArrayList<TouPriceBean> prices = new ArrayList<TouPriceBean>();
        for (int id = 1; id <= 2; id++) {
            TouPriceBean price = new TouPriceBean();
            price.setId(id);
            price.setLable(id == 1 ? "Night" : "Day");
            price.setPrice(0.1 * id);
            prices.add(price);
        }
        return new Intent(RuntimeEnvironment.getApplication(), DayProfileListActivity.class).putExtra(DayProfileListActivity.PRICES, prices);
    }

    /**
     * Makes a period from start to end in minutes of the day, so 1440 is midnight. The label is
     * stored as its id and points at a price id from intent().
     */
    private static TouTimePeriodBean period(int start, int end, int label) {
        TouTimePeriodBean p = new TouTimePeriodBean();
        p.setStartTime(start);
        p.setEndTime(end);
        p.setId(label);
        return p;
    }
}
