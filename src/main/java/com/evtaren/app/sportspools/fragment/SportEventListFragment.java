/*
 * Shows a list of sporting events passed in the fragment arguments, through an adapter that can be
 * narrowed by filter text. Tapping an event shows an interstitial and then the event's details
 * through the host activity. Refresh asks the activity to fetch odds again.
 */
package com.evtaren.app.sportspools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtaren.app.commons.view.AbstractListFragment;
import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.SgpoolsSportsActivity;
import com.evtaren.app.sportspools.adapter.SportEventListAdapter;
import com.evtaren.app.sportspools.core.Refreshable;
import com.evtaren.app.sportspools.domain.SimpleListFilter;
import com.evtaren.app.sportspools.domain.SportEvent;

import java.util.ArrayList;

public class SportEventListFragment extends AbstractListFragment<SgpoolsSportsActivity>
implements Refreshable, SimpleListFilter {
	
	public static final String PARAM_DATE = "date";
	
	/**
	 * Argument key for the parcelled SportEvent list.
	 */
	public static final String PARAM_ITEMS = "items";
	
	private SportEventListAdapter adapter;
	
	@Override
	protected int getViewInt() {
		return R.layout.event_list;
	}
	
	@Override
	protected void doCreateView(Bundle savedInstanceState, ViewGroup rootView) {
		ArrayList<SportEvent> items = null;
		if (getArguments() != null) {
			items = getArguments().getParcelableArrayList(PARAM_ITEMS);
		}
		// A missing list becomes an empty one, so the adapter always receives a list.
		setListAdapter(createAdapter(items == null ? new ArrayList<>() : items));
		// A list loaded while the filter field holds text is narrowed by it, as typing it would.
		filter(activity.getFilterText());
	}
	
	@Override
	protected void doSaveState(Bundle outState) {
	}

	@Override
	protected void doRestoreState(Bundle savedInstanceState) {
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}
	
	private ListAdapter createAdapter(ArrayList<SportEvent> items) {
		adapter = new SportEventListAdapter(activity, items);
		return adapter;
	}

	@Override
	public void filter(String input) {
		// Null input is ignored, as is any call before the adapter exists; empty text is passed
		// on.
		if (input != null && adapter != null) {
			adapter.getFilter().filter(input);
		}
	}

	@Override
	public void onListItemClick(ListView sportEventList, View view, int position, long id) {
		SportEvent item = adapter.getItem(position);
		// The interstitial is requested before the details are shown.
		activity.showInterstitial();
    	activity.displayEventDetails(item);
	}

	@Override
	public void refresh() {
		// Skipped while the activity is missing or finishing.
		if (activity != null && !activity.isFinishing()) {
			activity.fetchOdds();
		}
	}

}
