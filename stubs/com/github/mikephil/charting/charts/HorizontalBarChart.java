// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.HorizontalBarBuffer;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarBuffer buffer(IBarDataSet set) {
        BarBuffer buffer = new HorizontalBarBuffer(set.getEntryCount() * 4, 1, false);
        buffer.setBarWidth(data.getBarWidth());
        buffer.feed(set);
        return buffer;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // The horizontal buffer writes each bar as (bottom, right, top, left): values on 0 and 2.
        IBarDataSet set = data.getDataSetByIndex(0);
        // Only the first data set is drawn, with no axes or value labels, unlike MPAndroidChart.
        float[] r = buffer(set).buffer;
        float maxV = 1f, maxX = 1f;
        for (int k = 0; k < r.length; k += 4) {
            maxV = Math.max(maxV, r[k + 2]);
            maxX = Math.max(maxX, r[k + 1]);
        }
        paint.setColor(set.getColor());
        float w = getWidth(), h = getHeight();
        for (int k = 0; k < r.length; k += 4) {
            canvas.drawRect(w * r[k] / maxV, h * r[k + 3] / maxX, w * r[k + 2] / maxV, h * r[k + 1] / maxX, paint);
        }
    }
}
