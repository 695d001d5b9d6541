// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {
    protected final List<T> dataSets;
    protected float textSize = 10f;
    protected int textColor = 0xFF000000;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Tells the data its entries changed. */
    public void notifyDataChanged() {
    }

    public void setValueTextSize(float size) {
        textSize = size;
    }

    public void setValueTextColor(int color) {
        textColor = color;
    }

    public void setValueTypeface(android.graphics.Typeface typeface) {
    }
}
