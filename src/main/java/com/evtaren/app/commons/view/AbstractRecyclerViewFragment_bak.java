/*
 * Base fragment that shows either a RecyclerView or an empty TextView from one inflated layout.
 * onCreateView finds both views and runs the initRecyclerView and initView hooks; onViewCreated
 * calls setupData and lets hasData pick a branch. With no data only the empty view is shown,
 * optionally with getNoDataText; with data, showData creates the layout manager, item animator and
 * adapter in one step.
 */
package com.evtaren.app.commons.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaren.app.commons.AppHelper;

/**
 * Base fragment for Recycler View
 */
public abstract class AbstractRecyclerViewFragment_bak<A extends Activity, Adt extends RecyclerView.Adapter> extends Fragment {
    private static final String TAG = AbstractRecyclerViewFragment_bak.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Null until showData runs, and stays null while hasData is false.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected A activity;
    protected Adt adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (A) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(container == null) {
            return null;
        }

        // The layout needs a RecyclerView with the id from getRecyclerViewRes and a TextView with
        // id android.R.id.empty, both used in onViewCreated.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(this.getViewInt(), container, false);

        // Recycler View
        recyclerView = (RecyclerView) AppHelper.findById(viewGroup, this.getRecyclerViewRes());
        // Called before initView; an override that skips super drops the default divider.
        this.initRecyclerView(recyclerView);

        // Empty View
        emptyView = (TextView) AppHelper.findById(viewGroup, android.R.id.empty);
        this.initView(viewGroup, savedInstanceState);

        return viewGroup;
    }

    protected void initView(View rootView, Bundle state) {
    }

    /**
     * Returning null keeps the empty view's text from the layout.
     */
    protected String getNoDataText() {
        return null;
    }

    protected void initRecyclerView(RecyclerView recyclerView) {
        this.addDivider(recyclerView);
    }

    /**
     * Adds a vertical DividerItemDecoration built from getContext(), drawing a line between rows.
     */
    protected void addDivider(RecyclerView recyclerView) {
        final int orientation = DividerItemDecoration.VERTICAL;
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), orientation);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // setupData must prepare what hasData reads, since hasData is checked right after.
        this.setupData();

        // On this branch the RecyclerView gets no layout manager and no adapter at all.
        if(!this.hasData()) {
            // Show empty view.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            final String noDataText = this.getNoDataText();
            if(noDataText != null) {
                emptyView.setText(noDataText);
            }
        } else {
            // Show recycler view.
            this.showData();
        }
    }

    /**
     * Each call replaces the layout manager, animator and adapter, so calling it again rebuilds
     * the list from the top; it shows the list without consulting hasData.
     */
    protected void showData() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        layoutManager = this.createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = this.createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected abstract @IdRes
    int getRecyclerViewRes();

    protected abstract int getViewInt();

    protected abstract void setupData();

    protected abstract boolean hasData();

    protected abstract void doRestoreState(Bundle state);

    protected abstract void doSaveState(Bundle outState);

    /**
     * Vertical by default, and starts scrolled to the first item.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.scrollToPosition(0);
        return layoutManager;
    }

    protected abstract Adt createAdapter();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.doSaveState(outState);
    }

    /**
     * doRestoreState gets null on a first launch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRestoreState(savedInstanceState);
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
