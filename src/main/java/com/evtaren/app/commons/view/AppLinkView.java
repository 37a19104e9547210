package com.evtaren.app.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.R;

/**
 * Compound view that inflates app_link_view into itself and fills its image and text from the XML
 * attributes imageSrc and appName. The appId attribute goes into an OpenAppListener attached to
 * whole_view, which passes it to AppHelper.startApp on click and shows a short toast on the main
 * thread if that call throws.
 */
public class AppLinkView extends FrameLayout {

    private static final int layoutRes = R.layout.app_link_view;
    private static final String TAG = AppLinkView.class.getSimpleName();

    private ImageView imageView;
    private TextView textView;

    /**
     * Constructors used from code pass null attributes and a default style of 0, so the name,
     * image and appId all come back null.
     */
    public AppLinkView(@NonNull Context context) {
        this(context, null);
    }

    public AppLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppLinkView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.onCreateView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AppLinkView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.onCreateView(context, attrs);
    }

    protected void onCreateView(Context context, AttributeSet attrs) {

        // In the editor no listener is attached and imageView and textView stay null.
        if(this.isInEditMode()) {
            // Skip inflating the view in the layout editor.
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(layoutRes, this, true);
        final View wholeView = AppHelper.findById(rootView, R.id.whole_view);
        imageView = (ImageView) AppHelper.findById(rootView, R.id.image);
        textView = (TextView) AppHelper.findById(rootView, R.id.text);

        // Recycled in finally, so the TypedArray is returned even if reading an attribute throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppLinkView, 0, 0);
        // Declared outside the try so the listener below can use it; getString gives null when the
        // appId attribute is absent.
        String appId;
        try {
            appId = a.getString(R.styleable.AppLinkView_appId);
            final String appName = a.getString(R.styleable.AppLinkView_appName);
            this.textView.setText(appName);

            final Drawable imageSrc = a.getDrawable(R.styleable.AppLinkView_imageSrc);
            imageView.setImageDrawable(imageSrc);
        } finally {
            a.recycle();
        }

        // The click listener is set on whole_view from the inflated layout, not on this
        // FrameLayout itself.
        wholeView.setOnClickListener(new OpenAppListener(appId));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    class OpenAppListener implements OnClickListener {

        private String appId;

        public OpenAppListener(String appId) {
            this.appId = appId;
        }

        @Override
        public void onClick(View v) {
            // Any Throwable from startApp is caught; the toast is posted through runOnMainThread,
            // and a failure to show it is only logged as a warning.
            try {
                AppHelper.startApp(getContext(), appId);
            } catch (Throwable e) {
                AppHelper.runOnMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getContext(), "Unable to access Google Play", Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {
                            Log.w(TAG, "error", e);
                        }
                    }
                });
            }
        }
    }
}
