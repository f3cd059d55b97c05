/*
 * Two Robolectric tests drive the shared sign-in helper in the same order. Each test initialises
 * the helper with a built FragmentActivity and registers a callback through authorize. It then
 * launches the redirect activity with a VIEW intent and checks the three values the callback
 * received. The callback copies its arguments into a one-slot array, because a Java lambda cannot
 * assign a local variable. The helper is a singleton, so release in finally keeps one test's
 * callback from reaching the next test.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.melviza.discord.auth.DiscordAuthActivity;
import com.melviza.discord.auth.DiscordSocialHelper;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Discord sign-in: the code on the redirect reaches the callback that authorize stored. */
@RunWith(RobolectricTestRunner.class)
public class DiscordSignInTest {

    @Test
    public void redirectDeliversTheCode() {
        // getInstance hands back the shared instance, so anything init and authorize set here
        // lasts past this test until release runs.
        DiscordSocialHelper helper = DiscordSocialHelper.Companion.getInstance();
        // A one-slot holder the lambda can fill; it stays null if the callback never runs.
        String[][] result = new String[1][];
        try {
            helper.init(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            // The Kotlin function type expects a Unit result, so the Java lambda returns
            // Unit.INSTANCE.
            helper.authorize((code, token, redirect) -> {
                result[0] = new String[]{code, token, redirect};
                return Unit.INSTANCE;
            });
            Intent redirect = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("discord-YOUR_APP_ID:/authorize/callback?code=abc123"));
            // setup() runs the activity through its lifecycle with this intent, so the callback
            // has already run when the assertions below execute.
            DiscordAuthActivity activity = Robolectric.buildActivity(DiscordAuthActivity.class, redirect).setup().get();
            assertNotNull(result[0]);
            // The expected values are the code from the query, an empty token, and the redirect
            // URI without its query string.
            assertArrayEquals(new String[]{"abc123", "", "discord-YOUR_APP_ID:/authorize/callback"}, result[0]);
            assertTrue(activity.isFinishing());
        } finally {
            helper.release();
        }
    }

    @Test
    public void otherLinksPassNoCode() {
        DiscordSocialHelper helper = DiscordSocialHelper.Companion.getInstance();
        String[][] result = new String[1][];
        try {
            helper.init(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            helper.authorize((code, token, redirect) -> {
                result[0] = new String[]{code, token, redirect};
                return Unit.INSTANCE;
            });
            // A link with another scheme and host still reaches the callback, with a null code and
            // the configured redirect rather than the link.
            Robolectric.buildActivity(DiscordAuthActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/authorize/callback?code=x"))).setup();
            assertNotNull(result[0]);
            assertArrayEquals(new String[]{null, "", "discord-YOUR_APP_ID:/authorize/callback"}, result[0]);
        } finally {
            helper.release();
        }
    }
}
