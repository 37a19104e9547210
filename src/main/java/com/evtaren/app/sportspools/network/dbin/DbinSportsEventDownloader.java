/*
 * Fetches the list of sport events from the dbin server, parses it into SoccerOdds and reports the
 * result to the coordinator that started it. The body is cached as soccer_fixtures, so a failed
 * request replays the last saved list through the same path.
 */
package com.evtaren.app.sportspools.network.dbin;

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
import java.util.Random;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Downloads the dbin data and populates the SportEvent instances.
 */
public final class DbinSportsEventDownloader
        extends AbstractDownloadManager<SoccerOdds> {
    private static final String logTag = DbinSportsEventDownloader.class.getSimpleName();

    private static final ThreadLocal<Serializer> serializerHolder =
            new ThreadLocal<Serializer>() {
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

    /**
     * Each parsed result goes to this coordinator's countdown, which lowers its latch and passes
     * the result on, null included.
     */
    private final DownloadCoordinator coordinator;

    public DbinSportsEventDownloader(Context context,
                                     DownloadCoordinator coordinator) {
        super(context, "soccer_fixtures", true);
        this.coordinator = coordinator;
    }

    @Override
    public String getDataUrl() {
        // A new userID is drawn on each call, from 0 to 32427 inclusive, so successive URLs
        // usually differ.
        return FeedServers.dbin() + "/SGPoolsAPI/public/api/v1/getSportEvents?" +
                "userID=" + new Random().nextInt(32428);
    }

    @Override
    public SoccerOdds doParseResult(String data) {
        return SgpoolsSportsUtil.parseDBinEvents(data);
    }

    @Override
    public void doHandleResult(SoccerOdds data) {
        coordinator.countdown(data);
    }
}
