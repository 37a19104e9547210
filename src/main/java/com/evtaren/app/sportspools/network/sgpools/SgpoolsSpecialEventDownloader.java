/*
 * Downloads the special-events list from the server given by FeedServers and passes the parsed
 * SoccerOdds to a DownloadCoordinator. AbstractDownloadManager drives the request. doParseResult
 * hands the raw text to SgpoolsSportsUtil.parseSgPoolsSpecialEvents, and doHandleResult reports
 * the result through countdown.
 */
package com.evtaren.app.sportspools.network.sgpools;

import com.evtaren.app.sportspools.SgpoolsSportsActivity;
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

public final class SgpoolsSpecialEventDownloader extends AbstractDownloadManager<SoccerOdds> {
    private static final String TAG = SgpoolsSpecialEventDownloader.class.getSimpleName();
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
    private final DownloadCoordinator coordinator;

    public SgpoolsSpecialEventDownloader(SgpoolsSportsActivity context, DownloadCoordinator coordinator) {
        // Built with an activity and a coordinator, so doHandleResult always has a coordinator
        // to call.
        super(context, "outright_special_events", true);
        this.coordinator = coordinator;
    }

    @Override
    protected String getDataUrl() {
        // Requests active, not-yet-started future events whose sort is TNMT:SPCL (the colon is
        // URL-encoded as %3A), capped at 100 and ordered by display order, in English.
        return FeedServers.sgpools() + "/sportsbook/rest-api/event-list?eventStarted=false&activeEventsOnly=true&allowedEventSorts=TNMT%3ASPCL&maxEvents=100&maxEventsOrder=displayOrder&futureEventsOnly=true&language=en-gb";
    }

    @Override
    protected void doHandleResult(final SoccerOdds result) {
        // What happens with each reported result is decided by DownloadCoordinator.countdown.
        coordinator.countdown(result);
    }

    @Override
    protected SoccerOdds doParseResult(String data) {
        // Parsing of the raw response text is delegated wholly to SgpoolsSportsUtil.
        return SgpoolsSportsUtil.parseSgPoolsSpecialEvents(data);
    }

}
