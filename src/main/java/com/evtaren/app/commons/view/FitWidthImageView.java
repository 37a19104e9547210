package com.evtaren.app.commons.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that takes the full width it is offered and sets its height to keep the drawable's
 * aspect ratio.
 */
public class FitWidthImageView extends ImageView {

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing limits integer truncation: width 1080 with a 400 by 300
        // drawable gives 300 * 1080 / 400 = 810. Without a drawable the height is 0, and the
        // height spec is never read.
        int height = getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight() * width / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
