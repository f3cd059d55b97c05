package app.ui.gamelist

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.hotgame.OnGameClickListener
import com.melviza.booster.model.Game

/**
 * The game rows of the search page: hot games (tab type 11) or the games found. Each row's
 * discover button reports its boost, open or download click to callback with the tab type as the
 * position.
 */
class EmptyStateAdapter(diffCallback: DiffUtil.ItemCallback<Game>) : GameListAdapter(diffCallback) {

    var tabType = 0

    var callback: OnGameClickListener? = null

    public override fun getItem(position: Int): Game = super.getItem(position)

    fun setItems(games: List<Game>) {
        submitList(games)
    }

    fun setGames(games: List<Game>) {
        submitList(games)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val listener = (holder as GameViewHolder).item.clickListener.value
        listener.position = tabType
        listener.interactionListener = object : BannerEventCallback {
            override fun onBannerEvent(iconState: Int, clickType: String, button: String) {
                callback?.onGameClick(iconState, clickType, button)
            }
        }
    }
}
