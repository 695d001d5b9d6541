/*
 * Tests the block tariff screen. An unfilled save is refused, then two blocks are filled and
 * saved, and a fresh instance reads them back from the gateway. A second test checks that a block
 * row slides to its delete page.
 */
package com.app.owon.setting.tariff;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import owon.sdk.entity.BlockBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetBlockActivityTest extends DeviceScreenTest {

    /** Blocks whose end is not past their start cannot be saved; saved blocks are held by the gateway
     * and read back when the screen opens again. */
    @Test
    public void savesBlocksAndReadsThemBack() throws Exception {
        final SetBlockActivity screen = open(SetBlockActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        click(screen, R.id.save_btn);
        assertEquals(screen.getString(R.string.value_is_not_reasonable), ShadowToast.getTextOfLatestToast());

        // Rows come from the adapter with a null convert view rather than from the list's
        // children, so both rows are available whether or not they are laid out.
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        EditText end = (EditText) first.findViewById(R.id.end_power);
        // A touch-up at (1,1) is sent to the end field first, as a tap would be, and only then is
        // its text set to 100.
        end.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        end.setText("100");
        ((EditText) first.findViewById(R.id.tariff_rate)).setText("0.1");
        ((EditText) second.findViewById(R.id.tariff_rate)).setText("0.2");
        click(screen, R.id.save_btn);
        waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));

        // Listeners are dropped before the second instance opens, so only that instance's
        // listeners stay registered.
        screen.mowonsdkutil.unregisterListeners(); // left, as its onDestroy does
        final SetBlockActivity again = open(SetBlockActivity.class, null);
        // The second block is awaited until its start power is 100, the end typed into the first
        // block, which shows each block starting where the previous one ends.
        waitFor(() -> ((BlockBean) ((ListView) again.findViewById(R.id.list_view)).getAdapter().getItem(1)).getStartPower() == 100);
        BlockBean read = (BlockBean) ((ListView) again.findViewById(R.id.list_view)).getAdapter().getItem(1);
        // The 0.2 typed into the second row comes back as a double and is compared within 1e-9.
        assertEquals(0.2, read.getTariffRate(), 1e-9);
    }

    /** A block row that is already laid out slides to its delete page when asked. */
    @Test
    public void blockRowSlidesToItsDeletePage() throws Exception {
        SetBlockActivity screen = open(SetBlockActivity.class, null);
        TouBlockSlider row = (TouBlockSlider) ((ListView) screen.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals(0, row.centerView.getLeft());
        row.slideToStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time, the centre view must sit left by the right view's width.
        assertEquals(-row.rightView.getWidth(), row.centerView.getLeft());
    }
}
