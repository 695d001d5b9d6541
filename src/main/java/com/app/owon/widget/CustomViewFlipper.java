/*
 * Horizontal pager that lays its children side by side, each as wide as the view minus the
 * horizontal insets, and scrolls so the child at currentTabIndex sits at the left inset. Once a
 * touch moves past the touch slop, the content follows the finger through scrollBy. While it
 * moves, the current child and its neighbours are rescaled with zero-length, fill-after
 * ScaleAnimations, and centerScale and sideScale record the last scale applied so the next
 * animation starts from it. On release, snapToNearestTab picks an index and starts a Scroller, and
 * computeScroll keeps moving and rescaling until it settles. The tab-change listener hears the new
 * index at release, and the scroll-finish listener hears it after the Scroller is done.
 */
package com.app.owon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Scroller;

import com.app.owon.util.DensityUtil;

import java.util.ArrayList;

public class CustomViewFlipper extends ViewGroup {
	public static final String TAG = "CustomViewFlipper";
	/**
	 * Filled in onLayout in child order rather than on addView, so indices match child positions;
	 * only removeAllViews clears it.
	 */
	private ArrayList<View> tabViews = new ArrayList<>();
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int currentTabIndex;
	private int childWidth;
	private int childHeight;
	private Context context;
	private TabIndexChangeListener tabChangeListener;
	private Scroller scroller;
	/**
	 * Scroll x the current snap is heading for; computeScroll measures scale progress against it.
	 */
	private int targetScrollX;

	private int touchSlop;

	private ScrollFinishListener scrollFinishListener;

	public interface TabIndexChangeListener {
		public void onTabIndexChanged(int currentTabIndex);
	}

	public interface ScrollFinishListener {
		public void onScrollFinished(int currentItem);
	}

	/**
	 * Vertical scale of the neighbours at rest; the centre child runs from 1.0 down to this value
	 * as it is dragged a full child width away.
	 */
	private float minScale = 0.95f;

	/**
	 * centerScale and sideScale hold the scale last applied, used as the start value of the next
	 * ScaleAnimation so that scaling has no jumps.
	 */
	float centerScale = 1.0f;
	float targetCenterScale = 1.0f;

	float sideScale = minScale;
	float targetSideScale = 1.0f;
	float oldCenterScale;
	float newCenterScale;
	float oldSideScale;
	float newSideScale;

	float touchStartX = 0;
	float lastScrollX = 0;
	/**
	 * Set once a move exceeds touchSlop and cleared on ACTION_UP; while it is set, every move
	 * scrolls, however small.
	 */
	boolean dragging;

	/**
	 * Neighbours get their resting scale on the first layout; after that, only layouts during a
	 * drag reapply it.
	 */
	private int layoutCount = 0;

	public CustomViewFlipper(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setClickable(true);

		// Default inset of 20dp on all four sides, converted to pixels.
		setChildPadding(DensityUtil.dip2px(this.context, 20.0f));

		scroller = new Scroller(this.context);

		touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
	}

