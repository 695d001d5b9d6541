/*
 * Shows an energy-usage comparison screen with three swipeable pages (year, quarter, month) and
 * three category buttons (energy, cost, CO2). Results from CompareBean objects come in through
 * setData, which stores one copy per category in firstBeans, secondBeans and thirdBeans.
 * updatePage then pushes the bean for the chosen category and tab into the matching
 * CompareDetailPage in the flipper. Requests go out through the CommandSender singleton when the
 * view becomes visible or the user swipes to a tab not yet loaded. Tab requests are only sent once
 * setHistoryYear has filled the years range, which copyBean also uses as each bean's time labels.
 */
package com.app.owon.cad.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFrameLayout;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.CustomViewFlipper;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.CompareBean;
import owon.sdk.entity.HistoryYearBean;

public class CadUsageView extends BaseFrameLayout implements View.OnClickListener {

    /**
     * Set from the constructor's context by a cast, so the view must be created with a
     * MainActivity context or the constructor throws ClassCastException.
     */
    private MainActivity activity;
    private CommandBuilder dataLoader;
    private ArrayList<ImageView> pointViews = new ArrayList<ImageView>(); // tab indicator

    private ImageButton energyButton, co2Button, costButton; // energy=0/cost=1/co2=2
    private CustomViewFlipper viewFlipper;
    private LinearLayout tabIndexPoints;
    private int selectedCategory = 0; // energy=0/cost=1/co2=2
    private int selectedTab = 0; // year=0/quarter=1/month=2

    /**
     * Maps from "year", "quarter" and "month" to the bean for one category: firstBeans for energy
     * (0), secondBeans for cost (1), thirdBeans for CO2 (2). Each bean's currentIndex equals that
     * category number.
     */
    private Map<String, CompareBean> firstBeans, secondBeans, thirdBeans;
    private HistoryYearBean historyYear;

    /**
     * Turns status message codes into toasts; codes not listed are ignored. For 10011 the
     * message's obj must be a String, which is shown as the toast text.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10001:
                    ToastUtils.showToast(activity, R.string.server_error);
                    break;
                case 10031:
                    ToastUtils.showToast(activity, R.string.application_error);
                    break;
                case 10041:
                    ToastUtils.showToast(activity, R.string.network_error);
                    break;
                case 10010:
                    ToastUtils.showToast(activity, R.string.msg_success);
                    break;
                case 10011:
                    ToastUtils.showToast(activity, (String)msg.obj);
                    break;
            }
        }

    };
    /**
     * Whole numbers from the history start value to the end value inclusive; stays empty until
     * setHistoryYear gets a range with end >= start.
     */
    private int[] years = new int[0];

    /**
     * initBeans must run before initViews, because setupFlipper builds each page from a bean
     * already in the maps.
     */
    public CadUsageView(Context context, CommandBuilder dataLoader) {
        super(context);
        this.activity = (MainActivity)context;
        this.dataLoader = dataLoader;
        initBeans();
        initViews();
    }

    /**
     * Tab 0 sends a request with no argument. Tabs 1 and 2 pass the current month made 1-based,
     * since Time.month counts from 0: in the third month time.month is 2 and 3 is sent. Any other
     * index sends nothing.
     */
    private void requestData(int tabIndex){
        Time time = new Time();
        time.setToNow();
        switch (tabIndex){
            case 0:
                CommandSender.getInstance().sendCommand1052();
                break;
            case 1:
                CommandSender.getInstance().sendCommand1053(time.month+1);
                break;
            case 2:
                CommandSender.getInstance().sendCommand1054(time.month+1);
                break;
        }
    }

    private void requestDefaultData(){
        CommandSender.getInstance().sendCommand1050();
    }

    /**
     * Each time this view is shown, it asks for the default data while the years range is unknown.
     * Otherwise it requests the selected tab's data. In both cases it redraws the current page
     * from cached beans without animation.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if(changedView instanceof CadUsageView){
            if(visibility == View.VISIBLE){
                if(years.length == 0){ // 未获取到 years 服务端数据之前，需要先获取 years 数据
                    requestDefaultData();
                }
                if(years.length > 0){
                    requestData(selectedTab);
                }
                updatePage(selectedCategory, selectedTab, false);
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Makes three copies of the incoming bean and stores them with currentIndex 0, 1 and 2 in all
     * three category maps under the key for its sequence. A single reply for 1052 thus fills
     * "year" for energy, cost and CO2 at once. A sequence other than 1052, 1053 or 1054 stores
     * nothing but still refreshes the page, with animation.
     */
    public void setData(CompareBean bean) {
        CompareBean bean1 = copyBean(bean);
        CompareBean bean2 = copyBean(bean);
        CompareBean bean3 = copyBean(bean);
        switch(bean.getSequence()) {
            case 1052:
                bean1.setCurrentIndex(0);
                firstBeans.put("year", bean1);
                bean2.setCurrentIndex(1);
                secondBeans.put("year", bean2);
                bean3.setCurrentIndex(2);
                thirdBeans.put("year", bean3);
                break;
            case 1053:
                bean1.setCurrentIndex(0);
                firstBeans.put("quarter", bean1);
                bean2.setCurrentIndex(1);
                secondBeans.put("quarter", bean2);
                bean3.setCurrentIndex(2);
                thirdBeans.put("quarter", bean3);
                break;
            case 1054:
                bean1.setCurrentIndex(0);
                firstBeans.put("month", bean1);
                bean2.setCurrentIndex(1);
                secondBeans.put("month", bean2);
                bean3.setCurrentIndex(2);
                thirdBeans.put("month", bean3);
                break;
        }
        updatePage(selectedCategory, selectedTab, true);
    }

