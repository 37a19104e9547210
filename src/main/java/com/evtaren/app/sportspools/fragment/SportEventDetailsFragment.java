/*
 * Shows one sporting event's name, match number, start time and markets as tables. The event
 * arrives parcelled in the fragment arguments. If it carries no markets, refresh starts a download
 * for the event id, and onDataRetrieved draws a fetched list. Drawing sorts markets and their
 * selections by number, then adds a header and a table for each market to a shared container, with
 * the table shape chosen by market type.
 */
package com.evtaren.app.sportspools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.evtaren.app.sportspools.R;
import com.evtaren.app.sportspools.SgpoolsSportsActivity;
import com.evtaren.app.sportspools.core.Refreshable;
import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketList;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.network.dbin.DbinEventMarketsListDownloader;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.util.Collections;
import java.util.List;

public class SportEventDetailsFragment extends Fragment implements Refreshable {
	
	/**
	 * Argument key under which the parcelled SportEvent is passed.
	 */
	public static final String PARAM_EVENT = "evt";
	
	private static final String logTag = SportEventDetailsFragment.class.getSimpleName();
	
	/**
	 * Set in onAttach; every view this fragment builds uses it as its context.
	 */
	private SgpoolsSportsActivity activity;
	
	/**
	 * Container that receives each market's header row and table; it is cleared before each
	 * render.
	 */
	private ViewGroup contentLayout;
	
	/**
	 * Body text color, resolved once in onCreateView; header rows use white instead.
	 */
	private int textColor;
	
