/*
 * Downloads the upcoming football match list from the server given by FeedServers and hands the
 * parsed SoccerOdds to a DownloadCoordinator. AbstractDownloadManager runs the fetch and calls
 * doParseResult, which delegates to SgpoolsSportsUtil. It then calls doHandleResult, which reports
 * to the coordinator through countdown.
 */
package com.evtaren.app.sportspools.network.sgpools;

import android.content.Context;

import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.network.AbstractDownloadManager;
import com.evtaren.app.sportspools.network.FeedServers;
import com.evtaren.app.sportspools.network.DownloadCoordinator;
import com.evtaren.app.sportspools.util.DateFormatTransformer;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public final class SgpoolsFootballEventDownloader extends AbstractDownloadManager<SoccerOdds> {
    private static final String TAG = SgpoolsFootballEventDownloader.class.getSimpleName();
    private static final ThreadLocal<Serializer> serializers = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return createSerializer();
        }

        protected Serializer createSerializer() {
            RegistryMatcher matcher = new RegistryMatcher();
            matcher.bind(Date.class, new DateFormatTransformer(new SimpleDateFormat("yyyy/MM/dd HH:mm",
                    Locale.US)));
            return new Persister(matcher);
        }
    };
    /**
     * Set once in the constructor, and receives the result each time doHandleResult runs.
     */
    private DownloadCoordinator coordinator;

    @Override
    protected String getDataUrl() {
        // The query asks only for active matches that have not started, with events sorted by
        // start time and at most one market per event chosen by display order, in English.
        return FeedServers.sgpools() + "/sportsbook/rest-api/event-list?hierarchyLevel=drilldown-tag&hierarchyId=3&eventStarted=false&activeEventsOnly=true&allowedEventSorts=MTCH&maxEventsOrder=startTime&maxMarkets=1&maxMarketsOrder=displayOrder&futureEventsOnly=true&language=en-gb";
    }

    @Override
    protected void doHandleResult(final SoccerOdds result) {
        coordinator.countdown(result);
    }

    @Override
    protected SoccerOdds doParseResult(String data) {
        return SgpoolsSportsUtil.parseSgPoolsFootballEvents(data);
    }

    /**
     * Passes the context to the base class together with null and false, whose meaning is defined
     * by AbstractDownloadManager.
     */
    protected SgpoolsFootballEventDownloader(Context context, DownloadCoordinator coordinator) {
        super(context, null, false);
        this.coordinator = coordinator;
    }
}
