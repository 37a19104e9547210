/*
 * Fetches an XML odds feed and turns it into a SoccerOdds object with a Simple XML Persister.
 * AbstractDownloadManager drives the download and calls getDataUrl, doParseResult and
 * doHandleResult, and handling the result does nothing here.
 */
package com.evtaren.app.sportspools.network.old;

import android.util.Log;

import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.network.AbstractDownloadManager;

import java.io.StringReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class BettingOddsDownloadManager extends AbstractDownloadManager<SoccerOdds> {
    private static final String TAG = BettingOddsDownloadManager.class.getSimpleName();
    /**
     * A single Persister is shared by every instance and every call of this class.
     */
    private static final Serializer serializer = new Persister();

    @Override
    protected String getDataUrl() {
        return "http://www.singaporepools.com.sg/sgpoolxml/sppl/XML/soccerodds-mm2.xml";
    }

    @Override
    protected void doHandleResult(final SoccerOdds result) {
    }

    @Override
    protected SoccerOdds doParseResult(String data) {
        SoccerOdds result = null;
        // skip any characters before <?xml ... >
        int pos = data.indexOf("<?xml");
        if (pos != -1) {
            data = data.substring(pos);
        }
        try {
            // Passing false turns off strict mode, so XML content with no matching field in
            // SoccerOdds is skipped instead of failing the parse.
            result = serializer.read(SoccerOdds.class, new StringReader(data), false);
        } catch (Exception e) {
            Log.e(TAG, "Unable to process", e);
            Log.d(TAG, "data:\n" + data);
            toast(context.getString(R.string.unable_to_process_data));
        }
        return result;
    }

    protected BettingOddsDownloadManager() {
        super(null, null, false);
    }
}
