/*
 * Converts between text columns and game model objects: join and split turn string lists into
 * comma-separated text and back, toJson serializes values with DebugDump, and the parse methods
 * read JSON back into typed lists or objects. The list parsers pass a Gson TypeToken so the
 * element type survives erasure.
 */
package app.data;

import android.text.TextUtils;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameExtra;
import com.melviza.booster.model.GamePing;
import com.melviza.booster.model.GeneralDialogInfo;
import com.melviza.booster.model.gamepage.GameTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import common.DebugDump;

public final class GameJsonUtil {
    /**
     * Each item is prefixed with a comma and the first one dropped, so ["a","b"] becomes ",a,b"
     * and then "a,b"; an empty list gives "".
     */
    public static String join(ArrayList<String> arrayList) {
        if (arrayList.isEmpty()) return "";

        StringBuilder builder = new StringBuilder();

        for (String s : arrayList) {
            builder.append(",").append(s);
        }

        return builder.substring(1);
    }

    public static ArrayList<String> split(String text) {
        // Null or empty text yields a new empty list; String.split drops trailing empty pieces, so
        // "a,," gives [a] and "a,b" gives [a, b].
        return TextUtils.isEmpty(text) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(",")));
    }

    /**
     * JSON text of a list or object for a text column; null stays null so the column is NULL.
     */
    public static String toJson(Object value) {
        return value == null ? null : new DebugDump().toJson(value);
    }

    public static ArrayList<Game> parseGames(String originalGamesJson) {
        new DebugDump();
        // The anonymous TypeToken subclass keeps ArrayList<Game> at runtime so elements are built
        // as Game objects; the cast itself is unchecked.
        return (ArrayList<Game>) DebugDump.parseType(originalGamesJson, new TypeToken<ArrayList<Game>>() {
        }.getType());
    }

    public static GameExtra parseGameExtra(String gameExtraJson) {
        new DebugDump();
        return (GameExtra) DebugDump.parseClass(GameExtra.class, gameExtraJson);
    }

    public static List<GamePing> parseGamePings(String pingJson) {
        new DebugDump();
        return (List<GamePing>) DebugDump.parseType(pingJson, new TypeToken<ArrayList<GamePing>>() {
        }.getType());
    }

    public static List<GameTag> parseGameTags(String gameTagsJson) {
        new DebugDump();
        return (List<GameTag>) DebugDump.parseType(gameTagsJson, new TypeToken<ArrayList<GameTag>>() {
        }.getType());
    }


    public static ArrayList<GeneralDialogInfo> parseDialogInfos(String dialogInfosJson) {
        new DebugDump();
        return (ArrayList<GeneralDialogInfo>) DebugDump.parseType(dialogInfosJson, new TypeToken<ArrayList<GeneralDialogInfo>>() {
        }.getType());
    }
}
