/*
 * Each test starts a local API server and stops it afterwards. The test posts an error-code
 * payload with a client config whose token provider returns a token built here. The post is a
 * suspend function, so a separate thread drives it with runBlocking on the IO dispatcher. The test
 * thread waits for that thread to end and then idles the main looper, so callbacks posted to Main
 * can run. The results land in one-slot arrays that are read after that looper turn.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.velrezo.feedback.FeedbackErrorCodePoster;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import feedback.ClientConfig;
import feedback.FeedbackPayload;
import feedback.FileSource;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import com.melviza.booster.boostui.Returning;

/**
 * Error-code feedback against the feedback platform: a token the platform did not issue is
 * refused, and the failure reaches onFailed with the HTTP status, not onSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeFeedbackTest {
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
    public void refusedTokenReportsFailure() throws Exception {
        // The timestamp is in epoch seconds and set one hour ahead. For example, a time of 1000
        // seconds gives 1000 + 3600 = 4600.
        String claims = "{\"product_tag\":\"booster\",\"fb_domain\":\"https://feedback.api.example\","
                + "\"timestamp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // NO_WRAP keeps the Base64 of the claims on one line, and ":forged" follows it as a second
        // part.
        String token = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ":forged";
        // The token lambda ignores its continuation and returns the token directly, which a
        // suspend function called from Java may do.
        ClientConfig config = new ClientConfig(RuntimeEnvironment.getApplication(), new FileSource(null, null, null),
                continuation -> token);
        FeedbackErrorCodePoster poster = new FeedbackErrorCodePoster(config);
        String[] failure = new String[1];
        Object[] success = new Object[1];
        // The payload's only extra entry maps ErrorCode to 1001.
        FeedbackPayload payload = new FeedbackPayload("error_code", null, Collections.singletonMap("ErrorCode", "1001"), null);
        // runBlocking blocks whichever thread calls it, so it runs here. This leaves the test
        // thread free to turn the main looper.
        Thread runner = new Thread(() -> {
            try {
                BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> poster.postFeedbackForErrorCode2(payload,
                        json -> { success[0] = json; return Unit.INSTANCE; },
                        message -> { failure[0] = message; return Unit.INSTANCE; },
                        continuation));
            } catch (InterruptedException e) {
                // Runnable cannot throw checked exceptions, so the interruption is wrapped in an
                // unchecked one.
                throw new RuntimeException(e);
            }
        });
        runner.start();
        // The callbacks run on Main, so the main looper is turned until the post has finished.
        Returning.await(() -> !runner.isAlive());
        // This final idle runs any Main callback still queued after the posting thread ended.
        ShadowLooper.idleMainLooper();
        assertNull(success[0]);
        assertEquals("Unauthorized", failure[0]);
    }
}
