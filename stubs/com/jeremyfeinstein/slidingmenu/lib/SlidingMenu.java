// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: a
// content view with a menu view over its left side, shown and hidden without animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout content;
	private final FrameLayout menu;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private boolean fadeEnabled;
	private float fadeDegree;
	private OnOpenListener openListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		menu = new FrameLayout(context);
		menu.setVisibility(View.GONE);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, menu, false));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** The menu leaves this many pixels of the content uncovered on the right. */
	public void setBehindOffsetRes(int res) {
		behindOffset = getContext().getResources().getDimensionPixelSize(res);
		((MarginLayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
		menu.requestLayout();
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		if (isMenuShowing()) {
			return;
		}
		menu.setVisibility(View.VISIBLE);
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	public void showContent() {
		if (!isMenuShowing()) {
			return;
		}
		menu.setVisibility(View.GONE);
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
