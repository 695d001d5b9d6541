/*
 * Holds min/max ranges for four image adjustments: brightness, contrast, saturation and hue. Each
 * range sits in a final two-element array. The getters return those live arrays, and the setters
 * overwrite both slots.
 */
package com.evmevex.qysdk;

public class QYImageModules {
    private final int bright[] = new int[2];
    private final int contrast[] = new int[2];
    private final int saturation[] = new int[2];
    private final int hue[] = new int[2];

    public int[] getBright() {
        return bright;
    }

    public void setBright(int min,int max) {
        // Index 0 is the minimum and index 1 the maximum, the same layout the other three setters
        // use.
        bright[0] = min;
        bright[1] = max;
    }

    public int[] getContrast() {
        return contrast;
    }

    public void setContrast(int min,int max) {
        contrast[0] = min;
        contrast[1] = max;
    }

    public int[] getSaturation() {
        return saturation;
    }

    public void setSaturation(int min,int max) {
        saturation[0] = min;
        saturation[1] = max;
    }

    public int[] getHue() {
        return hue;
    }

    public void setHue(int min,int max) {
        hue[0] = min;
        hue[1] = max;
    }
}
