/*
 * Builds one tariff row as a horizontal strip of three inflated panels: a left panel, a centre
 * panel one screen wide, and a right panel. initViews reads the sizes and sets the resting
 * offsets, onMeasure sizes the strip and its children, and onLayout places each child at the
 * x-coordinates held in the six position fields. showLeftPage, showRightPage and resetPosition
 * only rewrite those fields and request a new layout, so the panels jump by whole panel widths
 * with no animation.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.mysmarthome.R;

public class TouDayProfileLayout extends ViewGroup {
    private Context context;
    View centerView;
    View leftView;
    View rightView;
    /**
     * Height and the two side widths are dimension resources in pixels, truncated to int;
     * screenWidth is read once during construction and never refreshed.
     */
    private int height;
    private int leftWidth;
    private int screenWidth;
    private int rightWidth;
    /**
     * Left and right x edges of each child, relative to this view; onLayout reads them and the
     * three page methods overwrite them.
     */
    private int leftViewLeft;
    private int leftViewRight;
    private int rightViewLeft;
    private int rightViewRight;
    private int centerViewLeft;
    private int centerViewRight;

    public TouDayProfileLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        centerView = LayoutInflater.from(context).inflate(R.layout.tou_set_day_profile_item_center, null, false);
        leftView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_left, null, false);
        rightView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_right, null, false);
        // Inflated with a null root, each panel has no layout params of its own and gets the
        // ViewGroup default of wrap-content when added here.
        addView(leftView, 0);
        addView(centerView, 1);
        addView(rightView, 2);
        height = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_center_1);
        leftWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_left_1);
        rightWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_right_1);
        screenWidth = getScreenWidth();
        // Resting position: left panel just off the left edge, centre covering 0..screenWidth,
        // right panel just past it. With screenWidth 1080, leftWidth 200 and rightWidth 300 this
        // gives left -200..0, centre 0..1080, right 1080..1380.
        leftViewLeft = -leftWidth;
        centerViewLeft = 0;
        leftViewRight = 0;
        rightViewLeft = screenWidth;
        centerViewRight = screenWidth;
        rightViewRight = screenWidth + rightWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, so the strip is always exactly the three widths added
        // together (1080+200+300 = 1580 in the example) by the resource height. Because the
        // children have wrap-content params, measureChild turns each EXACTLY width into an AT_MOST
        // limit; the final bounds are set by onLayout regardless.
        int totalWidth = MeasureSpec.makeMeasureSpec(screenWidth + leftWidth + rightWidth, MeasureSpec.EXACTLY);
        int totalHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChild(leftView, MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY), totalHeight);
        measureChild(centerView, MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), totalHeight);
        measureChild(rightView, MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY), totalHeight);
        // Children 0 and 2 of the centre panel are measured again at half the screen width each,
        // after the centre itself, so these sizes are the ones in place at layout. The centre
        // layout's root must be a ViewGroup with at least three children, or the cast or
        // getChildAt fails.
        ViewGroup viewGroup = (ViewGroup) centerView;
        int startTimeWidth = MeasureSpec.makeMeasureSpec(screenWidth / 2, MeasureSpec.EXACTLY);
        viewGroup.getChildAt(0).measure(startTimeWidth, totalHeight);
        int priceWidth = MeasureSpec.makeMeasureSpec(screenWidth / 2, MeasureSpec.EXACTLY);
        viewGroup.getChildAt(2).measure(priceWidth, totalHeight);
        super.onMeasure(totalWidth, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r, b arguments are unused; every child spans 0..height vertically and takes
        // its x range from the fields, whatever width it measured.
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
        // With the example sizes: left -500..-300, centre -300..780, right 780..1080, so the right
        // panel ends exactly at screenWidth.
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
        // Restores the same offsets that initViews sets.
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
        // With the example sizes: left 0..200, centre 200..1280, right 1280..1580, so the last 200
        // pixels of the centre pass screenWidth.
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
