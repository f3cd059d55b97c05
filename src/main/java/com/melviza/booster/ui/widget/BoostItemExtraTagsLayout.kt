/*
 * Fills a horizontal row of tag slots from a game's extra tags, so that each slot shows a label
 * and opens that tag's link when tapped. The constructors inflate the slots into this layout.
 * setGame then shows one child per tag in order, hides the rest, and hides the divider after the
 * last tag.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.BoostItemExtraTagClickLog
import com.melviza.booster.ui.activity.WebViewActivity

import listener.ViewClickListener

import app.log.EventLogger

import app.boost.ui2.DeepLinkHandler

class BoostItemExtraTagsLayout : LinearLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflating with this as root makes every child of the row one tag slot, so the slot count
     * comes from the layout resource.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        inflate(context, R.layout.boost_item_extra_tags_layout, this)
    }


    fun setGame(game: Game) {
        // When the game has no extra tags, the method returns before touching any slot, so the
        // slots keep whatever the previous call showed.
        val tags = game.gameExtra?.tags ?: return
        // Every slot is hidden first, so slots past the tag count stay gone; with 3 slots and 2
        // tags, slot 2 ends hidden.
        for (i in 0 until childCount) {
            getChildAt(i).visibility = GONE
            if (i < tags.size) {
                val c = getChildAt(i)
                c.visibility = VISIBLE
                // Each slot must contain views with ids tag and divider; the divider is shown here
                // and hidden later only for the last tag.
                c.findViewById<AppCompatTextView>(R.id.tag).text = tags[i].label
                c.findViewById<View>(R.id.divider).visibility = VISIBLE
                // Each call replaces the slot's listener, so a reused row logs and opens the
                // current game's tags.
                c.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        EventLogger.logEvent(BoostItemExtraTagClickLog(game, i))
                        // The deep link handler is tried first; only when it returns false does
                        // the URL open in the web view with an empty title.
                        if (!DeepLinkHandler.openLink(c.context, tags[i].url)) {
                            WebViewActivity.launchWithTitle(
                                c.context,
                                "", tags[i].url
                            )
                        }
                    }

                })
            }
        }
        // The last shown tag has no divider after it
        if (tags.isNotEmpty() && tags.lastIndex < childCount) {
            getChildAt(tags.lastIndex).findViewById<View>(R.id.divider).visibility = INVISIBLE
        }
    }
}
