/*
 * Shows a game's extra area: a row of tags and a clickable title, all hidden when the game has no
 * extra data. setGame shows or hides the tags block with its divider, and the title container,
 * independently. A click on the title logs an event and advances a per-game click counter held in
 * BoostCardStates. If the displayed item advanced, it posts a BoostItemExtraTitleChangedEvent on
 * EventBus. It then opens the title's URL through DeepLinkHandler and falls back to
 * WebViewActivity with an empty title.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.ExtraTagsBinding
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.BoostItemExtraTitleClickLog
import com.melviza.booster.ui.activity.WebViewActivity
import app.boost.ui2.BoostCardStates
import app.boost.ui2.BoostItemExtraTitleChangedEvent
import app.boost.ui2.DeepLinkHandler
import listener.ViewClickListener
import app.log.EventLogger
import org.greenrobot.eventbus.EventBus

open class BoostItemExtraLayout : LinearLayout {

    /**
     * Every constructor inflates, so the children exist whichever way the view is created.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr) {
        initView(context)
    }

    private lateinit var binding: ExtraTagsBinding

    private fun initView(context: Context) {
        // Inflating with this layout as root attaches the children, which bind(this) then finds.
        LayoutInflater.from(context).inflate(R.layout.boost_item_extra_layout, this)
        binding = ExtraTagsBinding.bind(this)
    }

    fun setGame(game: Game) {
        if (game.gameExtra == null) {
            // The early return leaves the tags and title from a previous game in place; they are
            // only hidden along with this layout.
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        if (game.hasExtraTags()) {
            // has extra tags
            binding.tagsLayout.setGame(game)
            binding.tagsLayout.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            // hide tags holder view
            binding.tagsLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        if (game.hasExtraTitle()){
            val boostItemExtra = game.gameExtra.currentDisplayTitle(game)
            if (boostItemExtra == null) { // no title to display
                binding.container.visibility = View.GONE
            } else { // show the current title
                binding.container.visibility = View.VISIBLE
                binding.textView.text = boostItemExtra.label
                // The listener captures game and boostItemExtra at bind time; a later setGame
                // replaces it.
                binding.container.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        EventLogger.logEvent(BoostItemExtraTitleClickLog(game))
                        // Becomes true only when a click reaches maxClick and the index moves on.
                        var something = false
                        BoostCardStates.apply {
                            if (cardStates.containsKey(game.gid)) {
                                val cardState = cardStates[game.gid]
                                cardState?.run {
                                    val advanceIndex = if (items.isNotEmpty()) {
                                        // getOrNull turns an out-of-range index into null, so
                                        // nothing advances and no event is posted.
                                        val item = items.getOrNull(index)
                                        item?.run {
                                            currentClick++
                                            val advanced = if (currentClick >= maxClick) {
                                                currentItem()?.run {
                                                    resetClickAndDisplayCount()
                                                }
                                                setIndex(index + 1)
                                                true
                                            } else {
                                                false
                                            }
                                            // clampIndex runs after every click that found an
                                            // item, whether or not the index moved.
                                            clampIndex()
                                            advanced
                                        }
                                    } else false
                                    // advanceIndex is a nullable Boolean, so comparing with true
                                    // treats null as no change.
                                    something = advanceIndex == true
                                }
                            }
                        }
                        if (something) {
                            EventBus.getDefault().post(BoostItemExtraTitleChangedEvent(game, true))
                        }
                        // The URL is opened on every click, whether or not the title advanced.
                        if (!DeepLinkHandler.openLink(v.context, boostItemExtra.url)) {
                            WebViewActivity.launchWithTitle(v.context, "", boostItemExtra.url)
                        }
                    }
                })
            }
        } else {
            binding.container.visibility = View.GONE
        }
    }
}
