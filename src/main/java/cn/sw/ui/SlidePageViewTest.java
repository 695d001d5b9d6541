/*
 * Demo activity that shows a sliding page view starting at page 0, logs each page change, and on a
 * button click moves the view to page 5 and refreshes it.
 */
package cn.sw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.w.song.widget.scroll.SlidePageView;

import com.app.mysmarthome.R;

public class SlidePageViewTest extends Activity
{

    private String tag = "SlidePageViewTest";

    @Override
    protected void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.slide_page_view_test);

        // Declared final because the click listener below captures it.
        final SlidePageView pageView = (SlidePageView)findViewById(R.id.slide_page_view);

        Button setCurrPageViewBt = (Button)findViewById(R.id.set_curr_page_bt);

        // Position 0 is set before the listener is attached, so any change callback from this call
        // would not reach the logger.
        pageView.setCurrPagePosition(0);
        pageView.setOnPageViewChangedListener(new SlidePageView.OnPageViewChangedListener()
        {
            @Override
            public void onPageViewChanged(int currPagePosition, View rightPage)
            {
                Log.v(tag, "currPagePosition=" + currPagePosition);

            }
        });

        setCurrPageViewBt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                /**
                 * 测试
                 * 设置当前页面位置*/
                pageView.setCurrPagePosition(5);
                pageView.refreshCurrPage();
            }
        });

    }
}
