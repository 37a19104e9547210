/*
 * Maps a SoccerOdds XML root to its inline sports entries.
 */
package com.evtaren.app.sportspools.domain;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SoccerOdds", strict = false)
public class SpecialEvents {
	
	@ElementList(inline = true)
	public List<Sports> sports;

	@Override
	public String toString() {
		return "SoccerOdds [sports=" + sports + "]";
	}

	/**
	 * Returns an instance with an empty, non-null sports list, so callers can iterate it without a
	 * null check.
	 */
	public static SpecialEvents empty() {
		SpecialEvents specialEvents = new SpecialEvents();
		specialEvents.sports = new ArrayList<>();
		return specialEvents;
	}

}
