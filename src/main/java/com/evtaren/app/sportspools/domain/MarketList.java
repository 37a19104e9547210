/*
 * Wraps a market list whose entries appear inline in the XML.
 */
package com.evtaren.app.sportspools.domain;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class MarketList {

    @ElementList(inline = true)
    public List<Market> markets;

}
