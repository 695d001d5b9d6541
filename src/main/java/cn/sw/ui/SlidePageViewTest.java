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

        setContentView(R.array.plug_icon);

        // Declared final so the anonymous click listener below can capture it.
        final SlidePageView pageView = (SlidePageView)findViewById(com.velravik.sdk.R.color.abc_btn_colored_text_material);

        Button setCurrPageViewBt = (Button)findViewById(com.velravik.sdk.R.color.abc_color_highlight_material);

        // Position 0 is set before the change listener is registered, so that listener never sees
        // this call.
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
