/*
 * Maps a fixtures XML document to its match entries, each read from an inline match element.
 */
package com.evtaren.app.sportspools.domain;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "fixtures", strict = false)
public class SoccerFixtures {

	@ElementList(entry = "match", inline = true)
	private List<Match> matches;

	@Override
	public String toString() {
		return "\nSoccerFixtures [matches=" + matches + "]";
	}
	
	/**
	 * Maps one match element, keeping its number as text and its date, which Simple XML parses
	 * into a Date.
	 */
	@Root(name = "match", strict = false)
	public static class Match {
		
		@Element(name = "no")
		public String id;
		
		@Element(name = "date")
		public Date date;

		@Override
		public String toString() {
			return "\n   Match [no=" + id + ", date=" + date + "]";
		}
		
	}
}
