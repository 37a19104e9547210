/*
 * Starts the real SgpoolsSportsActivity under Robolectric against an OddsServer that OddsApp.serve
 * starts and that both feed URLs point to. Each test loads the list by stepping the main looper.
 * It then acts as a user would: filtering, tapping rows, pulling to refresh, going offline or
 * opening the drawer. It reads the list rows and the details screen back as plain strings. Every
 * started server goes into one list, and the @After method stops them all. Serving changed data
 * starts another server and repoints the app to it.
 */
package com.evtaren.app.sportspools;

import static com.evtaren.app.sportspools.OddsApp.listShown;
import static com.evtaren.app.sportspools.OddsApp.rows;
import static com.evtaren.app.sportspools.OddsApp.stepUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtaren.app.commons.view.ClearableEditText;
import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.network.SportsEventDownloadCoordinator;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oddsserver.OddsServer;

/**
 * The app's jobs, run as a user runs them: the real activity and fragments, the feeds served on
 * 127.0.0.1 by the stand-in odds server.
 */
@RunWith(RobolectricTestRunner.class)
public class SgpoolsSportsActivityTest {

    /**
     * Rows show the match number, the name and, when known, the start time. Rows from both feeds
     * interleave by match number, so special event 1202 sits between 1201 and 1203.
     */
    private static final List<String> SAMPLE_ROWS = Arrays.asList(
            "1201 | Liverpool vs Everton | 19-Dec-2026 11:00 AM",
            "1202 | Premier League Winner",
            "1203 | Arsenal vs Chelsea | 20-Dec-2026 08:30 AM",
            "1204 | Golden Boot",
            "1205 | Real Madrid vs Barcelona");

    /**
     * Holds every server a test started, so each can be stopped after the test, even when the test
     * fails.
     */
    private final List<OddsServer> servers = new ArrayList<>();

    private SgpoolsSportsActivity activity;

    @After
    public void stopServers() {
        // Runs after each test, so no server keeps answering into the next one.
        servers.forEach(OddsServer::stop);
    }

    /**
     * Each call also repoints both feed URLs, so the app talks to the server started last.
     */
    private void serve(Path data) throws Exception {
        servers.add(OddsApp.serve(data));
    }

    /** Serves the sample data with each of the given texts replaced by the one after it. */
    private void serveChanged(String... replacements) throws Exception {
        // Replacements come in pairs of old text and new text. An odd count throws at
        // replacements[i + 1], and each pair replaces every occurrence.
        String data = new String(Files.readAllBytes(OddsApp.SAMPLE), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        // The changed copy goes to a temporary file so the sample stays unchanged for other tests.
        Path changed = Files.createTempFile("odds", ".json");
        Files.write(changed, data.getBytes(StandardCharsets.UTF_8));
        serve(changed);
    }

    private void startAndLoad() throws Exception {
        // setup() takes the activity through create, start and resume, which begins loading. The
        // list fragment must then appear within 25 seconds of stepping.
        activity = Robolectric.buildActivity(SgpoolsSportsActivity.class).setup().get();
        assertTrue(stepUntil(() -> listShown(activity), 25000));
    }

    private SwipeRefreshLayout swipe() {
        return activity.findViewById(R.id.swipe_refresh);
    }

    private void tapRow(String name) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches the exact event name and clicks every row that matches.
            if (((SportEvent) list.getItemAtPosition(i)).name.equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Runs the work the click posted, such as a fragment change, before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What SwipeRefreshLayout does when a pull is let go: it shows the spinner and calls its
     * refresh listener. (Robolectric never ends the spinner's view animation, which makes that call.)
     */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout swipe = swipe();
        // The listener sits in a private field, so it is read by reflection. If the field name is
        // wrong, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on before the listener runs, as after a real pull, so a test can
        // check that the app turns it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The details' market headers and table rows, a row's cells joined by ", ". */
    private List<String> details() {
        // Walks only the direct children of content. A TableLayout gives one line per row, and any
        // other view, such as a market header, gives one line of its texts.
        ViewGroup content = activity.findViewById(R.id.content);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TableLayout) {
                for (int r = 0; r < ((TableLayout) child).getChildCount(); r++) {
                    // Expects every table child to be a TableRow of TextViews; anything else
                    // throws ClassCastException.
                    TableRow row = (TableRow) ((TableLayout) child).getChildAt(r);
                    StringBuilder cells = new StringBuilder();
                    for (int c = 0; c < row.getChildCount(); c++) {
                        cells.append(c == 0 ? "" : ", ").append(((TextView) row.getChildAt(c)).getText());
                    }
                    lines.add(cells.toString());
                }
            } else {
                lines.add(OddsApp.text(child, " "));
            }
        }
        return lines;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startListsBothFeedsByMatchNumberAndStopsRefreshing() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();

        // The event without match_no is left out; the one without a start time shows no date.
        assertEquals(SAMPLE_ROWS, rows(activity));
        assertEquals("Sports Pools", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The spinner must be off once both feeds have loaded.
        assertFalse(swipe().isRefreshing());
    }

    @Test
    public void filterNarrowsRowsAndClearButtonBringsThemBack() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        ClearableEditText filter = activity.findViewById(R.id.filter);

        // Matching ignores case, so "CHELSEA" finds "Arsenal vs Chelsea". The rows narrow on a
        // later looper pass, which is why stepUntil waits.
        filter.setText("CHELSEA");
        assertTrue(stepUntil(() -> rows(activity).size() == 1, 5000));
        assertEquals(SAMPLE_ROWS.get(2), rows(activity).get(0));
        // Index 2 is the right-hand drawable, the clear icon, which shows while the field holds
        // text.
        assertNotNull(filter.getCompoundDrawables()[2]);

        // An ACTION_UP two pixels inside the right edge lands on the clear icon.
        MotionEvent tapOnIcon = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, filter.getWidth() - 2, 5, 0);
        filter.dispatchTouchEvent(tapOnIcon);
        assertTrue(stepUntil(() -> rows(activity).size() == 5, 5000));
        assertEquals("", filter.getText().toString());
        assertNull(filter.getCompoundDrawables()[2]);
    }

