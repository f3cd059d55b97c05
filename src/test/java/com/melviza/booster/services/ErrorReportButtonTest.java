/*
 * After starting the local API server, the test sets up the event log and runs the auth stage. It
 * waits until a session id exists, then clicks the report listener for game 7001 with the
 * SERVER_OVERLOAD code. Once the success toast appears, it reads the last line the server appended
 * to error_codes.jsonl and checks three extra_info fields. The await helper idles the main looper
 * between polls, so work posted to Main can progress while the test waits.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.ErrorCodeManager;
import com.melviza.booster.ui.dialog.ErrorReportClickListener;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppSessionStore;
import app.log.LogRuntime;

/**
 * The feedback button of a boost error dialog: the error code goes to the feedback platform with
 * the game and the code, and the user is told it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportButtonTest {
    @Test
    public void feedbackButtonReportsTheBoostErrorCode() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The start (AppBootstrap.start2) sets the event log up before signing in.
            LogRuntime.INSTANCE.setupEventLog(RuntimeEnvironment.getApplication());
            // The completion callback ignores its results; the test waits on the session id
            // instead.
            AppBootstrap.INSTANCE.runAuthStage((ok, upgrade) -> kotlin.Unit.INSTANCE);
            await(() -> AppSessionStore.getSessionId() != null);
            Game game = new Game();
            game.gid = "7001";
            // A new View is used only as the click argument.
            new ErrorReportClickListener(app, game, ErrorCodeManager.SERVER_OVERLOAD).onClick(new View(app));
            // The toast text expected on success is the post_no_game_success string.
            String sent = app.getString(R.string.post_no_game_success);
            await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

            // The server writes one JSON object per line. Only the last line is read, so lines
            // from earlier tests in the same process do not matter.
            List<String> reports = Files.readAllLines(new File("target/api-server/error_codes.jsonl").toPath());
            JSONObject extra = new JSONObject(reports.get(reports.size() - 1)).getJSONObject("extra_info");
            // The code sent must equal the manager's code, the game id travels as LastAcc, and the
            // report type is accelerate_error.
            assertEquals(ErrorCodeManager.SERVER_OVERLOAD.getErrorCode(), extra.getString("Fb-Extra-Info-ErrorCode"));
            assertEquals("7001", extra.getString("Fb-Extra-Info-LastAcc"));
            assertEquals("accelerate_error", extra.getString("Fb-Extra-Info-AutoType"));
        } finally {
            server.stop();
        }
    }

    /**
     * This polls for up to 15 seconds, idling the main looper and sleeping 20 ms each round. The
     * final assertion turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
