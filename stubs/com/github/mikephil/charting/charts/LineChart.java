// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        ILineDataSet set = data.getDataSetByIndex(0);
        int n = set.getEntryCount();
        float max = 1f;
        for (int k = 0; k < n; k++) max = Math.max(max, set.getEntryForIndex(k).getY());
        paint.setColor(set.getColor());
        paint.setStrokeWidth(3f);
        float w = getWidth(), h = getHeight();
        for (int k = 1; k < n; k++) {
            Entry a = set.getEntryForIndex(k - 1), b = set.getEntryForIndex(k);
            // Points sit at even index steps with a fixed stroke; MPAndroidChart places each entry
            // by its x value and uses the set's line width.
            canvas.drawLine(w * k / n, h - h * a.getY() / max, w * (k + 1) / n, h - h * b.getY() / max, paint);
        }
    }
}
