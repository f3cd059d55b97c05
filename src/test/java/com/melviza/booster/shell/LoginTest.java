package com.melviza.booster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.android.volley.VolleyError;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.UserInfoResponse;

import org.robolectric.RuntimeEnvironment;

import api.AccountUrls;
import apiserver.ApiServer;
import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppSessionStore;
import app.net.options.GbResponseHandler;
import app.net2.ApiRequest;
import auth.UserInfoParamRequest;
import dns.ProxyDnsUtils;
import kotlin.Unit;
import network.NetworkHolder;

/**
 * Device login and the config/setup requests as the started app sends them: through the OkHttp
 * stack and http dns that HttpDnsInitializer sets up, to the API server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiServer.startDefault();
        // The store and the request base keep what an earlier test in this process signed in with.
        AppSessionStore.getPreferences().edit().clear().commit();
        AppSessionStore.config = null;
        AppSessionStore.setup = null;
        ApiRequest.sessionId = null;
        ApiRequest.jwtToken = null;
        GbResponseHandler.authRetryActive = false;
        AppBootstrap.INSTANCE.getSetupDone().set(false);
        AppBootstrap.INSTANCE.setSkipRetry(false);
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Login, then config, then setup are stored; the core host was found through http dns. */
    @Test
    public void loginConfigAndSetupGoThroughHttpDns() throws Exception {
        Boolean[] finished = new Boolean[2];
        AppBootstrap.INSTANCE.runAuthStage((ok, settled) -> {
            finished[0] = ok;
            finished[1] = settled;
            return Unit.INSTANCE;
        });
        await(() -> finished[0] != null);
        assertEquals(Boolean.TRUE, finished[0]);
        assertEquals(Boolean.TRUE, finished[1]);
        assertNotNull(AppSessionStore.getSessionId());
        assertNotNull(AppSessionStore.getPreferences().getString("jwt", null));
        assertNotNull(AppSessionStore.getPreferences().getString("config", null));

        AppBootstrap.requestSetup(null);
        await(() -> AppBootstrap.INSTANCE.getSetupDone().get());
        AppSessionStore.setup = null;
        AppSessionStore.loadSetup();
        assertNotNull(AppSessionStore.setup);
        // The core host goes to its CNAME, which the http-dns server (-Dapp.httpdns.servers) answered.
        synchronized (ProxyDnsUtils.helper.getDnsCache()) {
            assertEquals("127.0.0.1", ProxyDnsUtils.helper.getDnsCache().get("nosni-mobile.service.example"));
        }
    }

    /**
     * A request sent with no session is answered "auth required", then (a new account) "uuid required": the
     * handler signs in, then gets the uuid, each time sending the request again, and the answer arrives.
     */
    @Test
    public void authAndUuidRequiredAreRecoveredAndTheRequestSentAgain() throws Exception {
        UserInfoResponse[] answer = new UserInfoResponse[1];
        String[] failure = new String[1];
        NetworkHolder.getInstance(RuntimeEnvironment.getApplication()).add(new UserInfoParamRequest(0, AccountUrls.userInfoUrl, null, null,
                new GbResponseHandler<UserInfoResponse>() {
                    @Override
                    public void handleSuccess(UserInfoResponse response) {
                        answer[0] = response;
                    }

                    @Override
                    public boolean handleFailure(FailureResponse<UserInfoResponse> response) {
                        failure[0] = response.status;
                        return true;
                    }

                    @Override
                    public void handleError(VolleyError error) {
                        failure[0] = error.toString();
                    }
                }));
        await(() -> answer[0] != null || failure[0] != null);
        assertNull(failure[0]);
        assertFalse(answer[0].getUserInfo().uuid.isEmpty());
    }

    /** With no server to answer, the login stage reports failure, so the splash shows its retry. */
    @Test
    public void unreachableServerFailsTheLoginStage() throws Exception {
        server.stop();
        server = null;
        Boolean[] finished = new Boolean[1];
        AppBootstrap.INSTANCE.runAuthStage((ok, settled) -> {
            finished[0] = ok;
            return Unit.INSTANCE;
        });
        await(() -> finished[0] != null);
        assertEquals(Boolean.FALSE, finished[0]);
        assertNull(AppSessionStore.getSessionId());
    }
}
