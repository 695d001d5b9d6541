/*
 * Draws a twelve-point monthly line chart of one series from a HistoryBean: power, cost or CO2. It
 * adds a y-axis grid, month ticks, a gradient fill under the curve, a left-to-right reveal and a
 * tap tooltip. setData picks the series by the bean's current index, and setValueList rescales it
 * into grid-division units. In onDraw, drawAxes runs first and computes plotLeft, plotTop,
 * plotBottom, plotRight, chartWidth, valueStep and xStep, which drawCurve and drawTooltip then
 * read. The reveal runs on a background thread that grows animatedWidth and posts redraws. Touches
 * are ignored until animationDone is true; after that, a short tap inside the plot selects the
 * nearest month.
 */
package com.app.owon.cad.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.AxisScaleUtils;
import com.app.owon.util.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import owon.sdk.entity.HistoryBean;

public class HistoryDetailView extends View {
    private Context context;

    private HistoryBean data;

    /**
     * Curve heights measured in grid divisions, not raw units; setValueList fills it, and the
     * default is twelve zeros.
     */
    private float[] values = new float[12];

    private int viewWidth;

    private int viewHeight;

    /**
     * plotWidth and plotHeight are the view size minus this class's own padding fields, not the
     * View padding; they are only recomputed in onSizeChanged.
     */
    private int plotWidth;

    private int plotHeight;

    private int paddingTop;

    private int paddingBottom;

    private int paddingLeft;

    private int paddingRight;

    private float plotTop;

    private float plotBottom;

    private float plotLeft;

    private float plotRight;

    /**
     * Pixel height of the grid area, set to 7/9 of plotHeight in onSizeChanged.
     */
    private float chartHeight;

    private float chartWidth;

    /**
     * Pixel height of one grid division (chartHeight / divisions); a curve value of v is drawn v *
     * valueStep above plotBottom.
     */
    private float valueStep;

    /**
     * Horizontal gap between months, chartWidth / 11, so index 0 sits on plotLeft and index 11 on
     * plotRight.
     */
    private float xStep;

    private Typeface typeface;

    /**
     * A single worker thread, so animations started one after another run in sequence rather than
     * concurrently.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Drawable fillDrawable;

    /**
     * Number of grid divisions on the y axis; rows are indexed 0 at the baseline to 30 at plotTop.
     */
    private int divisions = 30;

    /**
     * Replaced on every hasTickAt call by the ticks AxisScaleUtils builds from data.getMax().
     */
    private double[] tickValues = new double[4 + 1];

    private int selectedIndex;

    private boolean showTooltip;

    /**
     * Touch-down position, compared with the touch-up position to tell a tap from a drag.
     */
    float downX;
    float downY;

    public boolean animationDone;
    /**
     * Width of the revealed part of the curve and fill; it is only used while animationDone is
     * false.
     */
    float animatedWidth = 0;

