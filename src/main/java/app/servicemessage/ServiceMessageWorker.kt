/*
 * Holds the picker together with the background HandlerThread that runs the picking and a Handler
 * that posts dispatches back to the main looper.
 */
package app.servicemessage

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

internal class ServiceMessageWorker(
        val picker: ServiceMessagePicker
) {
    val thread: HandlerThread = HandlerThread("ServiceMessagePicker")

    val mainHandler = Handler(Looper.getMainLooper())
}
