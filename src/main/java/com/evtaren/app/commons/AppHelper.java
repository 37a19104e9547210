package com.evtaren.app.commons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

public final class AppHelper {

    private AppHelper() {}

    public static View findById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Posts the task to the main looper, so it may be called from any thread.
     */
    public static void runOnMainThread(Context context, Runnable task) {
        new Handler(context.getMainLooper()).post(task);
    }

    /**
     * Opens the store page of the app; throws ActivityNotFoundException when nothing handles it.
     */
    public static void startApp(Context context, String appId) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
