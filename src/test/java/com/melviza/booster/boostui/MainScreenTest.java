package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melviza.booster.R;
import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.fragment.GamePageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
import app.boost.ui2.UserInfoManager;
import dialog.ScoreDialog;
import events.BoostStoppedEvent;

/**
 * A returning user: the splash logs in and fetches the config from the API server, then gives way
 * to the main tabs, which open on the boost tab; the games tab shows the server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {


    @Test
    public void splashGivesWayToTabsAndCatalogue() throws Exception {
        ApiServer server = ApiServer.startDefault();
        ActivityController<MainActivity> controller = null;
        try {
            Returning.loggedIn();
            // A first launch, whose user info the splash's exit task is to refresh.
            AppSessionStore.getPreferences().edit().remove("is_first_launch").commit();
            UserInfoManager.INSTANCE.saveUserInfo(new UserInfo());
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            assertTrue(Returning.appLog(), Returning.await(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null));
            assertNotNull(AppSessionStore.getSessionId());
            // The exit task posted the first start-up log and fetched the user from the server.
            assertFalse(AppSessionStore.getPreferences().getBoolean("is_first_launch", true));
            assertTrue(Returning.await(() -> UserInfoManager.INSTANCE.getUserInfo().userId != 0));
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
            // Closed, so that it hears no event of the next test (the event bus outlives a test).
            if (controller != null) controller.pause().stop().destroy();
            server.stop();
        }
    }

    /**
     * The end of a boost that went well (the boost page posts this event as it stops) asks the
     * server whether to ask for a rating; it says yes, and five stars open the store listing.
     */
    @Test
    public void boostEndAsksForARatingAndFiveStarsOpenTheStore() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.loggedIn();
            // Installed from the store, which the rating sends the user back to.
            android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(Returning.appLog(), Returning.await(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null));

            EventBus.getDefault().post(new BoostStoppedEvent(60, "g1", 0, 600_000L));
            assertTrue(Returning.appLog(), Returning.await(() -> ShadowDialog.getLatestDialog() instanceof ScoreDialog));
            ScoreDialog rating = (ScoreDialog) ShadowDialog.getLatestDialog();
            assertTrue(rating.isShowing());
            rating.getBinding().rating.getOnRatingBarChangeListener().onRatingChanged(rating.getBinding().rating, 5f, true);
            rating.getBinding().btnJump.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.android.vending", store.getPackage());
            assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
            assertTrue(AppSessionStore.getPreferences().getBoolean("have_give_five_stars", false));
        } finally {
            server.stop();
        }
    }

    /** When the red-dot check fails with nothing unread and no feedback reply, the me tab shows no dot. */
    @Test
    public void failedRedDotCheckWithNothingPendingShowsNoDot() throws Exception {
        ApiServer server = ApiServer.startDefault();
        ActivityController<MainActivity> controller = null;
        try {
            Returning.loggedIn();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            assertTrue(Returning.appLog(), Returning.await(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null));
            activity.mainFragment.updateRedDot(null, true);
            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            assertFalse(tabs.getOrCreateBadge(R.id.help).isVisible());
        } finally {
            if (controller != null) controller.pause().stop().destroy();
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
