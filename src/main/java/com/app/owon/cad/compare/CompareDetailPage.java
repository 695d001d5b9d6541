/*
 * Shows one tab of the comparison: a title picked from the bean's sequence, and a
 * CompareDetailView drawing the bean's data. CadUsageView creates a page per tab and later swaps
 * in beans through refresh, animating only for new data.
 */
package com.app.owon.cad.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.GlassBoxLayout;
import com.app.owon.util.FontUtil;

import owon.sdk.entity.CompareBean;

public class CompareDetailPage extends GlassBoxLayout {

    private TextView titleText;
    private CompareDetailView detailView;
    private CompareBean bean;

    /**
     * bindViews must run before refreshDetail, which uses the bound views.
     */
    public CompareDetailPage(Context context, CompareBean bean) {
        super(context);
        this.bean = bean;
        bindViews();
        refreshDetail();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createContentView() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.cad_compare_detail_layout, null);
        FontUtil.applyFont(contentView, (Activity) getContext(),
                "fonts/Kelson Sans Regular.ttf");
        return contentView;
    }

    /**
     * A sequence other than 1052, 1053 or 1054 updates the chart but leaves the title as it was.
     */
    private void refreshDetail() {
        detailView.setCompareBean(bean);
        switch(bean.getSequence()) {
            case 1052:
                titleText.setText(R.string.unit_year);
                break;
            case 1053:
                titleText.setText(R.string.unit_quarter);
                break; 
            case 1054:
                titleText.setText(R.string.unit_month);
                break;
        }
    }

    private void bindViews() {
        detailView = (CompareDetailView)findViewById(R.id.compare_detail_view);
        titleText = (TextView)findViewById(R.id.compareDetailTitle); 
    }

    public void disableClick() {
       detailView.setClick(false);
    }

    /**
     * Replaces the shown bean and redraws; the animation starts only when fromServer is true.
     */
    public void refresh(CompareBean bean, boolean fromServer) {
        this.bean = bean;
        refreshDetail();
        if(fromServer) {
            detailView.startAnimation();
        }
    }
}
