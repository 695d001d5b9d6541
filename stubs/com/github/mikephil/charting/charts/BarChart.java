// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These four setters ignore their argument; MPAndroidChart stores each flag and draws by it.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setFitBars(boolean enabled) {
    }

    /** Bars of the first data set as the first commit's BarBuffer lays them out. */
    protected BarBuffer buffer(IBarDataSet set) {
        BarBuffer buffer = new BarBuffer(set.getEntryCount() * 4, 1, false);
        buffer.setBarWidth(data.getBarWidth());
        buffer.feed(set);
        return buffer;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the first data set is drawn, with no axes; MPAndroidChart draws every set.
        IBarDataSet set = data.getDataSetByIndex(0);
        float[] r = buffer(set).buffer;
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
