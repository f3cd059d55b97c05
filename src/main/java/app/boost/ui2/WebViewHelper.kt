/*
 * Helpers that configure app WebViews. fixAbi64UpgradeWebViewCrash clears WebView preferences and
 * the GPUCache directory once per install on Android Q and later, using deleteFileRecursively.
 * setUpWebView resolves the WebView provider version for logging, turns on JavaScript, storage and
 * file access, and appends an app-specific user agent suffix once the agreement has been shown.
 * applyDarkMode switches dark rendering based on the features the installed WebView supports.
 */
package app.boost.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import app.log.Logger2
import app.system.AndroidVersion
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.melviza.booster.utils.AppUtils
import java.io.File
import java.util.Locale

object WebViewHelper {
    fun deleteFileRecursively(file: File) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries; listFiles returning null skips the recursion.
        if (file.isDirectory) {
            file.listFiles()?.forEach { f ->
                deleteFileRecursively(f)
            }
        }
        val result = file.delete()
        "delete app_webview file:${file.name}${if (result) "success" else "failed"}"
    }

    /*
    修复问题：64位 ABI 升级后 app_webview/GPUCache 导致的 WebView 崩溃，只执行一次
     */
    @JvmStatic
    fun fixAbi64UpgradeWebViewCrash(context: Context) {
        if (!AndroidVersion.isAtLeastQ()) return
        // Returns early once the preference flag is set, so the cleanup runs at most once.
        if (AppSessionStore.getPreferences().getBoolean("fix_abi64_upgrade_webview_crash", false)) return
        // The flag is saved before the cleanup, so a cleanup that throws is not retried on later
        // launches.
        AppSessionStore.getPreferences().edit().putBoolean("fix_abi64_upgrade_webview_crash", true).apply()
        try {
            context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply()
            // Builds dataDir/app_webview/GPUCache; the dataDir property needs API 24, which the Q
            // check above already guarantees.
            deleteFileRecursively(File("${context.dataDir}${File.separator}app_webview${File.separator}GPUCache"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun setUpWebView(webview: WebView) {
        val context = webview.context
        val sdkInt = Build.VERSION.SDK_INT
        // API 26 and later ask the platform directly; older versions go through WebViewCompat, and
        // a ReflectiveOperationException there becomes null.
        var packageInfo: PackageInfo? = if (sdkInt >= 26) {
            WebView.getCurrentWebViewPackage()
        } else {
            try {
                WebViewCompat.getCurrentWebViewPackage(context)
            } catch (e: ReflectiveOperationException) {
                null
            }
        }
        // Fallback when both lookups gave null: a static method is called by reflection, on
        // WebViewFactory for API 23 and below and on WebViewUpdateService above that, and the
        // returned name is resolved through PackageManager.
        if (packageInfo == null) {
            // 通过反射获取当前 WebView 包名
            packageInfo = try {
                val packageName = (if (sdkInt <= 23) {
                    Class.forName("android.webkit.WebViewFactory")
                        .getMethod("getWebViewPackageName").invoke(null)
                } else {
                    Class.forName("android.webkit.WebViewUpdateService")
                        .getMethod("getCurrentWebViewPackageName").invoke(null)
                }) as String?
                packageName?.let { context.packageManager.getPackageInfo(it, 0) }
            } catch (e: ReflectiveOperationException) {
                null
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        // Uses the provider's versionName if found; otherwise takes the Chrome token from the
        // default user agent, so "... Chrome/120.0.6099.0 Mobile ..." gives "Chrome/120.0.6099.0",
        // and falls back to the full user agent string if there is none.
        val kernelVersion = if (packageInfo != null) {
            packageInfo.versionName
        } else {
            Regex("Chrome/[\\d.]+").find(WebSettings.getDefaultUserAgent(webview.context))?.value
                ?: webview.settings.userAgentString
        }
        Logger2.logi("WEBVIEW", "kernel:$kernelVersion")
        webview.settings.defaultTextEncodingName = "UTF-8"
        webview.settings.builtInZoomControls = false
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.settings.databaseEnabled = true
        webview.settings.allowFileAccess = true
        webview.settings.allowFileAccessFromFileURLs = true
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.setSupportMultipleWindows(true)
        webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        // The Kotlin format overload takes the default Locale first, then seven values for seven
        // placeholders; the version code fills the only %d slot.
        webview.settings.userAgentString =
            StringBuilder().append(webview.settings.userAgentString)
                .append(
                    if (!AppSessionStore.hasDisplayedAgreement()) ""
                    else Locale.getDefault().run {
                        " %s-Android/%s(%s; %d; %s; %s; %s)".format(
                            this,
                            "Orbit",
                            "3.44.1",
                            LocaleUtils.getLocaleTag(),
                            AppUtils.getVersionCode(),
                            "googleplay",
                            DeviceInfo.getDeviceId(),
                            AppSessionStore.getSessionId()
                        )
                    }
                )
                .toString()
                .replace("; wv", "")
        // Removes any JavaScript interfaces registered under these names, so page scripts cannot
        // reach them.
        webview.removeJavascriptInterface("searchBoxJavaBridge_")
        webview.removeJavascriptInterface("accessibilityTraversal")
        webview.removeJavascriptInterface("accessibility")
    }

    /**
     * When algorithmic darkening is supported it is only allowed, and isDarkMode is not checked.
     * Otherwise force dark is turned on or off by isDarkMode, using web-theme-only darkening where
     * that strategy exists. With neither feature, the settings are left as they are.
     */
    fun WebView.applyDarkMode() {
        when {
            WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) -> {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
            }
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) -> {
                if (isDarkMode()) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                    }
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                } else {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }
    }
}
