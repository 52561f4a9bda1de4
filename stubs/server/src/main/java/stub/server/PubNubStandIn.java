/*
 * Stand-in for PubNub's service, which can't be had: answers the REST calls the pubnub-gson client
 * makes (time, subscribe long-poll with timetokens, v2 history, presence leave/heartbeat) and the
 * publish call, so a message can be published to a channel for a try. Published messages are kept
 * per subscribe key and channel: subscribers waiting on the channel get them, and history replays them.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class PubNubStandIn {

    /** How long a subscribe call waits for a message before it answers with none (PubNub: ~280 s). */
    private static final long HOLD_MS = 5000;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Integer> waiting = new HashMap<>();
    private long last;

    /** Serves PubNub's paths on the server's HttpServer; long-polls need a thread each, so handlers get a pool. */
    public static PubNubStandIn register(HttpServer http) {
        PubNubStandIn pn = new PubNubStandIn();
        for (String path : new String[]{"/time/", "/v2/subscribe/", "/v2/history/", "/v2/presence/", "/publish/"}) {
            http.createContext(path, pn::handle);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        return pn;
    }

    /** True while a subscriber waits on the channel, so a message published now reaches it live. */
    public synchronized boolean listening(String channel) {
        return waiting.getOrDefault(channel, 0) > 0;
    }

    /** Keeps the message and wakes the subscribers; returns its timetoken (100 ns units). */
    public synchronized long publish(String subKey, String channel, JsonElement message, String fromUuid) {
        JsonObject m = new JsonObject();
        m.addProperty("k", subKey);
        m.addProperty("c", channel);
        m.add("d", message);
        m.addProperty("i", fromUuid);
        JsonObject p = new JsonObject();
        p.addProperty("t", now());
        p.addProperty("r", 1);
        m.add("p", p);
        messages.add(m);
        notifyAll();
        return p.get("t").getAsLong();
    }

    private synchronized long now() {
        last = Math.max(System.currentTimeMillis() * 10000, last + 1);
        return last;
    }

    private static long tt(JsonObject m) {
        return m.getAsJsonObject("p").get("t").getAsLong();
    }

    /** Messages of the key and channels with a timetoken in [from, to). */
    private List<JsonObject> find(String subKey, List<String> channels, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("k").getAsString().equals(subKey) && channels.contains(m.get("c").getAsString())
                    && tt(m) >= from && tt(m) < to) out.add(m);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getRawPath().split("/");
        for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        JsonElement out;
        int status = 200;
        try {
            out = answer(seg, q);
        } catch (RuntimeException e) {
            status = 400;
            out = JsonParser.parseString("{\"status\":400,\"error\":true}");
            out.getAsJsonObject().addProperty("message", e.toString());
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // seg[0] is "" (the path starts with /)
    private synchronized JsonElement answer(String[] seg, Map<String, String> q) {
        JsonArray out = new JsonArray();
        switch (seg[1]) {
            case "time": // /time/0 -> [tt]
                out.add(now());
                return out;
            case "publish": { // /publish/{pub}/{sub}/0/{channel}/0/{message} -> [1,"Sent","tt"]
                long tt = publish(seg[3], seg[5], JsonParser.parseString(seg[7]), q.getOrDefault("uuid", ""));
                out.add(1);
                out.add("Sent");
                out.add(String.valueOf(tt));
                return out;
            }
            default:
                break;
        }
        if (seg[2].equals("presence")) { // /v2/presence/sub-key/{sub}/channel/{ch}/leave or /heartbeat
            JsonObject ok = JsonParser.parseString("{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}").getAsJsonObject();
            if (seg[7].equals("leave")) ok.addProperty("action", "leave");
            return ok;
        }
        if (seg[2].equals("history")) { // /v2/history/sub-key/{sub}/channel/{ch}?start&end&count&reverse&include_token
            long start = Long.parseLong(q.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
            List<JsonObject> found = find(seg[4], List.of(seg[6]), Long.parseLong(q.getOrDefault("end", "0")), start);
            int count = Integer.parseInt(q.getOrDefault("count", "100"));
            if (found.size() > count) found = Boolean.parseBoolean(q.get("reverse"))
                    ? found.subList(0, count) : found.subList(found.size() - count, found.size());
            JsonArray entries = new JsonArray();
            for (JsonObject m : found) {
                if (!Boolean.parseBoolean(q.get("include_token"))) {
                    entries.add(m.get("d"));
                    continue;
                }
                JsonObject e = new JsonObject();
                e.add("message", m.get("d"));
                e.addProperty("timetoken", tt(m));
                entries.add(e);
            }
            out.add(entries);
            out.add(found.isEmpty() ? 0 : tt(found.get(0)));
            out.add(found.isEmpty() ? 0 : tt(found.get(found.size() - 1)));
            return out;
        }
        // /v2/subscribe/{sub}/{channels}/0?tt=..: tt 0 hands out the current timetoken; otherwise waits
        // for messages after tt and answers with them and the timetoken to go on from.
        List<String> channels = Arrays.asList(seg[4].split(","));
        long tt = Long.parseLong(q.getOrDefault("tt", "0"));
        long next = tt == 0 ? now() : tt;
        List<JsonObject> found = new ArrayList<>();
        long until = System.currentTimeMillis() + HOLD_MS;
        channels.forEach(c -> waiting.merge(c, 1, Integer::sum));
        while (tt != 0 && (found = find(seg[3], channels, tt + 1, Long.MAX_VALUE)).isEmpty() && System.currentTimeMillis() < until) {
            try {
                wait(Math.max(1, until - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        channels.forEach(c -> waiting.merge(c, -1, Integer::sum));
        JsonArray m = new JsonArray();
        for (JsonObject msg : found) {
            m.add(msg);
            next = Math.max(next, tt(msg));
        }
        JsonObject env = new JsonObject();
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(next));
        t.addProperty("r", 1);
        env.add("t", t);
        env.add("m", m);
        return env;
    }
}
