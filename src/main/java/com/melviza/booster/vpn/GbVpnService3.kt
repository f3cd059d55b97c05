/*
 * Extends DividerVpnService3 with a foreground notification that follows the connection.
 * onServiceCreated builds the shared notificationBuilder and goes to the foreground,
 * notifyConnected retitles it for the current game and loads that game's icon, notifyReconnect
 * shows a reconnecting title, and onServiceDestroyed removes it. notifyConnected and
 * notifyReconnect return early while notificationBuilder is null. The reconnecting flag makes a
 * run of reconnect notices post only once, until the next connect.
 */
package com.melviza.booster.vpn

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.ContextCompat

import app.boot.NotificationChannelChecker
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopListener
import app.boost.ui2.CrashReporter
import app.boost.ui2.LauncherIconTarget
import app.boost.ui2.TimestampHolder
import app.boost.ui2.UserInfoManager

import com.bumptech.glide.Glide
import com.sybetro.BoostKit
import com.sybetro.model.Code
import com.sybetro.service.DividerVpnService3
import com.melviza.booster.R

import event.VpnServiceDestroyedEvent

import com.bumptech.glide.RequestManager

import app.log.Logger2

import app.system.AndroidVersion
import app.system.AppContextHolder

import org.greenrobot.eventbus.EventBus

class GbVpnService3: DividerVpnService3() {
    var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Set by notifyReconnect and cleared by notifyConnected; while it is true, further reconnect
     * notices are ignored.
     */
    var reconnecting = false

    /**
     * Built with 298000 ms, started in onServiceCreated and stopped in onServiceDestroyed.
     */
    val connectionTracker = TimestampHolder(298000L)

    /**
     * Goes to the foreground only when the channel check passes. Any exception, including a null
     * builder, is logged and sent to CrashReporter instead of being thrown, so the service keeps
     * starting.
     */
    fun updateForegroundNotification()
    {
        Logger2.info("BOOST", "try startForeground: " + NotificationChannelChecker.ensureNotificationChannel())
        if (NotificationChannelChecker.ensureNotificationChannel())
        {
            try
            {
                startForeground(R.id.accelerate_notification, notificationBuilder!!.build())
            }
            catch (e: Exception)
            {
                Logger2.error("BOOST", "startForeground exception: $e")
                CrashReporter.report(e)
            }
        }
    }

    override fun getAllowedApplicationsForDebug(): List<String> = emptyList()

