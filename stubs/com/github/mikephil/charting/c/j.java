// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The y axis.
package com.github.mikephil.charting.c;

public class j extends a {
    protected boolean drawZeroLine;

    /** Whether the zero line is drawn. */
    public void e(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** Grid colour. */
    public void e(int color) {
        gridColor = color;
    }

    /** Label text size. */
    public void e(float size) {
        textSize = size;
    }

    /** Grid line width. */
    public void f(float width) {
    }
}
