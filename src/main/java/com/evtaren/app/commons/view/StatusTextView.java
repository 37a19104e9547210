package com.evtaren.app.commons.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evtaren.app.commons.AppHelper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Text view whose status is cleared automatically after 3 seconds.
 */
public final class StatusTextView extends AppCompatTextView {

    private ScheduledExecutorService executor;
    /**
     * Volatile because it is written on the UI thread and read on the executor thread.
     */
    private volatile long expiryTime;

    public StatusTextView(Context context) {
        super(context);
        this.initExecutor();
    }

    public StatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initExecutor();
    }

    public StatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initExecutor();
    }

    private void initExecutor() {
        // The worker thread ends a second after the last pending clear, so a view that is gone
        // leaves no thread behind to hold it and its context.
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
        pool.setKeepAliveTime(1L, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public void setStatus(CharSequence status) {
        this.setText(status);
        // Each call moves the expiry to 3 s from now, so tasks scheduled earlier find a later
        // expiry and do nothing.
        expiryTime = System.currentTimeMillis() + 3000L;

        // Clear the text unless a newer status has extended the expiry time.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Example: statuses set at 0 ms and 1000 ms. The first task fires at 3000, sees
                // expiry 4000 and skips; the second fires at 4000 and clears.
                if (System.currentTimeMillis() >= expiryTime) {
                    AppHelper.runOnMainThread(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            // Posted because view text may only be changed on the main thread.
                            setText("");
                        }
                    });
                }
            }
        }, 3L, TimeUnit.SECONDS);
    }
}
