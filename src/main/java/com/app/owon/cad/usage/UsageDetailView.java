/*
 * Draws a vertical gauge for one usage reading: a tick scale on the left, a capped bar whose fill
 * shows used and budget amounts, and a dashed estimated line with a tagged label to its right.
 * Amounts from the UsageBean are divided by the axis tick step, so each becomes a level from 0 to
 * tickCount. The set*Level methods turn those levels into screen y positions that onDraw reads.
 * setmUsageBean places the levels at once, while startAnimation runs LevelAnimator on one
 * background thread that raises the budget and used levels frame by frame and requests redraws.
 * onDraw must draw the ticks, then the bar, then the labels, because each step leaves widths and
 * positions in fields that the next step reads.
 */
package com.app.owon.cad.usage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.AxisScaleUtils;
import com.app.owon.util.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import owon.sdk.entity.UsageBean;

public class UsageDetailView extends View {

    /**
     * Number of rows on the scale. A level of tickCount fills the whole content height, so the top
     * of the axis stands for tickStep times 30.
     */
    private int tickCount = 30;
    /**
     * Overwritten by isTick on every call. The initial array only matters until the first draw.
     */
    private double[] ticks = new double[5];
    private String estimatedText = "Estimated";

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int contentWidth;
    private int contentHeight;
    private float labelWidth;
    private float unitHeight;

    /**
     * These y positions are written on the animation thread and read in onDraw on the UI thread,
     * hence volatile.
     */
    private volatile float usedY;
    private volatile float budgetY;
    private volatile float estimatedY;

    private float usedValue;
    private float budgetValue;
    private float estimatedValue;
    /**
     * barWidth and barLeft are set in drawBar and read by drawLabels to start the connector line
     * at the bar's right edge.
     */
    private int barWidth;

    private float barLeft;

    private Typeface typeface;

    /**
     * A single thread runs one LevelAnimator at a time, so repeated startAnimation calls queue up
     * and play one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A default bean lets onDraw read values before setmUsageBean is ever called.
     */
    private UsageBean usageBean = new UsageBean();

