// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The axis base.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class AxisBase {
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisLineWidth(float width) {
        lineWidth = width;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * Any count is stored here; MPAndroidChart clamps it to 2 through 25.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setAxisLineColor(int color) {
        lineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * The typeface is ignored here, while the library keeps it for the labels.
     */
    public void setTypeface(Typeface typeface) {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
