/*
 * Reacts to state callbacks from the separate boost process. On a main-process reboot it compares
 * the game id reported by the boost process with the game held by BoostManager. Null data stops
 * boosting, a matching id is only logged, and a different id is looked up and stored as the
 * boosted game, then announced with a sticky RebootBoostEvent. When the boost process dies it logs
 * a fatal event if the app is in the foreground, stops boosting, and shows an error toast if
 * BoostManager still reports a boosted game.
 */
package app.boost.ui2

import app.boot.ForegroundTracker
import app.system.AppContextHolder as AppContext
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import app.data.GameDatabase
import app.event.RebootBoostEvent
import com.sybetro.process.interf.ProcessStateListener
import com.sybetro.process.model.BoostData
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.log.othersLog
import java.io.File
import org.greenrobot.eventbus.EventBus

class BoostProcessListener : ProcessStateListener {

    override fun onMainProcessReboot(boostData: BoostData?) {
        var boostedGame = BoostManager.getBoostedGame()

        if (boostData == null) {
            BoostController.stopBoost(null, true)
        } else if (boostData.gid == boostedGame?.gameId) {
            AppLogger.info("BOOST", " onReboot: Boost process notify main process: onReboot, data = $boostData")
        } else {
            // The game is looked up by its remote id in the local game table first, and falls back
            // to the sub-game lookup on the next branch.
            boostedGame = AppDatabase.getInstance().gameDao().getGame(boostData.gid.remoteId)

            if (boostedGame == null) {
                boostedGame = GameDatabase.findSubGame(boostData.gid.remoteId)
            }

            AppLogger.notice("BOOST", "Main process reboot, boostedGame = " + boostedGame?.name + "(" + boostedGame?.gid + ")")

            if (boostedGame != null) { // reboot if has boosted

                BoostManager.setBoostedGame(boostedGame)

                AppLogger.info("BOOST", "post onMainProcessRebootIfHasBoosted")
                // The event is posted as sticky, so a subscriber that registers after this post
                // still receives it.
                EventBus.getDefault().postSticky(RebootBoostEvent(0))
            }
        }
    }

    override fun onBoostProcessDied() {
        if (ForegroundTracker.isResumed) {
            val prevCrashedFile = File(AppContext.get().cacheDir, "vpn_crashed")
            // The marker's existence is read before it is deleted, so a given crash marker is
            // reported as true only once.
            val java: Boolean = (prevCrashedFile.exists().also { prevCrashedFile.delete() })
            EventLogger.logEvent(othersLog("VPN_PROCESS_FATAL", "java" to java))
        }
        AppLogger.warn("BOOST", "Boost Process died")
        BoostController.stopBoost(null, true)
        if (BoostManager.getBoostedGame() != null) {
            ToastUtils.showToast(R.string.boost_error_system_error) //error prompt
        }
    }

    companion object {
        @JvmField
        var lastError: String = ""
    }

}
