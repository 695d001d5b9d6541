/*
 * Draws a line chart of power readings: eleven labelled y ticks, x ticks with times under the
 * first, middle and last readings, the curve with dots, a gradient fill beneath it and, after a
 * tap, a callout with the tapped reading in kw. onSizeChanged fixes the padding-derived sizes.
 * drawAxes computes the plot edges and pointSpacing on every frame, so it runs before drawCurve
 * and drawSelection, and touch hit-testing uses the last drawn layout. A single-thread executor
 * runs PowerAnimator, which widens animatedWidth toward spacing and posts redraws. drawCurve clips
 * to that width, and taps wait until it finishes.
 */
package com.app.owon.cad.realtime;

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
import com.app.owon.util.DensityUtil;
import com.app.owon.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import owon.sdk.entity.InstantaneousPowerBean;

public class InstantaneousPowerView extends View {

	// View尺寸
	private int viewWidth, viewHeight, plotWidth, plotHeight;
	private int paddingTop, paddingBottom, paddingLeft, paddingRight;
	private float plotTop, plotBottom, plotLeft, plotRight, graphHeight;
	private int yTickCount = 10;
	/**
	 * Width in pixels of the plot right of the y-label column. It is written by drawAxes on the UI
	 * thread and read by the animator thread, hence volatile.
	 */
	private volatile float spacing;
	/**
	 * valueStep is pixels per y tick; pointSpacing is pixels between adjacent readings, set in
	 * drawAxes and reused for tap hit-testing.
	 */
	private float valueStep, pointSpacing;
	private Typeface typeface;
	private List<InstantaneousPowerBean> powers;
	private int selectedIndex;
	private boolean selected;
	private float touchDownX, touchDownY;
	/**
	 * Visible width of the curve while animating, from 0 up to spacing; drawCurve clips the line
	 * and fill to it.
	 */
	private volatile float animatedWidth = 0.0f;
	public volatile boolean animationDone;
	/**
	 * Lets onAttachedToWindow restart an animation that a detach cut short.
	 */
	private boolean animationStarted;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private Drawable gradientFill;
	private Context context;
	

	public InstantaneousPowerView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public InstantaneousPowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public InstantaneousPowerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Until the curve is fully drawn, touches fall through to the default handling.
		if (!animationDone) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
			// Returning true on down is what makes the view receive the matching up event.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float upX = event.getX();
			float upY = event.getY();
			// A move of more than 5 px on either axis is not treated as a tap.
			if (Math.abs(touchDownX - upX) > 5 || Math.abs(touchDownY - upY) > 5){
				return super.onTouchEvent(event);
			}
			/*
			 * 在绘图区域内
			 */
			if (upX >= plotLeft && upX <= plotRight && upY >= plotTop
					&& upY <= plotBottom) {
				selected = true;
				// Snaps to the nearest reading. Example: with plotLeft 40 and pointSpacing 10, a
				// tap at x 67 gives offset 27, index 2 and remainder 7; since 7 is at least 5, the
				// index becomes 3.
				float startPosition = upX - plotLeft;
				int clickIndex = (int) (startPosition / pointSpacing);
				float clickModIndex = startPosition - clickIndex * pointSpacing;
				selectedIndex = clickIndex;
				if (clickModIndex >= pointSpacing / 2)
					selectedIndex = selectedIndex + 1;
				// A tap past the last reading selects the last one.
				if (selectedIndex + 1 > powers.size()) {
					selectedIndex = powers.size() - 1;
				}
				System.out.println("clickIndxe-->" + selectedIndex);
				invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= 11) {
			// Canvas.clipPath, used in drawCurve, is not supported on hardware-accelerated
			// canvases before API 18; a software layer avoids that.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kelson Sans Regular.ttf");
		int t = DensityUtil.dip2px(context, 10);
		int b = DensityUtil.dip2px(context, 100);
		// Padding is 20 dp left, 10 dp top, 30 dp right and 100 dp bottom; the bottom band holds
		// the time labels.
		setPlotPadding(DensityUtil.dip2px(context, 20), t,
				DensityUtil.dip2px(context, 30), b);
		gradientFill = getResources().getDrawable(
				R.drawable.gradient_orange_bg);
	}

