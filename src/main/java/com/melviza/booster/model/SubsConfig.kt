/*
 * Gson model of subscription page settings: header background and icon URLs with dark variants,
 * empty by default, and a default selected product number, 0 unless sent.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubsConfig(
    @Expose
    @SerializedName("header_bg")
    var headerBg: String = "",

    @Expose
    @SerializedName("header_bg_dark")
    var headerBgDark: String = "",

    @Expose
    @SerializedName("header_icon_url")
    var headerIconUrl: String = "",

    @Expose
    @SerializedName("header_icon_url_dark")
    var headerIconUrlDark: String = "",

    @Expose
    @SerializedName("default_selected_product")
    var defaultSelectedProduct: Int = 0,
) {

}
