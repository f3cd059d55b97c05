package com.melviza.booster.vpn

import J.p_2
import J.t_2

import K1.e_2

import X.g_2

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.ContextCompat

import app.boot.NotificationChannelChecker
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopListener
import app.boost.ui2.CrashReporter
import app.boost.ui2.ImageLoader.ActivityImageLoaderScope
import app.boost.ui2.LauncherIconTarget
import app.boost.ui2.TimestampHolder
import app.boost.ui2.UserInfoManager

import com.bumptech.glide.c_2
import com.bumptech.glide.l_2
import com.sybetro.BoostKit
import com.sybetro.model.Code
import com.sybetro.service.DividerVpnService3
import com.melviza.booster.R

import event.VpnServiceDestroyedEvent

import image.ImageRequestManager

import app.log.Logger2

import app.system.AndroidVersion
import app.system.AppContextHolder

import v8.b_2

class GbVpnService3: DividerVpnService3() {
    var notificationBuilder: p_2? = null
    var reconnecting = false

    /**
     * Started in onServiceCreated and stopped in onServiceDestroyed.
     */
    val connectionTracker = TimestampHolder(298000L)

    /**
     * Promotes the service to foreground only when the notification channel is available. Any
     * exception is logged and reported instead of thrown, including the one from
     * notificationBuilder!! if this runs before onServiceCreated.
     */
    fun updateForegroundNotification()
    {
        Logger2.info("BOOST", "try startForeground: " + NotificationChannelChecker.ensureNotificationChannel())
        if (NotificationChannelChecker.ensureNotificationChannel())
        {
            try
            {
                startForeground(R.id.accelerate_notification, notificationBuilder!!.a())
            }
            catch (e: Exception)
            {
                Logger2.error("BOOST", "startForeground exception: $e")
                CrashReporter.report(e)
            }
        }
    }

    override fun getAllowedApplicationsForDebug(): List<String> = emptyList()

    /**
     * Clears reconnecting so the next notifyReconnect updates the notification again. Does nothing
     * while the builder has not been created.
     */
    override fun notifyConnected()
    {
        reconnecting = false
        if (NotificationChannelChecker.ensureNotificationChannel())
        {
            val notificationBuilder = notificationBuilder ?: return
            val game = BoostManager.getCurrentGame()
            val appContext = AppContextHolder.getContext()
            val notifySize = appContext.resources.getDimensionPixelSize(R.dimen.notification_big_icon_size)
            if (game != null) {
                // Tapping the notification opens the deep link for the boosted game.
                // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 10000 instead
                // of keeping the old one.
                notificationBuilder.g = PendingIntent.getActivities(
                    appContext,
                    10_000,
                    arrayOf(Intent(Intent.ACTION_VIEW, Uri.parse("gearup-mobile://accelerate_game?gid=${game.gid}&notification=1"))),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                notificationBuilder.e = p_2.b(AppContextHolder.formatString(R.string.boosting_game, game.name))
                val scaledIconUrl = game.getScaledIconUrl(R.dimen.notification_big_icon_size, R.dimen.game_icon_corner_radius)
                val target = object : ActivityImageLoaderScope {
                    // The icon arrives asynchronously. The notification is rebuilt with it as the
                    // large icon and re-posted as the foreground notification.
                    override fun onBitmapLoaded(resource: Bitmap) {
                        @Suppress("UNCHECKED_CAST")
                        try {
                            notificationBuilder.d(resource)
                            startForeground(R.id.accelerate_notification, notificationBuilder.a())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val localizedMessage = e.localizedMessage
                            // When the bitmap cannot be parcelled, one retry drops the large icon
                            // so the text still updates. Any other failure is only printed.
                            if ((localizedMessage != null) &&  localizedMessage.contains("Could not copy bitmap to parcel blob")) {
                                try {
                                    notificationBuilder.d(null)
                                    startForeground(R.id.accelerate_notification, notificationBuilder.a())
                                } catch (ee: Exception) {
                                    ee.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // With a finishing or destroyed Activity, glide stays null and no icon is
                // requested.
                val glide: ImageRequestManager? = if (appContext is Activity) {
                    val activity = appContext
                    if (activity.isFinishing || activity.isDestroyed) {
                        null
                    } else c_2.c(
                        activity
                    ).e(activity) as ImageRequestManager
                } else {
                    c_2.c(appContext).f(appContext) as ImageRequestManager
                }

                glide?.m()?.H(scaledIconUrl)?.let {
                    // Resizes only when the dimension resolved to a nonzero size.
                    if (notifySize != 0 && notifySize != 0) {
                        it.o(notifySize, notifySize)
                    }
                    var request = it.i(false) as l_2<Bitmap>
                    request = request.p(R.drawable.img_app_placeholder) as l_2<Bitmap>
                    request.C(LauncherIconTarget(target), null, request, e_2.a)
                }
            }
        }
    }

    /**
     * Only the first call after a connect updates the notification. The flag is set before the
     * builder check, so later calls also return early until notifyConnected clears it.
     */
    override fun notifyReconnect()
    {
        if (reconnecting) return
        reconnecting = true
        val notificationBuilder = notificationBuilder ?: return
        notificationBuilder.run {
            e = p_2.b(AppContextHolder.getString(R.string.reconnecting))
            f = null
            g = null
            try {
                val context = AppContextHolder.getContext()
                // Posted through t_2 instead of startForeground. Errors are printed and swallowed,
                // so reconnect handling continues.
                t_2(context).b(R.id.accelerate_notification, notificationBuilder.a())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onBoostSuccess() {
        val boostRules = BoostKit.getBoostRules()
        if (boostRules != null) {
            val gid = boostRules.gid.remoteId
            // Schedules the next check for the boosted game's remote id. Nothing is scheduled
            // without boost rules.
            UserInfoManager.scheduleNextCheck2(gid, BoostStopListener(gid))
        }
    }

    override fun onServiceCreated()
    {
        val appContext = AppContextHolder.getContext()
        // Notifications are built on the "accelerate" channel.
        val builder = p_2(appContext, "accelerate")
        builder.w.icon = R.drawable.ic_notify_small
        builder.s = ContextCompat.getColor(appContext, R.color.colorAccent)
        builder.l = true
        builder.t = -1
        builder.c(2, true)
        builder.e = p_2.b(getString(R.string.boosting))
        // Must be assigned before updateForegroundNotification, which dereferences it with !!.
        notificationBuilder = builder
        updateForegroundNotification()
        connectionTracker.start()
    }

    override fun onServiceDestroyed()
    {
        if (AndroidVersion.isModern()) {
            g_2.d(this)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        connectionTracker.stop()
        val context = applicationContext
        // Cancels the separate permission notification. The accelerate notification goes away with
        // the foreground stop above.
        t_2(context).b.cancel(null, R.id.permission_notification)
        // Posted last, after foreground, tracker and notifications are torn down.
        b_2.b().e(VpnServiceDestroyedEvent())
    }

    override fun onStartCommandInvoked()
    {
        // Every start command re-promotes the service to foreground.
        updateForegroundNotification()
    }

    override fun onVpnServiceClosed(code: Code.Close)
    {
        // Only revocation is logged; other close codes are ignored here.
        if (code == Code.Close.VPN_REVOKE) {
            Logger2.warn("BOOST", "vpn revoke")
        }
    }
}
