/*
 * Shows an app icon with two optional badge images over it: a bottom-right status tag and a top
 * corner badge. The constructor inflates the layout into this RelativeLayout and binds all three
 * image views once. Every other method only reads that binding, so none of them may run before
 * construction completes. The icon can come from a drawable resource, a bitmap or a URL loaded
 * through ImageLoader.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.melviza.booster.R
import com.google.android.material.imageview.ShapeableImageView
import app.boost.ui2.AppUtils2
import app.boost.ui2.ImageLoader
import app.binding.ShapeableImageTripleBinding

open class SubscriptIconImageView : RelativeLayout {

    private lateinit var binding: ShapeableImageTripleBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All the constructors chain here. Each view is looked up by id, and a missing one throws
     * NullPointerException naming the resource, so a layout without one of the three ids fails at
     * construction instead of on first use.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_subscript_image, this)
        val view = this
        val view1 = view.findViewById<ShapeableImageView?>(R.id.right_bottom_indicator)
        val view2 = view.findViewById<ShapeableImageView?>(R.id.riv_icon)
        val view3 = view.findViewById<ShapeableImageView?>(R.id.top_indicator)
        this.binding = ShapeableImageTripleBinding(
            view1 ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.right_bottom_indicator)}"),
            view2 ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.riv_icon)}"),
            view3 ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.top_indicator)}")
        )
    }

    fun setImageAlpha(alpha: Int) {
        binding.rivIcon.imageAlpha = alpha
    }

    fun display(iconRes: Int) {
        binding.rivIcon.setImageResource(iconRes)
    }

    fun display(bitmap: Bitmap) {
        binding.rivIcon.setImageBitmap(bitmap)
    }

    /**
     * Before loading into the icon view, AppUtils2 rewrites the URL using the large icon size and
     * the zero corner radius dimensions.
     */
    fun display(url: String) {
        val u = AppUtils2.buildResizedImageUrl(context, R.dimen.game_icon_size_large, R.dimen.game_icon_corner_radius_zero, url)
        ImageLoader.loadImage(u, binding.rivIcon)
    }

    fun hideRightBottomIndicator() {
        binding.rightBottomIndicator.visibility = View.GONE
    }

    /**
     * setBoosting and setInstalled share the bottom-right indicator. The last call decides which
     * image it shows, and false from either one hides it even if the other had shown it.
     */
    fun setBoosting(boosting: Boolean) {
        if (boosting) {
            binding.rightBottomIndicator.setImageResource(R.drawable.ic_tag_boosting)
            binding.rightBottomIndicator.visibility = View.VISIBLE
        } else {
            binding.rightBottomIndicator.visibility = View.GONE
        }
    }

    fun setInstalled(installed: Boolean) {
        if (installed) {
            binding.rightBottomIndicator.setImageResource(R.drawable.ic_tag_installed)
            binding.rightBottomIndicator.visibility = View.VISIBLE
        } else {
            binding.rightBottomIndicator.visibility = View.GONE
        }
    }

    /**
     * -1 means no badge and hides the top indicator. Any other value is used as a drawable
     * resource id.
     */
    fun setCornerBadge(cornerRes: Int) {
        if (cornerRes == -1) {
            binding.topIndicator.visibility = View.GONE
        } else {
            binding.topIndicator.setImageResource(cornerRes)
            binding.topIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * The size goes to all four corners as a float. If the icon has no shape appearance model, the
     * call changes nothing.
     */
    fun setCornerSize(size: Int) {
        val builder = binding.rivIcon.shapeAppearanceModel?.toBuilder()
        if (builder != null) {
            val model = builder.setAllCornerSizes(size.toFloat()).build()
            binding.rivIcon.shapeAppearanceModel = model
        }
    }
}
