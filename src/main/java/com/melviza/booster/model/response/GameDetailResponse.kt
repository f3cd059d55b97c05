package com.melviza.booster.model.response

import com.melviza.booster.model.Game
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GameDetailResponse(
    @Expose
    @SerializedName("game")
    val game: Game? = null,

        @Expose
        @SerializedName("download_guide")
        val downloadGuide: String? = null,

        @Expose
        @SerializedName("pkg_desc")
        val pkgDesc: String? = null,

        @Expose
        @SerializedName("header_image_url")
        val headerImageUrl: String? = null,

        @Expose
        @SerializedName("screenshot_urls")
        val screenshotUrls: List<String>? = null
) : GbNetworkResponse() {
    /**
     * A response counts as valid only when a game is present and valid itself. The other fields
     * may stay null.
     */
    override fun isValid(): Boolean {
        return game?.isValid() == true
    }
}
