package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Same geometry as BarBuffer, but each rect is written as (bottom, right, top, left). The y-derived values
 * go to slots 0 and 2.
 */
public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {

        float size = data.getEntryCount() * phaseX;

        float barWidthHalf = mBarWidth / 2f;

        for (int j = 0; j < size; j++) {
            BarEntry e = data.getEntryForIndex(j);

            if (e == null)
                continue;

            final float x = e.getX();
            float y = e.getY();
            final float[] vals = e.getYVals();

            if (!mContainsStacks || vals == null) {
                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                if (mInverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0f ? y : 0f;
                } else {

                    top = y >= 0 ? y : 0;
                    bottom = y <= 0f ? y : 0f;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;


                addBar(bottom, right, top, left);

            } else {
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                final int lastBoundary = vals.length - 1;
                // fill the stack
                for (int k = 0; k <= lastBoundary; k++) {
                    final float value = vals[k];
                    // Zero has no special case here and counts as positive. vals {3, 0} yields
                    // [0,3], then an empty segment at 3, not at 0 as in BarBuffer.
                    if (value >= 0.0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    if (mInverted) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    bottom *= phaseY;

                    addBar(bottom, right, top, left);
                }
            }
        }

        reset();
    }
}
