/*
 * Runs as a background job that reads echo replies for one task from the prober's shared socket
 * and records their round-trip times. It polls up to the task's attempt count. It matches each
 * 12-byte reply to its send time through pendingSends, using the sequence number at byte offset 8,
 * and offers in-time results to the task's queue. When done it sets closed and signals cv, which
 * releases the worker waiting on this pass.
 */
package app.echo

import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import android.system.StructPollfd
import app.log.Logger2
import kotlin.jvm.internal.Lambda
import java.nio.ByteBuffer
import kotlin.concurrent.withLock

class EchoReceiver(
    val session: EchoProber,
    val task: EchoTask
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val pfd = StructPollfd().apply {
            fd = session.sockFd
            events = OsConstants.POLLIN.toShort()
        }
        val pollArray = arrayOf(pfd)
        var iterationsLeft = task.attempts

        while (session.running && !session.closed && iterationsLeft > 0) {
            try {
                val ready = Os.poll(pollArray, session.timeoutMillis.toInt())

                // Only a revents exactly equal to POLLIN leads to a read. Other flag combinations
                // and a poll timeout fall through and use up an attempt.
                if (ready > 0 && pfd.revents == OsConstants.POLLIN.toShort()) {
                    pfd.revents = 0
                    val buf = ByteArray(12)
                    // 64 = MSG_DONTWAIT
                    val received = Os.recvfrom(session.sockFd, buf, 0, 12, 64, null)

                    // A short read costs one attempt. The continue skips the decrement at the
                    // bottom, so the attempt is not counted twice.
                    if (received < 12) {
                        Logger2.i("NETWORK", "${session.type2Str()} speed test, receiving data $received abnormal")
                        iterationsLeft--
                        continue
                    }

                    // The sequence is bytes 8 to 11, read big-endian as ByteBuffer does by
                    // default.
                    val byteBuffer = ByteBuffer.wrap(buf)
                    byteBuffer.position(8)
                    val sequence = byteBuffer.int

                    val entry = session.pendingSends[sequence]

                    if (entry == null) {
                        Logger2.i("NETWORK", "${session.type2Str()} speed test, receiving data abnormal, sending time cannot be found")
                    } else if (entry.first != task) {
                        Logger2.i("NETWORK", "${session.type2Str()} speed test, receiving data abnormal, wrong task")
                        // A reply for another task does not use up an attempt
                        continue
                    } else {
                        val sentAt = entry.second
                        val rtt = SystemClock.elapsedRealtime() - sentAt

                        // Replies slower than the task's limit are dropped. For example, with
                        // timeoutMs 2000 an rtt of 2150 ms is not queued.
                        if (rtt <= task.timeoutMs) {
                            session.taskQueues[task]!!.offer(rtt.toInt())
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions are printed only while the session is open. Either way the attempt is
                // consumed.
                if (!session.closed) {
                    e.printStackTrace()
                }
            }

            iterationsLeft--
        }

        // closed is set and signalled under the same lock the worker awaits on, so its while
        // (!closed) check sees the new value when it wakes.
        session.lock.withLock {
            session.closed = true
            session.cv.signal()
        }
    }
}
