/*
 * Gson deserializer that turns a JSON array of markets into a MarketList. Each market yields an
 * id, type name, status and a sorted list of selections. Each selection takes its current odds
 * from the last entry of its odds array. A null or non-array input is reported to crash reporting
 * and returns a new MarketList without assigning markets. A missing field inside an element throws
 * out of deserialize.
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
import com.evtaren.app.sportspools.domain.Market;
import com.evtaren.app.sportspools.domain.MarketList;
import com.evtaren.app.sportspools.domain.MarketSelection;
import com.evtaren.app.sportspools.util.SgpoolsSportsUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DbinMarketListDeserializer
        implements JsonDeserializer<MarketList> {
    private static final String logTag =
            DbinMarketListDeserializer.class.getSimpleName();

    private static final ThreadLocal<SimpleDateFormat> dateFormat =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createDateFormat();
                }

                protected SimpleDateFormat createDateFormat() {
                    String timeFormat = "yyyy-MM-dd hh:mm:ss";
                    return new SimpleDateFormat(timeFormat,
                            Locale.US);
                }
            };

    @Override
    public MarketList deserialize(JsonElement json,
                                  Type typeOfT,
                                  JsonDeserializationContext context) {
        MarketList data = new MarketList();
        if ((json == null) || !(json instanceof JsonArray)) {
            FirebaseCrash.report(new JsonParseException("Expecting marketList json array, but got: " +
                    SgpoolsSportsUtil.jsonString(json, false)));
            return data;
        }
        data.markets = parseMarkets((JsonArray) json);
        return data;
    }

    private List<Market> parseMarkets(JsonArray json) {
        List<Market> markets = new ArrayList<>();

        Market market;
        JsonObject marketObj;
        for (JsonElement jsonEl : json) {
            // Every element must be an object; otherwise getAsJsonObject throws and the whole list
            // fails.
            marketObj = jsonEl.getAsJsonObject();
            market = new Market();
            market.id = parseMarketId(marketObj);
            market.typeName = marketObj.get("market_type_name").getAsString();
            market.status = marketObj.get("status").getAsString();
            market.selections = parseSelections(
                    marketObj.getAsJsonArray("selections"));
            markets.add(market);
        }

        return markets;
    }

    /**
     * Only the text before the first underscore of market_type_no is parsed as an integer. For
     * example, 5_1 gives 5 and 12 gives 12, while non-numeric text such as ab is logged and gives
     * 0.
     */
    private int parseMarketId(JsonObject market) {
        int id = 0;

        // handle market id
        String marketTypeNo = market.get("market_type_no").getAsString();
        int separatorIndex = marketTypeNo.indexOf("_");
        if (separatorIndex != -1) {
            marketTypeNo = marketTypeNo.substring(0, separatorIndex);
        }
        try {
            id = Integer.parseInt(marketTypeNo);
        } catch (NumberFormatException e) {
            Log.e(logTag, "unable to handle market id: " + marketTypeNo);
        }
        return id;
    }

    private List<MarketSelection> parseSelections(JsonArray json) {
        List<MarketSelection> selections = new ArrayList<>();

        JsonObject marketSelectionObj;

        MarketSelection selection;
        for (JsonElement el : json) {
            marketSelectionObj = el.getAsJsonObject();
            selection = new MarketSelection();
            selection.no = marketSelectionObj.get("no").getAsInt();
            selection.name = marketSelectionObj.get("name").getAsString();
            selection.openingOdds =
                    SgpoolsSportsUtil.formatOdds(marketSelectionObj.get("openingodds").getAsString());
            selection.handicap = marketSelectionObj.get("handicap").getAsString();
            selection.odds = parseOdds(marketSelectionObj.getAsJsonArray("odds"));
            selections.add(selection);
        }
        // Uses MarketSelection's natural ordering, which Collections.sort requires the class to
        // define through Comparable.
        Collections.sort(selections);
        return selections;
    }

    /**
     * The last entry of the odds array is taken as the latest; an empty array makes get(-1) throw.
     */
    private String parseOdds(JsonArray oddsArr) {
        JsonObject latestOdds = oddsArr.get(oddsArr.size() - 1).getAsJsonObject();
        return SgpoolsSportsUtil.formatOdds(latestOdds.get("odds").getAsString());
    }
}
