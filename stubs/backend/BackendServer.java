package backend;

import com.google.gson.Gson;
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
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had: a small working replacement that keeps its
 * users in memory and serves the offers and notifications of data.json beside it. It answers the
 * app's calls at /api/<code> (form posts, as AddShow sends them) and shortens links at
 * /urlshortener/v1/url, redirecting /s/<n> to the long link.
 * Run alone: java -cp target/classes:<gson jar> backend.BackendServer [port] [data file]
 */
public class BackendServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonElement offers;
    private final JsonElement notifications;
    private final Map<String, User> usersBySocialId = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<String> longLinks = new ArrayList<>();
    private int nextId = 1;

    private static class User {
        String id;
        String name;
        String email;
        int balance;
        final List<Map<String, String>> redemptions = new ArrayList<>();
    }

    public BackendServer(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        offers = data.get("offers");
        notifications = data.get("notifications");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/urlshortener/v1/url", this::shorten);
        server.createContext("/s/", this::redirect);
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085,
                args.length > 1 ? args[1] : "stubs/backend/data.json").start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath().substring("/api/".length()), params);
        }
        send(exchange, answer == null ? 404 : 200, answer == null ? "" : answer.toString());
    }

    private JsonObject answer(String code, Map<String, String> params) {
        switch (code) {
            case "10001":
                return signIn(params);
            case "10012":
                return ok("data", offers);
            case "10013":
                return ok("data", notifications);
            default:
        }
        User user = usersByToken.get(params.get("token"));
        if (user == null || !user.id.equals(params.get("user_id"))) {
            return refusal("Please sign in again.");
        }
        int amount = wholeNumber(params.get("amount"));
        switch (code) {
            case "10003":
                if (amount <= 0) {
                    return refusal("Invalid amount.");
                }
                user.balance += amount;
                return ok("msg", GSON.toJsonTree(amount + " coins added to your wallet."));
            case "10004":
                JsonObject balance = new JsonObject();
                balance.addProperty("current_balance", String.valueOf(user.balance));
                balance.addProperty("impression_balance", "0");
                balance.addProperty("referral_income", "0");
                balance.addProperty("click_income", "0");
                return ok("data", balance);
            case "10005":
                return ok("data", GSON.toJsonTree(user.redemptions));
            case "10006":
                if (amount <= 0) {
                    return refusal("Invalid amount.");
                }
                if (amount > user.balance) {
                    return refusal("Not enough coins: your balance is " + user.balance + ".");
                }
                user.balance -= amount;
                Map<String, String> redemption = new LinkedHashMap<>();
                redemption.put("id", String.valueOf(nextId++));
                redemption.put("amount", String.valueOf(amount));
                redemption.put("user_id", user.id);
                redemption.put("status", "pending");
                redemption.put("created_date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                user.redemptions.add(redemption);
                return ok("msg", GSON.toJsonTree("Redeem request of " + amount + " coins received."));
            default:
                return null;
        }
    }

    /**
     * Finds the user by social_id, or creates one, and hands out a new session token.
     */
    private JsonObject signIn(Map<String, String> params) {
        User user = usersBySocialId.get(params.get("social_id"));
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = String.valueOf(nextId++);
            user.name = params.get("name");
            user.email = params.get("email");
            usersBySocialId.put(params.get("social_id"), user);
        }
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        data.addProperty("name", user.name);
        data.addProperty("email", user.email);
        data.addProperty("token", token);
        data.addProperty("is_signup", isNew ? "1" : "0");
        return ok("data", data);
    }

    private void shorten(HttpExchange exchange) throws IOException {
        String longUrl = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("longUrl").getAsString();
        int index;
        synchronized (this) {
            longLinks.add(longUrl);
            index = longLinks.size() - 1;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/s/" + index);
        send(exchange, 200, answer.toString());
    }

    private void redirect(HttpExchange exchange) throws IOException {
        int index = wholeNumber(exchange.getRequestURI().getPath().substring("/s/".length()));
        synchronized (this) {
            if (index < 0 || index >= longLinks.size()) {
                send(exchange, 404, "");
                return;
            }
            exchange.getResponseHeaders().add("Location", longLinks.get(index));
        }
        send(exchange, 302, "");
    }

    private static int wholeNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add(key, value);
        return answer;
    }

    private static JsonObject refusal(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