    override fun notifyConnected()
    {
        // Cleared first, so that a later drop can show the reconnecting title again; with no
        // current game, the notification keeps its old title.
        reconnecting = false
        if (NotificationChannelChecker.ensureNotificationChannel())
        {
            val notificationBuilder = notificationBuilder ?: return
            val game = BoostManager.getCurrentGame()
            val appContext = AppContextHolder.getContext()
            val notifySize = appContext.resources.getDimensionPixelSize(R.dimen.notification_big_icon_size)
            if (game != null) {
                // A tap opens the deep link carrying the game id and notification=1.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                // request code 10000, and FLAG_IMMUTABLE is required when targeting API 31 and
                // later.
                notificationBuilder.setContentIntent(PendingIntent.getActivities(
                    appContext,
                    10_000,
                    arrayOf(Intent(Intent.ACTION_VIEW, Uri.parse("gearup-mobile://accelerate_game?gid=${game.gid}&notification=1"))),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                notificationBuilder.setContentTitle(AppContextHolder.formatString(R.string.boosting_game, game.name))
                val scaledIconUrl = game.getScaledIconUrl(R.dimen.notification_big_icon_size, R.dimen.game_icon_corner_radius)
                // The icon arrives asynchronously and is posted again through startForeground as
                // the large icon. If the failure message mentions copying the bitmap to a parcel
                // blob, the notification is posted again without a large icon so it still updates;
                // other failures are only printed.
                val target = object : IconCallback(appContext) {
                    override fun onBitmapReady(resource: Bitmap) {
                        @Suppress("UNCHECKED_CAST")
                        try {
                            notificationBuilder.setLargeIcon(resource)
                            startForeground(R.id.accelerate_notification, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val localizedMessage = e.localizedMessage
                            if ((localizedMessage != null) &&  localizedMessage.contains("Could not copy bitmap to parcel blob")) {
                                try {
                                    notificationBuilder.setLargeIcon(null as Bitmap?)
                                    startForeground(R.id.accelerate_notification, notificationBuilder.build())
                                } catch (ee: Exception) {
                                    ee.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Glide.with throws for a destroyed Activity, so in that case glide is null and no
                // icon is loaded.
                val glide: RequestManager? = if (appContext is Activity) {
                    val activity = appContext
                    if (activity.isFinishing || activity.isDestroyed) {
                        null
                    } else Glide.with(activity)
                } else {
                    Glide.with(appContext)
                }

                glide?.asBitmap()?.load(scaledIconUrl)?.let {
                    // When the dimension resolves to 0, the request keeps Glide's own target
                    // sizing instead of forcing a square.
                    if (notifySize != 0 && notifySize != 0) {
                        it.override(notifySize, notifySize)
                    }
                    var request = it.skipMemoryCache(false)
                    request = request.placeholder(R.drawable.img_app_placeholder)
                    // The placeholder shows while loading, and LauncherIconTarget receives the
                    // IconCallback that posts the final bitmap.
                    request.into(LauncherIconTarget(target))
                }
            }
        }
    }

    override fun notifyReconnect()
    {
        // Only the first of several back-to-back reconnect notices updates the notification.
        if (reconnecting) return
        reconnecting = true
        val notificationBuilder = notificationBuilder ?: return
        notificationBuilder.run {
            setContentTitle(AppContextHolder.getString(R.string.reconnecting))
            setContentText(null)
            setContentIntent(null)
            try {
                val context = AppContextHolder.getContext()
                // Updates the already posted notification under the same id; the text and tap
                // intent are cleared so the stale game link is gone.
                NotificationManagerCompat.from(context).notify(R.id.accelerate_notification, notificationBuilder.build())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onBoostSuccess() {
        val boostRules = BoostKit.getBoostRules()
        // Runs only when BoostKit has rules, then schedules the next user check for that game's
        // remote id with a stop listener bound to the same id.
        if (boostRules != null) {
            val gid = boostRules.gid.remoteId
            UserInfoManager.scheduleNextCheck2(gid, BoostStopListener(gid))
        }
    }

    override fun onServiceCreated()
    {
        val appContext = AppContextHolder.getContext()
        // Posts on the "accelerate" channel. VISIBILITY_SECRET hides the notification on a secure
        // lock screen, and setOngoing stops it from being swiped away.
        val builder = NotificationCompat.Builder(appContext, "accelerate")
        builder.setSmallIcon(R.drawable.ic_notify_small)
        builder.setColor(ContextCompat.getColor(appContext, R.color.colorAccent))
        builder.setShowWhen(true)
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        builder.setOngoing(true)
        builder.setContentTitle(getString(R.string.boosting))
        // Has to be assigned before updateForegroundNotification runs, since that call builds from
        // this field.
        notificationBuilder = builder
        updateForegroundNotification()
        connectionTracker.start()
    }

    override fun onServiceDestroyed()
    {
        // On older releases the deprecated stopForeground(true) does the same thing: it leaves the
        // foreground and removes the notification.
        if (AndroidVersion.isModern()) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        connectionTracker.stop()
        val context = applicationContext
        // Also clears the permission notification, and the event then tells EventBus subscribers
        // that the service is gone.
        NotificationManagerCompat.from(context).cancel(R.id.permission_notification)
        EventBus.getDefault().post(VpnServiceDestroyedEvent())
    }

    override fun onStartCommandInvoked()
    {
        updateForegroundNotification()
    }

    /**
     * Receives the boosted game's icon for the notification. context is where the launcher icon
     * is loaded from when the game's icon fails.
     */
    abstract class IconCallback(val context: Context) {
        abstract fun onBitmapReady(resource: Bitmap)
    }

    override fun onVpnServiceClosed(code: Code.Close)
    {
        // Only VPN_REVOKE is handled, with a warning log; other close codes pass silently.
        if (code == Code.Close.VPN_REVOKE) {
            Logger2.warn("BOOST", "vpn revoke")
        }
    }
}
