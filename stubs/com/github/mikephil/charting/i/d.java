// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// A point (MPPointF).
package com.github.mikephil.charting.i;

public class d {
    public float a;
    public float b;

    public d(float x, float y) {
        a = x;
        b = y;
    }
}
