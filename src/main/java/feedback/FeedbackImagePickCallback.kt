/*
 * Turns one picked Uri into a one-item list for the PickMediaHandler, or passes the observer's
 * emptyUriList when the pick returns null.
 */
package feedback

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.velrezo.feedback.FeedbackLifecycleObserver

class FeedbackImagePickCallback(
    private val callback: FeedbackLifecycleObserver.PickMediaHandler,
    private val observer: FeedbackLifecycleObserver
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        uri?.let { callback(listOf(it)) } ?: callback(observer.emptyUriList)
    }
}
