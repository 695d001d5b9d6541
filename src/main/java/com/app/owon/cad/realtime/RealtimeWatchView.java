/*
 * A power gauge view: a needle bitmap rotated over a dial, plus a scrolling power curve drawn in a
 * band clipped to the dial's inner circle. Callers either seed a batch of samples with
 * setPointValues or feed one sample at a time through updatePower. Each updatePower call posts a
 * tick that appends the sample to three lists and queues a RotationAnimator on a single-thread
 * executor. That animator sends 20 messages back to rotationHandler, which turns the needle,
 * shifts the curve left by 2px per message and invalidates. onSizeChanged converts plot geometry
 * from dial-image pixels to view pixels, and it must run before the first draw.
 */
package com.app.owon.cad.realtime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import owon.sdk.entity.InstantaneousPowerBean;
import owon.sdk.entity.RealtimePointBean;

/**
 * 仪表及实时曲线控件
 */
public class RealtimeWatchView extends View {
	private Context context;

	/* -- 字体 --*/
	private Typeface typeface = null; // 字体

	private Bitmap dialBitmap = null; // 仪表背景图片
	private int viewWidth;
	private int viewHeight;
	private int chartLeft;
	private int chartTop;
	private int chartSize; // 图表大小
	private double scale;
	private int dialOriginalWidth;
	/**
	 * Plot band top edge, dial-image offset and bitmap size as set in initResources. onSizeChanged
	 * rescales these base values on every size change.
	 */
	private int basePlotTop; // 原图坐标下的顶部边界
	private int basePlotBottom;
	private int baseClipDiameter;
	private int baseCursorOffsetX;
	private int baseCursorOffsetY;
	private Bitmap cursorOriginal;

	/**
	 * Defaults are measured on dial artwork 481px wide, and initResources rescales them to the
	 * decoded bitmap's width.
	 */
	private int plotTop = 276;
	private int plotBottom = 377;
	private int plotHeight;
	private int gridSpacing;
	private ArrayList<DataPoint> historyPoints = new ArrayList<DataPoint>(); // 历史点（图2）
	private ArrayList<DataPoint> chartPoints = new ArrayList<DataPoint>(); // 图表显示点队列（图1）
	private int clipDiameter = 457; // 仪表显示直径

	/* -- 用于跳转到[单次瞬时功率里面] --*/
	private float touchX;
	private float touchY;
	private ArrayList<InstantaneousPowerBean> powerList = new ArrayList<InstantaneousPowerBean>(); // 瞬时功率集合

	private double currentPower = 0.0; // 当前功率值
	private long currentTime = 0; // 当前时间刻度
	private String powerText = "00.00"; // 显示功率值

	/**
	 * Needle angle in degrees, where rotation = power*7.5 - 180. So 0 kW gives -180, 12 kW gives
	 * -90 and 24 kW gives 0.
	 */
	private float rotation = -180; // 控件旋转角度(默认静止时，配合位图的角度
	private Bitmap cursorBitmap;
	/**
	 * Pixel of the cursor bitmap that is placed on the dial centre, which is also the rotation
	 * pivot.
	 */
	private int cursorOffsetX = 14; // 画笔图形偏移量X
	private int cursorOffsetY = 10;
  /**
   * Screen x of a point is its xPosition plus this offset. It drops 40px per tick (20 messages of
   * 2px), which equals the 40px spacing between points, so the curve moves left by one point each
   * sample.
   */
  private float scrollOffset = 0; // 滚动偏移量
  /**
   * Single thread, so queued needle animations run one after another and never overlap.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  private Handler handler = new Handler();
  private int tickCount = 1;

  private Paint bitmapPaint;
  private Runnable tickRunnable = new Runnable() {
    // Runs on the looper of the thread that created the view. Trimming before the add caps the
    // lists at 32, 32 and 16 entries.
    @Override
    public void run() {
      // 维护图形显示点数量
      while (historyPoints.size() > 31) historyPoints.remove(0);
      while (powerList.size() > 31) powerList.remove(0);
      while (chartPoints.size() > 15) chartPoints.remove(0);

      tickCount++;
      historyPoints.add(new DataPoint(40 * tickCount, currentPower)); // 往历史点数据添加
      chartPoints.add(new DataPoint(40 * tickCount, currentPower)); // 往图表点数据添加
      powerList.add(new InstantaneousPowerBean(currentPower, currentTime)); // 往瞬时功率点数据添加
      executor.execute(new RotationAnimator()); // 旋转仪表指针
      // Drops any further posts of this runnable still queued, so several updatePower calls before
      // it runs give one tick using the latest power.
      handler.removeCallbacks(tickRunnable); // 移除待执行的回调
    }
  };

  // 旋转动画
  private Handler rotationHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // This code and 123456 are matched only against the values set in RotationAnimator.run.
      if (msg.what == 654321) {
      	rotation += (float) msg.obj;
        scrollOffset -= 2; // 往左移动一位

      	// 面板停止动画，表明是当前最后的值
        if (msg.arg1 == 123456) {
          // The last step snaps to the exact target so any float rounding error from summing the
          // increments doesn't build up.
          rotation = (float) (currentPower * 7.5 - 180); // 通过计算后的功率值，转换面板角度
        }

        invalidate(); // 仪表面板绘图刷新
      }
    }
  };

	/**
	 * Moves the needle from its current angle to the target in 20 equal steps, 10ms apart (about
	 * 200ms in total).
	 */
	class RotationAnimator implements Runnable {
		private int step = 0;
		private float increment = 0;

