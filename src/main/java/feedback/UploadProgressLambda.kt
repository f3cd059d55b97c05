/*
 * Follows the same path as the image-done flow, but for progress reports. Each report switches to
 * the main dispatcher, bumps the shared IntRef counter, and passes progress, path, index and a
 * last flag to the image callback.
 */
package feedback

import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadProgressLambda(
    private val uploadState: Ref.IntRef,
    private val imageCallback: FeedbackMediaLambda.ImageResultCallback,
    private val imageIndex: Int,
    private val uriList: List<Uri>,
) : suspend (Int, String) -> Unit {
    override suspend fun invoke(progress: Int, filePath: String) {
        withContext(Dispatchers.Main) {
            UploadProgressDoneLambda(uploadState, imageCallback, progress, filePath, imageIndex, uriList).invoke()
        }
    }

    class UploadProgressDoneLambda(
        private val uploadState: Ref.IntRef,
        private val imageCallback: FeedbackMediaLambda.ImageResultCallback,
        private val progress: Int,
        private val filePath: String,
        private val imageIndex: Int,
        private val uriList: List<Uri>,
    ) : () -> Unit {
        override fun invoke() {
            // Every progress report increments the counter, so isLast becomes true on the report
            // that brings the count to uriList.size; with two URIs, that is the second report.
            uploadState.element++
            val isLast = uploadState.element == uriList.size
            imageCallback(progress, filePath, imageIndex, isLast)
        }
    }
}
