/*
 * Feeds small inputs to each SgpoolsSportsUtil parser and checks which events, markets and
 * selections survive, what missing or unreadable fields become, and how odds and times are shown.
 * The inputs use unquoted names and single quotes, and the parsers are expected to accept them.
 * Each test reads the parsed events from the first sport of the returned SoccerOdds. It also
 * checks what comes back when the top-level shape is wrong.
 */
package com.evtaren.app.sportspools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketList;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

/**
 * What each feed's deserializer keeps, drops and defaults, and how odds are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {

    @Test
    public void dbinEventsKeepEventsWithMatchNumbersAndDefaultTheRest() {
        // Four entries go in but only three events come out, because the entry without match_no is
        // dropped. The 'soon' start time cannot be read as a date.
        SoccerOdds odds = SgpoolsSportsUtil.parseDBinEvents("["
                + "{id:'1', match_no:'12', name:'A v B', home:'A', home_id:'h', away:'B',"
                + " event:{startTimestamp:'2026-01-02 03:04:05'}, sport:{no:'1', name:'Football'}},"
                + "{id:'2', name:'No number', home:'C', away:'D'},"
                + "{match_no:'13', name:'E v F', home:'E', away:'F', event:{startTimestamp:'soon'}},"
                + "{match_no:'14', name:'G v H', home:'G', away:'H', event:{startTimestamp:'2026-01-02 12:30:00'}}]");

        // Parsed events from this feed all sit in the first sport of the result.
        List<SportEvent> events = odds.sports.get(0).events;
        assertEquals(3, events.size());
        SportEvent first = events.get(0);
        assertEquals("1", first.id);
        assertEquals("12", first.matchId);
        assertEquals("h", first.homeId);
        // An absent away_id gives an empty string, not null.
        assertEquals("", first.awayId);
        // The 'yyyy-MM-dd HH:mm:ss' start is shown as day-month-year with a 12-hour clock, so
        // 03:04 becomes 03:04 AM.
        assertEquals("02-Jan-2026 03:04 AM", SgpoolsSportsUtil.formatDateTime(first.startTimestamp));
        assertEquals("Football", first.typeName);
        SportEvent second = events.get(1);
        assertEquals("", second.id);
        assertEquals("13", second.matchId);
        // An unreadable start time leaves startTimestamp null, and the event is still kept.
        assertNull(second.startTimestamp);
        // With no sport object, typeId stays null, whereas a missing id falls back to "".
        assertNull(second.typeId);
        // Hour 12:30 must show as PM, which checks the 24-hour to 12-hour conversion.
        assertEquals("02-Jan-2026 12:30 PM", SgpoolsSportsUtil.formatDateTime(events.get(2).startTimestamp));

        // Input that is not an array still yields one sport with no events, so sports.get(0) does
        // not fail.
        SoccerOdds notAnArray = SgpoolsSportsUtil.parseDBinEvents("{}");
        assertEquals(1, notAnArray.sports.size());
        assertEquals(0, notAnArray.sports.get(0).events.size());
    }

    @Test
    public void dbinMarketsTakeTheTypeNumberAndTheLatestOdds() {
        // The markets come back in input order, but each market's selections are reordered by
        // their no. Current odds come from the last entry of the odds array.
        MarketList list = SgpoolsSportsUtil.parseDBinMarketList("["
                + "{market_type_no:'12_3', market_type_name:'Handicap', status:'open', selections:["
                + " {no:2, name:'B', openingodds:'1.500', handicap:'-1', odds:[{odds:'1.40'}, {odds:'1.450'}]},"
                + " {no:1, name:'A', openingodds:'2.0', handicap:'+1', odds:[{odds:'2.10'}]}]},"
                + "{market_type_no:'X', market_type_name:'Odd', status:'open', selections:[]}]");

        Market handicap = list.markets.get(0);
        // From '12_3' only the number before the underscore becomes the id.
        assertEquals(12, handicap.id);
        // A type number with no digits, 'X', gives id 0 rather than an error.
        assertEquals(0, list.markets.get(1).id);
        // A (no 1) comes first although it is listed after B (no 2).
        MarketSelection a = handicap.selections.get(0);
        MarketSelection b = handicap.selections.get(1);
        assertEquals("A", a.name);
        // '2.0' shows as '2' and '2.10' as '2.1', because both opening and current odds pass
        // through the same trimming.
        assertEquals("2 | 2.1", a.openingOdds + " | " + a.odds);
        // B's current odds are '1.450' from its last odds entry, trimmed to 1.45. The earlier
        // '1.40' is ignored.
        assertEquals("1.5 | 1.45", b.openingOdds + " | " + b.odds);
        assertEquals("-1", b.handicap);

        // Non-array input gives a null markets list, not an empty one, so callers must check for
        // null.
        assertNull(SgpoolsSportsUtil.parseDBinMarketList("{}").markets);
    }

    @Test
    public void specialEventsKeepEventsWithMarketsKeyedByLevel() {
        // The event with no markets is dropped. The kept event takes its id from the externalKey
        // whose level is 'event'.
        SoccerOdds odds = SgpoolsSportsUtil.parseSgPoolsSpecialEvents("{drilldownTags:[{id:3, name:'Football'}], events:["
                + "{name:'Winner', externalKeys:[{level:'market', id:'9'}, {level:'event', id:'55'}],"
                + " markets:[{name:'Outright', externalKeys:[], outcomes:["
                + "  {name:'Y', externalKeys:[{level:'outcome', id:'2'}], prices:[{decimal:'2.50'}, {decimal:'9'}]},"
                + "  {name:'X', externalKeys:[{level:'outcome', id:'1'}], prices:[{decimal:'3.0'}]}]}]},"
                + "{name:'No markets', externalKeys:[{level:'event', id:'56'}]}]}");

        List<SportEvent> events = odds.sports.get(0).events;
        assertEquals(1, events.size());
        SportEvent winner = events.get(0);
        // The 'market' level key, 9, is ignored. Both id and matchId come from the event key, 55.
        assertEquals("55", winner.id);
        assertEquals("55", winner.matchId);
        Market outright = winner.markets.get(0);
        // A market with no external keys gets id 0.
        assertEquals(0, outright.id);
        // Outcomes are ordered by their outcome key, so X (1) comes before Y (2), which is listed
        // first.
        assertEquals("X", outright.selections.get(0).name);
        assertEquals("3", outright.selections.get(0).odds);
        // Y shows its first price, 2.50 trimmed to 2.5, not the later 9.
        assertEquals("2.5", outright.selections.get(1).odds);
        // This feed has no opening odds, so the field is an empty string.
        assertEquals("", outright.selections.get(1).openingOdds);

        // A top-level array instead of an object gives no sports at all, unlike parseDBinEvents,
        // which returns one empty sport.
        assertEquals(0, SgpoolsSportsUtil.parseSgPoolsSpecialEvents("[]").sports.size());
    }

    @Test
    public void footballEventsNeedATypeAndTakeIdsByProvider() {
        // An event without a type is dropped. id comes from the BETRADAR_MATCH_IDS key and matchId
        // from the RETAIL_IDS key.
        SoccerOdds odds = SgpoolsSportsUtil.parseSgPoolsFootballEvents("{drilldownTags:[], events:["
                + "{name:'G v H', type:{name:'Match'}, startTime:'2026-01-02T03:04:05+0800', externalKeys:["
                + " {level:'EVENT', provider:'BETRADAR_MATCH_IDS.BETRADAR_MATCH_IDS', id:'777'},"
                + " {level:'event', provider:'RETAIL_IDS.RETAIL_IDS', id:'21'}]},"
                + "{name:'No type', externalKeys:[{level:'event', provider:'RETAIL_IDS.RETAIL_IDS', id:'22'}]},"
                + "{name:'I v J', type:{name:'Match'}, startTime:'2026-01-02T12:30:00+0800',"
                + " externalKeys:[{level:'event', provider:'RETAIL_IDS.RETAIL_IDS', id:'23'}]}]}");

        List<SportEvent> events = odds.sports.get(0).events;
        // Only 'G v H' and 'I v J' remain, because 'No type' was left out.
        assertEquals(2, events.size());
        // The key whose level is written 'EVENT' in capitals still supplies the id.
        assertEquals("777", events.get(0).id);
        assertEquals("21", events.get(0).matchId);
        assertEquals("Match", events.get(0).typeName);
        // The +0800 offset is applied: 03:04:05 at +08:00 is 19:04:05 UTC on the previous day.
        assertEquals(Instant.parse("2026-01-01T19:04:05Z").toEpochMilli(), events.get(0).startTimestamp.getTime());
        assertEquals(Instant.parse("2026-01-02T04:30:00Z").toEpochMilli(), events.get(1).startTimestamp.getTime());
    }

    @Test
    public void formatOddsTrimsOnlyTrailingDecimalZeros() {
        // Zeros are removed from the end of the fraction. The point goes too if nothing is left
        // after it, so '10.0' gives '10'.
        assertEquals("1.5", SgpoolsSportsUtil.formatOdds("1.500"));
        assertEquals("10", SgpoolsSportsUtil.formatOdds("10.0"));
        // A number with no decimal point keeps its zeros, so '100' stays '100'.
        assertEquals("100", SgpoolsSportsUtil.formatOdds("100"));
        // The zero inside the fraction stays; only the final one goes.
        assertEquals("0.05", SgpoolsSportsUtil.formatOdds("0.050"));
        // null gives an empty string, not an exception.
        assertEquals("", SgpoolsSportsUtil.formatOdds(null));
    }
}
