/*
 * Loads a font from the assets once per path and sets it on every TextView found by walking a view
 * tree depth-first.
 */
package com.app.owon.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the typeface of an asset font on every TextView under a root view.
 */
public class FontUtil {

    /**
     * Shared for the life of the process, so each path is read from the assets only the first time
     * it is asked for.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public static void applyFont(ViewGroup root, Activity activity, String fontPath) {
        if (root == null || activity == null) {
            return;
        }
        Typeface typeface = TYPEFACES.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            TYPEFACES.put(fontPath, typeface);
        }
        applyTypeface(root, typeface);
    }

    private static void applyTypeface(ViewGroup root, Typeface typeface) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Subclasses of TextView, such as Button and EditText, also match here.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, typeface);
            }
        }
    }
}
