/*
 * Seven stateless listeners, six for an activity window's ViewTreeObserver and one for a single
 * View, all turn their event into a call to ServiceMessageHook.dispatchServiceMessage, so ordinary
 * UI activity drives the service-message pump.
 */
package app.servicemessage

import android.view.View
import android.view.ViewTreeObserver

/*
 * Each view event of an activity's window pumps at most one pending service message, so service
 * work isn't kept waiting behind a busy main thread.
 */

internal class DrawListener : ViewTreeObserver.OnDrawListener {
    /**
     * Runs on every draw pass, so this is the most frequent of the pumps.
     */
    override fun onDraw() {
        ServiceMessageHook.dispatchServiceMessage()
    }
}

internal class FocusChangeListener : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        ServiceMessageHook.dispatchServiceMessage()
    }
}

internal class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ServiceMessageHook.dispatchServiceMessage()
    }
}

internal class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        ServiceMessageHook.dispatchServiceMessage()
        // True lets the pending draw go ahead; false would cancel this frame.
        return true
    }
}

internal class ScrollChangedListener : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        ServiceMessageHook.dispatchServiceMessage()
    }
}

internal class TouchModeChangeListener : ViewTreeObserver.OnTouchModeChangeListener {
    override fun onTouchModeChanged(isInTouchMode: Boolean) {
        ServiceMessageHook.dispatchServiceMessage()
    }
}

internal class LayoutChangeListener : View.OnLayoutChangeListener {
    /**
     * Unlike the others, this fires only for the one View it is added to; the old and new bounds
     * are ignored.
     */
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        ServiceMessageHook.dispatchServiceMessage()
    }
}
