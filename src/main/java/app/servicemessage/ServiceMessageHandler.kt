package app.servicemessage

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class ServiceMessageHandler(
        val worker: ServiceMessageWorker,
        looper: Looper
) : Handler(looper) {
    /**
     * Every message still goes through the normal Handler path first. The -42 tick then picks the
     * waiting service messages, posts one main-thread dispatch and re-arms itself every 2000 ms.
     */
    override fun dispatchMessage(msg: Message) {
        super.dispatchMessage(msg)
        if (msg.what == DISPATCH_MESSAGE_WHAT) {
            worker.picker.pick()
            worker.mainHandler.post(ServiceMessageHook::dispatchServiceMessage)
            sendEmptyMessageDelayed(DISPATCH_MESSAGE_WHAT, DISPATCH_MESSAGE_INTERVAL)
        }
    }

    companion object {
        const val DISPATCH_MESSAGE_WHAT = -42

        private const val DISPATCH_MESSAGE_INTERVAL = 2000L
    }
}
