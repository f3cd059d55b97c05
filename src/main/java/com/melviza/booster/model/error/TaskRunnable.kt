package com.melviza.booster.model.error

import androidx.lifecycle.u_2
import app.boost.ui.AccTestCoroutine
import app.boost.ui.BoostFragment
import com.melviza.booster.model.response.AccResponse
import coroutine.CoroutineLauncher
import io.sentry.cache.f_2

/**
 * The type picks the branch. The target and args must be the types that branch casts to, or run
 * throws ClassCastException.
 */
class TaskRunnable(type: Int, target: Any?, args: Any?) : Runnable {

    @JvmField
    val type = type
    @JvmField
    val target = target
    @JvmField
    val args = args

    override fun run() {
        when(type) {

            // Args is cast to a non-null String, so a null argument throws here.
            0 -> ErrorCodeManager.handleError(target as ErrorCode, args as String)

            1 -> {
                target as f_2

                // no environment: drop the cached file, else store it
                if (args == null) io.sentry.cache.b_2.a(target.a, ".options-cache", "environment.json")

                else target.h(args as String, "environment.json")
            }

            else -> {
                target as BoostFragment
                args as AccResponse
                CoroutineLauncher.launch(u_2.a(target), null, null, AccTestCoroutine(target, args, null), 3)
            }
        }
    }
}
