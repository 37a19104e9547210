/*
 * Gson deserializer that turns a JSON array of events into a SoccerOdds holding one Sports entry,
 * whose event list collects every element that parses. Each element is read by parseSportEvent. An
 * element that throws is printed and skipped, so one bad event does not drop the rest. A null or
 * non-array input is reported to crash reporting and returns the same structure with an empty
 * event list.
 */
package com.evtaren.app.sportspools.network.dbin;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.domain.SportEvent;
import com.evtaren.app.sportspools.domain.Sports;
import com.evtaren.app.sportspools.util.GsonUtil;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DbinSportsEventsDeserializer
        implements JsonDeserializer<SoccerOdds> {
    private static final String logTag =
            DbinSportsEventsDeserializer.class.getSimpleName();

    /**
     * Each thread gets its own SimpleDateFormat because instances are not thread-safe. The pattern
     * is yyyy-MM-dd HH:mm:ss in the US locale.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createDateFormat();
                }

                protected SimpleDateFormat createDateFormat() {
                    String timeFormat = "yyyy-MM-dd HH:mm:ss";
                    return new SimpleDateFormat(timeFormat,
                            Locale.US);
                }
            };

    private Map<String, String> idMap = new HashMap<>();

    @Override
    public SoccerOdds deserialize(JsonElement json,
                                  Type typeOfT,
                                  JsonDeserializationContext context) {
        // The wrappers are built before the input check so that the error return also carries one
        // Sports with a non-null, empty events list.
        SoccerOdds data = new SoccerOdds();
        List<Sports> sportsList = new ArrayList<>();
        Sports sports = new Sports();
        sportsList.add(sports);
        data.sports = sportsList;
        List<SportEvent> events = new ArrayList<>();
        sports.events = events;
        if ((json == null) || !(json instanceof JsonArray)) {
            FirebaseCrash.report(new JsonParseException("Expecting json array, but got: " +
                    SgpoolsSportsUtil.jsonString(json, false)));
            return data;
        }
        JsonArray jsonArr = (JsonArray) json;

        SportEvent soccerEvent;
        for (JsonElement jsonEl : jsonArr) {
             try {
                 soccerEvent = parseSportEvent(jsonEl.getAsJsonObject());
                 events.add(soccerEvent);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }

        return data;
    }

    private SportEvent parseSportEvent(JsonObject item) {
        SportEvent event = new SportEvent();

        // id, home_id and away_id go through GsonUtil.safeGetString. match_no, name, home and away
        // are read directly and throw when absent, which drops the event in the caller's loop.
        event.id = GsonUtil.safeGetString(item, "id");
        event.setMatchId(item.get("match_no").getAsString());
        event.name = item.get("name").getAsString();
        event.home = item.get("home").getAsString();
        event.homeId = GsonUtil.safeGetString(item, "home_id");
        event.away = item.get("away").getAsString();
        event.awayId = GsonUtil.safeGetString(item, "away_id");
        // The start time is optional: a missing event object, a missing startTimestamp or text not
        // matching the pattern is logged and leaves startTimestamp unset without dropping the
        // event. Parsing uses the formatter's default time zone.
        try {
            JsonElement startTimeEl = item.get("event")
                    .getAsJsonObject().get("startTimestamp");

            if (startTimeEl != null) {
                String startTime = startTimeEl.getAsString();
                if (startTime != null) {
                    event.startTimestamp = dateFormat.get().parse(startTime);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "error for ", e);
        }
        // This call sits outside the try. A missing sport object only leaves typeId and typeName
        // unset, but a sport object lacking no or name throws and drops the whole event.
        applySport(event, item.getAsJsonObject("sport"));
        return event;
    }

    private void applySport(SportEvent event, JsonObject sportItem) {
        if (sportItem == null) return;
        event.typeId = sportItem.get("no").getAsString();
        event.typeName = sportItem.get("name").getAsString();
    }
}
