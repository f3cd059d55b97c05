/*
 * Runs an ICMP traceroute to the given host through TraceRoute, using the app context. The nested
 * listener logs each output line and the end at debug level; on failure it prints the stack trace
 * and logs a warning.
 */
package app.boot

import app.log.Logger2
import app.system.AppContextHolder
import com.ps.booster.traceroute.TraceRoute
import probe.ProbeMode
import probe.TraceListener

/**
 * Runs an ICMP traceroute to the http dns host and logs the result.
 */
class HttpDnsTracerouteCoroutine(val host: String) {
    fun run() {
        val appContext = AppContextHolder.getContext()
        val tracer = TraceRoute(appContext)
        tracer.start(host, ProbeMode.ICMP, TracerouteListener())
    }

    class TracerouteListener: TraceListener {
        override fun onFailure(e: Throwable) {
            e.printStackTrace()
            Logger2.warn("BOOST", "http dns server traceroute failed: ${e}")
        }

        override fun onOutput(line: String) {
            Logger2.debug("BOOST", "http dns server traceroute: ${line}")
        }

        override fun onComplete() {
            Logger2.debug("BOOST", "http dns server traceroute: ended")
        }
    }
}
