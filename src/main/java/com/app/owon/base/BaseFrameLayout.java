/*
 * Plain FrameLayout subclass with only a context constructor, used as a base layout.
 */
package com.app.owon.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * FrameLayout：基础布局框架，不增设方法
 */
public class BaseFrameLayout extends android.widget.FrameLayout {

    public BaseFrameLayout(Context context) {
        super(context);
    }

}
