package app.servicemessage

import android.os.Build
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
}
