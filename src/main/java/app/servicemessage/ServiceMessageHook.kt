/*
 * Takes ActivityThread's service messages out of the main queue and replays them one at a time
 * between other main-thread work. install, on the main thread, finds ActivityThread.mH by
 * reflection, registers ActivityWatcher, swaps the main Looper's logging Printer for a
 * LoggingPrinter and starts the worker thread, whose handler picks messages every 2000 ms. The
 * picker moves matching messages into the shared MessageQueueWrapper, and dispatchServiceMessage
 * removes the first and runs it on mH. It is triggered after each main-loop message, on window
 * attach or detach and by the worker's own post.
 */
package app.servicemessage

import android.os.Handler
import android.os.Looper
import android.util.Printer
import app.log.Logger2
import com.melviza.booster.core.GbApplication
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ServiceMessageHook {
    /**
     * Holds ActivityThread.mH once install finds it; a non-null value also marks the hook as
     * installed.
     */
    private var serviceHandler: Handler? = null

    private val queue = MessageQueueWrapper()

    private val worker = ServiceMessageWorker(ServiceMessagePicker(queue))

    /**
     * Reflective handle to Looper.mLogging; when it is null, install skips the Printer swap.
     */
    private val loggingField: Field? = BoostTaskFactory.a(Looper::class.java, "mLogging")

    @JvmStatic
    fun dispatchServiceMessage() {
        // Each call runs at most one message, oldest first; an empty queue makes it a no-op.
        val messages = queue.messages
        val msg = if (messages.isEmpty()) null else messages.removeFirst()
        if (msg != null) {
            serviceHandler?.let { serviceHandler ->
                serviceHandler.dispatchMessage(msg)
                Logger2.debug("ServiceMessageDispatcher", "handle service message - $msg")
            }
        }
    }

    @JvmStatic
    fun install(application: GbApplication): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be invoked on UiThread!!!")
        }
        // One hook per process: a second call finds it in place.
        if (serviceHandler != null) {
            return true
        }
        try {
            // find real ActivityThread.mH
            val mH = BoostTaskFactory.b(
                    BoostTaskFactory.a(Class.forName("android.app.ActivityThread"), "mH"),
                    getCurrentActivityThread()
            )
            // mH is kept both for dispatch here and as the picker's target, so only messages
            // addressed to it are taken.
            serviceHandler = mH as Handler
            worker.picker.target = mH
        } catch (e: Throwable) {
            e.printStackTrace()
            // If mH can't be reached, install returns false before registering callbacks or
            // starting the worker, so nothing is hooked.
            return false
        }

        // watch activity lifecycle
        application.registerActivityLifecycleCallbacks(ActivityWatcher())

        // log message
        val mainLooper = Looper.getMainLooper()
        // The existing Printer is read first so LoggingPrinter keeps forwarding to it.
        val source = BoostTaskFactory.b(loggingField, mainLooper) as Printer?
        val target = LoggingPrinter(source) { dispatchServiceMessage() }
        // A failed field write is only printed and install continues, leaving dispatch to the
        // lifecycle and timer triggers.
        if (loggingField != null && mainLooper != null) {
            try {
                loggingField[mainLooper] = target
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        // The thread must be started before its looper is read below: HandlerThread.getLooper
        // returns null for an unstarted thread and blocks until the looper exists.
        worker.thread.start()

        // The first pick runs 2000 ms after install; the handler then re-arms itself.
        ServiceMessageHandler(worker, worker.thread.looper).sendEmptyMessageDelayed(
                ServiceMessageHandler.DISPATCH_MESSAGE_WHAT,
                2000L)

        return true
    }

    /**
     * Reads the process's ActivityThread through its static currentActivityThread method;
     * reflection errors are printed and yield null.
     */
    private fun getCurrentActivityThread(): Any? {
        var currentActivityThreadMethod: Method? = null
        try {
            currentActivityThreadMethod =
                    Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        var activityThread: Any? = null
        if (currentActivityThreadMethod != null) {
            try {
                activityThread = currentActivityThreadMethod.invoke(null)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return activityThread
    }
}
