/*
 * Wraps Android services for the consent layer: known WebView start-up failures become a logged
 * error callback instead of a crash, network reachability is probed, a URL's host is compared with
 * the configured domain, and work is posted to the main thread. The functions share no state.
 */
package consent.url

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.cmp.callbacks.CmpCallbackManager
import cmp.CmpLogConfig
import net.consentmanager.sdk.common.CmpError

/**
 * Obsługa wyjątków związanych z WebView.
 * Zmienia zachowanie crasha na bardziej przyjazny błąd.
 */
internal fun handleWebViewException(exception: RuntimeException) {
    // Only these substrings mark a WebView failure; a null message or any other text is rethrown
    // to the caller.
    if (exception.message != null && (exception.message!!.contains("WebView provider") || exception.message!!.contains("No WebView installed") || exception.message!!.contains("Cannot load WebView") || exception.message!!.contains("disableWebView") || exception.message!!.contains("WebView is disabled") || exception.message!!.contains("Error inflating class android.webkit.WebView"))) {
        val message = exception.message ?: "Error initializing WebView"
        // The error callback below fires even when this log line is filtered out.
        if (CmpLogConfig.logLevel <= Log.ERROR) {
            Log.e("CMP", message)
        }
        CmpCallbackManager.triggerErrorCallback(CmpError.ConsentLayerError, message)
    } else {
        // Re-throw if it's a different RuntimeException
        throw exception
    }
}

/**
 * Sprawdza, czy jest dostępne połączenie sieciowe.
 */
@SuppressLint("ServiceCast")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // On API 23 and later, a missing connectivity service or no active network gives false.
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } else {
        @Suppress("DEPRECATION")
        val activeNetwork = connectivityManager?.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting && activeNetwork.isAvailable
    }
}

/**
 * Sprawdza, czy dwa URL-e prowadzą do różnych hostów.
 */
fun isDifferentHost(currentUrl: String, domain: String?): Boolean {
    val uri = Uri.parse(currentUrl)
    // Only hosts are compared, case-insensitively: a current host Example.com against domain
    // example.com gives false, as does a missing host on either side.
    val uriDomain = Uri.parse(String.format("https://%s/delivery/appcmp_v5.php", domain))
    return uri.host != null && uriDomain.host != null && !uri.host.equals(uriDomain.host, ignoreCase = true)
}

/**
 * Uruchamia daną akcję w głównym wątku UI.
 */
fun runOnMainThread(action: () -> Unit) {
    // The action is always queued, so it runs later even when called from the main thread.
    Handler(Looper.getMainLooper()).post(action)
}
