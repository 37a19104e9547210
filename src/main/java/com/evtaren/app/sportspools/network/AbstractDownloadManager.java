/*
 * Fetches a text body over the shared Volley queue, parses it off the main thread and hands the
 * typed result to a subclass. fetch() queues a GzipStringRequest for the subclass's URL. On
 * success the body goes to ProcessResultAsyncTask, which calls doParseResult in the background and
 * then doHandleResult, and a cacheable manager also saves the body to its cache file. If the
 * request fails, or starting that work throws, handleError shows a no-internet toast and sends any
 * cached text through the same parse-and-handle path.
 */
package com.evtaren.app.sportspools.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.crash.FirebaseCrash;
import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.util.CacheFileUtil;

import unnamed.CacheSaveTask;
import unnamed.GzipStringRequest;

public abstract class AbstractDownloadManager<T> {
    private static final String logTag = AbstractDownloadManager.class.getSimpleName();

    private final CacheFileUtil cacheFile;
    private final boolean cacheable;
    protected final Context context;
    /**
     * Set just before the request is queued and read only by the success listener to log elapsed
     * milliseconds; a second fetch() on the same instance overwrites it.
     */
    private long startTime;
    /**
     * Serves both fresh and cached bodies. A Throwable from either subclass hook is reported to
     * crash reporting instead of being thrown, and a failed parse becomes null, which is still
     * passed to doHandleResult.
     */
    private final ProcessResultAsyncTask.ResultCallback resultCallback = new ProcessResultAsyncTask.ResultCallback() {
        @Override
        public Object parse(String result) {
            Object obj;
            try {
                obj = doParseResult(result);
            } catch (Throwable t) {
                FirebaseCrash.report(t);
                obj = null;
            }
            return obj;
        }

        @Override
        public void handleResult(Object result) {
            try {
                doHandleResult((T) result);
            } catch (Throwable t) {
                FirebaseCrash.report(t);
            }
        }
    };

    protected AbstractDownloadManager(Context context, String cacheFilename,
                                      boolean cacheable) {
        this.context = context;
        this.cacheFile = new CacheFileUtil(context, cacheFilename);
        this.cacheable = cacheable;
    }

    public void fetch() {
        Response.Listener<String> listener = (result) -> {
            try {
                Log.d(logTag, "time taken: " + (System.currentTimeMillis() - startTime));
                // Parsing and cache saving run as separate tasks on the same raw body, so a
                // cacheable download's cache is written whether or not the body parses.
                new ProcessResultAsyncTask(context, resultCallback).execute(result);
                if (cacheable) {
                    new CacheSaveTask(context, cacheFile).execute(result);
                }
            } catch (Exception e) {
                Log.e(logTag, "Unable to process data", e);
                handleError(e);
            }
        };
        startTime = System.currentTimeMillis();
        GzipStringRequest request = new GzipStringRequest(getDataUrl(), listener,
                errorListener());
        MyVolley.addRequestToQueue(request);
    }

    protected abstract String getDataUrl();

    /**
     * Posting to the main looper lets callers on any thread show the toast.
     */
    protected void toast(final String message) {
        Handler handler = new Handler(this.context.getMainLooper());

        handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    protected abstract void doHandleResult(T data);

    /**
     * Receives the raw response body or cached text.
     */
    protected abstract T doParseResult(String data);

    private Response.ErrorListener errorListener() {
        return error -> handleError(error);
    }

    private void handleError(final Exception error) {
        if (error != null) {
            Log.e(logTag, context.getString(R.string.error_no_internet), error);
        } else {
            Log.e(logTag, context.getString(R.string.error_no_internet));
        }
        toast(context.getString(R.string.error_no_internet));
        // parse cached result if there is any
        String cachedContent = cacheFile.readCacheFile();
        Log.e(logTag, this.getClass().getSimpleName() + ", cachedContent: " + cachedContent);
        // With a null or empty cache, neither subclass hook runs, so nothing downstream learns of
        // the failure.
        if ((cachedContent != null) && (cachedContent.length() > 0)) {
            new ProcessResultAsyncTask(context, resultCallback).execute(cachedContent);
        }
    }
}
