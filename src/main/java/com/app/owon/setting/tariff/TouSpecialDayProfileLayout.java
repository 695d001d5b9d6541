/*
 * Builds the special-day row as three inflated panels laid side by side in a strip wider than the
 * screen: left panel, screen-wide centre, right panel. Sizes come from dimension resources and the
 * display width, and onLayout positions each panel from six stored edge coordinates. The public
 * page methods move the strip by rewriting those coordinates and calling requestLayout, so
 * whichever panel lands inside 0..screenWidth is the one on screen.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.mysmarthome.R;

public class TouSpecialDayProfileLayout extends ViewGroup {
    private Context context;
    View centerView;
    View leftView;
    View rightView;
    /**
     * Pixel sizes read in initViews; screenWidth comes from the default display once and is not
     * updated afterwards.
     */
    private int height;
    private int leftWidth;
    private int screenWidth;
    private int rightWidth;
    /**
     * Child x edges relative to this view, written by initViews and the page methods and read only
     * by onLayout.
     */
    private int leftViewLeft;
    private int leftViewRight;
    private int centerViewLeft;
    private int centerViewRight;
    private int rightViewLeft;
    private int rightViewRight;

    public TouSpecialDayProfileLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        centerView = LayoutInflater.from(context).inflate(R.layout.tou_set_apply_day_profile_special_day_item, null, false);
        leftView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_left, null, false);
        rightView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_right, null, false);
        // The panels carry no layout params from inflation, so addView gives them the ViewGroup
        // default of wrap-content in both directions.
        addView(leftView, 0);
        addView(centerView, 1);
        addView(rightView, 2);
        height = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_center_1);
        leftWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_left_1);
        rightWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_right_1);
        screenWidth = getScreenWidth();
        // Resting offsets: with screenWidth 720, leftWidth 150 and rightWidth 250 the panels sit
        // at -150..0, 0..720 and 720..970.
        leftViewLeft = -leftWidth;
        centerViewLeft = 0;
        leftViewRight = 0;
        centerViewRight = screenWidth;
        rightViewLeft = screenWidth;
        rightViewRight = screenWidth + rightWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the strip to exactly leftWidth + screenWidth + rightWidth (1120 in the example) by
        // height, ignoring the parent's specs. Unlike the day-profile row, the centre panel's own
        // children are left to measure themselves inside the width measureChild gives it.
        int totalWidth = MeasureSpec.makeMeasureSpec(screenWidth + leftWidth + rightWidth, MeasureSpec.EXACTLY);
        int totalHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChild(leftView, MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY), totalHeight);
        measureChild(centerView, MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), totalHeight);
        measureChild(rightView, MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY), totalHeight);
        super.onMeasure(totalWidth, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds come only from the stored fields and the resource height; the changed flag and
        // the passed edges play no part.
        leftView.layout(leftViewLeft, 0, leftViewRight, height);
        centerView.layout(centerViewLeft, 0, centerViewRight, height);
        rightView.layout(rightViewLeft, 0, rightViewRight, height);
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    // Shifts the row left by the right view's width so the right view becomes visible
    public void showRightPage() {
        // Example: left -400..-250, centre -250..470, right 470..720.
        leftViewLeft = -(rightWidth + leftWidth);
        leftViewRight = -rightWidth;
        centerViewLeft = -rightWidth;
        centerViewRight = screenWidth - rightWidth;
        rightViewLeft = screenWidth - rightWidth;
        rightViewRight = screenWidth;
        // requestLayout makes onLayout run again with the new offsets.
        requestLayout();
    }

    public void resetPosition() {
        // Same values as the resting offsets set in initViews.
        leftViewLeft = -leftWidth;
        leftViewRight = 0;
        centerViewLeft = 0;
        centerViewRight = screenWidth;
        rightViewLeft = screenWidth;
        rightViewRight = screenWidth + rightWidth;
        requestLayout();
    }

    // Shifts the row right by the left view's width so the left view becomes visible
    public void showLeftPage() {
        // Example: left 0..150, centre 150..870, right 870..1120.
        leftViewLeft = 0;
        leftViewRight = leftWidth;
        centerViewLeft = leftWidth;
        centerViewRight = leftWidth + screenWidth;
        rightViewLeft = leftWidth + screenWidth;
        rightViewRight = leftWidth + screenWidth + rightWidth;
        requestLayout();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
