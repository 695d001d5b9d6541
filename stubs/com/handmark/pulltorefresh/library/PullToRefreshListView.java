// Stands in for PullToRefreshListView of the PullToRefresh library (com.handmark.pulltorefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // The library puts its loading frame in the list as a header row, so the list's items
        // start at position 1, as the callers' item clicks count them.
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }
}
