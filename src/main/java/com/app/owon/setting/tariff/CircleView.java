package com.app.owon.setting.tariff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.DensityUtil;

public class CircleView extends View {

    private Context context;

    public CircleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircleView(Context context, AttributeSet artt) {
        super(context, artt);
        this.context = context;
        init();
    }

    public CircleView(Context context, AttributeSet artt, int defStyleAttr) {
        super(context, artt, defStyleAttr);
        this.context = context;
        init();

    }

    private int color;
    private float size;
    /**
     * The default colour is white and the default radius 5dp in pixels. setColor redraws the view
     * and setSize also requests a new layout.
     */
    private void init() {
        //获取颜色
        color = context.getResources().getColor(R.color.white);
        //获取尺寸
        size = DensityUtil.dip2px(context, 5.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures as a square of twice the radius, ignoring the parent's specs. The doubled
        // radius is rounded up to whole pixels, so 13.75px gives a side of 28.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) Math.ceil(size * 2), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) Math.ceil(size * 2), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(size);
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
        // Centred at (size, size) with radius size, the circle exactly fills the measured square.
        canvas.drawCircle(size, size, size,paint);
        canvas.save();
        canvas.restore();

        super.onDraw(canvas);
    }
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
    public void setSize(float size) {
        this.size = size;
        requestLayout();
        invalidate();
    }
}
