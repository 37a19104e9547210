/*
 * Holds one sporting event with its teams, start time, type and markets, filled partly from XML
 * and partly through fields and setters. It parcels all of its fields, so it can travel in
 * fragment arguments. It sorts by the numeric match number that setMatchId derives.
 */
package com.evtaren.app.sportspools.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "event", strict = false)
public class SportEvent implements Parcelable, Comparable<SportEvent> {
	
	/**
	 * Written to the parcel with matchNumber, so an unparcelled copy keeps both.
	 */
	public String matchId;
	
	@Element(name = "no", required = true)
	public String id;
	
	@Element(required = true)
	public String name;
	
	@Element(required = false)
	public String home;
	
	/**
	 * Fields without an XML annotation, like this one, are not filled by parsing.
	 */
	public String homeId;
	
	@Element(required = false)
	public String away;
	
	public String awayId;
	
	public Date startTimestamp;
	
	public String typeId;
    
    public String typeName;
	
	@ElementList(inline = true)
	public List<Market> markets;

	@Override
	public String toString() {
		return "\n SportEvent [matchId=" + matchId + ", home=" + home + ", away=" + away
				+ ", name=" + name + ", markets=" + markets + "]";
	}
	
    /**
     * Reads in the same order writeToParcel writes. A zero timestamp becomes null, so an event
     * starting at the epoch instant also reads back without a date.
     */
    private SportEvent(Parcel readParcel){
        id = readParcel.readString();
        matchId = readParcel.readString();
        matchNumber = readParcel.readInt();
        name = readParcel.readString();
        home = readParcel.readString();
        homeId = readParcel.readString();
        away = readParcel.readString();
        awayId = readParcel.readString();
        long date = readParcel.readLong();
        startTimestamp = date == 0L ? null : new Date(date);
        typeId = readParcel.readString();
        typeName = readParcel.readString();
        markets = new ArrayList<>();
        readParcel.readTypedList(markets, Market.CREATOR);
    }
    
    public SportEvent() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(matchId);
        dest.writeInt(matchNumber);
        dest.writeString(name);
        dest.writeString(home);
        dest.writeString(homeId);
        dest.writeString(away);
        dest.writeString(awayId);
        // A null start time is written as 0, since a long cannot hold null.
        dest.writeLong(startTimestamp == null ? 0L : startTimestamp.getTime());
        dest.writeString(typeId);
        dest.writeString(typeName);
        dest.writeTypedList(markets);
	}

	public static final Creator<SportEvent> CREATOR = new Creator<SportEvent>() {

		@Override
		public SportEvent[] newArray(int size) {
			return new SportEvent[size];
		}

		@Override
		public SportEvent createFromParcel(Parcel readParcel) {
			return new SportEvent(readParcel);
		}
	};

	/**
	 * Only setMatchId sets this; it stays 0 when matchId is assigned directly or never set.
	 */
	private int matchNumber;

	/**
	 * Sorts ascending by match number, so 12 comes before 105, the reverse of their string order.
	 */
	@Override
	public int compareTo(@NonNull SportEvent another) {
		return matchNumber - another.matchNumber;
	}
	
	/**
	 * Keeps matchId and matchNumber in step. Non-numeric text such as "A1" throws
	 * NumberFormatException after matchId has already been stored.
	 */
	public void setMatchId(String matchId) {
		this.matchId = matchId;
		matchNumber = Integer.parseInt(matchId);
	}

}
