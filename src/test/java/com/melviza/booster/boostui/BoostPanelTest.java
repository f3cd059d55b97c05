package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.response.AccResponse;
import com.melviza.booster.ui.activity.BoostDetailActivity2;
import com.melviza.booster.ui.fragment.BoostPanelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.BoostManager;
import app.boost.ui2.VipTrialGuideDialog2;
import com.sybetro.model.Acc;
import com.sybetro.process.BoostSession;
import com.sybetro.process.model.BoostData;
import common.DebugDump;
import dialog.SelectServerDialog;

/**
 * The boost panel of a running boost: its rows, its free dual-channel button, the post-boost step
 * and the server's marquee. The boost is running as the boost's success leaves it
 * (BoostManager.markBoosted, the boost process's BoostData), and the boost screen opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostPanelTest {
    private ApiServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void boosting() throws Exception {
        server = ApiServer.startDefault();
        Returning.loggedIn();
        Game merge = new Game();
        merge.gid = "m";
        merge.name = "Merge";
        merge.grade = Game.Grade.MERGE;
        merge.iconUrl = "https://mobile.api.example/static/icon/m.png";
        merge.packages = new ArrayList<>();
        merge.packagePrefix = new ArrayList<>();
        Game area = new Game();
        area.gid = "a1";
        area.name = "Sky Raiders";
        area.asSubName = "Asia";
        area.grade = Game.Grade.AREA;
        area.parentGid = "m";
        area.boostable = true;
        area.ignoreInstall = true;
        area.packages = new ArrayList<>(List.of("a1.app"));
        area.packagePrefix = new ArrayList<>();
        merge.subs = new ArrayList<>(List.of(area));
        AppDatabase.getInstance().gameDao().upsertGame(merge);
        AppDatabase.getInstance().gameDao().upsertGame(area);
        BoostManager.markBoosted(area);
        Acc acc = new DebugDump().fromJson(Acc.class, "{\"id\":\"n1\",\"ip\":\"127.0.0.1\",\"port\":9909}");
        BoostSession.INSTANCE.setBoostData(new BoostData(area.getGameId(), false, acc, 0L, null, null, false, "on",
                false, false, false, false, false, java.util.Map.of(), false, 40, 2, 35));
    }

    @After
    public void stop() {
        BoostSession.INSTANCE.setBoostData(null);
        server.stop();
    }

    /** The boost screen of the running boost, with the node answer the boost got (before the page starts). */
    private BoostDetailActivity2 panel() {
        Intent intent = new Intent(context, BoostDetailActivity2.class).putExtra("gid", "a1");
        ActivityController<BoostDetailActivity2> controller = Robolectric.buildActivity(BoostDetailActivity2.class, intent).create();
        controller.get().getViewModel().getAccResponse().setValue(new DebugDump().fromJson(AccResponse.class, "{\"netspeed_tasks\":[]}"));
        BoostDetailActivity2 screen = controller.start().postCreate(null).resume().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void openedServerSelection() throws InterruptedException {
        assertTrue(Returning.await(() -> ShadowDialog.getLatestDialog() instanceof SelectServerDialog));
        SelectServerDialog sheet = (SelectServerDialog) ShadowDialog.getLatestDialog();
        assertEquals("m", sheet.getMergeGame().gid);
        sheet.dismiss();
    }

    /** The region row and the free dual-channel button open the server selection, the dual-channel row the VIP offer. */
    @Test
    public void rowsOpenTheServerSelectionAndTheVipOffer() throws Exception {
        BoostPanelFragment panel = panel().panelFragment;
        panel.binding.shapeRowBinding.constraintA.performClick();
        openedServerSelection();

        View freeDualChannel = findText(panel.authFragment.requireView(), "Turn on");
        assertNotNull(freeDualChannel);
        freeDualChannel.performClick();
        openedServerSelection();
        assertTrue(app.boost.ui2.MultiTunnelBoost.INSTANCE.isFreeMultiTunnelEnabled("a1"));

        panel.binding.shapeRowBinding.dualChannelContainer.performClick();
        assertTrue(Returning.await(() -> ShadowDialog.getLatestDialog() instanceof VipTrialGuideDialog2));
    }

    /**
     * After a fresh boost the post-boost step runs: for a game boosted before, the countdown
     * launches it; the marquee the server serves for the panel shows.
     */
    @Test
    public void postBoostStepLaunchesAGameBoostedBeforeAndTheMarqueeShows() throws Exception {
        ComponentName main = new ComponentName("a1.app", "a1.app.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        AppSessionStore.getPreferences().edit().putBoolean("has_been_boosted_a1", true).commit();
        BoostDetailActivity2 screen = panel();

        Intent[] opened = new Intent[1];
        assertTrue(Returning.await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null
                && main.equals(opened[0].getComponent())));
        TextView marquee = screen.panelFragment.binding.marqueeText;
        assertTrue(Returning.await(() -> marquee.getText().toString().equals("Tip: keep the app open while you play.")));
        assertEquals(View.VISIBLE, screen.panelFragment.binding.marqueeContainer.getVisibility());
    }
}
