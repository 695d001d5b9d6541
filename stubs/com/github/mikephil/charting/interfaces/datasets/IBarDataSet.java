// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends com.github.mikephil.charting.f.b.a_2 {
    int getColor();
}
