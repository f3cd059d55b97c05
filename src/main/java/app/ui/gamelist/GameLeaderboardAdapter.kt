/*
 * Shows games as leaderboard cards in a RecyclerView, treating two items as the same game by gid
 * and as unchanged only when they are fully equal. onCreateViewHolder inflates a card, looks up
 * every required child in a fixed order and builds the binding. It sizes the card either to full
 * width with a fixed 96dp height or to the screen width less 40dp. onBindViewHolder fills the
 * icon, rank, tags, name, prefix and launch button for each position. serverTag is read at bind
 * time, so changing it affects only rows bound afterwards.
 */
package app.ui.gamelist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintDiscoverBinding
import app.binding.TwoTextBinding
import app.boost.ui2.GameLaunchUtils
import app.boost.ui2.GameTagViews
import app.drawable.DrawableHelper
import app.system.AppContextHolder
import app.system.DensityUtils
import app.ui.TaskRunnable
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.gamepage.LeaderBoard
import com.melviza.booster.ui.widget.DiscoverGameButton
import com.melviza.booster.ui.widget.FlowLayout
import com.melviza.booster.ui.widget.ServerTagTextView
import com.melviza.booster.ui.widget.SubscriptIconImageView

/**
 * fullWidth controls both the card size and whether icon taps are logged, since it is passed on as
 * trackClick.
 */
