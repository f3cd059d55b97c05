/*
 * Handles Firebase Cloud Messaging. An incoming message that has a notification part is shown as a
 * local notification, which opens the app's launch intent with the message data as extras. New
 * tokens are uploaded through the shared TokenSender, which can also fetch the current token
 * itself when given null. The PendingIntent request codes and notification ids come from Config
 * counters, which are incremented for each message.
 */
package com.melviza.booster.utils;

import analytics.Analytics;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.applovin.exoplayer2.e.f.h_2;
import com.melviza.booster.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import df.v_2;

import network.TokenApi;

import compat.VersionUtils;

import util.ApiHolder;
import util.Config;
import util.ErrorLog;
import util.TokenRequest;

public final class GbFCMService extends FirebaseMessagingService {
    /**
     * A single TokenSender is shared, so both onNewToken and callers outside this class upload
     * through the same code.
     */
    public static final TokenSender tokenSender = new TokenSender();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            Intent mainIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (mainIntent != null) {
                // NEW_TASK with CLEAR_TASK makes a tap on the notification start the app in a
                // fresh task, replacing whatever was open.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent fcmIntent = new Intent();
                Bundle data = message.s;
                fcmIntent.putExtras(data);
                mainIntent.putExtras(fcmIntent);
            }

            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // From Android 12 onward a PendingIntent must declare whether it is mutable, so
            // FLAG_IMMUTABLE is added there. UPDATE_CURRENT keeps the extras of a matching
            // PendingIntent current.
            if (VersionUtils.isAtLeastS()) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Incrementing Config.requestCode gives each message its own PendingIntent, so one
            // push's extras never overwrite another's.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, Config.requestCode++, mainIntent, flags);

            if (message.t == null && v_2.l(message.s))
                message.t = new RemoteMessage.a_2(new v_2(message.s));
            RemoteMessage.a_2 notification = message.t;
            // If there is no notification part, nothing is shown and nothing is logged to
            // Analytics.
            if (notification != null) {
                NotificationCompat.e_2 builder = new NotificationCompat.e_2(this, "account");
                builder.w.icon = R.drawable.icon_status;
                builder.s = m2.a_2.b(this, R.color.booster_blue);
                builder.o = true;
                builder.p = true;
                builder.d(notification.b);
                builder.e(notification.a);
                builder.g = pendingIntent;
                builder.j = 0;
                builder.q = "msg";
                builder.c(true);
                Notification n = builder.a();
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                // Incrementing Config.notificationId makes each push a separate notification
                // instead of replacing the previous one.
                notificationManagerCompat.notify(Config.notificationId++, n);

                Analytics.Logger.instance.log("OTHERS", "GbFCMService fcm foreground handle push", true);
            }
        } catch (Throwable e) {
            // Any failure is only reported, so one bad message cannot crash the messaging service.
            ErrorLog.report(e);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (Config.debug)
            Log.d("GbFCMService", "onNewToken() called with: token = " + token);
        tokenSender.uploadToken(token);
    }

    public static final class TokenSender {

        /**
         * With a token, it sends a TokenRequest through TokenApi. With null, it asks
         * FirebaseMessaging for the current token and attaches a completion listener. Every
         * Throwable is swallowed, so a failed upload leaves no trace.
         */
        public final void uploadToken(String str) {
            try {
                if (str != null) {
                    TokenApi.create(ApiHolder.client()).upload(
                            new TokenRequest(str));
                } else {
                    FirebaseMessaging c = FirebaseMessaging.c();
                    Task token;
                    if (c.b != null) {
                        token = c.b.b();
                    } else {
                        TaskCompletionSource task = new TaskCompletionSource();
                        c.h.execute(new p9.f_2(c, task, 1));
                        token = task.getTask();
                    }
                    token.addOnCompleteListener(h_2.t);
                }
            } catch (Throwable ignored) { }
        }


    }
}
