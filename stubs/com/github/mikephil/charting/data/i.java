// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The line data.
package com.github.mikephil.charting.data;

import java.util.List;

public class i extends ChartData<com.github.mikephil.charting.f.b.e> {
    public i(List<com.github.mikephil.charting.f.b.e> dataSets) {
        super(dataSets);
    }
}
