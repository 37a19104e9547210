/*
 * Stand-in for the app's two odds feeds, which can't be reached from here: a small HTTP server on
 * 127.0.0.1 that serves the feeds' three paths from one JSON data file (see stubs/data/odds.json).
 * Run it alone with: java -cp <classes and gson> oddsserver.OddsServer PORT DATA_FILE
 */
package oddsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OddsServer {

    private static final Pattern MARKETS_PATH = Pattern.compile("/SGPoolsAPI/public/api/v1/sportEvent/([^/]+)/bet");
    private static final Pattern MAX_EVENTS = Pattern.compile("(?:^|&)maxEvents=(\\d+)");

    /** The events feed: an array of events, each with its markets. */
    private final JsonArray events;
    /** The special events feed: drilldownTags and events, as the sportsbook serves them. */
    private final JsonObject specialEvents;
    private final HttpServer server;

    public OddsServer(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        events = data.getAsJsonArray("events");
        specialEvents = data.getAsJsonObject("specialEvents");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/SGPoolsAPI/public/api/v1/getSportEvents", this::sportEvents);
        server.createContext("/SGPoolsAPI/public/api/v1/sportEvent/", this::markets);
        server.createContext("/sportsbook/rest-api/event-list", this::specialEvents);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The events without their markets. */
    private void sportEvents(HttpExchange exchange) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement event : events) {
            JsonObject copy = event.getAsJsonObject().deepCopy();
            copy.remove("markets");
            list.add(copy);
        }
        send(exchange, 200, list.toString());
    }

    /** The markets of the event whose id the path names; 404 for an id that isn't held. */
    private void markets(HttpExchange exchange) throws IOException {
        Matcher matcher = MARKETS_PATH.matcher(exchange.getRequestURI().getPath());
        if (matcher.matches()) {
            for (JsonElement event : events) {
                JsonObject object = event.getAsJsonObject();
                if (object.has("id") && object.get("id").getAsString().equals(matcher.group(1))) {
                    JsonElement markets = object.get("markets");
                    send(exchange, 200, markets == null ? "[]" : markets.toString());
                    return;
                }
            }
        }
        send(exchange, 404, "[]");
    }

    /** The special events, at most maxEvents of them. */
    private void specialEvents(HttpExchange exchange) throws IOException {
        JsonObject copy = specialEvents.deepCopy();
        String query = exchange.getRequestURI().getRawQuery();
        Matcher matcher = MAX_EVENTS.matcher(query == null ? "" : query);
        if (matcher.find()) {
            int maxEvents = Integer.parseInt(matcher.group(1));
            JsonArray all = copy.getAsJsonArray("events");
            JsonArray kept = new JsonArray();
            for (int i = 0; i < Math.min(maxEvents, all.size()); i++) {
                kept.add(all.get(i));
            }
            copy.add("events", kept);
        }
        send(exchange, 200, copy.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OddsServer server = new OddsServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("odds server on " + server.url());
    }
}
