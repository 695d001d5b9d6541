/*
 * Checks the two navigation widgets on the NavigationBarTest screen. The NavigationBar builds four
 * items, opens with the last one (position 3) selected, and moves the selection to a clicked item.
 * The IconTabBar holds three items and selects the one clicked.
 */
package cn.sw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.mysmarthome.R;

import cn.w.song.widget.navigation.IconTabBar;
import cn.w.song.widget.navigation.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetScreensTest {

    @Test
    public void navigationBarsBuildTheirItemsAndFollowTheTouchedOne() {
        NavigationBarTest activity = Robolectric.buildActivity(NavigationBarTest.class).setup().get();
        NavigationBar bar = (NavigationBar) activity.findViewById(R.id.navigation_bar);
        // The bar's items are children of its second child, not of the bar itself.
        ViewGroup row = (ViewGroup) bar.getChildAt(1);
        assertEquals(4, row.getChildCount());
        assertEquals(3, bar.getSelectedChildPosition());
        row.getChildAt(1).performClick();
        // Runs the main looper's pending work before the selection is read, so anything the click
        // posted has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bar.getSelectedChildPosition());

        IconTabBar tabs = (IconTabBar) activity.findViewById(R.id.icon_tab_bar);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(2).performClick());
        assertEquals(2, tabs.getSelectedPosition());
    }
}
