/*
 * Parcelable tag parsed by Gson, valid only with a non-empty id and name and a category within the
 * two companion constants.
 */
package com.melviza.booster.model.gamepage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import validation.Validatable

@Parcelize
data class GameTag(
    @Expose
    @SerializedName("id")
    val id: String?,

    @Expose
    @SerializedName("category")
    val category: Int,

    @Expose
    @SerializedName("name")
    val name: String?
) : Validatable, Parcelable {

    companion object {
        const val CATEGORY_PARTNERSHIP: Int = 1
        const val CATEGORY_GAME: Int = 2
    }

    override fun isValid(): Boolean {
        // Category 1 or 2 passes, while 0 or 3 fails even when both strings are set.
        return id.isNullOrEmpty().not() && name.isNullOrEmpty()
            .not() && category >= CATEGORY_PARTNERSHIP && category <= CATEGORY_GAME
    }
}
