/*
 * Inflates the glass_box layout into itself and places a view supplied by the subclass inside its
 * container_layout, sized to match the parent.
 */
package com.app.owon.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.mysmarthome.R;

/**
 * 将子类提供的内容放入glass_box布局的容器中
 */
public abstract class GlassBoxLayout extends BaseFrameLayout {
    private ViewGroup container;

    public GlassBoxLayout(Context context) {
        super(context);
        inflate(context, R.layout.glass_box, this);
        container = (ViewGroup) findViewById(R.id.container_layout);
        // createContentView runs inside this constructor, before subclass field initializers, so
        // implementations must not rely on their own fields; a null result adds nothing.
        View contentView = createContentView();
        if(contentView!=null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(contentView,params);
        }

    }

    protected abstract View createContentView();

}