	/**
	 * Only stores the index; the next onLayout scrolls to it.
	 */
	public void setCurrentTabIndex(int currentTabIndex) {
		this.currentTabIndex = currentTabIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Each child gets the full size minus the padding (in pixels)
		childWidth = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight);
		childHeight = MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom);

		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			// Children must carry MarginLayoutParams, or this cast throws ClassCastException.
			MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();

			// Measure the child.
			int childWidthMeasureSpec = getChildMeasureSpec(
					widthMeasureSpec,
					paddingLeft + paddingRight + (childParams.leftMargin + childParams.rightMargin) / 2,
					childParams.width);

			int childHeightMeasureSpec = getChildMeasureSpec(
					heightMeasureSpec,
					paddingTop + paddingBottom + childParams.topMargin
							+ childParams.bottomMargin,
					childParams.height);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}

		// Sets the flipper's own measured size from the incoming specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		int childLeft = paddingLeft;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (!tabViews.contains(child)) {
				tabViews.add(child);
			}
			// Children are placed at a stride of childWidth, not their measured width. E.g. a
			// childWidth of 600 with a 20px inset puts child 1 at 620..1220.
			child.layout(childLeft, paddingTop,
					childLeft + childWidth,
					paddingTop + childHeight);
			childLeft += childWidth;
		}
		// Every layout resets the scroll so the current child starts at the inset; e.g. index 2
		// gives scrollX 1200.
		scrollTo(currentTabIndex * childWidth, 0);

		if (dragging || layoutCount == 0) {
			layoutCount++;
			scaleAdjacentItems();
		}
	}

	/**
	 * Squeezes each existing neighbour vertically to minScale at once; width stays unchanged.
	 */
	public void scaleAdjacentItems() {
		if (currentTabIndex + 1 < tabViews.size()) {
			setItemScale(tabViews.get(currentTabIndex + 1));
		}
		if (currentTabIndex - 1 >= 0) {
			setItemScale(tabViews.get(currentTabIndex - 1));
		}
	}

	private void setItemScale(View view) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(
				1.0f, 1.0f,
				1.0f, minScale,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		centerScale = targetCenterScale;
		scaleAnimation.setDuration(0);
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void removeAllViews() {
		tabViews.clear();
		super.removeAllViews();
	}

	private void updateScalesOnDrag(float deltaX) {
		// Fraction of a child width the content has moved away from the current index. E.g.
		// childWidth 600, index 1 and scrollX 750 give 0.25, so the centre goes to 0.9875 and the
		// sides to 0.9625.
		float progress = Math.abs((currentTabIndex * childWidth - getScrollX()) * 1.0f / childWidth);
		if (currentTabIndex - 1 >= 0) {
			targetSideScale = minScale + (1 - minScale) * progress;
			ScaleAnimation scaleAnimation = new ScaleAnimation(
					1.0F, 1.0F,
					sideScale, targetSideScale,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sideScale = targetSideScale;
			scaleAnimation.setDuration(0);
			scaleAnimation.setFillAfter(true);
			tabViews.get(currentTabIndex - 1).startAnimation(scaleAnimation);
		}

		// The centre child shrinks in both axes, while the neighbours change only in height.
		targetCenterScale = 1 - (1 - minScale) * progress;
		ScaleAnimation scaleAnimation = new ScaleAnimation(
				centerScale, targetCenterScale,
				centerScale, targetCenterScale,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		oldCenterScale = centerScale;
		newCenterScale = targetCenterScale;
		centerScale = targetCenterScale;
		scaleAnimation.setDuration(0);
		scaleAnimation.setFillAfter(true);
		tabViews.get(currentTabIndex).startAnimation(scaleAnimation);

		if (currentTabIndex + 1 < tabViews.size()) {
			targetSideScale = minScale + (1 - minScale) * progress;
			scaleAnimation = new ScaleAnimation(
					1.0f, 1.0f,
					sideScale, targetSideScale,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			oldSideScale = sideScale;
			newSideScale = targetSideScale;
			sideScale = targetSideScale;
			scaleAnimation.setDuration(0);
			scaleAnimation.setFillAfter(true);
			tabViews.get(currentTabIndex + 1).startAnimation(scaleAnimation);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no laid-out children, events go straight to the default dispatch.
		if (tabViews.size() <= 0) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float touchNewX = ev.getX();
			if (Math.abs(touchStartX - touchNewX) > touchSlop || dragging) {
				dragging = true;
				// Measured from the previous move, so each step scrolls by the increment only; a
				// finger moving left gives a positive delta and scrolls forward.
				float deltaX = touchStartX - touchNewX;
				touchStartX = touchNewX;
				scrollBy((int) deltaX, 0);
				updateScalesOnDrag(deltaX);

				lastScrollX = getScrollX();
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Snaps while dragging is still true, then clears it for the next gesture.
			snapToNearestTab();
			dragging = false;
		}

		// Every branch still dispatches normally, so children keep receiving the events while the
		// flipper scrolls.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			scrollTo(x, 0);
			// Measured against targetScrollX, so progress falls to 0 as the snap ends: the centre
			// returns to 1.0 and the sides to minScale.
			float progress = Math.abs(getScrollX() - targetScrollX) * 1.0f / childWidth;
			if (currentTabIndex - 1 >= 0) {
				targetSideScale = minScale + (1 - minScale) * progress;
				ScaleAnimation scaleAnimation = new ScaleAnimation(
						1.0F, 1.0F,
						sideScale, targetSideScale,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				oldCenterScale = sideScale;
				newCenterScale = targetSideScale;
				sideScale = targetSideScale;
				scaleAnimation.setDuration(0);
				scaleAnimation.setFillAfter(true);
				tabViews.get(currentTabIndex - 1).startAnimation(scaleAnimation);
			}

			targetCenterScale = 1 - (1 - minScale) * progress;
			ScaleAnimation scaleAnimation = new ScaleAnimation(
					centerScale, targetCenterScale,
					centerScale, targetCenterScale,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			oldSideScale = centerScale;
			newSideScale = targetCenterScale;
			centerScale = targetCenterScale;
			scaleAnimation.setDuration(0);
			scaleAnimation.setFillAfter(true);
			tabViews.get(currentTabIndex).startAnimation(scaleAnimation);

			if (currentTabIndex + 1 < tabViews.size()) {
				targetSideScale = minScale + (1 - minScale) * progress;
				scaleAnimation = new ScaleAnimation(
						1.0f, 1.0f,
						sideScale, targetSideScale,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sideScale = targetSideScale;
				scaleAnimation.setDuration(0);
				scaleAnimation.setFillAfter(true);
				tabViews.get(currentTabIndex + 1).startAnimation(scaleAnimation);
			}
		} else {
			// Runs on every computeScroll call made while the scroller is finished, so the
			// listener can fire more than once per snap.
			if (scroller.isFinished() && scrollFinishListener != null) {
				scrollFinishListener.onScrollFinished(currentTabIndex);
			}
		}
	}

	public void setOnScrollFinishListener(ScrollFinishListener scrollFinishListener) {
		this.scrollFinishListener = scrollFinishListener;
	}

	private void snapToNearestTab() {
		// Integer division truncates, and offset is the remainder. E.g. childWidth 600 and scrollX
		// 1000 give index 1 with offset 400; since 400 is over 300, the final index is 2.
		int nearestIndex = getScrollX() / childWidth;
		int offset = getScrollX() - (nearestIndex * childWidth);
		if (nearestIndex < 0) {
			nearestIndex = 0;
		}
		if (nearestIndex > tabViews.size() - 1) {
			nearestIndex = tabViews.size() - 1;
		}

		int finalIndex = nearestIndex;
		if ((Math.abs(offset) > childWidth / 2)) {
			if (offset > 0) {
				if (nearestIndex < tabViews.size() - 1) {
					finalIndex++;
				}
			} else {
				if (nearestIndex > 0) {
					finalIndex--;
				}
			}
		}
		
		// On an index change, the old neighbour becomes the centre, so the two scales swap to
		// match what each view now shows.
		if(nearestIndex != finalIndex){
			float temp = centerScale;
			centerScale = sideScale;
			sideScale = temp;
		}
		
		currentTabIndex = finalIndex;

		if (tabChangeListener != null) {
			tabChangeListener.onTabIndexChanged(currentTabIndex);
		}

		// Duration equals the pixel distance in ms, e.g. 400px takes 400ms; invalidate triggers
		// the draw that calls computeScroll.
		int delta = finalIndex * childWidth - getScrollX();
		targetScrollX = getScrollX() + delta;
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
	}

	public void setChildPadding(int padding) {
		setChildInsets(padding, padding, padding, padding);
	}

	/**
	 * Only stored; the values take effect on the next measure and layout.
	 */
	public void setChildInsets(int left, int top, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
	}

	public void setOnTabIndexChangeListener(TabIndexChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
}
