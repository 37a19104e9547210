/*
 * Builds the screen in onCreate, then starts a download with fetchOdds. onDataRetrieved turns a
 * SoccerOdds result into a sorted SportEventListFragment placed in R.id.container, and
 * displayEventDetails swaps in a SportEventDetailsFragment on top of it, on the back stack. The
 * filter field and pull-to-refresh have no logic of their own: each forwards to whatever fragment
 * the container holds, and only when that fragment implements SimpleListFilter or Refreshable.
 * setRefreshing and getFilterText let other code drive the refresh indicator and read the typed
 * filter.
 */
package com.evtaren.app.sportspools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtaren.app.commons.view.ClearableEditText;
import com.evtaren.app.sportspools.core.Refreshable;
import com.evtaren.app.sportspools.domain.SimpleListFilter;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.domain.Sports;
import com.evtaren.app.sportspools.fragment.SportEventDetailsFragment;
import com.evtaren.app.sportspools.fragment.SportEventListFragment;
import com.evtaren.app.sportspools.network.MyVolley;
import com.evtaren.app.sportspools.network.SportsEventDownloadCoordinator;
import com.evtaren.app.sportspools.util.NavigationDrawerHelper;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's one screen: the toolbar with its drawer, the filter field and, under pull-to-refresh,
 * the event list or one event's details.
 */
public class SgpoolsSportsActivity extends AppCompatActivity {

    private ClearableEditText filter;

    private SwipeRefreshLayout swipeRefresh;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgpools_sports);
        // MyVolley.init runs before fetchOdds at the end of onCreate, so it has run before the
        // coordinator dispatches its requests.
        MyVolley.init(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer helper gets the toolbar, the drawer layout and the drawer view, and is handed
        // savedInstanceState so it can take part in state restore.
        new NavigationDrawerHelper(this, toolbar, findViewById(R.id.drawer_layout),
                findViewById(R.id.drawer)).onCreate(savedInstanceState);
        SgpoolsSportsUtil.strictMode(this);
        // showInterstitial checks isLoaded, so calling it before an ad has loaded shows nothing.
        interstitialAd = new InterstitialAd(this);

        filter = findViewById(R.id.filter);
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is forwarded after every edit. If the container is empty
                // or holds a fragment that is not a SimpleListFilter, the edit is simply dropped.
                Fragment shown = getShownFragment();
                if (shown instanceof SimpleListFilter) {
                    ((SimpleListFilter) shown).filter(s.toString());
                }
            }
        });

        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> {
            Fragment shown = getShownFragment();
            if (shown instanceof Refreshable) {
                ((Refreshable) shown).refresh();
            }
            // A list refresh turns the indicator on again from its coordinator until it completes.
            swipeRefresh.setRefreshing(false);
        });

        fetchOdds();
    }

    /**
     * Returns null until the first fragment is committed into R.id.container; the instanceof
     * checks in both listeners are false for null, so they then do nothing.
     */
    private Fragment getShownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public void fetchOdds() {
        new SportsEventDownloadCoordinator(this).dispatchRequests();
    }

    /**
     * Shows the events of every sport in one list, ordered by match number; null shows it empty.
     */
    public void onDataRetrieved(SoccerOdds odds) {
        ArrayList<SportEvent> events = new ArrayList<>();
        // A null result leaves the list empty, and the fragment still replaces the container, so a
        // failed fetch shows an empty list.
        if (odds != null) {
            for (Sports sports : odds.sports) {
                events.addAll(sports.events);
            }
        }
        // Collections.sort is stable, so events that compare equal keep the order of their sports
        // in the result.
        Collections.sort(events);

        Bundle args = new Bundle();
        args.putParcelableArrayList(SportEventListFragment.PARAM_ITEMS, events);
        SportEventListFragment fragment = new SportEventListFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss does not throw when the result arrives after the activity has
        // saved its state, as a plain commit would. Such a change may be lost on restore. The list
        // is not put on the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    public void displayEventDetails(SportEvent event) {
        Bundle args = new Bundle();
        args.putParcelable(SportEventDetailsFragment.PARAM_EVENT, event);
        SportEventDetailsFragment fragment = new SportEventDetailsFragment();
        fragment.setArguments(args);
        // addToBackStack lets Back return to the list. Plain commit throws IllegalStateException
        // if this is called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * May be called from any thread.
     */
    public void setRefreshing(boolean refreshing) {
        // runOnUiThread runs the lambda at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> swipeRefresh.setRefreshing(refreshing));
    }

    public String getFilterText() {
        return filter.getText().toString();
    }

    public void hideKeyboard() {
        SgpoolsSportsUtil.hideKeyboard(this, filter.getWindowToken());
    }
}
