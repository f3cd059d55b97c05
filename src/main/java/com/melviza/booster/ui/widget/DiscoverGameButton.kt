/*
 * Button that labels and colours itself for a game as open, boost, boosting, download or not
 * installed. The constructor builds the binding, reads the styleable flags and applies the default
 * state, so the button shows a label before any game is set. setGame stores the game and its boost
 * flags, then maps the game's state to code 0 (installed) or 1 (not installed). applyState reads
 * those stored fields, so they must be set before setState is called.
 */
package com.melviza.booster.ui.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import app.binding.ProgressTextBinding
import app.system.DataValidator
import app.boost.ui2.BoostManager

import com.melviza.booster.R
import com.melviza.booster.model.Game

import androidx.viewbinding.ViewBindings

open class DiscoverGameButton : RelativeLayout {

    private var mGame: Game? = null
    private var mBoosted: Boolean = false
    protected lateinit var binding: ProgressTextBinding
    private var mBoostable: Boolean = false
    /**
     * Defaults to 1, so before setGame the button shows the grey not-installed look, because mGame
     * is still null.
     */
    private var mState: Int = 1
    /**
     * Set from styleable index 0 and defaulting to true; nothing in this class reads it after
     * that.
     */
    private var mDisplayIcon = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_discover_game_button, this)
        // A layout missing either id throws here with the resource name, instead of failing later
        // on a null view.
        val progressText = ViewBindings.findChildViewById<ProgressTextView>(this, R.id.button_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_title))
        val container = ViewBindings.findChildViewById<RelativeLayout>(this, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.container))
        binding = ProgressTextBinding(progressText, container)
        val defaultStateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, R.animator.button_state_list
        )
        // Replaces the view's state list animator with the one loaded from
        // R.animator.button_state_list.
        stateListAnimator = defaultStateListAnimator

        binding.progressText.typeface = Typeface.DEFAULT_BOLD
        if (attrs != null) {
            // Indices 0, 4 and 5 are positions in R.styleable.discoverGameButton and must match
            // that array's order.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.discoverGameButton, defStyleAttr, 0)
            val displayIcon: Boolean = ta.getBoolean(0, mDisplayIcon)
            val limitedTextSize = ta.getBoolean(4, false)
            val noExpandTextSize = ta.getBoolean(5, false)
            // Either flag fixes the text at 12sp and turns on uniform auto-size from 8 to 12sp in
            // 1sp steps. API O_MR1 and above go through TextViewCompat, while older versions call
            // the method on the view itself.
            if (limitedTextSize || noExpandTextSize) {
                //限制字号为12sp
                binding.progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.progressText, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP)
                } else {
                    binding.progressText.setAutoSizeTextTypeUniformWithConfiguration(8, 12, 1, TypedValue.COMPLEX_UNIT_SP)
                }
            }
            setDisplayIcon(displayIcon);
            // The typed array is recycled only after all three attributes have been read.
            ta.recycle()
        }
        applyState(mState)

        // The layout editor preview shows the not-installed state.
        if (isInEditMode) {
            setState(1)
        }
    }

    /**
     * Only codes 0 and 1 change the views; any other code leaves the previous label and
     * background. For example, code 0 with mBoostable and mBoosted both true shows the boosting
     * text, background and colour.
     */
    private fun applyState(state: Int) {
        when (state) {
            // Installed: open or boost
            0 -> {
                binding.progressText.visibility = View.VISIBLE
                binding.container.setBackgroundResource(R.drawable.btn_gradient_radius480)
                binding.progressText.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
                // A game that is not boostable always shows open, whatever mBoosted is.
                if (!mBoostable) {//不存在加速，button展示为“打开”状态
                    binding.progressText.text = resources.getText(R.string.open)
                } else if (mBoosted) {//正在加速
                    binding.progressText.text = resources.getText(R.string.boosting)
                    binding.container.setBackgroundResource(R.drawable.btn_boost_boosting)
                    binding.progressText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_boost_boosting))
                } else {
                    binding.container.setBackgroundResource(R.drawable.btn_gradient_radius480)
                    binding.progressText.text = resources.getText(R.string.boost)
                }
            }

            // Not installed: download when a store link exists
            1 -> {
                binding.progressText.visibility = View.VISIBLE
                // Download is offered only when a game is set and its store URL is non-empty;
                // otherwise the button turns grey with the non-install text.
                if (mGame != null && DataValidator.isNotEmpty(mGame!!.googlePlayUrl)) {
                    binding.progressText.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
                    binding.container.setBackgroundResource(R.drawable.btn_gradient_radius480)
                    binding.progressText.text = resources.getText(R.string.download)
                } else {//都配置为灰色
                    binding.progressText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_tertiary_light))
                    binding.container.setBackgroundResource(R.drawable.bg_state_disable)
                    binding.progressText.text = resources.getText(R.string.non_install)
                }
            }
        }
    }

    private fun setDisplayIcon(displayIcon: Boolean) {
        mDisplayIcon = displayIcon
    }

    private fun setState(state: Int) {
        mState = state
        applyState(mState)
    }

    fun setGame(game: Game) {
        mGame = game
        // The boosting flag comes from BoostManager for this game's gid at the time of the call,
        // and the view does not refresh it later.
        mBoosted = BoostManager.isBoosted(game.gid)
        mBoostable = game.boostable
        // For online games, states 1 to 8 become not installed and all others become installed, so
        // state 3 shows download and state 0 or 9 shows open or boost. Offline games pass their
        // raw state, and only 0 or 1 change the view.
        if (game.online) {
            when (game.state) {
                in 1..8 -> {
                    setState(1)
                }
                else -> {
                    setState(0)
                }
            }
        } else {
            setState(game.state)
        }
    }

}
