/*
 * Writes a string to the cache file through CacheFileUtil on a background thread, then reports
 * failure on the UI thread. doInBackground passes its first parameter to writeCache, whose success
 * flag reaches showResult through onPostExecute. A toast appears only when the write threw an
 * IOException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evtaren.app.commons.AbstractAsyncTask;
import com.evtaren.app.sportspools.util.CacheFileUtil;

import java.io.IOException;

/**
 * Performs write operation on cache text
 */
public class CacheSaveTask extends AbstractAsyncTask {
    private static final String logTag = CacheSaveTask.class.getSimpleName();

    private final Context context;
    private final CacheFileUtil cacheFileUtil;

    @Override
    public Object doInBackground(Object[] params) {
        return writeCache((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Void[]) values);
    }

    public CacheSaveTask(Context context, CacheFileUtil cacheFileUtil) {
        this.context = context;
        this.cacheFileUtil = cacheFileUtil;
    }

    /**
     * Only the first argument is written. The result is false only when writeCacheFile throws
     * IOException; any other exception propagates out.
     */
    public Boolean writeCache(String... params) {
        String stringToCache = params[0];
        boolean returnVal = true;
        try {
            cacheFileUtil.writeCacheFile(stringToCache);
        }
        catch (IOException e) {
            Log.e(logTag, "Unable to parse data", e);
            returnVal = false;
        }
        return returnVal;
    }

    protected void reportProgress(Void... values) {
    }

    /**
     * A successful write shows nothing. The toast uses the context given to the constructor.
     */
    protected void showResult(Boolean success) {
        if (!success) {
            Toast.makeText(context, "Error saving result.", Toast.LENGTH_SHORT).show();
        }
    }

}