    /**
     * First stops clicks on the page at selectedTab, which the tab-change listener has not yet
     * updated, so that is the page being left. Then the page at tab is refreshed from the map
     * picked by category, under the key for that tab. Out-of-range values refresh nothing.
     */
    private void updatePage(int category, int tab, boolean fromServer) {
        ((CompareDetailPage)viewFlipper.getChildAt(selectedTab)).disableClick();
        switch(category) {
            case 0:
                switch(tab) {
                    case 0:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(firstBeans.get("year"), fromServer);
                        break;
                    case 1:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(firstBeans.get("quarter"), fromServer);
                        break;
                    case 2:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(firstBeans.get("month"), fromServer);
                        break;
                }
                break;
            case 1:
                switch(tab) {
                    case 0:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(secondBeans.get("year"), fromServer);
                        break;
                    case 1:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(secondBeans.get("quarter"), fromServer);
                        break;
                    case 2:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(secondBeans.get("month"), fromServer);
                        break;
                }
                break;
            case 2:
                switch(tab) {
                    case 0:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(thirdBeans.get("year"), fromServer);
                        break;
                    case 1:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(thirdBeans.get("quarter"), fromServer);
                        break;
                    case 2:
                        ((CompareDetailPage)viewFlipper.getChildAt(tab)).refresh(thirdBeans.get("month"), fromServer);
                        break;
                }
                break;
        }
    }

    /**
     * Builds a new bean with the same sequence, cost unit and result flag. A null power, cost or
     * co2 array becomes an empty array, so pages never get null series. The time labels are always
     * the current years range as strings, not the incoming bean's times. With years {10, 11, 12}
     * the times are "10", "11" and "12"; with no range yet they are empty.
     */
    private CompareBean copyBean(CompareBean bean){
        CompareBean copy = new CompareBean();
        String[] years = new String[this.years.length];
        for (int i = 0; i < years.length; i++) {
            years[i] = this.years[i]+"";
        }
        copy.setSequence(bean.getSequence());
        if(bean.getPower()==null){
            copy.setPower(new double[]{});
        }else{
            copy.setPower(bean.getPower());
        }
        if(bean.getCost()==null){
            copy.setCost(new double[]{});
        }else{
            copy.setCost(bean.getCost());
        }
        if(bean.getCo2()==null){
            copy.setCo2(new double[]{});
        }else{
            copy.setCo2(bean.getCo2());
        }
        copy.setTimes(years);
        copy.setCostUint(bean.getCostUint());
        copy.setResult(bean.isResult());
        return copy;
    }

