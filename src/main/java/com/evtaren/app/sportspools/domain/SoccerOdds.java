/*
 * Maps a SoccerOdds XML root to its inline sports entries, ignoring elements it does not declare.
 */
package com.evtaren.app.sportspools.domain;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SoccerOdds", strict = false)
public class SoccerOdds {

	@ElementList(inline = true)
	public List<Sports> sports;

	@Override
	public String toString() {
		return "SoccerOdds [sports=" + sports + "]";
	}
	
}
