/*
 * Part of the API server stand-in (see ApiServer): what each endpoint answers, worked out from the
 * request, the catalogue, the server's data (stubs/server/data/content.json) and what it has
 * stored. Purchases are answered as unpaid: products are listed, but no order or restore ever
 * verifies, no trial is granted and every redeem code is refused.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

final class Routes {
    /** Paths that answer without a session: the sign-in itself and what the app asks before it. */
    static final Set<String> OPEN_PATHS = Set.of("/auth", "/public_ip", "/host", "/version");
    static final String FEEDBACK_HOST = "feedback.api.example";
    static final long FEEDBACK_TOKEN_SECONDS = 24 * 3600;

    private final ApiServer server;

    Routes(ApiServer server) {
        this.server = server;
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    static JsonObject failure(String status, String message) {
        JsonObject answer = status(status);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject ok() {
        return status("ok");
    }

    private JsonObject data(String key) {
        return server.content.getAsJsonObject(key).deepCopy();
    }

    /** The country that the data's geo table gives the caller's address, or null when it names none. */
    private String country(ApiServer.Call call) {
        JsonElement country = server.content.getAsJsonObject("geo").getAsJsonObject("countries")
                .get(call.exchange.getRemoteAddress().getAddress().getHostAddress());
        return country == null ? null : country.getAsString();
    }

    private static long longParam(ApiServer.Call call, String name) {
        String value = call.param(name);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The answer of a core API path (version prefix removed), or null when there is no such endpoint. */
    JsonObject answer(ApiServer.Call call, String path) throws GeneralSecurityException, IOException {
        String deviceId = call.header("DeviceId");
        Store.User user = server.store.user(deviceId);
        List<String> parts = ApiServer.segments(path);
        if (parts.isEmpty()) {
            return null;
        }
        JsonObject answer;
        switch (parts.get(0)) {
            case "auth": {
                Sessions.Session session = server.sessions.issue(deviceId);
                call.exchange.getResponseHeaders().add("SID", session.id);
                call.exchange.getResponseHeaders().add("JWT", session.jwt);
                answer = ok();
                answer.add("user_info", server.store.userInfo(user));
                return answer;
            }
            case "config":
                answer = data("config");
                answer.addProperty("status", "ok");
                return answer;
            case "setup":
                answer = data("setup");
                answer.addProperty("status", "ok");
                return answer;
            case "host":
                answer = ok();
                answer.addProperty("mobile_api", "https://" + ApiServer.HOSTS[0]);
                answer.addProperty("fb_api", "https://" + FEEDBACK_HOST);
                answer.addProperty("probe_other_server_url", "https://" + ApiServer.HOSTS[0] + "/public_ip");
                String country = country(call);
                answer.addProperty("mainland_ip", server.content.getAsJsonObject("geo").get("mainland").getAsString().equals(country));
                if (country != null) {
                    answer.addProperty("country_code", country);
                }
                return answer;
            case "public_ip":
                answer = ok();
                answer.addProperty("ip", call.exchange.getRemoteAddress().getAddress().getHostAddress());
                String from = country(call);
                answer.addProperty("is_in_eu", from != null
                        && server.content.getAsJsonObject("geo").getAsJsonArray("eu").contains(new JsonPrimitive(from)));
                return answer;
            case "version":
                answer = data("version");
                answer.addProperty("status", "ok");
                return answer;
            case "user":
                return user(call, parts, user);
            case "push":
                JsonObject token = call.json();
                token.addProperty("user_id", user.userId);
                server.store.record("push_tokens", token);
                return ok();
            case "redpoint":
                return redPoint(call, deviceId);
            case "dialog":
                return parts.size() == 2 ? dialog(call, parts.get(1)) : null;
            case "marquee":
                return marquees(call);
            case "notice":
                return notices(call);
            case "game":
                return game(call, parts);
            case "acc":
                return acc(call, parts, user);
            case "netspeed_task":
                answer = ok();
                answer.add("tasks", data("speed_test").getAsJsonArray("tasks"));
                return answer;
            case "report":
                if (parts.size() != 2) {
                    return null;
                }
                JsonObject report = call.json();
                report.addProperty("device_id", deviceId);
                server.store.record("report_" + parts.get(1), report);
                return ok();
            case "pay":
                return pay(call, parts, user);
            case "feedback":
                return feedback(call, parts, user);
            case "score":
                return score(call, user);
            case "fp":
                answer = ok();
                answer.addProperty("token", uploadToken());
                answer.addProperty("url", "https://" + FEEDBACK_HOST + "/upload");
                return answer;
            default:
                return null;
        }
    }

    private JsonObject user(ApiServer.Call call, List<String> parts, Store.User user) {
        String what = String.join("/", parts.subList(1, parts.size()));
        JsonObject answer = ok();
        // The account's answers need its uuid: until /user/uuid gave it one, the app is told to ask for it.
        if ((what.equals("info") || what.equals("fission")) && user.uuid.isEmpty()) {
            return status("uuid required");
        }
        switch (what) {
            case "info":
                if (user.uuid.isEmpty()) {
                    // The app asks /user/uuid for one on this status (GbResponseHandler), then asks again.
                    return status("uuid required");
                }
            case "uuid":
            case "universal/uuid":
                if (!what.equals("info") && user.uuid.isEmpty()) {
                    user.uuid = UUID.randomUUID().toString();
                }
                answer.add("user_info", server.store.userInfo(user));
                return answer;
            case "limit": {
                // 1 once the user's free boosting today (since the day's first node list) runs past the daily allowance.
                long allowance = data("user_limit").get("free_boost_seconds_per_day").getAsLong();
                long now = System.currentTimeMillis() / 1000;
                long dayStart = now - now % 86400;
                long firstBoost = 0;
                for (JsonObject boost : server.store.records("boosts")) {
                    long at = boost.get("received_at").getAsLong() / 1000;
                    if (boost.get("user_id").getAsLong() == user.userId && at >= dayStart && firstBoost == 0) {
                        firstBoost = at;
                    }
                }
                answer.addProperty("limit_status", firstBoost != 0 && now - firstBoost > allowance ? 1 : 0);
                return answer;
            }
            case "fission": {
                JsonObject body = call.json();
                long inviter = body.has("user_id") ? body.get("user_id").getAsLong() : 0;
                if (inviter == user.userId || server.store.userById(inviter) == null) {
                    return failure("bad param", "No such inviting user.");
                }
                if (user.invitedBy == 0) {
                    user.invitedBy = inviter;
                }
                answer.add("user_info", server.store.userInfo(user));
                return answer;
            }
            case "third-party/auth":
                return failure("input error", "Third-party payment isn't available.");
            default:
                return null;
        }
    }

    /** Unread notices newer than the app's last read time, and whether a ticket got a reply since t_feedback. */
    private JsonObject redPoint(ApiServer.Call call, String deviceId) {
        long noticeTime = longParam(call, "t_notice");
        long feedbackTime = longParam(call, "t_feedback");
        int unread = 0;
        for (JsonElement notice : data("notices").getAsJsonArray("timeline")) {
            if (notice.getAsJsonObject().get("time").getAsLong() > noticeTime) {
                unread++;
            }
        }
        boolean replied = false;
        for (JsonObject ticket : server.store.records("feedback")) {
            if (deviceId.equals(ticket.get("device_id").getAsString()) && ticket.has("replied_at")
                    && ticket.get("replied_at").getAsLong() > feedbackTime) {
                replied = true;
            }
        }
        JsonObject answer = ok();
        answer.addProperty("unread_notice_count", unread);
        answer.addProperty("should_display_feedback", replied);
        return answer;
    }

    /** A page of the notices after last_id, newest first: 20 at most, as the app pages them. */
    private JsonObject notices(ApiServer.Call call) {
        String lastId = call.param("last_id");
        JsonArray timeline = new JsonArray();
        boolean after = lastId == null || lastId.isEmpty();
        for (JsonElement notice : data("notices").getAsJsonArray("timeline")) {
            if (after && timeline.size() < 20) {
                timeline.add(notice);
            } else if (notice.getAsJsonObject().get("id").getAsString().equals(lastId)) {
                after = true;
            }
        }
        JsonObject answer = ok();
        answer.add("timeline", timeline);
        return answer;
    }

    /** A dialog is shown while today's count is below its daily limit, for the games it names. */
    private JsonObject dialog(ApiServer.Call call, String id) {
        JsonObject dialog = data("dialogs").getAsJsonObject(id);
        if (dialog == null) {
            return failure("bad param", "No such dialog.");
        }
        long count = longParam(call, "count");
        String gid = call.param("gid");
        boolean forGame = !dialog.has("gids") || gid != null && dialog.getAsJsonArray("gids").toString().contains("\"" + gid + "\"");
        boolean shown = forGame && count < dialog.get("daily_limit").getAsLong();
        dialog.remove("gids");
        dialog.remove("daily_limit");
        dialog.addProperty("id", id);
        dialog.addProperty("shown", shown);
        dialog.addProperty("status", "ok");
        return dialog;
    }

    /**
     * The marquees of the asked type that run now, for the asked game or for every game. Their
     * begin_time and end_time are in milliseconds, as the app's Marquee reads them.
     */
    private JsonObject marquees(ApiServer.Call call) {
        String type = call.param("type");
        String gid = call.param("gid");
        long now = System.currentTimeMillis();
        JsonArray chosen = new JsonArray();
        for (JsonElement element : data("marquees").getAsJsonArray("list")) {
            JsonObject marquee = element.getAsJsonObject().deepCopy();
            boolean typeMatches = type == null || marquee.remove("type").getAsString().equals(type);
            JsonElement gids = marquee.remove("gids");
            boolean gameMatches = gids == null || gid != null && gids.toString().contains("\"" + gid + "\"");
            if (typeMatches && gameMatches && marquee.get("begin_time").getAsLong() <= now
                    && now < marquee.get("end_time").getAsLong()) {
                chosen.add(marquee);
            }
        }
        JsonObject answer = ok();
        answer.add("marquees", chosen);
        return answer;
    }

    private JsonObject game(ApiServer.Call call, List<String> parts) {
        if (parts.size() != 2) {
            return null;
        }
        JsonObject answer = ok();
        switch (parts.get(1)) {
            case "ranking":
                JsonObject page = server.catalogue.rankingPage((int) longParam(call, "page"), longParam(call, "t"));
                page.addProperty("status", "ok");
                return page;
            case "search3": {
                String text = call.param("text");
                if (text == null || text.trim().isEmpty()) {
                    return failure("bad param", "Nothing to search for.");
                }
                answer.addProperty("keyword", text);
                answer.add("list", server.catalogue.search(text));
                return answer;
            }
            case "topsearch":
                answer.add("list", server.catalogue.topSearch());
                return answer;
            case "boostlist": {
                JsonObject body = call.json();
                answer.add("list", server.catalogue.boostList(body.getAsJsonArray("local_packages"), body.getAsJsonArray("gids")));
                return answer;
            }
            default: {
                JsonObject game = server.catalogue.game(parts.get(1));
                if (game == null) {
                    return failure("game offline", "No such game.");
                }
                answer.add("game", game);
                return answer;
            }
        }
    }

    /** Boost limits and acceleration nodes; every node points at this machine. */
    private JsonObject acc(ApiServer.Call call, List<String> parts, Store.User user) throws GeneralSecurityException {
        String gid = call.param("gid");
        JsonObject game = gid == null ? null : server.catalogue.game(gid);
        if (game == null) {
            return failure("game offline", "No such game.");
        }
        if (!game.get("boostable").getAsBoolean()) {
            return failure("game offline", game.get("unboostable_reason").getAsString());
        }
        if (parts.size() == 2 && parts.get(1).equals("limit")) {
            JsonObject answer = ok();
            answer.addProperty("enable_dual_channel", game.has("dual_channel") && game.get("dual_channel").getAsBoolean());
            return answer;
        }
        if (parts.size() != 1) {
            return null;
        }
        JsonObject acc = data("acc");
        JsonObject answer = ok();
        answer.add("config", acc.get("config"));
        answer.add("acc", acc.get("nodes"));
        answer.add("route", acc.get("route"));
        // Dual channel in the data's mode for the games that have it, off for the others.
        answer.add("dual_channel", game.get("dual_channel").getAsBoolean() ? acc.get("dual_channel") : new JsonPrimitive("off"));
        // The node login: this user's account and a code for this game that only this server can make.
        JsonObject account = new JsonObject();
        account.addProperty("account", String.valueOf(user.userId));
        account.addProperty("gacc_code", nodeCode(server.sessions, String.valueOf(user.userId), gid));
        answer.add("account", account);
        answer.addProperty("client_ip", call.exchange.getRemoteAddress().getAddress().getHostAddress());
        JsonObject boost = new JsonObject();
        boost.addProperty("user_id", user.userId);
        boost.addProperty("gid", gid);
        server.store.record("boosts", boost);
        return answer;
    }

    private JsonObject pay(ApiServer.Call call, List<String> parts, Store.User user) {
        String what = String.join("/", parts.subList(1, parts.size()));
        JsonObject answer = ok();
        switch (what) {
            case "products":
                answer.add("groups", data("products").getAsJsonArray("groups"));
                return answer;
            case "universal/products":
                answer.add("products", data("products").getAsJsonArray("universal"));
                answer.add("pay_type_method", data("products").getAsJsonArray("universal_methods"));
                return answer;
            case "order/create":
            case "universal/order/create": {
                String orderId = UUID.randomUUID().toString().replace("-", "");
                JsonObject order = call.json();
                order.addProperty("order_id", orderId);
                order.addProperty("user_id", user.userId);
                order.addProperty("paid", false);
                server.store.orders.put(orderId, order);
                server.store.record("orders", order.deepCopy());
                if (what.equals("order/create")) {
                    answer.addProperty("order_id", orderId);
                    return answer;
                }
                // The order of the product asked for, but no payment provider is reachable from
                // here, so it comes without a payment page.
                JsonObject info = new JsonObject();
                info.addProperty("id", orderId);
                for (JsonElement product : data("products").getAsJsonArray("universal")) {
                    JsonObject item = product.getAsJsonObject();
                    if (item.get("thirdparty_product_id").equals(order.get("product_id"))) {
                        info.add("duration_quantity", item.get("duration_quantity"));
                        info.add("duration_unit", item.get("duration_unit"));
                        info.add("price", item.get("price"));
                        info.add("price_unit", item.get("price_unit"));
                    }
                }
                answer.add("order_info", info);
                return answer;
            }
            case "order/verify":
            case "universal/order/query": {
                JsonObject body = call.json();
                String orderId = body.has("order_id") ? body.get("order_id").getAsString() : call.param("order_id");
                JsonObject order = orderId == null ? null : server.store.orders.get(orderId);
                return failure("input error", order == null ? "No such order." : "The payment for this order hasn't arrived.");
            }
            case "restore":
                return failure("input error", "No purchase to restore.");
            case "trial":
                return failure("input error", "No free trial is available.");
            case "redeem":
                server.store.record("redeem_attempts", call.json());
                return failure("input error", "This code can't be redeemed.");
            case "universal/subscription/cancel":
                return failure("input error", "No subscription to cancel.");
            case "dialog/purchase_cancel":
                answer.add("dialog", data("purchase_cancel_guide"));
                return answer;
            default:
                return null;
        }
    }

    /**
     * Whether to ask for a rating after a boost (content.json "score"): one that ran long enough
     * with low ping and loss, and no ask within the gap since the last one, this server's or the
     * one the app reports. The gap goes back to the app, which asks no sooner.
     */
    private JsonObject score(ApiServer.Call call, Store.User user) {
        JsonObject rules = data("score");
        long gap = rules.get("gap_days").getAsLong() * 86_400_000L;
        long last = longParam(call, "last_display_timestamp");
        for (JsonObject asked : server.store.records("score_prompts")) {
            if (asked.get("user_id").getAsLong() == user.userId) {
                last = Math.max(last, asked.get("received_at").getAsLong());
            }
        }
        boolean display = longParam(call, "accelerate_duration") >= rules.get("min_boost_minutes").getAsLong() * 60_000L
                && longParam(call, "ping") <= rules.get("max_ping").getAsLong()
                && longParam(call, "loss_rate") <= rules.get("max_loss_rate").getAsLong()
                && System.currentTimeMillis() - last >= gap;
        if (display) {
            JsonObject asked = new JsonObject();
            asked.addProperty("user_id", user.userId);
            asked.addProperty("gid", call.param("gid"));
            server.store.record("score_prompts", asked);
        }
        JsonObject answer = ok();
        answer.addProperty("display", display);
        answer.addProperty("gap", gap);
        return answer;
    }

    private JsonObject feedback(ApiServer.Call call, List<String> parts, Store.User user) throws GeneralSecurityException {
        String what = String.join("/", parts.subList(1, parts.size()));
        JsonObject answer = ok();
        switch (what) {
            case "game_filter":
                JsonArray games = new JsonArray();
                for (JsonObject game : server.catalogue.all()) {
                    games.add(game);
                }
                answer.add("list", games);
                return answer;
            case "auto/query": {
                // The newest error report this device sent and hasn't marked as seen.
                JsonObject latest = null;
                for (JsonObject report : server.store.records("error_codes")) {
                    if (user.deviceId.equals(report.get("device_id").getAsString())
                            && !isMarked(report.get("uuid").getAsString())) {
                        latest = report;
                    }
                }
                answer.addProperty("uuid", latest == null ? "" : latest.get("uuid").getAsString());
                JsonObject extra = latest == null || !latest.has("extra_info") ? new JsonObject() : latest.getAsJsonObject("extra_info");
                answer.addProperty("feedback_content", extra.has("Fb-Extra-Info-descriptions")
                        ? extra.get("Fb-Extra-Info-descriptions").getAsString() : "");
                return answer;
            }
            case "token":
                answer.addProperty("token", feedbackToken(user.deviceId, FEEDBACK_TOKEN_SECONDS));
                answer.addProperty("expired_interval", FEEDBACK_TOKEN_SECONDS);
                return answer;
            case "auto/mark":
                server.store.record("feedback_marks", call.json());
                return answer;
            default:
                return null;
        }
    }

    private boolean isMarked(String uuid) {
        for (JsonObject mark : server.store.records("feedback_marks")) {
            if (mark.has("uuid") && mark.get("uuid").getAsString().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /** The node login code of a user for a game, valid for a day: "<expiry>.<seal of user/game/expiry>". */
    static String nodeCode(Sessions sessions, String user, String gid) throws GeneralSecurityException {
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + 24 * 3600);
        return expires + "." + sessions.seal(user + "/" + gid + "/" + expires);
    }

    static boolean nodeCodeValid(Sessions sessions, String code, String user, String gid) throws GeneralSecurityException {
        int dot = code.indexOf('.');
        if (dot <= 0) {
            return false;
        }
        String expires = code.substring(0, dot);
        try {
            if (Long.parseLong(expires) < System.currentTimeMillis() / 1000) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return java.security.MessageDigest.isEqual(sessions.seal(user + "/" + gid + "/" + expires).getBytes(StandardCharsets.UTF_8),
                code.substring(dot + 1).getBytes(StandardCharsets.UTF_8));
    }

    /** A token for the feedback platform's uploads, valid for an hour: "<expiry>.<seal>". */
    private String uploadToken() throws GeneralSecurityException {
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        return expires + "." + server.sessions.seal(expires);
    }

    private boolean uploadTokenValid(String token) throws GeneralSecurityException {
        return server.sessions.sealed(token, '.')
                && Long.parseLong(token.substring(0, token.indexOf('.'))) > System.currentTimeMillis() / 1000;
    }

    /**
     * The feedback platform's token, as the feedback client reads it: base64 of a JSON payload
     * (product tag, platform domain, expiry in seconds, device; no web domain: the client then opens its pages on the platform domain), a colon, and the server's seal.
     */
    String feedbackToken(String deviceId, long lifetimeSeconds) throws GeneralSecurityException {
        JsonObject payload = new JsonObject();
        payload.addProperty("product_tag", "booster");
        payload.addProperty("fb_domain", "https://" + FEEDBACK_HOST);
        payload.addProperty("timestamp", System.currentTimeMillis() / 1000 + lifetimeSeconds);
        payload.addProperty("device_id", deviceId);
        String body = Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return body + ":" + server.sessions.seal(body);
    }

    /** The device a valid, unexpired feedback token was issued to, or null. */
    private String feedbackTokenDevice(String token) throws GeneralSecurityException {
        if (!server.sessions.sealed(token, ':')) {
            return null;
        }
        JsonObject payload = com.google.gson.JsonParser.parseString(new String(
                Base64.getDecoder().decode(token.substring(0, token.lastIndexOf(':'))), StandardCharsets.UTF_8)).getAsJsonObject();
        return payload.get("timestamp").getAsLong() > System.currentTimeMillis() / 1000
                ? payload.get("device_id").getAsString() : null;
    }

    /**
     * Requests outside the encrypted API: the feedback platform, the log and event hosts, game
     * icons and the /happ web pages. Returns false for the core API.
     */
    boolean servePlain(ApiServer.Call call) throws IOException, GeneralSecurityException {
        String path = call.path;
        if (call.host.equals(FEEDBACK_HOST)) {
            serveFeedbackPlatform(call);
            return true;
        }
        if (call.host.equals("log.api.example") || call.host.equals("event.sc.example")) {
            JsonObject record = new JsonObject();
            record.addProperty("host", call.host);
            record.addProperty("path", path);
            record.addProperty("file", server.store.saveUpload("log", call.rawBody));
            server.store.record("logs", record);
            ApiServer.sendPlain(call.exchange, 200, "application/json", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("/report/")) {
            // The events reports (the speed tests' results, BaseSpeedTestScene.uploadResult) come as plain JSON.
            call.body = new String(call.rawBody, StandardCharsets.UTF_8);
            server.store.record("report_" + path.substring(8), call.json());
            ApiServer.sendPlain(call.exchange, 200, "application/json", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("/static/icon/") && path.endsWith(".png")) {
            ApiServer.sendPlain(call.exchange, 200, "image/png", icon(path.substring(13, path.length() - 4)));
            return true;
        }
        if (path.startsWith("/happ/")) {
            byte[] page = Pages.render(server, ApiServer.segments(path.substring(5)));
            ApiServer.sendPlain(call.exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? new byte[0] : page);
            return true;
        }
        if (path.equals("/") && call.query.containsKey("domain")) {
            ApiServer.sendPlain(call.exchange, 200, "application/json", resolve(call.query.get("domain")));
            return true;
        }
        return false;
    }

    /**
     * The http-dns answer the app's resolver parses, {"ttl":..,"addrs":[..]}: the domain's IPv4 addresses as this
     * machine resolves them (the build's hosts file points the app's own hosts here); none when it doesn't resolve.
     */
    static byte[] resolve(String domain) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ttl", 600);
        com.google.gson.JsonArray addrs = new com.google.gson.JsonArray();
        try {
            for (java.net.InetAddress address : java.net.InetAddress.getAllByName(domain)) {
                if (address instanceof java.net.Inet4Address) {
                    addrs.add(address.getHostAddress());
                }
            }
        } catch (java.net.UnknownHostException e) {
            // an unknown domain gets no addresses; the app then falls back to the system resolver
        }
        answer.add("addrs", addrs);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain square icon whose colour follows the game id, so games tell apart. */
    static byte[] icon(String gid) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((gid.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The feedback platform: upload tokens, uploads and error codes, in its plain JSON. Its calls
     * carry the feedback token (FB-Authorization), uploads the upload token (Authorization).
     */
    private void serveFeedbackPlatform(ApiServer.Call call) throws IOException, GeneralSecurityException {
        JsonObject answer = new JsonObject();
        String path = call.path;
        int code = 200;
        if (path.equals("/upload")) {
            if (!uploadTokenValid(call.header("Authorization"))) {
                ApiServer.sendPlain(call.exchange, 401, "application/json", "{\"status\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = call.rawBody;
            if ("gzip".equalsIgnoreCase(call.header("Content-Encoding"))) {
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                    data = in.readAllBytes();
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("file", server.store.saveUpload("upload", data));
            record.addProperty("size", data.length);
            server.store.record("uploads", record);
            answer.addProperty("url", "https://" + FEEDBACK_HOST + "/files/" + record.get("file").getAsString());
            ApiServer.sendPlain(call.exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/files/")) {
            // The URLs the uploads answered with: the stored file, to anyone who has the URL.
            byte[] file = server.store.upload(path.substring(7));
            ApiServer.sendPlain(call.exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        // The platform answers {status, msg, data}.
        String deviceId = feedbackTokenDevice(call.header("FB-Authorization"));
        JsonObject data = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("msg", "");
        if (deviceId == null) {
            code = 401;
            answer.addProperty("status", "bad token");
            answer.addProperty("msg", "The feedback token is missing, forged or expired.");
        } else if (path.equals("/v1/filepicker/token/") || path.equals("/v1/filepicker/fb_error_code/token/")) {
            data.addProperty("fp_product", path.contains("fb_error_code") ? "error_code" : "feedback");
            data.addProperty("fp_upload_url", "https://" + FEEDBACK_HOST + "/upload");
            data.addProperty("token", uploadToken());
        } else if (path.equals("/v1/error_code/add/") || path.startsWith("/v1/feedback")) {
            JsonObject record = call.rawBody.length == 0 ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(new String(call.rawBody, StandardCharsets.UTF_8)).getAsJsonObject();
            // The client nests its extra info as a JSON string.
            if (record.has("extra_info") && record.get("extra_info").isJsonPrimitive()) {
                record.add("extra_info", com.google.gson.JsonParser.parseString(record.get("extra_info").getAsString()));
            }
            record.addProperty("device_id", deviceId);
            record.addProperty("uuid", UUID.randomUUID().toString());
            server.store.record(path.startsWith("/v1/feedback") ? "feedback" : "error_codes", record);
            data.addProperty("uuid", record.get("uuid").getAsString());
        } else {
            code = 404;
            answer.addProperty("status", "not found");
            answer.addProperty("msg", "No such path.");
        }
        answer.add("data", data);
        ApiServer.sendPlain(call.exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
