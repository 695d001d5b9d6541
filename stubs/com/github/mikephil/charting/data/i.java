// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The line data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class i extends ChartData<ILineDataSet> {
    public i(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
