package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.SearchHistory;
import com.melviza.booster.model.gamepage.LeaderBoard;
import com.melviza.booster.ui.activity.SearchGameActivity;
import com.melviza.booster.ui.dialog.PostGameDialog;
import com.sybetro.utils.NativeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.boost.ui2.AppSessionStore;
import app.subscription2.GamePageViewModel;

/**
 * The game catalogue and search, as the app's own screens ask the API server stand-in for them:
 * what they show is what the server read from its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private ApiServer server;
    private JsonObject catalogue;
    /**
     * Maps each game's gid to its name from the data file's games array. If a gid is repeated, the
     * later entry wins.
     */
    private final Map<String, String> names = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
        NativeUtils.loadInnerSo();
        // The path is relative to the working directory the tests run in.
        catalogue = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/games.json"))).getAsJsonObject();
        for (JsonElement game : catalogue.getAsJsonArray("games")) {
            names.put(game.getAsJsonObject().get("gid").getAsString(), game.getAsJsonObject().get("name").getAsString());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The all-games page holds the data file's first leaderboards, their games in its order. */
    @Test
    public void gamePageShowsTheServedLeaderboards() throws Exception {
        // A first page asked with the catalogue time the app already holds comes back without boards.
        AppSessionStore.getPreferences().edit().remove("ranking_latest_time").commit();
        GamePageViewModel page = new GamePageViewModel();
        // The load runs asynchronously. The boards stay null until the answer is posted, which is
        // what the wait below keys on.
        page.loadRanking(ApplicationProvider.getApplicationContext(), true);
        ApiStartUpTest.await(() -> page.getLeaderBoards().getValue() != null);
        List<LeaderBoard> boards = page.getLeaderBoards().getValue();
        assertNotNull(boards);
        // The page size comes from the file. For example, with 6 rankings and 4 per page, the page
        // holds the first 4 boards and hasNext is true.
        int perPage = catalogue.get("boards_per_page").getAsInt();
        assertEquals(perPage, boards.size());
        for (int i = 0; i < perPage; i++) {
            JsonObject served = catalogue.getAsJsonArray("rankings").get(i).getAsJsonObject();
            assertEquals(served.get("name").getAsString(), boards.get(i).getTitle());
            List<String> expected = new ArrayList<>();
            // The expected order follows each ranking's gids list. A gid missing from the games
            // array adds null, which fails the comparison.
            served.getAsJsonArray("gids").forEach(gid -> expected.add(names.get(gid.getAsString())));
            List<String> shown = new ArrayList<>();
            for (Game game : boards.get(i).getGames()) {
                shown.add(game.name);
            }
            assertEquals(expected, shown);
        }
        // hasNext must be true exactly when the file has more rankings than one page holds.
        assertEquals(catalogue.getAsJsonArray("rankings").size() > perPage, page.getHasNext().getValue());
    }

    /** Searching a word of one game's name lists that game, as the server found it in its data. */
    @Test
    public void searchListsTheServedGame() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The keyword extra makes the screen search as it opens.
        SearchGameActivity screen = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(context, SearchGameActivity.class).putExtra("keyword", "castle")).setup().get();
        // The test expects game 10003 in the data file to be the match for "castle".
        String name = names.get("10003");
        List<String> texts = new ArrayList<>();
        // The texts are gathered afresh each round, because the screen changes as results arrive.
        ApiStartUpTest.await(() -> {
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
            return texts.contains(name);
        });
        assertTrue(texts.toString(), texts.contains(name));
    }

    /** A search that finds nothing says so and offers to request the game under the typed name. */
    @Test
    public void searchThatFindsNothingOffersToRequestTheGame() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The keyword is chosen to match no game in the data file.
        SearchGameActivity screen = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(context, SearchGameActivity.class).putExtra("keyword", "Qwzx")).setup().get();
        // The container turning visible marks the point at which the empty result has been
        // handled.
        ApiStartUpTest.await(() -> screen.binding.listContainer.getVisibility() == View.VISIBLE);
        // isShown also requires every ancestor to be visible, so the button must really be on
        // screen.
        assertTrue(screen.binding.buttonSubmit.isShown());
        screen.binding.buttonSubmit.performClick();
        // The typed keyword must be carried into the request dialog's name field.
        PostGameDialog dialog = (PostGameDialog) ShadowDialog.getLatestDialog();
        assertEquals("Qwzx", dialog.getBinding().nameEdit.getText().toString());
    }

    /** Clearing the search history takes a second tap, also the next time after one was cleared. */
    @Test
    public void clearingSearchHistoryAsksAgainNextTime() throws Exception {
        // One history entry makes the screen show the delete control.
        AppDatabase.getInstance().searchHistoryDao().insert(new SearchHistory("castle"));
        Context context = ApplicationProvider.getApplicationContext();
        SearchGameActivity screen = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(context, SearchGameActivity.class)).setup().get();
        ApiStartUpTest.await(() -> screen.findViewById(R.id.history_delete) != null);
        ViewAnimator delete = screen.findViewById(R.id.history_delete);
        // The first tap only arms the control, and the second one clears the history.
        delete.performClick();
        delete.performClick();
        assertTrue(AppDatabase.getInstance().searchHistoryDao().getAll().isEmpty());
        // Idling 3 s lets the screen's timed work run before the second round.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDatabase.getInstance().searchHistoryDao().insert(new SearchHistory("tower"));
        // One tap on the new entry must not clear it, which shows the control asks for a second
        // tap again.
        delete.performClick();
        assertEquals(1, AppDatabase.getInstance().searchHistoryDao().getAll().size());
    }

    /**
     * Skips invisible views together with their whole subtrees, since their children can't be seen
     * either.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
