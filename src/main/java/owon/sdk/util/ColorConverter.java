/*
 * Converts between packed Android colors, CIE xy chromaticity and a 0–100 hue index, and between a
 * color-temperature number and chromaticity. colorToXy and temperatureToXy return their x and y
 * multiplied by 65536 and truncated. getColorTemperature takes its x and y in that same scaled
 * form, so the output of colorToXy can be passed to it directly. In xyToHue and
 * getColorTemperature, the brightness argument c is scaled from 0–255 to a luminance of 0–100
 * before x and y are expanded back to XYZ. The class keeps no state, so every method works only
 * from its arguments.
 */
package owon.sdk.util;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ColorConverter {

    /**
     * Goes from chromaticity plus brightness to XYZ, then to linear sRGB, gamma-encoded sRGB, a
     * clamped packed color and HSV hue, and returns a 0–100 index from the hue. Here x and y are
     * plain fractions, not the 65536-scaled values that colorToXy returns.
     */
    public int xyToHue(int c,double x, double y) {
         //需要自己定义，灯泡亮度
        Log.i("yyyyyyyy", ""+y);
        // Brightness 255 gives Y = 100 and 0 gives Y = 0. X and Z are divided by y, so y must be
        // non-zero.
        double Y = c*100/255.0;
        double X = Y / y * x;
        double Z = Y / y * (1 - x - y);

        // The XYZ-to-linear-sRGB matrix expects XYZ on a 0–1 scale, hence each division by 100.
        // Colors outside the sRGB gamut come out negative or above 1 here.
        double rl = 3.2406 * (X / 100) + (-1.5372) * (Y / 100) + (-0.4986) * (Z / 100);
        double gl = (-0.9689) * (X / 100) + 1.8758 * (Y / 100) + 0.0415 * (Z / 100);
        double bl = 0.0557 * (X / 100) + (-0.2040) * (Y / 100) + 1.0570 * (Z / 100);
        double rg, gg, rb;
        // sRGB gamma encoding: a power curve above the small threshold and a straight 12.92 slope
        // below it. The same rule is repeated for green and blue.
        if(rl > 0.0031308)
            rg = 1.055*Math.pow(rl, (1/2.4)) - 0.055;
        else
            rg = 12.92*rl;

        if(gl > 0.0031308)
            gg = 1.055*Math.pow(gl, (1/2.4)) - 0.055;
        else
            gg = 12.92*gl;

        if(bl > 0.0031308)
            rb = 1.055*Math.pow(bl, (1/2.4)) - 0.055;
        else
            rb = 12.92*bl;

        // Each channel is truncated to an int and clamped to 0–255, so negative channels become 0.
        // A NaN channel also casts to 0. The alpha value has no effect on the hue that colorToHSV
        // extracts.
        int color = Color.argb(1, Math.max(0, Math.min(255, (int)(rg*255))), Math.max(0, Math.min(255, (int)(gg*255))),
                Math.max(0, Math.min(255, (int)(rb*255))));
        float[] hsv = new float[3] ;
        float h;
        float r;
        Color.colorToHSV(color, hsv);

        // The result works out to h = 1 − hue/360, so the hue direction is reversed. For example,
        // hue 90 gives 0.75 and a return of 75, while hue 0 (red, or any grey) gives exactly 1 and
        // a return of 100.
        r = (float) (Math.toRadians(-hsv[0])+2* Math.PI);
        h = (float) (r/(2*Math.PI));
        Log.e("memeda","memeda parse " + x + " " + y + " " + X + " " + Y + " " + Z + " " + rg + " " + gg + " " + rb + " " + color + " " + r + " " + h);
        return  (int)(h*100);
    }

    /**
     * Returns a 1×2 array holding x·65536 and y·65536 for the color's sRGB channels. The alpha
     * channel is not read.
     */
    public int[][] colorToXy(int c){
        int[][] i = new int[1][2];
       // 首先获取rgb颜色值
        int red = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        Log.e("memedacolor", "memedar=" + red + " g=" + g + " b=" + b);
        //由于存在负数并且是浮点数，建议换为double，同时工作区域可以自己改,不过现在问题不重要
        double r1 = red/255.0;
        double g1 = g/255.0;
        double b1 = b/255.0;
        // Removes the sRGB gamma to get linear light in the 0–1 range. The threshold and slope are
        // the inverse of the encoding that xyToHue applies.
        if(r1 > 0.04045)
            r1 = Math.pow(((r1+0.055)/1.055), 2.4);
        else
             r1 /= 12.92;

        if(g1 > 0.04045)
            g1 = Math.pow(((g1 + 0.055)/(1.055)), 2.4);
        else
            g1 /= 12.92;

        if(b1 > 0.04045)
            b1 = Math.pow(((b1 + 0.055) / (1.055)), 2.4);
        else
            b1 /= 12.92;
        // Scaled to 0–100 so that the matrix yields XYZ with white at Y = 100.
        r1 *= 100;
        g1 *= 100;
        b1 *= 100;
       double X = 0.4124 * r1 + 0.3576 * g1 + 0.1805 * b1;
        double Y = 0.2126 * r1 + 0.7152 * g1 + 0.0722 * b1;
       double  Z = 0.0193 * r1 + 0.1192 * g1 + 0.9505 * b1;
       // For pure black, X + Y + Z is 0, so x and y are NaN. The int casts below then turn that
       // into {0, 0}.
       double  x = X / (X + Y + Z);
       double  y = Y / (X + Y + Z);
       Log.e("memedacolor", "memedax="+x +" y=" + y + " X=" + X + " Y=" + Y + " Z=" + Z);
        // Worked case: opaque white gives X = 95.05, Y = 100 and Z = 108.9. That makes x ≈ 0.31272
        // and y ≈ 0.32900, stored as 20494 and 21561.
        i[0][0] = (int)(x*65536);
        i[0][1] = (int)(y*65536);
        return i;
    }

    /**
     * getX and getY each run the full conversion, so reading both converts the color twice.
     */
    public int getX(int c){
        return colorToXy(c)[0][0];
    }

    public int getY(int c){
        return colorToXy(c)[0][1];
    }


    //以下代码是关于计算色温的，计算过程较为复杂，可忽略，传我当前亮度，应该是byte类型为好

    public int getColorTemperature(int c, double x1, double y1) {
        // x1 and y1 are in the 65536-scaled form that colorToXy produces. The method returns −1
        // when the luminance is near zero, 370 when no bracketing line is found, and otherwise a
        // value clamped to 0–370.
        double x = x1/65536;
        double y = y1/65536;
        double Y = c*100/255.0;
        double X = Y / y * x;
        double Z = Y / y * (1 - x - y);

        // One value per row of the u,v table below, with the same index. Multiplied by one
        // million, these run from about 0 up to 600.
        final double[] known_temperatures = {
            2.2250738585072014e-308, 1e-05, 2e-05, 3e-05, 4e-05, 5e-05, 6e-05, 7e-05, 8e-05, 9e-05, 0.0001,
            0.000125, 0.00015, 0.000175, 0.0002, 0.000225, 0.00025, 0.000275, 0.0003, 0.000325, 0.00035, 0.000375,
            0.0004, 0.000425, 0.00045, 0.000475, 0.0005, 0.000525, 0.00055, 0.000575, 0.0006
        };

        /* Each entry holds u, v and the slope of the line belonging to one temperature. */
        final int TABLE_SIZE = 31;
        List<double[]> temp1minuvT = new ArrayList<>();
        temp1minuvT.add(new double[]{0.18006, 0.26352, -0.24341});
        temp1minuvT.add(new double[]{0.18066, 0.26589, -0.25479});
        temp1minuvT.add(new double[]{0.18133, 0.26846, -0.26876});
        temp1minuvT.add(new double[]{0.18208, 0.27119, -0.28539});
        temp1minuvT.add(new double[]{0.18293, 0.27407, -0.30470});
        temp1minuvT.add(new double[]{0.18388, 0.27709, -0.32675});
        temp1minuvT.add(new double[]{0.18494, 0.28021, -0.35156});
        temp1minuvT.add(new double[]{0.18611, 0.28342, -0.37915});
        temp1minuvT.add(new double[]{0.18740, 0.28668, -0.40955});
        temp1minuvT.add(new double[]{0.18880, 0.28997, -0.44278});
        temp1minuvT.add(new double[]{0.19032, 0.29326, -0.47888});
        temp1minuvT.add(new double[]{0.19462, 0.30141, -0.58204});
        temp1minuvT.add(new double[]{0.19962, 0.30921, -0.70471});
        temp1minuvT.add(new double[]{0.20525, 0.31647, -0.84901});
        temp1minuvT.add(new double[]{0.21142, 0.32312, -1.0182});
        temp1minuvT.add(new double[]{0.21807, 0.32909, -1.2168});
        temp1minuvT.add(new double[]{0.22511, 0.33439, -1.4512});
        temp1minuvT.add(new double[]{0.23247, 0.33904, -1.7298});
        temp1minuvT.add(new double[]{0.24010, 0.34308, -2.0637});
        temp1minuvT.add(new double[]{0.24792, 0.34655, -2.4681});
        temp1minuvT.add(new double[]{0.25591, 0.34951, -2.9641});
        temp1minuvT.add(new double[]{0.26400, 0.35200, -3.5814});
        temp1minuvT.add(new double[]{0.27218, 0.35407, -4.3633});
        temp1minuvT.add(new double[]{0.28039, 0.35577, -5.3762});
        temp1minuvT.add(new double[]{0.28863, 0.35714, -6.7262});
        temp1minuvT.add(new double[]{0.29685, 0.35823, -8.5955});
        temp1minuvT.add(new double[]{0.30505, 0.35907, -11.324});
        temp1minuvT.add(new double[]{0.31320, 0.35968, -15.628});
        temp1minuvT.add(new double[]{0.32129, 0.36011, -23.325});
        temp1minuvT.add(new double[]{0.32931, 0.36038, -40.770});
        temp1minuvT.add(new double[]{0.33724, 0.36051, -116.45});

        double temp_m;
        int    i;
        double temp;

        /* Requesting color temperature of pure black - well, that's undefined! */
        if( (X<1e-20) &&(Y<1e-20) && (Z<1e-20)) {
            // A brightness c of 0 makes X, Y and Z all 0, so every c = 0 call ends here.
            return -1;
        }
        /* Convert XYZ to u,v */
        temp = X + 15.0*Y + 3.0*Z;
        // Converts XYZ to CIE 1960 u,v. A non-zero luminance keeps the denominator positive.
        double u = 4.0 * X / temp;
        double v = 6.0 * Y / temp;

        /* First, find the two temperature lines the point is in between. */
        /* This is done by checking where the point lies in relation to the lines whose */
/* top end is pointing at the respective color temperature. */
        double last_dt=0, dt=0;
        // Walks the rows in order and stops at the first row i whose signed offset dt has the
        // opposite sign to row i−1. Row 0 only seeds last_dt, so when the loop breaks, i is at
        // least 1 and i−1 is a valid index.
        for( i = 0; i < TABLE_SIZE; i++ ) {
            double[] entry = temp1minuvT.get(i);
            // dt is the vertical offset of (u, v) from the line through the row's (u, v) point
            // with the row's slope. Its sign tells which side of that line the point is on.
            dt = v - entry[1] - entry[2] * (u - entry[0]);
            if( i > 0 ) {
                if( ((dt < 0) && (last_dt >= 0)) || ((dt >= 0) && (last_dt < 0) )) {
                    break;  /* The point is now in between i-1 and i. */
                }
            }
            last_dt = dt;
        }
        // The loop reaching TABLE_SIZE means no sign change occurred, so the point lies beyond the
        // table.
        if( i == TABLE_SIZE ) {
            // the point lies outside the table
            return 370;
        }
        /* Do a fancy interpolation of the mireds in the two facing color temperature. */
        /* lines. */
// the numerator is always the interpolator factor between 0.0 and 1.0
        double s1 = dt / Math.sqrt( 1.0+ temp1minuvT.get(i)[2] * temp1minuvT.get(i)[2]);
        double s2 =last_dt / Math.sqrt( 1.0+ temp1minuvT.get(i-1)[2] * temp1minuvT.get(i-1)[2]);
        // s1 and s2 turn the offsets into perpendicular distances. Because the two have opposite
        // signs, s2/(s2−s1) is a fraction from 0 to 1 of the way from row i−1 to row i. Example:
        // with i = 11 and a fraction of 0.4, lerp(0.0001, 0.000125, 0.4) = 0.00011.
        temp_m = 1.0 / lerp( known_temperatures[i-1], known_temperatures[i], (s2)/(s2-s1));
        String tag = "ppppppppp"+temp_m;
        // temp_m is the reciprocal of the interpolated table value, so this equals that value
        // times one million, truncated. In the example above it gives 110.
        int ii = (int)(1.0 / temp_m * 1e6);
        Log.e(tag,"xxxxxxxxxx"+ii);
        // Caps the result at 370 and raises any negative result to 0.
        if (ii<=370){//370
            if (ii<0)ii=0;
        }
        else
            ii=370;
        return ii;
    }

    /**
     * Linear interpolation: y = 0 gives v1, y = 1 gives v2, and values in between move
     * proportionally.
     */
    public double lerp(double v1, double v2, double y){
        return v1 + (v2 - v1) * y;
    }



    /**
     * Maps a temperature number to chromaticity. It returns a 1×2 array whose entries are x·65536
     * and y·65536, truncated to whole numbers but stored as doubles.
     */
    public double[][] temperatureToXy( int c)
    {
  //temperature should be byte type

        double x = 0, y = 0;
        double[][] xy = new double[1][2];
        // A zero argument returns {0, 0} before the division below.
        if ( c == 0 )
        {
            xy[0][0] = 0;
            xy[0][1] = 0;
            return xy;
        }
        // This is integer division before the widening to double, so the result is truncated. For
        // example, c = 153 gives 6535 rather than 6535.9, and c = 250 gives 4000.
        double ko = 1000000 / c;
        // The cubic used for x is chosen by range: one for 4000–7000 and another for above 7000 up
        // to below 25000.
        if ( ko >= 4000  &&  ko <= 7000 )
        {
            x = -4.607 * Math.pow(10, 9) / Math.pow(ko, 3) + 2.9678 * Math.pow(10, 6) / Math.pow(ko, 2) + 0.09911 * Math.pow(10, 3) / (ko) + 0.244063;
        }
        else if ( ko > 7000  &&  ko < 25000 )
        {
            x = -2.0064 * Math.pow(10, 9) / Math.pow(ko, 3) + 1.9018 * Math.pow(10, 6) / Math.pow(ko, 2) + 0.24748 * Math.pow(10, 3) / (ko) + 0.23704;
        }

        // y is derived from x alone with a quadratic in x.
        y = -3 * Math.pow(x, 2) + 2.87 * x - 0.275;

        xy[0][0] = (int)(x*65536);
        xy[0][1] = (int)(y*65536);

        return xy;
    }

    /**
     * getTemperatureX and getTemperatureY each recompute the whole conversion and cast the stored
     * whole number back to int.
     */
    public int getTemperatureX(int c){
        double[][] xy = temperatureToXy(c);
        return (int)xy[0][0];
    }

    public int getTemperatureY(int c){
        double[][] xy = temperatureToXy(c);
        return (int)xy[0][1];
    }
}
