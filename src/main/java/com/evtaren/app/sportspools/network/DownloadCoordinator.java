/*
 * Runs a fixed number of download operations and waits for them on a background thread, then runs
 * a completion step on the main thread. The constructor's count sets the latch. Each countdown or
 * countdownError call lowers it by one, and after doDispatchRequests starts the work, the thread
 * waits until the count reaches zero or 20 seconds pass.
 */
package com.evtaren.app.sportspools.network;

import android.content.Context;
import android.util.Log;

import com.evtaren.app.commons.AppHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class DownloadCoordinator<R> {
    private static final String logTag = DownloadCoordinator.class.getSimpleName();

    private final int timeoutSeconds = 20;
    private final CountDownLatch latch;
    private final Context context;


    DownloadCoordinator(Context context, int operations) {
        latch = new CountDownLatch(operations);
        this.context = context;
    }

    public void countdown(R result) {
        latch.countDown();
        onResult(result);
    }

    public void countdownError(Exception error) {
        latch.countDown();
    }

    public void dispatchRequests() {
        new Thread(() -> {
            try {
                doDispatchRequests();
                // The result of the wait is not checked, so doOnComplete also runs after a timeout
                // with results still missing.
                latch.await(timeoutSeconds, TimeUnit.SECONDS);
                completeOnMainThread();
            } catch (InterruptedException e) {
                Log.e(logTag, "error", e);
            }
        }).start();
    }

    private void completeOnMainThread() {
        AppHelper.runOnMainThread(context, () -> doOnComplete());
    }

    protected abstract void doDispatchRequests();

    protected abstract void onResult(R result);

    public abstract void doOnComplete();
}
