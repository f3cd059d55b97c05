package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.response.AccLimitResponse;
import com.ps.framework.core.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.boost.ui2.BoostManager;
import app.boost3.BoostLauncher;

/** The first step of a boost: the game's limits from the app's server, before the VPN starts. */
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

    /**
     * The limits reach the caller; a game that is not free gets no dual channel, whatever the
     * server allows.
     */
    @Test
    public void accLimitReachesTheCallerAndGatesDualChannel() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Game game = new Game();
        game.gid = "10001";
        game.name = "Sky Raiders";
        AccLimitResponse[] limit = new AccLimitResponse[1];
        BoostLauncher.boost(screen, game, false, "test", response -> limit[0] = response);
        assertTrue(BoostLauncher.running);
        for (int i = 0; i < 200 && limit[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(limit[0]);
        assertTrue(limit[0].enableDualChannel);
        assertEquals(Boolean.FALSE, BoostManager.SET_DUAL_CHANNEL.get("10001"));
        assertFalse(BoostLauncher.running);
    }
}
