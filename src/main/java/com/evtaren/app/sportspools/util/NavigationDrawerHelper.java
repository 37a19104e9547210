/*
 * Sets up the activity's navigation drawer. The RecyclerView is filled through
 * NavigationDrawerViewAdapter from a fixed list of entries and laid out as a vertical list. An
 * ActionBarDrawerToggle links the toolbar's drawer indicator to the DrawerLayout. The constructor
 * only stores the views, so onCreate must run after they exist.
 */
package com.evtaren.app.sportspools.util;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.SgpoolsSportsActivity;

public final class NavigationDrawerHelper {
    private final SgpoolsSportsActivity activity;
    private final RecyclerView recyclerView;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;

    /**
     * Read in parallel with drawerIcons by index (the adapter uses position - 1 on both), so the
     * two arrays must keep the same length.
     */
    private final String drawerItems[] = {
            "Carpark"
    };
    /**
     * -1 marks an entry with no icon; the adapter hides the icon view for it.
     */
    private final int[] drawerIcons = new int[] {
            -1
    };

    public NavigationDrawerHelper(
            SgpoolsSportsActivity activity,
            Toolbar toolbar,
            DrawerLayout drawerLayout,
            RecyclerView recyclerView)
    {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relayout of the whole list.
        recyclerView.setHasFixedSize(true);

        NavigationDrawerViewAdapter recyclerViewAdapter =
                new NavigationDrawerViewAdapter(activity, drawerItems, drawerIcons);    // Creating an Adapter object
        recyclerView.setAdapter(recyclerViewAdapter);                                   // Setting the adapter to RecyclerView

        LinearLayoutManager llm = new LinearLayoutManager(activity);                    // Creating a layout LayoutManager
        recyclerView.setLayoutManager(llm);                                             // Setting the layout Manager

        // The two string resources are the descriptions announced when the drawer opens and
        // closes; the overrides only pass events through to the base class.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                activity,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };

        // The toggle must be the drawer listener so its indicator follows the drawer as it slides.
        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the indicator with the drawer's current open or closed state, which may already
        // be set when the activity is recreated.
        drawerToggle.syncState();
    }
}
