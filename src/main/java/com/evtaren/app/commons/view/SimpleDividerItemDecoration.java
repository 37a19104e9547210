package com.evtaren.app.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtaren.app.commons.CompatHelper;

/**
 * Item decoration that paints a divider drawable under each visible child of a RecyclerView, from
 * the parent's left padding to its width minus its right padding. The drawable comes from the
 * theme's listDivider attribute or from a given resource.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public SimpleDividerItemDecoration(Context context) {
        // ATTRS holds a single attribute, so index 0 is listDivider.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public SimpleDividerItemDecoration(Context context, @DrawableRes int resId) {
        divider = CompatHelper.getDrawable(context, resId);
    }

    /**
     * Drawn after the children and with no item offsets, so the line is painted over whatever lies
     * directly below each child.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++){
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A child whose bottom is 200, with bottomMargin 8 and a divider 2 high, gets a line
            // from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
