/*
 * Tests the scheme trampoline with links passed in its uri extra. open builds and sets up
 * GbSchemeActivity, so routing is done by the time it returns. Each test then reads the started
 * intent from the trampoline's shadow, and DeepLinkHandler.isGearupScheme is called directly for a
 * plain https address.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.melviza.booster.ui.activity.GbSchemeActivity;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.boost.ui2.DeepLinkHandler;

/**
 * Deep links reach the scheme trampoline, which routes each one to its screen and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {


    /**
     * setup() runs the full create-to-resume sequence, so by return the trampoline has read uri
     * and has either started a screen or not.
     */
    static GbSchemeActivity open(String uri) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GbSchemeActivity.class).putExtra("uri", uri);
        return Robolectric.buildActivity(GbSchemeActivity.class, intent).setup().get();
    }

    @Test
    public void linksOpenTheirScreens() {
        GbSchemeActivity games = open("gearup-mobile://all_games?category=2");
        Intent main = shadowOf(games).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The category query value arrives as the int extra all_game_category; the default of 0
        // makes a missing extra fail.
        assertEquals(2, main.getIntExtra("all_game_category", 0));
        assertTrue(games.isFinishing());

        // The url parameter is percent-encoded; the assertion below expects it decoded once before
        // it becomes the url extra, while title is passed on unchanged.
        GbSchemeActivity web = open("gearup-mobile://webview?url=https%3A%2F%2Fmobile.api.example%2Fhapp%2Fqa&title=Help");
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mobile.api.example/happ/qa", page.getStringExtra("url"));
        assertEquals("Help", page.getStringExtra("title"));
    }

    @Test
    public void linksMissingWhatTheyNeedCloseWithoutAScreen() {
        // Without a gid, an accelerate_game link starts no screen even though it has a source.
        GbSchemeActivity noGid = open("gearup-mobile://accelerate_game?source=push");
        assertNull(shadowOf(noGid).getNextStartedActivity());
        assertTrue(noGid.isFinishing());

        GbSchemeActivity other = open("https://mobile.api.example/happ/qa");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
        // A plain https address is not treated as this app's scheme.
        assertFalse(DeepLinkHandler.isGearupScheme("https://mobile.api.example/"));
    }
}
