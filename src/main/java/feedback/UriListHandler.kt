/*
 * Runs once images have been chosen. An empty selection reports through the empty callback and
 * stops; otherwise an upload coroutine for the whole list is launched on the IO dispatcher in the
 * owner's scope.
 */
package feedback

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UriListHandler(
    private val emptyCallback: FeedbackMediaLambda.EmptyUrlCallback,
    private val dispatcher: FeedbackApiDispatcher,
    private val urlCallback: FeedbackMediaLambda.UrlArrayCallback,
    private val imageCallback: FeedbackMediaLambda.ImageResultCallback,
) : (List<Uri>) -> Unit {
    override fun invoke(uriList: List<Uri>) {
        // Returning early means no upload starts when there is nothing to upload or count.
        if (uriList.isEmpty()) {
            emptyCallback()
            return
        }
        dispatcher.bindingOption.owner.scope.launch(
            Dispatchers.IO,
            block = ImageUploadCoroutine(uriList, dispatcher, urlCallback, imageCallback)
        )
    }
}
