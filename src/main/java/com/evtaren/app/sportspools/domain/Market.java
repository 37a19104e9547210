/*
 * Holds one betting market parsed from XML: its type number, type name, status and list of
 * selections. It can be parcelled between Android components, and it sorts by type number.
 */
package com.evtaren.app.sportspools.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "market", strict = false)
public class Market implements Parcelable, Comparable<Market> {
	
	@Element(name = "market_type_no", required = true)
	public int id;
	
	@Element(name = "market_type_name", required = true)
	public String typeName;
	
	@Element()
	public String status;
	
	@ElementList(inline = true, required = true)
	public List<MarketSelection> selections;

	@Override
	public String toString() {
		return "Market [no=" + id + ", typeName=" + typeName + ", status=" + status
				+ ", selections=" + selections + "]";
	}

	/**
	 * Orders markets ascending by type number, so id 1 comes before id 5; the details screen sorts
	 * with this before drawing.
	 */
	@Override
	public int compareTo(@NonNull Market another) {
		return id - another.id;
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so changing one side
	 * without the other mixes up values. The list is created first because readTypedList fills an
	 * existing list.
	 */
	private Market(Parcel readParcel) {
		id = readParcel.readInt();
		typeName = readParcel.readString();
		status = readParcel.readString();
		selections = new ArrayList<>();
		readParcel.readTypedList(selections, MarketSelection.CREATOR);
	}
	
	public Market() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(typeName);
		dest.writeString(status);
		dest.writeTypedList(selections);
	}
	
	public static final Creator<Market> CREATOR = new Creator<Market>() {
		
		@Override
		public Market[] newArray(int size) {
			return new Market[size];
		}
		
		@Override
		public Market createFromParcel(Parcel readParcel) {
			return new Market(readParcel);
		}
	};

}
