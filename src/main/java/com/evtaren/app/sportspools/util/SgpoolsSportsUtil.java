/*
 * Static helpers for the sports screens. Feed JSON strings are parsed with Gson and custom
 * deserializers into SoccerOdds or MarketList; the two event feeds are reduced to their sports
 * list inside a new SoccerOdds. The date format and the Gson builder are per-thread instances
 * created on first use. The class also joins and splits "|"-separated values, tidies odds strings,
 * shows or hides the soft keyboard, and opens a dialog that shows a web search for a title in a
 * WebView.
 */
package com.evtaren.app.sportspools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.evtaren.app.sportspools.domain.FootballEvents;
import com.evtaren.app.sportspools.domain.MarketList;
import com.evtaren.app.sportspools.domain.SoccerOdds;
import com.evtaren.app.sportspools.domain.SpecialEvents;
import com.evtaren.app.sportspools.network.dbin.DbinMarketListDeserializer;
import com.evtaren.app.sportspools.network.dbin.DbinSportsEventsDeserializer;
import com.evtaren.app.sportspools.network.sgpools.SgpoolsFootballEventsDeserializer;
import com.evtaren.app.sportspools.network.sgpools.SgpoolsSpecialEventsDeserializer;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SgpoolsSportsUtil {
    private static final String TAG = SgpoolsSportsUtil.class.getSimpleName();

    public static final ArrayList<Integer> allDisplayInts = new ArrayList<Integer>();

    // ThreadLocal date format.
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createDateFormat();
                }

                protected SimpleDateFormat createDateFormat() {
                    // A 12-hour clock with an AM/PM marker; the US locale keeps month names and
                    // the marker in English whatever the device locale is.
                    return new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
                }
            };

    // ThreadLocal Gson builder.
    private static final ThreadLocal<GsonBuilder> gsonBuilderHolder =
            new ThreadLocal<GsonBuilder>() {
                @Override
                protected GsonBuilder initialValue() {
                    return createGsonBuilder();
                }

                protected GsonBuilder createGsonBuilder() {
                    // Registers the deserializers so that fromJson for these four types runs them
                    // instead of Gson's reflection.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(SoccerOdds.class, new DbinSportsEventsDeserializer());
                    gsonBuilder.registerTypeAdapter(MarketList.class, new DbinMarketListDeserializer());

                    gsonBuilder.registerTypeAdapter(FootballEvents.class, new SgpoolsFootballEventsDeserializer());
                    gsonBuilder.registerTypeAdapter(SpecialEvents.class, new SgpoolsSpecialEventsDeserializer());

                    return gsonBuilder;
                }
            };

    public static SoccerOdds parseDBinEvents(String jsonString) {
        // A new Gson is built from this thread's builder on each call.
        Gson gson = gsonBuilderHolder.get().create();
        JsonReader jsReader = new JsonReader(new StringReader(jsonString));
        // Lenient mode accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        jsReader.setLenient(true);
        return gson.fromJson(jsReader, SoccerOdds.class);
    }

    public static SoccerOdds parseSgPoolsSpecialEvents(String jsonString) {
        Gson gson = gsonBuilderHolder.get().create();
        JsonReader jsReader = new JsonReader(new StringReader(jsonString));
        jsReader.setLenient(true);
        SpecialEvents events = gson.fromJson(jsReader, SpecialEvents.class);

        // Only the sports list is carried over into a fresh SoccerOdds; other fields of
        // SpecialEvents are dropped.
        SoccerOdds soccerOdds = new SoccerOdds();
        soccerOdds.sports = events.sports;
        return soccerOdds;
    }

    public static MarketList parseDBinMarketList(String jsonString) {
        Gson gson = gsonBuilderHolder.get().create();
        JsonReader jsReader = new JsonReader(new StringReader(jsonString));
        jsReader.setLenient(true);
        return gson.fromJson(jsReader, MarketList.class);
    }

    public static SoccerOdds parseSgPoolsFootballEvents(String jsonString) {
        Gson gson = gsonBuilderHolder.get().create();
        JsonReader jsReader = new JsonReader(new StringReader(jsonString));
        jsReader.setLenient(true);
        FootballEvents events = gson.fromJson(jsReader, FootballEvents.class);

        SoccerOdds soccerOdds = new SoccerOdds();
        soccerOdds.sports = events.sports;

        return soccerOdds;
    }

    // Note: Use when SimpleDateFormat and Gson are not threadsafe.
    public static String formatDateTime(Date datetime) {
        // Each thread formats with its own instance, created on first use.
        return dateFormatHolder.get().format(datetime);
    }

    public static void strictMode(Activity activity) {

        // StrictMode is turned on only when the app is built debuggable, so release builds never
        // get its checks.
        boolean debuggable = (0 != (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(debuggable) {

            // Hook on strictMode
            StrictMode.enableDefaults();

        }
    }

    public static int dpToPixel(Context context, int dp) {
        // The value is scaled by screen density and truncated: 3 dp at density 1.5 gives 4.5,
        // which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static String setToString(List<String> list, String separator) {
        // A null or empty list gives ""; otherwise items are joined with "|", so ["a","b"] gives
        // "a|b".
        if (list == null || list.size() == 0)
            return "";

        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (!first)
                sb.append("|");
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public static List<String> stringToUniqueList(String string, String separator) {
        if (string == null || string.length() == 0)
            return Collections.emptyList();

        Set<String> rSet = new LinkedHashSet<String>();
        // The separator is a regular expression for String.split, and trailing empty strings are
        // dropped; the LinkedHashSet removes repeats and keeps first-seen order, so "a,b,a" split
        // on "," gives ["a","b"].
        String[] rSplit = string.split(separator);
        for (String item : rSplit) {
            rSet.add(item);
        }
        return new ArrayList<String>(rSet);
    }

    public static String arrayToString(int[] array, String separator) {
        // Joined with "|" as in setToString, so {1, 2} gives "1|2".
        if (array == null || array.length == 0)
            return "";

        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (int item : array) {
            if (!first)
                sb.append("|");
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public static void showKeyboard(final Context context, final TextView textView) {
        // Posting to the view runs the request on the UI thread after work already queued for that
        // view.
        textView.post(() -> {
            InputMethodManager imm =
                    (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().post(() -> {
            InputMethodManager imm =
                    (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        });
    }

    public static void showInfo(Context context, String title) {
        // stripFirstWord drops text up to the first space, so only the rest of the title is
        // searched, while the full title is shown as the dialog title.
        String strippedTitle = stripFirstWord(title);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        WebView wv = new WebView(context);
        // Used unencoded, with the full title, only if UTF-8 encoding throws.
        String encodedUrl = title + " results";
        try {
            encodedUrl = URLEncoder.encode((strippedTitle + " results"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "error:", e);
        }

        // http://www.google.com.sg/search?ie=UTF-8&oe=UTF-8&q=OppName
        wv.loadUrl("http://www.google.com.sg/search?ie=UTF-8&oe=UTF-8&q=" + encodedUrl);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests for that host are answered with an empty text body so they never load;
                // returning null lets WebView fetch every other request normally.
                if (url.contains("youtube.com")) {
                    ByteArrayInputStream empty = new ByteArrayInputStream("".getBytes());
                    return new WebResourceResponse("text/plain", "utf-8", empty);
                }

                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Links open inside this WebView instead of leaving the dialog; returning true
                // marks the navigation as handled.
                webview.loadUrl(url);

                return true;
            }
        });
        alertBuilder.setView(wv);
        alertBuilder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        alertBuilder.show();
    }

    private static String stripFirstWord(String input) {
        int i = 0;
        // "abc def ghi" becomes "def ghi"; a string with no space comes back unchanged.
        if ((i = input.indexOf(' ')) != -1)
            return input.substring(i+1);

        return input;
    }

    public static String formatOdds(String oddsString) {
        if (oddsString == null)
            return "";

        final int length = oddsString.length();
        int newLen = length;
        if (oddsString.contains(".")) {
            char c;
            // Trailing zeros are removed and the loop stops after removing the dot, so "3.00"
            // gives "3", "2.50" gives "2.5" and "1.05" is unchanged. The dot guarantees the loop
            // ends before the start of the string, and a string with no dot, such as "10", is left
            // as it is.
            while ('0' == (c = oddsString.charAt(newLen-1)) || '.' == c) {
                newLen--;
                if ('.' == c)
                    break;
            }
        }

        return oddsString.substring(0, newLen);
    }

    public static String jsonString(JsonElement element, boolean pretty) {
        Gson gson;
        // setPrettyPrinting changes this thread's shared builder, so Gson instances later created
        // from it on the same thread also pretty-print.
        if (pretty)
            gson = gsonBuilderHolder.get().setPrettyPrinting().create();
        else
            gson = new Gson();

        String produced;
        try {
            produced = gson.toJson(element);
        }
        catch (Throwable e) {
            // Any failure during serialization falls back to the element's own toString.
            produced = String.valueOf(element);
        }

        return produced;
    }


}
