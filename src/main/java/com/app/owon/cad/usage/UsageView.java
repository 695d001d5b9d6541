/*
 * Drives a usage screen with three kind buttons (energy, cost, CO2), a flipper of three period
 * pages (year, month, day) and one dot indicator per page. Nine beans sit in three maps keyed
 * "year", "month" and "day". setData splits each incoming bean into one copy per kind and stores
 * them under the period its sequence names. selectedKind chooses which map refreshPage reads, and
 * selectedIndex chooses both the key and the flipper child it writes to. Showing the view or
 * swiping to another page refreshes that page and calls recordTime, which sends the command
 * numbered like that page's sequence.
 */
package com.app.owon.cad.usage;

import android.content.Context;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFrameLayout;
import com.app.owon.util.DensityUtil;
import com.app.owon.widget.CustomViewFlipper;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.UsageBean;

public class UsageView extends BaseFrameLayout implements View.OnClickListener
{

    private MainActivity activity;

    private ImageButton energyButton;
    
    private ImageButton costButton;
    
    private ImageButton co2Button;
    
    private CustomViewFlipper flipper;
    
    private LinearLayout indicatorLayout;
    
    private UsageBean currentBean;
    
    private ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
    
    /**
     * Current kind: 0 energy, 1 cost, 2 CO2. These values match the button branches and the maps
     * in refreshPage.
     */
    private int selectedKind = 0;
    
    /**
     * Current flipper page: 0 year, 1 month, 2 day. The indicator dots use the same positions.
     */
    private int selectedIndex = 0;
    
    /**
     * Each map holds one bean per period. initBeans fills all three keys, so lookups in
     * refreshPage find a bean even before any data arrives.
     */
    private Map<String, UsageBean> energyBeans;
    
    private Map<String, UsageBean> costBeans;
    
    private Map<String, UsageBean> co2Beans;
    
    /**
     * The context must be a MainActivity or the cast throws. initBeans runs before initViews
     * because setupFlipper reads the maps to build the pages.
     */
    public UsageView(Context context, CommandBuilder cmdBuilder)
    {
        super(context);
        this.activity = (MainActivity)context;
        initBeans();
        initViews();
    }
    
