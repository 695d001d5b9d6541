// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Animates the bars in over the given milliseconds (drawn at once here). */
    public void b(int durationMillis) {
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setFitBars(boolean enabled) {
    }

    /** Bars of the first data set as the first commit's bar buffer lays them out. */
    protected com.github.mikephil.charting.b.b buffer(IBarDataSet set) {
        com.github.mikephil.charting.b.b buffer = new com.github.mikephil.charting.b.b(set.getEntryCount() * 4, 1, false);
        buffer.a(data.getBarWidth());
        buffer.a(set);
        return buffer;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IBarDataSet set = data.a(0);
        float[] r = buffer(set).b;
        float maxX = 1f, maxY = 1f;
        for (int k = 0; k < r.length; k += 4) {
            maxX = Math.max(maxX, r[k + 2]);
            maxY = Math.max(maxY, r[k + 1]);
        }
        paint.setColor(set.getColor());
        float w = getWidth(), h = getHeight();
        for (int k = 0; k < r.length; k += 4) {
            canvas.drawRect(w * r[k] / maxX, h - h * r[k + 1] / maxY, w * r[k + 2] / maxX, h - h * r[k + 3] / maxY, paint);
        }
    }
}
