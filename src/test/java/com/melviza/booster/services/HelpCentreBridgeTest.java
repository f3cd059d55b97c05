package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.melviza.booster.ui.activity.HelpCenterActivity;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppSessionStore;

/**
 * The help centre's feedback page asks the app through the JS prompt bridge: get_token is answered
 * with the feedback token the app got from the API server; an unknown API is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreBridgeTest {
    @Test
    public void pageGetsTheFeedbackTokenThroughTheBridge() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            AppBootstrap.INSTANCE.runAuthStage((ok, upgrade) -> kotlin.Unit.INSTANCE);
            await(() -> AppSessionStore.getSessionId() != null);
            HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class).putExtra("from", "feedback")).setup().get();
            WebView web = help.binding.webView;
            String[] answered = new String[1];
            JsPromptResult result = new JsPromptResult(r -> answered[0] = ((JsPromptResult) r).getStringResult());
            String call = "{\"domain\":\"feedback\",\"api\":\"get_token\",\"params\":\"{\\\"on_success\\\":\\\"gotToken\\\",\\\"on_error\\\":\\\"noToken\\\"}\"}";
            assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://feedback.api.example/", call, "", result));
            await(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("gotToken("));
            Matcher token = Pattern.compile("\"fp_token\":\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getLastLoadedUrl(), token.find());
            JSONObject claims = new JSONObject(new String(Base64.decode(token.group(1).split(":")[0], Base64.DEFAULT), StandardCharsets.UTF_8));
            assertEquals("https://feedback.api.example", claims.getString("fb_domain"));
            assertTrue(answered[0], answered[0].contains("OK") || answered[0].contains("200"));

            JsPromptResult refused = new JsPromptResult(r -> answered[0] = ((JsPromptResult) r).getStringResult());
            shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://feedback.api.example/",
                    "{\"domain\":\"feedback\",\"api\":\"no_such_api\",\"params\":\"{}\"}", "", refused);
            assertTrue(answered[0], answered[0].contains("Not Found"));
        } finally {
            server.stop();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
