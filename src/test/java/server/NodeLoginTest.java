/*
 * Each test starts the default API server and runs BoostSetup before it, then stops the server
 * afterwards. accFor queues an /acc request on the app's network queue and waits for its success.
 * logIn opens a main link with the given account to the first node that answer lists, waits for
 * the first login or error the listener reports, and closes the link. The test logs in once with
 * the issued account and once with a forged one.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.VolleyError;
import com.melviza.booster.model.response.AccResponse;
import com.melviza.booster.model.response.FailureResponse;
import com.sybetro.model.Account;
import com.sybetro.model.GameId;
import com.sybetro.model.Listener;
import com.sybetro.model.MainLink2;
import com.sybetro.model.TLS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import app.acc.AccRequest;
import app.boost4.BoostSetup;
import app.net.options.GbResponseHandler;
import network.NetworkHolder;

/**
 * The boost's main link to the acceleration node that /acc names: the node stand-in of the API
 * server lets in the login /acc issued and refuses any other.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeLoginTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
        BoostSetup.INSTANCE.setup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only handleSuccess sets the reference the wait checks, because handleFailure returns false
     * and handleError drops the error.
     */
    private static AccResponse accFor(String gid) throws InterruptedException {
        AtomicReference<AccResponse> acc = new AtomicReference<>();
        NetworkHolder.getInstance(ApplicationProvider.getApplicationContext()).add(new AccRequest(gid, true, new GbResponseHandler<AccResponse>() {
            @Override
            public void handleSuccess(AccResponse response) {
                acc.set(response);
            }

            @Override
            public boolean handleFailure(FailureResponse<AccResponse> response) {
                return false;
            }

            @Override
            public void handleError(VolleyError error) {
            }
        }));
        ApiStartUpTest.await(() -> acc.get() != null);
        return acc.get();
    }

    /** What the main link reports: "login <mtu>" or "error <code>". */
    private static String logIn(AccResponse acc, Account account) throws InterruptedException {
        // acc.acc.get(0) throws if the answer lists no node, and the game id 10001 is the one the
        // test asks /acc for.
        MainLink2 link = new MainLink2(account, acc.acc.get(0), new GameId("10001", 0), false, 0, false, false, true,
                TLS.DISABLED, 0, 5000L, 1000, 10000L, 60000L);
        // Whichever callback fires sets this, and the wait ends at the first value, while
        // onReconnect sets nothing.
        AtomicReference<String> outcome = new AtomicReference<>();
        link.setListener(new Listener() {
            @Override
            public void onError(MainLink2 mainLink, int errorCode) {
                outcome.set("error " + errorCode);
            }

            @Override
            public void onLogin(MainLink2 mainLink, long sessionId, boolean encrypt, char key, String desc,
                                boolean dualChannel, boolean tcpipOverUdp, int mtu) {
                outcome.set("login " + mtu);
            }

            @Override
            public void onReconnect(MainLink2 mainLink) {
            }
        });
        link.start();
        ApiStartUpTest.await(() -> outcome.get() != null);
        // Closing before returning keeps the link from outliving the server, which the @After
        // method stops.
        link.close();
        // String.valueOf gives "null" if no outcome was set.
        return String.valueOf(outcome.get());
    }

    @Test
    public void nodeLetsInTheLoginAccIssuedAndRefusesOthers() throws Exception {
        AccResponse acc = accFor("10001");
        assertTrue(logIn(acc, acc.account).startsWith("login "));

        // This keeps the same account name and appends 0 to the issued code, so a code c becomes
        // c0, a login /acc never issued.
        Account forged = new Account(acc.account.getAccount(), acc.account.getGaccCode() + "0");
        // LinkChannel turns the node's "bad login" (error 4) into the link error 2.
        assertEquals("error 2", logIn(acc, forged));
    }
}
