package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.melviza.booster.vpn.GbVpnService3;
import com.sybetro.BoostKit;
import com.sybetro.model.Code;
import com.sybetro.model.GameId;
import com.sybetro.process.OnRemoteBoostListener;
import com.sybetro.process.model.BoostData;
import com.sybetro.task.BaseSpeedTestTask;
import com.sybetro.process.OnRemoteCloseListener;
import com.sybetro.process.preferences.BasePreferences;
import com.sybetro.process.preferences.BoostProcessPreferencesBridge;
import com.sybetro.process.preferences.PreferencesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.boost.ui2.AppSessionStore;
import app.boost4.BoostSetup;
import boost.callback.BoostListenerHub;
import boost.callback.BoostStageListener;

/**
 * The link between the app and its boost process: the binder provider and the preferences
 * provider the manifest declares, as the boost starts, stops and shares settings through them.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostProcessTest {

    /** The start-up binds the boost process: the binder provider hands back its process manager. */
    @Test
    public void startUpBindsTheBoostProcess() throws Exception {
        BoostSetup.setup();
        BoostKit.startBoostProcessForSyncState();
        for (int i = 0; i < 100 && BoostKit.isBoostProcessDied(); i++) {
            Thread.sleep(50);
        }
        assertFalse(BoostKit.isBoostProcessDied());
        assertFalse(BoostKit.isMainProcessLinkDied());
        assertFalse(BoostKit.checkVpnProcessBoosting());
    }

    /**
     * The VPN service of the boost process asks the app for the boost's config; one it cannot read
     * ends the boost with PARAMS_ERROR, reported back to the boost screen's listener.
     */
    @Test
    public void vpnServiceReportsAConfigItCannotRead() throws Exception {
        BoostSetup.setup();
        List<Integer> failures = new ArrayList<>();
        BoostKit.setOnBoostListener(BoostListenerHub.INSTANCE);
        BoostListenerHub.INSTANCE.setListener(new OnRemoteBoostListener.Stub() {
            @Override
            public void onSuccess(BoostData data) {
            }

            @Override
            public void onSpeedTestResultChanged(GameId gid, BaseSpeedTestTask.Result result) {
            }

            @Override
            public ParcelFileDescriptor fetchBoostConfig() {
                return null;
            }

            @Override
            public void onFailure(int code, String message) {
                failures.add(code);
            }
        });
        BoostKit.start("Game One", new BoostStageListener());
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<GbVpnService3> service = Robolectric.buildService(GbVpnService3.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(Code.Boost.PARAMS_ERROR.ordinal()), failures);
        BoostListenerHub.INSTANCE.setListener(null);
        service.destroy();
    }

    private static OnRemoteCloseListener recorder(List<String> calls) {
        return new OnRemoteCloseListener.Stub() {
            @Override
            public void onClosing() {
                calls.add("closing");
            }

            @Override
            public void onClosed(GameId id) {
                calls.add("closed " + id.getRemoteId());
            }

            @Override
            public void onFailure(int code, String error) {
                calls.add("failure " + code);
            }
        };
    }

    /** Stopping a game the boost process does not boost still reports the stop as done. */
    @Test
    public void stopWithNoBoostRunningReportsClosed() throws Exception {
        List<String> calls = new ArrayList<>();
        BoostKit.stopBoost(new GameId("g100", 0), "Game One", recorder(calls));
        assertEquals(List.of("closing", "closed g100"), calls);
    }

    /**
     * The boost process writes and reads the app's settings through the preferences provider; the
     * app reads them from its own file.
     */
    @Test
    public void boostProcessSharesPreferencesThroughTheProvider() {
        assertTrue(new BasePreferences.BaseEditor().putBoolean("manually_operated_double_assurance", true)
                .putString("last_game", "g7").putInt("count", 3).commit());
        assertTrue(AppSessionStore.getPreferences().getBoolean("manually_operated_double_assurance", false));
        assertEquals("g7", AppSessionStore.getPreferences().getString("last_game", null));
        assertEquals(3, PreferencesProvider.Companion.getInt("count", 0));
        assertTrue(PreferencesProvider.Companion.contains("last_game"));

        new BasePreferences.BaseEditor().remove("last_game").apply();
        assertEquals("none", PreferencesProvider.Companion.getString("last_game", "none"));
        // The preferences object outlives this test's application: leave nothing behind.
        new BasePreferences.BaseEditor().remove("manually_operated_double_assurance").remove("count").commit();
    }

    /** A value the app changes reaches the boost process, which drops its cached copy. */
    @Test
    public void boostProcessSeesTheAppsChanges() {
        BoostProcessPreferencesBridge bridge = BoostProcessPreferencesBridge.INSTANCE;
        assertEquals("none", bridge.getString("last_game", "none"));
        AppSessionStore.getPreferences().edit().putString("last_game", "g9").commit();
        ShadowLooper.idleMainLooper();
        assertEquals("g9", bridge.getString("last_game", "none"));
        AppSessionStore.getPreferences().edit().remove("last_game").commit();
        ShadowLooper.idleMainLooper();
        assertEquals("none", bridge.getString("last_game", "none"));
    }
}
