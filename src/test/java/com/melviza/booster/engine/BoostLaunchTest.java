package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.boostui.Returning;
import com.melviza.booster.ui.activity.BoostDetailActivity2;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.widget.DiscoverGameButton;
import com.melviza.booster.start.AppStart;
import com.melviza.booster.vpn.GbVpnService3;
import com.sybetro.BoostKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import apiserver.ApiServer;
import app.boost.ui.MainFragment;
import app.boost.ui2.BoostManager;
import dialog.SelectServerDialog;

/**
 * A game's boost, from the app's start: a new user's guide, the boost button on the games tab, the
 * boost screen (the system's VPN consent, the mobile-data prompt), the node speed test, the VPN
 * service of the boost process and the node login to a running boost, which the panel's stop ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostLaunchTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void boostButtonBoostsTheGameAndStopEndsIt() throws Exception {
        RunningBoost boost = boostFromTheGamesTab();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.boost_success), boost.screen.getViewModel().getMessage().getValue());
        Notification boosting = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.boosting), boosting.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(BoostKit.checkVpnProcessBoosting());
        // The game is not free: no dual channel, whatever the server allows.
        assertEquals(Boolean.FALSE, BoostManager.SET_DUAL_CHANNEL.get("10001"));

        boost.screen.getPanelFragment().getBinding().actionButton2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(Returning.appLog(), Returning.await(() -> shadowOf(boost.vpn.get()).isStoppedBySelf()));
    }

    /**
     * My games, from the start with two catalogue games and another app installed: the boost tab
     * lists the two from the server's boost list, and a row's boost button boosts its game.
     */
    @Test
    public void myGamesListsTheInstalledGamesAndBoostsOne() throws Exception {
        RunningBoost boost = boostFromATab(R.id.boost, "Star Brawl", "com.example.starbrawl", null, () -> {
            for (String other : new String[]{"com.example.tankfront", "com.example.notes"}) {
                PackageInfo app = new PackageInfo();
                app.packageName = other;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            }
        });
        assertEquals("Star Brawl", boost.screen.getViewModel().getCurrentGame().name);
        List<String> mine = new ArrayList<>();
        AppDatabase.getInstance().gameDao().getBoostGames().forEach(game -> mine.add(game.name));
        assertEquals(Arrays.asList("Star Brawl", "Tank Front"), mine);
        boost.screen.getPanelFragment().getBinding().actionButton2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(Returning.appLog(), Returning.await(() -> shadowOf(boost.vpn.get()).isStoppedBySelf()));
    }

    /** A boost that runs: its screen and the VPN service of the boost process. */
    public static final class RunningBoost {
        public final BoostDetailActivity2 screen;
        public final ServiceController<GbVpnService3> vpn;

        RunningBoost(BoostDetailActivity2 screen, ServiceController<GbVpnService3> vpn) {
            this.screen = screen;
            this.vpn = vpn;
        }
    }

    /**
     * Boosts Sky Raiders as a new user does, against the API server the caller started: the
     * launcher's intro, the agreement and the guide lead to the main tabs, where the game's boost
     * button on the games tab opens the boost screen; the system's part (the VPN consent, starting
     * the VPN service) is played here. Returns once the screen says the boost started.
     */
    public static RunningBoost boostFromTheGamesTab() throws Exception {
        return boostFromTheGamesTab("Sky Raiders", "com.example.skyraiders", null, () -> { });
    }

    public static RunningBoost boostFromTheGamesTab(String name, String packageName, String area, Runnable before) throws Exception {
        return boostFromATab(R.id.all_game, name, packageName, area, before);
    }

    /**
     * The same for the game of that name and package, from the games tab or the boost tab (my
     * games); for a merge game, the area picked in its server selection. before runs once the game
     * is installed and the new user's data is fresh.
     */
    public static RunningBoost boostFromATab(int tab, String name, String packageName, String area, Runnable before) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        Returning.firstRun();
        before.run();
        Activity launch = AppStart.launch();
        launch.findViewById(R.id.new_user_intro_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launch.findViewById(R.id.action_button).performClick();
        View[] guide = new View[1];
        assertTrue(Returning.appLog(), Returning.await(() -> (guide[0] = launch.findViewById(R.id.new_user_subscription_continue)) != null
                || (guide[0] = launch.findViewById(R.id.new_user_non_subs_continue)) != null));
        guide[0].performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        assertTrue(Returning.await(() -> main.getSupportFragmentManager().findFragmentByTag("splash") == null));
        MainFragment tabs = main.mainFragment;
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        int page = tab == R.id.all_game ? 0 : 1;
        View[] button = new View[1];
        assertTrue(AppStart.describe(main.getWindow().getDecorView()), Returning.await(() -> tabs.getChildFragment(page) != null
                && tabs.getChildFragment(page).getView() != null
                && (button[0] = boostButtonOf(tabs.getChildFragment(page).getView(), name)) != null));
        button[0].performClick();

        Intent[] next = new Intent[1];
        boolean[] picked = {area == null};
        assertTrue(Returning.appLog(), Returning.await(() -> (picked[0] = picked[0] || pickArea(area)) && (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(BoostDetailActivity2.class.getName())));
        BoostDetailActivity2 screen = Robolectric.buildActivity(BoostDetailActivity2.class, next[0]).setup().get();
        List<ServiceController<GbVpnService3>> vpn = new ArrayList<>();
        assertTrue(Returning.appLog(), Returning.await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(GbVpnService3.class.getName())) {
                if (vpn.isEmpty()) vpn.add(Robolectric.buildService(GbVpnService3.class, started).create());
                vpn.get(0).withIntent(started).startCommand(0, 1);
            }
            // The system's VPN consent, answered OK: from then on the app is prepared.
            ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
            if (consent != null && consent.intent.getComponent() == null) {
                ShadowVpnService.setPrepareResult(null);
                shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null);
            }
            // On mobile data the app asks first: carry on.
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt != null && prompt.isShowing() && app.getString(R.string.boost_with_mobile_network)
                    .contentEquals(((TextView) prompt.findViewById(R.id.tv_message)).getText())) {
                prompt.findViewById(R.id.btn_positive).performClick();
            }
            return app.getString(R.string.boost_success).equals(screen.getViewModel().getMessage().getValue());
        }));
        return new RunningBoost(screen, vpn.get(0));
    }

    /** Picks the area in the server selection that a merge game's boost opens, once it shows. */
    private static boolean pickArea(String area) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (!(sheet instanceof SelectServerDialog) || !sheet.isShowing()) return false;
        View row = findText(sheet.getWindow().getDecorView(), area);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        return true;
    }

    /** The text view that shows the text. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The boost button of the list row that shows the game's name. */
    private static View boostButtonOf(View view, String name) {
        if (view instanceof DiscoverGameButton) {
            for (View row = (View) view.getParent(); row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (findText(row, name) != null) return view;
                if (row.getParent() instanceof androidx.recyclerview.widget.RecyclerView) break;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = boostButtonOf(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

}
