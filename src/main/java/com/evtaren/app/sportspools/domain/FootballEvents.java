/*
 * Maps a SoccerOdds XML root to its sports entries, which appear inline with no wrapper; elements
 * it does not declare are ignored.
 */
package com.evtaren.app.sportspools.domain;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SoccerOdds", strict = false)
public class FootballEvents {

	@ElementList(inline = true)
	public List<Sports> sports;

	@Override
	public String toString() {
		return "SoccerOdds [sports=" + sports + "]";
	}
	
}
