/*
 * Builds its two children in code: the back image first, then the title text. They sit left to
 * right because a LinearLayout is horizontal by default. Both click handlers report to one
 * listener and name their child with the enum; while no listener is set, clicks are ignored.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the cloud screens: a back image on the left and the title; tells its listener
 * which part was clicked.
 */
public class VelravikCloudTitleBar extends LinearLayout {

    public enum TitleBarView {
        LEFT_IMAGE_VIEW, TITLE_TEXT_VIEW
    }

    /**
     * Single callback for both children; the argument tells which one was clicked.
     */
    public interface OnTitleViewClickListener {
        void onTitleBarClick(TitleBarView view);
    }

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnTitleViewClickListener mListener;
    private final TextView mTitle;

    /**
     * Only this constructor exists, so the view is created from layout XML or with an explicit
     * AttributeSet.
     */
    public VelravikCloudTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView left = new ImageView(context);
        left.setImageResource(android.R.drawable.ic_media_previous);
        left.setContentDescription("back");
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleBarClick(TitleBarView.LEFT_IMAGE_VIEW);
            }
        });
        addView(left);
        mTitle = new TextView(context);
        // Reads android:text from the XML attributes; when the attribute is absent, getText
        // returns null and the title stays empty.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.text}, 0, 0);
        mTitle.setText(a.getText(0));
        // Returns the TypedArray to the framework, so it must come after the last read from it.
        a.recycle();
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleBarClick(TitleBarView.TITLE_TEXT_VIEW);
            }
        });
        addView(mTitle);
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        mListener = listener;
    }
}
