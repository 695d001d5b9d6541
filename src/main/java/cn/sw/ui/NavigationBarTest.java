/*
 * Demo activity that sets up two navigation widgets from one layout and logs their callbacks.
 * onCreate sets the content view first, because both setup methods look up their bars by id and
 * findViewById would return null before that. It then configures a plain navigation bar with a
 * custom adapter and an icon tab bar fed from a list of per-tab maps. The two setup paths share
 * only the log tag; each bar keeps its own items and listener.
 */
package cn.sw.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.w.song.widget.navigation.IconTabBar;
import cn.w.song.widget.navigation.NavigationBar;
import cn.w.song.widget.navigation.adapter.BaseNavigationAdapter;

import com.app.mysmarthome.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NavigationBarTest extends Activity
{
    /**
     * Log tag used by every listener callback that logs in this activity.
     */
    String tag = "NavigationBarTest";

    /**
     * 导航栏综合测试
     */
    private NavigationBar navigationBar;
    private IconTabBar iconTabBar;


    @Override
    protected void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.navigation_bar_test);

        /** 测试导航栏 */
        navigationBarTest();

        /** 测试按压效果图标标签栏*/
        iconTabBarTest();

    }

    private void iconTabBarTest()
    {
        iconTabBar = (IconTabBar)findViewById(R.id.icon_tab_bar);
        // The five arrays are parallel: entry i of each one describes tab i, which gives three
        // tabs.
        String[] text = new String[]{"\u6700\u70ed","\u6700\u65b0","\u731c\u4f60\u559c\u6b22"};
        int[] textSize = new int[]{14,14,14};
        int[] textColor = new int[]{Color.WHITE,Color.WHITE,Color.WHITE};
        int[] image = new int[]{2130837505,2130837507,2130837509};
        int[] imageSelected = new int[]{2130837506,2130837508,2130837510};

        List<Map<String, Object>> items = new LinkedList<Map<String, Object>>();
        // The loop bound comes from image, so text, textSize, textColor and imageSelected must
        // each have at least image.length entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < image.length; i++) {

            // The keys are plain strings, and the int values are autoboxed to Integer when stored
            // in the Object-valued map.
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text",text[i]);
            item.put("textSize",textSize[i]);
            item.put("textColor",textColor[i]);
            item.put("image",image[i]);
            item.put("imageSelected",imageSelected[i]);
            items.add(item);

        }

        iconTabBar.setItems(items);

        iconTabBar.setPressNavigationBarListener(new IconTabBar.PressNavigationBarListener()
        {
            @Override
            public void pressNavigationBar(View v, int position)
            {
                // Only presses are logged; selection callbacks are ignored for this bar.
                Log.v(tag, "icon tab bar --> pos = " + position);

            }

            @Override
            public void selectedNavigationBar(View v, int position)
            {

            }
        });

    }

    //测试导航栏
    private void navigationBarTest()
    {
        navigationBar = (NavigationBar)findViewById(R.id.navigation_bar);

        List<Map<String ,Object>> items = new LinkedList<Map<String, Object>>();
        // Four empty maps. The adapter below uses the list only for its size, so these entries
        // just fix the item count at 4.
        for (int i = 0; i < 4 ; i++) {

            Map<String ,Object> item = new HashMap<String ,Object>();
            items.add(item);
        }



        navigationBar.setSelecterMoveContinueTime(0.1f);

        navigationBar.setSelecterDrawableSource(2130837511);

        // Position 3 is the last of the four items, whose indexes run from 0 to 3.
        navigationBar.setSelectedChildPosition(3);

        // The adapter holds the same list object, so any later change to items would also change
        // getCount.
        NavigationAdapter adapter = new NavigationAdapter(this, items);

        navigationBar.setAdapter(adapter);

        navigationBar.setNavigationBarListener(new NavigationBar.NavigationBarListener()
        {

            @Override
            public void pressNavigationBar(View v, int pos)
            {
                Log.v(tag , "pressNavigationBar --> pos = "+pos);
            }

            @Override
            public void selectedNavigationBar(View v, int pos)
            {
                Log.v(tag , "selectedNavigationBar --> pos = "+pos);
            }

            @Override
            public void shouldNavigationBar(View v, int pos)
            {
                Log.v(tag , "shouldNavigationBar --> pos = "+pos);
            }

            @Override
            public void onAnimationEnd(View selecterView, int pos)
            {

            }
        });

    }

    class NavigationAdapter extends BaseNavigationAdapter
    {

        private List<Map<String, Object>> items;
        private LayoutInflater inflater;

        /**
         * Takes the activity to build a LayoutInflater, and stores the list by reference without
         * copying it.
         */
        public NavigationAdapter(NavigationBarTest context, List<Map<String, Object>> items)
        {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent)
        {
            // convertView is cast to ViewGroup and the item layout is inflated into it as a child.
            // This expects the bar to pass a ViewGroup container; any other view type throws
            // ClassCastException. The container itself is returned, not the inflated layout.
            View view = convertView;


            /**创建导航栏子项*/
            ViewGroup v = (ViewGroup)view;
            inflater.inflate( R.layout.navigation_bar_item , v);

            return view;
        }

    }

}
