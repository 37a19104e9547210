/*
 * Shows a list of events and can narrow it with a filter. The adapter holds the full list in
 * events and the list on screen in shownEvents. Both start as the same object. getCount, getItem
 * and getView read only shownEvents. The Filter scans events in performFiltering, which Android
 * runs off the main thread, and publishResults swaps shownEvents and notifies the list on the main
 * thread. A new filter therefore always starts from the full list, never from the previous
 * matches.
 */
package com.evtaren.app.sportspools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.SgpoolsSportsActivity;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of match number, name and start time; the filter keeps the events whose name holds the
 * typed text, ignoring case.
 */
public class SportEventListAdapter extends BaseAdapter implements Filterable {

    private final SgpoolsSportsActivity activity;

    private final ArrayList<SportEvent> events;

    private List<SportEvent> shownEvents;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased with Locale.US, so matching does not depend on the device
            // locale. For example, "ars" matches an event named "Arsenal v Chelsea". An empty text
            // matches every event, because contains("") is true.
            String text = constraint.toString().toLowerCase(Locale.US);
            List<SportEvent> matches = new ArrayList<>();
            for (SportEvent event : events) {
                if (event.name.toLowerCase(Locale.US).contains(text)) {
                    matches.add(event);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The values object is the list built in performFiltering, which is why the unchecked
            // cast holds.
            shownEvents = (List<SportEvent>) results.values;
            notifyDataSetChanged();
        }
    };

    public SportEventListAdapter(SgpoolsSportsActivity activity, ArrayList<SportEvent> events) {
        this.activity = activity;
        this.events = events;
        // Sharing the list means every event shows before any filter has run.
        this.shownEvents = events;
    }

    @Override
    public int getCount() {
        return shownEvents.size();
    }

    @Override
    public SportEvent getItem(int position) {
        return shownEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it refers to a different event after the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all three fields are set again below so it never keeps the
        // previous event's text. A null start time leaves the date blank.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.event_row, parent, false);
        SportEvent event = getItem(position);
        ((TextView) row.findViewById(R.id.match_no)).setText(event.matchId);
        ((TextView) row.findViewById(R.id.name)).setText(event.name);
        ((TextView) row.findViewById(R.id.date)).setText(event.startTimestamp == null ? ""
                : SgpoolsSportsUtil.formatDateTime(event.startTimestamp));
        return row;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
