/*
 * Draws one series from a CompareBean as an animated bar chart, with a 30-step Y axis, a row of
 * time labels and a tappable value bubble. setCompareBean picks the series by the bean's current
 * index, and setValueList converts it into tick units. startAnimation then runs an AnimationTask
 * on a single background thread, which grows animatedValues toward those units and posts redraws.
 * Each onDraw lays the chart out in drawAxes, whose bounds, unit height and slot width drawBars,
 * drawValueLabel and onTouchEvent all reuse. Once the animation ends, a tap on a bar selects it,
 * and the bubble shows that bar's raw value and unit.
 */
package com.app.owon.cad.compare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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

import owon.sdk.entity.CompareBean;

public class CompareDetailView extends View {
    private int width;
    private int height;
    private int contentWidth;
    private int contentHeight;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private float chartTop;
    private float chartBottom;
    private float chartLeft;
    private float chartRight;
    private float chartHeight;
    private float unitHeight;
    /**
     * Width of one of eleven equal slots across plotWidth, set in drawAxes; bars fill odd slots,
     * so each bar and each gap is one slot wide.
     */
    private float barSlotWidth; //柱条间距
    /**
     * chartHeight / gridSteps gives unitHeight, so one unit in values or animatedValues is one
     * grid step tall, and tick index k sits k steps above chartBottom.
     */
    private int gridSteps = 30;
    private float downX, downY;
    /**
     * Cleared by each new AnimationTask and set only when one finishes; while false, onTouchEvent
     * passes every event straight to the base class.
     */
    private boolean animationDone;
    /**
     * Bar heights in tick units as currently drawn; each AnimationTask constructor replaces this
     * with a zeroed array, which that task's background thread then fills.
     */
    private float[] animatedValues;
    private ExecutorService executor;
    private Typeface typeface;
    /**
     * value显示结果
     */
    private boolean showResult;
    /**
     * The selected series divided by the Y tick step, so entries are in grid steps; they are the
     * animation targets and set the height of the selection marker.
     */
    private float[] values = new float[0];
    private CompareBean compareBean = new CompareBean();
    private float plotWidth;

    public CompareDetailView(Context context) {
        super(context);
        animationDone = false;
        animatedValues = new float[0];
        values = new float[0];
        executor = Executors.newSingleThreadExecutor();
        init(context);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public CompareDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationDone = false;
        animatedValues = new float[0];
        values = new float[0];
        executor = Executors.newSingleThreadExecutor();
        init(context);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void init(Context context) {
        // A clickable view has the base onTouchEvent consume ACTION_DOWN, so the ACTION_UP that
        // selects a bar is delivered here.
        setClickable(true);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Regular.ttf");
        paddingLeft = DensityUtil.dip2px(getContext(), 10);
        paddingTop = DensityUtil.dip2px(getContext(), 10);
        paddingRight = DensityUtil.dip2px(getContext(), 10);
        paddingBottom = DensityUtil.dip2px(getContext(), 10);
    }

    /**
     * contentWidth and chartHeight are derived from padding only in onSizeChanged, so after layout
     * they change at the next size change, while drawAxes reads paddingLeft and paddingBottom
     * directly on every draw.
     */
    public void setContentPadding(int padding) {
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        paddingLeft = padding;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawAxes must run first: it computes chartLeft, chartBottom, unitHeight and
        // barSlotWidth, which the bar and label drawing use.
        drawAxes(canvas);
        drawBars(canvas);
        // The length check keeps selectedIndex inside values when a tap on a later bar outlives a
        // switch to a shorter series.
        if (showResult&&compareBean.isResult() && selectedIndex + 1 <= values.length) {
            drawValueLabel(canvas, compareBean);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        contentWidth = width - (paddingLeft + paddingRight);
        contentHeight = height - (paddingTop + paddingBottom);
        // For a contentHeight of 900 px, the plot is 700 px tall, and each of the 30 steps is
        // about 23.3 px.
        chartHeight = contentHeight * 1.0f * 7 / 9;
        super.onSizeChanged(w, h, oldw, oldh);
    }


    private void drawBars(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.orange));
        int count = 0;
        // Bars take odd slots with gaps between them, so n values need 2n - 1 slots; for 5 values
        // the loop below visits slots 1, 3, 5, 7 and 9 with j from 0 to 4.
        switch (compareBean.getCurrentIndex()) {
            case 0:
                count = compareBean.getPower().length * 2 - 1;
                break;
            case 1:
                count = compareBean.getCost().length * 2 - 1;
                break;
            case 2:
                count = compareBean.getCo2().length * 2 - 1;
                break;
        }
        if (animatedValues.length > 0) {
            for (int i = 1, j = 0; i <= count; i += 2, j++) {
                // The bar fills slot i and rises animatedValues[j] steps from chartBottom, so
                // animatedValues needs one entry per bar of the chosen series.
                canvas.drawRect(chartLeft + barSlotWidth * i, chartBottom - animatedValues[j] * unitHeight
                        , chartLeft + barSlotWidth * i + barSlotWidth, chartBottom
                        , gridPaint);
            }

        }
    }

