/*
 * Builds a vertical list with one row per pinned game. Each row shows the game's sub-name, a
 * selected mark when ServerState picks that game for the merged game, and a ping label. Tapping a
 * row passes the merged game and the pinned game to the listener. The only state shared between
 * the two methods is pingTextViews, which setPinnedGames fills, so it must run before
 * updatePingResult. Ping labels are found again by a tag equal to the game's asSubName.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import listener.ViewClickListener as SafeClickListener
import com.melviza.booster.R
import com.melviza.booster.model.Game
import databinding.SelectServerPinnedItemBinding
import app.system.DensityUtils as DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.OnAreaGameClickListener
import app.log.Logger2 as Log2
import util.ServerState

class SelectServerPinnedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {
    /**
     * Holds only the ping labels that are visible in the current rows, and is emptied on every
     * rebuild.
     */
    private val pingTextViews = mutableListOf<AppCompatTextView>()

    init {
        orientation = VERTICAL
    }

    fun setPinnedGames(pinnedGames: List<Game>, mergeGame: Game, onAreaGameClickListener: OnAreaGameClickListener) {
        pingTextViews.clear()
        // Rows of an earlier call are dropped, so each pinned game has one row.
        removeAllViews()
        for (pinnedGame in pinnedGames) {
            val view = LayoutInflater.from(context).inflate(R.layout.select_server_pinned_item, null, false)
            val binding = SelectServerPinnedItemBinding.bind(view as ConstraintLayout)
            val subName = pinnedGame.asSubName
            binding.nameText.apply {
                text = subName
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            val selected = ServerState.selectedGid(mergeGame) == pinnedGame.gid
            binding.selectedIndicator.isSelected = selected
            ServerState.refresh()
            val speedTestRatio = ServerState.setupResponse?.speedTestRatio
            // True only when a ratio exists and equals 0f, which hides every ping label; a missing
            // ratio leaves the labels shown.
            val closed0 = speedTestRatio != null && speedTestRatio == 0f
            binding.pingText.apply {
                if (closed0 || pinnedGame.gamePings.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    isVisible = true
                    // Each label starts at a result of 0 until updatePingResult supplies a
                    // measured value.
                    SelectServerGroupView.setPingResult(this, 0)
                    // When two games share a sub-name, find in updatePingResult only ever updates
                    // the first matching label.
                    tag = pinnedGame.asSubName
                    pingTextViews.add(this)
                }
            }
            view.setOnClickListener(object : SafeClickListener() {
                override fun onViewClick(v: View) {
                    onAreaGameClickListener.onAreaGameClick(mergeGame, pinnedGame)
                }
            })
            addView(view,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = DimensionUtils.dp(context, 8f)
                })
        }
    }

    fun updatePingResult(pinnedGameName: String?, pingResult: Long) {
        ServerState.refresh()
        // Scale the raw ping by the server's speed-test ratio, 0.75 without a setup response.
        val ratio = ServerState.setupResponse?.speedTestRatio ?: 0.75f
        // For example, a ping of 101 with no setup response gives 101 × 0.75 = 75.75, and toLong
        // truncates it to 75.
        val ratioResult = (pingResult * ratio).toLong()
        // The label lookup and update run on the main dispatcher, so pingTextViews is read there
        // rather than on the caller's thread.
        CoroutineScope(Dispatchers.Main).launch {
            // A name with no matching label is ignored and nothing is logged.
            pingTextViews.find { it.tag == pinnedGameName }?.let {
                SelectServerGroupView.setPingResult(it, ratioResult)
                Log2.info("ACC", "PinnedGame ${pinnedGameName} ping server result $pingResult, $ratioResult")
            }
        }
    }
}
