/*
 * Gives activities a shared action bar. onCreate inflates base_action_bar_layout, looks up the
 * title, the left button and three right-side slots, then fills main_container with the subclass's
 * setMainContainer view. The setters change those cached views, so they work only after this
 * onCreate has run. The right side shows one of a text button, an image button or a custom layout,
 * and each right-side setter hides the other two.
 */
package com.app.owon.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;

/**
 *
 * 包含ActionBar的Activity
 *
 */
public abstract class WizardActionBarActivity extends BaseActivity {

    private TextView mTitleTextView;
    private ImageView mLeftImageButton;
    private ImageView mRightImageButton;
    private TextView mRightTextButton;
    private FrameLayout mRightActionBarLayout;
    /**
     * 获取主容器的布局，由子类实现
     *
     * @return 主容器的布局
     * @see View
     */
    public abstract View setMainContainer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_action_bar_layout);
        mTitleTextView = (TextView) findViewById(R.id.title_tv);
        // The title starts disabled and unfocusable; setActionBarTitle(title, true) enables it,
        // and only a click makes it focusable.
        mTitleTextView.setEnabled(false);
        mTitleTextView.setFocusable(false);
        mLeftImageButton = (ImageView) findViewById(R.id.left_iv);
        mRightImageButton = (ImageView) findViewById(R.id.right_iv);
        mRightTextButton = (TextView) findViewById(R.id.right_tv);
        mRightActionBarLayout = (FrameLayout) findViewById(R.id.right_bar_layout);
        ViewGroup contain = (ViewGroup) findViewById(R.id.main_container);
        // Runs inside the subclass's super.onCreate call, so any code the subclass places after
        // super.onCreate has not run yet.
        View mainContainer = setMainContainer();
        if (mainContainer != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contain.addView(mainContainer, params);
        }

    }
    private boolean isClose = true;
    /**
     * 设置返回按钮事件
     */
    public void setLeftImageButton(boolean isClose, View.OnClickListener onClickListener) {
        this.isClose = isClose;
        // Replaces only the click handler; the icon's visibility stays as the layout sets it.
        mLeftImageButton.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 设置ActionBar标题
     *
     * @param title 标题文本
     */
    public void setActionBarTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setActionBarTitle(int res) {
        mTitleTextView.setText(res);
    }

    /**
     * isUpdate only enables the title; the click listener is attached either way, and a click
     * turns on focus, click and long-click so the view can take focus.
     */
    public void setActionBarTitle(String title, boolean isUpdate) {
        mTitleTextView.setText(title);
        if (isUpdate) {
            mTitleTextView.setEnabled(true);
        }
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleTextView.setFocusable(true);
                mTitleTextView.setFocusableInTouchMode(true);
                mTitleTextView.setClickable(true);
                mTitleTextView.setLongClickable(true);
                mTitleTextView.requestFocus();
            }
        });
    }

    /**
     * 设置ActionBar上右边按钮的显示文本和监听
     *
     * @param text     文本显示
     * @param listener 监听器
     */
    public void setActionBarRightButton(String text, View.OnClickListener listener) {
        mRightImageButton.setVisibility(View.GONE);
        mRightActionBarLayout.setVisibility(View.GONE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(text);
        mRightTextButton.setOnClickListener(listener);
    }

    /**
     * A disabled button is marked selected and made unclickable; enabling reverses both, so the
     * selected state stands for disabled here.
     */
    public void setActionBarRightButton(boolean enable) {
        if (enable) {
            mRightTextButton.setSelected(false);
            mRightTextButton.setClickable(true);
        } else {
            mRightTextButton.setSelected(true);
            mRightTextButton.setClickable(false);
        }
    }

    /**
     * 设置ActionBar上右边按钮的显示图片和监听
     *
     * @param resId    图片资源
     * @param listener 监听器
     */
    public void setActionBarRightButton(int resId, View.OnClickListener listener) {
        mRightImageButton.setVisibility(View.VISIBLE);
        mRightActionBarLayout.setVisibility(View.GONE);
        mRightTextButton.setVisibility(View.GONE);
        mRightImageButton.setImageResource(resId);
        mRightImageButton.setOnClickListener(listener);
    }

    /**
     * 设置ActionBar上右边按钮，自定义布局
     *
     * @param mView mRightActionBarLayout  add mview
     */
    public void setActionBarRightView(View mView) {
        // Each call adds another child to mRightActionBarLayout without removing earlier ones.
        mRightImageButton.setVisibility(View.GONE);
        mRightActionBarLayout.setVisibility(View.VISIBLE);
        mRightActionBarLayout.addView(mView);
        mRightTextButton.setVisibility(View.GONE);
    }

    protected TextView getTitleText() {
        return mTitleTextView;
    }
}
