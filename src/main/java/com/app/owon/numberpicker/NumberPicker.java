/*
 * Wraps the platform NumberPicker so that value listeners receive this subclass rather than the
 * platform type.
 */
package com.app.owon.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel picker of the schedule screens: the platform picker, telling its own listener type.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangedListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener clears the platform listener. Otherwise each platform callback is forwarded
     * with NumberPicker.this, so no cast is needed. Both this method and the platform setter set
     * the same listener, so whichever is called last wins.
     */
    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
