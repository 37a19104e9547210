/*
 * Gson deserializer that builds a SpecialEvents holding one Sports entry, whose events come from
 * the JSON "events" array. parseEvent reads each event's ids from its "externalKeys" array, along
 * with its name and its markets. parseMarkets and parseSelections build Market and MarketSelection
 * lists, taking ids from the same lookup and odds from each outcome's first price.
 */
package com.evtaren.app.sportspools.network.sgpools;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.domain.SpecialEvents;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.domain.Sports;
import com.evtaren.app.sportspools.util.GsonUtil;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SgpoolsSpecialEventsDeserializer implements JsonDeserializer<SpecialEvents> {
    private static final String TAG = SgpoolsSpecialEventsDeserializer.class.getSimpleName();
    private static final ThreadLocal<SimpleDateFormat> dateFormats = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        }
    };
    private Map<String, String> names = new HashMap<String, String>();

    @Override
    public SpecialEvents deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        SpecialEvents specialEvents = new SpecialEvents();
        List<Sports> sportsList = new ArrayList<>();
        Sports sports = new Sports();
        sportsList.add(sports);
        specialEvents.sports = sportsList;
        List<SportEvent> eventList = new ArrayList<>();
        // This check runs after the containers above are built, so on this path they are discarded
        // in favour of SpecialEvents.empty().
        if (!(json instanceof JsonObject)) {
            return SpecialEvents.empty();
        }
        JsonObject eventsAndSports = (JsonObject) json;
        // Once past the check, a missing "drilldownTags" or "events" member throws out of
        // deserialize.
        JsonArray tags = eventsAndSports.get("drilldownTags").getAsJsonArray();
        SparseArray<String> sportArray = new SparseArray<>();
        for (JsonElement je : tags) {
            JsonObject j = je.getAsJsonObject();
            sportArray.put(j.get("id").getAsInt(), j.get("name").getAsString());
        }
        JsonArray events = eventsAndSports.get("events").getAsJsonArray();
        for (JsonElement e : events) {
            // Each event is parsed under its own catch, so one bad event is printed and left out
            // while the rest are kept.
            try {
                SportEvent sportEvent = parseEvent(e.getAsJsonObject());
                eventList.add(sportEvent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        sports.events = eventList;
        return specialEvents;
    }

    /**
     * Gives "" for an absent or JSON-null member.
     */
    public static String safeGetString(JsonObject j, String elementName) {
        JsonElement elem = j.get(elementName);
        String value = "";
        if (elem != null && !(elem instanceof JsonNull)) {
            value = elem.getAsString();
        }
        return value;
    }

    private SportEvent parseEvent(JsonObject event) {
        SportEvent sportEvent = new SportEvent();
        // Both id and match id take the first external key at level "event", whatever its
        // provider, so the two values are always equal.
        sportEvent.id = getExternalKey(event, "event");
        sportEvent.setMatchId(getExternalKey(event, "event"));
        sportEvent.name = GsonUtil.safeGetString(event, "name");
        // A missing "markets" array throws, which drops this event in deserialize.
        sportEvent.markets = parseMarkets(event.getAsJsonArray("markets"));
        return sportEvent;
    }

    private List<Market> parseMarkets(JsonArray markets) {
        List<Market> marketList = new ArrayList<>();
        for (JsonElement market : markets) {
            JsonObject marketJson = market.getAsJsonObject();
            Market marketNew = new Market();
            // Market and outcome ids use the first key at their level, converted to int, with 0
            // when none exists.
            marketNew.id = getExternalIntId(marketJson, "market");
            marketNew.typeName = marketJson.get("name").getAsString();
            marketNew.selections = parseSelections(marketJson.getAsJsonArray("outcomes"));
            marketList.add(marketNew);
        }
        return marketList;
    }

    private List<MarketSelection> parseSelections(JsonArray outcomes) {
        List<MarketSelection> selectionList = new ArrayList<>();
        for (JsonElement outcome : outcomes) {
            JsonObject outcomeObj = outcome.getAsJsonObject();
            MarketSelection marketSelection = new MarketSelection();
            marketSelection.no = getExternalIntId(outcomeObj, "outcome");
            marketSelection.name = outcomeObj.get("name").getAsString();
            marketSelection.openingOdds = "";
            // Only the first price's decimal string is used and passed through formatOdds, and an
            // empty prices array throws.
            marketSelection.odds = SgpoolsSportsUtil.formatOdds(outcomeObj.getAsJsonArray("prices")
                    .get(0).getAsJsonObject().get("decimal").getAsString());
            selectionList.add(marketSelection);
        }
        // Selections are reordered by MarketSelection's natural ordering.
        Collections.sort(selectionList);
        return selectionList;
    }

    private int getExternalIntId(JsonObject obj, String level) {
        String key = getExternalKey(obj, level);
        // An absent key ("") becomes 0, while a non-numeric id throws NumberFormatException.
        return key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
    }

    // returns "" when no external key has the given level
    private String getExternalKey(JsonObject obj, String level) {
        String no = "";
        // Only the level is compared and the first match wins. For example, entries (event,
        // provider A, id "4") then (event, provider B, id "8") yield "4".
        for (JsonElement el : obj.getAsJsonArray("externalKeys")) {
            String levelKey = el.getAsJsonObject().get("level").getAsString();
            if (level.equals(levelKey)) {
                no = el.getAsJsonObject().get("id").getAsString();
                break;
            }
        }
        return no;
    }
}
