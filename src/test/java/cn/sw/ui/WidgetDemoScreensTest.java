package cn.sw.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.w.song.widget.navigation.NavigationBar;
import cn.w.song.widget.scroll.SlidePageView;

/** The widget demo screens: pages shown one at a time, set by the button and swiped; a tapped tab label
 * selects its tab and moves the selecter under it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDemoScreensTest {

    @Test
    public void slidePagesShowOneAtATimeAndSwipe() {
        SlidePageViewTest screen = Robolectric.buildActivity(SlidePageViewTest.class).setup().get();
        SlidePageView pages = screen.findViewById(R.id.slide_page_view);
        assertEquals("Page 1", shown(pages));
        screen.findViewById(R.id.set_curr_page_bt).performClick();
        assertEquals("Page 6", shown(pages));
        swipe(pages, 200, 20);
        assertEquals("Page 6", shown(pages));
        swipe(pages, 20, 200);
        assertEquals("Page 5", shown(pages));
    }

    @Test
    public void aTappedTabLabelSelectsItsTab() {
        NavigationBarTest screen = Robolectric.buildActivity(NavigationBarTest.class).setup().get();
        NavigationBar bar = screen.findViewById(R.id.navigation_bar);
        shadowOf(Looper.getMainLooper()).idle();
        View label = ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(1)).getChildAt(0);
        // The screen opens with the last tab selected; its icons are the drawables its numbers name.
        tap(label);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, bar.getSelectedChildPosition());
        assertEquals(label.getLeft() + ((View) label.getParent()).getLeft(), (int) bar.getSelecterView().getTranslationX());
    }

    private static String shown(SlidePageView pages) {
        String text = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(null, text);
                text = ((TextView) pages.getChildAt(i)).getText().toString();
            }
        }
        return text;
    }

    /** A finger put down on the view, moved and lifted further along. */
    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** A tap where the label is, as the screen's window gets it. */
    private static void tap(View label) {
        int[] at = new int[2];
        label.getLocationInWindow(at);
        View root = label.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
    }
}
