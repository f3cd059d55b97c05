package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sybetro.utils.NativeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import apiserver.ApiServer;
import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppSessionStore;
import app.net.options.GbResponseHandler;
import kotlin.Unit;

/**
 * The app's start-up against the API server stand-in on this machine (reached through the build's
 * hosts file and trust store): the sign-in, the config and the setup as the app's own requests
 * send, sign and encrypt them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiStartUpTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
        NativeUtils.loadInnerSo();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, where Volley delivers its answers, until done or 20 s pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The start-up signs in, then stores the config it was served (v4 off) and the setup. */
    @Test
    public void startUpSignsInAndStoresTheServedConfigAndSetup() throws Exception {
        JsonObject content = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/content.json"))).getAsJsonObject();
        AppSessionStore.saveSession(null, null);
        AtomicBoolean finished = new AtomicBoolean();
        AppBootstrap.INSTANCE.runAuthStage((upgrade, booted) -> {
            finished.set(true);
            return Unit.INSTANCE;
        });
        await(finished::get);
        assertNotNull(AppSessionStore.getSessionId());
        assertNotNull(AppSessionStore.getPreferences().getString("config", null));
        assertFalse(ApiUrls.isV4ApiEnabled());

        AppBootstrap.INSTANCE.getSetupDone().set(false);
        AppBootstrap.requestSetup(null);
        await(() -> AppBootstrap.INSTANCE.getSetupDone().get());
        assertTrue(AppBootstrap.INSTANCE.getSetupDone().get());
        assertEquals(content.getAsJsonObject("setup").get("api_max_cache_control").getAsInt(),
                AppSessionStore.setup.apiMaxCacheControl);
    }

    /** A session the server doesn't know is renewed by the app, and the setup request still answers. */
    @Test
    public void unknownSessionIsRenewedAndTheSetupStillArrives() throws Exception {
        AppSessionStore.saveSession("stale", "stale.session.token");
        // As in a fresh process: no re-auth left running by an earlier test.
        GbResponseHandler.authRetryActive = false;
        AppBootstrap.INSTANCE.getSetupDone().set(false);
        AppBootstrap.requestSetup(null);
        await(() -> AppBootstrap.INSTANCE.getSetupDone().get());
        assertTrue(AppBootstrap.INSTANCE.getSetupDone().get());
        assertNotEquals("stale", AppSessionStore.getSessionId());
    }
}
