package nativestub

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ps.booster.traceroute.TraceRoute
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import probe.TraceListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Traceroute (version 2) on the traceroute2 stand-in, over this machine's own network stack. */
@RunWith(RobolectricTestRunner::class)
class TraceRouteTest {
    @Test
    fun traceToThisMachineEndsAtItsFirstHopAndProtectsItsProbes() {
        val protectedSockets = mutableListOf<Int>()
        TraceRoute.setProtectMethod { fd -> protectedSockets.add(fd); true }
        val report = StringBuilder()
        val done = CountDownLatch(1)
        TraceRoute(ApplicationProvider.getApplicationContext<Context>(), true)
            .start("127.0.0.1", 0, object : TraceListener {
                override fun onOutput(output: String) {
                    report.append(output)
                }

                override fun onComplete() = done.countDown()

                override fun onFailure(throwable: Throwable) = done.countDown()
            })
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertTrue(report.toString(), report.contains("\n 1  127.0.0.1  "))
        assertTrue(protectedSockets.isNotEmpty())
    }
}
