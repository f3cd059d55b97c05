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
import java.util.function.BooleanSupplier;

import app.boost.ui2.AppPreferences;
import app.boost.ui2.AppSessionStore;

/**
 * What the tests share: a user who agreed before and whose config the app stored on an earlier run
 * (the API server stand-in serves the v3 API only, and a first run asks v4 for it), and waiting for network answers.
 */
final class Returning {

    private Returning() {
    }

    /** The app loads its signing library at start; until the start path does, the tests load it. */
    static void loadNativeLibrary() {
        com.sybetro.utils.NativeUtils.loadInnerSo();
    }

    /**
     * A first run: nothing stored. The app's preference objects outlive a test in this JVM, so
     * what earlier tests stored is cleared.
     */
    static void firstRun() {
        loadNativeLibrary();
        AppSessionStore.getPreferences().edit().clear().commit();
        AppPreferences.getPrefs().edit().clear().commit();
        AppSessionStore.config = null;
    }

    static void user() {
        loadNativeLibrary();
        AppSessionStore.getPreferences().edit()
                .putBoolean("have_displayed_agreement_when_launch_0", true)
                .putString("config", storedConfig())
                .commit();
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
    static String appLog() {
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
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }
}
