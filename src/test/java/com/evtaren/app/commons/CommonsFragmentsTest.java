/*
 * Robolectric tests that subclass each commons fragment base and show it in a FragmentActivity the
 * way the app would. show adds a fragment with an "items" argument. recyclerLayout and rows stand
 * in for a layout resource and an adapter with a fixed row count. Each subclass's doRestoreState
 * writes its bundle into the shared static RESTORED map, keyed by class. This lets the tests read,
 * after host.recreate(), what the rebuilt fragments were handed. The map is cleared before each
 * test.
 */
package com.evtaren.app.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtaren.app.commons.view.AbstractFragment;
import com.evtaren.app.commons.view.AbstractListFragment;
import com.evtaren.app.commons.view.AbstractRecyclerViewFragment;
import com.evtaren.app.commons.view.AbstractRecyclerViewFragment_bak;
import com.evtaren.app.sportspools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The commons fragment bases, each subclassed and shown as a host app does.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonsFragmentsTest {

    /** What each test fragment's doRestoreState was handed last, by fragment class. */
    static final Map<Class<?>, Bundle> RESTORED = new HashMap<>();

    /**
     * generateViewId gives an id that does not collide with resource ids. The same id is set on
     * the built RecyclerView and returned by getRecyclerViewRes, so the bases find that view.
     */
    static final int LIST_ID = View.generateViewId();

    private ActivityController<FragmentActivity> host;

    @Before
    public void startHost() {
        // RESTORED is static and outlives a test, so it is cleared first. setup() drives the
        // activity through create, start and resume.
        RESTORED.clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /**
     * The "items" argument is read only by the recycler subclasses' hasData and createAdapter.
     * commitNow attaches the fragment synchronously, so getView() is ready when this returns. Each
     * call adds another fragment to the same android.R.id.content container.
     */
    private <F extends Fragment> F show(F fragment, int items) {
        Bundle args = new Bundle();
        args.putInt("items", items);
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** A host layout holding the RecyclerView and the android.R.id.empty view the bases look up. */
    static LayoutInflater recyclerLayout(Context context) {
        // cloneInContext returns this inflater, so the fake layout survives any cloning the
        // fragment machinery does. inflate ignores the resource id, root and attachToRoot, and
        // builds the RecyclerView and the empty view in code. That is why the recycler subclasses
        // can return 0 from getViewInt.
        return new LayoutInflater(context) {
            @Override
            public LayoutInflater cloneInContext(Context newContext) {
                return this;
            }

            @Override
            public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                FrameLayout layout = new FrameLayout(getContext());
                RecyclerView list = new RecyclerView(getContext());
                list.setId(LIST_ID);
                TextView empty = new TextView(getContext());
                empty.setId(android.R.id.empty);
                layout.addView(list);
                layout.addView(empty);
                return layout;
            }
        };
    }

    /**
     * An adapter that reports count rows, each a blank TextView that is never bound.
     */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    public static class Details extends AbstractFragment<FragmentActivity> {
        /**
         * Keeps the view handed to doCreateView, so the test can check it is the fragment's root
         * view.
         */
        ViewGroup created;

        @Override protected int getViewInt() { return R.layout.event_details; }
        @Override protected void doCreateView(Bundle state, ViewGroup view) { created = view; }
        @Override protected void doSaveState(Bundle out) { out.putString("state", "kept"); }
        @Override protected void doRestoreState(Bundle state) { RESTORED.put(getClass(), state); }
    }

    public static class Events extends AbstractListFragment<FragmentActivity> {
        @Override protected int getViewInt() { return R.layout.event_list; }
        @Override protected void doCreateView(Bundle state, ViewGroup view) {
            // Builds a two-row adapter using the activity field that the base fills in.
            setListAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        }
        @Override protected void doSaveState(Bundle out) { out.putString("state", "kept"); }
        @Override protected void doRestoreState(Bundle state) { RESTORED.put(getClass(), state); }
    }

    public static class Rows extends AbstractRecyclerViewFragment<FragmentActivity, RecyclerView.Adapter<RecyclerView.ViewHolder>> {
        @Override public LayoutInflater onGetLayoutInflater(Bundle state) { return recyclerLayout(getContext()); }
        @Override protected int getRecyclerViewRes() { return LIST_ID; }
        @Override protected int getViewInt() { return 0; }
        @Override protected void setupData() { }
        /**
         * Having data means a positive "items" argument.
         */
        @Override protected boolean hasData() { return getArguments().getInt("items") > 0; }
        @Override protected String getNoDataText() { return "Nothing yet"; }
        @Override protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() { return rows(getArguments().getInt("items")); }
        @Override protected void doSaveState(Bundle out) { out.putString("state", "kept"); }
        @Override protected void doRestoreState(Bundle state) { RESTORED.put(getClass(), state); }
    }

    /**
     * Overrides exactly as Rows does, so both recycler bases are checked against the same inputs.
     */
    public static class OldRows extends AbstractRecyclerViewFragment_bak<FragmentActivity, RecyclerView.Adapter<RecyclerView.ViewHolder>> {
        @Override public LayoutInflater onGetLayoutInflater(Bundle state) { return recyclerLayout(getContext()); }
        @Override protected int getRecyclerViewRes() { return LIST_ID; }
        @Override protected int getViewInt() { return 0; }
        @Override protected void setupData() { }
        @Override protected boolean hasData() { return getArguments().getInt("items") > 0; }
        @Override protected String getNoDataText() { return "Nothing yet"; }
        @Override protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() { return rows(getArguments().getInt("items")); }
        @Override protected void doSaveState(Bundle out) { out.putString("state", "kept"); }
        @Override protected void doRestoreState(Bundle state) { RESTORED.put(getClass(), state); }
    }

    @Test
    public void fragmentBasesHandTheirLayoutOnAndKeepState() {
        // Details and Events ignore the item count, so 0 is only a filler.
        Details details = show(new Details(), 0);
        Events events = show(new Events(), 0);

        // The base passes its inflated root to doCreateView. For the list base, that root is the
        // ListView itself.
        assertSame(details.getView(), details.created);
        assertNotNull(details.created.findViewById(R.id.event_name));
        assertSame(events.getView(), events.getListView());
        assertEquals(2, events.getListView().getAdapter().getCount());
        // On a fresh start nothing with saved state has been recorded yet.
        assertNull(RESTORED.get(Details.class));

        // recreate saves state, destroys the activity and rebuilds it. The rebuilt fragments are
        // new instances, which is why RESTORED is keyed by class.
        host.recreate();
        assertEquals("kept", RESTORED.get(Details.class).getString("state"));
        assertEquals("kept", RESTORED.get(Events.class).getString("state"));
    }

    @Test
    public void recyclerBasesShowTheListOrTheEmptyViewAndKeepState() {
        // Each pair holds two fresh instances, because one fragment instance cannot be added
        // twice: the first is shown with 3 items and the second with 0.
        for (Fragment[] pair : new Fragment[][] {{new Rows(), new Rows()}, {new OldRows(), new OldRows()}}) {
            View filled = show(pair[0], 3).getView();
            RecyclerView list = filled.findViewById(LIST_ID);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(3, list.getAdapter().getItemCount());
            // The base supplies a layout manager; createAdapter provides none.
            assertNotNull(list.getLayoutManager());
            assertEquals(View.GONE, filled.findViewById(android.R.id.empty).getVisibility());

            View empty = show(pair[1], 0).getView();
            // With 0 items the list is GONE and the empty view shows getNoDataText.
            assertEquals(View.GONE, empty.findViewById(LIST_ID).getVisibility());
            TextView emptyView = empty.findViewById(android.R.id.empty);
            assertEquals(View.VISIBLE, emptyView.getVisibility());
            assertEquals("Nothing yet", emptyView.getText().toString());
        }

        // Both instances of each class save "kept", so whichever one is restored last writes the
        // same value under its class key.
        host.recreate();
        assertEquals("kept", RESTORED.get(Rows.class).getString("state"));
        assertEquals("kept", RESTORED.get(OldRows.class).getString("state"));
    }
}
