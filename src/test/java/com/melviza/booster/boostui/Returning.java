package com.melviza.booster.boostui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppPreferences;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.FetchTimeTracker;

/**
 * What the tests share: a user who agreed before and whose config the app stored on an earlier run
 * (the API server stand-in serves the v3 API only, and a first run asks v4 for it), and waiting for network answers.
 */
public final class Returning {

    private Returning() {
    }

    /**
     * A first run: nothing stored. The app's preference objects outlive a test in this JVM, so
     * what earlier tests stored is cleared.
     */
    public static void firstRun() {
        AppSessionStore.getPreferences().edit().clear().commit();
        AppPreferences.getPrefs().edit().clear().commit();
        AppSessionStore.config = null;
        freshBootState();
    }

    /** A returning user who logged in on an earlier run, against this test's server. */
    public static void loggedIn() throws InterruptedException {
        user();
        AppBootstrap.INSTANCE.runAuthStage((upgrade, done) -> kotlin.Unit.INSTANCE);
        await(() -> AppSessionStore.getSessionId() != null);
        freshBootState();
    }

    /** The boot stage's state as a new process of the app has it (it outlives a test here). */
    static void freshBootState() {
        AppSessionStore.config = null;
        AppSessionStore.loadConfig();
        AppBootstrap.INSTANCE.setConfigFetchPending(AppSessionStore.config == null);
        AppBootstrap.INSTANCE.setSkipRetry(false);
        AppBootstrap.INSTANCE.setCanProceed(false);
        FetchTimeTracker.instance.enabled = true;
    }

    static void user() {
        AppSessionStore.getPreferences().edit()
                .putBoolean("have_displayed_agreement_when_launch_0", true)
                .putString("config", storedConfig())
                .commit();
        // Each test starts its own server, which knows no session of an earlier one.
        AppSessionStore.saveSession(null, null);
        freshBootState();
    }

    /** The config the API server stand-in serves, as an earlier run stored it. */
    static String storedConfig() {
        try {
            String content = new String(Files.readAllBytes(Paths.get("stubs/server/data/content.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(content).getAsJsonObject().getAsJsonObject("config").toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The end of the app's own log, to show what the app did when a wait runs out. */
    public static String appLog() {
        StringBuilder out = new StringBuilder();
        java.io.File[] files = new java.io.File(androidx.test.core.app.ApplicationProvider
                .getApplicationContext().getFilesDir(), "logs").listFiles();
        if (files == null) return "(no log)";
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            try {
                java.util.List<String> lines = Files.readAllLines(file.toPath());
                lines.subList(Math.max(0, lines.size() - 40), lines.size()).forEach(l -> out.append(l).append('\n'));
            } catch (IOException e) {
                out.append(e).append('\n');
            }
        }
        return out.toString();
    }

    /** Lets the main looper and the network threads run until the condition holds (at most 20 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Counted in rounds, not by the clock, which Robolectric may move; the condition is asked
        // once a round, since asking may take what it looks for.
        for (int round = 0; round < 400; round++) {
            if (condition.getAsBoolean()) return true;
            new CountDownLatch(1).await(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return false;
    }
}
