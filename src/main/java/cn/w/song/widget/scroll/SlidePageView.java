package cn.w.song.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 分页视图: its children are the pages and one of them is shown at a time. A position past the
 * last page shows the last one.
 */
public class SlidePageView extends FrameLayout
{
    private int currPagePosition;
    private OnPageViewChangedListener listener;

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

    public void setCurrPagePosition(int position)
    {
        currPagePosition = Math.max(0, position);
    }

    public int getCurrPagePosition()
    {
        return Math.min(currPagePosition, Math.max(0, getChildCount() - 1));
    }

    /** 显示当前页面 */
    public void refreshCurrPage()
    {
        int pos = getCurrPagePosition();
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).setVisibility(i == pos ? VISIBLE : GONE);
        }
        if (listener != null)
        {
            listener.onPageViewChanged(pos, getChildAt(pos));
        }
    }
}
