package app.servicemessage

import android.os.Message
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Service messages taken out of the main queue, oldest first, waiting to be handed to
 * ActivityThread's handler on the main thread.
 */
internal class MessageQueueWrapper {
    val messages = ConcurrentLinkedDeque<Message>()
}
