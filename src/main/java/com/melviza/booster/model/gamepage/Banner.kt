/*
 * Holds a banner parsed by Gson from the id, url, img_url and game keys; isValid passes only when
 * all three strings are non-empty and any attached game passes DataValidator.
 */
package com.melviza.booster.model.gamepage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.melviza.booster.model.Game

import validation.Validatable

import app.system.DataValidator

data class Banner(
    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("url")
    val url: String,

    @Expose
    @SerializedName("img_url")
    val imgUrl: String,

    @Expose
    @SerializedName("game")
    val game: Game?
) : Validatable {

    override fun isValid(): Boolean {
        // A null game is allowed, so only the string check decides.
        return if (game==null || DataValidator.isValidGame(game)) {
            DataValidator.allStringsNotEmpty(id, url, imgUrl)
        } else {
            false
        }
    }
}
