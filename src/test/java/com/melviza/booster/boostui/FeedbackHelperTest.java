/*
 * Tests that read what the API server has recorded for reported purchase errors. stored scans the
 * server's JSON-lines file for an entry whose extra_info matches both the error type and the
 * description. Each test starts the server, reports a code through FeedbackHelper.INSTANCE, polls
 * stored through Returning.await, and stops the server in finally. Codes come from
 * System.nanoTime, so repeated runs write distinct descriptions into the same file.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServer;
import com.melviza.booster.ui.activity.MainActivity;
import app.boost.ui2.FeedbackHelper;

/**
 * A failed purchase is reported by itself: the helper fetches a feedback token from the API server
 * and posts the error code, which the feedback platform stores.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    /**
     * Returns the first matching extra_info, or null when the file does not exist yet or no line
     * matches. Each line must be a JSON object holding an extra_info object, or the parse throws.
     */
    static JSONObject stored(String errorType, String description) throws Exception {
        // The path is relative, so it resolves against the working directory of the test run.
        File file = new File("target/api-server/error_codes.jsonl");
        if (!file.exists()) return null;
        List<String> lines = Files.readAllLines(file.toPath());
        for (String line : lines) {
            JSONObject info = new JSONObject(line).getJSONObject("extra_info");
            if (errorType.equals(info.optString("Fb-Extra-Info-error_type"))
                    && description.equals(info.optString("Fb-Extra-Info-descriptions"))) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void purchaseErrorIsReported() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.user();
            // The remainder keeps the code to at most five digits, for example 123456789 gives
            // 56789; a negative nanoTime gives a negative code, which still round-trips as text.
            int code = (int) (System.nanoTime() % 100000);
            String description = "Subscription failed auto feedback code " + code;
            FeedbackHelper.INSTANCE.reportPurchaseError(code);
            // Read or parse errors count as not yet stored, so a line that is only half written
            // makes the poll try again instead of failing.
            assertTrue(Returning.await(() -> {
                try {
                    return stored("purchase_error", description) != null;
                } catch (Exception e) {
                    return false;
                }
            }));
            // The code is expected back as the text of the int in the file_ids field.
            assertEquals(String.valueOf(code), stored("purchase_error", description).getString("Fb-Extra-Info-file_ids"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void nextStartFeedsTheReportBackAndMarksIt() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.loggedIn();
            int code = (int) (System.nanoTime() % 100000);
            FeedbackHelper.INSTANCE.reportPurchaseError(code);
            assertTrue(Returning.await(() -> {
                try {
                    return stored("purchase_error", "Subscription failed auto feedback code " + code) != null;
                } catch (Exception e) {
                    return false;
                }
            }));
            // Setting up MainActivity stands for the next start of the app; the test then waits
            // for the mark to show up in the app log.
            Robolectric.buildActivity(MainActivity.class).setup();
            // The whole app log is also the failure message, so a timeout prints what was logged.
            assertTrue(Returning.appLog(), Returning.await(() -> Returning.appLog().contains("FeedbackAuto mark succeeded")));
        } finally {
            server.stop();
        }
    }
}
