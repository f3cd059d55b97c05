/*
 * Observes the game list and rebuilds the boost list screen from it. The incoming list is sorted
 * and logged. Each game's title-card state in the shared BoostCardStates map is brought in line
 * with the game's new titles. The list then goes to the fragment's adapter, or the empty view is
 * shown. The first non-empty list creates the adapter, and an empty list drops it, so the next
 * non-empty one creates it again.
 */
package app.boost.ui

import adapter.GameDiffCallback
import app.ui.gamelist.GameListAdapter
import android.view.View
import androidx.lifecycle.Observer
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.BoostGameListLog
import com.melviza.booster.model.log.BoostListUpdateLog
import com.melviza.booster.utils.AppUtils
import common.ValueChecks
import java.util.Collections
import app.log.EventLogger
import app.log.Logger2 as Logger
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostCardStates

class BoostListObserver(val f: BoostListFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val gameList = value as MutableList<Game>
        // A fragment with no activity is not attached, so the update is dropped.
        f.activity ?: return
        val autoUpdateList = f.viewModel.autoUpdateList.value
        // The config is looked up by the app version code, and only its local list fetch time is
        // used.
        val gameConfig = AppDatabase.getInstance().gameConfigDao().getConfig(AppUtils.getVersionCode())
        val lu = if (gameConfig != null && ValueChecks.isPresent(gameConfig.localBoostListFetchTime)) {
            gameConfig.localBoostListFetchTime
        } else {
            null
        }
        // The update is skipped only when all three hold: no fetch time, an empty list, and an
        // auto-update flag equal to true. A null or false flag always lets it through.
        if (lu != null || gameList.isNotEmpty() || autoUpdateList == null || autoUpdateList != true) {
            Logger.info("GAME_LIST", "Local boost list (" + gameList.size + ")")
            // Order is higher tag first, then lower weight, then hash code. GEAR_UP always sorts
            // first.
            Collections.sort(gameList, Comparator { o1, o2 ->
                when {
                    o1?.gid == BoostConst.GEAR_UP && o2?.gid == BoostConst.GEAR_UP -> 0
                    o1?.gid == BoostConst.GEAR_UP -> -1
                    o2?.gid == BoostConst.GEAR_UP -> 1
                    else -> {
                        // Subtracting o1's tag from o2's puts the larger tag first. For example,
                        // tags 3 and 1 give 1 - 3 = -2, so the tag-3 game comes first.
                        var t = (o2?.tag ?: 0) - (o1?.tag ?: 0)
                        if (t != 0) {
                            return@Comparator t
                        }
                        t = (o1?.weight ?: 0) - (o2?.weight ?: 0)
                        if (t != 0) {
                            return@Comparator t
                        }
                        // Games with equal tag and weight are ordered by identity hash, so their
                        // relative order is arbitrary.
                        return@Comparator Integer.compare(o1.hashCode(), o2.hashCode())
                    }
                }
            })
            if (gameList.isNotEmpty()) {
                val gameSb = StringBuilder()
                for (i in gameList.indices) {
                    val game = gameList[i]
                    // Each entry is written as name[gid-] when state is 1 and name[gid+]
                    // otherwise. A null game adds nothing.
                    gameSb.append(if (game == null) "" else game.name + "[" + game.gid + (if (game.state == 1) "-" else "+") + "]")
                    if (i + 1 < gameList.size) {
                        gameSb.append(", ")
                    }
                }
                Logger.info("GAME_LIST", "Boost list: $gameSb")
                f.binding.rootLayout.visibility = View.VISIBLE
                f.binding.emptyView.visibility = View.GONE
                val map = BoostCardStates.states
                for (g in gameList) {
                    // A missing entry is created and put in the shared map, so card state outlives
                    // this update.
                    val cardState = map[g.gid]
                        ?: BoostCardStates.CardState(g.gid).also { map[g.gid] = it }
                    val extra = g.gameExtra
                    // Games without a valid extra keep their old card state and titles unchanged.
                    if (extra == null || !extra.isValid()) {
                        continue
                    }
                    val items = g.gameExtra?.titles.orEmpty()
                    // This branch keeps the shown title when old and new title lists are both
                    // non-empty. Titles are matched with equals.
                    if (cardState.items.isNotEmpty() && items.isNotEmpty()) {
                        // 本地缓存
                        val t = cardState.currentItem()
                        val i = items.indexOf(t)
                        var notFound: Boolean
                        if (i != -1) {
                            cardState.setIndex(i)
                            notFound = false
                        } else {
                            val list = ArrayList(cardState.items)
                            try {
                                // Rotating by size - index - 1 moves the current title to the end.
                                // For example, [A,B,C,D] at index 2 becomes [D,A,B,C].
                                Collections.rotate(list, list.size - cardState.index - 1)
                            } catch (tr: Throwable) {
                                tr.printStackTrace()
                            }
                            notFound = true
                            // There is no break, so the last match wins. That is the nearest
                            // earlier old title still present; in the example it is B.
                            for (item in list) {
                                val index = items.indexOf(item)
                                if (index != -1) {
                                    cardState.setIndex(index)
                                    notFound = false
                                }
                            }
                        }
                        if (notFound) {
                            cardState.setIndex(0)
                        }
                        if (cardState.items.isNotEmpty() && items.isNotEmpty()) {
                            // Display and click counters move from matching old titles to the new
                            // ones before the list is replaced.
                            items.forEach { item ->
                                cardState.items.firstOrNull { it == item }?.let {
                                    item.currentDisplay = it.currentDisplay
                                    item.currentClick = it.currentClick
                                }
                            }
                        }
                        cardState.items = items
                        // Skipping the preference lookup keeps the index chosen above.
                        continue
                    }
                    cardState.items = items
                    val p = AppSessionStore.getPreferences()
                        .getString("pref_key_current_game_card_display_title_id_" + cardState.gid, "")
                    // On a first fill, the index points to the title whose id was saved in
                    // preferences. indexOfFirst gives -1 when none matches, and an empty list
                    // gives 0.
                    val selectedIndex = if (cardState.items.isNotEmpty()) {
                        cardState.items.indexOfFirst { it.id == p }
                    } else {
                        0
                    }
                    cardState.setIndex(selectedIndex)
                }
                var adapter = f.adapter
                // The first non-empty list builds the adapter, wires the list view and updates the
                // cards after 2000 ms. It also logs the gid list once.
                if (adapter == null) {
                    adapter = GameListAdapter(GameDiffCallback()).apply {
                        submitList(gameList)
                    }
                    f.adapter = adapter
                    f.binding.rootLayout.adapter = adapter
                    f.binding.rootLayout.h(f.scrollListener)
                    f.binding.rootLayout.postDelayed({ f.updateCardDisplay() }, 2000L)
                    val gids = f.adapter?.currentList?.mapTo(ArrayList()) { it.gid }
                    if (!gids.isNullOrEmpty()) {
                        EventLogger.logEvent(BoostGameListLog(gids))
                    }
                } else {
                    adapter.submitList(gameList)
                    // pendingUpdate is cleared now and again on the next post to the list view.
                    if (f.pendingUpdate != null) {
                        f.binding.rootLayout.post { f.pendingUpdate = null }
                        f.pendingUpdate = null
                    }
                }
            } else {
                // Dropping the adapter makes the next non-empty list take the creation path again.
                f.adapter = null
                f.binding.rootLayout.adapter = null
                f.binding.emptyView.visibility = View.VISIBLE
            }
            // This is logged for every list that passes the check above, including an empty one.
            EventLogger.logEvent(BoostListUpdateLog(gameList))
        }
    }
}
