package com.evtaren.app.commons;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: doInBackground runs off the main thread and onPostExecute
 * back on it.
 */
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
