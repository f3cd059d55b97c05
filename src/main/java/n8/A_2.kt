/*
 * Ties a timeout to a socket. When j runs, the socket is closed, and k builds the
 * SocketTimeoutException to throw, chained to an IOException cause when one is given.
 */
package n8

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class A_2(socket: Socket) : c_2() {
    @JvmField
    val m: Socket = socket

    override fun j() {
        try {
            m.close()
        } catch (e: Exception) {
            q_2.a.log(Level.WARNING, "Failed to close timed out socket $m", e)
        } catch (e: AssertionError) {
            // Only AssertionErrors that p_2.b accepts are logged like other close failures; any
            // other is rethrown.
            if (p_2.b(e)) {
                q_2.a.log(Level.WARNING, "Failed to close timed out socket $m", e)
            } else {
                throw e
            }
        }
    }

    fun k(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }
}
