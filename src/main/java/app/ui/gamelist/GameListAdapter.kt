/*
 * Binds Game items into rows, using a diff callback supplied by the caller. Each holder wraps its
 * binding in a GameItemState, which bind points at the current game. The click listener, the
 * merge-server selector and a runnable posted after layout all read from that state. Bind fills in
 * the badge, icon, boosting flag, discover button, name and prefix, plus the server row for merge
 * games. It then disables the row root and routes icon taps through SwitchClickListener.
 */
package app.ui.gamelist

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearDiscoverGameBinding
import app.boost.ui2.BoostManager
import app.drawable.DrawableHelper
import app.gameitem.GameItemState
import app.gameitem.MergeGameSelectListener
import app.nettest.AppActionRunnable
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.SwitchClickListener
import com.melviza.booster.model.isForceVip

open class GameListAdapter(diffCallback: DiffUtil.ItemCallback<Game>) :
    ListAdapter<Game, RecyclerView.ViewHolder>(diffCallback) {

    class GameViewHolder(binding: LinearDiscoverGameBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        val item: GameItemState = GameItemState(binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LinearDiscoverGameBinding.inflate(layoutInflater, parent, false)
        return GameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GameViewHolder
        val game = getItem(position)
        // Both the item state and its click listener are repointed on every bind, because a
        // recycled holder would otherwise still act on the previous row's game.
        holder.item.game = game
        holder.item.clickListener.value.game = game

        // The badge is set in both branches so that a recycled holder never keeps the badge value
        // from the previous game.
        if (game.isFree) {
            holder.item.binding.subscriptIcon.setCornerBadge(game.freeIcon)
        } else {
            holder.item.binding.subscriptIcon.setCornerBadge(-1)
        }
        holder.item.binding.subscriptIcon.display(game.iconUrl)
        // Boosting is looked up by gid on each bind, so the flag reflects the state only at bind
        // time.
        val isBoosting = BoostManager.isBoosting(game.gid)
        holder.item.binding.subscriptIcon.setBoosting(isBoosting)

        holder.item.binding.discoverButton.setGame(game)

        val name = game.name
        holder.item.binding.textName.text = name
        holder.item.binding.boostStatus.secondText.text = holder.item.game.prefix
        // TextUtils.isEmpty treats a null prefix as empty, which hides the line.
        holder.item.binding.boostStatus.secondText.isVisible = !TextUtils.isEmpty(holder.item.game.prefix)
        if (game.isMergeGame) {
            holder.item.binding.container.isVisible = true
            // A fresh selector is created per bind, tied to this game and item state.
            val selectListener = MergeGameSelectListener(game, holder.item)
            holder.item.binding.textValue.setOnClickListener(selectListener)
            // When a selected area game exists, its name is shown with the right arrow icon.
            // autoSelect adds a left icon chosen by isForceVip. When no area game is selected, the
            // elvis branch shows the placeholder text and clears all four drawables.
            game.getSelectedAreaGameOfMergeGame()?.run {
                holder.item.binding.textValue.text = asSubName

                val rightIconRes = R.drawable.ic_more_game_server
                val rightIconDrawable = DrawableHelper.getDrawable(holder.item.binding.rootLayout.context, rightIconRes)
                if (autoSelect) {
                    val isForceVip = isForceVip()
                    val leftIconRes = if (isForceVip) R.drawable.ic_hot_small_tag else R.drawable.ic_vip_label_small
                    val leftIconDrawable = DrawableHelper.getDrawable(holder.item.binding.rootLayout.context, leftIconRes)
                    holder.item.binding.textValue
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(leftIconDrawable, null, rightIconDrawable, null)
                } else {
                    holder.item.binding.textValue
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightIconDrawable, null)
                }
            } ?: let {
                holder.item.binding.textValue.setText(R.string.game_server_region_none)
                holder.item.binding.textValue
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            // Non-merge rows hide the server container, so views left over from a merge row are
            // not shown.
            holder.item.binding.container.isVisible = false
        }

        // The root is disabled and loses its click and long-click listeners, so taps on the row
        // itself reach none of the handlers set here.
        holder.item.itemView.let { rootView ->
            rootView.isEnabled = false
            rootView.setOnLongClickListener(null)
            rootView.setOnClickListener(null)
        }
        holder.item.binding.subscriptIcon.let {
            it.setOnClickListener (SwitchClickListener(3, game))
        }

        // Runs after the name view is laid out, receiving the same item state that was just
        // filled.
        holder.item.binding.textName.post(AppActionRunnable(7, holder.item))
    }
}
