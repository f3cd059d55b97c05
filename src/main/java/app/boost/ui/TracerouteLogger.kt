package app.boost.ui

import app.log.Logger2
import traceroute.TracerouteListener

class TracerouteLogger : TracerouteListener {
    override fun onError(throwable: Exception) {
        throwable.printStackTrace()
        Logger2.i("BOOST", "traceroute failed: ${throwable.message}")
    }

    /**
     * Each output line goes to the trace log. Failures go to the info log instead.
     */
    override fun onLine(line: String) {
        Logger2.logTrace("BOOST", "traceroute: $line")
    }

    override fun onEnd() {
        Logger2.logTrace("BOOST", "traceroute: ended")
    }
}