class GameLeaderboardAdapter(
    val showRank: Boolean,
    games: List<Game>?,
    val fullWidth: Boolean,
    val leaderBoard: LeaderBoard?
) : ListAdapter<Game, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Game>() {
        override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean {
            return oldItem.gid == newItem.gid
        }

        override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Appended to each game name through setTextWithServerTag; null is passed through as is.
    var serverTag: String? = null

    init {
        // A null list submits nothing, so the adapter starts empty until submitList is called.
        games?.let { submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gp_leaderboard, parent, false)
        // missingId is moved forward before each lookup, so when a lookup returns null the thrown
        // exception names the first child that was not found.
        var missingId = R.id.dgb_game
        val discoverButton = ViewBindings.findChildViewById<DiscoverGameButton>(view, R.id.dgb_game)
        if (discoverButton != null) {
            missingId = R.id.fl_game_tags
            val flowLayout = ViewBindings.findChildViewById<FlowLayout>(view, R.id.fl_game_tags)
            if (flowLayout != null) {
                missingId = R.id.include
                val include = ViewBindings.findChildViewById<View>(view, R.id.include)
                if (include != null) {
                    // The included view is cast to TextView and passed as both fields of
                    // TwoTextBinding, so firstText and secondText are the same view.
                    val prefixView = include as TextView
                    val boostStatus = TwoTextBinding(prefixView, prefixView)
                    missingId = R.id.siv_game_icon
                    val subscriptIcon = ViewBindings.findChildViewById<SubscriptIconImageView>(view, R.id.siv_game_icon)
                    if (subscriptIcon != null) {
                        missingId = R.id.sttv_game_name
                        val serverTagView = ViewBindings.findChildViewById<ServerTagTextView>(view, R.id.sttv_game_name)
                        if (serverTagView != null) {
                            missingId = R.id.tv_rank
                            val textValue = ViewBindings.findChildViewById<TextView>(view, R.id.tv_rank)
                            if (textValue != null) {
                                val binding = ConstraintDiscoverBinding(
                                    view as ConstraintLayout,
                                    discoverButton,
                                    flowLayout,
                                    boostStatus,
                                    subscriptIcon,
                                    serverTagView,
                                    textValue
                                )

                                if (fullWidth) {
                                    // -1 is MATCH_PARENT, so the card fills the list's width.
                                    binding.root.layoutParams.width = -1
                                    // The dp sizes become pixels at the current density and are
                                    // truncated by toInt; at density 2.0 the height is 192px and
                                    // the side padding 16px.
                                    val px96 = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, AppContextHolder.getContext().getResources().getDisplayMetrics())).toInt()
                                    binding.root.layoutParams.height = px96
                                    val px8 = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppContextHolder.getContext().getResources().getDisplayMetrics())).toInt()
                                    binding.root.setPaddingRelative(px8, 0, px8, 0)
                                } else {
                                    // The width is the screen width in dp converted by
                                    // DensityUtils.dpToPx, minus 40dp in pixels; at density 2.0
                                    // that subtraction removes 80px.
                                    val maxWidth: Float = (DensityUtils.dpToPx(
                                        binding.root.context,
                                        binding.root.resources.configuration.screenWidthDp.toFloat()
                                    ).toFloat()) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, AppContextHolder.getContext().getResources().getDisplayMetrics())
                                    binding.root.layoutParams.width = maxWidth.toInt()
                                }

                                return GameViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val gameViewHolder = holder as GameViewHolder
        val stag = serverTag

        val binding = gameViewHolder.part
        val ivGameIcon = binding.subscriptIcon
        ivGameIcon.display(item.iconUrl)
        if (item.isFree()) {
            ivGameIcon.setCornerBadge(item.getFreeIcon())
        } else {
            // Games that are not free pass -1 instead of a free icon, so a recycled icon does not
            // keep the previous game's badge.
            ivGameIcon.setCornerBadge(-1)
        }

        val tvRank = binding.textValue
        tvRank.visibility = if (showRank) View.VISIBLE else View.GONE
        // Positions 0, 1 and 2 get the three ranking drawables, and from position 3 on the rank is
        // shown as a number, so position 3 shows "4". When showRank is false the view is GONE and
        // its contents are left untouched.
        if (showRank && position < 3) {
            val rankIcon = when (position) {
                0 -> R.drawable.ic_ranking_tag1
                1 -> R.drawable.ic_ranking_tag2
                else -> R.drawable.ic_ranking_tag3
            }
            // The text is cleared because holders are recycled and could still show a number from
            // an earlier bind.
            tvRank.text = ""
            val drawable = DrawableHelper.getDrawable(holder.itemView.context, rankIcon)
            tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else if (showRank) {
            tvRank.text = (position + 1).toString()
            // The drawable is cleared for the same reason, in case this holder last showed a
            // top-three row.
            tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // fullWidth is passed as trackClick, so taps are logged only for cards that are not full
        // width.
        ivGameIcon.setOnClickListener(GameItemClickListener(item, fullWidth, leaderBoard, position))

        val flGameTags = binding.flowLayout
        // Old tags are removed first because a recycled holder still holds the tags of its
        // previous game.
        flGameTags.removeAllViews()
        GameTagViews.addTags(flGameTags, item.tags, false)

        val tvGameName = binding.serverTag
        tvGameName.setTextWithServerTag(item.name, "", stag)
        // post queues the task on the UI thread's message loop, so it runs after the name text set
        // above is in place.
        tvGameName.post(TaskRunnable(9, gameViewHolder))


        val tagPrefix = binding.boostStatus
        val prefix = tagPrefix.firstText
        // Both visibility and text go to one view (see onCreateViewHolder), so a non-empty prefix
        // is shown and a null or empty one hides the view.
        if (item.prefix != null && item.prefix.length != 0) {
            prefix.visibility = (View.VISIBLE)
            tagPrefix.secondText.text = (item.prefix)
        } else {
            prefix.visibility = (View.GONE)
        }

        val disBtn = binding.discoverButton
        disBtn.setGame(item)
        // clPos is 22 for full-width cards and 20 otherwise; it becomes the listener's position,
        // not the adapter position.
        val clPos = if (fullWidth) 22 else 20
        disBtn.setOnClickListener(GameLaunchUtils.GameClickListener().apply {
            this.position = clPos
            game = item
        })
    }

    // Holds only the binding, which onBindViewHolder reads through part.
    class GameViewHolder(val part: ConstraintDiscoverBinding) : RecyclerView.ViewHolder(part.root)
}
