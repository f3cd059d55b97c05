/*
 * A vertical list row that shows one BoostAuthModel. Assigning boostAuthModel stores it and calls
 * refreshUI, which fills in the label, the optional hint and the icons. It then wires either a
 * clickable button or plain status text. Label and hint resources use -1 to mean absent. Button
 * clicks and the advice_container view becoming visible both log events through EventLogger, keyed
 * by the model's BoostAuthName.
 */
package com.melviza.booster.model

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.melviza.booster.R
import com.melviza.booster.model.log.effect.BoostAuthItemButtonClickLog
import com.melviza.booster.model.log.effect.BoostAuthItemShowAuthSuccess

import app.binding.AuthItemBinding

import app.drawable.DrawableHelper

import listener.ViewClickListener

import app.log.EventLogger

class BoostAuthListItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: AuthItemBinding

    private var _boostAuthModel: BoostAuthModel? = null
    /**
     * Any assignment refreshes the views. A null model makes refreshUI return early, so the views
     * keep showing the previous model.
     */
    var boostAuthModel: BoostAuthModel?
        get() = _boostAuthModel
        set(value) {
            _boostAuthModel = value
            refreshUI()
        }

    init {
        inflate(context, R.layout.boost_auth_list_item, this)
        binding = AuthItemBinding.bind(this)
        orientation = VERTICAL
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Acts only when the view that changed has the advice_container id and is now VISIBLE. The
        // event is logged on every such change, but only for PLAIN_TEXT items.
        if (changedView.id == R.id.advice_container && visibility == View.VISIBLE) {
            val boostAuthModel = boostAuthModel ?: return
            if (boostAuthModel.getAuthButtonType() == BoostAuthButtonType.PLAIN_TEXT) {
                EventLogger.logEvent(BoostAuthItemShowAuthSuccess(boostAuthModel.boostAuthName))
            }
        }
    }

    fun refreshUI() {
        val boostAuthModel = boostAuthModel ?: return
        binding.itemText.textIcon.isVisible = boostAuthModel.hintResId != -1
        // labelResId is a function, so it is evaluated again on each refresh. A result of -1 falls
        // back to labelResString, which may be null.
        boostAuthModel.labelResId().let {
            if (it != -1) {
                binding.itemText.textLabel.text = resources.getString(it)
            } else {
                binding.itemText.textLabel.text = boostAuthModel.labelResString
            }
        }

        // There is no else branch, so without a hint these views keep whatever a previous model
        // set on them.
        if (boostAuthModel.hintResId != -1) {
            binding.itemText.setTextHint(resources.getString(boostAuthModel.hintResId))
            binding.itemText.setBoostAuthName(boostAuthModel.boostAuthName)
            binding.itemText.setHintIconOnClickListener(boostAuthModel.hintIconOnClickListener)
        }

        val questionMarkDrawableId = R.drawable.ic_boosting_detail_question
        val questionMarkDrawable = DrawableHelper.getDrawable(context, questionMarkDrawableId)
        // The question mark always sits at the end position. A valid labelDrawableEndResId adds a
        // drawable at the start position.
        if (boostAuthModel.labelDrawableEndResId != -1) {
            val drawableEnd = DrawableHelper.getDrawable(context, boostAuthModel.labelDrawableEndResId)
            binding.itemText.textIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawableEnd,
                    null,
                    questionMarkDrawable,
                    null
            )
        } else {
            binding.itemText.textIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    questionMarkDrawable,
                    null
            )
        }

        // CLICK_BUTTON_DISABLE matches neither branch, so both views keep their previous
        // visibility.
        if (boostAuthModel.getAuthButtonType() == BoostAuthButtonType.CLICK_BUTTON) {
            binding.button.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    boostAuthModel.buttonClickListener.onClick(view)
                    EventLogger.logEvent(BoostAuthItemButtonClickLog(boostAuthModel.boostAuthName))
                    // Posted so that refreshTextIcon runs after this click handler has returned.
                    binding.itemText.post {
                        binding.itemText.refreshTextIcon()
                    }
                }
            })
            binding.button.visibility = View.VISIBLE
            binding.button.text = boostAuthModel.getButtonText(this)
            // INVISIBLE rather than GONE keeps the hidden view's space, so the row does not shift
            // between the two types.
            binding.textView.visibility = View.INVISIBLE
        } else if (boostAuthModel.getAuthButtonType() == BoostAuthButtonType.PLAIN_TEXT) {
            binding.button.visibility = View.INVISIBLE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = boostAuthModel.getButtonText(this)
        }
    }
}
