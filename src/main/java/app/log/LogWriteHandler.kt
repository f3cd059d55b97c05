/*
 * Runs on an AsyncLogger's thread and handles its messages: 0 appends formatted text to the log
 * file, 1 passes the payload to processMessage.
 */
package app.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.sentry.instrumentation.file.SentryFileWriter
import java.io.IOException

class LogWriteHandler(
    private val logger: AsyncLogger, looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            0 -> {
                val str = logger.format(msg.obj as String)
                val logFile = logger.getLogFile()
                // A null file and an IOException both fall through to the retry below; only a
                // successful write returns early.
                if (logFile == null) {
                    Exception("${logger.thread.value.name} logFile is null").printStackTrace()
                } else try {
                    SentryFileWriter(logFile, true).use {
                        it.append(str).append('\n')
                        it.flush()
                    }
                    return
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // arg1 counts retries and starts at 0, so each message is tried at most three
                // times, one second apart. The message is copied because the original is recycled
                // after handling.
                if (msg.arg1 < 2) {
                    val message = Message.obtain(msg)
                    message.arg1 += 1
                    logger.H.sendMessageDelayed(message, 1000)
                }
            }

            1 -> logger.processMessage(msg.obj)
        }
    }
}
