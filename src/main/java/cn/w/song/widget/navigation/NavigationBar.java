/*
 * Lays a row of equal-width items over a selecter view inside a frame, and moves the selecter with
 * translationX so it sits under the selected item. selectedChildPosition is the shared state.
 * press updates it at once and animates the selecter there, while setAdapter and size changes
 * place the selecter at it with no animation. The listener hears pressNavigationBar on every tap.
 * Only when the item changes does it then get shouldNavigationBar, and, once the slide ends,
 * onAnimationEnd and selectedNavigationBar.
 */
package cn.w.song.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.w.song.widget.navigation.adapter.BaseNavigationAdapter;

/**
 * 导航栏: a row of equal items from the adapter with a selecter drawn under the selected one.
 * Pressing an item reports it, and a different item then moves the selecter to it over the move
 * time (seconds) before it is reported selected.
 */
public class NavigationBar extends FrameLayout
{
    private final View selecter;
    private final LinearLayout row;
    /**
     * In seconds; press turns it into milliseconds, so 0.3 becomes 300 ms.
     */
    private float moveContinueTime = 0.3f;
    private int selectedChildPosition;
    private NavigationBarListener listener;

    public interface NavigationBarListener
    {
        void pressNavigationBar(View v, int pos);

        void selectedNavigationBar(View v, int pos);

        void shouldNavigationBar(View v, int pos);

        void onAnimationEnd(View selecterView, int pos);
    }

    public NavigationBar(Context context)
    {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        selecter = new View(context);
        row = new LinearLayout(context);
        // Added before row, so the frame draws it beneath the items; its width starts at 0 and is
        // set by selecterTo.
        addView(selecter, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelecterMoveContinueTime(float seconds)
    {
        moveContinueTime = seconds;
    }

    public void setSelecterDrawableSource(int resId)
    {
        selecter.setBackgroundResource(resId);
    }

    public void setSelectedChildPosition(int pos)
    {
        // Only stores the position; the selecter moves there on the next setAdapter or size
        // change.
        selectedChildPosition = pos;
    }

    public int getSelectedChildPosition()
    {
        return selectedChildPosition;
    }

    public View getSelecterView()
    {
        return selecter;
    }

    public void setNavigationBarListener(NavigationBarListener listener)
    {
        this.listener = listener;
    }

    public void setAdapter(BaseNavigationAdapter adapter)
    {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            final int pos = i;
            LinearLayout container = new LinearLayout(getContext());
            // The adapter gets an empty container as convertView; if it returns null, that
            // container itself becomes the item.
            View v = adapter.getView(i, container, row);
            final View item = v != null ? v : container;
            item.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    press(item, pos);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Placed with no animation. Before the bar is laid out, getWidth() is 0, so onSizeChanged
        // places it again.
        selecterTo(selectedChildPosition, 0);
    }

    private void press(final View item, final int pos)
    {
        if (listener != null) listener.pressNavigationBar(item, pos);
        // Pressing the already selected item reports only the press.
        if (pos == selectedChildPosition) return;
        if (listener != null) listener.shouldNavigationBar(item, pos);
        // Updated before the animation starts, so a press during the slide is compared against the
        // new target.
        selectedChildPosition = pos;
        selecterTo(pos, (long) (moveContinueTime * 1000)).withEndAction(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onAnimationEnd(selecter, pos);
                    listener.selectedNavigationBar(item, pos);
                }
            }
        });
    }

    /** The selecter takes the width of one item once the bar has its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so the width change and requestLayout run after the layout pass that reported
        // the new size.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                selecterTo(selectedChildPosition, 0);
            }
        });
    }

    private android.view.ViewPropertyAnimator selecterTo(int pos, long duration)
    {
        // count is at least 1, so an empty row does not divide by zero. For example, a 300 px bar
        // with 3 items gives width 100, and position 2 gives translationX 200.
        int count = Math.max(1, row.getChildCount());
        int width = getWidth() / count;
        selecter.getLayoutParams().width = width;
        selecter.requestLayout();
        // Returns the animator so press can attach an end action; a duration of 0 moves the
        // selecter at once.
        return selecter.animate().translationX(width * pos).setDuration(duration);
    }
}
