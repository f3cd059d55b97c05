/*
 * Routes a platform back-gesture callback by kind: 0 runs target as a no-argument function, and
 * any other kind casts target to AppCompatDelegateImpl and calls L.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.AppCompatDelegateImpl

public class BackInvokedAdapter(
    public val kind: Int,
    public val target: Any?,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> {
                // A target of another type throws ClassCastException here rather than being
                // ignored.
                val callback = target as () -> Unit
                callback.invoke()

            }
            else -> {
                val host = target as AppCompatDelegateImpl
                host.L()

            }
        }
    }
}
