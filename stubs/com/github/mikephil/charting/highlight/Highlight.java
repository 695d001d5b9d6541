// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The highlight of a selected entry.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
