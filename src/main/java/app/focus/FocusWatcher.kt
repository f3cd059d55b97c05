/*
 * Watches focus changes across an activity's view tree and passes every view that gains or loses
 * focus to a FocusTaskRunnable, built with a first argument of 0, on the main thread.
 * FocusRegistry.register keeps one watcher per activity hash code in a shared map. It attaches
 * that watcher to the root view's ViewTreeObserver at most once, guarded by the atomic attached
 * flag. The watcher holds its activity only through a WeakReference. putSanitized is a separate
 * helper that normalizes a few keyed values before storing them.
 */
package app.focus

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import applink.ViewUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class FocusWatcher(
    activity: Activity
) : ViewTreeObserver.OnGlobalFocusChangeListener {

    companion object {
        /**
         * Keyed by Activity.hashCode(), so two activities with equal hash codes would share one
         * watcher.
         */
        private val instances = HashMap<Int, FocusWatcher>()

        object FocusRegistry {

            fun register(activity: Activity) {

                val id = activity.hashCode()

                val watcher = instances.getOrPut(id) {
                    FocusWatcher(activity)
                }

                // getAndSet lets only the first call attach. If the root view is null or its
                // observer is no longer alive, attached still stays true, and later calls do not
                // retry.
                if (!watcher.attached.getAndSet(true)) {
                    ViewUtils.getRootView(watcher.activity.get())?.let { decor ->
                        val observer = decor.viewTreeObserver
                        if (observer.isAlive) {
                            observer.addOnGlobalFocusChangeListener(watcher)
                        }
                    }
                }
            }

            fun putSanitized(
                map: HashMap<String, String>,
                key: String,
                raw: String
            ) {
                // "r3" becomes "m" when raw starts with "m", "b" or "ge", else "f". "r4" and "r5"
                // keep only lowercase ASCII letters, e.g. "Ab-c1d" becomes "bcd". "r6" keeps the
                // text before the first hyphen, e.g. "en-US" becomes "en". Any other key is stored
                // unchanged.
                val value = when (key) {
                    "r3" -> {
                        if (raw.startsWith("m") || raw.startsWith("b") || raw.startsWith("ge")) {
                            "m"
                        } else {
                            "f"
                        }
                    }
                    "r4", "r5" -> {
                        raw.replace(Regex("[^a-z]+"), "")
                    }
                    "r6" -> {
                        if (raw.contains("-")) {
                            raw.split(Regex("-"))[0]
                        } else {
                            raw
                        }
                    }
                    else -> raw
                }

                map[key] = value
            }
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    val activity = WeakReference(activity)

    val pendingViews = mutableSetOf<View>()

    val attached = AtomicBoolean(false)

    /**
     * Either view may be null. Each non-null view is processed separately, the old one first.
     */
    override fun onGlobalFocusChanged(
        old: View?,
        new: View?
    ) {
        old?.let(::processView)
        new?.let(::processView)
    }

    // Runs the task right away on the main thread, otherwise posts it there.
    private fun processView(view: View) {

        val runnable = FocusTaskRunnable(0, view, this)

        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
