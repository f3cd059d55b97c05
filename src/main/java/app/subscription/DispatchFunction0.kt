package app.subscription

import android.graphics.drawable.ColorDrawable
import app.dns.HttpDnsConfig
import com.melviza.booster.ui.activity.CmpActivity

/**
 * Function0 that runs one of several actions, chosen by [kind], on [target].
 */
class DispatchFunction0(
    private val kind: Int,
    private val target: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Kind 0 and 1 have their own actions; every other value, including negatives, runs
        // invoke2.
        when (kind) {
            0 -> {
                return invoke0()
            }
            1 -> {
                return invoke1()
            }
            else -> {
                return invoke2()
            }
        }
    }

    /**
     * Dismisses the loading dialog of the consent page and paints its window black.
     */
    fun invoke0(): Any? {
        val target: CmpActivity = target as CmpActivity
        target.loadingDialog.dismiss()
        target.window.statusBarColor = -16777216
        target.window.setBackgroundDrawable(ColorDrawable(-16777216))
        return Unit
    }

    /**
     * Picks a random host; throws NoSuchElementException when there is none.
     */
    fun invoke1(): Any? {
        val target: HttpDnsConfig = target as HttpDnsConfig
        // The host is picked at random on each call, so repeated calls may return different hosts.
        return target.hosts.random()
    }

    /**
     * Unregisters the invalidation callback under the tracker's lock, then triggers the tracker.
     */
    fun invoke2(): Any? {
        val target = target as r0.t_2
        val source = target.c
        val callback = r0.r_2(target)
        val tracker = source.b
        val lock = tracker.c
        // Only the removal is guarded; the trigger below runs after the lock is released.
        lock.lock()
        // unlock sits in finally so the lock is freed even if remove throws.
        try {
            tracker.d.remove(callback)
        } finally {
            lock.unlock()
        }
        target.c.b.a()
        return Unit
    }
}
