/*
 * Acts as a GraphRequest callback: when response.c is null and response.d's "success" flag is
 * true, the report data's files are cleared through ReportFiles; a missing "success" key throws
 * JSONException, which is swallowed, so the files stay.
 */
package app.instrument

import P1.w_2
import com.facebook.GraphRequest
import org.json.JSONException
import org.json.JSONObject

class InstrumentResponseHandler(private val instrumentData: AnrReportData) : GraphRequest.b_2 {

    override fun a(response: w_2) {
        try {
            val error = response.c
            if (error == null) {
                val responseObject: JSONObject? = response.d
                if (responseObject != null && responseObject.getBoolean("success")) {
                    ReportFiles.clear(this.instrumentData.files)
                }
            }
        } catch (e: JSONException) {
        }
    }
}
