package app.servicemessage

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import java.lang.reflect.Field

internal class ServiceMessagePicker(val queue: MessageQueueWrapper) {
    /**
     * From API 23 the main queue is read through the public getter. Older releases read mQueue
     * reflectively, which may yield null.
     */
    val messageQueue: MessageQueue? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().queue
            } else {
                BoostTaskFactory.b(
                        BoostTaskFactory.a(Looper::class.java, "mQueue"),
                        Looper.getMainLooper()
                ) as MessageQueue?
            }

    /**
     * Fields for walking the queue's linked message list. Either one is null if its lookup failed.
     */
    val messagesField: Field? = BoostTaskFactory.a(MessageQueue::class.java, "mMessages")
    val nextField: Field? = BoostTaskFactory.a(Message::class.java, "next")

    /** ActivityThread's handler; only its service messages are taken. Set by install. */
    @Volatile
    var target: Handler? = null

    /**
     * Moves the service messages waiting in the main queue into the wrapper, in queue order. The
     * walk holds the queue's lock, as MessageQueue itself does, so the list can't change meanwhile.
     */
    fun pick() {
        val handler = target ?: return
        val queue = messageQueue ?: return
        if (messagesField == null || nextField == null) {
            return
        }
        synchronized(queue) {
            var prev: Message? = null
            var msg = messagesField.get(queue) as Message?
            while (msg != null) {
                val next = nextField.get(msg) as Message?
                if (msg.target === handler && msg.what in SERVICE_MESSAGES) {
                    if (prev == null) {
                        messagesField.set(queue, next)
                    } else {
                        nextField.set(prev, next)
                    }
                    nextField.set(msg, null)
                    this.queue.messages.addLast(msg)
                } else {
                    prev = msg
                }
                msg = next
            }
        }
    }

    companion object {
        /** ActivityThread.H codes: create, start args, stop, bind and unbind of a service. */
        private val SERVICE_MESSAGES = setOf(114, 115, 116, 121, 122)
    }
}
