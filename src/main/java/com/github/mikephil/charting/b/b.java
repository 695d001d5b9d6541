package com.github.mikephil.charting.b;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class b extends a_2<IBarDataSet>
{

    protected int g = 0;
    // number of data sets
    protected int h = 1;
    // whether stacked values are drawn as separate segments
    protected boolean i = false;
    // whether the bars are drawn inverted
    protected boolean j = false;
    // bar width
    protected float k = 1f;

    /**
     * The first argument goes to the superclass; h and i are fixed for the lifetime of the object.
     */
    public b(int size, int dataSetCount, boolean stacked)
    {
        super(size);
        this.h = dataSetCount;
        this.i = stacked;
    }

    /**
     * The a overloads are chosen by argument type: a(2f) sets k, while a(2) sets g.
     */
    public void a(float barWidth)
    {
        this.k = barWidth;
    }

    public void a(int offset)
    {
        g = offset;
    }

    public void a(boolean inverted)
    {
        this.j = inverted;
    }

    /**
     * Appends four floats to b starting at index a, in call order. Callers pass (left, top, right,
     * bottom), so the second slot holds top.
     */
    protected void a(float left, float bottom, float right, float top)
    {
        b[a++] = left;
        b[a++] = bottom;
        b[a++] = right;
        b[a++] = top;
    }

    public void a(IBarDataSet data)
    {

        // A fractional product still yields a bar for its last index. For example, 10 × 0.55 = 5.5
        // runs i = 0..5.
        float size = data.getEntryCount() * c;

        float barWidthHalf = k / 2f;

        // The loop index i shadows the field, which is why the stacked flag is read as this.i.
        for (int i = 0; i < size; i++)
        {

            BarEntry e = data.getEntryForIndex(i);

            if (e == null)
                continue;

            final float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();

            if (!this.i || null == vals)
            {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // j swaps the edges. y = 5 gives top 5, bottom 0 normally, and top 0, bottom 5
                // when j is set.
                if (j)
                {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                }
                else
                {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= d;
                else
                    bottom *= d;

                a(left, top, right, bottom);

            }
            else
            {

                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++)
                {

                    // k here is the loop index and shadows the bar width, which was halved before
                    // the loop. Positives stack up from 0 and negatives from -e.getNegativeSum(). With e.getNegativeSum() =
                    // 2 and vals {3, -2, 4} the segments are [0,3], [-2,0], [3,7].
                    final float value = vals[k];

                    // A zero value becomes an empty segment at 0 while either running total is
                    // still 0.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f))
                    {
                        y = value;
                        yStart = y;
                    }
                    else if (value >= 0.0f)
                    {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    }
                    else
                    {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    if (j)
                    {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    }
                    else
                    {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= d;
                    bottom *= d;

                    a(left, top, right, bottom);
                }
            }
        }

        a();
    }
}
