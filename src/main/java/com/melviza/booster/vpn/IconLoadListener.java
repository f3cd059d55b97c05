/*
 * Carries the notification builder, context and VPN service that an icon load started in
 * GbVpnService2.updateNotificationWithGame needs, as an ImageLoadCallbacks.Callback handed to
 * ImageTargetAdapter.
 */
package com.melviza.booster.vpn;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.melviza.booster.utils.ImageLoadCallbacks;

public final class IconLoadListener extends ImageLoadCallbacks.Callback {
    public final NotificationCompat.Builder notificationBuilder;
    public final Context context;
    public final GbVpnService2 service;

    public IconLoadListener(NotificationCompat.Builder notificationBuilder, Context context, GbVpnService2 service) {
        this.notificationBuilder = notificationBuilder;
        this.context = context;
        this.service = service;
    }
}
