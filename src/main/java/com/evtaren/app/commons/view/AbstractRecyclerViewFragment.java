/*
 * Base fragment that shows either a RecyclerView or an empty TextView from one inflated layout.
 * onCreateView finds both views, lets subclasses adjust them through initRecyclerView and
 * initView, then installs the layout manager and item animator. onViewCreated calls setupData, and
 * then showData asks hasData which view to show; when there is data it builds a fresh adapter with
 * createAdapter. State is written through doSaveState and read back through doRestoreState after
 * the activity exists.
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
public abstract class AbstractRecyclerViewFragment<A extends Activity, Adt extends RecyclerView.Adapter> extends Fragment {
    private static final String TAG = AbstractRecyclerViewFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView emptyView;
    protected RecyclerView.LayoutManager layoutManager;
    protected A activity;
    /**
     * Null until showData first finds data; each later call with data replaces it.
     */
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

        // The layout must hold a RecyclerView with the id from getRecyclerViewRes and a TextView
        // with id android.R.id.empty, because showData dereferences both.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(this.getViewInt(), container, false);

        // Recycler View
        recyclerView = (RecyclerView) AppHelper.findById(viewGroup, this.getRecyclerViewRes());
        // Runs before the layout manager is set; an override that skips super drops the default
        // divider.
        this.initRecyclerView(recyclerView);

        // Empty View
        emptyView = (TextView) AppHelper.findById(viewGroup, android.R.id.empty);
        this.initView(viewGroup, savedInstanceState);

        // Installed here, so the list has a layout manager even while the empty view is showing.
        layoutManager = this.createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return viewGroup;
    }

    protected void initView(View rootView, Bundle state) {
    }

    /**
     * Returning null keeps whatever text the layout gives the empty view.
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

    /**
     * setupData must prepare what hasData reads, since hasData is checked right after.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.setupData();

        this.showData();
    }

    /**
     * Subclasses can call this again after their data changes; each call that finds data builds
     * and sets a new adapter in place of the old one.
     */
    protected final void showData() {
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
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = this.createAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    protected abstract @IdRes
    int getRecyclerViewRes();

    protected abstract int getViewInt();

    protected abstract void setupData();

    protected abstract boolean hasData();

    protected abstract void doRestoreState(Bundle state);

    protected abstract void doSaveState(Bundle outState);

    /**
     * LinearLayoutManager is vertical by default, and this one starts scrolled to the first item.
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
     * savedInstanceState is null on a first launch, so doRestoreState must accept null.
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
