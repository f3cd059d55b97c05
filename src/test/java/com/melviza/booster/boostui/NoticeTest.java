/*
 * Builds a temporary server data directory with the default games and a notice timeline grown to
 * 30, then starts the API server on it. The test opens the message screen through the me-tab
 * helpers of MeTabScreensTest. It waits for the notice page, for stored unread notices and for a
 * first page of at least 20 rows. It then scrolls until all 30 are listed and checks that all 30
 * are stored.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melviza.booster.R;
import com.melviza.booster.activities.MeTabScreensTest;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.ui.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import apiserver.ApiServer;
import app.boost.ui.NoticeMessageFragment;

/**
 * The message centre's notice page fetches the server's notices, stores them and lists them, and
 * pages to the older ones as the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {


    @Test
    public void noticesAreFetchedStoredListedAndPaged() throws Exception {
        // The server holds 30 notices, more than its page of 20.
        Path data = Files.createTempDirectory("notices");
        // Copied unchanged, so only the notices differ from the default data.
        Files.copy(Paths.get("stubs/server/data/games.json"), data.resolve("games.json"));
        JsonObject content = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/content.json"))).getAsJsonObject();
        JsonArray timeline = content.getAsJsonObject("notices").getAsJsonArray("timeline");
        // Copies the second notice 28 times (i from 3 to 30); with the two already in the timeline
        // that makes 30.
        for (int i = 3; i <= 30; i++) {
            JsonObject notice = timeline.get(1).getAsJsonObject().deepCopy();
            notice.addProperty("id", "n" + i);
            // Each copy gets its own id and a time one lower than the copy before it, so no two
            // copies share either.
            notice.addProperty("time", 1765000000L - i);
            timeline.add(notice);
        }
        Files.writeString(data.resolve("content.json"), content.toString());
        ApiServer server = ApiServer.start("127.0.0.1", 443, data, Paths.get("target/api-server"),
                Paths.get("target/api-server.p12"), "changeit".toCharArray());
        try {
            Returning.user();
            MessageActivity activity = MeTabScreensTest.open(MessageActivity.class, MeTabScreensTest.clickMeEntry(b -> b.notice));
            assertTrue(Returning.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof NoticeMessageFragment)));
            Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NoticeMessageFragment).findFirst().get();
            assertTrue(Returning.await(() -> AppDatabase.getInstance().noticeDao().getUnreadCount() > 0));
            RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
            NoticeMessageFragment notices = (NoticeMessageFragment) page;
            // Rows must be laid out before scrolling, since scrolling an empty list loads nothing
            // more.
            assertTrue(Returning.await(() -> notices.adapter.getItemCount() >= 20 && list.getChildCount() > 0));

            // The scroll is repeated each round because each loaded page adds rows, which moves
            // the last position; the wait ends once 30 are listed.
            assertTrue(Returning.await(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return notices.adapter.getItemCount() == 30;
            }));
            // Listing them leaves all 30 counted as unread.
            assertEquals(30, AppDatabase.getInstance().noticeDao().getUnreadCount());
        } finally {
            server.stop();
        }
    }
}