    /**
     * 判断该Y轴刻度位置是否需要标注数值
     *
     * @param ticks 0-30
     */
    private boolean hasTickAt(int ticks) {
        // A tick is labelled only when some value from buildTicks equals tickStep * ticks exactly
        // as a double.
        double tickNumber = AxisScaleUtils.tickStep(compareBean.getMax());
        tickValues = AxisScaleUtils.buildTicks(compareBean.getMax());
        for (int i = 0; i < tickValues.length; i++) {
            if (tickValues[i] == (tickNumber * ticks))
                return true;
        }
        return false;
    }

    private double[] tickValues = new double[5];

    /**
     * 画坐标轴和刻度
     */
    private void drawAxes(Canvas canvas) {
        DecimalFormat decimalFormat, decimalFormat_Z;
        String xLabelSample = "00";
        double maxValue = compareBean.getMax();
        String maxLabel;
        // The maximum's text width reserves the Y label column, formatted as an integer above 1
        // and with two decimals otherwise, the same rule the bubble uses.
        if (maxValue > 1) {
            decimalFormat_Z = new DecimalFormat("0");
            maxLabel = decimalFormat_Z.format(maxValue);
        } else {
            decimalFormat = new DecimalFormat("0.00");
            maxLabel = decimalFormat.format(maxValue);
        }
        unitHeight = chartHeight / gridSteps;
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setTextSize(unitHeight);
        gridPaint.setTypeface(typeface);
        Rect boundsMax = new Rect();
        gridPaint.getTextBounds(maxLabel, 0, maxLabel.length(), boundsMax);
        float maxLabelWidth = boundsMax.right;
        // The label column plus a 10 dp gap comes off contentWidth, so chartRight works out to
        // paddingLeft + contentWidth.
        plotWidth = contentWidth - (maxLabelWidth + DensityUtil.dip2px(getContext(), 10));
        chartRight = paddingLeft + maxLabelWidth + DensityUtil.dip2px(getContext(), 10) + plotWidth;
        Paint seriesPaint = new Paint();
        seriesPaint.setAntiAlias(true);
        seriesPaint.setColor(Color.WHITE);
        seriesPaint.setTextSize(unitHeight + DensityUtil.dip2px(getContext(), 3));
        seriesPaint.setTypeface(typeface);
        Rect bounds = new Rect();
        seriesPaint.getTextBounds(xLabelSample, 0, xLabelSample.length(), bounds);
        float xLabelHeight = Math.abs(bounds.top) + Math.abs(bounds.bottom);
        // Twice the height of a sample two-digit label is kept under the plot for the time labels,
        // and the plot rises chartHeight above that.
        chartBottom = height - paddingBottom - xLabelHeight * 2;
        chartTop = chartBottom - chartHeight;
        chartLeft = paddingLeft + maxLabelWidth + DensityUtil.dip2px(getContext(), 10);

        Paint yAxisPaint = new Paint();
        yAxisPaint.setColor(getResources().getColor(R.color.grey_cccccc));
        yAxisPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        Paint dashPaint = new Paint();
        dashPaint.setColor(getResources().getColor(R.color.grey_cccccc));
        int dash = DensityUtil.dip2px(getContext(), 3);
        PathEffect effects = new DashPathEffect(new float[]{dash, dash, dash}, dash);
        dashPaint.setPathEffect(effects);
        /**
         * 画y轴刻度
         */
        for (int ticks = gridSteps, j = 0; ticks >= 0; ticks--, j++) {
            if (hasTickAt(ticks)) {
                double tickNumber = new BigDecimal(AxisScaleUtils.tickStep(compareBean.getMax())).multiply(new BigDecimal(ticks)).doubleValue();
                DecimalFormat decimalFormat_0_00 = new DecimalFormat("0.00");
                DecimalFormat decimalFormat_100 = new DecimalFormat("0");
                String tickText, tickLabel;
                // Nonzero ticks up to 1 get two decimals and others are integers, e.g. 0.25 shows
                // "0.25", 20 shows "20" and 0 shows "0".
                if (tickNumber <= 1 && tickNumber != 0) {
                    tickText = decimalFormat_0_00.format(tickNumber);
                } else {
                    tickText = decimalFormat_100.format(tickNumber);
                }
                tickLabel = "" + tickText;
                gridPaint.getTextBounds(tickLabel, 0, tickLabel.length(), boundsMax);
                // The label is centred horizontally in the label column and vertically on its grid
                // line, using half the text bounds' height.
                canvas.drawText(tickLabel, paddingLeft + (maxLabelWidth - boundsMax.right) / 2, chartTop + unitHeight * j + Math.abs(boundsMax.top + boundsMax.bottom) / 2, gridPaint);
                // The zero tick draws the full-width baseline; other labelled ticks get an 8 dp
                // mark, and unlabelled steps get a 5 dp mark.
                if (ticks == 0) {
                    canvas.drawLine(chartLeft, chartTop + unitHeight * j, chartLeft + plotWidth, chartTop + unitHeight * j, yAxisPaint);
                } else {
                    canvas.drawLine(chartLeft, chartTop + unitHeight * j, chartLeft + DensityUtil.dip2px(getContext(), 8), chartTop + unitHeight * j, yAxisPaint);
                }

            } else {
                canvas.drawLine(chartLeft, chartTop + unitHeight * j, chartLeft + DensityUtil.dip2px(getContext(), 5), chartTop + unitHeight * j, yAxisPaint);
            }
        }


        /**
         * 画x轴刻度
         */
        barSlotWidth = plotWidth / 11;
        for (int i = 1; i <= 12; i++) {
            String timeLabel;
            int index;
            // Only odd i passes (index = i + 1 must be even), taking times[(i + 1) / 2 - 1], so i
            // = 1, 3, ... 11 read times[0] to times[5] when that many entries exist.
            if (compareBean.getTimes().length > i / 2 && (index = i + 1) % 2 == 0) {
                timeLabel = compareBean.getTimes()[index / 2 - 1];
                seriesPaint.getTextBounds(timeLabel, 0, timeLabel.length(), bounds);
                // Each label starts at the left edge of slot i, under its bar, with its baseline
                // at the bottom padding.
                canvas.drawText(timeLabel, chartLeft + (i) * barSlotWidth, height - paddingBottom, seriesPaint);
                // The short marks fall on slot boundaries 0 to 11, spanning the plot from
                // chartLeft to chartRight.
                canvas.drawLine(chartLeft + barSlotWidth * (i - 1), chartBottom, chartLeft + barSlotWidth * (i - 1), chartBottom + xLabelHeight / 2, yAxisPaint);
            } else {
                canvas.drawLine(chartLeft + barSlotWidth * (i - 1), chartBottom, chartLeft + barSlotWidth * (i - 1), chartBottom + xLabelHeight / 2, yAxisPaint);
            }

        }

    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // onDetachedFromWindow shuts the executor down, so a view that is attached again needs a
        // new one before it can animate.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new AnimationTask());
    }

