// Stand-in for the dealer API server, which can't be had here (see README): a small HTTP server on
// this machine serving DealerApi's four endpoints, computed from a JSON data file, and the manual
// files under their File_Path.
// Run: java -cp <gson jar> stubs/server/dealerserver/DealerServer.java PORT stubs/server/dealers.json
package dealerserver;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

public class DealerServer {
    static final String API_KEY = "API_KEY_PLACEHOLDER";
    static final String APP_KEY = "com.torvaro.dealerlocator";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, Paths.get(args[1]));
        System.out.println("Dealer server on http://127.0.0.1:" + port + "/");
    }

    /** Serves the data file on the loopback address; the manual files lie beside it. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        Path folder = dataFile.toAbsolutePath().getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, JsonObject data, Path folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            Path file = folder.resolve(path.substring(1)).normalize();
            if (file.startsWith(folder.resolve("manuals")) && Files.isRegularFile(file)) {
                send(exchange, 200, "text/plain; charset=utf-8", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (!API_KEY.equals(query.get("ApiAccessKey")) || !APP_KEY.equals(query.get("MobAppKey"))) {
            sendJson(exchange, 401, message("Invalid key pair"));
            return;
        }
        JsonObject body = new JsonObject();
        switch (path.toLowerCase()) {
            case "/api/dealer/getall":
                body.addProperty("lastUpdatedDate", LocalDateTime.now().format(STAMP));
                body.add("dealers", changedDealers(data, query.getOrDefault("datetime", "")));
                break;
            case "/api/countrycitystate/getallcountries":
                body.add("countries", data.get("countries"));
                break;
            case "/api/managemanual/getall":
                body.add("manuals", data.get("manuals"));
                break;
            case "/api/dealer/storestatus":
                body = storeStatus(data, query.get("id"));
                if (body == null) {
                    sendJson(exchange, 404, message("No such dealer"));
                    return;
                }
                break;
            default:
                sendJson(exchange, 404, message("No such endpoint"));
                return;
        }
        sendJson(exchange, 200, body);
    }

    /** The dealers whose lastUpdated stamp is after datetime; all of them when it is empty. */
    static JsonArray changedDealers(JsonObject data, String datetime) {
        JsonArray changed = new JsonArray();
        for (JsonElement dealer : data.getAsJsonArray("dealers")) {
            if (datetime.isEmpty() || dealer.getAsJsonObject().get("lastUpdated").getAsString().compareTo(datetime) > 0) {
                changed.add(dealer);
            }
        }
        return changed;
    }

    /**
     * Today's day (1 Monday to 7 Sunday) and whether the dealer is open at this minute: a timing
     * of that day whose start and end times ("HH:mm") hold the current time.
     */
    static JsonObject storeStatus(JsonObject data, String id) {
        int day = LocalDateTime.now().getDayOfWeek().getValue();
        LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement element : data.getAsJsonArray("dealers")) {
            JsonObject dealer = element.getAsJsonObject();
            if (!dealer.get("uid").getAsString().equals(id)) {
                continue;
            }
            boolean open = false;
            for (JsonElement timing : dealer.getAsJsonArray("dealerTimingModel")) {
                JsonObject slot = timing.getAsJsonObject();
                open |= slot.get("day").getAsInt() == day
                        && !now.isBefore(LocalTime.parse(slot.get("startTime").getAsString()))
                        && !now.isAfter(LocalTime.parse(slot.get("endTime").getAsString()));
            }
            JsonObject status = new JsonObject();
            status.addProperty("day", day);
            status.addProperty("open", open);
            return status;
        }
        return null;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
