package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.melviza.booster.ui.activity.LaunchActivity;
import com.melviza.booster.utils.GbFCMService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import app.boost.ui2.AppBootstrap;
import app.boost.ui2.AppPreferences;
import app.boost.ui2.AppSessionStore;
import app.log.LogRuntime;

/**
 * A push from FCM: a message with a notification part is shown, and tapping it opens the launcher
 * with the message's data; a data-only message shows nothing. A new token is registered with the
 * API server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void notificationOpensTheLauncherWithTheMessageData() {
        GbFCMService service = Robolectric.buildService(GbFCMService.class).create().get();
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New notice");
        push.putString("gcm.n.body", "Servers are back");
        push.putString("intent_uri", "notice_list");
        push.putString("push_id", "42");
        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("account", notification.getChannelId());
        assertEquals("New notice", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Servers are back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notice_list", tap.getStringExtra("intent_uri"));
        assertEquals("42", tap.getStringExtra("push_id"));

        Bundle silent = new Bundle();
        silent.putString("intent_uri", "notice_list");
        service.onMessageReceived(new RemoteMessage(silent));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            // The start (AppBootstrap.start2) sets the event log up before signing in.
            LogRuntime.INSTANCE.setupEventLog(RuntimeEnvironment.getApplication());
            AppBootstrap.INSTANCE.runAuthStage((ok, upgrade) -> kotlin.Unit.INSTANCE);
            await(() -> AppSessionStore.getSessionId() != null);
            GbFCMService service = Robolectric.buildService(GbFCMService.class).create().get();
            service.onNewToken("fcm-token-1");
            await(() -> AppPreferences.INSTANCE.getPrefs().getLong("perf_key_latest_refresh_token_millis", 0) > 0);
            List<String> tokens = Files.readAllLines(new File("target/api-server/push_tokens.jsonl").toPath());
            JSONObject last = new JSONObject(tokens.get(tokens.size() - 1));
            assertEquals("fcm-token-1", last.getString("regid"));
            assertEquals("fcm", last.getString("platform"));
        } finally {
            server.stop();
        }
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
