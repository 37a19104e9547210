/*
 * Maps a sports XML element to its inline event entries, each becoming a SportEvent, and prints
 * them for debugging.
 */
package com.evtaren.app.sportspools.domain;

import java.util.List;
import java.util.regex.Pattern;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "sports", strict = false)
public class Sports {
	
	@ElementList(inline = true, name = "events")
	public List<SportEvent> events;

	private static final Pattern numberPattern = Pattern.compile("(\\d+)\\s");
	
	public void postProcessAllEvents() {
		
	}

	@Override
	public String toString() {
		return "\nSports [events=" + events + "]";
	}
	
}
