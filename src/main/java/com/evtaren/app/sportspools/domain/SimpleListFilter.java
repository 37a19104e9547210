/*
 * Declares narrowing a list to the entries that match some input text.
 */
package com.evtaren.app.sportspools.domain;

public interface SimpleListFilter {
	
	void filter(String input);

}
