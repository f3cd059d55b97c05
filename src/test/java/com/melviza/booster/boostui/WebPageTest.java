package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app browser loads a web page with the app's common headers, and hands an app link to the
 * deep-link handler instead of loading it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void returningUser() {
        Returning.user();
    }

    static WebViewActivity open(String url) {
        Intent intent = WebViewActivity.newIntent(ApplicationProvider.getApplicationContext(), "Help", url, null, false, false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithCommonHeaders() {
        WebViewActivity activity = open("https://mobile.api.example/happ/qa");
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://mobile.api.example/happ/qa", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("DeviceId"));
    }

    @Test
    public void appLinkOpensItsScreenInstead() {
        WebViewActivity activity = open("gearup-mobile://all_games?category=1");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
