/*
 * Chart marker built on the charting library's MarkerView, shown when an entry is selected. The
 * library calls refreshContent to fill the text, then draws the marker at the point moved by
 * getOffset.
 */
package com.app.owon.chart;

import android.content.Context;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 自定义MarkerView用于显示在图表被选中后对应的值
 *
 */
public class ChartMarkerView extends MarkerView {

	private TextView contentView;
	

	public ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		contentView = (TextView) findViewById(R.id.tvContent);
	}

	// shows the value of the selected entry in kw
	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		// Candle entries show their high value, and other entries their y value.
		// super.refreshContent runs after the text is set.
		if (e instanceof CandleEntry) {

			CandleEntry ce = (CandleEntry) e;

			contentView.setText(ce.getHigh() + " kw");
		} else {
			contentView.setText(e.getY() + " kw");
		}

		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {
		// Shifting left by half the width and up by the full height centres the marker
		// horizontally just above the selected point.
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}
}
