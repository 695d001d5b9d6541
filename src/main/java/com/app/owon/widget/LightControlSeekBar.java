/*
 * Horizontal slider drawn as a track bitmap with a thumb bitmap on top. A third colour strip
 * bitmap is never drawn; it is only sampled for a colour. On each measure, all three are rescaled
 * from their decoded sources to the view size, value is clamped into min..max and mapped linearly
 * to thumbX. Touches only move the thumb. ACTION_UP turns thumbX back into a value and, if it
 * changed, tells both listeners the value and the colour under the thumb.
 */
package com.app.owon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.res.ResourceIds.StyleableAttrs;
import com.app.mysmarthome.R;
import com.app.owon.widget.wheelview.ColorChangeListener;

public class LightControlSeekBar extends View {

	private Paint paint = new Paint();

	int viewWidth;
	int viewHeight;

	Bitmap colorBitmap;
	Bitmap trackBitmap;
	Bitmap thumbBitmap;

	private Bitmap colorSource;
	private Bitmap trackSource;
	private Bitmap thumbSource;

	/**
	 * Range of value; onMeasure clamps value into it before placing the thumb.
	 */
	private int max = 10;
	private int min = 0;
	private int value = 21;

	/**
	 * Thumb centre in view pixels; moveThumb keeps it within half a view height of either edge.
	 */
	float thumbX = 0;
	Context context;

	private ValueListener valueChangeListener;
	private ColorChangeListener colorChangeListener;

	public LightControlSeekBar(Context context) {
		super(context);
		// Created in code: the track and thumb images the layouts give.
		trackSource = trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.devices_seekbar_track);
		thumbSource = thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.devices_seekbar_thumb);
		colorSource = colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rgb_original);
	}

	public LightControlSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Index 0 gives the track image and index 1 the thumb image; the colour strip always comes
		// from rgb_original. The finally block recycles the TypedArray even if decoding throws.
		TypedArray params = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.LightControlSeekBar, 0, 0);
		try {
			trackBitmap = BitmapFactory.decodeResource(getResources(), params.getResourceId(0, 0));
			thumbBitmap = BitmapFactory.decodeResource(getResources(), params.getResourceId(1, 0));
			colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rgb_original);
			colorSource = colorBitmap;
			trackSource = trackBitmap;
			thumbSource = thumbBitmap;
		} finally {
			params.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		viewWidth = widthSize;
		viewHeight = heightSize;

		// Rescaled from the decoded bitmaps on each measure. E.g. a 600x80 view gives a 520x40
		// track and color strip and an 80x80 thumb.
		colorBitmap = Bitmap.createScaledBitmap(colorSource, Math.max(1, widthSize - heightSize),
				heightSize / 2, true);
		trackBitmap = Bitmap.createScaledBitmap(trackSource, Math.max(1, widthSize - heightSize),
				heightSize / 2, true);
		thumbBitmap = Bitmap.createScaledBitmap(thumbSource, heightSize,
				heightSize, true);

		if (value < min) {
			value = min;
		} else if (value > max) {
			value = max;
		}

		// E.g. min 0, max 10, value 5, a 520px track and an 80px height give 0.5*520 + 40 = 300.
		thumbX = (value - min) * 1.0f / (max - min) * trackBitmap.getWidth() + (viewHeight) / 2f;

		setMeasuredDimension(viewWidth, viewHeight);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The track starts at x = h/2 and, being h/2 tall, sits at y = h/4 to be vertically
		// centred; the thumb's left edge is thumbX - h/2, so it is centred on thumbX.
		canvas.drawBitmap(trackBitmap, viewHeight / 2, viewHeight / 4, null);
		canvas.drawBitmap(thumbBitmap, thumbX - viewHeight / 2, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moveThumb(event.getX());
				break;
			case MotionEvent.ACTION_MOVE:
				moveThumb(event.getX());
				break;
			case MotionEvent.ACTION_UP:
				moveThumb(event.getX());
				// Inverse of the onMeasure mapping, truncated. E.g. thumbX 300, height 80 and
				// track 520 give (260/520)*10 = 5.
				int newValue = (int) ((thumbX - viewHeight / 2) / trackBitmap.getWidth() * (max - min)) + min;
				if (newValue != value) {
					this.value = newValue;
					notifyListeners();
				}
				break;
		}
		// Returning true keeps move and up events coming to this view.
		return true;
	}

	void moveThumb(float newx) {
		thumbX = newx;
		if (thumbX <= viewHeight / 2) {
			thumbX = viewHeight / 2;
		} else if (thumbX >= viewWidth - viewHeight / 2) {
			thumbX = viewWidth - viewHeight / 2;
		}
		invalidate();
	}

	void notifyListeners() {
		if (valueChangeListener != null) {
			valueChangeListener.onValueChanged(value);
		}
		if (colorChangeListener != null) {
			colorChangeListener.onColorChanged(getColor());
		}
	}

	/**
	 * Samples the strip's middle row at the thumb's offset along the track. Left of the strip
	 * gives red, and the last column or beyond gives a fixed colour instead of a sample.
	 */
	public int getColor() {
		int x = (int) (thumbX - viewHeight / 2);
		if (x < 0) {
			return Color.RED;
		} else if (x >= colorBitmap.getWidth() - 1) {
			x = colorBitmap.getWidth() - 1;
			return Color.argb(255, 255, 1, 0);
		} else {
			int y = colorBitmap.getHeight() / 2;
			return colorBitmap.getPixel(x, y);
		}
	}

	public int getMax() {
		return max;
	}

	/**
	 * The thumb does not move until the next measure or setValue.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		if (value < min) {
			value = min;
		}
		// The thumb uses the argument raised to at least min, while the stored value stays as
		// passed until onMeasure clamps it.
		thumbX = (value - min) * 1.0f / (max - min) * trackBitmap.getWidth() + (viewHeight) / 2f;
		invalidate();
	}

	public void setOnSeekBarValueChangeListener(ValueListener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	public void setOnSeekBarColorChangeListener(ColorChangeListener colorChangeListener) {
		this.colorChangeListener = colorChangeListener;
	}
}
