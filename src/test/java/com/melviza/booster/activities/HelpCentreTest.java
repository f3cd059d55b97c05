/*
 * Drives the help centre under Robolectric against a local API server that each test starts and
 * stops. helpPage opens it through the Me tab, and call feeds a bridge message into the WebView's
 * chrome client as a JS prompt. startedForResult and nativePage catch the screen the help centre
 * launches, and receiveResult hands that screen's outcome back. answered then looks in the last
 * loaded url for the named JavaScript callback. The tests check which callback the page is
 * answered with and what the answer carries.
 */
package com.melviza.booster.activities;

import static com.melviza.booster.activities.MeTabScreensTest.await;
import static com.melviza.booster.activities.MeTabScreensTest.clickMeEntry;
import static com.melviza.booster.activities.MeTabScreensTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.FeedbackAccountActivity;
import com.melviza.booster.ui.activity.HelpCenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import feedback.BindingOption;
import feedback.FeedbackApiDispatcher;
import feedback.FeedbackWebChromeClient;

/**
 * The help centre (Me tab -> feedback) answers its page's bridge calls: show_native_page opens the
 * app's account page and hands the pick (or the cancel) back to the page; download_file saves the
 * platform's file into Downloads; get_fp_urls falls back to the screenshot when no image is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    /** The page calls the app: a prompt {"domain":"feedback","api":..,"params":..}. */
    static void call(WebView web, String api, JSONObject params) throws Exception {
        // params goes in as a string holding JSON rather than as a nested object.
        String message = new JSONObject().put("domain", "feedback").put("api", api).put("params", params.toString()).toString();
        // The confirm callback does nothing, because the test reads the answer from the WebView's
        // loaded url, not from the prompt result.
        JsPromptResult result = new JsPromptResult(r -> { });
        // A true return means the chrome client took the prompt as a bridge call instead of
        // showing a dialog.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://feedback.api.example/", message, "", result));
    }

    /** Opens the help centre from the Me tab and waits for its feedback page, which then calls the app. */
    static WebView helpPage() throws InterruptedException {
        HelpCenterActivity help = open(HelpCenterActivity.class, clickMeEntry(b -> b.feedback));
        WebView web = help.binding.webView;
        // No bridge call is made until the WebView's last loaded url is on the feedback host.
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https://feedback.api.example"));
        return web;
    }

    /** The screen the help centre started for its result (what the Me tab started before is passed over). */
    static IntentForResult startedForResult(HelpCenterActivity help) throws InterruptedException {
        // A one-element array lets the lambda store the match it finds.
        IntentForResult[] started = new IntentForResult[1];
        await(() -> {
            IntentForResult next = shadowOf(help).getNextStartedActivityForResult();
            // A negative request code marks a plain start rather than one for a result, so such
            // entries are skipped and polling goes on.
            if (next != null && next.requestCode >= 0) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    /** The native page the help centre started for its result. */
    static IntentForResult nativePage(HelpCenterActivity help) throws InterruptedException {
        IntentForResult started = startedForResult(help);
        // The account key must open the account page and no other screen.
        assertEquals(FeedbackAccountActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    static boolean answered(WebView web, String callback) {
        String url = shadowOf(web).getLastLoadedUrl();
        // The help centre answers by loading a url that calls the callback, so finding the name
        // followed by "(" means that callback was called.
        return url != null && url.contains(callback + "(");
    }

    @Test
    public void nativePageAnswersTheChosenGameOrTheCancel() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.example.arena";
            installed.versionName = "4.2.0";
            // Installs a package whose versionName the answer must carry as game_version.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
            Game game = new Game();
            game.gid = "g-arena";
            game.name = "Arena";
            game.state = 0;
            game.gameRegion = "EU";
            game.packages = new ArrayList<>(List.of("com.example.arena"));
            game.packagePrefix = new ArrayList<>();
            // The stored game ties that package to region EU, and the chosen game's answer joins
            // both facts.
            AppDatabase.getInstance().gameDao().upsertGame(game);

            WebView web = helpPage();
            HelpCenterActivity help = (HelpCenterActivity) web.getContext();
            JSONObject params = new JSONObject().put("native_page_key", "account").put("feedback_parameters", "{\"form\":7}")
                    .put("on_chosen", "chosen").put("on_cancel", "cancelled").put("on_not_implemented", "none");
            call(web, "show_native_page", params);
            IntentForResult started = nativePage(help);
            // The account page is built from the very intent the help centre sent, so it sees the
            // same extras.
            FeedbackAccountActivity page = Robolectric.buildActivity(FeedbackAccountActivity.class, started.intent).setup().get();
            ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            // Clicks the first row of the page's list, which picks that game and sets RESULT_OK.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            // Robolectric does not pass results between activities by itself, so the page's result
            // is handed to the help centre by hand.
            shadowOf(help).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            await(() -> answered(web, "chosen"));
            String answer = shadowOf(web).getLastLoadedUrl();
            // feedback_parameters comes back as the same string, escaped once more inside the
            // answer's JSON.
            assertTrue(answer, answer.contains("\"game_version\":\"4.2.0\"") && answer.contains("\"region\":\"EU\"")
                    && answer.contains("\"feedback_parameters\":\"{\\\"form\\\":7}\""));

            // Second round with the same params: cancelling the account page must answer the
            // on_cancel callback instead.
            call(web, "show_native_page", params);
            shadowOf(help).receiveResult(nativePage(help).intent, Activity.RESULT_CANCELED, null);
            await(() -> answered(web, "cancelled"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void cancelledImagePickOffersTheScreenshotOrReportsThereIsNone() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            WebView web = helpPage();
            HelpCenterActivity help = (HelpCenterActivity) web.getContext();
            // The dispatcher field is not public, so reflection reaches it to read the
            // BindingOption holding the screenshot state.
            Field field = FeedbackWebChromeClient.class.getDeclaredField("dispatcher");
            field.setAccessible(true);
            BindingOption option = ((FeedbackApiDispatcher) field.get(shadowOf(web).getWebChromeClient())).getBindingOption();
            JSONObject params = new JSONObject().put("type", "image").put("limit", 1).put("on_success", "picked").put("on_error", "failed");

            call(web, "get_fp_urls", params);
            // Cancelling the image pick with no screenshot known answers on_error and sets the
            // no-screenshot dialog flag.
            shadowOf(help).receiveResult(startedForResult(help).intent, Activity.RESULT_CANCELED, null);
            await(() -> answered(web, "failed"));
            assertTrue(option.getShowNoScreenshotDialog());

            // Once a screenshot uri is known, the same cancel answers on_success with that uri
            // instead.
            option.getFeedbackObserver().setScreenshotUri(Uri.parse("content://media/screenshot/7"));
            call(web, "get_fp_urls", params);
            shadowOf(help).receiveResult(startedForResult(help).intent, Activity.RESULT_CANCELED, null);
            await(() -> answered(web, "picked"));
            // The uri is matched with each slash escaped as \/, the form the answer's JSON text
            // carries it in.
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("content:\\/\\/media\\/screenshot\\/7"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadedFileHoldsThePlatformsBytes() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            byte[] bytes = new byte[5000];
            // Fills 5000 bytes with the values 0 to 252 repeating, so a truncated or reordered
            // copy fails to compare equal.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i % 253);
            // The nanoTime suffix gives each run its own stored file name.
            String stored = "guide-" + System.nanoTime() + ".pdf";
            // Writes into the local API server's uploads directory under the same name the
            // download url ends with.
            Files.write(new File("target/api-server/uploads", stored).toPath(), bytes);

            WebView web = helpPage();
            call(web, "download_file", new JSONObject().put("file_url", "https://feedback.api.example/files/" + stored)
                    .put("file_name", "guide.pdf").put("on_success", "saved").put("on_error", "failed"));
            // Waiting for either callback lets a failure end the wait, so the next assert fails
            // and prints the url.
            await(() -> answered(web, "saved") || answered(web, "failed"));
            assertTrue(shadowOf(web).getLastLoadedUrl(), answered(web, "saved"));
            // The saved file takes file_name from the call, not the stored name, and lies in the
            // public Downloads directory.
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guide.pdf");
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        } finally {
            // Stopping the server in finally keeps a failed assert from leaving it running into
            // the next test.
            server.stop();
        }
    }
}
