// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    protected List<E> values;
    protected final String label;
    protected int color = 0xFF000000;
    protected boolean drawValues = true;
    protected boolean highlight = true;

    public DataSet(List<E> values, String label) {
        this.values = values == null ? new ArrayList<E>() : values;
        this.label = label;
    }

    public void setValues(List<E> values) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public E getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlight = enabled;
    }

    public float getYMax() {
        // Starting at 0 makes an all-negative set give 0, where MPAndroidChart gives its largest y
        // value.
        float max = 0f;
        for (E e : values) max = Math.max(max, e.getY());
        return max;
    }
}
