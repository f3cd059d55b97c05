/*
 * Bundles several unrelated jobs behind one class: each constructor stores a different kind of
 * object in target, and each method casts target back to the one type it needs. A method therefore
 * works only on an instance built by the matching constructor. The referrer path starts when the
 * client reports setup. onInstallReferrerSetupFinished then reads the referrer, records it and an
 * updated flag in shared preferences, and always ends the connection. The ContextHolder
 * constructor builds a provider chain in which a nested instance wraps a SentryStackTraceHolder,
 * so that instance's createReceiver can build the install-status receiver registration.
 */
package app.referrer

import listeners.EventListener
import session.Session
import receivers.ReceiverWrapper
import appstate.AppContextHolder
import android.app.Service
import android.content.Context
import android.content.IntentFilter
import android.os.RemoteException
import android.view.View
import appupdate.ContextProvider
import appupdate.ReceiverProvider
import appupdate.BuilderProvider
import appupdate.ReceiverRegistration
import appupdate.SentryStackTraceHolder
import checks.Preconditions
import provider.Provider
import provider.Providers
import provider.RegistrationName
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import release.Releasable
import java.util.ArrayList
import java.util.HashMap
import holder.ContextHolder
import event.Event
import referral.ReferrerCallback

class InstallReferrerHandler : Provider<Any>, InstallReferrerStateListener {

    /**
     * Set once by the constructor and read by every method through a cast; a cast to the wrong
     * type throws ClassCastException.
     */
    val target: Any

    constructor(value: Any) {
        target = value
    }

    @Suppress("UNCHECKED_CAST")
    constructor(type: Int) {
        // A type of 1 gives the list that notifyListeners iterates, and any other value gives the
        // map that getViewFloat reads.
        target = if (type == 1) ArrayList<Any>() as Any else HashMap<Any, Any>() as Any
    }

    constructor(service: Service) {
        Preconditions.requireNotNull(service)
        val applicationContext = service.applicationContext
        Preconditions.requireNotNull(applicationContext)
        // Keeps the service's application context, not the service itself.
        target = applicationContext
    }

    constructor(contextHolder: ContextHolder) {
        val sentryStackTraceHolder = SentryStackTraceHolder(contextHolder)
        val contextProvider = Providers.of(ContextProvider(sentryStackTraceHolder))
        val receiverProvider = Providers.of(ReceiverProvider(sentryStackTraceHolder, contextProvider))
        // This nested instance holds only the stack-trace holder, which is the shape
        // createReceiver expects.
        val builderProvider = Providers.of(InstallReferrerHandler(sentryStackTraceHolder as Any))
        target = Providers.of(
            ReceiverWrapper(Providers.of(BuilderProvider(receiverProvider, builderProvider, sentryStackTraceHolder)))
        )
    }

    constructor(installReferrerClient: InstallReferrerClient, listener: ReferrerCallback) {
        target = installReferrerClient
    }

    /**
     * Looks up view, then property name, and returns the first element of the stored array; a
     * missing view, missing property, null array or empty array all give NaN. For example,
     * {"alpha" -> [0.5, 1.0]} returns 0.5 for "alpha".
     */
    fun getViewFloat(v: View, viewPropertyName: String): Float {
        val map = target as HashMap<View, HashMap<String, FloatArray?>>
        if (!map.containsKey(v)) return Float.NaN
        val props = map[v] ?: return Float.NaN
        if (!props.containsKey(viewPropertyName)) return Float.NaN
        val values = props[viewPropertyName] ?: return Float.NaN
        return if (values.isNotEmpty()) values[0] else Float.NaN
    }

    /**
     * Needs target to be a SentryStackTraceHolder whose contextHolder is a ContextHolder with a
     * Context; it registers for install-status broadcasts under a fixed registration name.
     */
    override fun createReceiver(): Any? {
        val sentryStackTraceHolder = target as SentryStackTraceHolder
        val context = (sentryStackTraceHolder.contextHolder as ContextHolder).context as Context
        return ReceiverRegistration(
            RegistrationName("AppUpdateListenerRegistry"),
            IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"),
            context
        )
    }

    fun release() {
        (target as Releasable).close()
    }

    /**
     * The size is read once before the loop. Each listener gets its own builder from the session's
     * root context, begun before dispatch; an empty list does nothing.
     */
    fun notifyListeners(g: Event?, o: Any?, c: Session) {
        val listeners = target as ArrayList<EventListener>
        val count = listeners.size
        for (i in 0 until count) {
            val listener = listeners[i]
            val output = c.newBuilder(c.rootContext)
            output.begin()
            listener.dispatch(output, g, o)
        }
    }

    /**
     * A disconnect is not handled, so nothing reconnects or records state here.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Only OK and FEATURE_NOT_SUPPORTED write preferences; any other code leaves the updated flag
     * unset but still ends the connection below.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val installReferrerClient = target as InstallReferrerClient
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                val details: ReferrerDetails
                try {
                    // Reading the referrer is a remote call and can throw RemoteException.
                    details = installReferrerClient.installReferrer
                } catch (ex: RemoteException) {
                    // Returning here skips the updated flag; the connection is still ended.
                    try {
                        installReferrerClient.endConnection()
                    } catch (ignored: Exception) {
                    }
                    return
                }
                val url = details.installReferrer
                // The referrer string is saved only when it contains one of the two substrings,
                // while the updated flag below is written for every successful read.
                if (url != null && (url.contains("fb") || url.contains("facebook"))) {
                    val sharedPreferences = AppContextHolder.get().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences", 0
                    )
                    sharedPreferences.edit().putString("install_referrer", url).apply()
                }
                val sharedPreferences = AppContextHolder.get().getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences", 0
                )
                // apply() writes in the background and doesn't report failure.
                sharedPreferences.edit().putBoolean("is_referrer_updated", true).apply()
            }
            // Marked as updated even though no referrer was read, since none can be.
            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                val sharedPreferences = AppContextHolder.get().getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences", 0
                )
                sharedPreferences.edit().putBoolean("is_referrer_updated", true).apply()
            }
        }
        // Ends the connection after every outcome, and any exception from doing so is ignored.
        try {
            installReferrerClient.endConnection()
        } catch (ignored: Exception) {
        }
    }
}
