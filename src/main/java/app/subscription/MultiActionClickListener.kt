/*
 * Click listener whose behavior is chosen by type, with target cast to match. Type 0 dismisses a
 * dialog and type 1 runs a two-step clear of the search history. Any other type chains a wrapped
 * listener with the helper's contact handler.
 */
package app.subscription

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.boost.ui2.AppSessionStore
import app.boost.ui2.VipTrialGuideHelper
import app.log.EventLogger
import app.system.DialogUtils
import app.ui.gamelist.SearchHeaderAdapter
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.SearchHistory
import com.melviza.booster.model.log.ClearAllGamesHistoryLog

/**
 * @Description 支持多种功能，通过发起方自定义逻辑的OnClickListener
 */
class MultiActionClickListener(val type: Int, val target: Any?): View.OnClickListener  {
    /**
     * Holds the revert posted by the first tap, so that the confirming tap can cancel it.
     */
    private var flipBack: Runnable? = null
    override fun onClick(v: View?) {
        when(type) {
            0 ->
                if(DialogUtils.isDialogContextAlive(target as AlertDialog)) {
                    target.dismiss()
                }
            1 ->
                with((target as SearchHeaderAdapter.SearchHeaderViewHolder).binding) {
                    // The first tap flips to the confirm view and posts a revert for 3000 ms
                    // later. A second tap within that time clears the history.
                    if(historyDelete.displayedChild == 0) {
                        historyDelete.showNext()
                        flipBack = Runnable {
                            historyDelete.showPrevious()
                        }.also { historyDelete.postDelayed(it, 3000) }
                    }
                    else {
                        // Cancelling the posted revert stops it from calling showPrevious again
                        // later, which would move the flipper off its first child once more.
                        flipBack?.let { historyDelete.removeCallbacks(it) }
                        flipBack = null
                        historyDelete.showPrevious()
                        // 清除历史游戏
                        // 记录清除前的数据
                        val clearedGames = AppDatabase.getInstance().searchHistoryDao().getAll()
                        if (AppSessionStore.isAllGameEventCollectEnabled() && clearedGames.isNotEmpty()) {
                            EventLogger.logEvent(ClearAllGamesHistoryLog(clearedGames as List<SearchHistory>))
                        }
                        AppDatabase.getInstance().searchHistoryDao().clear()
                        target.loadHistory()
                    }
                }

            else -> {
                // 优先执行旧的，再执行类里新的
                (target as View.OnClickListener?)?.onClick(v)
                VipTrialGuideHelper.contactClickListener.onClick(v)
            }
        }
    }
}
