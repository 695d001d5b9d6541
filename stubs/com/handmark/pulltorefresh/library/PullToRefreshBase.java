// Stands in for PullToRefreshBase of the PullToRefresh library (com.handmark.pulltorefresh), which no
// registry serves: a vertical layout that holds the refreshable view and tells its listener when a
// refresh is asked for (a pull on a phone, refresh() here).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Texts of the pull header: last updated, pull, refreshing, release. */
    private final CharSequence[] labels = new CharSequence[4];
    private final ILoadingLayout loadingLayout = new ILoadingLayout() {
        public void setLastUpdatedLabel(CharSequence label) { labels[0] = label; }
        public void setPullLabel(CharSequence label) { labels[1] = label; }
        public void setRefreshingLabel(CharSequence label) { labels[2] = label; }
        public void setReleaseLabel(CharSequence label) { labels[3] = label; }
    };
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return loadingLayout;
    }

    public CharSequence getLastUpdatedLabel() {
        return labels[0];
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /** What a pull does: fromStart is a pull down, otherwise a pull up. */
    public void refresh(boolean fromStart) {
        if (mode == Mode.DISABLED || refreshing) return;
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
        else if (listener2 != null) {
            if (fromStart) listener2.onPullDownToRefresh(this);
            else listener2.onPullUpToRefresh(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
