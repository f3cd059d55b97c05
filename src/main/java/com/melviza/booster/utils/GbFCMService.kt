/*
 * Handles Firebase Cloud Messaging. An incoming message with a notification payload is shown as a
 * system notification that relaunches the app. A new registration token is handed to the shared
 * ConsentTokenHelper, which queues it as a RegisterFcmRequest. The same helper also sets the four
 * Firebase Analytics consent types from the consent manager's state.
 */
package com.melviza.booster.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.core.AppInitializer
import com.melviza.booster.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.boost.ui2.AppSessionStore
import app.boost.ui2.CrashReporter
import app.boost.ui2.RegisterFcmRequest
import app.boost.ui2.TextViewUtils
import app.log.Logger2
import app.push.PushChannelFactory
import net.consentmanager.sdk.CmpManager
import network.NetworkHolder
import app.system.AndroidVersion
import app.system.AppContextHolder

class GbFCMService : FirebaseMessagingService() {
    companion object {
        val helper = ConsentTokenHelper()
        @JvmField
        var token: String? = null
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            var intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK makes a tap restart the app's task from its
                // launcher activity. The message's extras are copied into the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val extraBundle = message.toIntent()
                intent.putExtras(extraBundle)
            }

            // The request code takes a new counter value each time. Distinct codes keep
            // FLAG_UPDATE_CURRENT from overwriting the extras of an earlier notification's
            // PendingIntent.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this,
                TextViewUtils.counter++,
                intent,
                if (AndroidVersion.supportsImmutableFlag()) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notification = message.notification

            // Only messages with a notification payload are shown. For a data-only message, the
            // PendingIntent is built and then goes unused.
            if (notification != null) {
                // Posted on the push channel that the app creates at start.
                val builder = NotificationCompat.Builder(this, PushChannelFactory.CHANNEL_ID)
                builder.setSmallIcon(R.drawable.ic_notify_small)
                builder.setColor(ContextCompat.getColor(this, R.color.colorAccent))
                builder.setColorized(true)
                builder.setContentText(notification.body)
                builder.setContentTitle(notification.title)
                builder.setContentIntent(pendingIntent)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                builder.setAutoCancel(true)

                val notificationManager = NotificationManagerCompat.from(this)
                // The id also advances on every notification, so a new push is added next to
                // earlier ones instead of replacing them.
                notificationManager.notify(TextViewUtils.sequence++, builder.build())

                Logger2.log("OTHERS", "GbFCMService fcm foreground handle push")
            }
        } catch (e: Throwable) {
            // Any failure, including from the notification manager, is reported and not rethrown,
            // so the service keeps handling messages.
            CrashReporter.report(e)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (TextViewUtils.debuggable) {
            Log.d("GbFCMService", "onNewToken() called with: token = $token")
        }
        // Every refreshed token is uploaded at once; the debug log above runs only in debuggable
        // builds.
        helper.uploadToken(token)
    }

    class ConsentTokenHelper {
        fun applyAnalyticsConsent(context: Context) {
            val displayed = AppSessionStore.getPreferences().getBoolean("cmp_displayed", false)
            val adPersonalizationKey = FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
            val adUserDataKey = FirebaseAnalytics.ConsentType.AD_USER_DATA
            val adStorageKey = FirebaseAnalytics.ConsentType.AD_STORAGE
            val analyticsStorageKey = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE

            var consentStatus = FirebaseAnalytics.ConsentStatus.GRANTED
            // If the consent dialog was never shown, all four consent types stay GRANTED. Once it
            // has been shown, all four follow the consent for vendor "s1", so one missing vendor
            // consent denies them all.
            if (displayed) {
                val manager = CmpManager.getInstance(AppContextHolder.get())
                if (!manager.hasVendorConsent("s1")) {
                    consentStatus = FirebaseAnalytics.ConsentStatus.DENIED
                }
                FirebaseAnalytics.getInstance(context).setConsent(
                    mapOf(
                        analyticsStorageKey to consentStatus,
                        adStorageKey to consentStatus,
                        adUserDataKey to consentStatus,
                        adPersonalizationKey to consentStatus
                    )
                )
            } else {
                FirebaseAnalytics.getInstance(context).setConsent(
                    mapOf(
                        analyticsStorageKey to consentStatus,
                        adStorageKey to consentStatus,
                        adUserDataKey to consentStatus,
                        adPersonalizationKey to consentStatus
                    )
                )
            }
        }

        /**
         * A non-null token is queued as a RegisterFcmRequest. With null, the current token is
         * requested from Firebase and the result goes to the AppInitializer(10) listener.
         * runCatching swallows any failure from either path.
         */
        fun uploadToken(fcmToken: String?) {
            runCatching {
                if (fcmToken != null) {
                    NetworkHolder.getInstance(AppContextHolder.get())
                        .add(RegisterFcmRequest(fcmToken))
                } else {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(AppInitializer(10))
                }
            }
        }
    }
}
