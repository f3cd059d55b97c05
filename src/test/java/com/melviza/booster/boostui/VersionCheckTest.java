/*
 * Runs VersionChecker.checkVersion against the API server and against no server, and counts what
 * reaches the caller's callback. check() does the reset, the call and the waiting for both cases.
 * A separate test clears the checker's static last-check time and makes an unforced call with no
 * server.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melviza.booster.event.CheckVersionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.boost.ui2.VersionChecker;

/**
 * The version check asks the API server and hands its answer to the caller once; an unreachable
 * server gives one empty answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {


    /**
     * Resets the user, calls with true where the unforced test passes false, and waits for a first
     * answer. It then sleeps 300 ms and drains the main looper, so any second delivery would land
     * in the list.
     */
    static List<CheckVersionResult> check() throws InterruptedException {
        Returning.user();
        List<CheckVersionResult> answers = new ArrayList<>();
        Context context = ApplicationProvider.getApplicationContext();
        VersionChecker.INSTANCE.checkVersion(context, true, answers::add);
        // The wait's result is ignored; the callers' size checks catch a missing answer.
        Returning.await(() -> !answers.isEmpty());
        // A second answer, were there one, would come right after the first.
        new CountDownLatch(1).await(300, TimeUnit.MILLISECONDS);
        // Runs whatever the extra wait let the network thread post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void serverAnswerReachesTheCaller() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            List<CheckVersionResult> answers = check();
            assertEquals(1, answers.size());
            CheckVersionResult result = answers.get(0);
            assertNotNull(result);
            // The version name the server data returns.
            assertEquals("3.44.1", result.versionName);
            assertFalse(result.forceUpdate);
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstUnforcedCheckSoonAfterBootIsAnswered() throws Exception {
        Returning.user();
        // lastCheckTime is static and private, so it is set through reflection; zeroing it keeps
        // an earlier test's check from affecting this one.
        Field last = VersionChecker.class.getDeclaredField("lastCheckTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        List<CheckVersionResult> answers = new ArrayList<>();
        // No server is started here; the test counts the answers and does not look at their
        // content.
        VersionChecker.INSTANCE.checkVersion(ApplicationProvider.getApplicationContext(), false, answers::add);
        Returning.await(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
    }

    @Test
    public void unreachableServerAnswersOnceWithNothing() throws Exception {
        // With no server to reach, the single answer must be null.
        List<CheckVersionResult> answers = check();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
