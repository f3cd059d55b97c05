/*
 * Wraps a failure callback so the error text is logged under OTHERS before it is passed on
 * unchanged.
 */
package app.boost.ui2

import app.log.Logger2 as AppLogger
import kotlin.jvm.internal.Lambda

class PostErrorCodeFailure(private val callback: (String) -> Unit) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        AppLogger.logError("OTHERS", "postErrorCode fail: $p1")
        callback(p1)
    }
}
