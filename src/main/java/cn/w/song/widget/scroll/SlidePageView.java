/*
 * Shows one child at a time by making all the others GONE, and moves one page per horizontal
 * swipe. The stored position may run past the last child. getCurrPagePosition clamps it on every
 * read, so adding or removing children changes which page shows without resetting the position.
 * The frame takes a gesture from its children once it moves sideways past the touch slop.
 * onTouchEvent then turns the finished swipe into a page change and a listener call through
 * refreshCurrPage.
 */
package cn.w.song.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 分页视图: its children are the pages and one of them is shown at a time. A position past the
 * last page shows the last one. A swipe to the left shows the next page, one to the right the previous.
 */
public class SlidePageView extends FrameLayout
{
    private int currPagePosition;
    private OnPageViewChangedListener listener;
    private float downX;

    public interface OnPageViewChangedListener
    {
        void onPageViewChanged(int currPagePosition, View rightPage);
    }

    public SlidePageView(Context context)
    {
        super(context);
    }

    public SlidePageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnPageViewChangedListener(OnPageViewChangedListener listener)
    {
        this.listener = listener;
    }

    /** Shows only the page at position. */
    public void setCurrPagePosition(int position)
    {
        // Negative positions become 0; the upper bound is left to getCurrPagePosition. The
        // listener is not called here.
        currPagePosition = Math.max(0, position);
        int pos = getCurrPagePosition();
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).setVisibility(i == pos ? VISIBLE : GONE);
        }
    }

    public int getCurrPagePosition()
    {
        // For example, a stored 5 with 3 children gives 2; with no children the result is 0.
        return Math.min(currPagePosition, Math.max(0, getChildCount() - 1));
    }

    /** 显示当前页面 */
    public void refreshCurrPage()
    {
        int pos = getCurrPagePosition();
        setCurrPagePosition(pos);
        if (listener != null)
        {
            listener.onPageViewChanged(pos, getChildAt(pos));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = event.getX();
        }
        // Returning true sends the rest of the gesture to onTouchEvent, which uses the downX
        // recorded here.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = event.getX();
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_UP)
        {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
            {
                // A negative dx is a move to the left and gives the next page. On page 2 of 3, a
                // left swipe gives 3, which the range check drops.
                int pos = getCurrPagePosition() + (dx < 0 ? 1 : -1);
                if (pos >= 0 && pos < getChildCount())
                {
                    currPagePosition = pos;
                    refreshCurrPage();
                }
            }
        }
        // Takes every event, so the ACTION_UP of a gesture that began here still arrives.
        return true;
    }
}
