/*
 * Drives startup after launch: an auth request when no session is stored, then a config fetch,
 * then finishBoot, all reporting through one onFinished(proceed, done) callback. fetchConfig
 * releases the caller at once when a config is cached, and still refreshes it from the network.
 * The shared flags skipRetry and canProceed mark that boot has finished, so later config answers
 * store data without calling onFinished again. requestSetup is a separate path, and SetupCallback
 * sets its setupDone flag.
 */
package app.boost.ui2

import android.os.SystemClock
import auth.AuthRequest
import app.net.options.GbResponseHandler
import com.melviza.booster.model.SplashResultCallback
import com.melviza.booster.model.SplashScreen
import com.melviza.booster.model.response.AuthResponse
import com.melviza.booster.model.response.ConfigResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import app.system.AppContextHolder
import com.android.volley.VolleyError
import events.ConfigChangedEvent
import app.log.EventLogger
import app.log.Logger2
import common.DebugDump as JsonSerializer
import network.NetworkHolder
import org.greenrobot.eventbus.EventBus
import app.net2.ConfigRequest
import app.net2.SetupRequest
import urls.UrlBuilder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 启动流程控制，执行冷启动之后的初始请求逻辑
 */
object AppBootstrap {
    /**
     * Set only by SetupCallback on success; it lets requestSetup answer without sending a request.
     */
    val setupDone = AtomicBoolean(false)
    /**
     * True once finishBoot has run. It is passed as the second argument of onFinished, and the
     * config handlers use it to stay silent afterwards.
     */
    var skipRetry = false
    var canProceed = false

    /**
     * Object initializers run in text order, so the stored config is loaded before
     * configFetchPending below reads AppSessionStore.config.
     */
    init {
        AppSessionStore.loadConfig()
    }

    var configFetchPending = AppSessionStore.config == null

