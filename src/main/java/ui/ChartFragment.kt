package ui

import java.io.IOException
import java.net.Socket

/**
 * Closes the main link's socket when its thread ends.
 */
object ChartFragment {

    /**
     * A failed close is only printed: the socket is being dropped either way.
     */
    @JvmStatic
    fun closeSocket(socket: Socket?) {
        try {
            socket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
