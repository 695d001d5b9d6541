// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
package com.github.mikephil.charting.components;

/**
 * Settings are only stored; no chart here reads them or draws a legend, as MPAndroidChart does.
 */
public class Legend {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean enabled = true;
    private boolean drawInside;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontal = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        vertical = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