    /**
     * Fills every map with an empty placeholder for each of the three keys, nine beans in all. The
     * sequence matches the key (1052 year, 1053 quarter, 1054 month) and currentIndex matches the
     * map. This lets updatePage and setupFlipper read any category and tab before data arrives.
     */
    private void initBeans() {
        firstBeans = new HashMap<String, CompareBean>();
        secondBeans = new HashMap<String, CompareBean>();
        thirdBeans = new HashMap<String, CompareBean>();
        for (int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                CompareBean bean = new CompareBean();
                bean.setCurrentIndex(i);
                bean.setPower(new double[]{});
                bean.setCost(new double[]{});
                bean.setCo2(new double[]{});
                bean.setTimes(new String[]{});
                switch(j) {
                    case 0:
                        bean.setSequence(1052);
                        if(i == 0) {
                            firstBeans.put("year", bean);
                        }
                        if(i == 1) {
                            secondBeans.put("year", bean);
                        }
                        if(i == 2) {
                            thirdBeans.put("year", bean);
                        }
                        break;
                    case 1:
                        bean.setSequence(1053);
                        if(i == 0) {
                            firstBeans.put("quarter", bean);
                        }
                        if(i == 1) {
                            secondBeans.put("quarter", bean);
                        }
                        if(i == 2) {
                            thirdBeans.put("quarter", bean);
                        }
                        break;
                    case 2:
                        bean.setSequence(1054);
                        if(i == 0) {
                            firstBeans.put("month", bean);
                        }
                        if(i == 1) {
                            secondBeans.put("month", bean);
                        }
                        if(i == 2) {
                            thirdBeans.put("month", bean);
                        }
                        break;
                }
            }
        }
    }

    private void initViews() {
        inflate(activity, R.layout.cad_usage_main_layout, this);
        energyButton = (ImageButton)findViewById(R.id.energy);
        energyButton.setOnClickListener(this);
        co2Button = (ImageButton)findViewById(R.id.co2);
        co2Button.setOnClickListener(this);
        costButton = (ImageButton)findViewById(R.id.cost);
        costButton.setOnClickListener(this);
        viewFlipper = (CustomViewFlipper)findViewById(R.id.viewflipper);
        tabIndexPoints = (LinearLayout) findViewById(R.id.tab_index_point);
        initIndicator();
        setupFlipper();
    }

    /**
     * Adds one indicator dot per tab. Only the first two get a 5dp right margin, so there is no
     * trailing gap after the last dot. The selected dot is chosen from selectedTab, which is still
     * 0 at construction.
     */
    private void initIndicator(){
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(getContext());
            if (i == selectedTab) {
                imageView
                        .setImageResource(R.drawable.tab_index_point_selected);
            } else {
                imageView
                        .setImageResource(R.drawable.tab_index_point_unselected);
            }
            if (i < 2) {
                params.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
            }

            imageView.setLayoutParams(params);
            pointViews.add(imageView);
            tabIndexPoints.addView(imageView);
        }
    }

    /**
     * Assumes initIndicator has already added exactly three dots to pointViews.
     */
    private void updateIndicator(int currentTabIndex) {
        for (int i = 0; i < 3; i++) {
            if (i == currentTabIndex) {
                pointViews.get(i).setImageResource(
                        R.drawable.tab_index_point_selected);
            } else {
                pointViews.get(i).setImageResource(
                        R.drawable.tab_index_point_unselected);
            }
        }
    }

    /**
     * Acts only when the tapped category differs from the current one. It swaps the three buttons'
     * backgrounds and icons, then redraws the current tab with animation from the cached beans
     * without sending a request. selectedCategory is updated after updatePage, which gets the new
     * category as an argument.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.energy:
                if(selectedCategory != 0) {
                    energyButton.setBackgroundResource(R.drawable.pop_item_selected);
                    energyButton.setImageResource(R.drawable.flash_pressed);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                    updatePage(0, selectedTab, true);
                    selectedCategory = 0;
                }
                break;
            case R.id.cost:
                if(selectedCategory != 1) {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.pop_item_selected);
                    costButton.setImageResource(R.drawable.money_pressed);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                    updatePage(1, selectedTab, true);
                    selectedCategory = 1;
                }
                break;
            case R.id.co2:
                if(selectedCategory != 2) {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.pop_item_selected);
                    co2Button.setImageResource(R.drawable.co2_pressed);
                    updatePage(2, selectedTab, true);
                    selectedCategory = 2;
                }
                break;
        }
    }

    /**
     * Adds one page per tab, given the placeholder whose sequence matches that tab: year from
     * firstBeans, quarter from secondBeans, month from thirdBeans. Each page therefore starts with
     * the right title; the category shown is fixed later through updatePage.
     */
    private void setupFlipper() {
        CompareBean bean = null;
        for(int i = 0; i < 3; i++) {
            switch(i) {
                case 0:
                    bean = firstBeans.get("year");
                    break;
                case 1:
                    bean = secondBeans.get("quarter");
                    break;
                case 2:
                    bean = thirdBeans.get("month");
                    break;
            }
            CompareDetailPage detailPage = new CompareDetailPage(getContext(), bean);
            viewFlipper.addView(detailPage, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        viewFlipper
                .setChildInsets(DensityUtil.dip2px(getContext(), 15.0F),
                        DensityUtil.dip2px(getContext(), 5.0F), DensityUtil
                                .dip2px(getContext(), 15.0F), 0);
        viewFlipper
                .setOnTabIndexChangeListener(new CustomViewFlipper.TabIndexChangeListener() {

                    @Override
                    public void onTabIndexChanged(int currentTabIndex) {
                        if (selectedTab != currentTabIndex) {
                            updateIndicator(currentTabIndex);
                            updatePage(selectedCategory, currentTabIndex, false);
                            selectedTab = currentTabIndex;
                            CompareBean bean = null;
                            if(years.length > 0){
                                switch (currentTabIndex){
                                    case 0:
                                        bean = firstBeans.get("year");
                                        break;
                                    case 1:
                                        bean = secondBeans.get("quarter");
                                        break;
                                    case 2:
                                        bean = thirdBeans.get("month");
                                        break;
                                }
                                if(!bean.isResult()){
                                    requestData(currentTabIndex);
                                }
                            }
                        }
                    }
                });
        viewFlipper.setCurrentTabIndex(selectedTab);
    }

    /**
     * Reads start and end times as integers; a non-numeric value throws NumberFormatException.
     * With start "10" and end "12", the length 2 becomes 3 and years is {10, 11, 12}. If end is
     * below start, the old years array is kept.
     */
    public void setHistoryYear(HistoryYearBean historyYear) {
        this.historyYear = historyYear;
        int length = Integer.parseInt(this.historyYear.getEndTime())-Integer.parseInt(this.historyYear.getStartTime());
        if(length>=0){
            length += 1;
            years = new int[length];
            for (int i = 0; i < years.length; i++) {
                years[i] = Integer.parseInt(this.historyYear.getStartTime())+i;
            }
        }
    }

}
