// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The bar data set interface as the first commit's bar buffers read it.
package com.github.mikephil.charting.f.b;

import com.github.mikephil.charting.data.BarEntry;

public interface a_2 {
    /** Number of entries. */
    int C();

    /** The entry at an index. */
    BarEntry e(int index);
}