    /**
     * 执行auth流程
     */
    fun runAuthStage(onFinished: (Boolean, Boolean) -> Unit) {
        // A stored session id skips the auth request and its timing; control goes straight to
        // fetchConfig.
        if (AppSessionStore.getSessionId() != null) {
            Logger2.log("BOOT", "Logged in, skip the auth stage")
            fetchConfig(onFinished)
            return
        }

        FetchTimeTracker.instance.fetchAuthTime.startTime = SystemClock.elapsedRealtime()

        NetworkHolder
            .getInstance(AppContextHolder.get())
            .add(AuthRequest(object : GbResponseHandler<GbNetworkResponse>() {
                override fun handleSuccess(response: GbNetworkResponse) {
                    response as AuthResponse
                    FetchTimeTracker.instance.fetchAuthTime.captureElapsedSinceStart()
                    Logger2.log("BOOT", "auth successful, save auth ids.")
                    AppSessionStore.saveSession(response.sessionId, response.jwt)
                    fetchConfig(onFinished)
                }

                override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
                    // A status of "upgrade needed" still releases the caller with true and sets
                    // canProceed; any other status gives false. The second argument is false
                    // unless boot has already finished.
                    if (response.status == "upgrade needed") {
                        canProceed = true
                        onFinished(true, skipRetry)
                    } else {
                        onFinished(false, skipRetry)
                    }
                    return false
                }

                override fun handleError(error: VolleyError) {
                    Logger2.i("BOOT", "auth error: ${error.message}")
                    onFinished(false, skipRetry)
                }
            }))
    }

    /**
     * 执行配置拉取逻辑
     */
    fun fetchConfig(onFinished: (Boolean, Boolean) -> Unit) {
        // 一起发起splash拉取请求
        SplashScreen.fetchSplashScreen()

        FetchTimeTracker.instance.fetchConfigTime.startTime = SystemClock.elapsedRealtime()

        AppSessionStore.loadConfig()
        // A cached config releases the caller at once through finishBoot; the request below still
        // runs and only refreshes the stored config.
        if (AppSessionStore.config != null) {
            configFetchPending = false
            finishBoot(onFinished)
        }

        NetworkHolder
            .getInstance(AppContextHolder.get())
            .add(
                ConfigRequest(
                    0,
                    UrlBuilder.build("/config", StringBuilder(), true),
                    null,
                    null,
                    object : GbResponseHandler<GbNetworkResponse>() {
                        override fun handleSuccess(response: GbNetworkResponse) {
                            response as ConfigResponse
                            configFetchPending = false
                            AppSessionStore.loadConfig()
                            // This is checked after reloading but before the response is stored,
                            // so it is true only when no config was saved before. That is the one
                            // case that posts ConfigChangedEvent.
                            val isInitialConfig = AppSessionStore.config == null
                            AppSessionStore.clearStaleConfigOnVersionChange(true, false)
                            AppSessionStore.config = response
                            AppSessionStore.getPreferences().edit().putString(
                                "config",
                                JsonSerializer().toJson(response)
                            ).apply()
                            // The assist-switch default from the config is written only when the
                            // key is absent, so an existing value is never overwritten.
                            if (!AppSessionStore.getPreferences().contains("wifi_4g_assist")) {
                                AppSessionStore.config?.let {
                                    AppSessionStore.getPreferences().edit().putBoolean(
                                        "wifi_4g_assist",
                                        it.wifi4GAssistSwitchDefaultOn
                                    ).apply()
                                }
                            }
                            val currentLocale = LocaleUtils.getLocaleTag()
                            if (currentLocale != AppSessionStore.getPreferences().getString("locale_has_launched", null)) {
                                AppSessionStore.getPreferences().edit().putString("locale_has_launched", currentLocale).apply()
                            }
                            // Stores 386 under last_version whenever the stored value differs,
                            // including the first run, where the default 0 is read.
                            if (AppSessionStore.getPreferences().getInt("last_version", 0) != 386) {
                                AppSessionStore.getPreferences().edit().putInt("last_version", 386).apply()
                            }
                            if (isInitialConfig) {
                                EventBus.getDefault().post(ConfigChangedEvent())
                            }
                            // configFetchPending was cleared above, so this reduces to !skipRetry.
                            // When boot already finished from the cached config, the fresh config
                            // is stored without a second onFinished.
                            if (!skipRetry || configFetchPending) {
                                finishBoot(onFinished)
                            }
                        }

                        override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
                            // Failures after boot has finished are ignored. Before that, "upgrade
                            // needed" releases the caller with true and anything else with false.
                            if (response.status == "upgrade needed" && !skipRetry) {
                                canProceed = true
                                onFinished(true, false)
                            } else if (!skipRetry) {
                                onFinished(false, false)
                            }
                            return false
                        }

                        override fun handleError(error: VolleyError) {
                            if (!skipRetry) {
                                onFinished(false, false)
                            }
                        }
                    }
                )
            )
    }

    /**
     * 收尾工作
     */
    fun finishBoot(onFinished: (Boolean, Boolean) -> Unit) {
        // Both flags are set before the callback, so onFinished always receives (true, true) here,
        // and later config answers in fetchConfig stay silent.
        skipRetry = true
        canProceed = true
        FetchTimeTracker.instance.fetchConfigTime.captureElapsedSinceStart()
        // Replays events buffered before boot finished from a copy, after clearing the buffer, so
        // they are sent only once; one that still can't be sent goes back into the buffer.
        ArrayList(EventLogger.cachedLogs).also { EventLogger.cachedLogs.clear() }.forEach {
            EventLogger.logEvent(it)
        }
        onFinished(canProceed, skipRetry)
    }

    /**
     * 请求setup信息
     * @param callback 结果回调，可为null
     */
    @JvmStatic
    fun requestSetup(callback: SplashResultCallback?) {
        // Once a setup response has succeeded in this process, callers get true at once with no
        // request; calls made before then each send their own request.
        if (setupDone.get()) {
            callback?.onResult(true)
            return
        }
        // An exception while building or queuing the request is only reported; the callback is not
        // invoked in that case.
        runCatching {
            val setupCallback = SetupCallback(callback)
            NetworkHolder.getInstance(AppContextHolder.get()).add(SetupRequest(setupCallback))
        }.onFailure {
            CrashReporter.report(it)
        }
    }
}
