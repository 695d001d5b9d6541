/*
 * Lays out three inflated children in one row: a left panel, a centre as wide as the display and a
 * right panel, each placed at six stored coordinates. The slide methods rewrite those coordinates
 * and request a new layout, so the row jumps between three positions. In the centre position only
 * the centre shows. In the start position the centre shifts left to reveal the right panel, and in
 * the end position it shifts right to reveal the left panel. During measurement the centre's
 * children 0, 2 and 4 are given widths of one fifth, two fifths and two fifths of the display
 * width.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.mysmarthome.R;

public class TouBlockSlider extends ViewGroup {

    private Context context;
    View leftView;
    View centerView;
    View rightView;

    /**
     * Dimension resources are cast to int, so fractional pixels are dropped.
     */
    private int leftWidth;
    private int itemHeight;
    private int screenWidth;
    private int rightWidth;

    private int leftLeft;
    private int leftRight;
    private int centerLeft;
    private int centerRight;
    private int rightLeft;
    private int rightRight;

    public TouBlockSlider(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The children are inflated without a parent and added without layout params, so each gets
        // ViewGroup's default wrap-content params.
        centerView = LayoutInflater.from(context).inflate(R.layout.tou_set_block_item_center, null, false);
        leftView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_left, null, false);
        rightView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_right, null, false);

        addView(leftView, 0);
        addView(centerView, 1);
        addView(rightView, 2);

        //initializing dimensions of the views
        itemHeight = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_center_1);
        leftWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_left_1);
        rightWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_right_1);
        // Uses the full display width rather than the parent's width, so the centre panel assumes
        // the row spans the whole screen.
        screenWidth = getScreenWidth();

        //define coordinates of each view, Connect the coordinates with the value of sliding distance,Change coordinates to slide
        leftLeft = -leftWidth;
        leftRight = 0;
        centerLeft = 0;
        centerRight = screenWidth;
        rightLeft = screenWidth;
        rightRight = screenWidth + rightWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is the sum of all three panels. For example, with a display width of
        // 1080, leftWidth 200 and rightWidth 150, the row is 1430 px wide.
        int parentWeight = MeasureSpec.makeMeasureSpec(screenWidth + leftWidth + rightWidth, MeasureSpec.EXACTLY);
        int itemHieht = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        // Because of the wrap-content default params, measureChild turns these exact specs into
        // at-most limits. onLayout still forces the final bounds.
        measureChild(leftView, MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY), itemHieht);
        measureChild(centerView, MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), itemHieht);
        measureChild(rightView, MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY), itemHieht);

        // Requires the centre layout root to be a ViewGroup with at least five children. For a
        // 1080 px display, children 0, 2 and 4 become 216, 432 and 432 px wide, overriding what
        // measureChild gave them.
        ViewGroup centreContainer = (ViewGroup) centerView;
        View value = centreContainer.getChildAt(0);
        value.measure(MeasureSpec.makeMeasureSpec(screenWidth/5, MeasureSpec.EXACTLY), itemHieht);

        View timerOne = centreContainer.getChildAt(2);
        timerOne.measure(MeasureSpec.makeMeasureSpec(screenWidth*2/5, MeasureSpec.EXACTLY), itemHieht);

        View timerTwo = centreContainer.getChildAt(4);
        timerTwo.measure(MeasureSpec.makeMeasureSpec(screenWidth*2/5, MeasureSpec.EXACTLY), itemHieht);

        //after confirming the width of each child, the confirmed width value of the parent class is set
        super.onMeasure(parentWeight, itemHieht);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds and places each child at its stored coordinates, from the top
        // down to itemHeight.
        leftView.layout(leftLeft, 0, leftRight, itemHeight);
        centerView.layout(centerLeft, 0, centerRight, itemHeight);
        rightView.layout(rightLeft, 0, rightRight, itemHeight);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Shifts everything left by rightWidth. With 1080, 200 and 150 as above, the centre spans -150
     * to 930 and the right panel spans 930 to 1080.
     */
    public void slideToStart() {
        // sliding the coordinates of each view
        leftLeft = -(leftWidth+rightWidth);
        leftRight = -rightWidth;
        centerLeft = -rightWidth;
        centerRight = screenWidth-rightWidth;
        rightLeft = screenWidth-rightWidth;
        rightRight = screenWidth;
        // request a layout pass with the new coordinates
        requestLayout();
    }

    /**
     * Restores the initial coordinates set in initViews.
     */
    public void slideToCenter() {
        leftLeft = -leftWidth;
        leftRight = 0;
        centerLeft = 0;
        centerRight = screenWidth;
        rightLeft = screenWidth;
        rightRight = screenWidth + rightWidth;
        requestLayout();
    }

    /**
     * Shifts everything right by leftWidth. With the same numbers, the left panel spans 0 to 200
     * and the centre spans 200 to 1280, running past the display edge.
     */
    public void slideToEnd() {
        leftLeft = 0;
        leftRight = leftWidth;
        centerLeft = leftWidth;
        centerRight = screenWidth + leftWidth;
        rightLeft = screenWidth + leftWidth;
        rightRight = screenWidth + leftWidth + rightWidth;
        requestLayout();
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
