package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.fragment.GamePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.boost.ui.BoostHostFragment;
import app.database.dao.GameDao;
import app.boost.ui.MainFragment;
import app.boost.ui2.AppSessionStore;

/**
 * A returning user: the splash logs in and fetches the config from the API server, then gives way
 * to the main tabs, which open on the boost tab; the games tab shows the server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {


    @Test
    public void splashGivesWayToTabsAndCatalogue() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.loggedIn();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(Returning.appLog(), Returning.await(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null));
            assertNotNull(AppSessionStore.getSessionId());
            MainFragment main = activity.mainFragment;
            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            assertTrue(tabs.getSelectedItemId() == R.id.boost);
            assertTrue(Returning.await(() -> main.getChildFragment(1) instanceof BoostHostFragment));

            tabs.setSelectedItemId(R.id.all_game);
            assertTrue(Returning.await(() -> main.getChildFragment(0) instanceof GamePageFragment
                    && main.getChildFragment(0).getView() != null));
            Fragment page = main.getChildFragment(0);
            RecyclerView list = page.requireView().findViewById(R.id.rv_page_list);
            assertTrue(Returning.appLog(), Returning.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        } finally {
            server.stop();
        }
    }

    /**
     * At the start the games page and the boost list save the same games on two threads: each
     * game keeps one row, and neither save fails on the table's unique gid.
     */
    @Test
    public void gamesSavedOnTwoThreadsAtOnceKeepOneRowEach() throws Exception {
        Game game = new Game();
        game.gid = "race";
        game.name = "Race";
        game.packages = new ArrayList<>();
        game.packagePrefix = new ArrayList<>();
        GameDao games = AppDatabase.getInstance().gameDao();
        Runnable save = () -> {
            for (int i = 0; i < 300; i++) {
                games.upsertAll(Collections.singletonList(game));
            }
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            Future<?> page = threads.submit(save);
            Future<?> boostList = threads.submit(save);
            page.get();
            boostList.get();
        } finally {
            threads.shutdown();
        }
        assertEquals(1, games.countByGid("race"));
    }
}
