// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.components;

public class YAxis extends com.github.mikephil.charting.c.j {
}
