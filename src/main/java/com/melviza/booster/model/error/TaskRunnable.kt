/*
 * Runnable that picks an action by its type and casts target and args to the matching classes.
 * Type 0 reports an error through ErrorCodeManager, and type 1 sets an environment on a Sentry
 * options observer. Any other type calls runAccTest on a BoostFragment.
 */
package com.melviza.booster.model.error

import androidx.lifecycle.lifecycleScope
import app.boost.ui.BoostFragment
import app.boost.ui.runAccTest
import com.melviza.booster.model.response.AccResponse
import io.sentry.cache.PersistingOptionsObserver
import kotlinx.coroutines.launch

class TaskRunnable(type: Int, target: Any?, args: Any?) : Runnable {

    @JvmField
    val type = type
    @JvmField
    val target = target
    @JvmField
    val args = args

    override fun run() {
        when(type) {

            0 -> ErrorCodeManager.handleError(target as ErrorCode, args as String)

            1 -> {
                target as PersistingOptionsObserver

                // no environment: the observer drops the cached file, else stores it
                target.setEnvironment(args as String?)
            }

            else -> {
                target as BoostFragment
                args as AccResponse
                // Runs in the fragment's lifecycleScope, so the work is cancelled when that
                // lifecycle is destroyed.
                target.lifecycleScope.launch { target.runAccTest(args) }
            }
        }
    }
}