    @Test
    public void tappingAFeedEventClosesKeyboardAndFetchesItsMarkets() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the tap can be seen to hide it.
        keyboard.showSoftInput(activity.findViewById(R.id.filter), 0);

        tapRow("Arsenal vs Chelsea");
        // Waits for the Bet 12 header, so every market is on screen before checking.
        assertTrue(stepUntil(() -> details().contains("Bet 12 - Handicap"), 10000));

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("Arsenal vs Chelsea", text(R.id.event_name));
        assertEquals("1203", text(R.id.match_id));
        assertEquals("20-Dec-2026 08:30 AM", text(R.id.date));
        List<String> details = details();
        // Headers read "Bet", a two-digit market id and the name. Each odds cell shows opening
        // then current odds, both trimmed.
        assertEquals(Arrays.asList("Bet 01 - 1X2", "Arsenal, Draw, Chelsea", "2.1 | 2.05, 3.3 | 3.25, 3.4 | 3.5",
                "Bet 02 - Odd/Even", "Odd, Even", "1.9 | 1.95, 1.9 | 1.85"), details.subList(0, 6));
        assertEquals("Bet 03 - HT/FT", details.get(6));
        // HT/FT's header at 6 is followed by its column heads and nine selection rows, so 6 + 1 +
        // 10 puts the next header at 17.
        assertEquals("Bet 05 - Total Goals", details.get(17));
        // The Handicap selection cell joins the name and the handicap, and No. is the selection's
        // number padded to two digits.
        assertEquals(Arrays.asList("Bet 12 - Handicap", "No., Selection, Odds", "01, Arsenal -1, 2.8 | 2.75",
                "02, Chelsea +1, 1.4 | 1.45"), details.subList(29, 33));

