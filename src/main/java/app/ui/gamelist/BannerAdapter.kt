/*
 * Shows a banner carousel whose image, click handling and optional game overlay are built per
 * item. When there is more than one banner, it reports Integer.MAX_VALUE items and maps each
 * adapter position back onto the list with a modulo, so scrolling never runs out. submitList is
 * fed the constructor list, but binding reads `banners` directly, so that list is what gets shown.
 * After layout, each bind repositions the tag row depending on how the game name wrapped.
 */
package app.ui.gamelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ConstraintFlowBinding
import app.boost.ui2.GameLaunchUtils
import app.boost.ui2.GameTagViews
import app.drawable.DrawableHelper
import app.system.DataValidator
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.model.gamepage.Banner

class BannerAdapter (
    val banners: List<Banner>
) : ListAdapter<Banner, ViewHolder>(object : DiffUtil.ItemCallback<Banner>() {
    override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem == newItem
    }
}) {
    // Holds the inflated binding so that onBindViewHolder and the click listener can reach the
    // views and context without looking them up again.
    class BannerViewHolder(val binding: ConstraintFlowBinding) : ViewHolder(binding.container)

    init {
        submitList(banners)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ConstraintFlowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val holder = holder as BannerViewHolder
        val binding = holder.binding
        // Maps the virtual position onto a real banner index; for example, with 3 banners,
        // position 7 becomes 1. This same index is also passed to the click and event listeners.
        val position = position % banners.size
        val banner = banners[position % banners.size]
        // A new listener is set on every bind because holders are reused across positions.
        binding.ivBannerContainer.setOnClickListener(BannerClickListener(holder, banner, position))

        Glide.with(holder.itemView.context)
            .load(banner.imgUrl)
            .placeholder(R.drawable.img_cover_default)
            .into(binding.ivBanner)

        // The overlay is shown only when the banner carries a game.
        val hasGame = banner.game != null
        binding.clBindGame.isVisible = hasGame
        binding.clBindGame.background = DrawableHelper.getDrawable(holder.itemView.context, R.drawable.ic_banner_mask)
        val game = banner.game
        if (game != null) {
            binding.tvGameName.text = game.name
            // Old tags are cleared first because a recycled holder still holds the previous
            // banner's tag views, and addTags would pile up on top of them.
            binding.flGameTags.removeAllViews()
            GameTagViews.addTags(binding.flGameTags, game.tags, true)
            val isInstalled = game.isInstalled
            // An installed game shows the boost label. Otherwise, "discover" shows only for state
            // 1 with a non-empty Google Play url, and in every other case the button is hidden.
            if (isInstalled) {
                binding.tvGame.isVisible = true
                binding.tvGame.setText(R.string.boost)
            } else {
                val isGlobalAvailable = game.state == 1
                if (isGlobalAvailable && DataValidator.isNotEmpty(game.googlePlayUrl)) {
                    binding.tvGame.isVisible = true
                    binding.tvGame.setText(R.string.discover)
                } else {
                    binding.tvGame.isVisible = false
                }
            }
            // The listener is attached even when the button is hidden. The event listener records
            // the banner and the real index.
            binding.tvGame.setOnClickListener(GameLaunchUtils.GameClickListener().also {
                it.position = 21
                it.game = game
                it.interactionListener = BannerEventListener(game, banner, position)
            })
        }

        // Posted so it runs after layout, when lineCount and layout hold real values.
        binding.tvGameName.post {
            holder.binding.tvGameName.run {
                // 通过最后一行的宽度算出，布局宽度是否足够装下 tag
                val lastLine = lineCount - 1
                // With no lines, lastLine is -1 and the width falls back to 0. The same fallback
                // applies when layout is still null.
                val width = if (lastLine >= 0) layout?.getLineWidth(lastLine) ?: 0f else 0f

                val flLayoutParams = binding.flGameTags.layoutParams as ConstraintLayout.LayoutParams
                // A single line, or a last line no wider than the tag container, packs the tags
                // against the name with bias 0. A wider last line spreads the chain instead.
                if (lineCount == 1) {
                    flLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    flLayoutParams.horizontalBias = 0f
                } else if (width > binding.flGameTags.width) {
                    flLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                } else {
                    flLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    flLayoutParams.horizontalBias = 0f
                }
                // Assigning the params back is what makes the new chain style take effect.
                binding.flGameTags.layoutParams = flLayoutParams
            }
        }
    }

    override fun getItemCount(): Int {
        // With 0 or 1 banner the real count is returned, so an empty list never reaches the modulo
        // in onBindViewHolder.
        return if (banners.size > 1) Integer.MAX_VALUE else banners.size
    }
}
