/*
 * Shows a year-by-year history of energy, CO2 and cost values as swipeable pages, with one
 * HistoryPageView per year inside a CustomViewFlipper and a row of dot indicators. setHistoryYear
 * builds the year array, three parallel bean lists and the pages. It must run before the view is
 * shown or swiped with data, since those paths index years and the lists by currentIndex. Showing
 * the view or changing tab calls sendCommand1051 for a year whose bean has no result yet, and
 * setData merges the reply into all three lists and redraws the page. The category buttons only
 * swap which list's bean the current page displays.
 */
package com.app.owon.cad.history;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import java.util.List;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.HistoryBean;
import owon.sdk.entity.HistoryYearBean;

/**
 * 性能历史使用
 */
public class CadUsageView extends BaseFrameLayout implements View.OnClickListener {

    /**
     * Set by casting the constructor's context, so a context that is not a MainActivity throws
     * ClassCastException.
     */
    private MainActivity activity;
    private CustomViewFlipper viewFlipper;
    private LinearLayout tabIndexPoint;
    /**
     * Holds one dot per entry of years, in the same order; updateTabPoints indexes it by year
     * position, so it has to be rebuilt whenever years changes.
     */
    private List<ImageView> pointViews = new ArrayList<>();

    private ImageButton energyButton, costButton, co2Button;

    /**
     * Parallel lists with one bean per entry of years; index i in any list, child i of viewFlipper
     * and years[i] all refer to the same year.
     */
    private List<HistoryBean> energyList, costList, co2List;

    /**
     * Picks the list that feeds the visible page: 0 energyList, 1 co2List, 2 costList, as read by
     * showPage and rebuildPages.
     */
    private int category = 0;
    /**
     * Position of the shown year, shared by years, the pages and the dots.
     */
    private int currentIndex = 0;
    /**
     * Stays empty until setHistoryYear builds a range, and onVisibilityChanged reads an empty
     * array as no range loaded yet.
     */
    private int[] years = new int[0];
    private HistoryYearBean historyYear;

    private CommandBuilder callback;

    public CadUsageView(Context context, CommandBuilder callback) {
        super(context);
        activity = (MainActivity) context;
        this.callback = callback;
        // Lists are created before initViews so that the tab listener's size checks never meet
        // null fields.
        createLists();
        initViews();
    }

