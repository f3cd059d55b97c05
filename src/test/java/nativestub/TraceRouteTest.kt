package nativestub

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ps.booster.traceroute.TraceRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import probe.ProbeMode
import probe.TraceListener
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Traceroute over this machine's own network stack: version 2 on the traceroute2 library stand-in,
 * and version 1, as the app's callers run it, on the traceroute executable stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TraceRouteTest {
    @Test
    fun traceToThisMachineEndsAtItsFirstHopAndProtectsItsProbes() {
        val protectedSockets = mutableListOf<Int>()
        // The protect callback records each descriptor it is handed and returns true. A non-empty
        // list shows the probes' sockets passed through it.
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

    @Test
    fun icmpTraceRunsTheExecutableFromTheNativeLibraryFolderToTheEnd() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The installer fills the app's native library folder; here it is the build's target/native.
        context.applicationInfo.nativeLibraryDir = File("target/native").absolutePath
        // Output arrives on a thread other than the test's, as the third test's captured thread
        // shows, so the list is synchronized.
        val lines = java.util.Collections.synchronizedList(mutableListOf<String>())
        val done = CountDownLatch(1)
        TraceRoute(context).start("127.0.0.1", ProbeMode.ICMP, object : TraceListener {
            override fun onOutput(output: String) {
                lines.add(output)
            }

            override fun onComplete() = done.countDown()

            override fun onFailure(throwable: Throwable) = done.countDown()
        })
        assertTrue(done.await(20, TimeUnit.SECONDS))
        // The last hop is printed just before the executable exits, and still arrives.
        assertTrue(lines.toString(), lines.any { it.startsWith(" 1  127.0.0.1  ") })
    }

    @Test
    fun aTraceStoppedAtItsFirstLineReportsNothingMore() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.applicationInfo.nativeLibraryDir = File("target/native").absolutePath
        val route = TraceRoute(context)
        val lines = java.util.Collections.synchronizedList(mutableListOf<String>())
        var completed = false
        // A one-slot queue hands the callback's thread to the test. Only the first line adds to
        // it.
        val reader = java.util.concurrent.ArrayBlockingQueue<Thread>(1)
        route.start("127.0.0.1", ProbeMode.ICMP, object : TraceListener {
            override fun onOutput(output: String) {
                lines.add(output)
                if (lines.size == 1) {
                    // The user leaves the screen while the trace runs.
                    route.stop()
                    reader.add(Thread.currentThread())
                }
            }

            override fun onComplete() {
                completed = true
            }

            override fun onFailure(throwable: Throwable) {}
        })
        // A null here means no output arrived within 20 s.
        val thread = reader.poll(20, TimeUnit.SECONDS)
        assertNotNull(thread)
        // Joining the reader thread waits for it to finish, so any later output or completion
        // would already be recorded, and visible to this thread, before the counts are checked.
        thread.join(20000)
        assertEquals(lines.toString(), 1, lines.size)
        // onComplete must not run after a stop.
        assertFalse(completed)
    }
}
