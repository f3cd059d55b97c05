/*
 * Handles one response from a photo-staging request. On success it writes the returned uri into
 * results at index; on any Exception it stores the exception in the owner's c array at that same
 * index. The latch is counted down in both cases, so a caller waiting on it can then read either
 * slot.
 */
package app.core2

import P1.h_2
import P1.i_2
import P1.w_2
import com.facebook.GraphRequest
import com.facebook.internal.WebDialog
import java.util.concurrent.CountDownLatch

class PhotoStagingCallback(private val results: Array<String?>,
                           private val index: Int,
                           private val mOwner: WebDialog.d_2,
                           private val latch: CountDownLatch
) : GraphRequest.b_2 {
    override fun a(response: w_2) {
        try {
           val error = response.c
            if (error != null) {
                var errorMessage = error.a()
                // A null message from the error is replaced by a fixed text before the response is
                // wrapped in i_2.
                if (errorMessage == null) {
                    errorMessage = "Error staging photo."
                }
                throw i_2(response, errorMessage)
            }
            val data = response.b ?: throw h_2("Error staging photo.")
            val stagedImageURI = data.optString("uri") ?: throw h_2("Error staging photo.")
            results[index] = stagedImageURI
        } catch (e: Exception) {
            mOwner.c[index] = e
        }
        // This call sits outside the try, so caught failures also release the waiting thread.
        latch.countDown()
    }
}
