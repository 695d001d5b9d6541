// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The axis base.
package com.github.mikephil.charting.c;

import android.graphics.Typeface;

public class a {
    protected boolean enabled = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected float axisMinimum = Float.NaN;
    protected float lineWidth = 1f;
    protected float textSize = 10f;
    protected int labelCount = 6;
    protected int textColor = 0xFF000000;
    protected int lineColor = 0xFF808080;
    protected int gridColor = 0xFFC0C0C0;

    /** Enables the axis. */
    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether grid lines are drawn. */
    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Whether the axis line is drawn. */
    public void b(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Whether labels are drawn. */
    public void d(boolean enabled) {
        drawLabels = enabled;
    }

    /** Axis line width. */
    public void a(float width) {
        lineWidth = width;
    }

    /** Axis minimum. */
    public void b(float min) {
        axisMinimum = min;
    }

    /** Label count. */
    public void b(int count) {
        labelCount = count;
    }

    /** Axis line colour. */
    public void a(int color) {
        lineColor = color;
    }

    /** Label text colour. */
    public void d(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
