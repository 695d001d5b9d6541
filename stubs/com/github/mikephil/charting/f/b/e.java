// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The line data set interface.
package com.github.mikephil.charting.f.b;

import com.github.mikephil.charting.data.Entry;

public interface e {
    int C();

    Entry e(int index);

    int getColor();
}