	private SportEvent event;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is any other activity.
		activity = (SgpoolsSportsActivity) context;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.event_details, container, false);
		if (view == null) {
			return null;
		}
		
		contentLayout = view.findViewById(R.id.content);
		textColor = ActivityCompat.getColor(activity, R.color.text);
		
		if (getArguments() != null) {
			event = getArguments().getParcelable(PARAM_EVENT);
			view.findViewById(R.id.info).setOnClickListener(v -> SgpoolsSportsUtil.showInfo(activity, event.name));
			((TextView) view.findViewById(R.id.event_name)).setText(event.name);
			
			TextView dateView = view.findViewById(R.id.date);
			// The date is shown only when both a match number and a start time exist; otherwise
			// the view keeps its layout text.
			if (event.matchId != null && event.startTimestamp != null) {
				dateView.setText(SgpoolsSportsUtil.formatDateTime(event.startTimestamp));
			}
			((TextView) view.findViewById(R.id.match_id)).setText(event.matchId);
		}
		
		activity.hideKeyboard();
		
		return view;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Markets already inside the parcelled event are drawn at once; if there are none, refresh
		// fetches them.
		if (event != null) {
			if (event.markets == null) {
				refresh();
			}
			else {
				Collections.sort(event.markets);
				addMarkets(event.markets);
			}
		}
	}

    /**
     * Draws a fetched market list. A null list or null markets leaves the current screen
     * unchanged.
     */
    public void onDataRetrieved(MarketList marketList) {
    	if (marketList != null && marketList.markets != null) {
            Collections.sort(marketList.markets);
        	addMarkets(marketList.markets);
    	}
    }
    
    /**
     * Joins opening and current odds, so 1.80 and 1.75 become "1.80 | 1.75"; a missing value
     * prints as null.
     */
    private static String formatOdds(MarketSelection selection) {
		return selection.openingOdds + " | " + selection.odds;
	}

    /**
     * Replaces the market sections shown before, so a refresh shows each market once.
     */
    private void addMarkets(List<Market> markets) {
		contentLayout.removeAllViews();
		for (Market market : markets) {
			// Selections are sorted by number before they are placed by index, so the fixed
			// layouts receive them in number order.
			Collections.sort(market.selections);
			
			LinearLayout betHeaderLayout = createRow();
			TextView betHeaderView = createHeaderCell("Bet " + twoDigits(market.id) + " - " + market.typeName, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Replaces the 5-pixel padding set in createHeaderCell with 30 on top and none below,
			// which spaces the markets apart.
			betHeaderView.setPadding(0, 30, 0, 0);
			betHeaderLayout.addView(betHeaderView);
			
			contentLayout.addView(betHeaderLayout);
			
			final String[][] data;
			// The market type number picks the table shape: types 1 and 2 become a row of names
			// over a row of odds, and types 3 and 5 become fixed labelled lists.
			switch (market.id) {
		    	case 1:
					// Two rows by three columns, names above odds. It needs at least three
					// selections, or get throws IndexOutOfBoundsException.
					data = new String[2][3];
			    	data[0][0] = market.selections.get(0).name;
			    	data[0][1] = market.selections.get(1).name;
			    	data[0][2] = market.selections.get(2).name;
			    	data[1][0] = formatOdds(market.selections.get(0));
			    	data[1][1] = formatOdds(market.selections.get(1));
			    	data[1][2] = formatOdds(market.selections.get(2));
					break;
		    	case 2:
					// Same layout with two columns for the first two selections; any further
					// selections are not shown.
					data = new String[2][2];
			    	data[0][0] = market.selections.get(0).name;
			    	data[0][1] = market.selections.get(1).name;
			    	data[1][0] = formatOdds(market.selections.get(0));
			    	data[1][1] = formatOdds(market.selections.get(1));
					break;
		    	case 3:
					// A header plus nine fixed outcome labels; fillSelectionRows puts the k-th
					// sorted selection beside the k-th label.
					data = new String[10][3];
					data[0][0] = "No.";
					data[0][1] = "Selection";
					data[0][2] = "Odds";
					data[1][1] = "H-H";
					data[2][1] = "H-D";
					data[3][1] = "H-A";
					data[4][1] = "D-H";
					data[5][1] = "D-D";
					data[6][1] = "D-A";
					data[7][1] = "A-H";
					data[8][1] = "A-D";
					data[9][1] = "A-A";
					fillSelectionRows(market, data);
					break;
		    	case 5:  // goals
					// A header plus ten goal-count rows, 0 through 9+, filled the same way.
					data = new String[11][3];
					data[0][0] = "No.";
					data[0][1] = "Goals";
					data[0][2] = "Odds";
					data[1][1] = "0";
					data[2][1] = "1";
					data[3][1] = "2";
					data[4][1] = "3";
					data[5][1] = "4";
					data[6][1] = "5";
					data[7][1] = "6";
					data[8][1] = "7";
					data[9][1] = "8";
					data[10][1] = "9+";
					fillSelectionRows(market, data);
					break;
				default:
					// One row per selection plus a header, so four selections give five rows.
					data = new String[market.selections.size() + 1][3];
					data[0][0] = "No.";
					data[0][1] = "Selection";
					data[0][2] = "Odds";
					int index = 1;
					for (MarketSelection selection : market.selections) {
						data[index][0] = twoDigits(selection.no);
						data[index][1] = selection.name;
						data[index++][2] = formatOdds(selection);
					}
					break;
			}
			addTable(data);
		}
	}

	/**
	 * Writes the number and odds for each selection from row 1 on and leaves the label column
	 * alone. An exception on a row, such as more selections than rows, is reported through
	 * FirebaseCrash and the loop goes on. Rows with no selection keep null cells.
	 */
	private static void fillSelectionRows(Market market, String[][] data) {
		int index = 1;
		for (MarketSelection selection : market.selections) {
			try {
				data[index][0] = twoDigits(selection.no);
				data[index][2] = formatOdds(selection);
			} catch (Throwable t) {
				FirebaseCrash.report(t);
			}
			index++;
		}
	}

	/**
	 * Builds a table with stretched columns from the grid, styling row 0 as a header with the row
	 * background and white text. A null grid adds nothing, and a layout exception is logged and
	 * that table is left out.
	 */
	private void addTable(String[][] data) {
		if (data != null) {
			try {
				TableLayout tableLayout = new TableLayout(activity);
				tableLayout.setStretchAllColumns(true);
				
				for (int rowIndex = 0; rowIndex < data.length; rowIndex++) {
					TableRow row = new TableRow(activity);
					TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (rowIndex == 0) {
						row.setBackgroundColor(ActivityCompat.getColor(activity, R.color.row_bg));
					}
					row.setLayoutParams(layoutParam);
					for (int colIndex = 0; colIndex < data[rowIndex].length; colIndex++) {
						int fontColor = rowIndex == 0 ? Color.WHITE : this.textColor;
						TextView textView = createCell(data[rowIndex][colIndex], fontColor);
						row.addView(textView);
					}
					
					tableLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				contentLayout.addView(tableLayout);
				
			} catch (Exception e) {
				Log.e(logTag, "unable to layout bet", e);
			}
		}
	}
	
	/**
	 * Pads single digits with a leading zero: 7 becomes "07", and 12 stays "12".
	 */
	private static String twoDigits(int i) {
		if (i < 10) {
			return "0" + String.valueOf(i);
		}
		else {
			return String.valueOf(i);
		}
	}
	
	private LinearLayout createRow()
    {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
    }
	/**
	 * Sets the text size in raw pixels from the medium_label dimension, so it is not scaled a
	 * second time.
	 */
	private TextView createCell(String text, int textColor)
    {
		TextView cell = new TextView(activity);
		cell.setText(text);
		cell.setTextColor(textColor);
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.medium_label));
		TableRow.LayoutParams cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
			TableRow.LayoutParams.WRAP_CONTENT);
		cell.setLayoutParams(cellParams);
		return cell;
    }
	
	private TextView createHeaderCell(String text, int gravity)
    {
		TextView cell = new TextView(activity);
		cell.setText(text);
		cell.setGravity(gravity);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.medium_label));
		cell.setTextColor(ActivityCompat.getColor(activity, R.color.accent));
		cell.setSelected(false);
		cell.setPadding(0, 5, 0, 5);
		cell.setTypeface(null, Typeface.BOLD);
		// Zero width with weight 1 makes the header take the whole row width.
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		cellParams.weight = 1;
		cell.setLayoutParams(cellParams);
		return cell;
    }

	/**
	 * Starts a download of markets for the current event id; it does nothing before an event is
	 * loaded.
	 */
	@Override
	public void refresh() {
		if (event != null) {
			new DbinEventMarketsListDownloader(activity, this, event.id).fetch();
		}
	}
	
}
