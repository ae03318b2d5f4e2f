// Stand-in for the app's backend server, which cannot be had here: plain JDK, all state in memory.
// It answers every call of com.lanrilin.api.EarnMoneyApi from what users registered and did.
// Run from the project's root: java stubs/server/stubserver/EarnMoneyServer.java [port]   (default 8080)
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class EarnMoneyServer {

    static final int COIN_IN_ONE_INR = 10;
    static final int START_SPINS = 10;
    static final Path PAGES = Paths.get("stubs", "server", "pages");

    static class User {
        String id, name, email, phone, upi = "", code, lastVideoSpin = "";
        User referrer;
        int coins, spins = START_SPINS;
        final List<Map<String, Object>> history = new ArrayList<>(), notifications = new ArrayList<>(),
                withdrawals = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("EarnMoneyServer answering on http://127.0.0.1:" + port + "/");
    }

    /* Starts a server with empty state on the port (0: any free one); its address() tells which. */
    public static HttpServer start(int port) throws IOException {
        EarnMoneyServer state = new EarnMoneyServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
                }
            }
            Map<String, Object> answer = state.answer(exchange.getRequestURI().getPath().substring(1), form);
            byte[] body = json(answer == null ? error("Unknown call.") : answer).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    synchronized Map<String, Object> answer(String call, Map<String, String> form) throws IOException {
        switch (call) {
            case "user_register":
                return register(form);
            case "user_login":
                User known = byEmail(form.get("email"));
                return known == null ? error("This email is not registered.")
                        : ok("Login successful.", "data", map("id", known.id, "email", known.email, "name", known.name,
                        "phone_number", known.phone));
            case "get_cms":
                return page(form.get("page_id"));
        }
        User user = users.get(form.getOrDefault("user_id", ""));
        if (user == null) {
            return error("User not found.");
        }
        switch (call) {
            case "user_dashboard":
                return ok("Dashboard loaded.", "data", userData(user));
            case "user_transaction_add":
                return transaction(user, form.get("type"), form.get("amount"));
            case "user_mobile_update":
                user.phone = form.getOrDefault("phone_number", user.phone);
                user.upi = form.getOrDefault("upi_id", user.upi);
                return ok("Your mobile no. and UPI ID are updated.");
            case "user_team":
                List<Object> levels = new ArrayList<>();
                for (int n = 1; n <= 10; n++) {
                    List<User> members = level(user, n);
                    levels.add(map("level", n, "member", String.valueOf(members.size()),
                            "total_coin", String.valueOf(members.stream().mapToInt(m -> m.coins).sum())));
                }
                return ok("Team loaded.", "data", levels);
            case "user_team_level":
                return records(level(user, number(form.get("level"))).stream()
                        .map(m -> map("name", m.name, "coins", String.valueOf(m.coins), "phone_number", m.phone)), form);
            case "user_leaderboard":
                return records(users.values().stream().sorted((a, b) -> b.coins - a.coins)
                        .map(u -> map("name", u.name, "total_coin", String.valueOf(u.coins))), form);
            case "user_notification_list":
                return newestFirst(user.notifications, form);
            case "user_withdraw_list":
                return newestFirst(user.withdrawals, form);
            case "user_credit_history":
                return newestFirst(user.history, form);
            case "get_withdraw_cms":
                Map<String, Object> withdrawPage = page(form.get("page_id"));
                withdrawPage.putAll(map("coin_in_one_inr", String.valueOf(COIN_IN_ONE_INR),
                        "user_total_coin", String.valueOf(user.coins),
                        "user_total_inr", String.valueOf(user.coins / COIN_IN_ONE_INR)));
                return withdrawPage;
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> form) {
        String name = form.getOrDefault("name", ""), email = form.getOrDefault("email", "").trim();
        String phone = form.getOrDefault("phone_number", ""), code = form.getOrDefault("referral_code", "").trim();
        if (name.isEmpty() || email.isEmpty() || phone.isEmpty()) {
            return error("Name, email and mobile no. are required.");
        }
        if (byEmail(email) != null) {
            return error("This email is already registered.");
        }
        User referrer = users.values().stream().filter(u -> u.code.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (!code.isEmpty() && referrer == null) {
            return error("The referral code " + code + " is not valid.");
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.code = "EARN" + (1000 + users.size() + 1);
        user.name = name;
        user.email = email;
        user.phone = phone;
        user.referrer = referrer;
        users.put(user.id, user);
        note(user, "Welcome", "Welcome to Earn Money, " + name + "! You have " + START_SPINS + " free spins.");
        if (referrer != null) {
            note(referrer, "New team member", name + " joined with your referral code.");
        }
        return ok("Registration successful. Please sign in.");
    }

    private Map<String, Object> transaction(User user, String type, String amountText) {
        int amount = number(amountText);
        if (amount <= 0) {
            return error("Invalid amount.");
        }
        String message;
        switch (String.valueOf(type)) {
            case "spin":
                if (user.spins <= 0) {
                    return withUser(error("You have no spins left."), user);
                }
                user.spins--;
                user.coins += amount;
                message = "You won " + amount + " coins.";
                break;
            case "video":
                user.coins += amount;
                message = amount + " coins added for the video.";
                break;
            case "video_spin":
                user.spins += amount;
                user.lastVideoSpin = now();
                return withUser(ok(amount + " free spins added."), user);
            case "withdraw":
                int coins = amount * COIN_IN_ONE_INR;
                if (user.coins < coins) {
                    return withUser(error("Rs " + amount + " needs " + coins + " coins; you have " + user.coins + "."), user);
                }
                user.coins -= coins;
                user.withdrawals.add(map("title", "Withdraw Rs " + amount, "description", "Pending", "date", now()));
                user.history.add(map("status", "Pending", "coin", String.valueOf(coins), "date", now()));
                note(user, "Withdrawal requested", "Your withdrawal of Rs " + amount + " is pending.");
                return withUser(ok("Your withdrawal of Rs " + amount + " is requested."), user);
            default:
                return error("Unknown transaction type.");
        }
        user.history.add(map("type", type, "coin", String.valueOf(amount), "date", now()));
        return withUser(ok(message), user);
    }

    private Map<String, Object> withUser(Map<String, Object> answer, User user) {
        answer.putAll(map("total_spin", String.valueOf(user.spins), "data", userData(user)));
        return answer;
    }

    private static Map<String, Object> userData(User u) {
        return map("id", u.id, "name", u.name, "email", u.email, "phone_number", u.phone, "upi_id", u.upi,
                "referral_code", u.code, "total_coin", String.valueOf(u.coins), "total_spin", String.valueOf(u.spins),
                "last_video_spin_time", u.lastVideoSpin);
    }

    /* Level 1: the users who gave this user's code; level n + 1: those who gave a level-n member's code. */
    private List<User> level(User user, int n) {
        List<User> members = Collections.singletonList(user);
        for (int i = 0; i < n; i++) {
            List<User> above = members;
            members = users.values().stream().filter(u -> above.contains(u.referrer)).collect(Collectors.toList());
        }
        return members;
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(String.valueOf(email).trim()))
                .findFirst().orElse(null);
    }

    private static void note(User user, String title, String description) {
        user.notifications.add(map("title", title, "description", description, "date", now()));
    }

    private static Map<String, Object> page(String id) throws IOException {
        Path file = PAGES.resolve(String.valueOf(id) + ".html");
        if (id == null || !id.matches("\\d+") || !Files.exists(file)) {
            return error("Page not found.");
        }
        return ok("Page loaded.", "data", map("id", id, "description", Files.readString(file)));
    }

    private static Map<String, Object> newestFirst(List<Map<String, Object>> rows, Map<String, String> form) {
        List<Map<String, Object>> reversed = new ArrayList<>(rows);
        Collections.reverse(reversed);
        return records(reversed.stream(), form);
    }

    /* One page of rows, from "offset", at most "limit" of them; none is an error, as the app reads it. */
    private static Map<String, Object> records(java.util.stream.Stream<?> rows, Map<String, String> form) {
        String limit = form.getOrDefault("limit", "");
        List<Object> data = rows.skip(Math.max(0, number(form.get("offset"))))
                .limit(limit.isEmpty() ? Long.MAX_VALUE : Math.max(0, number(limit))).collect(Collectors.toList());
        return data.isEmpty() ? error("No record found.") : ok("Records found.", "data", data);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> ok(String message, Object... more) {
        Map<String, Object> answer = map("status", "success", "message", message);
        answer.putAll(map(more));
        return answer;
    }

    private static Map<String, Object> error(String message) {
        return map("status", "error", "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        if (value == null || value instanceof Number) {
            return String.valueOf(value);
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(EarnMoneyServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            text.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return text.append('"').toString();
    }
}
