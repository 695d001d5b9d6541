// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** Stacked values: none for a plain bar. */
    public float[] getYVals() {
        return null;
    }

    /** Sum of the negative stacked values. */
    public float getNegativeSum() {
        return 0f;
    }
}
