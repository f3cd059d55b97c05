/*
 * Shows the first marquee that needs display and has the text-banner style, as a tappable banner
 * with an icon, HTML title and content, and a close button. The layout is inflated in init, and
 * its three children are wrapped in a binding. setAndGetMarquees then fills those views, sets the
 * click handlers, makes the view visible and returns the chosen marquee. A tap tries a deep link
 * first and falls back to an in-app web page, then records a view and logs a click event. Closing
 * hides the banner and records a close.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import com.melviza.booster.ui.activity.WebViewActivity
import app.binding.ImagePairBinding
import listener.ViewClickListener
import app.log.EventLogger
import text.HtmlUtils
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.AppPreferences as SceneUrls
import app.boost.ui2.isDarkMode
import app.boost.ui2.GameTagViews as ViewUtils
import androidx.viewbinding.ViewBindings

class MarqueeTextBannerStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Holds the close button, icon and text views found in init; every later method reaches the
     * children through it.
     */
    private val binding: ImagePairBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_marquee_text_banner_style, this)
        // Each required child must be present in the inflated layout
        val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.marquee_new_close)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.marquee_new_close)
            )
        val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.marquee_new_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.marquee_new_icon)
            )
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.marquee_new_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.marquee_new_text)
            )
        binding = ImagePairBinding(firstImage, secondImage, textView)
    }

    /**
     * Returns null and leaves the view untouched when the list is null or holds no match;
     * otherwise the first match in list order is shown.
     */
    fun setAndGetMarquees(marquees: List<Marquee>?): Marquee? {
        val marquee = marquees
            ?.find { it.isDisplayNeeded && it.style == MarqueeStyle.TEXT_BANNER.ordinal }
            ?: return null

        // The icon is loaded only when its string is non-empty, so an empty value leaves whatever
        // the image view already shows.
        if (!marquee.indicatorIcon.isNullOrEmpty()) {
            Glide.with(context)
                .load(Uri.parse(marquee.indicatorIcon))
                .into(binding.secondImage)
        }
        // The dark-mode title and content are chosen when the current theme is dark; the title is
        // bold and set on its own line above the content.
        val html = if (isDarkMode()) {
            "<b>${marquee.titleHtmlDarkMode}</b><br>${marquee.contentHtmlDarkMode}"
        } else {
            "<b>${marquee.titleHtml}</b><br>${marquee.contentHtml}"
        }
        if (html.isNotEmpty()) {
            binding.textView.text = HtmlUtils.toHtml(html)
        }
        setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                binding.textView.performClick()
                // Without a jump URL the tap stops here, so no view count is saved and no event is
                // logged.
                if (marquee.jumpUrl.isNullOrEmpty()) {
                    return
                }

                // The deep link gets the URL with scene parameters added (scene 100021 and the
                // marquee id). Only when openLink returns false is the web page opened, and it
                // gets the raw URL.
                if (!DeepLinkHandler.openLink(
                        context,
                        SceneUrls.appendSceneParams(100021, marquee.jumpUrl, marquee.id)
                    )
                ) {
                    WebViewActivity.launchWithMarquee(
                        context,
                        marquee.title,
                        marquee.jumpUrl,
                        marquee.id,
                        marquee.style
                    )
                }
                marquee.increaseViewContentTimesAndSave()
                EventLogger.logEvent(MarqueeLog(marquee.id, "boost_list", "click", MarqueeStyle.from(marquee.style)))
                // isDisplayNeeded is read again after the view count is saved, and the banner
                // hides if it is now false.
                if (!marquee.isDisplayNeeded) {
                    visibility = View.GONE
                }
            }
        })
        visibility = View.VISIBLE
        // The display is recorded only when a lifecycle owner is found and it is at least RESUMED;
        // with no owner, or in an earlier state, nothing is recorded.
        findViewTreeLifecycleOwner()
            ?.lifecycle
            ?.currentState
            ?.takeIf { it.isAtLeast(Lifecycle.State.RESUMED) }
            ?.let {
                marquee.display("boost_list")
            }
        // Posting runs the gravity check later on the UI thread rather than during this call.
        binding.textView.post {
            binding.textView.applyTextGravity()
        }
        // Closing hides the banner and saves a close count but logs no event, unlike a tap.
        binding.firstImage.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                visibility = View.GONE
                marquee.increaseCloseTimesAndSave()
            }
        })
        return marquee
    }

    /**
     * Only right-to-left layouts are changed; in left-to-right the text keeps the gravity from the
     * layout.
     */
    private fun TextView.applyTextGravity() {
        if (ViewUtils.isLayoutRtl(this)) {
            binding.textView.gravity = Gravity.RIGHT
        }
    }

    companion object {
        /**
         * Right-aligns the banner's text in a right-to-left layout, as the view does itself after
         * showing a marquee.
         */
        @JvmStatic
        fun applyTextGravity(view: MarqueeTextBannerStyleView) {
            with(view) { binding.textView.applyTextGravity() }
        }
    }
}
