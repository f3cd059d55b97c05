/*
 * Builds a card with an icon, a title, an optional subtitle, a close icon and an action button,
 * inflated from a layout whose five child views are looked up by id while the card is constructed.
 * XML attributes on the card fill in the texts, colors, icon and button background once, in init.
 * Later calls such as setIcon, setSubContent and the listener setters change those same views
 * through binding. switchDoubleAssuranceStyle restyles every part at once and records
 * DOUBLE_ASSURANCE in the status that callers read back.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import com.melviza.booster.databinding.LayoutFloatBinding
import com.melviza.booster.R
import com.google.android.material.imageview.ShapeableImageView
import app.boost.ui2.ImageLoader
import listener.ViewClickListener
import app.system.DataValidator
import androidx.viewbinding.ViewBindings

class FloatItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Holds the five child views found in init; construction either assigns it or throws, so every
     * public method can rely on it afterwards.
     */
    lateinit var binding: LayoutFloatBinding
        private set

    init {
        // Inflated without attaching (false) and then added by hand, so root is the view searched
        // for the required children below.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_float, this, false)
        addView(root)
        // Fails with the id of the first child view that is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Each lookup throws with the missing id's resource name instead of passing a null view
        // into the binding.
        val buttonView = ViewBindings.findChildViewById(root, R.id.button) as TextView?
            ?: throw missingView(R.id.button)
        val closeTipsView = ViewBindings.findChildViewById(root, R.id.close_tips) as ImageView?
            ?: throw missingView(R.id.close_tips)
        val iconView = ViewBindings.findChildViewById(root, R.id.icon) as ShapeableImageView?
            ?: throw missingView(R.id.icon)
        val nameView = ViewBindings.findChildViewById(root, R.id.name) as TextView?
            ?: throw missingView(R.id.name)
        val subNameView = ViewBindings.findChildViewById(root, R.id.sub_name) as TextView?
            ?: throw missingView(R.id.sub_name)
        binding = LayoutFloatBinding(buttonView, closeTipsView, iconView, nameView, subNameView)

        // When the card is created from code without attributes, the views keep the values the
        // layout itself defines.
        if (attrs != null) {
            // Values are read by their position in the styleable array, so these indices must
            // follow the attribute order in R.styleable.FloatItemView.
            val array = context.obtainStyledAttributes(attrs, R.styleable.FloatItemView, defStyleAttr, 0)
            val nameColor = array.getColorStateList(4)
            val subNameStr = array.getString(6)
            val subNameColor = array.getColorStateList(7)
            val background = array.getDrawable(0)
            val iconDrawable = array.getDrawable(5)
            val nameStr = array.getString(3)
            val buttonColor = array.getColorStateList(2)
            val buttonStr = array.getString(1)
            array.recycle()

            binding.apply {
                // Texts and the icon are assigned even when null, replacing what the layout had;
                // colors and the button background change only when present.
                icon.setImageDrawable(iconDrawable)
                name.text = nameStr
                button.text = buttonStr
                buttonColor?.let { button.setTextColor(it) }
                if (nameColor != null) {
                    name.setTextColor(nameColor)
                }
                if (subNameColor != null) {
                    subName.setTextColor(subNameColor)
                }
                // A non-empty subtitle is shown and the title is held to one line so both fit;
                // otherwise the subtitle is taken out of layout with GONE.
                if (DataValidator.isNotEmpty(subNameStr)) {
                    setSubContent(subNameStr)
                    this.name.setLines(1)
                } else {
                    subName.visibility = View.GONE
                }
                // The background attribute goes to the button, not to the card.
                background?.let { button.background = it }
            }
        }
    }

    /**
     * Stays 0 until switchDoubleAssuranceStyle sets it; no code here sets RECOMMEND_ITEM.
     */
    private var _status: Int = 0

    val status: Int
        get() = _status

    fun setButtonContent(@StringRes resId: Int) {
        binding.button.setText(resId)
    }

    fun setCloseIcon(@DrawableRes resId: Int) {
        binding.closeTips.setImageResource(resId)
    }

    fun setIcon(@DrawableRes resId: Int) {
        val icon = binding.icon
        // If getRequestManager returns null, the safe calls skip the load and the icon keeps its
        // current image.
        ImageLoader.getRequestManager(icon)?.load(resId)?.into(icon)
    }

    fun setIcon(url: String?) {
        ImageLoader.loadImage(url, binding.icon, 0, false, 60)
    }

    fun setOnButtonClickListener(listener: ViewClickListener?) {
        binding.button.setOnClickListener(listener)
    }

    fun setOnCloseClickListener(listener: ViewClickListener?) {
        binding.closeTips.setOnClickListener(listener)
    }

    /**
     * Also makes the subtitle visible again, undoing a GONE set in init or by
     * switchDoubleAssuranceStyle.
     */
    fun setSubContent(content: String?) {
        binding.subName.text = content
        binding.subName.visibility = View.VISIBLE
    }

    /**
     * The title grows to three lines for the longer tip text and the subtitle is hidden, while the
     * card background, icon, button and close icon all switch to the double-assurance resources.
     */
    fun switchDoubleAssuranceStyle() {
        binding.name.setText(R.string.enable_double_assurance_tips)
        binding.name.setLines(3)
        binding.button.setBackgroundResource(R.drawable.btn_enable_double_assurance)
        binding.name.setTextColor(resources.getColor(R.color.white))
        binding.button.setTextColor(resources.getColor(R.color.brand_1_normal))
        setBackgroundResource(R.drawable.img_tips_double_assurance)
        setIcon(R.drawable.icon_tips_double_assurance)
        setButtonContent(R.string.enable_double_assurance)
        setCloseIcon(R.drawable.ic_close_tips)
        binding.subName.visibility = View.GONE
        _status = Type.DOUBLE_ASSURANCE
    }

    /**
     * Allowed values for status; with SOURCE retention the annotation is checked only at compile
     * time.
     */
    @IntDef(Type.DOUBLE_ASSURANCE, Type.RECOMMEND_ITEM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val DOUBLE_ASSURANCE = 1
            const val RECOMMEND_ITEM = 2
        }
    }
}