	private void setPlotPadding(int left, int top, int right, int bottom) {
		paddingTop = top;
		paddingBottom = bottom;
		paddingLeft = left;
		paddingRight = right;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		plotWidth = viewWidth - (paddingLeft + paddingRight);
		plotHeight = viewHeight - (paddingTop + paddingBottom);
		// This is integer arithmetic: a plot height of 100 gives 800 / 9 = 88, so valueStep is 8.8
		// px for each of the ten ticks.
		graphHeight = plotHeight * 8 / 9;
		valueStep = graphHeight / yTickCount;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	protected void onDraw(Canvas canvas) {
		// The order matters: drawAxes sets plotLeft, plotTop, plotBottom and pointSpacing, which
		// drawCurve and drawSelection read.
		drawAxes(canvas);
		drawCurve(canvas);
		if (selected) {
			drawSelection(canvas);
		}
		super.onDraw(canvas);
	}

	private void drawAxes(Canvas canvas) {
		Paint axesPaint = new Paint();
		axesPaint.setColor(Color.WHITE); // line color
		axesPaint.setTextSize(DensityUtil.dip2px(context, 18)); // yAxis
		axesPaint.setTypeface(typeface);
		Rect textR = new Rect();
		String defaultString = "0000";
		axesPaint.getTextBounds(defaultString, 0, defaultString.length(), textR);
		// The width of a four-digit label sets the y-label column, and the rest becomes spacing,
		// so plotRight equals plotLeft plus spacing.
		float ySpacing = textR.right;
		spacing = plotWidth - ySpacing;
		plotRight = paddingLeft + ySpacing + spacing;
		Paint xAxis = new Paint();
		xAxis.setColor(Color.WHITE); // line color
		xAxis.setTextSize(DensityUtil.dip2px(context, 15)); // xAxis
		Rect timeBounds = new Rect();
		String sampleTime = "14:23:34";
		xAxis.getTextBounds(sampleTime, 0, sampleTime.length(), timeBounds);
		float timeTextHeight = Math.abs(timeBounds.top);
		// Two time-label heights are kept above the bottom padding for the x ticks, and the graph
		// spans graphHeight above that.
		plotBottom = viewHeight - paddingBottom - 2 * timeTextHeight;
		plotTop = plotBottom - graphHeight;
		plotLeft = paddingLeft + ySpacing;

		/**
		 * Draw grid lines
		 */
		Paint gridPaint = new Paint();
		gridPaint.setColor(getResources().getColor(R.color.grey_cccccc));
		gridPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
		double maxValue = getMaxValue();
		double stepValue;
		// Picks the value per tick so that ten ticks cover the largest reading. A max of 0.5 gives
		// 0.1 per tick and a top label of 1.00; a max of 15 gives 2 and a top of 20. A max of 0,
		// including an empty list, gives 0.01. drawCurve and drawSelection repeat this choice and
		// must stay in step with it.
		if (maxValue >= 0 && maxValue <= 0.1) {
			stepValue = 0.01;
		} else if (maxValue > 0.1 && maxValue <= 1) {
			stepValue = 0.1;
		} else if (maxValue > 1 && maxValue <= 10) {
			stepValue = 1;
		} else if (maxValue > 10 && maxValue <= 20) {
			stepValue = 2;
		} else {
			stepValue = 3;
		}
		// Draws eleven labels from the top value down to 0; row 0 is plotTop, and each row is
		// valueStep lower.
		for (int i = yTickCount; i >= 0; i--) {
			// row counted from the top of the plot
			int row = yTickCount - i;

			double value = i * stepValue;
			DecimalFormat df = new DecimalFormat("0.00");
			DecimalFormat df2 = new DecimalFormat("0");
			String valueLabel = null;
			// Fractions get two decimals, so 0.3 shows "0.30". A top value of exactly 1 shows
			// "1.00", and everything else shows as a whole number.
			if (value < 1 && value > 0) {
				valueLabel = df.format(value);
			} else if (value == 1 && i == yTickCount) {
				valueLabel = df.format(value);
			} else {
				valueLabel = df2.format(value);
			}

			axesPaint.getTextBounds("" + valueLabel, 0, ("" + valueLabel).length(), textR);
			// Centres the label in the y-label column and shifts its baseline half a text height
			// down so it sits level with its tick.
			canvas.drawText("" + valueLabel, paddingLeft
					+ ((ySpacing - textR.right) / 2), plotTop + valueStep * row
					+ (Math.abs(textR.top) / 2), axesPaint);
			// Only the zero row spans the plot as a baseline; the other rows get a 5 dp tick.
			if (i == 0) {
				canvas.drawLine(plotLeft, plotTop + valueStep * row, plotLeft
						+ spacing, plotTop + valueStep * row, gridPaint); // Inner
			} else {
				canvas.drawLine(
						plotLeft,
						plotTop + valueStep * row,
						plotLeft + DensityUtil.dip2px(context, 5),
						plotTop + valueStep * row, (gridPaint)); // yAxis
																				// divisions

			}

		}

		/*
		 * Draw XAxis
		 */
		int pointCount = powers.size();
		// spacing 300 with 31 points gives 10 px per point. With one point pointCount - 1 is 0, so the
		// spacing is replaced below.
		pointSpacing = spacing / (pointCount - 1);
		// With 31 readings middleIndex is 15; with an even count such as 4 it is 1, the lower
		// middle.
		int middleIndex = (pointCount - 1) / 2;
		if (pointCount == 1)
			pointSpacing = spacing;
		for (int i = 0; i < pointCount; i++) {
			// The first, middle and last readings get a time label and a full-height tick; the
			// others get a half-height tick.
			if (i == 0 || i == (pointCount - 1) || i == middleIndex) {
				String timeLabel = TimeUtils.formatTime(powers.get(i).getTime());
				xAxis.getTextBounds(timeLabel, 0, timeLabel.length(), timeBounds);
				// The label is centred on its tick, with its baseline nine tenths of the bottom
				// padding above the view's bottom.
				canvas.drawText(timeLabel, plotLeft
						+ i * pointSpacing
						- timeBounds.right / 2,
						viewHeight - paddingBottom * 9 / 10, xAxis);
				canvas.drawLine(plotLeft + i * pointSpacing, plotBottom,
						plotLeft + i * pointSpacing, plotBottom + timeTextHeight,
						(gridPaint));
			} else {
				canvas.drawLine(plotLeft + i * pointSpacing, plotBottom,
						plotLeft + i * pointSpacing, plotBottom
								+ timeTextHeight / 2, (gridPaint));
			}

		}// end xaxis

	}

	private void drawCurve(Canvas canvas) {

		/*
		 * 线和点画笔
		 */
		Paint dotPaint = new Paint();
		dotPaint.setColor(getResources().getColor(R.color.orange));
		Paint linePaint = new Paint();
		linePaint.setColor(dotPaint.getColor());
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
		Path path = new Path();
		double maxValue = getMaxValue();
		double stepValue;
		if (maxValue >= 0 && maxValue <= 0.1) {
			stepValue = 0.01;
		} else if (maxValue > 0.1 && maxValue <= 1) {
			stepValue = 0.1;
		} else if (maxValue > 1 && maxValue <= 10) {
			stepValue = 1;
		} else if (maxValue > 10 && maxValue <= 20) {
			stepValue = 2;
		} else {
			stepValue = 3;
		}
		/*
		 * 画path
		 */
		for (int i = 0; i < powers.size(); i++) {
			float x = plotLeft + i * pointSpacing;
			// Maps power to pixels: a power of 2.5 with 1 per tick and a valueStep of 40 lands 100
			// px above plotBottom.
			float y = (float) (plotBottom - powers.get(i).getPower()
					/ stepValue * valueStep);
			canvas.drawCircle(x, y, DensityUtil.dip2px(getContext(), 3), dotPaint);
			if (i == 0) {
				path.moveTo(x, y);
			}
			path.lineTo(x, y);
		}
		/*
		 * 拐点开始用一个Rect去切
		 */
		canvas.save();
		// Clipping to animatedWidth reveals the line from left to right as the animator runs.
		canvas.clipRect(new RectF(plotLeft, plotTop, plotLeft + animatedWidth,
				plotBottom));
		canvas.drawPath(path, linePaint);// animated
		canvas.restore();
		/*
		 * 线条画完后，同样用path去切
		 */
		// Next fill the area under the curve
		canvas.save();
		// The last reading sits at plotRight, so these lines drop to the baseline and return to
		// plotLeft, closing the area under the curve for the fill clip.
		path.lineTo(plotRight, plotBottom);
		path.lineTo(plotLeft, plotBottom);
		path.close();
		canvas.clipPath(path);
		// The gradient spans from the height of the largest reading down to plotBottom and only as
		// wide as animatedWidth, so the fill grows with the line.
		gradientFill.setBounds((int) plotLeft, (int) (plotBottom
				- (getMaxValue() / stepValue) * valueStep),
				(int) (plotLeft + animatedWidth),
				(int) plotBottom);
		// A single reading encloses no area, so no fill is drawn.
		if (powers.size() > 1)
			gradientFill.draw(canvas);
		canvas.restore();
	}

	private void drawSelection(Canvas canvas) {
		DecimalFormat df = new DecimalFormat("0.000");
		DecimalFormat df2 = new DecimalFormat("");
		String text;
		double power = powers.get(selectedIndex).getPower();
		// Readings up to 1 use three decimals, so 0.5 shows "0.500".
		if (power > 1) {
			 text = df2.format(power);
		} else{
			 text = df.format(power);
		}
		;
		float textSize = DensityUtil.dip2px(getContext(), 18);
		float unitTextSize = textSize * 2 / 3;

		Paint selectionTextPaint = new Paint();
		selectionTextPaint.setColor(Color.WHITE);
		selectionTextPaint.setAntiAlias(true);
		selectionTextPaint.setTextSize(textSize);
		selectionTextPaint.setTypeface(typeface);
		Rect textBounds = new Rect();
		selectionTextPaint.getTextBounds(text, 0, text.length(), textBounds);

		float totalTxtHeight = Math.abs(textBounds.top)
				+ Math.abs(textBounds.bottom);
		float totalTxtWidth = textBounds.right;
		/*
		 * 单位："kw"
		 */
		Rect unitBounds = new Rect();
		Paint unitTextPaint = new Paint();
		unitTextPaint.setColor(Color.WHITE);
		unitTextPaint.setAntiAlias(true);
		unitTextPaint.setTextSize(unitTextSize);
		unitTextPaint.setTypeface(typeface);
		String powerUnit = "kw";
		unitTextPaint.getTextBounds(powerUnit, 0, powerUnit.length(),
				unitBounds);
		float unitTxtWidth = unitBounds.right;

		int paddingPx = DensityUtil.dip2px(getContext(), 2);
		// The callout fits the value, the unit and three 2 dp gaps, and is centred over the
		// selected reading 10 dp above plotTop.
		float rTxtWidth = totalTxtWidth + unitTxtWidth + paddingPx * 3;
		float rTxtHeight = paddingPx * 2 + totalTxtHeight;
		float rTxtLeft = plotLeft + selectedIndex * pointSpacing - rTxtWidth
				/ 2;
		float rTxtTop = plotTop - DensityUtil.dip2px(getContext(), 10)
				- rTxtHeight;

		Paint selectionRectPaint = new Paint();
		selectionRectPaint.setAntiAlias(true);
		selectionRectPaint.setColor(getResources()
				.getColor(R.color.blue_0195ff));
		RectF r = new RectF(rTxtLeft, rTxtTop, rTxtLeft+rTxtWidth, rTxtTop + rTxtHeight);
		boolean over = false;
		float radius = DensityUtil.dip2px(getContext(), 3);
		// If the callout would cross the view's right edge, it is pinned flush to that edge and
		// its text starts from the shifted left.
		if (rTxtLeft > (viewWidth - rTxtWidth)) {
			// keep the label inside the right edge of the view
			r.left = viewWidth - rTxtWidth;
			r.right = viewWidth;
			over = true;
		}

		canvas.drawRoundRect(r, radius, radius, selectionRectPaint);
		if (over) {
			canvas.drawText(
					text,
					r.left + paddingPx,
					rTxtTop + paddingPx + Math.abs(textBounds.top)
							+ Math.abs(textBounds.bottom), selectionTextPaint);
			canvas.drawText("kw", r.left + paddingPx + textBounds.right
					+ paddingPx,
					(rTxtTop + paddingPx) + Math.abs(textBounds.top)
							+ Math.abs(textBounds.bottom), unitTextPaint);
		} else {
			canvas.drawText(
					text,
					rTxtLeft + paddingPx,
					rTxtTop + paddingPx + Math.abs(textBounds.top)
							+ Math.abs(textBounds.bottom), selectionTextPaint);
			canvas.drawText("kw", rTxtLeft + paddingPx + textBounds.right
					+ paddingPx,
					(rTxtTop + paddingPx) + Math.abs(textBounds.top)
							+ Math.abs(textBounds.bottom), unitTextPaint);
		}
		// Draws a vertical guide from the bottom of the callout down to plotBottom at the selected
		// reading.
		canvas.drawLine(plotLeft + selectedIndex * pointSpacing, rTxtTop
				+ rTxtHeight, plotLeft + selectedIndex * pointSpacing,
				plotBottom, selectionRectPaint);

		/*
		 * 画选中点
		 */
		Paint selectedDotPaint = new Paint();
		selectedDotPaint.setAntiAlias(true);
		selectedDotPaint.setColor(Color.WHITE);
		double maxValue = getMaxValue();
		double stepValue;
		if (maxValue >= 0 && maxValue <= 0.1) {
			stepValue = 0.01;
		} else if (maxValue > 0.1 && maxValue <= 1) {
			stepValue = 0.1;
		} else if (maxValue > 1 && maxValue <= 10) {
			stepValue = 1;
		} else if (maxValue > 10 && maxValue <= 20) {
			stepValue = 2;
		} else {
			stepValue = 3;
		}
		// A 6 dp dot in the callout colour drawn over a 7 dp white one leaves a 1 dp white ring.
		canvas.drawCircle(
				plotLeft + selectedIndex * pointSpacing,
				(float) (plotBottom - powers.get(selectedIndex).getPower()
						/ stepValue * valueStep),
				DensityUtil.dip2px(getContext(), 7), selectedDotPaint);
		canvas.drawCircle(
				plotLeft + selectedIndex * pointSpacing,
				(float) (plotBottom - powers.get(selectedIndex).getPower()
						/ stepValue * valueStep),
				DensityUtil.dip2px(getContext(), 6), selectionRectPaint);
	}

	/**
	 * Class to handle animation of the curve drawing process
	 */
	private class PowerAnimator implements Runnable {
		/**
		 * Fifty steps with a 20 ms sleep each give roughly one second of animation.
		 */
		int step = 50;
		float stepSize = 0;
		boolean run = true;

		/**
		 * Runs on the caller's thread, so taps are ignored from the moment the task is queued.
		 */
		public PowerAnimator() {
			animationDone = false; // flag that animation has started
		}

		public void run() {
			animatedWidth = 0;
			animationDone = false;
			while (run) {
				// Note linear increase
				stepSize = spacing / step;
				animatedWidth = animatedWidth + stepSize;
				// The spacing > 0 test keeps the loop from finishing before the first draw has set
				// spacing.
				if ((spacing > 0) && (animatedWidth >= spacing)) {
					run = false;
					animatedWidth = spacing;
					animationDone = true; // used to trigger touch selection
				}
				// postInvalidate may be called from this worker thread and schedules onDraw on the
				// UI thread.
				postInvalidate();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// shutdownNow on detach interrupts the sleep. The loop then ends with
					// animationDone still false, which onAttachedToWindow uses to restart.
					run = false;
				}
			}
		}
	}