    /**
     * Asks for the year range; called only when years is still empty.
     */
    private void loadData() {
        CommandSender.getInstance().sendCommand1050();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (changedView instanceof CadUsageView) {
            // The energyList check keeps this from running before setHistoryYear has filled the
            // lists and built the pages.
            if (visibility == View.VISIBLE && energyList.size() > 0) {
                if (years.length == 0) loadData();
                HistoryBean bean = null;
                switch (category) {
                    case 0:
                        bean = energyList.get(currentIndex);
                        break;
                    case 1:
                        bean = co2List.get(currentIndex);
                        break;
                    case 2:
                        bean = costList.get(currentIndex);
                        break;
                    default:
                        break;
                }
                // When the bean at currentIndex has no result, this requests the newest year,
                // which is the year the page jumps to below.
                if (!bean.isResult()) {
                    CommandSender.getInstance().sendCommand1051(years[years.length - 1]);
                }

                // Each time the view is shown it jumps to the newest year, the last entry of
                // years; for years {2016, 2017, 2018}, currentIndex becomes 2 and the flipper and
                // dots move there.
                if (null != years && years.length != 0) {
                    currentIndex = years.length - 1;
                    viewFlipper.setCurrentTabIndex(currentIndex);
                    updateTabPoints(currentIndex);
                }
                // The false flag reaches HistoryPageView as dataChangeAnim, so the page is redrawn
                // without the data-change animation.
                showPage(category, currentIndex, false);
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A reply without a year is stamped with the year of the page shown now. It then copies its
     * values into the bean of that year in all three lists, so switching category needs no new
     * request. Requires years to be non-empty and currentIndex in range.
     */
    public void setData(HistoryBean historyBean) {
        if (historyBean.getYear() == 0) historyBean.setYear(years[currentIndex]);
        for (int i = 0; i < energyList.size(); i++) {
            HistoryBean bean = energyList.get(i);
            if (bean.getYear() == historyBean.getYear()) {
                bean.setCo2(historyBean.getCo2());
                bean.setCo2Unit(historyBean.getCo2Unit());
                bean.setCost(historyBean.getCost());
                bean.setCostUnit(historyBean.getCostUnit());
                bean.setPower(historyBean.getPower());
                bean.setPowerUnit(historyBean.getPowerUnit());
                break;
            }
        }
        for (int i = 0; i < co2List.size(); i++) {
            HistoryBean bean = co2List.get(i);
            if (bean.getYear() == historyBean.getYear()) {
                bean.setCo2(historyBean.getCo2());
                bean.setCo2Unit(historyBean.getCo2Unit());
                bean.setCost(historyBean.getCost());
                bean.setCostUnit(historyBean.getCostUnit());
                bean.setPower(historyBean.getPower());
                bean.setPowerUnit(historyBean.getPowerUnit());
                break;
            }
        }
        for (int i = 0; i < costList.size(); i++) {
            HistoryBean bean = costList.get(i);
            if (bean.getYear() == historyBean.getYear()) {
                historyBean.setCurrentIndex(2);
                bean.setCo2(historyBean.getCo2());
                bean.setCo2Unit(historyBean.getCo2Unit());
                bean.setCost(historyBean.getCost());
                bean.setCostUnit(historyBean.getCostUnit());
                bean.setPower(historyBean.getPower());
                bean.setPowerUnit(historyBean.getPowerUnit());
                break;
            }
        }
        // Redraws the current page from the updated bean of the active category, with
        // dataChangeAnim set to true.
        showPage(category, currentIndex, true);
    }

    /**
     * Resets the click state of the page at currentIndex, then rebinds the page at index to the
     * bean at index in the category's list. The tab listener calls this before updating
     * currentIndex, so the reset lands on the page being left.
     */
    private void showPage(int category, int index, boolean scroll) {
        // Returns early while no pages exist, because the flipper has no children until
        // setHistoryYear runs.
        if (energyList.size() == 0) return;
        ((HistoryPageView) viewFlipper.getChildAt(currentIndex)).resetClick();
        switch (category) {
            case 0:
                ((HistoryPageView) viewFlipper.getChildAt(index)).updateBean(energyList.get(index), scroll);
                break;
            case 1:
                ((HistoryPageView) viewFlipper.getChildAt(index)).updateBean(co2List.get(index), scroll);
                break;
            case 2:
                ((HistoryPageView) viewFlipper.getChildAt(index)).updateBean(costList.get(index), scroll);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces all three lists with new empty ones and drops any old beans; setHistoryYear relies
     * on this before it refills them.
     */
    private void createLists() {
        energyList = new ArrayList<>();
        co2List = new ArrayList<>();
        costList = new ArrayList<>();
    }

    private void initViews() {
        // Attaches the layout to this view, so the findViewById calls below search it.
        inflate(activity, R.layout.cad_usage_main_layout, this);
        energyButton = (ImageButton) findViewById(R.id.energy);
        energyButton.setOnClickListener(this);

        co2Button = (ImageButton) findViewById(R.id.co2);
        co2Button.setOnClickListener(this);

        costButton = (ImageButton) findViewById(R.id.cost);
        costButton.setOnClickListener(this);

        viewFlipper = (CustomViewFlipper) findViewById(R.id.viewflipper);

        tabIndexPoint = (LinearLayout) findViewById(R.id.tab_index_point);

        // The insets are given in dp and converted to pixels for the screen density.
        viewFlipper.setChildInsets(DensityUtil.dip2px(getContext(), 15.0F),
                DensityUtil.dip2px(getContext(), 5.0F),
                DensityUtil.dip2px(getContext(), 15.0F), 0);
        viewFlipper.setOnTabIndexChangeListener(new CustomViewFlipper.TabIndexChangeListener() {
            @Override
            public void onTabIndexChanged(int tabIndex) {
                // Ignores a repeat of the same index and any change made before years exist.
                if (currentIndex != tabIndex && energyList.size() > 0) {
                    updateTabPoints(tabIndex);
                    // Runs before currentIndex is reassigned, so showPage still sees the old page
                    // to reset.
                    showPage(category, tabIndex, false);
                    currentIndex = tabIndex;
                    HistoryBean bean = null;
                    switch (category) {
                        case 0:
                            bean = energyList.get(currentIndex);
                            break;
                        case 1:
                            bean = co2List.get(currentIndex);
                            break;
                        case 2:
                            bean = costList.get(currentIndex);
                            break;
                        default:
                            break;
                    }
                    // Only years without a result are requested, and answered years are drawn from
                    // memory; with years {2016, 2017, 2018}, tabIndex 1 requests 2017.
                    if (!bean.isResult()) {
                        CommandSender.getInstance().sendCommand1051(years[tabIndex]);
                    }
                }
            }
        });
        // currentIndex is still 0 here, so the flipper starts on the first page.
        viewFlipper.setCurrentTabIndex(currentIndex);
    }

    /**
     * Rebuilds the dot row for the current years, with the dot at currentIndex selected and a 5 dp
     * gap after every dot but the last.
     */
    private void buildTabPoints() {
        tabIndexPoint = (LinearLayout) findViewById(R.id.tab_index_point);
        if (tabIndexPoint.getChildCount() > 0) {
            tabIndexPoint.removeAllViews();
            pointViews.clear();
        }
        for (int i = 0; i < years.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(getContext());
            if (i == currentIndex) {
                imageView.setImageResource(R.drawable.tab_index_point_selected);
            } else {
                imageView.setImageResource(R.drawable.tab_index_point_unselected);
            }
            if (i < (years.length - 1)) {
                params.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
            }
            imageView.setLayoutParams(params);
            pointViews.add(imageView);
            tabIndexPoint.addView(imageView);
        }
    }

    /**
     * Expects pointViews to hold at least years.length dots, which buildTabPoints provides.
     */
    private void updateTabPoints(int tabIndex) {
        for (int i = 0; i < years.length; i++) {
            if (i == tabIndex) {
                pointViews.get(i).setImageResource(R.drawable.tab_index_point_selected);
            } else {
                pointViews.get(i).setImageResource(R.drawable.tab_index_point_unselected);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.energy:
                if (category != 0) {
                    energyButton.setBackgroundResource(R.drawable.pop_item_selected);
                    energyButton.setImageResource(R.drawable.flash_pressed);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                    // showPage takes the category as an argument, so setting the field afterwards
                    // does not change what is drawn.
                    showPage(0, currentIndex, true);
                    category = 0;
                }
                break;
            case R.id.cost:
                if (category != 1) {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.pop_item_selected);
                    costButton.setImageResource(R.drawable.money_pressed);
                    co2Button.setBackgroundResource(R.drawable.tab_item_bg);
                    co2Button.setImageResource(R.drawable.co2_bg);
                    showPage(1, currentIndex, true);
                    category = 1;
                }
                break;
            case R.id.co2:
                if (category != 2) {
                    energyButton.setBackgroundResource(R.drawable.tab_item_bg);
                    energyButton.setImageResource(R.drawable.flash_bg);
                    costButton.setBackgroundResource(R.drawable.tab_item_bg);
                    costButton.setImageResource(R.drawable.money_bg);
                    co2Button.setBackgroundResource(R.drawable.pop_item_selected);
                    co2Button.setImageResource(R.drawable.co2_pressed);
                    showPage(2, currentIndex, true);
                    category = 2;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Removes every page and adds one per year, each bound to the bean of the active category; the
     * lists must already hold years.length beans.
     */
    private void rebuildPages() {
        if (viewFlipper.getChildCount() > 0) {
            viewFlipper.removeAllViews();
        }

        HistoryPageView pageView = null;
        for (int i = 0; i < years.length; i++) {
            switch (category) {
                case 0:
                    pageView = new HistoryPageView(getContext(), energyList.get(i));
                    break;
                case 1:
                    pageView = new HistoryPageView(getContext(), co2List.get(i));
                    break;
                case 2:
                    pageView = new HistoryPageView(getContext(), costList.get(i));
                    break;
                default:
                    break;
            }
            viewFlipper.addView(pageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Start and end times are parsed as integers, and non-numeric text throws
     * NumberFormatException. Example: start "2016" and end "2018" give y = 2, years {2016, 2017,
     * 2018}, and three beans in each list, which replace those of an earlier range. If y < 0, or
     * the range is the one already built, nothing changes.
     */
    public void setHistoryYear(HistoryYearBean historyYear) {
        this.historyYear = historyYear;
        int y = Integer.parseInt(this.historyYear.getEndTime()) - Integer.parseInt(this.historyYear.getStartTime());
        if (y >= 0 && !(years.length == y + 1 && years[0] == Integer.parseInt(this.historyYear.getStartTime()))) {
            this.years = new int[y + 1];
            createLists();
            for (int i = 0; i < years.length; i++) {
                this.years[i] = Integer.parseInt(this.historyYear.getStartTime()) + i;
                HistoryBean energyBean = new HistoryBean();
                energyBean.setYear(years[i]);
                // Each bean is tagged with sequence 1051 and with the category it belongs to, 0, 1
                // or 2.
                energyBean.setSequence(1051);
                energyBean.setCurrentIndex(0);
                energyList.add(energyBean);

                HistoryBean co2Bean = new HistoryBean();
                co2Bean.setYear(years[i]);
                co2Bean.setSequence(1051);
                co2Bean.setCurrentIndex(1);
                co2List.add(co2Bean);

                HistoryBean costBean = new HistoryBean();
                costBean.setYear(years[i]);
                costBean.setSequence(1051);
                costBean.setCurrentIndex(2);
                costList.add(costBean);
            }
            // Pages are rebuilt before the dots, and both are built from the new years;
            // currentIndex keeps its earlier value.
            rebuildPages();
            buildTabPoints();
        }
    }

    /**
     * Maps message codes to toasts. Code 10011 shows the text carried in msg.obj, the other listed
     * codes show fixed string resources, and unknown codes are ignored. The no-argument Handler
     * binds to the looper of the thread that builds this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    ToastUtils.showToast(activity, R.string.server_error);
                    break;
                case 10041:
                    ToastUtils.showToast(activity, R.string.network_error);
                    break;
                case 10031:
                    ToastUtils.showToast(activity, R.string.msg_success);
                    break;
                case 10011:
                    ToastUtils.showToast(activity, (String) msg.obj);
                    break;
                case 10010:
                    ToastUtils.showToast(activity, R.string.msg_success);
                    break;
                default:
                    break;
            }
        }
    };
}