        activity.onBackPressed();
        assertTrue(stepUntil(() -> listShown(activity), 5000));
        // Going back shows the full list again, unchanged.
        assertEquals(SAMPLE_ROWS, rows(activity));
    }

    @Test
    public void tappingASpecialEventShowsItsMarketsWithoutFetching() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        // The server stops before the tap. The markets must therefore already come with the
        // special event from the list feed.
        servers.get(0).stop();

        tapRow("Premier League Winner");

        assertEquals("1202", text(R.id.match_id));
        // This feed has no opening odds, so each odds cell starts with an empty opening value
        // before " | ".
        assertEquals(Arrays.asList("Bet 08 - Outright Winner", "No., Selection, Odds", "01, Arsenal,  | 3.5",
                "02, Liverpool,  | 2.75", "03, Chelsea,  | 6"), details());
        // No toast means no fetch was tried and failed.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pullToRefreshReloadsDetailsAndList() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        tapRow("Arsenal vs Chelsea");
        assertTrue(stepUntil(() -> details().contains("2.1 | 2.05, 3.3 | 3.25, 3.4 | 3.5"), 10000));
        // The new data changes one current odds value and one event name. Only the odds should
        // change on the open details.
        serveChanged("\"2.050\"", "\"2.500\"", "Arsenal vs Chelsea", "Arsenal vs Spurs");

        pullToRefresh();
        assertTrue(stepUntil(() -> details().contains("2.1 | 2.5, 3.3 | 3.25, 3.4 | 3.5"), 10000));
        assertFalse(swipe().isRefreshing());
        // Each market once, with the odds just loaded, under the same event.
        assertEquals(Arrays.asList("Bet 01 - 1X2", "Arsenal, Draw, Chelsea", "2.1 | 2.5, 3.3 | 3.25, 3.4 | 3.5"),
                details().subList(0, 3));
        // 33 lines, as before the refresh, so the reloaded markets replace the old ones instead of
        // being added.
        assertEquals(33, details().size());
        assertEquals("Arsenal vs Chelsea", text(R.id.event_name));

        activity.onBackPressed();
        assertTrue(stepUntil(() -> listShown(activity), 5000));
        ((ClearableEditText) activity.findViewById(R.id.filter)).setText("spurs");
        pullToRefresh();
        // The new list is narrowed by the text that the field holds.
        assertTrue(stepUntil(() -> rows(activity).equals(Arrays.asList("1203 | Arsenal vs Spurs | 20-Dec-2026 08:30 AM")), 25000));
        // The spinner can stop after the rows arrive, so it is waited for separately.
        assertTrue(stepUntil(() -> !swipe().isRefreshing(), 5000));
    }

    @Test
    public void infoIconOpensSearchDialogForTheEvent() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        tapRow("Arsenal vs Chelsea");

        // The info icon on the details opens a dialog titled with the event name.
        activity.findViewById(R.id.info).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Arsenal vs Chelsea", shadowOf(dialog).getTitle());
        WebView search = (WebView) shadowOf(dialog).getView();
        // The WebView must load a search built from this event's name, with spaces encoded as '+'.
        assertEquals("http://www.google.com.sg/search?ie=UTF-8&oe=UTF-8&q=vs+Chelsea+results",
                shadowOf(search).getLastLoadedUrl());
    }

    @Test
    public void offlineRefreshShowsToastAndTheSavedCopy() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        // These are the cache files for the two feeds. Both must hold data before the server
        // stops.
        File events = new File(activity.getCacheDir(), "soccer_fixtures");
        File special = new File(activity.getCacheDir(), "outright_special_events");
        assertTrue(stepUntil(() -> events.length() > 0 && special.length() > 0, 5000));
        // Opens two events so that each one's markets are saved too.
        for (String name : Arrays.asList("Arsenal vs Chelsea", "Liverpool vs Everton")) {
            tapRow(name);
            assertTrue(stepUntil(() -> details().size() > 0, 10000));
            activity.onBackPressed();
            assertTrue(stepUntil(() -> listShown(activity), 5000));
        }
        // The loaded fragment is kept so the later wait can tell a newly created list from this
        // one.
        Fragment loaded = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        servers.get(0).stop();

        pullToRefresh();
        // Waits for a different list fragment, so the existing list is not taken as the result of
        // the refresh.
        assertTrue(stepUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != loaded
                && listShown(activity), 25000));

        // The rows now come from the saved copy of both feeds.
        assertEquals(SAMPLE_ROWS, rows(activity));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe().isRefreshing());

        // Each event keeps its own saved markets.
        tapRow("Arsenal vs Chelsea");
        assertTrue(stepUntil(() -> details().size() > 0, 10000));
        // Arsenal vs Chelsea shows its own 1X2 market, not the markets of Liverpool vs Everton,
        // which was opened last.
        assertEquals(Arrays.asList("Bet 01 - 1X2", "Arsenal, Draw, Chelsea"), details().subList(0, 2));
    }

    @Test
    public void offlineWithoutSavedCopyEndsEmptyAfterTheTimeout() throws Exception {
        // Binds a free port and closes it at once, so the app is pointed at a port where nothing
        // listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            OddsApp.pointAt("http://127.0.0.1:" + closed.getLocalPort());
        }
        activity = Robolectric.buildActivity(SgpoolsSportsActivity.class).setup().get();
        // The spinner shows while loading is tried, and no list appears yet.
        assertTrue(stepUntil(() -> swipe().isRefreshing(), 5000));
        assertFalse(listShown(activity));

        // The empty list appears only after the app's own timeout, so the wait allows 25 seconds.
        assertTrue(stepUntil(() -> listShown(activity), 25000));
        assertEquals(0, rows(activity).size());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe().isRefreshing());
    }

    @Test
    public void drawerOpensFromToolbarWithHeaderAndCarpark() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton in the toolbar, which is where the drawer's navigation button
        // sits.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // A second of drawn frames lets the drawer's slide animation finish.
        OddsApp.frames(activity, 1000);

        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        RecyclerView drawer = activity.findViewById(R.id.drawer);
        assertEquals("Sports Pools", OddsApp.text(drawer.getChildAt(0), " "));
        assertEquals("Carpark", OddsApp.text(drawer.getChildAt(1), " "));
        drawer.getChildAt(1).performClick();
        // Tapping the drawer's second child, Carpark, reports position 1.
        assertEquals("The Item Clicked is: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coordinatorMergesEveryResultThatArrives() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        // A new coordinator on the loaded activity, fed results by hand instead of by downloads.
        SportsEventDownloadCoordinator coordinator = new SportsEventDownloadCoordinator(activity);

        // A null result counts down without adding events. The rest merge by match number, so
        // Early (7) comes before Late (30) even though Late arrived first.
        coordinator.countdown(null);
        coordinator.countdown(SgpoolsSportsUtil.parseDBinEvents(
                "[{id:'1', match_no:'30', name:'Late', home:'A', away:'B'}]"));
        coordinator.countdown(SgpoolsSportsUtil.parseSgPoolsSpecialEvents(
                "{drilldownTags:[], events:[{name:'Early', externalKeys:[{level:'event', id:'7'}], markets:[]}]}"));
        // doOnComplete shows the merged list, and idle() runs the UI work it posts.
        coordinator.doOnComplete();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither event has a start time, so the rows show only the number and the name.
        assertEquals(Arrays.asList("7 | Early", "30 | Late"), rows(activity));
    }

    /**
     * Selections are added in descending number so the details must sort them. Selection N gets
     * opening odds "1.N" and current odds "2.N".
     */
    private static Market market(int id, String name, int selections) {
        Market market = new Market();
        market.id = id;
        market.typeName = name;
        market.selections = new ArrayList<>();
        for (int no = selections; no >= 1; no--) {
            MarketSelection selection = new MarketSelection();
            selection.no = no;
            selection.name = "S" + no;
            selection.openingOdds = "1." + no;
            selection.odds = "2." + no;
            market.selections.add(selection);
        }
        return market;
    }

    @Test
    public void detailsLayEachMarketTypeInItsOwnTable() throws Exception {
        serve(OddsApp.SAMPLE);
        startAndLoad();
        SportEvent event = new SportEvent();
        event.name = "Tables";
        event.setMatchId("77");
        // The markets are given out of id order (7, 3, 5) to check that the details sort them.
        event.markets = new ArrayList<>(Arrays.asList(market(7, "Other", 2), market(3, "HT/FT", 10), market(5, "Goals", 3)));

        activity.displayEventDetails(event);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> details = details();
        // Markets in id order; HT/FT's tenth selection has no row and is skipped.
        assertEquals(Arrays.asList("Bet 03 - HT/FT", "No., Selection, Odds", "01, H-H, 1.1 | 2.1"), details.subList(0, 3));
        // The Goals table uses its own column heads, and its first row is for 0 goals.
        assertEquals(Arrays.asList("09, A-A, 1.9 | 2.9", "Bet 05 - Goals", "No., Goals, Odds", "01, 0, 1.1 | 2.1"),
                details.subList(10, 14));
        // Goals has only three selections, so the row for 3 goals has empty number and odds cells.
        assertEquals(", 3, ", details.get(16));
        assertEquals(Arrays.asList(", 9+, ", "Bet 07 - Other", "No., Selection, Odds", "01, S1, 1.1 | 2.1",
                "02, S2, 1.2 | 2.2"), details.subList(22, 27));
        // 27 lines in total: HT/FT 1 + 10, Goals 1 + 11 and Other 1 + 3.
        assertEquals(27, details.size());
        // An event with no start time leaves the date empty.
        assertEquals("", text(R.id.date));
    }
}
