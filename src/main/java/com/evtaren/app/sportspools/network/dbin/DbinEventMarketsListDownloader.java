/*
 * Fetches the bet markets of one sport event by its id, parses the body into a MarketList and
 * passes it to the details fragment. The body is cached per event, so when a request fails the
 * base class falls back to that event's last saved markets.
 */
package com.evtaren.app.sportspools.network.dbin;

import com.evtaren.app.sportspools.SgpoolsSportsActivity;
import com.evtaren.app.sportspools.domain.MarketList;
import com.evtaren.app.sportspools.fragment.SportEventDetailsFragment;
import com.evtaren.app.sportspools.network.AbstractDownloadManager;
import com.evtaren.app.sportspools.network.FeedServers;
import com.evtaren.app.sportspools.util.DateFormatTransformer;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Downloads the market list of a sport event and passes it to the details fragment.
 */
public final class DbinEventMarketsListDownloader
        extends AbstractDownloadManager<MarketList> {
    private static final String logTag = DbinEventMarketsListDownloader.class.getSimpleName();

    private static final ThreadLocal<Serializer> serializerHolder = new ThreadLocal<Serializer>() {
        @Override
        protected Serializer initialValue() {
            return createSerializer();
        }

        protected Serializer createSerializer() {
            RegistryMatcher m = new RegistryMatcher();
            String dateTimeFormat = "yyyy/MM/dd HH:mm";
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    dateTimeFormat, Locale.US);
            m.bind(Date.class, new DateFormatTransformer(dateFormat));
            return new Persister(m);
        }
    };

    private final SportEventDetailsFragment fragment;
    private final String eventId;

    public DbinEventMarketsListDownloader(SgpoolsSportsActivity context,
                                          SportEventDetailsFragment fragment, String eventId) {
        // One cache file per event, so the offline fallback shows this event's own markets.
        super(context, "event_market_list_" + eventId, true);
        this.fragment = fragment;
        this.eventId = eventId;
    }

    @Override
    public String getDataUrl() {
        // For event id 123, the URL is the dbin base followed by
        // /SGPoolsAPI/public/api/v1/sportEvent/123/bet.
        return FeedServers.dbin() + "/SGPoolsAPI/public/api/v1/sportEvent/" +
                eventId + "/bet";
    }

    /**
     * Runs in the background through the base class; if it throws, the error is reported and the
     * result becomes null.
     */
    @Override
    public MarketList doParseResult(String result) {
        return SgpoolsSportsUtil.parseDBinMarketList(result);
    }

    @Override
    public void doHandleResult(MarketList data) {
        fragment.onDataRetrieved(data);
    }
}
