// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The buffer base that the first commit's bar buffers BarBuffer and HorizontalBarBuffer extend.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {
    /** Next write position in buffer. */
    protected int index = 0;
    /** The rectangle values fed so far. */
    public final float[] buffer;
    /** Animation phases on x and y. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    /** Resets the write position. */
    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public abstract void feed(T data);
}