    public HistoryDetailView(Context context) {
        super(context);
        this.context = context;
        init(this.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public HistoryDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(this.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void init(Context context) {
        setClickable(true);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Regular.ttf");
        // paddingTop
        int paddingTop = DensityUtil.dip2px(getContext(), 10f);
        // paddingBottom
        int paddingBottom = DensityUtil.dip2px(getContext(), 10f);
        // The arguments are left, top, right and bottom, so the right side gets 17dp and every
        // other side gets 10dp.
        applyPadding(DensityUtil.dip2px(getContext(), 10f), paddingTop, DensityUtil.dip2px(getContext(), 17f), paddingBottom);

        fillDrawable = getResources().getDrawable(R.drawable.gradient_orange_bg);

        // Software rendering is used because drawCurve clips with clipPath, which
        // hardware-accelerated canvases did not support on older API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Set padding for content.
     *
     * @param padding padding
     */
    public void setContentPadding(int padding) {
        applyPadding(padding, padding, padding, padding);
    }

    /**
     * Set padding.
     *
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    public void applyPadding(int left, int top, int right, int bottom) {
        // Values stored here reach plotWidth and plotHeight only at the next onSizeChanged,
        // although drawAxes reads paddingLeft and paddingBottom on every draw.
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w; // width
        viewHeight = h;// height
        plotWidth = viewWidth - (paddingLeft + paddingRight);
        plotHeight = viewHeight - (paddingTop + paddingBottom);

        // Example: h = 400px with 20px top and bottom padding gives plotHeight 360 and chartHeight
        // 280.
        chartHeight = plotHeight * 1.0f * 7.0f / 9.0f;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // drawAxes must come first because it computes the geometry that drawCurve and the tooltip
        // read.
        drawAxes(canvas);

        drawCurve(canvas);
        if (showTooltip) {
            if (data != null && data.getCo2() != null && data.getCost() != null && data.getPower() != null) {
                // The tooltip is drawn only when all three arrays exist and each can be indexed by
                // selectedIndex, even though only one series is displayed.
                if (data.getCo2().length > selectedIndex && data.getCost().length > selectedIndex && data.getPower().length > selectedIndex) {
                    drawTooltip(canvas, data);
                }
            }
        }

        super.onDraw(canvas);
    }

    private void drawCurve(Canvas canvas) {
        Paint pointPaint = new Paint();
        pointPaint.setColor(getResources().getColor(R.color.orange));

        // Create paint to draw lines
        Paint curvePaint = new Paint();
        curvePaint.setColor(pointPaint.getColor());
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2f));


        Path curvePath = new Path();
        // Dots are drawn at full width at once; only the line and fill below are clipped by the
        // reveal.
        for (int i = 0; i < values.length; i++) {
            float x = plotLeft + i * xStep;
            float y = (plotBottom - values[i] * valueStep);
            canvas.drawCircle(x, y, DensityUtil.dip2px(getContext(), 3f), pointPaint);

            if (i == 0) {
                curvePath.moveTo(x, y);
            }
            curvePath.lineTo(x, y);
        }

        canvas.save();
        // While the reveal runs, only the part of the line within animatedWidth is shown, which
        // produces the left-to-right reveal.
        canvas.clipRect(new RectF(plotLeft, plotTop, plotLeft + (animationDone ? chartWidth : animatedWidth), plotBottom));
        canvas.drawPath(curvePath, curvePaint);
        canvas.restore();

        // Extending the path to plotRight and back along the baseline turns the curve into the
        // closed area beneath it, and the clip keeps the gradient inside that area.
        canvas.save();
        curvePath.lineTo(plotRight, plotBottom);
        curvePath.lineTo(plotLeft, plotBottom);
        curvePath.close();
        canvas.clipPath(curvePath);

        // The drawable's top is set at the highest point, so the gradient spans from the peak down
        // to the baseline, and its width follows the reveal.
        fillDrawable.setBounds((int) plotLeft, (int) (plotBottom - getMaxValue() * valueStep), (int) (plotLeft + (animationDone ? chartWidth : animatedWidth)), (int) plotBottom);
        fillDrawable.draw(canvas);
        canvas.restore();
    }

    private float getMaxValue() {
        // Starting at 0 means an all-negative or all-zero series gives a maximum of 0.
        float maxValue = 0;
        for (int i = 0; i < values.length; i++) {
            if (maxValue < values[i]) {
                maxValue = values[i];
            }
        }
        return maxValue;
    }

    private void drawTooltip(Canvas canvas, HistoryBean data) {
        String value = "";
        String unit = "";
        // Index 0 uses kWh, index 1 uses the bean's own cost unit and index 2 uses kg; any other
        // index leaves both value and unit empty.
        switch (data.getCurrentIndex()) {
            case 0:
                unit = context.getString(R.string.kwh);
                break;

            case 1:
                unit = data.getCostUnit();
                break;
            case 2:
                unit = context.getString(R.string.unit_kg);
                break;

            default:
                break;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df1 = new DecimalFormat("0");
        switch (data.getCurrentIndex()) {
            case 0:
                double power = data.getPower()[selectedIndex];
                // A series whose maximum exceeds 100 shows whole numbers. Example: 12.3 shows as
                // "12" when the maximum is 150, but as "12.30" when it is 50.
                if (data.getPowerMax() > 100) {
                    value = df1.format(power);
                } else {
                    value = df.format(power);
                }
                break;

            case 1:
                double cost = data.getCost()[selectedIndex];
                if (data.getCostMax() > 100) {
                    value = df1.format(cost);
                } else {
                    value = df.format(cost);
                }
                break;
            case 2:
                double co2 = data.getCo2()[selectedIndex];
                if (data.getCo2Max() > 100) {
                    value = df1.format(co2);
                } else {
                    value = df.format(co2);
                }
                break;

            default:
                break;
        }

        float valueTextSize = DensityUtil.dip2px(getContext(), 18f);
        // The unit text is two thirds of the value size, so 18dp gives 12dp.
        float unitTextSize = valueTextSize * 2.0f / 3;

        Paint valuePaint = new Paint();
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(typeface);
        Rect bounds = new Rect();
        valuePaint.getTextBounds(value, 0, value.length(), bounds);
        // bounds.top is negative, measured above the baseline, so adding both absolute values
        // gives the full glyph height.
        float valueHeight = Math.abs(bounds.top) + Math.abs(bounds.bottom);
        float valueWidth = bounds.right;

        Rect unitBounds = new Rect();
        Paint unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setTypeface(typeface);
        unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);
        float unitWidth = unitBounds.right;

        int margin = DensityUtil.dip2px(getContext(), 2f);
        // Three margins: one before the value, one between value and unit, and one after the unit.
        float tooltipWidth = valueWidth + unitWidth + 3 * margin;
        float tooltipHeight = valueHeight + 2 * margin;

        // Tooltip position, centered above the selected point
        float selecterPointX = plotLeft + selectedIndex * xStep;
        float tooltipLeft = selecterPointX - tooltipWidth / 2;
        // The bubble sits 10dp above plotTop, outside the grid area.
        float tooltipTop = plotTop - DensityUtil.dip2px(getContext(), 10f) - tooltipHeight;
        float dotsX = plotLeft + selectedIndex * xStep;

        // Draw the tooltip bubble
        Paint tooltipPaint = new Paint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(getResources().getColor(R.color.blue_0195ff));

        RectF tipRF = new RectF(tooltipLeft, tooltipTop, tooltipLeft + tooltipWidth, tooltipTop + tooltipHeight);

        float radius = DensityUtil.dip2px(getContext(), 3f);

        // Keep the bubble inside the view when it would overflow on the right
        boolean replace = false;
        // Tests whether the bubble's right edge would pass viewWidth; if so, the bubble is pinned
        // flush to the right edge.
        if (tooltipLeft > viewWidth - tooltipWidth) {
            replace = true;
            tipRF.left = viewWidth - tooltipWidth;
            tipRF.right = viewWidth;
        }
        canvas.drawRoundRect(tipRF, radius, radius, tooltipPaint);

        // When the bubble was shifted, the text starts from the shifted left edge so it stays
        // inside the bubble.
        if (replace) {
            canvas.drawText(value, tipRF.left + margin, tooltipTop + margin + (Math.abs(bounds.top) + Math.abs(bounds.bottom)), valuePaint);
            canvas.drawText(unit, tipRF.left + margin + bounds.right + margin, tooltipTop + margin + (Math.abs(bounds.top) + Math.abs(bounds.bottom)), unitPaint);
        } else {
            canvas.drawText(value, tooltipLeft + margin, tooltipTop + margin + (Math.abs(bounds.top) + Math.abs(bounds.bottom)), valuePaint);
            canvas.drawText(unit, tooltipLeft + margin + bounds.right + margin, tooltipTop + margin + (Math.abs(bounds.top) + Math.abs(bounds.bottom)), unitPaint);
        }

        // A connector runs from the bubble's bottom down to the baseline at the selected month.
        canvas.drawLine(dotsX, tooltipTop + tooltipHeight, dotsX, plotBottom, tooltipPaint);

        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.WHITE);
        // A 7dp white circle under a 6dp blue one leaves a 1dp white ring around the selected
        // point.
        canvas.drawCircle(plotLeft + selectedIndex * xStep, plotBottom - values[selectedIndex] * valueStep, DensityUtil.dip2px(getContext(), 7f), pointPaint);
        canvas.drawCircle(plotLeft + selectedIndex * xStep, plotBottom - values[selectedIndex] * valueStep, DensityUtil.dip2px(getContext(), 6f), tooltipPaint);
    }

    private boolean hasTickAt(int i) {
        // A division i is labelled only when some tick equals i times the step exactly. The ticks
        // are rebuilt on every call, so on each draw they are rebuilt once per grid row.
        double step = AxisScaleUtils.tickStep(data.getMax());
        tickValues = AxisScaleUtils.buildTicks(data.getMax());
        boolean hasTick = false;
        for (int k = 0; k < tickValues.length; k++) {
            if (tickValues[k] == i * step) {
                hasTick = true;
                break;
            }
        }
        return hasTick;
    }

    private void drawAxes(Canvas canvas) {
        // The y-label text size equals one division's height, so the labels scale with the grid.
        valueStep = chartHeight / divisions;
        // A paint object for grid text
        Paint labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(valueStep);
        labelPaint.setTypeface(typeface);

        Rect bounds = new Rect();
        // Setup y axis labels
        double maxValue = data.getMax();
        String maxText = "";
        // The maximum is formatted the same way as the labels, as an integer above 1, so its width
        // can size the y-label column.
        if (maxValue > 1) {
            maxText = new DecimalFormat("0").format(maxValue);
        } else {
            maxText = new DecimalFormat("0.00").format(maxValue);
        }

        labelPaint.getTextBounds(maxText, 0, maxText.length(), bounds);

        float maxTextLength = bounds.right;

        // The label column is the widest label plus 10dp, and the chart takes the rest of
        // plotWidth.
        float yAxisWidth = maxTextLength + DensityUtil.dip2px(getContext(), 10f);
        chartWidth = plotWidth - yAxisWidth;
        plotRight = paddingLeft + yAxisWidth + chartWidth;
        // Setup x axis labels
        Paint labelPaintX = new Paint();
        labelPaintX.setAntiAlias(true);
        labelPaintX.setColor(Color.WHITE);
        labelPaintX.setTextSize(valueStep + DensityUtil.dip2px(getContext(), 3f));
        labelPaintX.setTypeface(typeface);

        Rect boundsX = new Rect();
        // Measuring "Ag" covers both an ascender and a descender, giving a full line height for
        // the month labels.
        String textMax = "Ag";
        labelPaintX.getTextBounds(textMax, 0, textMax.length(), boundsX);

        // Prepare the content rectangle area

        float textHeight = Math.abs(boundsX.top) + Math.abs(boundsX.bottom);
        // Two text heights are reserved above the bottom padding for the month ticks and labels.
        plotBottom = viewHeight - paddingBottom - 2 * textHeight;

        plotTop = plotBottom - chartHeight;
        plotLeft = paddingLeft + yAxisWidth;

        // Draw the y axis grid lines
        Paint gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.grey_cccccc));
        gridPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1f));
        // i is the division value counted down from the top, and ii is the row offset from
        // plotTop. Example: ii = 0 gives i = 30 at plotTop, and ii = 30 gives i = 0 at plotBottom.
        for (int i = divisions, ii = 0; i >= 0; i--, ii++) {

            boolean hasTick = hasTickAt(i);

            if (hasTick) {
                // Draw the y axis labels
                double result = new BigDecimal(AxisScaleUtils.tickStep(data.getMax()))
                        .multiply(new BigDecimal(i)).doubleValue();
                String text = "0.00";
                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat df1 = new DecimalFormat("0");
                // Labels in (0, 1] get two decimals; zero and anything above 1 are shown as
                // integers.
                if (result <= 1 && result != 0) {
                    text = df.format(result);
                } else {
                    text = df1.format(result);
                }

                labelPaint.getTextBounds(text, 0, text.length(), bounds);
                // The x position centres the label within the maxTextLength column, and the y
                // offset centres the glyphs vertically on the grid line.
                canvas.drawText(text,
                        paddingLeft + (maxTextLength - bounds.right) / 2,
                        plotTop + valueStep * ii + Math.abs(bounds.top + bounds.bottom) / 2, labelPaint);
                // 绘制线
                if (i == 0) {
                    // Only the zero row is drawn across the full chart width as the baseline.
                    // Other labelled rows get an 8dp tick, and unlabelled rows get a 5dp tick.
                    canvas.drawLine(plotLeft, plotTop + valueStep * ii, plotLeft + chartWidth,
                            plotTop + ii * valueStep, gridPaint);
                } else {
                    canvas.drawLine(plotLeft, plotTop + valueStep * ii, plotLeft
                                    + DensityUtil.dip2px(getContext(), 8f),
                            plotTop + ii * valueStep,
                            gridPaint);
                }

            } else {
                canvas.drawLine(plotLeft, plotTop + valueStep * ii, plotLeft
                                + DensityUtil.dip2px(getContext(), 5f),
                        plotTop + ii * valueStep,
                        gridPaint);
            }

        }
        // Eleven gaps for twelve months, so January falls on plotLeft and December on plotLeft +
        // chartWidth.
        xStep = chartWidth / 11f;
        int count = 1;
        String[] arrayValue = new String[12];
        arrayValue[0] = context.getString(R.string.jan);
        arrayValue[3] = context.getString(R.string.apr);
        arrayValue[7] = context.getString(R.string.aug);
        arrayValue[11] = context.getString(R.string.dec);
        while (count <= 12) {
            // Only months 1, 4, 8 and 12 get text and a tick three quarters of a text height long;
            // the other months get a tick half a text height long.
            if (count == 1 || count == 4 || count == 8 || count == 12) {
                int i = count - 1;
                String text = arrayValue[i];
                labelPaintX.getTextBounds(text, 0, text.length(), boundsX);
                float countPlotLeft = plotLeft + i * xStep - boundsX.right / 2;
                if (count == 1) {
                    countPlotLeft = plotLeft - boundsX.right / 2;
                }

                // Month labels sit with their baseline on the bottom padding edge, below the
                // ticks.
                canvas.drawText(text, countPlotLeft, viewHeight - paddingBottom, labelPaintX);
                canvas.drawLine(plotLeft + i * xStep, plotBottom, plotLeft + i * xStep, plotBottom + 3f / 4 * textHeight, gridPaint);
            } else {
                canvas.drawLine(plotLeft + (count - 1) * xStep, plotBottom, plotLeft + (count - 1) * xStep, plotBottom + textHeight / 2, gridPaint);
            }

            count += 1;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the reveal runs, the chart does not react to taps.
        if (!animationDone) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float upY = event.getY();

            // A move of more than 5px on either axis counts as a drag and selects nothing.
            if (Math.abs(downX - upX) > 5 || Math.abs(downY - upY) > 5) {
                return super.onTouchEvent(event);
            }

            if (upX >= plotLeft && upX <= plotRight && upY >= plotTop && upY <= plotBottom) {
                showTooltip = true;

                // Example: xStep 50.7 truncates to 50, and a tap 130px right of plotLeft gives n =
                // 2 and m = 30. Since 30 ≥ 25.35, the selection rounds up to index 3.
                int indexOfLeft = (int) (upX - plotLeft);
                int n = indexOfLeft / (int) xStep;
                int m = indexOfLeft % ((int) xStep);

                selectedIndex = n;

                if (m >= xStep / 2) {
                    selectedIndex += 1;
                }
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    public void startAnimation() {
        // Constructing the runnable on the calling thread resets animationDone and animatedWidth
        // at once, before the worker starts, so taps are blocked straight away.
        executor.execute(new AnimationRunnable());
    }

    public void setClick(boolean isClick) {
        this.showTooltip = isClick;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Method to set data
     *
     * @param data    history data
     * @param animate boolean flag to animate the drawing of the chart
     */
    public void setData(HistoryBean data, boolean animate) {
        // data must be assigned before setValueList runs, because that method reads data.getMax().
        this.data = data;
        // Index 0 charts power, 1 cost and 2 CO2. If the chosen series is null or empty, the
        // curve falls back to twelve zeros.
        this.values = new float[12];
        switch (data.getCurrentIndex()) {
            case 0:
                if (data.getPower() != null && data.getPower().length > 0) {
                    setValueList(data.getPower());
                }
                break;
            case 1:
                if (data.getCost() != null && data.getCost().length > 0) {
                    setValueList(data.getCost());
                }
                break;
            case 2:
                if (data.getCo2() != null && data.getCo2().length > 0) {
                    setValueList(data.getCo2());
                }
                break;

            default:
                break;
        }

        // Without animation, the chart is marked as fully revealed at once, so taps work
        // immediately.
        if (animate) {
            startAnimation();
        } else {
            animationDone = true;
            postInvalidate();
        }
    }

    public void setValueList(double[] values) {
        // Dividing by the tick step puts values in grid-division units. Example: step 10 and value
        // 45 give 4.5, drawn four and a half divisions above the baseline. The array takes the
        // input's length.
        double step = AxisScaleUtils.tickStep(data.getMax());
        this.values = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            this.values[i] = (float) (values[i] / step);
        }
    }

    /**
     * Runnable implementation to show the animation.
     */
    private class AnimationRunnable implements Runnable {
        /**
         * Fifty steps with a 20ms sleep each give a reveal of about one second once chartWidth is
         * known.
         */
        int steps = 50;
        float stepSize = 0;
        boolean running = true;

        public AnimationRunnable() {
            animationDone = false;
            animatedWidth = 0;
        }

        @Override
        public void run() {
            while (running) {
                // The step is recomputed on every pass, so a chartWidth first set by drawAxes
                // after the animation starts is still picked up. While it is 0, animatedWidth
                // stays 0 and redraws keep being posted.
                stepSize = chartWidth / steps;
                animatedWidth += stepSize;
                // The chartWidth > 0 guard stops the reveal from finishing at zero width before
                // the first layout.
                if (chartWidth > 0 && animatedWidth >= chartWidth) {
                    running = false;
                    animatedWidth = chartWidth;
                    animationDone = true;
                }

                // Request a redraw
                postInvalidate();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
