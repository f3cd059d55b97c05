/*
 * A label made of a triangle image and a text view stacked vertically, inflated from a layout
 * whose two children are found and wrapped in a binding at construction. Enabling or disabling the
 * label passes the state on to both children. The triangle's gravity inside the label can be
 * changed afterwards.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.melviza.booster.R
import app.binding.ImageTextPairBinding
import androidx.viewbinding.ViewBindings

class RewardVideoProgressLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: ImageTextPairBinding

    init {
        // Set before inflation, so the inflated children are laid out in a column.
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_rv_progress_label, this)
        // Each required child must be present in the inflated layout
        val image = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.inverted_triangle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.inverted_triangle)
            )
        val text = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.label_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.label_text)
            )
        binding = ImageTextPairBinding(image, text)
    }

    // The style resource is ignored
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        this(context, attrs, defStyleAttr)

    /**
     * In Android a child keeps its own enabled flag, so the new state is copied to both views
     * explicitly.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.text.isEnabled = enabled
        binding.image.isEnabled = enabled
    }

    fun updateInvertedTriangleGravity(@InvertedTriangleGravity invertedTriangleGravity: Int) {
        val layoutParams = binding.image.layoutParams
        // Gravity changes only when the image uses this LinearLayout's params; any other params
        // type is left as is. Assigning the params back makes the image lay out again.
        if (layoutParams is LayoutParams) {
            layoutParams.gravity = invertedTriangleGravity
            binding.image.layoutParams = layoutParams
        }
    }
}
