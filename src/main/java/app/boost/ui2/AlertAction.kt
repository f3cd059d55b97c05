/*
 * Carries one alert action's type, style, text and uri, each bound by Gson to the same-named JSON
 * key and marked @Expose.
 */
package app.boost.ui2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AlertAction(
    @Expose
    @SerializedName("type")
    var type: String = "",
    @Expose
    @SerializedName("style")
    var style: String = "",
    @Expose
    @SerializedName("text")
    var text: String = "",
    @Expose
    @SerializedName("uri")
    var uri: String = "",
)
