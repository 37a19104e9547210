/*
 * Runs a callback's parse step on the first input string in doInBackground, then passes whatever
 * it returns, null included, to the callback's handleResult in onPostExecute.
 */
package com.evtaren.app.sportspools.network;

import android.content.Context;

import com.evtaren.app.commons.AbstractAsyncTask;

public class ProcessResultAsyncTask
        extends AbstractAsyncTask<String, Void, Object> {
    private static final String logTag = ProcessResultAsyncTask.class.getSimpleName();

    private final ResultCallback callback;

    public ProcessResultAsyncTask(Context context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doInBackground(String... params) {
        // Only the first argument is read, and execute must be given at least one string.
        String result = params[0];
        return callback.parse(result);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }

    @Override
    protected void onPostExecute(Object parsedObject) {
        callback.handleResult(parsedObject);
    }


    interface ResultCallback {
        Object parse(String result);

        void handleResult(Object object);
    }
}
