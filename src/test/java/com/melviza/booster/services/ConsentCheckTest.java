package com.melviza.booster.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melviza.booster.boostui.Returning;
import com.melviza.booster.ui.activity.LaunchActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import app.boost.ui2.AppSessionStore;

/**
 * The consent (CMP) check at launch: the launch screen asks the server for the public IP; outside
 * the EU the check is marked done, so later launches skip it. In the EU the consent manager is
 * asked, and with no consent recorded the consent layer is opened (it can't load here, as offline).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchOutsideTheEuMarksTheConsentCheckDone() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            assertFalse(AppSessionStore.getPreferences().getBoolean("cmp_checked", false));
            Robolectric.buildActivity(LaunchActivity.class).setup();
            assertTrue(Returning.await(() -> AppSessionStore.getPreferences().getBoolean("cmp_checked", false)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void launchInTheEuOpensTheConsentLayer() throws Exception {
        // The server's data places this machine's address in Germany.
        Path data = folder.newFolder("data").toPath();
        Files.copy(Paths.get("stubs/server/data/games.json"), data.resolve("games.json"));
        JsonObject content = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/content.json"))).getAsJsonObject();
        content.getAsJsonObject("geo").getAsJsonObject("countries").addProperty("127.0.0.1", "DE");
        Files.writeString(data.resolve("content.json"), content.toString());
        ApiServer server = ApiServer.start("127.0.0.1", 443, data, Paths.get("target/api-server"),
                Paths.get("target/api-server.p12"), "changeit".toCharArray());
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            assertTrue(Returning.appLog(), Returning.await(() -> Returning.appLog().contains("CMP not opened")));
            assertFalse(AppSessionStore.getPreferences().getBoolean("cmp_checked", false));
        } finally {
            server.stop();
        }
    }
}
