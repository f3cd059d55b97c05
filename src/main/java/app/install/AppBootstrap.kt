/*
 * Runs the process-wide startup sequence, but only once the user has seen the agreement; otherwise
 * start2 returns without setting anything up. When it does run, it initializes crash handling,
 * analytics, attribution, lifecycle observers, network and package-change monitoring, and the
 * boost engine, in a fixed order on the calling thread. Only two small jobs go to IO coroutines.
 * State is shared through singletons such as AppSessionStore, SensorsTracker, NetworkMonitor and
 * UserInfoManager, which this code writes for later readers. setupCrashHandler runs before any
 * analytics SDK starts. uploadNetSpeedConfig runs last, after NetworkTypeProvider has received its
 * callbacks.
 */
package app.install

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.volley.VolleyLog
import com.appsflyer.AppsFlyerLib
import com.sybetro.BoostKit
import com.sybetro.utils.BuildProperties
import com.sybetro.utils.NativeUtils
import com.melviza.booster.Protobuf
import com.melviza.booster.R
import com.melviza.booster.core.GbApplication
import com.melviza.booster.utils.AppUtils
import com.melviza.booster.utils.FcmTokenSetter
import com.melviza.booster.utils.GbFCMService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.protobuf.InvalidProtocolBufferException
import com.sensorsdata.abtest.SensorsABTest
import com.sensorsdata.abtest.SensorsABTestConfigOptions
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.thirdparty.SensorsThirdParty
import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName
import api.ApiDomain
import api.ApiUrls
import app.analytics.JsonFactory
import analytics.AnalyticsReporter
import app.boot.ActivityTracker
import app.boot.CrashReportHandler
import app.boot.ForegroundObserver
import app.boost4.BoostSetup
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppPreferences
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppUtils2
import app.boost.ui2.BoostProcessListener
import app.boost.ui2.BoostStateListener
import app.boost.ui2.BoostManager
import app.boost.ui2.CrashReporter
import app.boost.ui2.DeviceInfo
import app.boost.ui2.FeatureSwitches
import app.boost.ui2.FetchTimeTracker
import app.boost.ui2.LocaleUtils
import app.boost.ui2.NetworkMonitor
import app.boost.ui2.NetworkStateCallback2
import app.boost.ui2.OldSensorPrefsCleaner
import app.boost.ui2.ProxyConfigHolder
import app.boost.ui2.ScreenUtils
import app.boost.ui2.SensorsTracker
import app.boost.ui2.UserInfoManager
import app.compat.ExitReasons
import app.crash.CrashStartupTask
import app.log.Logger2 as Logger
import app.nettest.NetSpeedReporter
import app.net2.ApiRequest
import app.notification.BoostChannelConfig
import app.notification.PushChannelConfig
import app.push.PushChannelFactory
import app.speedtest.NetworkTypeProvider
import app.system.AndroidVersion
import app.system.AppContextHolder
import boost.callback.BoostListenerHub
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppBootstrap {
    /**
     * Takes an optional Activity only to use as the AppsFlyer context; with null the application
     * is used. Each step below depends on earlier ones: crash handling comes first, Sensors Data
     * components start before the tracker is marked enabled, and boost listeners are attached
     * before the boost process is started.
     */
    @JvmStatic
    fun start2(activity: Activity?) {
        // The cast throws ClassCastException if the held context is not a GbApplication, so
        // AppContextHolder must be populated before this call.
        val thisapp: GbApplication = AppContextHolder.getContext() as GbApplication
        if (AppSessionStore.hasDisplayedAgreement()) {
            // Volley debug logging stays off unless the ENABLE_VOLLEY_LOG preference was stored as
            // true.
            VolleyLog.DEBUG = AppSessionStore.getPreferences().getBoolean("ENABLE_VOLLEY_LOG", false)
            val startupTime = FetchTimeTracker.instance.startupTime
            // Zero means no start time was recorded yet, so an earlier recorded value is kept and
            // only a missing one is filled from the monotonic elapsedRealtime clock.
            if (startupTime.startTime == 0L) {
                startupTime.startTime = SystemClock.elapsedRealtime()
            }
            val lastVersion = AppSessionStore.getPreferences().getInt("gb_last_version", -1)
            val versionCode = AppUtils.getVersionCode()
            // An older version than the last one run means a downgrade: user data is wiped
            val downgraded = lastVersion != -1 && lastVersion > versionCode
            // The current version is written even on a downgrade, before the data clear is
            // requested.
            AppSessionStore.getPreferences().edit().putInt("gb_last_version", versionCode).apply()
            if (downgraded) {
                // The clear is only attempted when the activity service is available; its Boolean
                // result is not checked.
                val activityManager = thisapp.getSystemService("activity") as ActivityManager?
                if (activityManager != null) {
                    activityManager.clearApplicationUserData()
                }
            }
            // Notification channels exist only from Android O, so older versions skip this block.
            // Each channel is configured before createNotificationChannel because most channel
            // settings can no longer be changed by the app once the channel exists.
            if (AndroidVersion.isAtLeastO()) {
                val manager = AppContextHolder.getContext().getSystemService("notification") as NotificationManager
                val boostChannel = NotificationChannel(
                    BoostChannelConfig.CHANNEL_ID,
                    AppContextHolder.getString(R.string.channel_boost),
                    NotificationManager.IMPORTANCE_LOW
                )
                BoostChannelConfig.configure(boostChannel)
                manager.createNotificationChannel(boostChannel)
                val pushChannel = PushChannelFactory.create(
                    AppContextHolder.getString(R.string.notification_channel_name_message_push)
                )
                PushChannelConfig.configure(pushChannel)
                manager.createNotificationChannel(pushChannel)
            }

            // Installed before the analytics and attribution SDKs start, so exceptions thrown
            // during the rest of startup reach CrashReportHandler.
            setupCrashHandler()
            app.log.LogRuntime.setupEventLog(thisapp)
            AppSessionStore.loadSetup()
            val setup = AppSessionStore.setup
            // A null setup counts as enabled, so Sensors Data starts unless a loaded setup
            // explicitly turns it off.
            if (setup == null || setup.enableSensorsData) {
                val options = SAConfigOptions(ApiUrls.getBaseUrl(ApiDomain.EndpointScope.SC))
                options.setAutoTrackEventType(3).enableLog(false)
                SensorsDataAPI.startWithConfigOptions(thisapp, options)
                val context = AppContextHolder.getContext()
                // These super properties are attached to later events. The operator, gubm_uid and
                // installer entries are passed as null when their source value is missing. abi
                // takes only the first supported ABI. screen_size keeps one decimal, e.g. 6.43
                // becomes 6.4, and String.format uses the default locale, so the separator may be
                // a comma.
                SensorsTracker.registerSuperProperties(
                    Pair("root", NativeUtils.checkDeviceRoot()),
                    Pair("locale", LocaleUtils.getLocaleTag()),
                    AppUtils2.getSimOperator()?.let { Pair("operator", it) },
                    Pair("gubm_device_id", DeviceInfo.getDeviceId()),
                    UserInfoManager.getUserInfo()?.let { Pair("gubm_uid", it.userId.toString()) },
                    Pair("app_version_code", AppUtils.getVersionCode()),
                    Pair("abi", Build.SUPPORTED_ABIS[0]),
                    Pair(
                        "screen_size",
                        String.format("%.1f", ScreenUtils.getScreenSize().toFloat())
                    ),
                    Pair(
                        "screen_dpi",
                        context.resources.displayMetrics.densityDpi.toString()
                    ),
                    AppUtils.getPackageInstaller(AppContextHolder.getContext().packageName)
                        ?.let { Pair("installer", it) }
                )

                // Pushes the current user, which may be null, into the tracker after the static
                // properties. JsonFactory then supplies properties computed at event time.
                SensorsTracker.onUserInfoChanged(UserInfoManager.getUserInfo())
                SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(JsonFactory())

                // Clearing old preference keys runs on an IO coroutine and is not awaited, so
                // startup continues while it runs.
                CoroutineScope(Dispatchers.IO).launch { OldSensorPrefsCleaner.clearOldPrefKeys() }
                // The A/B test client is started only inside this enabled branch, after
                // SensorsDataAPI has been started.
                SensorsABTest.startWithConfigOptions(
                    thisapp,
                    SensorsABTestConfigOptions(
                        "https://abtest.service.example/api/v2/abtest/online/results?project-key=PROJECT_KEY_PLACEHOLDER"
                    )
                )

                val sensorsApi = SensorsDataAPI.sharedInstance()
                val superProperties = JSONObject()
                // putOpt skips the key when the anonymous id is null, so nothing is registered in
                // that case.
                superProperties.putOpt(
                    "anonymous_id",
                    SensorsDataAPI.sharedInstance().getAnonymousId()
                )
                sensorsApi.registerSuperProperties(superProperties)
                // Set last, so SensorsTracker reports enabled only after every Sensors component
                // above has started.
                SensorsTracker.enabled = true
            }

            val context: Context = if (activity != null) activity else thisapp
            val conversionListener = ConversionLogger()
            // The dev key, conversion listener, customer id, third-party sharing and deep-link
            // subscription are all set before start. AnalyticsReporter.initialized is flipped only
            // after start returns.
            AppsFlyerLib.getInstance().init(context.getString(R.string.appsflyer_dev_id), conversionListener, context)
            AppsFlyerLib.getInstance().setDebugLog(false)
            AppsFlyerLib.getInstance().setCustomerUserId(DeviceInfo.getDeviceId())
            AnalyticsReporter.configure()
            SensorsThirdParty.share(SAThirdPartyName.APPSFLYER)
            AppsFlyerLib.getInstance().subscribeForDeepLink(AnalyticsReporter.deepLinkListener)
            AppsFlyerLib.getInstance().start(context)
            AnalyticsReporter.initialized = true

            // From here on, foreground and background changes of the whole process and
            // per-activity lifecycle events are observed.
            ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundObserver())
            (AppContextHolder.getContext() as Application).registerActivityLifecycleCallbacks(ActivityTracker())

            // The CONNECTIVITY_CHANGE broadcast is sticky, so registerReceiver returns its current
            // intent, or null, and that value is kept in NetworkMonitor.skippedIntent.
            NetworkMonitor.skippedIntent = thisapp.registerReceiver(
                NetworkMonitor.networkChangeReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
            val connectivityManager = thisapp.getSystemService("connectivity") as ConnectivityManager?
            if (connectivityManager != null) {
                val networkCallback = NetworkStateCallback2(thisapp)
                NetworkMonitor.callback = networkCallback
                // The filtered request is used below Android N or from API 28 on; API 24 to 27
                // take the default-network callback instead. For example, SDK 26 goes to the else
                // branch, while SDK 23 and SDK 30 stay here.
                if (!AndroidVersion.isAtLeastN() || Build.VERSION.SDK_INT >= 28) {
                    try {
                        // The request excludes VPN transports and asks for internet-capable,
                        // unrestricted networks; from Android M it also requires validated
                        // connectivity.
                        val requestBuilder = NetworkRequest.Builder()
                            .removeTransportType(NetworkCapabilities.TRANSPORT_VPN)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        if (AndroidVersion.isAtLeastM()) {
                            requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        }
                        connectivityManager.registerNetworkCallback(requestBuilder.build(), networkCallback)
                    } catch (e: SecurityException) {
                        // On API 23 a SecurityException is swallowed silently; on other levels its
                        // stack trace is printed. Either way startup continues without this
                        // callback registered.
                        if (Build.VERSION.SDK_INT != 23) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                }
            }

            // Install, removal and data clearing of any package are delivered to AppInfoProvider's
            // receiver; without the package data scheme these actions would not match.
            val appInfoProvider = AppInfoProvider.getInstance()
            val packageFilter = IntentFilter()
            packageFilter.addAction("android.intent.action.PACKAGE_ADDED")
            packageFilter.addAction("android.intent.action.PACKAGE_REMOVED")
            packageFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED")
            packageFilter.addDataScheme("package")
            thisapp.registerReceiver(appInfoProvider.packageReceiver, packageFilter)
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")

            // BoostSetup runs first, and startBoostProcessForSyncState is called only after every
            // listener is attached, so state reported once the process starts finds them in place.
            BoostSetup.setup()
            BoostKit.setProcessStateListener(BoostProcessListener())
            BoostKit.setOnBoostStateChangedListener(BoostStateListener())
            // BoostListenerHub itself is the listener handed to BoostKit, and ProxyConfigHolder is
            // added to its list before that registration.
            BoostListenerHub.listeners.add(ProxyConfigHolder())
            BoostKit.setOnBoostListener(BoostListenerHub)
            BoostKit.startBoostProcessForSyncState()
            Logger.info(
                "BOOT",
                "Nimbus booster starts, Channel:googleplay, Version: 3.44.1(386)"
            )
            // Detection depends on whether a class from the ohos package can be loaded; any
            // exception, such as ClassNotFoundException, gives false.
            val onHarmonyOs = try {
                Class.forName("ohos.utils.system.SystemCapability")
                true
            } catch (e: Exception) {
                false
            }
            if (onHarmonyOs) {
                Logger.info(
                    "BOOT",
                    "The current App runs on the Hongmeng system, version:" +
                        BuildProperties.getSystemProperty("hw_sc.build.platform.version", "unknown")
                )
            }
            Logger.info("BOOT", "Device fingerprint:" + Build.FINGERPRINT)

            // Exit reasons need API 30. Any throwable from the query is reported and treated as no
            // data, so an empty or null result skips all crash logging below.
            if (Build.VERSION.SDK_INT >= 30) {
                val exitReasons: List<ApplicationExitInfo>? = try {
                    ExitReasons.query(
                        AppContextHolder.getContext().getSystemService("activity") as ActivityManager
                    )
                } catch (e: Throwable) {
                    CrashReporter.report(e)
                    null
                }

                if (exitReasons != null && !exitReasons.isEmpty()) {
                    // Only the first entry of the list is logged as the last exit reason.
                    Logger.info("BOOT", "Reason for last exit:" + exitReasons[0])
                    // Trace streams for native crashes are read only from API 31.
                    if (Build.VERSION.SDK_INT >= 31) {
                        try {
                            // For a package a.b this compiles a.b:p\d+, which finds a.b:p1 but not
                            // a.b or a.b:push.
                            val childProcessPattern = Pattern.compile(
                                AppContextHolder.getContext().packageName + ":p\\d+"
                            )
                            val nativeCrashes = ArrayList<ApplicationExitInfo>()
                            for (info in exitReasons) {
                                // 5 is REASON_CRASH_NATIVE; processes named <package>:p<n> are skipped
                                if (info.reason != 5 || childProcessPattern.matcher(info.processName)
                                        .find()
                                ) {
                                    continue
                                }
                                nativeCrashes.add(info)
                            }
                            // Entries without a trace stream are skipped. Each stream is parsed as
                            // a Tombstone protobuf and closed by use, even when parsing throws.
                            for (info in nativeCrashes) {
                                val traceInputStream = info.traceInputStream ?: continue
                                traceInputStream.use { stream ->
                                    val tombstone = Protobuf.Tombstone.parseFrom(stream)
                                    Logger.error("BOOT", "Historical native crashes detected")
                                    Logger.error("BOOT", tombstone.timestamp)
                                    Logger.error("BOOT", tombstone.buildFingerprint)
                                    Logger.error("BOOT", tombstone.signalInfo.toString())
                                    // Only frames whose file name contains libdivider2 are logged,
                                    // with relPc printed in hex; for example, 4660 is printed as
                                    // 1234.
                                    for (thread in tombstone.threadsMap.values) {
                                        for (frame in thread.currentBacktraceList) {
                                            val fileName = frame.fileName
                                            if (fileName.contains("libdivider2")) {
                                                Logger.error(
                                                    "BOOT",
                                                    frame.toString()
                                                )
                                                Logger.error(
                                                    "BOOT",
                                                    "relPc: " + java.lang.Long.toHexString(
                                                        frame.relPc
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            // One malformed or unreadable tombstone ends the whole loop, so crashes
                            // after it are not printed.
                            e.printStackTrace()
                            Logger.error(
                                "BOOT",
                                "Failed to print history native crash:" + e.message
                            )
                        }
                    }
                }
            }
            // Firebase setup is guarded as a whole. Any throwable is printed and reported, the
            // steps after the failing one are skipped, and startup continues.
            try {
                FirebaseMessaging.getInstance().token
                FirebaseAnalytics.getInstance(thisapp).setAnalyticsCollectionEnabled(true)
                // The app instance id arrives asynchronously, and FcmTokenSetter receives it only
                // on success.
                FirebaseAnalytics.getInstance(thisapp).appInstanceId.addOnSuccessListener { FcmTokenSetter.INSTANCE.invoke(it) }
                FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
                GbFCMService.helper.applyAnalyticsConsent(thisapp)
                Logger.info("OTHERS", "GbFCMService fcm initialize ok")
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReporter.report(e)
            }
            // A stored 0 means no recorded version. An existing setup, or failing that a stored
            // config, then sets it to 75. For example, no preference but a saved setup gives 75.
            UserInfoManager.lastVersionCode = AppPreferences.prefs.getInt("pref_key_last_version", 0)
            if (UserInfoManager.lastVersionCode == 0) {
                AppSessionStore.loadSetup()
                if (AppSessionStore.setup == null) {
                    AppSessionStore.loadConfig()
                    if (AppSessionStore.config != null) {
                        UserInfoManager.lastVersionCode = 75
                    }
                } else {
                    UserInfoManager.lastVersionCode = 75
                }
            }
            // Still 0 means no preference, setup or config was found, so the current version code
            // is used.
            if (UserInfoManager.lastVersionCode == 0) {
                UserInfoManager.lastVersionCode = AppUtils.getVersionCode()
            }

            // This switch only adds a log line here and changes nothing else in startup.
            if (FeatureSwitches.isModuleEnabled("enable_speedometer_for_select_node")) {
                Logger.info("NETWORK", "enable speedometer for select node")
            }
            // Passes five callback objects, including MultiTunnelCheck and BindNetworkFunction
            // from this package, for NetworkTypeProvider to invoke later.
            NetworkTypeProvider.init(
                MultiTunnelCheck,
                DualWifiCheck,
                ProtectHook,
                BindNetworkFunction,
                DeviceTypeSupplier.INSTANCE
            )

            uploadNetSpeedConfig()
        }
    }

    /**
     * CrashStartupTask is launched on an IO coroutine and not awaited. The current default
     * handler, possibly null, is captured before being replaced, and CrashReportHandler receives
     * it.
     */
    @JvmStatic
    fun setupCrashHandler() {
        val application = AppContextHolder.getContext() as GbApplication
        CoroutineScope(Dispatchers.IO).launch(block = CrashStartupTask(application))
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(defaultHandler))
    }

    /**
     * Builds the upload endpoint from the EVENTS base URL plus /report/netspeed and turns the
     * common request params into headers. The lambda lets NetSpeedReporter ask BoostManager
     * whether a given id is boosted.
     */
    @JvmStatic
    fun uploadNetSpeedConfig() {
        val uploadUrl = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.EVENTS) + "/report/netspeed"
        val baseHeaders = ApiRequest.commonParams(AppContextHolder.getContext(), true)
        // Only headers with a non-empty value are passed on
        val uploadHeaders = LinkedHashMap<String, String>()
        // For example, {a=1, b=, c=null} yields {a=1}; LinkedHashMap keeps the original key order.
        for ((key, value) in baseHeaders) {
            if (!value.isNullOrEmpty()) {
                uploadHeaders[key] = value
            }
        }
        NetSpeedReporter.init(
            uploadUrl,
            uploadHeaders,
            DeviceInfo.getDeviceId()
        ) { it: String -> BoostManager.isBoosted(it) }
    }
}
