// Stands in for PullToRefreshScrollView of the PullToRefresh library (com.handmark.pulltorefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    /** As the library does, a child given in the layout goes inside the scrolling view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ScrollView scroll = getRefreshableView();
        if (scroll == null || child == scroll) {
            super.addView(child, index, params);
        } else {
            scroll.addView(child, params);
        }
    }
}
