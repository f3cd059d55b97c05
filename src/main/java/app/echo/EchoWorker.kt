/*
 * Runs a background job chosen by kind: the echo engine for a prober, or marking a launch screen
 * as checked. The engine opens one nonblocking IPv4 datagram socket for the session. In each round
 * it probes every task and waits for that task's receiver to finish. If no reply time was queued,
 * it moves on to the task's next destination. After each round it hands results on and advances
 * the round. A failure stops the session and reaches the listener's onError, and every exit after
 * the socket call closes the socket.
 */
package app.echo

import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import com.melviza.booster.ui.activity.LaunchActivity
import app.log.Logger2
import app.boost.ui2.AppSessionStore
import kotlin.jvm.internal.Lambda
import java.net.UnknownHostException
import kotlin.concurrent.withLock

class EchoWorker(
    val kind: Int,
    val target: Any?
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Kind 0 runs the echo engine. Kind 2 marks the launch activity's landing as checked.
     */
    override fun invoke() {
        when (kind) {
            0 -> runEchoEngine(target as EchoProber)
            2 -> {
                Logger2.log("BOOT", "cmp content ready to display")
                (target as LaunchActivity).hasCheckedLanding = true
            }
        }
    }

    private fun runEchoEngine(session: EchoProber) {
        val rawFd = try {
            Os.socket(
                OsConstants.AF_INET,
                OsConstants.SOCK_DGRAM or OsConstants.O_NONBLOCK,
                session.protocol
            )
        } catch (e: ErrnoException) {
            e.printStackTrace()
            reportInvalidSocket(session)
            return
        }

        if (rawFd.valid()) {
            session.sockFd = rawFd
        } else {
            reportInvalidSocket(session)
            return
        }

        // A recorded idle echo failure is reported the same way as an unusable socket
        if (AppSessionStore.getPreferences().getBoolean("idle_echo_fail", false)) {
            reportInvalidSocket(session)
            return
        }

        try {
            while (session.running) {
                for ((activeTask, _) in session.taskQueues) {
                    // Move on to the next destination while the task gets no replies
                    while (true) {
                        try {
                            // closed is reset before each pass, so the wait below blocks until
                            // this pass's receiver sets it again at its end.
                            session.closed = false
                            EchoProber.startReceive(session, activeTask)
                            EchoProber.sendProbes(session, activeTask)
                        } catch (e: UnknownHostException) {
                            e.printStackTrace()
                            session.running = false
                            session.listener?.onError(e)
                            return
                        }

                        // The wait has no timeout of its own. It ends because the receiver's loop
                        // is bounded by the task's attempts, each waiting at most one poll
                        // timeout.
                        session.lock.withLock {
                            while (!session.closed) {
                                session.cv.await()
                            }
                        }

                        // A non-empty queue means this destination answered, so the task keeps it.
                        val queue = session.taskQueues[activeTask]!!
                        if (!queue.isEmpty()) {
                            break
                        }
                        val maxServerIdx = activeTask.destList.size - 1
                        val currentIdx = activeTask.destIndex
                        // With three destinations (maxServerIdx 2) and destIndex 2, no fallback
                        // remains, so the task keeps an empty queue for this round. destIndex is
                        // not reset here, so later rounds start from the destination last reached.
                        if (maxServerIdx <= currentIdx) {
                            break
                        }
                        activeTask.destIndex = currentIdx + 1
                    }
                }

                session.dispatchResults()
                session.tickRound()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            session.running = false
            session.listener?.onError(e)
        } finally {
            EchoProber.closeSocket(session)
        }
    }

    private fun reportInvalidSocket(session: EchoProber) {
        session.running = false
        EchoProber.closeSocket(session)
        session.listener?.onError(Exception("FileDescriptor invalid."))
    }
}