    /**
     * Page index 0, 1 and 2 send command 1046, 1047 and 1048, the same numbers the beans use as
     * year, month and day sequences. Other indexes send nothing.
     */
    private void recordTime(int index)
    {
        Time now = new Time();
        now.setToNow();
        switch(index)
        {
            case 0:
                CommandSender.getInstance().sendCommand1046(now);
                break;
            case 1:
                CommandSender.getInstance().sendCommand1047(now);
                break;
            case 2:
                CommandSender.getInstance().sendCommand1048(now);
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        // Acts only when this view's own visibility changes, not when an ancestor's does.
        if (changedView instanceof UsageView)
        {
            if (visibility == View.VISIBLE)
            {
                // Refreshes the current page without a bitmap redraw. This runs before currentBean
                // is read below, so it points at the bean now on screen.
                refreshPage(selectedKind, selectedIndex, false);
                recordTime(selectedIndex);
                currentBean.isResult();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * Each kind gets its own copy, so setting currentIndex on one copy cannot change what another
     * kind's page shows.
     */
    public void setData(UsageBean bean)
    {
        UsageBean energyBean = copyBean(bean);
        UsageBean costBean = copyBean(bean);
        UsageBean co2Bean = copyBean(bean);
        // Example: a bean with sequence 1047 is stored as energyBeans["month"] with index 0,
        // costBeans["month"] with index 1 and co2Beans["month"] with index 2. A sequence outside
        // 1046 to 1048 stores nothing.
        switch (bean.getSequence())
        {
        case 1046:
            
            energyBean.setCurrentIndex(0);
            energyBeans.put("year", energyBean);
            
            costBean.setCurrentIndex(1);
            costBeans.put("year", costBean);
            
            co2Bean.setCurrentIndex(2);
            co2Beans.put("year", co2Bean);
            break;
        case 1047:
            
            energyBean.setCurrentIndex(0);
            energyBeans.put("month", energyBean);
            
            costBean.setCurrentIndex(1);
            costBeans.put("month", costBean);
            
            co2Bean.setCurrentIndex(2);
            co2Beans.put("month", co2Bean);
            break;
        case 1048:
            
            energyBean.setCurrentIndex(0);
            energyBeans.put("day", energyBean);
            
            costBean.setCurrentIndex(1);
            costBeans.put("day", costBean);
            
            co2Bean.setCurrentIndex(2);
            co2Beans.put("day", co2Bean);
            break;
        }
        
        // Always redraws the page for the current kind and period, even when the new data belongs
        // to a different period.
        refreshPage(selectedKind, selectedIndex, true);
    }
    
    /**
     * The kind picks the map. The index picks both the map key and the flipper child, so flipper
     * children must stay in year, month, day order. Each child is reused for all three kinds. The
     * index must be 0 to 2.
     */
    private void refreshPage(int kind, int index, boolean updateBitmap)
    {
        switch (kind)
        {
            case 0:
                switch (index)
                {
                    case 0:
                        currentBean = energyBeans.get("year");
                        break;
                    case 1:
                        currentBean = energyBeans.get("month");
                        break;
                    case 2:
                        currentBean = energyBeans.get("day");
                        break;
                }
                UsagePeriodPage page1 = (UsagePeriodPage) flipper.getChildAt(index);
                page1.setUsageBean(currentBean, updateBitmap);
                break;
            case 1:
                switch (index)
                {
                    case 0:
                        currentBean = costBeans.get("year");
                        break;
                    case 1:
                        currentBean = costBeans.get("month");
                        break;
                    case 2:
                        currentBean = costBeans.get("day");
                        break;
                }
                UsagePeriodPage page2 = (UsagePeriodPage) flipper.getChildAt(index);
                page2.setUsageBean(currentBean, updateBitmap);
                break;
            case 2:
                switch (index)
                {
                    case 0:
                        currentBean = co2Beans.get("year");
                        break;
                    case 1:
                        currentBean = co2Beans.get("month");
                        break;
                    case 2:
                        currentBean = co2Beans.get("day");
                        break;
                }
                UsagePeriodPage page3 = (UsagePeriodPage) flipper.getChildAt(index);
                page3.setUsageBean(currentBean, updateBitmap);
                break;
        }
    }
    
    /**
     * Copies the sequence, the actual, budget and estimate values for each kind, and the result
     * flag. The caller sets currentIndex afterwards.
     */
    private UsageBean copyBean(UsageBean source)
    {
        UsageBean target = new UsageBean();
        target.setSequence(source.getSequence());
        target.setActualCo2(source.getActualCo2());
        target.setActualCost(source.getActualCost());
        target.setActualPower(source.getActualPower());
        target.setBudgetCo2(source.getBudgetCo2());
        target.setBudgetCost(source.getBudgetCost());
        target.setBudgetPower(source.getBudgetPower());
        target.setEstimateCo2(source.getEstimateCo2());
        target.setEstimateCost(source.getEstimateCost());
        target.setEstimatePower(source.getEstimatePower());
        target.setResult(source.isResult());
        return target;
    }
    
    /**
     * Builds nine placeholder beans, one for each kind and period. For example, kind 1 and index 2
     * yields costBeans["day"] with currentIndex 1 and sequence 1048.
     */
    private void initBeans()
    {
        energyBeans = new HashMap<String,UsageBean>();
        costBeans = new HashMap<String,UsageBean>();
        co2Beans = new HashMap<String,UsageBean>();
        
        for (int kind = 0; kind < 3; kind++)
        {
            for (int index = 0; index < 3; index++)
            {
                UsageBean b = new UsageBean();
                b.setCurrentIndex(kind);
                switch (index){
                    case 0:
                        b.setSequence(1046);
                        if (kind == 0)
                            energyBeans.put("year", b);
                        if (kind == 1)
                            costBeans.put("year", b);
                        if (kind == 2)
                            co2Beans.put("year", b);
                        break;
                    case 1:
                        b.setSequence(1047);
                        if (kind == 0)
                            energyBeans.put("month", b);
                        if (kind == 1)
                            costBeans.put("month", b);
                        if (kind == 2)
                            co2Beans.put("month", b);
                        break;
                    case 2:
                        b.setSequence(1048);
                        if (kind == 0)
                            energyBeans.put("day", b);
                        if (kind == 1)
                            costBeans.put("day", b);
                        if (kind == 2)
                            co2Beans.put("day", b);
                        break;
                }
            }
        }
    }

    /**
     * The layout is inflated into this view before any lookup. The indicators and pages are added
     * only after their containers are found.
     */
    private void initViews()
    {
        inflate(activity, R.layout.cad_usage_main_layout, this);
        energyButton = (ImageButton) findViewById(R.id.energy);
        energyButton.setOnClickListener(this);
        
        co2Button = (ImageButton) findViewById(R.id.co2);
        co2Button.setOnClickListener(this);
        
        costButton = (ImageButton) findViewById(R.id.cost);
        costButton.setOnClickListener(this);
        
        flipper = (CustomViewFlipper) findViewById(R.id.viewflipper);
        indicatorLayout = (LinearLayout) findViewById(R.id.tab_index_point);
        
        initIndicators();
        setupFlipper();
    }
    
    /**
     * Creates three dots whose list positions match the page positions. The one at selectedIndex
     * starts highlighted. The first two get a 5dp right margin, so there is no gap after the last
     * dot.
     */
    private void initIndicators()
    {
        for (int i = 0; i < 3; i++)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(getContext());
            if (i == selectedIndex)
                iv.setImageResource(R.drawable.tab_index_point_selected);
            else
                iv.setImageResource(R.drawable.tab_index_point_unselected);
            if (i < 2)
            {
                params.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
            }
            iv.setLayoutParams(params);
            indicatorViews.add(iv);
            indicatorLayout.addView(iv);
        }
    }
    
    /**
     * Highlights only the dot at index and clears the other two.
     */
    private void updateIndicators(int index)
    {
        for (int i = 0; i < 3; i++)
        {
            if (i == index)
            {
                indicatorViews.get(i).setImageResource(R.drawable.tab_index_point_selected);
            } else
            {
                indicatorViews.get(i).setImageResource(R.drawable.tab_index_point_unselected);
            }
        }
    }

    /**
     * Each branch acts only when the kind actually changes. It highlights its own button and
     * resets the other two. It then refreshes with a bitmap redraw, because the page now shows a
     * different figure. selectedKind is set last, which is safe because refreshPage takes the new
     * kind as an argument.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.energy:
                if (selectedKind != 0)
                {
                    energyButton.setBackgroundResource(R.drawable.pop_item_selected);
                    energyButton.setImageResource(R.drawable.flash_pressed);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                    // update page
                    refreshPage(0, selectedIndex, true);
                    selectedKind = 0;
                }
                break;
            case R.id.cost:
                if (selectedKind != 1)
                {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.pop_item_selected);
                    costButton.setImageResource(R.drawable.money_pressed);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                   // update page
                    refreshPage(1, selectedIndex, true);
                    selectedKind = 1;
                }
                break;
            case R.id.co2:
                if (selectedKind != 2)
                {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.pop_item_selected);
                    co2Button.setImageResource(R.drawable.co2_pressed);
                    // update page
                    refreshPage(2, selectedIndex, true);
                    selectedKind = 2;
                }
                break;
        }
    }
    
    /**
     * Page 0 starts with the energy year bean, page 1 with the cost month bean and page 2 with the
     * CO2 day bean. Each page is given the selected kind's bean when refreshPage next runs for its
     * index.
     */
    private void setupFlipper()
    {
        UsageBean b = null;
        for (int i = 0; i < 3; i++)
        {
            switch (i)
            {
                case 0:
                    b = energyBeans.get("year");
                    break;

                case 1:
                    b = costBeans.get("month");
                    break;

                case 2:
                    b = co2Beans.get("day");
                    break;
            }
            
            UsagePeriodPage page = new UsagePeriodPage(getContext(), b);
            
            flipper.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        
        // 15dp, 5dp, 15dp and 0 are converted to pixels for the current screen density before
        // being passed to the flipper.
        flipper.setChildInsets(DensityUtil.dip2px(getContext(), 15.0F), DensityUtil.dip2px(getContext(), 5.0F),
                DensityUtil.dip2px(getContext(), 15.0F), 0);
        
        flipper.setOnTabIndexChangeListener(new CustomViewFlipper.TabIndexChangeListener()
        {
            @Override
            public void onTabIndexChanged(int index)
            {
                // Ignores reports of the page already selected. The refresh runs before
                // selectedIndex is updated, and it skips the bitmap redraw.
                if (selectedIndex != index)
                {
                    updateIndicators(index);
                    // update page
                    refreshPage(selectedKind, index, false);
                    selectedIndex = index;
                    
                    // Asks for fresh data for the newly shown period.
                    recordTime(index);
                    isNotResult();
                }
            }
        });
        
        // Shows the page at selectedIndex, which is 0 (year) at startup.
        flipper.setCurrentTabIndex(selectedIndex);
    }
    
    /**
     * Reads currentBean, so refreshPage must have set it first.
     */
    private boolean isNotResult()
    {
        return !currentBean.isResult();
    }
}
