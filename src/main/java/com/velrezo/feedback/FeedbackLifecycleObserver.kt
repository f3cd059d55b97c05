package com.velrezo.feedback

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.melviza.booster.ui.activity.HelpCenterActivity
import feedback.FeedbackImagePickCallback
import feedback.ResultDispatcher
import feedback.UriListHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.LinkedList

/**
 * Registers picker launchers on ON_CREATE. On ON_DESTROY it disposes the cleanups and cancels the
 * scope, so it cannot be reused after that.
 */
class FeedbackLifecycleObserver(private val context: HelpCenterActivity, private val registry: ActivityResultRegistry) : LifecycleEventObserver  {

    /**
     * Set only when the photo picker is unavailable. Reading it on devices with the picker throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getContentLauncher: ActivityResultLauncher<String>

    private val pickMediaLaunchers = mutableListOf<ActivityResultLauncher<*>>()

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var onMediaPicked: UriListHandler? = null

    private val emptyUriList by lazy { emptyList<Uri>() }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                val hasPickMedia = PickVisualMedia.isPhotoPickerAvailable(context)
                if (hasPickMedia) {
                    val carry = PickMediaHandler(this)
                    // Nine launchers. Index 0 picks one item, and index i picks up to i + 1 items,
                    // so index 8 allows 9. The index in each key keeps the registry keys distinct.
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
                        ResultDispatcher(listener = this)
                    )
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // cleanups is set up when the object is built, before any lifecycle event can
                // reach this code.
                for (cleanup: Cleanup in cleanups)
                    cleanup.dispose()
                scope.cancel()
            }
            else -> {}
        }
    }

    private val cleanups = LinkedList<Cleanup>()

    /**
     * Shared by all multi-select launchers and given to the single-select callback.
     */
    private class PickMediaHandler(private val observer: FeedbackLifecycleObserver) : (List<Uri>) -> Unit {
        override fun invoke(uriList: List<Uri>) {
            // An empty result, such as a cancelled pick, is passed on as one shared empty list.
            // Nothing is delivered while onMediaPicked is null.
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
