/*
 * Lifecycle callback that, on each activity start, attaches a set of view-tree and decor-view
 * listeners to the activity's window. The attach listener shown here calls
 * ServiceMessageHook.dispatchServiceMessage on both attach and detach, so each of those window
 * events lets one waiting service message run on the main thread.
 */
package app.servicemessage

import android.app.Activity
import android.view.View

internal class ActivityWatcher : ActivityLifecycleAdapter() {
    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        activity.window.decorView.viewTreeObserver.run {
            addOnDrawListener(DrawListener())
            addOnGlobalFocusChangeListener(FocusChangeListener())
            addOnGlobalLayoutListener(GlobalLayoutListener())
            addOnPreDrawListener(PreDrawListener())
            addOnScrollChangedListener(ScrollChangedListener())
            addOnTouchModeChangeListener(TouchModeChangeListener())
        }
        activity.window.decorView.run {
            addOnAttachStateChangeListener(ViewAttachListener())
            addOnLayoutChangeListener(LayoutChangeListener())
        }
    }

    internal class ViewAttachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            ServiceMessageHook.dispatchServiceMessage()
        }

        override fun onViewDetachedFromWindow(v: View) {
            ServiceMessageHook.dispatchServiceMessage()
        }
    }
}
