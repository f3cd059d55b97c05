/*
 * Keeps the currently installed CMP callbacks as mutable fields with defaults, and fires them
 * through trigger methods that launch each call as a coroutine on the main dispatcher.
 */
package app.cmp.callbacks

import app.common.UrlBuilder
import app.consent.ConsentCallbacks
import app.consent.ErrorCallbackHandler
import app.consent2.AnalyticsConsentListener
import app.shared.JsonFactory
import objects.ToStringHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpOnClickLinkCallback
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback
import net.consentmanager.sdk.common.callbacks.OnCloseCallback
import net.consentmanager.sdk.common.callbacks.OnErrorCallback
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback
import net.consentmanager.sdk.common.callbacks.OnOpenCallback
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface

object CmpCallbackManager {

    /**
     * Because every trigger launches on Dispatchers.Main, each callback runs on the main thread
     * after the trigger has returned, not inside it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var openCallback: OnOpenCallback = ConsentCallbacks()
    var closeCallback: OnCloseCallback = UrlBuilder(4)
    var notOpenedCallback: OnNotOpenedCallback = JsonFactory()
    var errorCallback: OnErrorCallback = ErrorCallbackHandler(4)
    var buttonCallback: OnButtonClickedCallback = ToStringHelper(4)
    var analyticsInterface: CmpGoogleAnalyticsInterface = AnalyticsConsentListener()
    /**
     * This callback has no default and stays null until it is assigned.
     */
    var linkCallback: CmpOnClickLinkCallback? = null

    fun triggerButtonClickedCallback(event: CmpButtonEvent) {
        // The field is read when the coroutine runs, so a callback replaced between the trigger
        // and dispatch is the one that gets called.
        scope.launch { buttonCallback.onButtonClicked(event) }
    }

    fun triggerCloseCallback() {
        scope.launch { closeCallback.onConsentLayerClosed() }
    }

    fun triggerErrorCallback(type: CmpError, message: String) {
        scope.launch { errorCallback.onErrorOccurred(type, message) }
    }

    fun triggerNotOpenActionCallback() {
        scope.launch { notOpenedCallback.onConsentLayerNotOpened() }
    }

    fun triggerOpenCallback() {
        scope.launch { openCallback.onConsentLayerOpened() }
    }

}
