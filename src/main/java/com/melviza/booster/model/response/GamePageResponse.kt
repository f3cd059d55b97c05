/*
 * Parses a game page made of banners and leaderboard rankings from JSON. isValid never rejects the
 * response: it clamps tm and replaces both lists with the output of DataValidator.removeInvalid,
 * then returns true. Call isValid before getAllGames so that the collected games come from the
 * filtered lists.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.melviza.booster.model.Game
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.gamepage.LeaderBoard

import app.system.DataValidator

class GamePageResponse(
        @Expose @SerializedName("has_next") val hasNext: Boolean,
        @Expose @SerializedName("banners") var banners: List<Banner>?,
        @Expose @SerializedName("rankings") var leaderBoards: List<LeaderBoard>,
        @Expose @SerializedName("t") var tm: Long
) : GbNetworkResponse() {

    var jsonData: String? = null

    /**
     * Banner games come first, then each leaderboard's games in order. Banners without a game are
     * skipped, and duplicate games are kept.
     */
    fun getAllGames(): List<Game> {
        val games = ArrayList<Game>()
        banners?.forEach { banner ->
            banner.game?.let {
                games.add(it)
            }
        }
        leaderBoards.forEach { leaderBoard ->
            leaderBoard.games.forEach { game ->
                games.add(game)
            }
        }
        return games
    }

    override fun isValid(): Boolean {
            // A negative tm is set to 0, so -5 becomes 0.
            if (tm < 0) {
                tm = 0
            }
            // The list is left null when no banners were sent.
            banners?.apply {
                banners = DataValidator.removeInvalid("Remove invalid banner: ", this)
            }
            leaderBoards = DataValidator.removeInvalid("Remove invalid leaderBoard: ", leaderBoards)
            return true
        }
}
