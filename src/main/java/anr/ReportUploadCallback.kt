/*
 * Removes the stored report files after an upload succeeds, so they are not sent again.
 */
package anr

import sdk.GraphResponse
import app.instrument.AnrReportData
import app.instrument.ReportFiles
import com.facebook.GraphRequest
import org.json.JSONException

internal class ReportUploadCallback(
    private val validReports: List<AnrReportData>
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            // Deletes only if there is no error and "success" is true; a missing or non-boolean
            // "success" throws JSONException, which is swallowed, so the files are kept for
            // another try.
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                for (data in validReports) {
                    ReportFiles.delete(data.fileName)
                }
            }
        } catch (ignored: JSONException) {

        }
    }
}
