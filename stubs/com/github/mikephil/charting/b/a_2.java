// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: called members only.
// The buffer base (AbstractBuffer) that the first commit's bar buffers b and c extend.
package com.github.mikephil.charting.b;

public abstract class a_2<T> {
    /** Next write position in b. */
    protected int a = 0;
    /** The rectangle values fed so far. */
    public final float[] b;
    /** Animation phases on x and y. */
    protected float c = 1f;
    protected float d = 1f;

    public a_2(int size) {
        b = new float[size];
    }

    /** Resets the write position. */
    public void a() {
        a = 0;
    }

    public int size() {
        return b.length;
    }

    public abstract void a(T data);
}
