/*
 * Sets up, for a help-center activity, the activity-result launchers the feedback page uses to
 * pick images and open native pages, and routes their results to callback fields the page assigns.
 * On ON_CREATE it registers either a set of photo-picker launchers or, when the photo picker is
 * unavailable, a single get-content launcher, plus one launcher for native pages. On ON_DESTROY it
 * disposes every queued Cleanup and cancels its coroutine scope. Picked images reach onMediaPicked
 * through PickMediaHandler.
 */
package com.velrezo.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.melviza.booster.ui.activity.HelpCenterActivity
import feedback.FeedbackImagePickCallback
import feedback.NativeConfig
import feedback.ResultDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.LinkedList

class FeedbackLifecycleObserver(val activity: HelpCenterActivity, private val registry: ActivityResultRegistry) : LifecycleEventObserver  {

    /**
     * Initialized only when the photo picker is unavailable; reading it after a picker-enabled
     * ON_CREATE throws UninitializedPropertyAccessException.
     */
    lateinit var getContentLauncher: ActivityResultLauncher<String>

    /**
     * Filled in ON_CREATE only when the photo picker exists; the launcher at index i lets the user
     * pick up to i + 1 images.
     */
    val pickMediaLaunchers = mutableListOf<ActivityResultLauncher<PickVisualMediaRequest>>()

    /** Opens a native page for the feedback page; its result goes to onSelectNativeConfig or onNativeCancel. */
    lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Cancelled on ON_DESTROY, after which no new coroutine launched in it will run.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var onMediaPicked: ((List<Uri>) -> Unit)? = null

    var onSelectNativeConfig: ((NativeConfig) -> Unit)? = null

    var onNativeCancel: (() -> Unit)? = null

    /** The screenshot the feedback was started from, offered when no image is picked. */
    var screenshotUri: Uri? = null

    val emptyUriList by lazy { emptyList<Uri>() }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registering during ON_CREATE keeps every lifecycle-bound register call before
                // the owner reaches STARTED, which the registry requires.
                val hasPickMedia = PickVisualMedia.isPhotoPickerAvailable(activity)
                if (hasPickMedia) {
                    val carry = PickMediaHandler(this)
                    // Nine launchers with distinct keys: index 0 is a single-image picker, while
                    // index 3, for example, is a multi-image picker limited to 4 images.
                    repeat(9) { index ->
                        if (index == 0) {
                            // 单选
                            pickMediaLaunchers += registry.register(
                                "feedback_sdk_pick_media#$index",
                                source,
                                PickVisualMedia(),
                                FeedbackImagePickCallback(carry, this)
                            )
                        } else {
                            pickMediaLaunchers += registry.register(
                                "feedback_sdk_pick_media#$index",
                                source,
                                PickMultipleVisualMedia(index + 1),
                                ActivityResultCallback<List<Uri>>(carry)
                            )
                        }
                    }
                } else {
                    getContentLauncher = registry.register(
                        "feedback_sdk_get_content#",
                        source,
                        GetContent(),
                        ResultDispatcher(0, this)
                    )
                }
                // A native page answers with RESULT_OK and its selection in the extras; anything
                // else counts as cancelled.
                launcher = registry.register("feedback_sdk_native_page#", source, StartActivityForResult()) { result ->
                    val data = result.data
                    if (result.resultCode == Activity.RESULT_OK && data != null) {
                        onSelectNativeConfig?.invoke(NativeConfig.fromIntent(data))
                    } else {
                        onNativeCancel?.invoke()
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                for (cleanup: Cleanup in cleanups)
                    cleanup.dispose()
                scope.cancel()
            }
            else -> {}
        }
    }

    /**
     * Entries are disposed in insertion order on ON_DESTROY, and the list is not cleared
     * afterwards.
     */
    val cleanups = LinkedList<Cleanup>()

    /**
     * One instance is shared by all picker launchers; being a function type, it can be wrapped
     * directly as an ActivityResultCallback.
     */
    class PickMediaHandler(private val observer: FeedbackLifecycleObserver) : (List<Uri>) -> Unit {
        override fun invoke(uriList: List<Uri>) {
            // An empty result, as from a dismissed multi-picker, is replaced by the shared
            // emptyUriList, so the callback still fires with a non-null empty list.
            if (uriList.isEmpty()) {
                observer.onMediaPicked?.invoke(observer.emptyUriList)
            } else {
                observer.onMediaPicked?.invoke(uriList)
            }
        }
    }

    interface Cleanup {
        fun dispose()
    }
}
