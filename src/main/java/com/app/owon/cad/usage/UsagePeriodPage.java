/*
 * Shows one usage figure (energy, cost or CO2) for one period (year, month or day), with the
 * actual value beside the budget value and a detail view below them. The constructor keeps the
 * bean, looks up the text views and the detail view, then fills them. setUsageBean swaps in a new
 * bean, refills the texts, and can also ask the detail view to redraw its bitmap. The content
 * comes from an inflated layout with a custom font applied.
 */
package com.app.owon.cad.usage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.GlassBoxLayout;
import com.app.owon.util.FontUtil;

import java.text.DecimalFormat;

import owon.sdk.entity.UsageBean;

public class UsagePeriodPage extends GlassBoxLayout
{
    private TextView typeLabel;

    private TextView periodLabel;

    private TextView actualValue;

    private TextView actualUnit;

    private TextView budgetValue;

    private TextView budgetUnit;

    private UsageDetailView detailView;

    private UsageBean usageBean;

    /**
     * Views are looked up before texts are set, because updateTexts writes straight into those
     * fields and would fail on null ones.
     */
    public UsagePeriodPage(Context context, UsageBean bean)
    {
        super(context);
        usageBean = bean;
        findViews();
        updateTexts();
    }

    @Override
    protected View createContentView()
    {
        ViewGroup content = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cad_usage_detail_layout, null);
        // The cast requires the page's context to be an Activity; any other context throws
        // ClassCastException here.
        FontUtil.applyFont(content, (Activity)getContext(), "fonts/Kelson Sans Regular.ttf");
        return content;
    }

    private void updateTexts()
    {
        // The pattern gives at least two integer digits and exactly two decimals: 5.3 becomes
        // "05.30", and 123.456 becomes "123.46".
        DecimalFormat format = new DecimalFormat("00.00");
        // The detail view gets the bean before any text is set, so both show the same data.
        detailView.setmUsageBean(usageBean);
        // Sequence 1046, 1047 and 1048 pick the year, month and day labels; any other value leaves
        // the period label as it was.
        switch (usageBean.getSequence())
        {
            case 1046:
                periodLabel.setText(R.string.unit_year);
                break;
            case 1047:
                periodLabel.setText(R.string.unit_month);
                break;
            case 1048:
                periodLabel.setText(R.string.unit_day);
                break;
        }
        // Index 0, 1 and 2 choose energy, cost and CO2. Cost takes its unit from the bean, while
        // the other two use fixed string resources. Any other index leaves all five fields
        // unchanged.
        switch (usageBean.getCurrentIndex())
        {
            case 0:
                typeLabel.setText(R.string.energy_used);
                actualValue.setText("" + format.format(usageBean.getActualPower()));
                budgetValue.setText("" + format.format(usageBean.getBudgetPower()));
                actualUnit.setText(R.string.kwh_1);
                budgetUnit.setText(R.string.kwh_1);
                break;
            case 1:
                typeLabel.setText(R.string.price_used);
                actualValue.setText("" + format.format(usageBean.getActualCost()));
                budgetValue.setText("" + format.format(usageBean.getBudgetCost()));
                actualUnit.setText(usageBean.getCostUnit());
                budgetUnit.setText(usageBean.getCostUnit());
                break;
            case 2:
                typeLabel.setText(R.string.co2_used);
                actualValue.setText("" + format.format(usageBean.getActualCo2()));
                budgetValue.setText("" + format.format(usageBean.getBudgetCo2()));
                actualUnit.setText(R.string.unit_kg);
                budgetUnit.setText(R.string.unit_kg);
                break;
        }
    }

    private void findViews()
    {
        periodLabel = (TextView) findViewById(R.id.usageDetailTitle);
        typeLabel = (TextView) findViewById(R.id.whichUsed);
        actualValue = (TextView) findViewById(R.id.actual);
        budgetValue = (TextView) findViewById(R.id.budget);
        actualUnit = (TextView) findViewById(R.id.actualUnit);
        budgetUnit = (TextView) findViewById(R.id.budgetUnit);
        detailView = (UsageDetailView) findViewById(R.id.my_pipeline_view);
    }

    /**
     * The bitmap is redrawn only on request, so callers can skip that work when only the text
     * needs changing.
     */
    public void setUsageBean(UsageBean bean, boolean updateBitmap)
    {
        usageBean = bean;
        updateTexts();
        if (updateBitmap)
            detailView.updateBitmap();
    }

}
