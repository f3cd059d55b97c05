/*
 * Compresses a bitmap on the IO dispatcher, then starts an UploadThread that sends the compressed
 * bytes with the token to the upload URL. If compression gives no bytes, or the thread fails to
 * start, the callback receives failure code 0.
 */
package app.boost.ui2

import android.content.Context
import android.graphics.Bitmap
import app.boost.ui.UploadFailureCallback
import app.net.UploadTarget
import app.upload.UploadThread
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadImageCoroutine(bitmap: Bitmap, context: Context, uploadUrl: String, token: String, callback: UploadFailureCallback) {
  @Suppress("UNCHECKED_CAST")
  val compressTask = withContext(Dispatchers.IO, ImageCompressionTask(bitmap, null) as (suspend CoroutineScope.() -> ByteArray?))

  if (compressTask != null) {
    val inputStream = ByteArrayInputStream(compressTask)
    try {
      // For a fresh ByteArrayInputStream, available() equals the full byte count, so it serves as
      // the upload length.
      UploadThread(UploadTarget(uploadUrl), token, inputStream, ImageUploadCallback(callback, inputStream), inputStream.available().toLong()).start()
    } catch (e: Exception) {
      e.printStackTrace()
      // The stream is closed here only when starting fails; otherwise it is handed to the thread
      // and to ImageUploadCallback.
      try {
        inputStream.close()
      } catch (closeError: IOException) {
        closeError.printStackTrace()
      }
      callback.onUploadFailed(0, e.message)
    }
  } else {
    callback.onUploadFailed(0, "compress image error.")
  }
}
