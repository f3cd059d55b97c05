package app.boot

import app.log.Logger2
import app.system.AppContextHolder
import trace.ProbeType
import trace.Tracer
import trace.TracerouteCallback

/**
 * Runs an ICMP traceroute to the http dns host and logs the result.
 */
class HttpDnsTracerouteCoroutine(val host: String) {
    /**
     * Probes use ICMP. Progress and failures reach the listener and are only logged, so the trace
     * never affects the caller.
     */
    fun run() {
        val appContext = AppContextHolder.getContext()
        val tracer = Tracer(appContext)
        tracer.trace(host, ProbeType.ICMP, TracerouteListener())
    }

    class TracerouteListener: TracerouteCallback {
        /**
         * A failed trace is logged as a warning, while hop lines and the end are logged at debug
         * level.
         */
        override fun onError(e: Exception) {
            e.printStackTrace()
            Logger2.warn("BOOST", "http dns server traceroute failed: ${e}")
        }

        override fun onLine(line: String) {
            Logger2.debug("BOOST", "http dns server traceroute: ${line}")
        }

        override fun onEnd() {
            Logger2.debug("BOOST", "http dns server traceroute: ended")
        }
    }
}
