/*
 * Turns one Function1 into several callbacks, picked by the type number given at construction, and
 * reads target as a different host in each case. Case 0 opens the consent layer as a dialog from a
 * CmpActivity. Case 1 reacts to a boosted state in a SpeedChartFragment. Case 2 feeds leaderboard
 * lists into a GamePageFragment's adapter. Any other type logs an error code and passes it to
 * target. Each branch casts target without a check, so type must match target's real class.
 */
package com.melviza.booster.ui.activity

import androidx.lifecycle.lifecycleScope
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import com.melviza.booster.ui.fragment.GamePageFragment
import app.consent.ConsentLayerLauncher
import consentevents.ConsentEventHandler
import net.consentmanager.sdk.consentlayer.model.UiStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import leaderboard.LeaderBoardAdapter
import app.ui.gamelist.LeaderBoardDiffCallback
import app.log.Logger2 as Logger
import net.consentmanager.sdk.consentlayer.model.CmpUIConfig
import app.boost.ui.SpeedChartFragment
import app.boost.ui2.AppSessionStore as AppPrefs

class ActivityCallback(val type: Int, val target: Any) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                obj as Boolean
                val activity = target as CmpActivity
                // Cancels the activity's pending delayedTask first, so it cannot run once the
                // consent layer is shown.
                activity.binding.root.removeCallbacks(activity.delayedTask)
                // Records that the consent layer was shown; apply() writes it in the background.
                AppPrefs.getPreferences().edit().putBoolean("cmp_displayed", true).apply()
                // Set before launch so the layer opens as a dialog.
                CmpUIConfig.setUiStrategy(UiStrategy.DIALOG)
                ConsentLayerLauncher.launch(activity, ConsentEventHandler(1, activity), ConsentController(0, activity), CmpFinishCallback(activity), MultiLambda(0), 8)
            }
            1 -> {
                // Only BOOSTED triggers work; any other state is ignored.
                if (obj == BoostState.BOOSTED) {
                    val fragment = target as SpeedChartFragment
                    val vm = fragment.state.value as AccelerateViewModel
                    // Does nothing when no game is selected; the launch uses the fragment's
                    // lifecycle scope, so it ends with that scope.
                    vm.selectedGame?.let { game ->
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            fragment.onGameBoosted(game)
                        }
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val leaderBoards = obj as ArrayList<Nothing>?
                if (leaderBoards != null) {
                    val gamePageFragment = target as GamePageFragment
                    val currentAdapter = gamePageFragment.leaderBoardAdapter
                    // The first list builds the adapter, stores it on the fragment and then calls
                    // setupAdapters; later lists reuse it through submitList.
                    if (currentAdapter == null) {
                        val diffCallback = LeaderBoardDiffCallback()
                        val newAdapter = LeaderBoardAdapter(diffCallback)
                        newAdapter.submitList(leaderBoards)
                        gamePageFragment.leaderBoardAdapter = newAdapter
                        gamePageFragment.setupAdapters()
                    } else {
                        currentAdapter.submitList(leaderBoards)
                    }
                }
            }
            else -> {
                // The same string is logged and then forwarded, so target must be a Function1.
                val errorCode = obj as String
                Logger.error("OTHERS", "postErrorCode fail: $errorCode")
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Any?, Any?>
                callback.invoke(errorCode)
            }
        }
    }
}
