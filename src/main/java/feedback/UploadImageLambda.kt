/*
 * Receives an uploaded image path, switches to the main dispatcher and forwards it as a
 * one-element URL list with the image's index. A shared IntRef counts completions across the
 * uploads of uriList, and running every update on the main dispatcher keeps those increments
 * sequential.
 */
package feedback

import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadImageLambda(
    private val uploadState: Ref.IntRef,
    private val urlCallback: FeedbackMediaLambda.UrlArrayCallback,
    private val imageIndex: Int,
    private val uriList: List<Uri>,
) : suspend (String) -> Unit {
    override suspend fun invoke(imagePath: String) {
        withContext(Dispatchers.Main) {
            UploadImageDoneLambda(uploadState, urlCallback, imagePath, imageIndex, uriList).invoke()
        }
    }

    class UploadImageDoneLambda(
        private val uploadState: Ref.IntRef,
        private val urlCallback: FeedbackMediaLambda.UrlArrayCallback,
        private val imagePath: String,
        private val imageIndex: Int,
        private val uriList: List<Uri>,
    ) : () -> Unit {
        override fun invoke() {
            // Counts finished uploads; the last one is flagged to the callback.
            uploadState.element++
            val urls = listOf(imagePath)
            // For three URIs, the third completion raises the counter to 3 and sends isLast true;
            // the earlier ones send false.
            val isLast = uploadState.element == uriList.size
            urlCallback(urls, imageIndex, isLast)
        }
    }
}
