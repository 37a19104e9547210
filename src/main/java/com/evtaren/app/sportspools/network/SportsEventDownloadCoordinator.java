/*
 * Starts the two event downloads for the sports screen and merges their odds into one SoccerOdds
 * for the activity. The refresh indicator is switched on when requests are dispatched and off in
 * doOnComplete.
 */
package com.evtaren.app.sportspools.network;

import com.evtaren.app.sportspools.SgpoolsSportsActivity;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.network.dbin.DbinSportsEventDownloader;
import com.evtaren.app.sportspools.network.sgpools.SgpoolsSpecialEventDownloader;

public class SportsEventDownloadCoordinator extends DownloadCoordinator<SoccerOdds> {
    private static final String logTag = SportsEventDownloadCoordinator.class.getSimpleName();
    private final SgpoolsSportsActivity activity;
    private SoccerOdds odds;

    public SportsEventDownloadCoordinator(SgpoolsSportsActivity activity) {
        // The count of two matches the two downloaders started in doDispatchRequests.
        super(activity, 2);
        this.activity = activity;
    }

    @Override
    public void doOnComplete() {
        if (activity != null) {
            activity.onDataRetrieved(odds);
            activity.setRefreshing(false);
        }
    }

    @Override
    protected synchronized void onResult(SoccerOdds soccer) {
        if (soccer != null) {
            if (this.odds == null) {
                this.odds = soccer;
            } else if (this.odds.sports == null) {
                this.odds.sports = soccer.sports;
            } else if (soccer.sports != null) {
                this.odds.sports.addAll(soccer.sports);
            }
        }
    }

    @Override
    public void doDispatchRequests() {
        if (activity != null) {
            activity.setRefreshing(true);
        }
        new DbinSportsEventDownloader(activity, this).fetch();
        new SgpoolsSpecialEventDownloader(activity, this).fetch();
    }
}
