/*
 * Gives a ListFragment the same lifecycle scaffolding: the host is cast to A on attach,
 * getViewInt's layout is inflated into view and passed to doCreateView, doRestoreState runs after
 * the activity is created, and doSaveState runs whenever state is saved.
 */
package com.evtaren.app.commons.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractListFragment<A extends Activity> extends ListFragment {
    protected A activity;
    protected ViewGroup view;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (A) context;
    }

    protected abstract int getViewInt();

    /**
     * This replaces ListFragment's own layout, so the layout from getViewInt needs a ListView with
     * id android.R.id.list for the list methods to work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // Currently in a layout without a container, so no reason to create our view.
            return null;
        }
        view = (ViewGroup)inflater.inflate(getViewInt(), container, false);
        this.doCreateView(savedInstanceState, view);
        return view;
    }

    protected abstract void doCreateView(Bundle savedInstanceState, ViewGroup view);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.doSaveState(outState);
    }

    /**
     * savedInstanceState is null on a first launch, so doRestoreState must handle null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doRestoreState(savedInstanceState);
    }

    protected abstract void doRestoreState(Bundle savedInstanceState);

    protected abstract void doSaveState(Bundle outState);

}
