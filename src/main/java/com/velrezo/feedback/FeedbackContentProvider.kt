/*
 * Clears a fixed set of feedback cookies from the WebView cookie store when the provider is
 * created. It does this for up to two domains read from the app's manifest meta-data. onCreate
 * overwrites each cookie named in ProviderCookie, first for the feedback_fb_domain URL and then
 * for feedback_web_domain, and flushes after each domain. The query, insert, update, delete and
 * getType overrides hold no data and return null or 0, so the provider does its work only as a
 * side effect of being created.
 */
package com.velrezo.feedback

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.webkit.CookieManager

class FeedbackContentProvider : ContentProvider() {

    // feedback cookie keys, each written with an empty value
    object ProviderCookie {

         internal const val cookie_key = "FB-Authorization="

         internal const val clinet_prefer = "FB-ClientPreferLang="

        internal const val product_key = "Product="

         internal const val system_type_key = "System-Type="

         internal const val system_version_key = "System-Version="

         internal const val app_version_code_key = "App-Version-Code="

        internal const val screen_size_key = "Screen-Size="

        internal const val fb_extra_info_sdk = "FB-Extra-Info-SDK-Version="

    }

    override fun onCreate(): Boolean {
        // Returning true reports the provider as loaded even when there is no context; in that
        // case no cookies are touched.
        val context = context ?: return true
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the application declares no meta-data, so both URLs stay null and
        // neither block below runs.
        val metaData = info.metaData
        val put_url = metaData?.getString("feedback_fb_domain")
        val web_url = metaData?.getString("feedback_web_domain")


        // The two blocks are independent: with only feedback_web_domain set, this one is skipped
        // and only the web domain's eight cookies are emptied.
        if (put_url != null) {
            //清空反馈相关的 cookie
            val cookieManager  = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(put_url, ProviderCookie.cookie_key)
            cookieManager.setCookie(put_url, ProviderCookie.clinet_prefer)
            cookieManager.setCookie(put_url, ProviderCookie.product_key)
            cookieManager.setCookie(put_url, ProviderCookie.system_type_key)
            cookieManager.setCookie(put_url, ProviderCookie.system_version_key)
            cookieManager.setCookie(put_url, ProviderCookie.app_version_code_key)
            cookieManager.setCookie(put_url, ProviderCookie.screen_size_key)
            cookieManager.setCookie(put_url, ProviderCookie.fb_extra_info_sdk)

            // flush writes the in-memory cookie changes to persistent storage, so the emptied
            // values outlive the process.
            cookieManager.flush()
        }

        if (web_url!=null){
            val cookieManager  = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(web_url, ProviderCookie.cookie_key)
            cookieManager.setCookie(web_url, ProviderCookie.clinet_prefer)
            cookieManager.setCookie(web_url, ProviderCookie.product_key)
            cookieManager.setCookie(web_url, ProviderCookie.system_type_key)
            cookieManager.setCookie(web_url, ProviderCookie.system_version_key)
            cookieManager.setCookie(web_url, ProviderCookie.app_version_code_key)
            cookieManager.setCookie(web_url, ProviderCookie.screen_size_key)
            cookieManager.setCookie(web_url, ProviderCookie.fb_extra_info_sdk)

            cookieManager.flush()
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Every data method is a stub: queries yield no cursor, getType and insert yield null, and
        // update and delete report 0 rows.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }


    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