    public UsageDetailView(Context context) {
        super(context);

        initView(context);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Drawing is done in a software layer, where the clipPath used by drawBar is supported
            // on every API level.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public UsageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    private void initView(Context context) {
        // The typeface is loaded once here and shared by the tick, label and value paints.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Regular.ttf");

        int top = DensityUtil.dip2px(getContext(), 35);
        int bottom = DensityUtil.dip2px(getContext(), 35);
        // Stores 10 dp left and right and 35 dp top and bottom as the gauge's own content
        // paddings. These are separate from the View's padding.
        setContentPaddings(DensityUtil.dip2px(getContext(), 10), top, DensityUtil.dip2px(getContext(), 10), bottom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Content size is only recomputed here, so paddings changed later take effect on the next
        // size change.
        contentWidth = width - (paddingLeft + paddingRight);
        contentHeight = height - (paddingTop + paddingBottom);
        // Example: a content height of 300 px over 30 rows gives 10 px per level.
        unitHeight = contentHeight * 1.0f / tickCount;
        // Resets all three lines to level 0, the content bottom. Any level set before layout is
        // replaced, so setmUsageBean or startAnimation after layout is what shows real values.
        setEstimatedLevel(0);
        setBudgetLevel(0);
        setUsedLevel(0);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * @return whether i falls on a labelled tick
     */
    private boolean isTick(int i) {

        double tickStep = AxisScaleUtils.tickStep(usageBean.getMax());
        // Rebuilds the labelled tick values from the bean's max and checks whether row i's value,
        // i times the tick step, is exactly one of them.
        ticks = AxisScaleUtils.buildTicks(usageBean.getMax());
        for (int t = 0; t < ticks.length; t++) {
            if (ticks[t] == i * tickStep) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order is required: drawTicks sets labelWidth, which drawBar uses to place the bar,
        // and drawBar sets barLeft and barWidth, which drawLabels uses.
        drawTicks(canvas);
        drawBar(canvas);
        drawLabels(canvas);
        super.onDraw(canvas);
    }


    public void startAnimation() {
        // The animator's constructor runs here on the caller's thread, so it captures the bean's
        // values at the moment of the call.
        executor.execute(new LevelAnimator());
    }

    /**
     * Plays 39 frames 20 ms apart, about 0.78 s. The budget fill rises from frame 1, the used fill
     * from frame 11, and the estimated line is set to its final level on every frame.
     */
    private class LevelAnimator implements Runnable {

        int totalFrames = 39;
        int frame = 1;

        float budgetCurrent = 0;
        float usedCurrent = 0;

        float budgetStep = 0;
        float usedStep = 0;

        float budgetValue, usedValue, estimatedValue;

        boolean isBudgetRun = true;
        boolean isUsedRun = true;
        boolean isEstimatedRun = true;

        public LevelAnimator() {
            // Each amount is divided by the tick step to become a level in rows. For example, a
            // budget of 190 with a step of 10 gives level 19.
            double tickStep = AxisScaleUtils.tickStep(usageBean.getMax());

            float budget = 0;
            float used = 0;
            float estimated = 0;

            // An index outside 0 to 2 leaves all three targets at 0.
            switch (usageBean.getCurrentIndex()) {
                case 0:
                    budget = (float) (usageBean.getBudgetPower() / tickStep);
                    used = (float) (usageBean.getActualPower() / tickStep);
                    estimated = (float) (usageBean.getEstimatePower() / tickStep);
                    break;

                case 1:
                    budget = (float) (usageBean.getBudgetCost() / tickStep);
                    used = (float) (usageBean.getActualCost() / tickStep);
                    estimated = (float) (usageBean.getEstimateCost() / tickStep);
                    break;

                case 2:
                    budget = (float) (usageBean.getBudgetCo2() / tickStep);
                    used = (float) (usageBean.getActualCo2() / tickStep);
                    estimated = (float) (usageBean.getEstimateCo2() / tickStep);
                    break;
            }

            budgetValue = budget;
            usedValue = used;
            estimatedValue = estimated;

            // The budget rises over 38 frames and the used fill over 28 (frames 11 to 38). With
            // level 19 the budget grows by 0.5 per frame.
            budgetStep = budgetValue / 38f;
            usedStep = usedValue / 28f;

        }

        @Override
        public void run() {
            while (isEstimatedRun) {

                // Levels are applied before they advance, so the first frame shows both fills at
                // 0.
                setBudgetLevel(budgetCurrent);
                setUsedLevel(usedCurrent);
                setEstimatedLevel(estimatedValue);

                // Once the value reaches its target, or the target is 0 so the step is 0, the
                // increment stops. At frame 38 the value is then set exactly to the target, which
                // drops any float rounding.
                if ((frame > 0) && (budgetCurrent < budgetValue) && isBudgetRun) {
                    budgetCurrent += budgetStep;
                } else if (frame == 38) {
                    budgetCurrent = budgetValue;
                    isBudgetRun = false;
                }

                if ((frame > 10) && (usedCurrent < usedValue) && isUsedRun) {
                    usedCurrent += usedStep;
                } else if (frame == 38) {
                    usedCurrent = usedValue;
                    isUsedRun = false;
                }

                // The frame counter stops at 39. That pass clears the loop flag and still posts
                // one last redraw.
                if (frame >= totalFrames) {
                    isEstimatedRun = false;
                } else {
                    frame++;
                }

                // postInvalidate is the form that can be called from this background thread.
                postInvalidate();

                try {

                    Thread.sleep(20);

                } catch (InterruptedException ie) {
                    // An interrupted sleep is only logged, and the loop goes on with the next
                    // frame.
                    ie.printStackTrace();
                }
            }
        }
    }

    private void drawBar(Canvas canvas) {

        // All fills are drawn from this shape, so y positions at or below the content bottom stay
        // inside the bar.
        int cornerSize = DensityUtil.dip2px(getContext(), 18);
        int arc = cornerSize / 2;
        // The bar takes 3/8 of the content width and starts 10 px right of the tick label column
        // that drawTicks measured.
        barWidth = contentWidth * 3 / 8;
        float start_x = paddingLeft + labelWidth + 10;
        // The straight sides run from 1/12 of the content height below the top to 1/12 above the
        // bottom. Quadratic curves round the corners and bring the caps to a point at paddingTop
        // and at the content bottom.
        float start_y = paddingTop + contentHeight * 1 / 12;
        barLeft = start_x;

        Path path = new Path();
        path.moveTo(start_x, start_y);
        path.quadTo(start_x, start_y - (cornerSize / 4), start_x + arc, start_y - arc);
        path.lineTo(start_x + (barWidth / 2) - arc, paddingTop);
        path.quadTo(start_x + barWidth / 2, paddingTop - (cornerSize / 6), start_x + (barWidth / 2) + arc, paddingTop);
        path.lineTo(start_x + barWidth - arc, start_y - arc);
        path.quadTo(start_x + barWidth, start_y - (cornerSize / 4), start_x + barWidth, start_y);		//right top
        path.lineTo(start_x + barWidth, paddingTop + contentHeight - (contentHeight / 12));
        path.quadTo(start_x + barWidth, paddingTop + contentHeight - contentHeight / 12 + (cornerSize / 4), start_x + barWidth - arc, paddingTop + contentHeight - contentHeight / 12 + arc);
        // bottom right point
        path.lineTo(start_x + (barWidth / 2) + arc, paddingTop + contentHeight);
        path.quadTo(start_x + barWidth / 2, paddingTop + contentHeight + (cornerSize / 6), start_x + (barWidth / 2) - arc, paddingTop + contentHeight);
        path.lineTo(start_x + arc, paddingTop + contentHeight - contentHeight / 12 + arc);
        // bottom left point
        path.quadTo(start_x, paddingTop + contentHeight - contentHeight / 12 + (cornerSize / 4), start_x, paddingTop + contentHeight - contentHeight / 12);
        //left bottom
        path.close();

        Paint paint = new Paint();
        // Fills the whole shape with the background colour first, so the empty part of the bar is
        // visible.
        paint.setColor(getResources().getColor(R.color.base_background));
        canvas.drawPath(path, paint);

        canvas.save();
        // Clipping to the shape trims the rectangular fills to the capped outline. It must be
        // undone by the restore before the outline is drawn.
        canvas.clipPath(path);

        Paint budgetPaint = new Paint();
        budgetPaint.setColor(getResources().getColor(R.color.realtime_bottom_text_yellow));
        // The rectangle reaches arc below the content bottom so the clipped fill covers the lower
        // point.
        canvas.drawRect(start_x, budgetY, start_x + barWidth, paddingTop + contentHeight + arc, budgetPaint);

        Paint usedPaint = new Paint();

        usedPaint.setColor(getResources().getColor(R.color.realtime_bottom_text_green));

        // The used fill is drawn over the budget fill. When used is below budget, the yellow band
        // between them shows the unused budget.
        canvas.drawRect(start_x, usedY, start_x + barWidth, paddingTop + contentHeight + arc, usedPaint);

        // A smaller y means a higher level. When used exceeds budget, the used fill hides the
        // budget band, so a yellow line redraws the budget mark on top.
        if (usedY < budgetY) {
            Paint readLine = new Paint();
            readLine.setStyle(Paint.Style.STROKE);
            readLine.setColor(getResources().getColor(R.color.realtime_bottom_text_yellow));
            readLine.setAntiAlias(true);
            readLine.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
            canvas.drawLine(start_x, budgetY, start_x + barWidth, budgetY, readLine);
        }

        Paint estimatedPaint = new Paint();
        estimatedPaint.setColor(getResources().getColor(R.color.grey_cccccc));
        estimatedPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        float dash = DensityUtil.dip2px(getContext(), 3);
        // Dash and gap lengths are all derived from 3 dp, with the same 3 dp as the phase.
        PathEffect effects = new DashPathEffect(new float[]{dash, dash + dash, dash}, dash);
        estimatedPaint.setPathEffect(effects);
        canvas.drawLine(start_x, estimatedY, start_x + barWidth, estimatedY, estimatedPaint);

        canvas.restore();
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        // The white outline is drawn after the restore so it lies over every fill and is not
        // clipped.
        canvas.drawPath(path, strokePaint);

    }

    private void drawLabels(Canvas canvas) {
        // The pattern pads the estimate to two integer digits and two decimals. For example, 5.3
        // becomes "05.30".
        DecimalFormat df = new DecimalFormat("00.00");
        String value = "";
        String unit = "";
        switch (usageBean.getCurrentIndex()) {
            case 0:
                value = df.format(usageBean.getEstimatePower());
                unit = "kWh";
                break;

            case 1:
                value = df.format(usageBean.getEstimateCost());
                unit = usageBean.getCostUnit();
                break;

            case 2:
                value = df.format(usageBean.getEstimateCo2());
                unit = "kg";
                break;

            // Index 3, or any other index, leaves the value and unit empty, so only the tag and
            // the "Estimated" text appear.
            case 3:
                break;
        }

        float interval = DensityUtil.dip2px(getContext(), 5);
        float smallInterval = DensityUtil.dip2px(getContext(), 2);
        float bigger = DensityUtil.dip2px(getContext(), 7);

        Rect estimatedRect = new Rect();

        Paint estimatedPaint = new Paint();

        estimatedPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
        estimatedPaint.setColor(Color.WHITE);
        estimatedPaint.setAntiAlias(true);
        estimatedPaint.setTypeface(typeface);
        estimatedPaint.getTextBounds(estimatedText, 0, estimatedText.length(), estimatedRect);

        Rect valueRect = new Rect();

        Paint valuePaint = new Paint();
        valuePaint.setTextSize(DensityUtil.dip2px(getContext(), 18));
        valuePaint.setColor(getResources().getColor(R.color.grey_cccccc));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(typeface);
        valuePaint.getTextBounds(value, 0, value.length(), valueRect);

        Rect unitRect = new Rect();

        Paint unitPaint = new Paint();
        unitPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
        unitPaint.setColor(getResources().getColor(R.color.grey_cccccc));
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(typeface);
        unitPaint.getTextBounds(unit, 0, unit.length(), unitRect);

        // actual line break point
        float lineBreak = ((contentWidth + paddingLeft * 2) * 5 / 8) + DensityUtil.dip2px(getContext(), 10);

        Paint linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.grey_cccccc));
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 3));
        // The connector runs level with the estimated line, from the bar's right edge to the tag's
        // left edge.
        canvas.drawLine(barLeft + barWidth, estimatedY, lineBreak, estimatedY, linePaint);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_gray);
        // The tag bitmap is decoded on each draw and centred vertically on the estimated line.
        canvas.drawBitmap(bitmap, lineBreak, estimatedY - bitmap.getHeight() / 2, null);
        // The "Estimated" baseline sits 3/20 of the tag height above the line. The value is drawn
        // below it, lowered by 7 dp plus the absolute value of top plus bottom from the value
        // text's bounds.
        float estimatedTop = estimatedY - bitmap.getHeight() * 3 / 20;
        canvas.drawText(estimatedText, lineBreak + interval, estimatedTop, estimatedPaint);
        float valueBottom = estimatedTop + bigger;

        canvas.drawText(value, lineBreak + interval, valueBottom + Math.abs(valueRect.top + valueRect.bottom), valuePaint);
        // The unit starts 2 dp after the right edge of the value text's bounds, so it follows the
        // value whatever its width.
        canvas.drawText(unit, lineBreak + interval + valueRect.right + smallInterval, valueBottom + Math.abs(valueRect.top + valueRect.bottom), unitPaint);

    }

    private void drawTicks(Canvas canvas) {
        double max = usageBean.getMax();

        Paint tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setTypeface(typeface);
        // The text size equals one row's height, so the labels scale with the view.
        tickPaint.setTextSize(unitHeight);

        String leastVal = "00";

        Rect r = new Rect();
        tickPaint.getTextBounds(leastVal, 0, leastVal.length(), r);

        tickPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        float zeroWidth = r.right;

        Paint maxPaint = new Paint();
        maxPaint.setColor(Color.WHITE);
        maxPaint.setTypeface(typeface);
        maxPaint.setTextSize(unitHeight);

        Rect maxRect = new Rect();
        // Measures the max as Java prints a double. Above 500 that width sizes the label column,
        // so wider maxima push the bar right.
        maxPaint.getTextBounds(max + "", 0, (max + "").length(), maxRect);

        maxPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        float maxWidth = maxRect.right;
        // Below 500 the column is two "00" widths: one for the text and one for the tick marks.
        // Above that it is the max's width plus one "00" width.
        if (max < 500) {
            labelWidth = zeroWidth * 2;
        } else {
            labelWidth = zeroWidth + maxWidth;
        }
        int index = 0;

        // Rows are drawn from the top down. index counts rows from the top while i is the tick
        // number from the bottom, so index 0 is level 30 and index 30 is level 0.
        for (int i = tickCount; i >= 0; i--, index++) {

            if (isTick(i)) {

                double tickStep = AxisScaleUtils.tickStep(max);
                // The step is multiplied as a BigDecimal and converted back, so the label comes
                // from one product rather than repeated additions.
                double tickText = new BigDecimal(tickStep).multiply(new BigDecimal(i)).doubleValue();

                DecimalFormat df = new DecimalFormat("0.00");
                DecimalFormat dfInt = new DecimalFormat("0");
                String tickValue = "";

                // Values above 0 and up to 1 show two decimals, and all others show whole numbers.
                // For example, a step of 0.05 at i 10 gives "0.50", and a step of 20 at i 5 gives
                // "100".
                if ((tickText <= 1) && !(tickText == 0)) {
                    tickValue = df.format(tickText);
                } else {
                    tickValue = dfInt.format(tickText);
                }

                Rect tickRect = new Rect();
                tickPaint.getTextBounds(tickValue, 0, tickValue.toString().length(), tickRect);
                // Half of this height is added to the row's y, so the digits sit roughly centred
                // on the tick line.
                int height = Math.abs(tickRect.top + tickRect.bottom);
                if (max < 500) {
                    canvas.drawText(tickValue, paddingLeft + zeroWidth - tickRect.right, paddingTop + unitHeight * index + height / 2, tickPaint);
                    // Labelled ticks start a quarter of the "00" width past the label column.
                    // Unlabelled ticks start at half that width, so they are shorter.
                    canvas.drawLine(paddingLeft + zeroWidth + (zeroWidth / 4), paddingTop + unitHeight * index, paddingLeft + zeroWidth * 2, paddingTop + index * unitHeight, tickPaint);

                } else {
                    canvas.drawText(tickValue, paddingLeft + maxWidth - tickRect.right, paddingTop + unitHeight * index + height / 2, tickPaint);
                    canvas.drawLine(paddingLeft + maxWidth + (zeroWidth / 4), paddingTop + unitHeight * index, paddingLeft + zeroWidth + maxWidth, paddingTop + index * unitHeight, tickPaint);
                }

            } else {
                if (max < 500) {
                    canvas.drawLine(paddingLeft + zeroWidth + (zeroWidth / 2), paddingTop + unitHeight * index, paddingLeft + zeroWidth * 2, paddingTop + index * unitHeight, tickPaint);
                } else {
                    canvas.drawLine(paddingLeft + maxWidth + (zeroWidth / 2), paddingTop + unitHeight * index, paddingLeft + zeroWidth + maxWidth, paddingTop + index * unitHeight, tickPaint);
                }
            }
        }
    }

    /**
     * set the current value of filled part
     *
     * @param usedLevel the current value of filled part
     */
    private void setUsedLevel(float usedLevel) {
        if (usedLevel >= 0 && usedLevel <= tickCount) {
            usedY = paddingTop + contentHeight - usedLevel * unitHeight;
        }
    }

    private void setBudgetLevel(float budgetLevel) {
        if (budgetLevel >= 0 && budgetLevel <= tickCount) {
            budgetY = paddingTop + contentHeight - budgetLevel * unitHeight;
        }
    }

    private void setEstimatedLevel(float estimatedLevel) {
        if (estimatedLevel >= 0 && estimatedLevel <= tickCount) {
            estimatedY = paddingTop + contentHeight - estimatedLevel * unitHeight;
        }
    }

    /**
     * Sets the three levels at once from the bean's values for its current index, without
     * animation. Index 3, or any other index, leaves the old positions. A redraw still has to be
     * requested, for example through updateBitmap.
     */
    public void setmUsageBean(UsageBean mUsageBean) {
        this.usageBean = mUsageBean;

        double tickStep = AxisScaleUtils.tickStep(usageBean.getMax());

        switch (usageBean.getCurrentIndex()) {
            case 0:
                setEstimatedLevel((float) (usageBean.getEstimatePower() / tickStep));
                setUsedLevel((float) (usageBean.getActualPower() / tickStep));
                setBudgetLevel((float) (usageBean.getBudgetPower() / tickStep));
                break;

            case 1:
                setEstimatedLevel((float) (usageBean.getEstimateCost() / tickStep));
                setUsedLevel((float) (usageBean.getActualCost() / tickStep));
                setBudgetLevel((float) (usageBean.getBudgetCost() / tickStep));
                break;

            case 2:
                setEstimatedLevel((float) (usageBean.getEstimateCo2() / tickStep));
                setUsedLevel((float) (usageBean.getActualCo2() / tickStep));
                setBudgetLevel((float) (usageBean.getBudgetCo2() / tickStep));
                break;

            case 3:
                break;
        }

    }

    /**
     * Redraws the bar from the current levels.
     */
    public void updateBitmap() {
        // Only schedules a redraw. It can be called from any thread and uses whatever levels are
        // set at that moment.
        postInvalidate();
    }

    /**
     * the padding of content
     *
     * @param padding the padding used on all four sides
     */
    public void setContentPadding(int padding) {
        setContentPaddings(padding, padding, padding, padding);
    }

    /**
     * Drawing reads these values on the next frame, but the content size derived from them changes
     * only in onSizeChanged.
     */
    public void setContentPaddings(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

}
