package app.facebook.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.core2.PhotoStagingCallback
import com.facebook.AccessToken
import com.facebook.GraphRequest
import app.fbsdk.GraphException
import app.fbsdk.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingUploadRequests {

    /**
     * Creates a new Request that uploads an image to be staged.
     *
     * @param imageUri   the Uri of the image to be sent to staging
     * @param callback   a callback that will be called when the request completes.
     * 读取 imageUri 对应的图片，然后上传到 facebook 的 me/staging_resources 接口，准备临时图片
     * */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun buildStagingResourceRequest(
        accessToken: AccessToken?, imageUri: Uri, callback: PhotoStagingCallback?): GraphRequest {
        // The scheme check ignores case, so "FILE" also matches. A null scheme matches neither
        // branch.
        val isFileUri = "file".equals(imageUri.scheme, true)
        val imagePath = imageUri.path

        // A file Uri with no path skips this branch, fails the content check too, and ends in the
        // GraphException.
        if (isFileUri && imagePath != null) {
            // 读取 file:// 前缀的本地文件
            val fileDescriptor = ParcelFileDescriptor
                .open(File(imagePath), ParcelFileDescriptor.MODE_READ_ONLY)
            val resourceWithMimeType = GraphRequest
                .ParcelableResourceWithMimeType(fileDescriptor)

            // Only the "file" parameter is sent, so the Bundle is sized for one entry.
            val graphParams = Bundle(1)
            graphParams.putParcelable("file", resourceWithMimeType)
            return GraphRequest(
                accessToken, "me/staging_resources", graphParams, HttpMethod.POST, callback)
        } else if ("content".equals(imageUri.scheme, true)){
            // 读取 content:// 前缀的本地图片，如相册图片
            val resourceWithMimeType = GraphRequest
                .ParcelableResourceWithMimeType(imageUri)
            val graphParams = Bundle(1)
            graphParams.putParcelable("file", resourceWithMimeType)
            return GraphRequest(
                accessToken, "me/staging_resources", graphParams, HttpMethod.POST, callback)
        } else {
            // Every other scheme ends here, including http and a null scheme.
            throw GraphException("The image Uri must be either a file:// or content:// Uri");
        }
    }
}
