/*
 * Supplies the VPN service's ongoing notification, its foreground teardown, and its close and
 * error handling on top of BaseVpnService. createNotificationBuilder stores a builder in
 * notificationBuilder. showIdleNotification and updateNotificationWithGame both return early while
 * that field is null, so createNotificationBuilder must run first. updateNotificationWithGame
 * reads the current game from GameSession, attaches a deep-link PendingIntent and a title to the
 * builder, then starts an icon load whose callback receives the builder, context and service
 * through IconLoadListener. stopVpnForeground drops foreground state and then announces it with
 * ForegroundStoppedEvent.
 */
package com.melviza.booster.vpn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sybetro.core.BaseVpnService;
import com.sybetro.model.Code;
import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import app.system.AppContextHolder;
import com.melviza.booster.utils.ExceptionLogger;
import com.melviza.booster.utils.GameSession;
import com.melviza.booster.utils.ImageTargetAdapter;

import bus.EventDispatcher;
import contextcompat.ContextColors;
import events.ForegroundStoppedEvent;
import features.FeatureSwitch;
import imageloader.ImageLoader;
import imageloader.ImageRequests;
import imagerequest.LoadOptions;
import app.log.Logger2;

public final class GbVpnService2 extends BaseVpnService {
    /**
     * Null until createNotificationBuilder runs; while it is null, both notification-update
     * methods silently do nothing.
     */
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public final void showIdleNotification() {
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) return;
        // Uses the fixed zero_speedup string rather than a game-specific title.
        builder.e(AppContextHolder.getString(R.string.zero_speedup));
        builder.d(null);
        // Clears the PendingIntent that updateNotificationWithGame stores in g, so the idle state
        // does not keep the previous game's deep link.
        builder.g = null;
        // Reusing the fixed notification id replaces any notification already posted under it
        // instead of adding a second one.
        NotificationManagerCompat.from(AppContextHolder.getContext()).notify(R.id.gb_vpn_service_notification_id, builder.a());
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public final void updateNotificationWithGame() {
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) return;
        Game game = GameSession.getCurrentGame();
        Context context = AppContextHolder.getContext();
        // Pixel side length for the resize below; a value of 0 skips the resize. The same dimen
        // resource id is passed to getScaledIconUrl.
        int size = context.getResources().getDimensionPixelSize(R.dimen.notification_large_icon_side_size);
        // With no current game nothing is changed, so the notification keeps whatever content it
        // had.
        if (game != null) {
            // The deep link carries the game's gid and notification=1; for example, gid 42 yields
            // ...?gid=42&notification=1. FLAG_UPDATE_CURRENT refreshes a matching existing pending
            // intent rather than keeping stale extras.
            builder.g = PendingIntent.getActivities(context, 10000, new Intent[]{
                    new Intent(Intent.ACTION_VIEW, Uri.parse("gearup-mobile://accelerate_game?gid=" + game.gid + "&notification=1"))
            }, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.e(AppContextHolder.formatString(R.string.notif_title_speedup_game, game.name));
            String iconUrl = game.getScaledIconUrl(R.dimen.notification_large_icon_side_size,
                    R.dimen.game_icon_corner_radius);
            // The listener captures this builder instance, so a later reassignment of
            // notificationBuilder does not redirect this load.
            IconLoadListener listener = new IconLoadListener(builder, context, this);
            ImageRequests requestManager = null;
            if (context instanceof Activity) {
                // No image loading for an activity that is going away
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    requestManager = ImageLoader.with(activity);
                }
            } else {
                // Any context that is not an Activity goes through Glide, with the result cast to
                // ImageRequests.
                requestManager = (ImageRequests) Glide.d(context).f(context);
            }
            // A null at any step of the request chain aborts quietly, leaving the title and intent
            // updated but no new icon requested.
            if (requestManager == null) return;
            RequestBuilder requestBuilder = requestManager.j();
            if (requestBuilder == null) return;

            LoadOptions b = requestBuilder.H(iconUrl);
            if (b == null) return;

            if (size != 0) b.resize(size, size);
            // Memory caching stays enabled, and ic_game_loading is shown until the icon arrives.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) b.skipMemoryCache(false)).placeholder(R.drawable.ic_game_loading);
            // ImageTargetAdapter wraps the listener so the load result reaches IconLoadListener.
            request.D(new ImageTargetAdapter(listener), request);
        }
    }

    @Override
    public final void createNotificationBuilder() {
        // Uses the accelerate channel; BoostProcessService.onCreate repeats this same setup.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getContext(), "accelerate");
        builder.w.icon = R.drawable.ic_stat_notify_vpn;
        builder.s = ContextColors.getColor(AppContextHolder.getContext(), R.color.colorPrimary);
        builder.l = true;
        builder.t = -1;
        // FLAG_ONGOING_EVENT keeps the user from dismissing the notification while the VPN runs.
        builder.w.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationBuilder = builder;
    }

    @Override
    public final void stopVpnForeground() {
        // Both branches remove the notification with foreground state; the switch only picks the
        // int overload or the older boolean one.
        if (FeatureSwitch.isEnabled()) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }

        // Posted after stopForeground, so subscribers observe foreground already ended.
        EventDispatcher.getDefault().post(new ForegroundStoppedEvent());
    }

    @Override
    public final void onVpnClose(Code.Close code) {
        // Only a revoke is logged; every other close code is ignored.
        if (code == Code.Close.VPN_REVOKE) {
            Logger2.Holder.INSTANCE.warn("BOOST", "vpn revoke");
        }
    }

    @Override
    public final void onError(Exception e) {
        ExceptionLogger.log(e);
    }
}
