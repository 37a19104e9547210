/*
 * Holds one selection of a market as parsed from XML: its number, name, opening and current odds,
 * and handicap. Only the number is required; the other fields may be absent and then stay null. It
 * parcels its fields and sorts by number.
 */
package com.evtaren.app.sportspools.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "selection", strict = false)
public class MarketSelection implements Parcelable, Comparable<MarketSelection> {
	
	@Element(name = "no", required = true)
	public int no;
	
	@Element(name = "name", required = false)
	public String name;
	
	@Element(name = "openingodds", required = false)
	public String openingOdds;
	
	@Element(name = "odds", required = false)
	public String odds;
	
	@Element(name = "handicap", required = false)
	public String handicap;

	@Override
	public String toString() {
		return "MarketSelection [no=" + no + ", name=" + name
				+ ", openingOdds=" + openingOdds + ", odds=" + odds + "]";
	}
	
	public MarketSelection() {}

	/**
	 * Sorts ascending by selection number, so selection 2 comes before selection 10.
	 */
	@Override
	public int compareTo(@NonNull MarketSelection another) {
		return no - another.no;
	}
	
    /**
     * The field order must match writeToParcel exactly: number, name, opening odds, odds,
     * handicap.
     */
    private MarketSelection(Parcel readParcel){
        no = readParcel.readInt();
        name = readParcel.readString();
        openingOdds = readParcel.readString();
        odds = readParcel.readString();
        handicap = readParcel.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(no);
        dest.writeString(name);
        dest.writeString(openingOdds);
        dest.writeString(odds);
        dest.writeString(handicap);
	}


	/**
	 * Rebuilds selections when Market's parcel constructor calls readTypedList.
	 */
	public static final Creator<MarketSelection> CREATOR = new Creator<MarketSelection>() {

		@Override
		public MarketSelection[] newArray(int size) {
			return new MarketSelection[size];
		}

		@Override
		public MarketSelection createFromParcel(Parcel readParcel) {
			return new MarketSelection(readParcel);
		}
	};

}
