/*
 * Wraps sink e so that each write, flush and close runs inside timeout d. d.h() starts the timing
 * before the call, and d.i() reports afterwards whether it timed out. An IOException raised while
 * timed out is replaced by d.k(e). A call that finished normally but timed out throws d.k(null).
 */
package n8

import java.io.IOException

class d_2(@JvmField val d: A_2, @JvmField val e: s_2) : z_2 {

    override fun Q(byteCount: Long, source: f_2) {
        var current: Long
        var b = byteCount
        b_2.b(source.e, 0, byteCount)
        while (b > 0L) {
            var head = source.d!!
            current = 0
            // Sum whole segments until 64 KiB or the remaining byte count is covered
            while (true) {
                if (current < 65536L) {
                    current += (head.c - head.b).toLong()
                    // Example: with 8192 bytes per node and 100000 to write, eight nodes reach
                    // 65536, which is written first. If the next pass again sees 8192-byte nodes,
                    // the remaining 34464 fit within five nodes and are written in full.
                    if (current < b)
                        head = head.f!!
                    else {
                        current = b
                        break
                    }
                } else {
                    break
                }
            }

            var throwOnTimeout = false
            d.h()
            try {
                e.Q(current, source)
                // This flag is set only after a successful write, so the finally block adds a
                // timeout exception only when no other exception is already propagating.
                throwOnTimeout = true
                b -= current
            } catch (e: IOException) {
                throw if (d.i()) d.k(e) else e
            } finally {
                val timedOut = d.i()
                if (timedOut && throwOnTimeout) throw d.k(null)
            }
        }
    }

    override fun flush() {
        var throwOnTimeout = false
        d.h()
        try {
            e.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (d.i()) d.k(e) else e
        } finally {
            val timedOut = d.i()
            if (timedOut && throwOnTimeout) throw d.k(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        d.h()
        try {
            e.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (d.i()) d.k(e) else e
        } finally {
            val timedOut = d.i()
            if (timedOut && throwOnTimeout) throw d.k(null)
        }
    }

    override fun b(): C_2 {
        return d
    }

    override fun toString(): String {
        return "AsyncTimeout.sink($e)"
    }
}
