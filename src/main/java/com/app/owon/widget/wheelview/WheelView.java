/*
 * Draws the adapter's items as a vertical wheel centred on currentItem and moves that item by
 * whole rows as the finger drags. Every change of the current item, whether from a caller or from
 * a drag, goes through setCurrentItem. That method wraps or rejects out-of-range indexes and tells
 * the changing listeners. All sizes come from the paint's text size: a row is twice that size, and
 * the view's preferred width is four times it.
 */
package com.app.owon.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: draws the current item with its neighbours and moves one item per
 * vertical drag of an item's height, telling the changing listeners.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * With 3 visible, onDraw paints offsets -1, 0 and 1 around the current item.
	 */
	private int visibleItems = 3;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 6 gives 1.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// A copy is looped over, so a listener may add or remove listeners from inside its
			// callback.
			for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private int itemHeight() {
		// At 16 sp with a scaled density of 3, the text is 48 px, so each row is 96 px.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(itemHeight() * Math.max(visibleItems, 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int half = visibleItems / 2;
		float center = getHeight() / 2f;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			// The current item is black and its neighbours grey. The baseline is lowered by a
			// third of the text size so the text sits near the middle of its row.
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f,
					center + i * itemHeight() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Truncates toward zero, so a drag of less than one row does nothing and lastY
				// stays put until a whole row is covered. Dragging up 200 px with 96 px rows moves
				// forward 2.
				int steps = (int) ((lastY - event.getY()) / itemHeight());
				if (steps != 0) {
					lastY = event.getY();
					// Past either end of a non-cyclic wheel the jump is dropped, not clamped.
					setCurrentItem(currentItem + steps);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
