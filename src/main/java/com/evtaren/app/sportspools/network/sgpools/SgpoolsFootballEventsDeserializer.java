/*
 * Gson deserializer that builds a FootballEvents holding exactly one Sports entry, whose events
 * list is filled from the JSON "events" array. deserialize first maps each "drilldownTags" id to
 * its name. It then calls parseEvent for each event, which pulls ids out of "externalKeys" through
 * getExternalKey and parses "startTime" with a per-thread date format. buildEventMarkets and
 * parseSelections turn market and outcome arrays into Market lists and sorted MarketSelection
 * lists in the same way.
 */
package com.evtaren.app.sportspools.network.sgpools;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.evtaren.app.sportspools.domain.FootballEvents;
import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.domain.Sports;
import com.evtaren.app.sportspools.util.GsonUtil;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SgpoolsFootballEventsDeserializer implements JsonDeserializer<FootballEvents> {
    private static final String TAG = SgpoolsFootballEventsDeserializer.class.getSimpleName();
    /**
     * There is one SimpleDateFormat per thread, since that class is not thread-safe. The pattern
     * expects a literal 'T' between date and time and a zone offset right after the seconds.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormats = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.US);
        }
    };
    private Map<String, String> names = new HashMap<String, String>();

    @Override
    public FootballEvents deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        FootballEvents footballEvents = new FootballEvents();
        List<Sports> sportsList = new ArrayList<>();
        Sports sports = new Sports();
        sportsList.add(sports);
        footballEvents.sports = sportsList;
        List<SportEvent> eventList = new ArrayList<>();
        // The root must be a JSON object with "drilldownTags" and "events" arrays; otherwise this
        // method throws before any event is read.
        JsonObject eventsAndSports = (JsonObject) json;
        JsonArray tags = eventsAndSports.get("drilldownTags").getAsJsonArray();
        SparseArray<String> sportArray = new SparseArray<>();
        for (JsonElement je : tags) {
            JsonObject j = je.getAsJsonObject();
            // A repeated tag id replaces the earlier name.
            sportArray.put(j.get("id").getAsInt(), j.get("name").getAsString());
        }
        JsonArray events = eventsAndSports.get("events").getAsJsonArray();
        for (JsonElement e : events) {
            // A failure inside one event is printed and skipped, so the returned list can be
            // shorter than the events array.
            try {
                SportEvent sportEvent = parseEvent(e.getAsJsonObject(), sportArray);
                eventList.add(sportEvent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        sports.events = eventList;
        return footballEvents;
    }

    /**
     * Returns "" when the member is absent or JSON null, and otherwise the member's getAsString
     * value.
     */
    public static String safeGetString(JsonObject j, String elementName) {
        JsonElement elem = j.get(elementName);
        String value = "";
        if (elem != null && !(elem instanceof JsonNull)) {
            value = elem.getAsString();
        }
        return value;
    }

    private SportEvent parseEvent(JsonObject event, SparseArray<String> sportArray) {
        String debugId = "";
        SportEvent sportEvent = new SportEvent();
        // The level match is case-sensitive, so this "EVENT" entry and the lowercase "event" entry
        // below are different keys, and each yields "" if absent.
        sportEvent.id = getExternalKey(event, "EVENT", "BETRADAR_MATCH_IDS.BETRADAR_MATCH_IDS");
        sportEvent.setMatchId(getExternalKey(event, "event", "RETAIL_IDS.RETAIL_IDS"));
        sportEvent.name = GsonUtil.safeGetString(event, "name");
        // The "type" object and its name are required; if either is missing, the exception reaches
        // deserialize and the whole event is dropped.
        sportEvent.typeName = event.getAsJsonObject("type").get("name").getAsString();
        // Start-time problems are caught here instead, so a missing or unparsable timestamp only
        // leaves startTimestamp unassigned while the event is kept.
        try {
            JsonElement startTimeEl = event.get("startTime");
            if (startTimeEl != null) {
                String dayOfMatchAsString = startTimeEl.getAsString();
                if (dayOfMatchAsString != null) {
                    Date dayOfMatch = dateFormats.get().parse(dayOfMatchAsString);
                    sportEvent.startTimestamp = dayOfMatch;
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "error for " + debugId, e);
        }

        return sportEvent;
    }

    public List<Market> buildEventMarkets(JsonArray markets) {
        List<Market> marketList = new ArrayList<>();
        for (JsonElement market : markets) {
            JsonObject marketJson = market.getAsJsonObject();
            Market marketNew = new Market();
            marketNew.id = getExternalIntId(marketJson, "market", "RETAIL_IDS.RETAIL_IDS");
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
            marketSelection.no = getExternalIntId(outcomeObj, "outcome", "RETAIL_IDS.RETAIL_IDS");
            marketSelection.name = outcomeObj.get("name").getAsString();
            marketSelection.openingOdds = "";
            // Odds come from the first entry of "prices", and an empty prices array throws out of
            // this method.
            marketSelection.odds = SgpoolsSportsUtil.formatOdds(outcomeObj.getAsJsonArray("prices")
                    .get(0).getAsJsonObject().get("decimal").getAsString());
            selectionList.add(marketSelection);
        }
        // Selections are sorted by MarketSelection's natural ordering, not kept in feed order.
        Collections.sort(selectionList);
        return selectionList;
    }

    private int getExternalIntId(JsonObject obj, String level, String provider) {
        String key = getExternalKey(obj, level, provider);
        // A missing key ("") maps to 0 and "57" gives 57, while a non-numeric id throws
        // NumberFormatException.
        return key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
    }

    // returns "" when no external key matches both level and provider
    private String getExternalKey(JsonObject obj, String level, String provider) {
        String no = "";
        // The first entry matching both level and provider wins. For example, entries (market, X,
        // "9") then (market, RETAIL_IDS.RETAIL_IDS, "57") give "57" for that pair. A missing
        // externalKeys array throws.
        for (JsonElement el : obj.getAsJsonArray("externalKeys")) {
            String levelKey = el.getAsJsonObject().get("level").getAsString();
            String providerKey = el.getAsJsonObject().get("provider").getAsString();
            if (level.equals(levelKey) && provider.equals(providerKey)) {
                no = el.getAsJsonObject().get("id").getAsString();
                break;
            }
        }
        return no;
    }
}