    @Override
    protected void onDetachedFromWindow() {
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    /**
     * 画value
     */
    private void drawValueLabel(Canvas canvas, CompareBean compareBean) {
        String unitLabel = "";
        String dateFormat = "0.00";
        String layoutPattern = "0";
        DecimalFormat decimalFormat = new DecimalFormat(dateFormat);
        DecimalFormat decimalFormat_Z = new DecimalFormat(layoutPattern);
        String value = "";
        double oldValue;
        // Raw values, not tick units, are shown; each series chooses integer or two-decimal format
        // from its own maximum and has its own unit text.
        switch (this.compareBean.getCurrentIndex()) {
            case 0:
                oldValue = this.compareBean.getPower()[selectedIndex];
                unitLabel = "kWh";
                if (this.compareBean.getPowerMax() > 1) {
                    value = decimalFormat_Z.format(oldValue);

                } else {
                    value = decimalFormat.format(oldValue);
                }
                break;
            case 1:
                oldValue = this.compareBean.getCost()[selectedIndex];
                unitLabel = compareBean.getCostUint();
                if (compareBean.getCostMax() > 1) {
                    value = decimalFormat_Z.format(oldValue);
                } else {
                    value = decimalFormat.format(oldValue);
                }
                break;
            case 2:
                oldValue = this.compareBean.getCo2()[selectedIndex];
                unitLabel = "kg";
                if (compareBean.getCo2Max() > 1) {
                    value = decimalFormat_Z.format(oldValue);
                } else {
                    value = decimalFormat.format(oldValue);
                }
                break;
        }

        float valueSize = DensityUtil.dip2px(getContext(), 18);
        float unitLabelSize = valueSize * 2 / 3;
        Paint valueTextPaint = new Paint();
        valueTextPaint.setColor(Color.WHITE);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(valueSize);
        valueTextPaint.setTypeface(typeface);
        Rect valueBound = new Rect();
        valueTextPaint.getTextBounds(value, 0, value.length(), valueBound);
        float valueTextHeight = Math.abs(valueBound.top) + Math.abs(valueBound.bottom);
        float valueTextWidth = valueBound.right;
        Rect unitLabelBound = new Rect();
        Paint unitLabelPaint = new Paint();
        unitLabelPaint.setColor(Color.WHITE);
        unitLabelPaint.setAntiAlias(true);
        unitLabelPaint.setTextSize(unitLabelSize);
        unitLabelPaint.setTypeface(typeface);
        unitLabelPaint.getTextBounds(unitLabel, 0, unitLabel.length(), unitLabelBound);
        float unitLabelWidth = unitLabelBound.right;
        int padding = DensityUtil.dip2px(getContext(), 2);
        // Three 2 dp paddings sit left of the value, between value and unit, and right of the
        // unit; the height is the value text height plus top and bottom padding.
        float totalWidth = valueTextWidth + unitLabelWidth + padding * 3;
        float totalHeight = valueTextHeight + padding * 2;
        // The bubble is centred over the selected bar's centre, chartLeft + (selectedColumn + 0.5)
        // * barSlotWidth, and sits 10 dp above chartTop.
        float left = chartLeft + selectedColumn * barSlotWidth + (float) (barSlotWidth * 0.5) - totalWidth / 2;
        float top = chartTop - DensityUtil.dip2px(getContext(), 10) - totalHeight;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.blue_0195ff));
        RectF rectF = new RectF(left, top, left + totalWidth, top + totalHeight);
        float rx = DensityUtil.dip2px(getContext(), 3);
        canvas.drawRoundRect(rectF, rx, rx, paint);
        canvas.drawText(value, left + padding, top + padding + (Math.abs(valueBound.top) + Math.abs(valueBound.bottom)), valueTextPaint
        );
        canvas.drawText(unitLabel, left + padding + valueBound.right + padding, top + padding + (Math.abs(valueBound.top) + Math.abs(valueBound.bottom)), unitLabelPaint);
        canvas.drawLine(chartLeft + selectedColumn * barSlotWidth + (float) (barSlotWidth * 0.5), top + totalHeight, chartLeft + selectedColumn * barSlotWidth + (float) (barSlotWidth * 0.5), chartBottom, paint);
        Paint markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(Color.WHITE);
        System.out.println("value-->"+values.length+" index-->"+selectedIndex);
        // A 7 dp white circle under a 6 dp blue one leaves a 1 dp white ring at the bar's top,
        // placed by the target value.
        canvas.drawCircle(chartLeft + selectedColumn * barSlotWidth + (float) (barSlotWidth * 0.5), chartBottom - values[selectedIndex] * unitHeight, DensityUtil.dip2px(getContext(), 7), markerPaint);
        canvas.drawCircle(chartLeft + selectedColumn * barSlotWidth + (float) (barSlotWidth * 0.5), chartBottom - values[selectedIndex] * unitHeight, DensityUtil.dip2px(getContext(), 6), paint);
    }

    private int selectedColumn;
    private int selectedIndex;

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are ignored until the bars reach their final heights, because the marker uses the
        // target values.
        if (!animationDone) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float upY = event.getY();
            // A release more than 5 px from the press in either axis counts as a drag and selects
            // nothing.
            if (Math.abs(downX - upX) > 5 || Math.abs(downY - upY) > 5)
                return super.onTouchEvent(event);
            if (upX >= chartLeft && upX <= chartRight &&
                    upY >= chartTop && upY <= chartBottom) {
                showResult = true;

                // Odd slots 1 to 9 map to selectedIndex 0 to 4; a tap in a gap slot, or past slot
                // 9, hides the bubble.
                if (upX >= chartLeft + barSlotWidth * 1 && upX <= chartLeft + barSlotWidth * 1 + barSlotWidth) {
                    selectedColumn = 1;
                    selectedIndex = 0;
                } else if (upX >= chartLeft + barSlotWidth * 3 && upX <= chartLeft + barSlotWidth * 3 + barSlotWidth) {
                    selectedColumn = 3;
                    selectedIndex = 1;
                } else if (upX >= chartLeft + barSlotWidth * 5 && upX <= chartLeft + barSlotWidth * 5 + barSlotWidth) {
                    selectedColumn = 5;
                    selectedIndex = 2;
                } else if (upX >= chartLeft + barSlotWidth * 7 && upX <= chartLeft + barSlotWidth * 7 + barSlotWidth) {
                    selectedColumn = 7;
                    selectedIndex = 3;
                } else if (upX >= chartLeft + barSlotWidth * 9 && upX <= chartLeft + barSlotWidth * 9 + barSlotWidth) {
                    selectedColumn = 9;
                    selectedIndex = 4;
                } else {
                    showResult = false;
                }
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setClick(boolean setClick) {
        showResult = setClick;
        postInvalidate();
    }



    /**
     * Runs 40 frames with 20 ms between them, adding value / 40 each frame, so bars reach full
     * height in about 0.8 s.
     */
    private class AnimationTask implements Runnable {
        float[] step;
        int frames = 40;
        boolean running = true;
        int frame = 1;
        float[] current;
        float[] target;

        /**
         * The constructor runs on the caller's thread and swaps in a new zeroed animatedValues;
         * that swap is what makes an older task still running on the executor return early.
         */
        public AnimationTask() {
            step = new float[values.length];
            animationDone = false;
            step = new float[values.length];
            animatedValues = new float[values.length];
            current = animatedValues;
            target = values;
            for (int i = 0; i < animatedValues.length; i++) {
                animatedValues[i] = 0;
            }
            for (int i = 0; i < values.length; i++) {
                step[i] = values[i] / frames;
            }
        }

        @Override
        public void run() {
            while (running) {
                try {
                    for (int i = 0; i < current.length; i++) {
                        // Accumulating value / 40 steps can overshoot by float rounding, so each
                        // entry is clamped to its target before drawing.
                        if (target.length > 0 && current[i] > target[i])
                            current[i] = target[i];
                    }
                    postInvalidate();
                    // If a newer task has replaced animatedValues with a new array,
                    // this run stops early.
                    if (animatedValues != current)
                        return;
                    for (int i = 0; i < current.length; i++) {
                        current[i] += step[i];
                    }
                    // On the last frame the targets are copied in exactly, and animationDone is
                    // set so taps are accepted.
                    if (frame == frames) {
                        running = false;
                        System.arraycopy(target, 0, current, 0, current.length);
                        animationDone = true;
                        postInvalidate();
                    }
                    frame++;
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The field is assigned first because setValueList reads this bean's maximum; animatedValues
     * only changes when startAnimation is called afterwards.
     */
    public void setCompareBean(CompareBean compareBean) {
        this.compareBean = compareBean;
        switch (compareBean.getCurrentIndex()) {
            case 0:
                setValueList(compareBean.getPower());
                break;
            case 1:
                setValueList(compareBean.getCost());
                break;
            case 2:
                setValueList(compareBean.getCo2());
                break;
        }
        this.compareBean.isResult();

    }

    /**
     * 将数值按Y轴刻度步长换算为刻度单位
     */
    public void setValueList(double[] array) {
        // Each value is divided by the Y tick step, e.g. a step of 0.5 turns 3.2 into 6.4 grid
        // steps, which drawBars turns into pixels with unitHeight.
        double unit = AxisScaleUtils.tickStep(compareBean.getMax());
        this.values = new float[array.length];
        for (int i = 0; i < array.length; i++) {
            values[i] = (float) (array[i] / unit);
        }
    }
}