	// Call once all data has been set. Triggers draw animation
	public void startAnimation() {
		animationStarted = true;
		// execute on a shut-down executor throws RejectedExecutionException. This relies on the
		// executor being live, as it is from construction until detach.
		executor.execute(new PowerAnimator());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a detach the old executor is shut down, so a fresh one is made and an unfinished
		// animation restarts from zero.
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
			if (animationStarted && !animationDone) {
				startAnimation();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Interrupts the animator so its thread does not outlive the view.
		executor.shutdownNow();
		super.onDetachedFromWindow();
	}

	
	private double getMaxValue() {
		// Starting at 0 means an empty list or all-negative readings yield 0.
		double maxValue = 0;
		for (int i = 0; i < powers.size(); i++) {
			if (maxValue < powers.get(i).getPower()) {
				maxValue = powers.get(i).getPower() ;
			}
		}

		return maxValue;
	}

	/**
	 * Appends the reading. When the list already holds more than 32 readings it drops the oldest
	 * first, keeping the length.
	 */
	public void setInstantaneousPower(InstantaneousPowerBean instantaneousPowerBean) {
		// Mutates the list given to setInstantaneousPowers, which must have been called first.
		if (powers.size() > 32) {
			powers.remove(0);
		}
		powers.add(instantaneousPowerBean);
		postInvalidate();

	}
	
	public void setInstantaneousPowers(ArrayList<InstantaneousPowerBean> instantaneousPowerBeans) {
		// Keeps the caller's list itself, without copying it or redrawing; startAnimation or a
		// later invalidate shows it.
		this.powers = instantaneousPowerBeans;
	}

}
