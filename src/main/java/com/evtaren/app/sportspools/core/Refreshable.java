/*
 * Declares one action for components that can reload the data they show.
 */
package com.evtaren.app.sportspools.core;

public interface Refreshable {
	
	void refresh();

}
