package com.melviza.booster.boostui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.webkit.WebSettingsCompat;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page: WebViewActivity shows its WebView fragment, darkened for the dark theme. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void webPageOpensWithAlgorithmicDarkeningAllowed() {
        Intent intent = WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "Help",
                "https://mobile.api.example/happ/qa", null, false, false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertSame(activity.webViewFragment,
                activity.getSupportFragmentManager().findFragmentById(R.id.webview_fragment_container));
        assertTrue(activity.webViewFragment.isResumed());
        assertTrue(WebSettingsCompat.isAlgorithmicDarkeningAllowed(
                activity.webViewFragment.getBinding().webView.getSettings()));
    }
}
