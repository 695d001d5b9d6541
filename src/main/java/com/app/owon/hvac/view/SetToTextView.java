/*
 * A plain TextView subclass that adds no behaviour; its code and XML-inflation constructors both
 * just forward to TextView.
 */
package com.app.owon.hvac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SetToTextView extends TextView{
    public SetToTextView(Context context) {
        super(context);
    }

    public SetToTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
