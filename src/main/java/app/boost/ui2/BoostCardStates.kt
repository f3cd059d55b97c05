/*
 * Keeps one CardState per gid in cardStates, each holding an item list and a selected index.
 * Changing the index saves the shown item's id to preferences under a key ending in the gid.
 */
package app.boost.ui2

import com.melviza.booster.model.BoostItemExtra

object BoostCardStates {
    class CardState(val gid: String) {
        var index: Int = 0
            private set
        var items: List<BoostItemExtra> = emptyList()

        fun setIndex(newIndex: Int) {
            index = newIndex
            // The field keeps the raw index, but the saved id falls back to item 0 when that index
            // is out of range.
            val shownIndex = if (newIndex < 0 || newIndex >= items.size) 0 else newIndex
            if(items.isNotEmpty()){
                AppSessionStore.getPreferences().edit().putString("pref_key_current_game_card_display_title_id_" + gid, items[shownIndex].id).apply()
            }
        }

        fun clampIndex() {
            if (index >= items.size || index < 0) {
                setIndex(0)
            }
        }

        fun currentItem(): BoostItemExtra? {
            if (items.isEmpty()) return null
            // This resets an index left out of range after items shrank, which also rewrites the
            // saved id.
            clampIndex()

            return items[index]
        }
    }

    val cardStates = mutableMapOf<String, CardState>()
}
