/*
 * Fetches an XML fixtures feed and maps it onto SoccerFixtures with a Simple XML Persister whose
 * Date fields use a custom format. The base AbstractDownloadManager supplies the download flow,
 * calling getDataUrl and then doParseResult, while doHandleResult does nothing with the parsed
 * value.
 */
package com.evtaren.app.sportspools.network.old;

import android.util.Log;

import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.domain.SoccerFixtures;
import com.evtaren.app.sportspools.network.AbstractDownloadManager;
import com.evtaren.app.sportspools.util.DateFormatTransformer;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public final class FixturesDownloadManager extends AbstractDownloadManager<SoccerFixtures> {
    private static final String TAG = FixturesDownloadManager.class.getSimpleName();
    /**
     * Each thread gets its own Persister, because the SimpleDateFormat bound inside it keeps
     * mutable state and is not safe to share across threads.
     */
    private static final ThreadLocal<Serializer> serializers = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return createSerializer();
        }
        protected Serializer createSerializer() {
            RegistryMatcher matcher = new RegistryMatcher();
            // Date fields are read as year/month/day followed by a 24-hour hour:minute, using US
            // locale rules.
            matcher.bind(Date.class, new DateFormatTransformer(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)));
            return new Persister(matcher);
        }
    };

    @Override
    protected String getDataUrl() {
        return "http://www.singaporepools.com.sg/DataFileArchive/Sports/Output/Soccer_fixtures.xml";
    }

    @Override
    protected void doHandleResult(final SoccerFixtures result) {
    }

    @Override
    protected SoccerFixtures doParseResult(String data) {
        SoccerFixtures result = null;
        // skip any characters before the first tag
        int pos = data.indexOf("<");
        if (pos != -1) {
            data = data.substring(pos);
        }
        try {
            // This is a non-strict read, so elements with no matching field in SoccerFixtures are
            // ignored. Any exception is logged with the raw text and shown as a toast, and null is
            // returned.
            result  = serializers.get().read(SoccerFixtures.class, new StringReader(data), false);
        } catch (Exception e) {
            Log.e(TAG, "Unable to process", e);
            Log.d(TAG, "data:\n" + data);
            toast(context.getString(R.string.unable_to_process_data));
        }
        return result;
    }

    protected FixturesDownloadManager() {
        super(null, null, false);
    }
}