		public RotationAnimator() {
			// Fixed when the animator is built on the tick, from the rotation at that moment.
			// Example: rotation -180 with power 4 gives (30-180+180)/20 = 1.5° per step.
			increment = (float) ((currentPower * 7.5 - 180 - rotation) / 20);// 计算旅程步长
		}

		/**
		 * 旋转指针动画 图表左移
		 */
		@Override
		public void run() {
			while (step < 20) {
				try {
					step++;
					Message message = new Message();
					message.what = 654321;
					message.obj = increment;
          if (step == 20) message.arg1 = 123456; // 表明动画停止
					rotationHandler.sendMessage(message);
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public RealtimeWatchView(Context context) {
		super(context);
    // The dial band is clipped with clipPath in drawDialBackground, so the view draws in software.
    if(android.os.Build.VERSION.SDK_INT >= 11){ //API 11则要求关闭硬件加速 设置图层为软件渲染
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
		this.context = context;
		initResources(context);
	}

	public RealtimeWatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
    if(android.os.Build.VERSION.SDK_INT >= 11){ //API 11则要求关闭硬件加速 设置图层为软件渲染
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
		this.context = context;
		initResources(context);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on down makes the view receive the matching up event.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			touchX = event.getX();
			touchY = event.getY();
			
			return true;
		} else if(event.getAction() == MotionEvent.ACTION_UP){
			// The tap counts only if both down position and up-event handling fall on the plot
			// band (dial width by plotTop..plotBottom). It opens the detail screen with the last
			// samples.
			if(touchX >= chartLeft && touchX <= chartLeft + chartSize
					&& touchY >= plotTop && touchY <= plotBottom){
				if(powerList.size() > 0){
					// 跳转到[单次瞬时功率]界面
					Intent intent = new Intent(context, InstantaneousPowerActivity.class);
					Bundle bun = new Bundle();
					bun.putSerializable("instantaneousPowers", powerList);
					intent.putExtras(bun);
					context.startActivity(intent);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void recycleDialBitmap() {
		// Frees the scaled dial bitmap, so the view must not draw again afterwards.
		dialBitmap.recycle();
	}

	/**
	 * 初始化控件 图片资源
	 */
	private void initResources(Context context) {
		// 加载字体到内存
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Kelson Sans Regular.ttf");

		dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.time_circle); // 表盘底板
		dialOriginalWidth = dialBitmap.getWidth();
		// A local that hides the field. It scales from 481px artwork to the decoded width, and the
		// int fields truncate on *=.
		double scale = 1.0 * dialOriginalWidth / 481; // 相对原图宽度481的缩放比例
		plotTop *= scale; // 绘图背景的图片，顶部边界
		plotBottom *= scale; // 绘图背景的图片，低部边界
		plotHeight = plotBottom - plotTop - DensityUtil.dip2px(context,16); // 图2的高度
		gridSpacing = plotHeight / 24; // 坐标系，格子间距
		clipDiameter *= scale; // 切割的圆直径
		// Kept so onSizeChanged always scales from image-space values and never from values
		// already scaled to the view.
		basePlotTop = plotTop;
		basePlotBottom = plotBottom;
		baseClipDiameter = clipDiameter;
		
		cursorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor);
		cursorOriginal = cursorBitmap;
		baseCursorOffsetX = cursorOffsetX;
		baseCursorOffsetY = cursorOffsetY;
		bitmapPaint = new Paint();
		bitmapPaint.setFlags(Paint.FILTER_BITMAP_FLAG); // 提升画布平滑度
	}

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    viewWidth = w;
    viewHeight = h;

    // 缩放比例和位置
    if (w > h) chartSize = h;
    else chartSize = w;
    chartSize -= 20; // 微调距离边缘
    chartLeft = (w - chartSize) / 2; // 默认居中
    chartTop = (h - chartSize) / 2;
    // scale below divides by dialOriginalWidth, so it stays right even when this bitmap was
    // already scaled by an earlier call.
    dialBitmap = Bitmap.createScaledBitmap(dialBitmap, chartSize, chartSize, true); // 缩放图片到合适大小

    scale = 1.0 * dialBitmap.getWidth() / dialOriginalWidth; // 获取缩放比例

    cursorOffsetX = (int) (baseCursorOffsetX * scale); // 画笔图形偏移量按照缩放比例,修正画笔位置
    cursorOffsetY = (int) (baseCursorOffsetY * scale);
    // plotBottom needs the span of the unscaled band.
    int oldPlotTop = basePlotTop;
    plotTop = chartTop + (int) (basePlotTop * scale);
    // Band height comes from the image-space span. Example: scale 2 with 276..377 gives a 202px
    // band below plotTop.
    plotBottom = plotTop + (int) ((basePlotBottom - oldPlotTop) * scale);
    clipDiameter = (int) (baseClipDiameter * scale);
    cursorBitmap = Bitmap.createScaledBitmap(cursorOriginal, (int) (cursorOriginal.getWidth() * scale), (int) (cursorOriginal.getHeight() * scale), true); // 缩放画笔到合适大小

    // Starts the logical x origin 53dp inside the dial's right edge.
    scrollOffset = chartSize - DensityUtil.dip2px(context,53); // 曲线图表d等待初始偏移值
    plotHeight = plotBottom - plotTop - DensityUtil.dip2px(context,16);  // 图2的高度
    gridSpacing = plotHeight / 24; // 坐标系，格子间距

    super.onSizeChanged(w, h, oldw, oldh);
  }

	/**
	 * 绘图作画
	 */
  @Override
	protected void onDraw(Canvas canvas) {

    // 画图1-背景
    canvas.drawBitmap(dialBitmap, chartLeft, chartTop, null);

    // 画图2-背景
    canvas.save();
    // The pivot is the view centre, which matches the dial centre because the dial is centred.
    canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
    canvas.drawBitmap(cursorBitmap,
            chartLeft + dialBitmap.getWidth() / 2 - cursorOffsetX, chartTop
                    + dialBitmap.getHeight() / 2 - cursorOffsetY, bitmapPaint);

    canvas.restore();
		drawDialBackground(canvas);
		drawPowerLabel(canvas);
		
		super.onDraw(canvas);
	}

  // 画图3-功率值
	private void drawPowerLabel(Canvas canvas) {
		Paint powerPaint = new Paint();
		powerPaint.setColor(Color.WHITE);
		powerPaint.setAntiAlias(true);
		powerPaint.setTextSize(DensityUtil.dip2px(context,25));
		powerPaint.setTypeface(typeface);
		Rect rect = new Rect();
		powerPaint.getTextBounds(powerText, 0, powerText.length(), rect);

		Paint unitPaint = new Paint();
		unitPaint.setColor(Color.WHITE);
		unitPaint.setAntiAlias(true);
		unitPaint.setTextSize(DensityUtil.dip2px(context,20));
		unitPaint.setTypeface(typeface);
		Rect urect = new Rect();
		String unitText = "kW";
		unitPaint.getTextBounds(unitText, 0, unitText.length(), urect);
		
		// Value and unit are centred together with a 5px gap. The value baseline is placed midway
		// between plotBottom and the bottom of the view.
		int width = Math.abs(rect.right) + 5 + Math.abs(urect.right);
		int left = viewWidth/2 - width/2;
		int top = plotBottom + (viewHeight - plotBottom - Math.abs(rect.bottom))/2;
		canvas.drawText(powerText, left, top, powerPaint);
		// Moves the unit down by the difference in descent so both texts sit bottom-aligned.
		canvas.drawText(unitText, left + Math.abs(rect.right) + 5, 
				top + (Math.abs(rect.bottom) - Math.abs(urect.bottom)), unitPaint);
	}

  // 画图2-背景
	private void drawDialBackground(Canvas canvas) {
		canvas.save();
		// 绘制背景
		Paint _paint = new Paint();
		_paint.setColor(getResources().getColor(R.color.base_background));
		Path path = new Path();
		path.addCircle(viewWidth / 2, viewHeight / 2, clipDiameter / 2,
				Path.Direction.CW);
		// 裁剪画布，使其只保留其与Path之间的显示
		canvas.clipPath(path, Region.Op.INTERSECT);
		// The band is filled only where it overlaps the circle of clipDiameter, so the curve looks
		// cut by the dial ring.
		canvas.drawRect(chartLeft, plotTop, chartLeft + chartSize, plotBottom, _paint);
		
		drawPowerCurve(canvas);  // 3.2 功率图形
		canvas.restore();
	}

	/**
	 * 3.2 功率图形
	 * @param canvas
	 */
	private void drawPowerCurve(Canvas canvas) {
		Paint _paint = new Paint();
		// 裁剪画布，使其只保留其与Rect之间的显示
		canvas.clipRect(new RectF(chartLeft, plotTop, chartLeft + chartSize, plotBottom));

		_paint.setColor(getResources().getColor(R.color.orange));

		Paint paint = new Paint();
		paint.setColor(_paint.getColor());
		paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
		paint.setPathEffect(new DashPathEffect(new float[] {
				DensityUtil.dip2px(getContext(), 3), DensityUtil.dip2px(getContext(), 6), 3 }, DensityUtil.dip2px(getContext(), 3)));

		Paint circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(_paint.getColor());
		circlePaint.setStrokeWidth(2f);
		Path wavePath = new Path();

		double startValue = 0;
		double gridVal = 2.4;
		// Replaces the /24 spacing from onSizeChanged, so ten grid steps span 10/12 of plotHeight.
		gridSpacing = plotHeight / 12;
		if (chartPoints.size() > 0) {
			double maxValue = maxValue(chartPoints); // 取集合里面最大值
			startValue = minValue(chartPoints); // 取集合里面最小值
			// Ten steps cover the range from min to max. A flat series (range 0) falls back to 2.4
			// below, so the division never has a zero divisor.
			gridVal = new BigDecimal(maxValue - startValue).divide(new BigDecimal(10)).doubleValue();
		}
		if (gridVal == 0.0) {
			gridVal = 2.4;
		}

		double yPosition = 0.0;
		float xStart = 0.0f;
		for (int i = 0; i < chartPoints.size(); i++) {
			DataPoint point = chartPoints.get(i);
			xStart = (float) (point.xPosition + scrollOffset);
			// Value measured in grid steps, rounded to 3 decimals. Example: values 2..7 give
			// gridVal 0.5, so 7 → 10.000 and 4.5 → 5.000.
			BigDecimal temp = new BigDecimal(point.value - startValue).divide(new BigDecimal(gridVal), 3, BigDecimal.ROUND_HALF_UP);
			// 计算Y坐标
			yPosition = (plotHeight	- new BigDecimal(gridSpacing).multiply(new BigDecimal(temp.doubleValue())).doubleValue() - DensityUtil.dip2px(context, 8)) + plotTop + 8.0f;

			// (x1, y1, x2, y2)
			canvas.drawLine(xStart, (float) yPosition, xStart, viewHeight, paint);
			canvas.drawCircle(xStart, (float) yPosition, 2, circlePaint);
			if(i == 0) wavePath.moveTo(xStart, (float) yPosition);
			wavePath.lineTo(xStart, (float) yPosition);
		}
		canvas.drawPath(wavePath, circlePaint);
	}
	
	// 取集合里面最大值
	private double maxValue(List<DataPoint> pointList) {
		// Needs a non-empty list. drawPowerCurve calls it only when chartPoints has entries.
		double max = pointList.get(0).value;
		for (int i = 1; i < pointList.size(); i++) {
			if(max < pointList.get(i).value) max = pointList.get(i).value;
		}
		return max;
	}

	// 取集合里面最小值
	private double minValue(List<DataPoint> pointList) {
		double min = pointList.get(0).value;
		for (int i = 1; i < pointList.size(); i++) {
			if(min > pointList.get(i).value) min = pointList.get(i).value;
		}
		return min;
	}

	/**
	 * 仪表 更新功率
	 * @param power
	 * @param time
	 */
	public void updatePower(double power, long time){
		// Pads to two integer digits and two decimals. Example: 3.456 → "03.46".
		DecimalFormat decimalFormat = new DecimalFormat("00.00");
		currentPower = power;
		currentTime = time;
		powerText = decimalFormat.format(power);
		
		// The list updates and the animation happen in tickRunnable, so the needle and curve
		// change only after the handler runs it.
		handler.post(tickRunnable);
	}

	/**
	 * 仪表 设置点数
	 * @param bean
	 */
	public void setPointValues(RealtimePointBean bean){
		powerList.clear();
		historyPoints.clear();
		chartPoints.clear();

		// These lists are not trimmed here. The next tick trims them back to size.
		for (int i = 0; i < bean.getLength(); i++) {
			// Each sample raises xPosition by 40 and lowers scrollOffset by 40, so the newest
			// point keeps its screen x and earlier ones fall 40px apart to its left.
			tickCount++;
			scrollOffset -= 40; // 往左移动一位
			powerList.add(new InstantaneousPowerBean(bean.getPower()[i], bean.getTime()[i]));
			historyPoints.add(new DataPoint(40 * tickCount, bean.getPower()[i]));
			chartPoints.add(new DataPoint(40 * tickCount, bean.getPower()[i]));
		}
	}

	/**
	 * A logical x (40 per tick) and a power value for one curve point.
	 */
	private class DataPoint {
		public double xPosition;
		public double value;

		public DataPoint(double position, double value) {
			this.xPosition = position;
			this.value = value;
		}
	}
}
