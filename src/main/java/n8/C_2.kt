/*
 * Keeps an optional deadline and a timeout. Flag a says whether deadline b, a System.nanoTime
 * value, is set, and c holds the timeout in nanoseconds, reset to zero by b(). The setters return
 * this so calls can chain, and f throws when the thread is interrupted or the deadline has passed.
 */
package n8

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

open class C_2 {
    @JvmField
    var a = false
    @JvmField
    var b: Long = 0
    @JvmField
    var c: Long = 0

    open fun g(timeout: Long, unit: TimeUnit): C_2 {
        if (timeout < 0L) throw IllegalArgumentException("timeout < 0: $timeout")
        c = unit.toNanos(timeout)
        return this
    }

    open fun e(): Boolean {
        return a
    }

    open fun c(): Long {
        if (!a) throw IllegalStateException("No deadline")
        return b
    }

    open fun d(deadlineNanoTime: Long): C_2 {
        a = true
        b = deadlineNanoTime
        return this
    }

    open fun b(): C_2 {
        c = 0
        return this
    }

    open fun a(): C_2 {
        a = false
        return this
    }

    @Throws(InterruptedIOException::class)
    open fun f() {
        if (Thread.currentThread().isInterrupted) {
            throw InterruptedIOException("interrupted")
        }
        // Subtracting before comparing keeps the check correct even if nanoTime values wrap around
        // Long. A deadline equal to now counts as reached.
        if (a && b - System.nanoTime() <= 0) {
            throw InterruptedIOException("deadline reached")
        }
    }

    companion object {
        // Never times out and ignores any deadline
        @JvmField
        val d: C_2 = object : C_2() {
            override fun g(timeout: Long, unit: TimeUnit): C_2 {
                return this
            }

            override fun d(deadlineNanoTime: Long): C_2 {
                return this
            }

            override fun f() {
            }
        }
    }
}
