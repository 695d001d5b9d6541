/*
 * Static helpers that read a view's layout edges, or the default display size, and return them as
 * a center Point or a filled Bounds object. Each result reflects the values at call time. View
 * edges are relative to the parent, while the screen bounds start at 0,0.
 */
package cn.w.song.tool;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/**
 * 组件处理工具
 *
 * */
public class ComponentTool
{

    private static String TAG = "ComponentTool";

    /**
     * 获取组件中心点
     */
    public static Point getCenterPoint(View v)
    {

        //控件尺寸
        int left = v.getLeft();
        int top = v.getTop();
        int right = v.getRight();
        int bottom = v.getBottom();

        //中心点
        int centerX = left + (right - left)/2;
        // The midpoint uses integer division, which rounds toward the left or top edge: left 10
        // and right 25 give 10 + 15/2 = 17.
        int centerY = top + (bottom - top)/2;

        return new Point(centerX,centerY);
    }

    /**
     * 获取指定组件的边界信息
     */
    public static Bounds getViewBounds(View v)
    {

        //view 尺寸
        int w = v.getRight() - v.getLeft();
        // Width and height are differences of the edges, so a view that has not been laid out yet
        // reports 0 for both.
        int h = v.getBottom() - v.getTop();

        Bounds b = new Bounds();
        b.setWidth(w);
        b.setHeight(h);
        b.setLeft(v.getLeft());
        b.setTop(v.getTop());
        b.setRight(v.getRight());
        b.setBottom(v.getBottom());

        return b;
    }

    /**
     * 获取屏幕信息
     */
    public static Bounds getScreenBounds(Activity act)
    {

        /**屏幕尺寸*/
        int w = act.getWindowManager().getDefaultDisplay().getWidth();
        int h = act.getWindowManager().getDefaultDisplay().getHeight();

        /**布局封装*/
        Bounds b = new Bounds();
        // The screen is placed at origin 0,0, so right and bottom equal width and height.
        b.setLeft(0);
        b.setTop(0);
        b.setRight(w);
        b.setBottom(h);
        b.setWidth(w);
        b.setHeight(h);

        return b;
    }

}
