/*
 * Draws a 24-hour dial with 0 at the top and time running clockwise. First comes a dark disc, then
 * 12 ticks with labels every two hours, then each TouTimePeriodBean as a sector or a pair of
 * boundary lines with its end time written outside the dial. Radii and text size are derived once,
 * from the first size the view receives. Callers hand over the period list with setTimePeroidList
 * and then call redraw.
 */
package com.app.owon.setting.tariff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.util.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.TouTimePeriodBean;

public class TouSettingCircleView extends View {
    private PointF center;
    private List<String> hourLabels = new ArrayList<>();
    /**
     * hourAngle is 360/12 = 30 degrees between labels, and degreesPerHour is 360/24 = 15. Both are
     * computed in int before being stored.
     */
    private float hourAngle;
    private float degreesPerHour;
    private int outerRadius;
    private int innerRadius;
    private int labelRadius;
    private Typeface typeface;
    private Context context;
    /**
     * One fifteenth of the shorter side. It sets the text size and the gap between the dial and
     * the labels.
     */
    private int ringStep;
    private boolean sizeInitialized;

    private List<TouTimePeriodBean> timePeriods = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;

    public TouSettingCircleView(Context context) {
        super(context);
        this.context = context;
        initialize();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        }
    }

    public TouSettingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        }
    }

    public TouSettingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        }
    }

    private void initialize() {
        // createFromAsset throws if the font asset cannot be found, which would break
        // construction.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Regular.ttf");

        //initializing the pointf center
        center = new PointF();

        //entering hourlabels
        for(int i=0;i<24;i=i+2){
            if(i==0){
                hourLabels.add("0");
            }else {
                hourLabels.add(""+i);
            }
        }

        //initialization angle increment
        hourAngle = 360/hourLabels.size();

        degreesPerHour = 360/24;
    }

    public void redraw(){
        invalidate();
    }

    public List<TouTimePeriodBean> getTimePeroidList() {
        return timePeriods;
    }

    /**
     * Stores the caller's list itself and does not invalidate, so redraw must be called
     * afterwards.
     */
    public void setTimePeroidList(List<TouTimePeriodBean> _timePeriods) {
        timePeriods = _timePeriods;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Later size changes are ignored, so the radii and centre keep the values from the first
        // layout.
        if (sizeInitialized) {
            return;
        }
        sizeInitialized = true;
        viewWidth = w;
        viewHeight = h;
        // Example: w=600 and h=450 give ringStep 30 and innerRadius (450-60)/2 = 195. At density
        // 2, outerRadius is 175, labelRadius is 165 and the centre is (300, 225). innerRadius is
        // larger than outerRadius.
        if(w>h){
            ringStep = h / 15;
            innerRadius = (viewHeight - ringStep * 2) / 2;
        } else {
            ringStep = w / 15;
            innerRadius = (viewWidth - ringStep * 2) / 2;
        }

        outerRadius = innerRadius - DensityUtil.dip2px(getContext(),10);
        labelRadius = outerRadius - DensityUtil.dip2px(getContext(),5);
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Periods are drawn last, so their sectors cover the disc.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.grey_19222a));
        canvas.drawCircle(center.x, center.y, outerRadius, paint);
        drawHourTicks(canvas);
        drawTimePeriods(canvas);
        super.onDraw(canvas);
    }

    /**
     * Returns an offset from the centre for an angle measured clockwise from 12 o'clock in
     * degrees. Subtracting 90 turns 0 into straight up in screen coordinates. Example: 0 gives (0,
     * -r), 90 gives (r, 0), and 270 gives (-r, about 0) because the width is negated once the
     * shifted angle passes 90.
     */
    private PointF getPointOnCircle(double angle, int radius){

        double newAngle = angle-90;
        double rad = radius;
        double h = radius*Math.sin((newAngle)*Math.PI/180);
        double d = Math.sqrt(Math.pow(rad,2)-Math.pow(h,2));
        double w = (newAngle)>90?-d:d;

        return new PointF((float)w, (float)h);
    }


    private void drawTimePeriods(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(ringStep - DensityUtil.dip2px(getContext(),2));
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.grey_cccccc));

        Paint tPaint = new Paint();
        tPaint.setTypeface(typeface);
        tPaint.setTextSize(ringStep - DensityUtil.dip2px(getContext(),2));
        tPaint.setAntiAlias(true);

        for (int i=0;i<timePeriods.size();i++){
            TouTimePeriodBean timePeriod = timePeriods.get(i);
            // Converts minutes to hours rounded half up to two decimals. For example, 450 becomes
            // 7.5, which is 112.5 degrees, and 1000 becomes 16.67.
            double startHour = new BigDecimal(timePeriod.getStartTime()).divide(new BigDecimal(60),2,BigDecimal.ROUND_HALF_UP).doubleValue();
            double endHour = new BigDecimal(timePeriod.getEndTime()).divide(new BigDecimal(60),2,BigDecimal.ROUND_HALF_UP).doubleValue();

            tPaint.setColor(timePeriod.getColor());

            System.out.println("x-->"+startHour+"y-->"+endHour+"-->"+ (timePeriod.getEndTime()%60)/60);

            PointF startPoint = getPointOnCircle(degreesPerHour*(startHour),labelRadius);
            PointF endPoint = getPointOnCircle(degreesPerHour*(endHour),labelRadius);

            //periods in the grey_cccccc color only get their boundary lines, the others a filled sector
            if(timePeriod.getColor() == context.getResources().getColor(R.color.grey_cccccc)){
                canvas.drawLine(center.x,center.y,center.x+startPoint.x,center.y+startPoint.y,tPaint);
                canvas.drawLine(center.x,center.y,center.x+endPoint.x,center.y+endPoint.y,tPaint);
            }else{
                // drawArc measures 0 degrees at 3 o'clock, so 270 is added to start at the top.
                // The sweep wraps past midnight: a period from 22 to 6 sweeps (6+24-22)×15 = 120
                // degrees. The square bounding the arc has side 2×labelRadius and is centred in
                // the view.
                canvas.drawArc(new RectF((viewWidth-labelRadius*2)/2,(viewHeight-labelRadius*2)/2,(viewWidth-labelRadius*2)/2+labelRadius*2,(viewHeight-labelRadius*2)/2+labelRadius*2),(float)(270+degreesPerHour*(startHour)),(float)(degreesPerHour*(endHour<startHour?endHour+24-startHour:endHour-startHour)),true,tPaint);

                // The boundary lines are drawn in light grey on top of the coloured sector.
                canvas.drawLine(center.x,center.y,center.x+startPoint.x,center.y+startPoint.y,paint);
                canvas.drawLine(center.x,center.y,center.x+endPoint.x,center.y+endPoint.y,paint);
            }

            String endTime = "";
            // A period ending at midnight is labelled "0", matching the hour label at the top.
            // Other end times are labelled in HH:MM format using the period's own colour.
            if(timePeriod.getEndTime()==0 || timePeriod.getEndTime()==1440){ //1440 is 24:00hrs multiplied by 60Mins
                endTime = "0";
                drawLabel((float)(degreesPerHour*endHour),endTime,tPaint,canvas);
            }else{
                endTime = formatTime(timePeriod.getEndTime());
                drawLabel((float)(degreesPerHour*endHour),endTime,tPaint,canvas);

            }


        }
    }

    /**
     * Draws one radial tick per label, from 2 dp outside outerRadius to 2 dp inside innerRadius,
     * in the same dark colour as the disc. Each tick's label is drawn outside it.
     */
    private void drawHourTicks(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.grey_19222a));
        paint.setStrokeWidth(DensityUtil.dip2px(getContext(),1));

        Paint tPaint = new Paint();
        tPaint.setColor(paint.getColor());
        tPaint.setAntiAlias(true);
        tPaint.setTypeface(typeface);
        tPaint.setTextSize(ringStep - DensityUtil.dip2px(getContext(),2));
        for (int i=0;i<hourLabels.size();i++){
            PointF p1 = getPointOnCircle(hourAngle*(i),outerRadius+ DensityUtil.dip2px(getContext(),2));
            PointF p2 = getPointOnCircle(hourAngle*(i),innerRadius-DensityUtil.dip2px(getContext(),2));


            canvas.drawLine(center.x+p1.x,center.y+p1.y,center.x+p2.x,center.y+p2.y,paint);

            drawLabel(hourAngle*(i),hourLabels.get(i),tPaint,canvas);

        }
    }

    /**
     * Centres the text box on a point half a ring step outside innerRadius. drawText takes the
     * baseline, so -h/2 + h moves the baseline half the text height below that point.
     */
    private void drawLabel(float angle, String label, Paint tPaint, Canvas canvas) {

        Rect bounds = new Rect();
        tPaint.getTextBounds(label, 0, label.length(), bounds);
        int w = bounds.width();
        int h = bounds.height();
        //labels sit half a ring step outside the inner radius
        int textRadius = innerRadius+ringStep/2;
        PointF p = getPointOnCircle(angle,textRadius);
        canvas.drawText(label,center.x+p.x-w/2,center.y+p.y-h/2+h,tPaint);
    }

    /**
     * Zero-pads both parts. For example, 450 gives "07:30" and 1439 gives "23:59".
     */
    private String formatTime(int time) {
        int hr = time/60;
        int minu = time%60;
        String[] units = {""+hr, ""+minu};
        if (units[0].length()==1) {
            units[0] = "0" + units[0];
        }
        if (units[1].length()==1) {
            units[1] = "0" + units[1];
        }

        return units[0] + ":" + units[1];
    }
}
