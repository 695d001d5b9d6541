/*
 * Shows one year of history inside a GlassBoxLayout, as a year label and a HistoryDetailView
 * filled from a HistoryBean. initViews looks up the child views after super(context), so the
 * content from createContentView has to be attached by then. CadUsageView swaps the bean through
 * updateBean instead of recreating pages.
 */
package com.app.owon.cad.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.GlassBoxLayout;
import com.app.owon.util.FontUtil;

import owon.sdk.entity.HistoryBean;

/**
 * 历史图表容器
 */
public class HistoryPageView extends GlassBoxLayout {


    public HistoryPageView(Context context, HistoryBean bean) {
        super(context);
        this.bean = bean;
        initViews();
        bindData(true);
    }

    /**
     * Writes the year as decimal text and passes dataChangeAnim on to the detail view along with
     * the bean.
     */
    private void bindData(boolean dataChangeAnim) {
        yearText.setText(bean.getYear() + "");
        detailView.setData(bean, dataChangeAnim);
    }

    private TextView yearText;

    private HistoryDetailView detailView;

    private HistoryBean bean;

    private void initViews() {
        detailView = (HistoryDetailView) findViewById(R.id.history_detail_view);
        yearText = (TextView) findViewById(R.id.year);
    }

    @Override
    protected View createContentView() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cad_history_detail_layout, null);
        // Applies the font to the whole inflated tree; the context has to be an Activity, or the
        // cast throws.
        FontUtil.applyFont(viewGroup, (Activity) getContext(), "fonts/Kelson Sans Regular.ttf");
        return viewGroup;
    }

    public void resetClick(){
        detailView.setClick(false);
    }

    /**
     * Replaces the bound bean and redraws; dataChangeAnim selects whether the detail view animates
     * the change.
     */
    public void updateBean(HistoryBean bean, boolean dataChangeAnim){
        this.bean = bean;
        bindData(dataChangeAnim);
    }
}
