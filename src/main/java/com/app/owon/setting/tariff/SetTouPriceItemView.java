/*
 * Draws one price row as a horizontal strip of three panels: a left panel with a delete icon, a
 * centre panel with label and price fields, and a right panel with a delete button. When the view
 * is built, the bean's index picks the panel offsets: 0 is centred, 1 shows the left panel and 2
 * shows the right panel. onLayout then places the children at those offsets. Text edits are
 * written straight into the bean. Delete taps change the bean or the list, then ask the listener
 * to rebuild all rows.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.mysmarthome.R;

import java.util.List;

import owon.sdk.entity.TouPriceBean;

public class SetTouPriceItemView extends ViewGroup implements View.OnClickListener {
    private Context context;
    private long position;  // 当前view位置
    /**
     * The same list the activity holds, so removing a row here removes it there too.
     */
    private List<TouPriceBean> beans;
    private TouPriceBean bean;

    View leftView, centerView, rightView;


    /**
     * Pixel widths: the side panels and row height come from dimension resources, and screenWidth
     * comes from the display, all read once in initViews.
     */
    private int leftWidth, centerWidth, rightWidth, screenWidth;
    /**
     * Horizontal edges used by onLayout, set by resetPosition, slideToRightPanel or
     * slideToLeftPanel.
     */
    private int leftLayoutLeft, leftLayoutRight;
    private int centerLayoutLeft, centerLayoutRight;
    private int rightLayoutLeft, rightLayoutRight;

    private ImageView deleteLeftIcon;
    private FrameLayout deleteRightLayout;
    private EditText lableEdit,priceEdit;
    private ItemActionListener flashListener;

    public SetTouPriceItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Used by the activity; position must be a valid index into beans, because the bean is read
     * from it at once.
     */
    public SetTouPriceItemView(Context context, List<TouPriceBean> beans, long position) {
        super(context);
        this.context = context;
        this.beans = beans;
        this.bean = this.beans.get((int) position);
        this.position = position;
        initViews();
    }


    /**
     * Leaves bean null, so the fields are not filled, the row stays centred and delete taps are
     * ignored.
     */
    public SetTouPriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    class LabelWatcher implements TextWatcher {
        private TouPriceBean bean;

        public LabelWatcher(TouPriceBean bean) {
            this.bean = bean;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so clearing the field keeps the last non-empty label on the
            // bean.
            if(bean != null && s != null && !"".equals(s.toString())) {
                bean.setLable(s.toString());
            }
        }
    }

    class PriceWatcher implements TextWatcher {
        private TouPriceBean bean;

        public PriceWatcher(TouPriceBean bean) {
            this.bean = bean;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped here too, so clearing the field does not set the price to
            // zero.
            if(bean != null && s != null && !"".equals(s.toString())) {
                try {
                    bean.setPrice(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    // 输入不是有效数字时保持原值
                }
            }
        }
    }
    private void initViews() {
        centerView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_center, null, false);
        leftView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_left, null, false);
        rightView = LayoutInflater.from(context).inflate(R.layout.tou_set_price_item_right, null, false);
        // onMeasure and onLayout reach the panels through these fields, and the findViewById calls
        // below search all three panels.
        addView(leftView, 0);
        addView(centerView, 1);
        addView(rightView, 2);
        // centerWidth is used as the row height in onMeasure and onLayout, not as a width.
        centerWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_center_1);
        leftWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_left_1);
        rightWidth = (int) context.getResources().getDimension(R.dimen.tou_set_price_item_right_1);
        screenWidth = getScreenWidth();
        deleteLeftIcon = (ImageView) findViewById(R.id.delete_left);
        deleteRightLayout = (FrameLayout) findViewById(R.id.delete_right);
        deleteLeftIcon.setOnClickListener(this);
        deleteRightLayout.setOnClickListener(this);

        lableEdit = (EditText) findViewById(R.id.lable);
        priceEdit = (EditText) findViewById(R.id.price);

        // The watchers are attached before the setText calls below, so filling the fields runs
        // them too and writes back the values just read.
        lableEdit.addTextChangedListener(new LabelWatcher(bean));
        priceEdit.addTextChangedListener(new PriceWatcher(bean));

        // Offsets are chosen only here, once per instance; a later index change shows because the
        // activity builds a new item in showScrollView.
        if (bean != null) {
            switch (bean.getIndex()) {
                case 0:
                    resetPosition();
                    break;
                case 1:
                    slideToRightPanel();
                    break;
                case 2:
                    slideToLeftPanel();
                    break;
                default:
                    break;
            }
            lableEdit.setText(bean.getLable());
            priceEdit.setText("" + bean.getPrice());
        } else {
            resetPosition();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is wider than the screen by both side panels: a 1080 screen with panels of 150
        // and 200 gives 1430 pixels.
        int viewWidth = screenWidth + leftWidth + rightWidth;
        int widthMeasure = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(centerWidth, MeasureSpec.EXACTLY);
        int widthLeftMeasure = MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY);
        measureChild(leftView, widthLeftMeasure, heightMeasure);
        int widthCenterMeasure = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        measureChild(centerView, widthCenterMeasure, heightMeasure);
        int widthRightMeasure = MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY);
        measureChild(rightView, widthRightMeasure, heightMeasure);
        ViewGroup centerView1= (ViewGroup) centerView;
        // The centre panel's first and third children are each forced to half the screen width, so
        // the centre layout is expected to hold at least three children.
        centerView1.getChildAt(0).measure(MeasureSpec.makeMeasureSpec(screenWidth/2, MeasureSpec.EXACTLY), heightMeasure);
        centerView1.getChildAt(2).measure(MeasureSpec.makeMeasureSpec(screenWidth/2, MeasureSpec.EXACTLY), heightMeasure);

        super.onMeasure(widthMeasure, heightMeasure);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        // All three panels start at the top and share the same height, centerWidth.
        leftView.layout(leftLayoutLeft, 0, leftLayoutRight, centerWidth);
        centerView.layout(centerLayoutLeft, 0, centerLayoutRight, centerWidth);
        rightView.layout(rightLayoutLeft, 0, rightLayoutRight, centerWidth);
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Shifts everything left by rightWidth so the right panel ends at the screen edge. With a 1080
     * screen and rightWidth 200, the centre spans -200 to 880 and the right panel 880 to 1080,
     * while the left panel lies fully off-screen.
     */
    public void slideToLeftPanel() {
        leftLayoutLeft = -(rightWidth + leftWidth);
        leftLayoutRight = centerLayoutLeft = -rightWidth;
        centerLayoutRight = rightLayoutLeft = screenWidth - rightWidth;
        rightLayoutRight = screenWidth;
        postInvalidate();
    }

    /**
     * The centre fills the screen from 0 to screenWidth, with each side panel just outside it.
     */
    public void resetPosition() {
        leftLayoutLeft = -leftWidth;
        leftLayoutRight = centerLayoutLeft = 0;
        centerLayoutRight = rightLayoutLeft = screenWidth;
        rightLayoutRight = screenWidth + rightWidth;
        postInvalidate();
    }

    /**
     * Shifts everything right by leftWidth. With leftWidth 150 on a 1080 screen, the left panel
     * spans 0 to 150 and the centre 150 to 1230.
     */
    public void slideToRightPanel() {
        leftLayoutLeft = 0;
        leftLayoutRight = centerLayoutLeft = leftWidth;
        centerLayoutRight = rightLayoutLeft = leftWidth + screenWidth;
        rightLayoutRight = leftWidth + screenWidth + rightWidth;
        postInvalidate();
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onClick(View view) {
        // Rows built without a bean ignore delete taps.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.delete_left:
                // The first tap sets index 2, so the rebuilt row shows its right panel with the
                // final delete button.
                bean.setIndex(2);
                flashListener.onStateChanged();
                break;
            case R.id.delete_right:
                // onRemove runs while the bean is still at position, so the listener can read its
                // id. The bean is then removed by identity and the rows rebuilt. flashListener
                // must be set before any delete tap, because it is used without a null check.
                flashListener.onRemove(this.position);
                beans.remove(bean);
                flashListener.onStateChanged();
                break;
            default:
                break;
        }
    }

    public ItemActionListener getFlashListener() {
        return flashListener;
    }

    public void setFlashListener(ItemActionListener flashListener) {
        this.flashListener = flashListener;
    }


    /**
     * onStateChanged lets the activity rebuild all rows, and onRemove passes the row's list
     * position before it is removed.
     */
    interface ItemActionListener {
        void onStateChanged();

        void onRemove(long position);
    }

}
