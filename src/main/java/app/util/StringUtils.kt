package app.util

import android.net.Uri

/**
 * Text checks on names that may hold a link.
 */
object StringUtils {

    /**
     * Whether the text is a link: it parses as a URI with both a scheme and a host, such as
     * "https://example.com/a" or "app://open?x=1".
     */
    @JvmStatic
    fun isLink(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        val uri = Uri.parse(text.trim())
        return !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()
    }
}
