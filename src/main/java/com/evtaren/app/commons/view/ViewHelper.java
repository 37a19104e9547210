package com.evtaren.app.commons.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import com.evtaren.app.commons.CompatHelper;

/**
 * Static helpers, never instantiated: one sets EditText text with the cursor at its end, the other
 * gives a view a rounded rectangle background.
 */
public final class ViewHelper {

    public static final String TAG = ViewHelper.class.getSimpleName();

    private ViewHelper() {}

    public static void setText(EditText editText, CharSequence text) {
        // Keep the cursor at the end of the new text.
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public static void setRoundedDrawable(Context context, View view, int fillColor, int strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius 20 and the stroke width 2 are in pixels; a strokeColor of 0 leaves the shape
        // without a border.
        drawable.setCornerRadius(20.0f);
        drawable.setColor(fillColor);
        if(strokeColor != 0) {
            drawable.setStroke(2, strokeColor);
        }
        CompatHelper.setBackground(view, drawable);
    }
}
