/*
 * Wraps the main Looper's Printer: each line is forwarded to the previous printer, if any, and
 * lines starting with '<', the Looper's dispatch-end mark, then trigger onMessageDispatchEnd.
 */
package app.servicemessage

import android.util.Printer

internal class LoggingPrinter(val delegate: Printer?, val onMessageDispatchEnd: () -> Unit) : Printer {
    override fun println(x: String) {
        delegate?.println(x)
        // identify `Finished to dispatchMessage msg`
        if (x[0] == '>' || x[0] == '<') {
            if (x[0] != '>') {
                onMessageDispatchEnd()
            }
        }
    }
}
