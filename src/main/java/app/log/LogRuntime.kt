package app.log

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.install.ExceptionHandler
import app.install.InfoHandler
import app.install.LogFilter
import app.install.LogListener
import app.install.WarningHandler
import app.system.AppContextHolder
import api.ApiDomain
import api.ApiUrls
import app.net2.ApiRequest
import com.sybetro.process.BoostProcessBinderProvider
import org.json.JSONObject
import java.io.File

/**
 *
 * Logger 运行时期的数据
 *
 */
object LogRuntime {

    var enabled = false

    lateinit var eventLogConfig: EventLogConfig

    lateinit var feedbackLogConfig: FeedbackLogConfig

    var proxyConfig: ProxyConfig? = null

    var exceptionHandler: ExceptionHandler? = null

    var warningHandler: WarningHandler? = null

    var infoHandler: InfoHandler? = null

    var logWriter: FeedbackDebugConfig? = null

    var logListener: LogListener? = null

    var logFilter: LogFilter? = null

    /**
     * Must be set before mainProcessCheck is first read, or the uncaught lateinit access throws.
     */
    lateinit var boostProcessProviderClassName: String

    /**
     * Whether the current process is the one hosting the boost process provider.
     */
    internal val mainProcessCheck: Lazy<Boolean> = lazy {
        var flag = false
        try {
            val context = AppContextHolder.getContext()
            val name = ComponentName(context, boostProcessProviderClassName)
            val boostProvider = AppContextHolder.getPackageManager().getProviderInfo(name, PackageManager.GET_META_DATA)
            // Substring match, so any process name containing the provider's process name counts.
            flag = AppContextHolder.getProcessName()?.contains(boostProvider.processName) == true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return@lazy flag
    }

    fun isBoostProcess() : Boolean{
        // Computed once, so later changes to the provider class name are ignored.
        return mainProcessCheck.value
    }

    /**
     * Configures the event log of this process: files under "events" in the app's files dir,
     * uploaded to the log host. The API's common parameters are each record's base fields and,
     * read again at each upload, its headers; empty ones are left out.
     */
    fun setupEventLog(context: Context) {
        boostProcessProviderClassName = BoostProcessBinderProvider::class.java.name
        val common = { ApiRequest.commonParams(context, true).filterValues { !it.isNullOrEmpty() }.mapValues { it.value!! } }
        eventLogConfig = EventLogConfig(File(context.filesDir, "events").path, JSONObject(common()).toString(),
            ApiUrls.getBaseUrl(ApiDomain.EndpointScope.LOG), common)
    }

    fun reportError(e: Throwable) {
        // Dropped silently when no handler is set.
        exceptionHandler?.invoke(e)
    }

    /**
     * Event logs are uploaded only once the event log has been configured.
     */
    fun canUpload(): Boolean = ::eventLogConfig.isInitialized

    /**
     * Releases the network that uploads were sent on, once none is in flight.
     */
    fun stopNetworkRequest() = NetworkRequester.stop()

}
