/*
 * Sends traceroute progress to the BOOST log: each output line and the end go to the trace log,
 * and a failure goes to the info log.
 */
package app.boost.ui

import app.log.Logger2
import probe.TraceListener

class TracerouteLogger : TraceListener {
    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        Logger2.i("BOOST", "traceroute failed: ${throwable.message}")
    }

    override fun onOutput(line: String) {
        Logger2.logTrace("BOOST", "traceroute: $line")
    }

    override fun onComplete() {
        Logger2.logTrace("BOOST", "traceroute: ended")
    }
}
