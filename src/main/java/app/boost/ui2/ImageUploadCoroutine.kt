package app.boost.ui2

import android.content.Context
import android.net.Uri
import app.boost.ui.UploadFailureCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadImage(
    context: Context,
    uri: Uri,
    imageType: String,
    gid: String,
    callback: UploadFailureCallback
) {
    val io = Dispatchers.IO
    // The upload runs on the IO dispatcher, and this call suspends until it finishes. imageType
    // is the upload URL and gid the token the file server issued.
    withContext(io) { uploadImageInnerCoroutine(context, uri, imageType, gid, callback) }
}
