/*
 * Draws one price item: a stroked circle with a unit symbol centred in it, and a label to its
 * right, all in one color. The color turns black while the item is selected or focused and goes
 * back to the default color otherwise. The height is fixed in onMeasure from icon size, top
 * padding, text size and stroke width, while the width follows the parent's spec. setColor changes
 * both the current color and the fallback color, so deselecting the item returns to the last color
 * set.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.DensityUtil;

public class SetTouDayProfileRightItemView extends android.view.View
{

  private String text;
  private float textSize;
  private int color, defaultColor;
  /**
   * A boxed flag; initDefaults sets it to false before onTouchEvent can unbox it.
   */
  private Boolean selected;
  private java.lang.String unit;
  private float spacing;
  private float textWidth = 0;
  private float paddingLeft, paddingTop;
  private float iconSize;
  private float strokeWidth = 0;
  private float totalHeight = 0;
  private Context context;

  public SetTouDayProfileRightItemView(Context context)
  {
    super(context);
    this.context = context;
    initDefaults();
  }

  public SetTouDayProfileRightItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initDefaults();
  }

  public SetTouDayProfileRightItemView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initDefaults();
  }

  /**
   * All sizes are pixel values converted from dp; iconSize and paddingTop share the same 22dp
   * value.
   */
  private void initDefaults()
  {

    color = context.getResources().getColor(R.color.grey_cccccc);
    defaultColor = context.getResources().getColor(R.color.grey_cccccc);
    text = context.getString(R.string.match_the_price);
    iconSize = paddingTop = DensityUtil.dip2px(context, 22);
    spacing = DensityUtil.dip2px(context, 8);
    paddingLeft = DensityUtil.dip2px(context, 8);
    unit = "$";
    textSize = com.app.owon.util.DensityUtil.dip2px(context, 12);
    selected = false;
    strokeWidth = DensityUtil.dip2px(context, 2);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Example with the defaults: 22 + 22 + (12 + 2) * 2 = 72dp, converted to pixels, is used as an
    // exact height.
    totalHeight = iconSize + paddingTop + (textSize + strokeWidth) * 2;
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) totalHeight, View.MeasureSpec.EXACTLY));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    Paint mPaint = new Paint();

    mPaint.setColor(color);
    mPaint.setAntiAlias(true);//抗锯齿
    mPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置字体为黑体样式
    mPaint.setTextSize(textSize);
    Rect mBounds = new Rect();//矩形
    mPaint.getTextBounds(unit, 0, unit.length(), mBounds);
    // bounds.top is negative for glyphs above the baseline, so subtracting half of it moves the
    // baseline down and centres the symbol vertically on the circle centre; the x value is
    // likewise the circle centre minus half the glyph width.
    float PADDING_TOP = textSize + strokeWidth - mBounds.top / 2 + paddingTop;
    canvas.drawText(unit, textSize + strokeWidth - (mBounds.right) / 2 + paddingLeft, PADDING_TOP, mPaint);
    canvas.save();
    canvas.restore();

    Paint circlePaint = new Paint();
    circlePaint.setColor(color);
    circlePaint.setStrokeWidth(strokeWidth);
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setAntiAlias(true);//抗锯齿
    // The circle centre is (textSize + strokeWidth + paddingLeft, textSize + strokeWidth +
    // paddingTop), with a radius of three quarters of textSize.
    canvas.drawCircle(textSize + strokeWidth + paddingLeft, textSize + strokeWidth + paddingTop, textSize * 3 / 4, circlePaint);
    canvas.save();
    canvas.restore();

    String cmpText = context.getString(R.string.match_the_price);
    Paint cmpPaint = new Paint();
    cmpPaint.setColor(color);
    cmpPaint.setTextSize(textSize);
    Rect cmpBounds = new Rect();
    cmpPaint.getTextBounds(cmpText, 0, cmpText.length(), cmpBounds);
    // The width of the match_the_price string, measured on every draw, is the column that each
    // label is centred in. X starts past the circle area, (textSize + strokeWidth) * 2, plus
    // spacing.
    textWidth = cmpBounds.right;
    cmpPaint.getTextBounds(text, 0, text.length(), cmpBounds);
    float X = paddingLeft + (textSize + strokeWidth) * 2 + spacing + (textWidth - cmpBounds.right) / 2;
    float Y = textSize + strokeWidth - cmpBounds.top / 2 + paddingTop;
    canvas.drawText(text, X, Y, cmpPaint);
    canvas.save();
    canvas.restore();
    super.onDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // On press the color follows the selected flag; postInvalidate runs for every touch event, not
    // only on press.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (selected)
      {
        color = context.getResources().getColor(R.color.black);
      } else
      {
        color = defaultColor;
      }
    }
    postInvalidate();
    return super.onTouchEvent(event);
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
  {
    // Focus changes only update the color and do not invalidate, so the new color appears on the
    // next redraw.
    if (gainFocus)
    {
      color = context.getResources().getColor(R.color.black);

    } else
    {
      color = defaultColor;
    }
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  /**
   * Sets both the current and the fallback color but does not invalidate.
   */
  public void setColor(int color)
  {
    this.color = color;
    defaultColor = color;
  }

  public void setUint(java.lang.String unit)
  {

    this.unit = unit;
  }

  public void setTextSize(float textSize)
  {
    this.textSize = textSize;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  @Override
  public void setPressed(boolean pressed)
  {
    super.setPressed(pressed);
  }

  @Override
  public void setSelected(boolean selected)
  {
    // Unlike the touch and focus handlers, this stores the flag for later presses and requests a
    // redraw.
    this.selected = selected;
    if (selected)
    {
      color = context.getResources().getColor(R.color.black);
    } else
    {
      color = defaultColor;
    }
    postInvalidate();
    super.setSelected(selected);
  }
}
