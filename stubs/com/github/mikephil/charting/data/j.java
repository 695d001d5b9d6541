// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The line data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class j extends DataSet<Entry> implements ILineDataSet {
    protected float lineWidth = 1f;
    protected float circleRadius = 4f;
    protected int fillColor;
    protected boolean drawCircles = true;
    protected boolean drawFilled;

    public j(List<Entry> values, String label) {
        super(values, label);
    }

    /** Circle colour. */
    public void g(int color) {
    }

    /** Fill colour. */
    public void h(int color) {
        fillColor = color;
    }

    /** Line width. */
    public void d(float width) {
        lineWidth = width;
    }

    /** Circle radius. */
    public void c(float radius) {
        circleRadius = radius;
    }

    /** Whether circles are drawn. */
    public void d(boolean enabled) {
        drawCircles = enabled;
    }

    /** Whether the circle holes are drawn. */
    public void b(boolean enabled) {
    }

    /** Whether the area under the line is filled. */
    public void e(boolean enabled) {
        drawFilled = enabled;
    }
}
