/*
 * Parcelable leaderboard parsed by Gson, with its title read from the JSON name key; isValid
 * checks the board and also replaces the mutable games list, so calling it changes the object.
 */
package com.melviza.booster.model.gamepage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import com.melviza.booster.model.Game

import kotlinx.parcelize.Parcelize

import validation.Validatable

import app.system.DataValidator

@Parcelize
data class LeaderBoard(
    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("name")
    val title: String,

    @Expose
    @SerializedName("category")
    val category: Int, //1-partnership, 2-general, 3-hot

    @Expose
    @SerializedName("show_rank")
    val showRank: Boolean,

    @Expose
    @SerializedName("games")
    var games: List<Game>
) : Validatable, Parcelable {

    companion object {
        const val CATEGORY_PARTNERSHIP = 1
        const val CATEGORY_NORMAL = 2
        const val CATEGORY_HOT_RANK = 3
    }

    override fun isValid(): Boolean {
        // A category outside 1 to 3 returns false before games is touched.
        return if (category in CATEGORY_PARTNERSHIP..CATEGORY_HOT_RANK) {
            // The result depends only on category, id and title, so a board left with no games
            // still passes.
            games = DataValidator.removeInvalid("Remove invalid leadBoard: ", games)
            DataValidator.allStringsNotEmpty(id, title)
        } else {
            false
        }
    }
}
