package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.melviza.booster.R;
import com.melviza.booster.engine.BoostLaunchTest;
import com.melviza.booster.ui.activity.BoostDetailActivity2;
import com.melviza.booster.ui.fragment.BoostPanelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.VipTrialGuideDialog2;
import dialog.SelectServerDialog;

/**
 * The boost panel of a real boost from the app's start: a new user boosts the Tokyo area of the
 * served merge game Pixel Legends from the games tab. The post-boost step, the server's marquee,
 * the region row and the dual-channel row.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostPanelTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void openedServerSelection() throws InterruptedException {
        assertTrue(Returning.await(() -> ShadowDialog.getLatestDialog() instanceof SelectServerDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        SelectServerDialog sheet = (SelectServerDialog) ShadowDialog.getLatestDialog();
        assertEquals("10011", sheet.getMergeGame().gid);
        sheet.dismiss();
    }

    /**
     * After the fresh boost of an area game boosted before, the post-boost step's countdown
     * launches it once; the marquee shows; the region row and the free dual-channel button open the
     * server selection, the dual-channel row the VIP offer.
     */
    @Test
    public void panelOfARealBoost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName game = new ComponentName("com.example.pixellegends", "com.example.pixellegends.Main");
        BoostDetailActivity2 screen = BoostLaunchTest.boostFromTheGamesTab("Pixel Legends", game.getPackageName(), "Tokyo", () -> {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(game,
                    new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
            AppSessionStore.getPreferences().edit().putBoolean("has_been_boosted_10012", true).commit();
        }).screen;

        Intent[] opened = new Intent[1];
        assertTrue(Returning.await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null
                && game.equals(opened[0].getComponent())));
        // Launched once; the countdown's end lets back leave the screen again.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, screen.getViewModel().getAvailable().getValue());
        BoostPanelFragment panel = screen.getPanelFragment();
        TextView marquee = panel.binding.marqueeText;
        assertTrue(Returning.await(() -> marquee.getText().toString().equals("Tip: keep the app open while you play.")));
        assertEquals(View.VISIBLE, panel.binding.marqueeContainer.getVisibility());

        panel.binding.shapeRowBinding.constraintA.performClick();
        openedServerSelection();
        // The game has dual channel: the free dual-channel button switches it and opens the server selection.
        BoostLaunchTest.findText(panel.authFragment.getView(), app.getString(R.string.detailpage_sug_freebutton_on)).performClick();
        openedServerSelection();
        panel.binding.shapeRowBinding.dualChannelContainer.performClick();
        assertTrue(Returning.await(() -> ShadowDialog.getLatestDialog() instanceof VipTrialGuideDialog2));
    }
}
