/*
 * Writes authorization, language, device, platform, app-version and screen cookies for the
 * feedback site into the WebView CookieManager, then flushes them to storage.
 * WebViewBindingCoroutine runs it on the IO dispatcher before the page is loaded.
 */
package feedback

import android.os.Build
import android.webkit.CookieManager

internal suspend fun LoadCookiesCoroutine(
    api: ClientConfig,
    option: BindingOption
) {
    val token = api.getToken()
    // The cookie host is the part of webDomain before the first slash, so "example.com/fb" gives
    // "example.com"; a blank result falls back to getBaseUrl().
    val baseUrl = api.webDomain
        .substringBefore('/')
        .takeUnless { it.isBlank() }
        ?: api.getBaseUrl()
    val manager = CookieManager.getInstance()
    manager.setAcceptCookie(true)

    manager.setCookie(baseUrl, "FB-Authorization=$token")
    manager.setCookie(baseUrl, "FB-ClientPreferLang=${option.preferLang}")
    manager.setCookie(baseUrl, "Product=${Build.PRODUCT}")
    manager.setCookie(baseUrl, "System-Type=${api.platform}")
    manager.setCookie(baseUrl, "System-Version=${Build.VERSION.SDK_INT}")

    manager.setCookie(baseUrl, "App-Version-Code=${api.appVersion}")
    manager.setCookie(baseUrl, "Screen-Size=${api.screenSize}")
    manager.setCookie(baseUrl, "FB-Extra-Info-SDK-Version=2.8.6")

    manager.flush()
    logger.d { "Init cookie: ${CookieManager.getInstance().getCookie(api.webDomain.substringBefore('/'))}" }
}
