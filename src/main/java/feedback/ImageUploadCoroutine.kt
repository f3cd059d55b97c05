/*
 * Uploads a list of image Uris through up to four IO coroutines, which take index–Uri pairs from a
 * shared channel. Each success or error is reported with its list index, and with whether every
 * image has now finished.
 */
package feedback

import android.net.Uri
import app.feedback.upload.FeedbackUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.uploadImages(
    imageUris: List<Uri>,
    dispatcher: FeedbackApiDispatcher,
    successCallback: UrlArrayCallback,
    errorCallback: ImageResultCallback,
) {
    // 已处理完成的图片数量，由所有上传协程共享
    var finishedCount = 0
    // 创建一个Channel用于传递Uri
    val channel = Channel<Pair<Int, Uri>>()

    // 定义一个协程数量为4的工作组
    repeat(4.coerceAtMost(imageUris.size)) {
        // The worker count is capped at the list size: 2 images start 2 workers, and an empty list
        // starts none, so no callback fires.
        launch(Dispatchers.IO) {
            channel.consumeAsFlow().collect { (index, uri) ->
                FeedbackUploader.uploadUri(
                    dispatcher.webView.context,
                    uri,
                    dispatcher.clientConfig,
                    { url ->
                        finishedCount++
                        successCallback.onResult(index, url, finishedCount == imageUris.size)
                    },
                    { message ->
                        finishedCount++
                        errorCallback.onResult(index, message, finishedCount, finishedCount == imageUris.size)
                    }
                )
            }
        }
    }
    // On this unbuffered channel, each send waits until a worker takes the pair.
    imageUris.forEachIndexed { index, uri -> channel.send(Pair(index, uri)) }
    // Closing the channel ends each worker's collect once the queued items are consumed.
    channel.close()

}
