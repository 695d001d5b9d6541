// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The marker view shown over a selected entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    private java.lang.ref.WeakReference<com.github.mikephil.charting.charts.Chart> chart;

    public void setChartView(com.github.mikephil.charting.charts.Chart chart) {
        this.chart = new java.lang.ref.WeakReference<com.github.mikephil.charting.charts.Chart>(chart);
    }

    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * This gives a new (0, 0) point on each call; MPAndroidChart returns a stored offset that
     * setOffset can change.
     */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }
}
