package links

import app.log.Logger2

/**
 * Hands the install's deferred deep link (from AppsFlyer) to whoever waits for it. It may arrive
 * before the new-user flow asks, so a Callback keeps what it received.
 */
object LinkResolver {

    open class Callback {
        @JvmField
        var received = false

        @JvmField
        var resultData: String? = null

        @JvmField
        var resultExtra: String? = null

        /**
         * Keeps the deep link value and its sub1 parameter, then passes them to onResult.
         */
        fun onDeepLink(value: String?, extra: String?) {
            received = true
            resultData = value
            resultExtra = extra
            onResult(value, extra)
        }

        /**
         * By default the link is only kept for a later reader; subclasses act on it at once.
         */
        open fun onResult(link: String?, error: String?) {
            Logger2.info("OTHERS", "Deferred deep link kept: $link")
        }
    }
}
