// Stands in for PullToRefreshGridView of the PullToRefresh library (com.handmark.pulltorefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Unlike the library's grid view, this one ignores attrs, so grid attributes set in XML
        // are lost.
        return new GridView(context);
    }
}
