/*
 * Part of the API server stand-in (see ApiServer): the game catalogue, read from
 * stubs/server/data/games.json. Ranking pages, search, top search, the boost list and single-game
 * queries all answer from it (single-game queries and boosts know a merge game's area games too);
 * top search ranks games by how often searches found them.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Catalogue {
    static final int TOP_SEARCH_SIZE = 10;

    final long updated;
    private final int boardsPerPage;
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    /** The area games of the merge games (their subs), by gid. */
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();
    private final JsonArray rankings;
    private final JsonArray banners;
    private final Map<String, AtomicInteger> searchHits = new ConcurrentHashMap<>();

    Catalogue(JsonObject data) {
        updated = data.get("updated").getAsLong();
        boardsPerPage = data.get("boards_per_page").getAsInt();
        for (JsonElement game : data.getAsJsonArray("games")) {
            games.put(game.getAsJsonObject().get("gid").getAsString(), game.getAsJsonObject());
            if (game.getAsJsonObject().has("subs")) {
                for (JsonElement area : game.getAsJsonObject().getAsJsonArray("subs")) {
                    areas.put(area.getAsJsonObject().get("gid").getAsString(), area.getAsJsonObject());
                }
            }
        }
        rankings = data.getAsJsonArray("rankings");
        banners = data.getAsJsonArray("banners");
    }

    /** A catalogue game or an area game of a merge game. */
    JsonObject game(String gid) {
        return games.containsKey(gid) ? games.get(gid) : areas.get(gid);
    }

    Collection<JsonObject> all() {
        return games.values();
    }

    /**
     * One page of leaderboards. The first page also carries the banners; when the app already
     * holds the catalogue of time t, the first page comes back without boards or banners.
     */
    JsonObject rankingPage(int page, long t) {
        JsonObject answer = new JsonObject();
        int from = page * boardsPerPage;
        boolean unchanged = page == 0 && t == updated;
        JsonArray boards = new JsonArray();
        for (int i = from; !unchanged && i < rankings.size() && i < from + boardsPerPage; i++) {
            JsonObject board = rankings.get(i).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", board.get("id"));
            out.add("name", board.get("name"));
            out.add("category", board.get("category"));
            out.add("show_rank", board.get("show_rank"));
            out.add("games", gamesOf(board.getAsJsonArray("gids")));
            boards.add(out);
        }
        JsonArray pageBanners = new JsonArray();
        if (page == 0 && !unchanged) {
            for (JsonElement element : banners) {
                JsonObject banner = element.getAsJsonObject().deepCopy();
                JsonElement gid = banner.remove("gid");
                if (gid != null && games.containsKey(gid.getAsString())) {
                    banner.add("game", games.get(gid.getAsString()));
                }
                pageBanners.add(banner);
            }
        }
        answer.addProperty("has_next", from + boardsPerPage < rankings.size());
        answer.add("banners", pageBanners);
        answer.add("rankings", boards);
        answer.addProperty("t", updated);
        return answer;
    }

    /** Games whose name, subname, short name or a package holds the text, ignoring case. */
    JsonArray search(String text) {
        JsonArray found = new JsonArray();
        String needle = text.toLowerCase(Locale.ROOT).trim();
        if (needle.isEmpty()) {
            return found;
        }
        for (JsonObject game : games.values()) {
            List<String> fields = new ArrayList<>();
            for (String key : new String[]{"name", "subname", "short_name"}) {
                if (game.has(key) && !game.get(key).isJsonNull()) {
                    fields.add(game.get(key).getAsString());
                }
            }
            if (game.has("package")) {
                for (JsonElement pkg : game.getAsJsonArray("package")) {
                    fields.add(pkg.getAsString());
                }
            }
            for (String field : fields) {
                if (field.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(game);
                    searchHits.computeIfAbsent(game.get("gid").getAsString(), k -> new AtomicInteger()).incrementAndGet();
                    break;
                }
            }
        }
        return found;
    }

    /** The games searches found most often; the catalogue's own order (seq) breaks ties. */
    JsonArray topSearch() {
        List<JsonObject> ranked = new ArrayList<>(games.values());
        ranked.sort(Comparator.<JsonObject>comparingInt(g -> -hits(g)).thenComparingInt(g -> g.get("seq").getAsInt()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < ranked.size() && i < TOP_SEARCH_SIZE; i++) {
            top.add(ranked.get(i));
        }
        return top;
    }

    private int hits(JsonObject game) {
        AtomicInteger count = searchHits.get(game.get("gid").getAsString());
        return count == null ? 0 : count.get();
    }

    /** Games installed on the device (by package or package prefix), then those asked for by gid. */
    JsonArray boostList(JsonArray localPackages, JsonArray gids) {
        Map<String, JsonObject> chosen = new LinkedHashMap<>();
        if (localPackages != null) {
            for (JsonElement element : localPackages) {
                String pkg = element.getAsString();
                for (JsonObject game : games.values()) {
                    if (matches(game, pkg)) {
                        chosen.put(game.get("gid").getAsString(), game);
                    }
                }
            }
        }
        if (gids != null) {
            for (JsonElement gid : gids) {
                JsonObject game = games.get(gid.getAsString());
                if (game != null) {
                    chosen.put(gid.getAsString(), game);
                }
            }
        }
        JsonArray list = new JsonArray();
        chosen.values().forEach(list::add);
        return list;
    }

    static boolean matches(JsonObject game, String pkg) {
        if (game.has("package")) {
            for (JsonElement name : game.getAsJsonArray("package")) {
                if (name.getAsString().equals(pkg)) {
                    return true;
                }
            }
        }
        if (game.has("package_prefix")) {
            for (JsonElement prefix : game.getAsJsonArray("package_prefix")) {
                if (pkg.startsWith(prefix.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonArray gamesOf(JsonArray gids) {
        JsonArray list = new JsonArray();
        for (JsonElement gid : gids) {
            JsonObject game = games.get(gid.getAsString());
            if (game != null) {
                list.add(game);
            }
        }
        return list;
    }
}
