/*
 * Supplies the drawer's RecyclerView with one header row followed by one row per title. Position 0
 * is view type 0 and inflates the header layout. Every later position is type 1 and shows
 * titles[position - 1] with the icon at the same index. ViewHolder keeps the row type, looks up
 * the label and icon only for item rows, and for those rows shows a toast with the tapped row's
 * position.
 */
package com.evtaren.app.sportspools.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaren.app.sportspools.R;

public class NavigationDrawerViewAdapter extends RecyclerView.Adapter<NavigationDrawerViewAdapter.ViewHolder> {
    private final Context context;

    private final String titles[];
    private final int icons[];

    NavigationDrawerViewAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public NavigationDrawerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder vh = null;
        // getItemViewType produces only 0 and 1, so these two branches cover every row.
        if (viewType == 0) {
            View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nav_drawer_header, viewGroup, false);
            vh = new ViewHolder(context, header, viewType);
        }
        else if (viewType == 1) {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nav_drawer_item, viewGroup, false);
            vh = new ViewHolder(context, item, viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.viewType == 1) {
            // The header takes position 0, so positions shift by one: position 1 shows titles[0].
            holder.label.setText(titles[position - 1]);
            int id = icons[position - 1];
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned with rows
            // that do have icons.
            if (id == -1)
                holder.icon.setVisibility(View.INVISIBLE);
            else {
                holder.icon.setImageResource(icons[position - 1]);
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // for an earlier row.
                holder.icon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with a single title this gives 2 rows.
        return titles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position)?0:1;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;

        private TextView label;
        private ImageView icon;
        private int viewType;

        public ViewHolder(Context context, View view, int viewType) {
            super(view);
            this.context = context;
            if (viewType == 0) {
                this.viewType = 0;
                view.setClickable(false);
            }
            else if (viewType == 1) {
                label = view.findViewById(R.id.rowText);
                icon = view.findViewById(R.id.rowIcon);
                this.viewType = 1;

                // setOnClickListener makes the view clickable again, so item rows still respond to
                // taps while the header stays unclickable.
                view.setClickable(false);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position counts the header, so the first item reports 1.
            Toast.makeText(context, "The Item Clicked is: " + getAdapterPosition(), Toast.LENGTH_SHORT).show();

        }
    }
}
