package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer extends AbstractBuffer<IBarDataSet>
{

    protected int mDataSetIndex = 0;
    // number of data sets
    protected int mDataSetCount = 1;
    // whether stacked values are drawn as separate segments
    protected boolean mContainsStacks = false;
    // whether the bars are drawn inverted
    protected boolean mInverted = false;
    // bar width
    protected float mBarWidth = 1f;

    /**
     * The first argument goes to the superclass; mDataSetCount and mContainsStacks are fixed for the lifetime of the object.
     */
    public BarBuffer(int size, int dataSetCount, boolean stacked)
    {
        super(size);
        this.mDataSetCount = dataSetCount;
        this.mContainsStacks = stacked;
    }

    public void setBarWidth(float barWidth)
    {
        this.mBarWidth = barWidth;
    }

    public void setDataSet(int offset)
    {
        mDataSetIndex = offset;
    }

    public void setInverted(boolean inverted)
    {
        this.mInverted = inverted;
    }

    /**
     * Appends four floats to buffer starting at index, in call order. Callers pass (left, top, right,
     * bottom), so the second slot holds top.
     */
    protected void addBar(float left, float bottom, float right, float top)
    {
        buffer[index++] = left;
        buffer[index++] = bottom;
        buffer[index++] = right;
        buffer[index++] = top;
    }

    public void feed(IBarDataSet data)
    {

        // A fractional product still yields a bar for its last index. For example, 10 × 0.55 = 5.5
        // runs i = 0..5.
        float size = data.getEntryCount() * phaseX;

        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++)
        {

            BarEntry e = data.getEntryForIndex(i);

            if (e == null)
                continue;

            final float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();

            if (!mContainsStacks || null == vals)
            {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // mInverted swaps the edges. y = 5 gives top 5, bottom 0 normally, and top 0, bottom 5
                // when mInverted is set.
                if (mInverted)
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
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addBar(left, top, right, bottom);

            }
            else
            {

                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++)
                {

                    // Positives stack up from 0 and negatives from -e.getNegativeSum(). With
                    // e.getNegativeSum() = 2 and vals {3, -2, 4} the segments are [0,3], [-2,0], [3,7].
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

                    if (mInverted)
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
                    top *= phaseY;
                    bottom *= phaseY;

                    addBar(left, top, right, bottom);
                }
            }
        }

        reset();
    }
}
