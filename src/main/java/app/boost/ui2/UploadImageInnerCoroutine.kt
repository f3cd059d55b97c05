/*
 * Decodes the image at a content URI into a bitmap and, when decoding succeeds, launches the
 * upload on the main dispatcher without waiting for it. It returns the bitmap, or null on failure,
 * and exceptions are reported to the callback on the main thread.
 */
package app.boost.ui2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.boost.ui.UploadFailureCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun uploadImageInnerCoroutine(context: Context, imageUri: Uri, uploadUrl: String, token: String, callback: UploadFailureCallback): Any? {
  return try {
    // Open an InputStream for the image URI
    val inputStream = context.contentResolver.openInputStream(imageUri)

    // Decode the InputStream to create a Bitmap
    val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }

    if (bitmap != null) {
      // The launch is in GlobalScope, so cancelling the caller does not cancel the upload.
      GlobalScope.launch(Dispatchers.Main) {
        uploadImageCoroutine(bitmap, context, uploadUrl, token, callback)
      }
    }
    // A null stream or an undecodable image returns null without notifying the callback.
    bitmap
  } catch (e: Exception) {
    withContext(Dispatchers.Main) { callback.onUploadFailed(0, e.message) }
    e.printStackTrace()
    null
  }
}
