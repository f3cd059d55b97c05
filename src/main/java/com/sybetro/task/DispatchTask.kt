/*
 * Runs one of several unrelated actions as a Runnable, chosen by an integer selector and given two
 * untyped arguments. run() casts first and second to the types the chosen branch expects. It then
 * reports a speed-test failure, forwards a task's result or error, passes two strings on, updates
 * a cache entry, registers a provider under a lock, or completes a future from a Callable.
 */
package com.sybetro.task

import android.app.Activity

import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogFeedbackClickLog
import com.google.firebase.messaging.q_2

import d2.g_2

import java.util.concurrent.Callable

import logging.EventLogger

import q5.o_2

import v4.h_2

/**
 * first and second must match the casts in the branch that kind selects, or run() throws
 * ClassCastException.
 */
class DispatchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        // Any kind other than 0 to 6 falls to the else branch, which treats first as a Callable.
        when (kind) {
            0 -> SpeedTestTask.onTestFailed(first as SpeedTestTask, second as Throwable)
            1 -> {
                val source = second as h_2
                val task = first as q_2
                try {
                    source.a(task.a())
                } catch (e: Exception) {
                    source.a.p(e)
                }
            }
            2 -> {
                val queriedEvent = first as String
                val buttonText = second as String
                g_2.u
                g_2.a_2.b(queriedEvent, buttonText, FloatArray(0))
            }
            3 -> (first as io.sentry.android.core.b_2).a.a.a(second as Activity)
            4 -> {
                val cache = first as io.sentry.cache.h_2
                val name = second as String?
                if (name == null) {
                    cache.a("transaction.json")
                } else {
                    cache.n(name, "transaction.json")
                }
            }
            5 -> {
                val lazySet = first as o_2
                val provider = second as C5.a_2
                // Holding the lock keeps the null check of b and the add together. While b is
                // null, the provider itself is queued in a; after that, the value from its get()
                // goes into b.
                synchronized(lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
            }
            6 -> {
                val gid = (second as Game).gid
                val errorCode = first as BoostErrorCode
                EventLogger.log(ErrorCodeDialogFeedbackClickLog(errorCode, gid))
            }
            else -> {
                val callable = first as Callable<*>
                val future = (second as r5.h_2.a).`this$0`
                try {
                    // If call() throws, the exception goes to s instead of escaping run().
                    future.r(callable.call())
                } catch (e: Exception) {
                    future.s(e)
                }
            }
        }
    }
}
