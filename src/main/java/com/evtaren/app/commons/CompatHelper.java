/*
 * Thin static wrappers that fetch a drawable through ContextCompat and set a view's background
 * through ViewCompat, so callers get one call that works across Android API levels. Each method
 * passes its arguments straight through.
 */
package com.evtaren.app.commons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class CompatHelper {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private CompatHelper() {}

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
