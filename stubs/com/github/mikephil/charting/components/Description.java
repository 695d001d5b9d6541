// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    /** Enables the description. */
    public void c(boolean enabled) {
        this.enabled = enabled;
    }
}
