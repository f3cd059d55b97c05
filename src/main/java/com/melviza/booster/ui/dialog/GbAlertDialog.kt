package com.melviza.booster.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.melviza.booster.R
import com.melviza.booster.databinding.DialogGbAlertBinding
import com.melviza.booster.model.error.ErrorCode
import dialog.DialogConfirmClickListener
import dialog.DialogDismissClickListener
import listener.ViewClickListener

/**
 * The app's alert: an optional title, a message, an optional error code and up to four buttons.
 * Each button closes the dialog before its listener runs; confirmAction, retryAction and cancelAction
 * then run after the positive, the retry and the negative listener.
 */
class GbAlertDialog(context: Context) : AppCompatDialog(context) {

    @JvmField
    var confirmAction: Runnable? = null

    @JvmField
    var cancelAction: Runnable? = null

    @JvmField
    var retryAction: Runnable? = null

    @JvmField
    val binding: DialogGbAlertBinding = DialogGbAlertBinding.inflate(layoutInflater)

    private val showListeners = ArrayList<DialogInterface.OnShowListener>()

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setOnShowListener { dialog -> showListeners.forEach { it.onShow(dialog) } }
    }

    /** Adds a listener run each time the dialog shows, after those added before it. */
    fun addOnShowListener(listener: DialogInterface.OnShowListener) {
        showListeners.add(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setTitle(@StringRes titleId: Int) {
        setTitle(context.getString(titleId))
    }

    fun setMessage(message: CharSequence?) {
        binding.tvMessage.text = message
    }

    fun setMessage(@StringRes messageId: Int) {
        setMessage(context.getString(messageId))
    }

    /** Shows the code under the message, e.g. "Error code: 0101001". */
    fun setErrorCode(errorCode: ErrorCode) {
        binding.tvErrorCode.text = context.getString(R.string.alert_error_code, errorCode.errorCode)
        binding.tvErrorCode.visibility = View.VISIBLE
    }

    fun setPositiveButton(text: CharSequence, listener: ViewClickListener?) {
        showButton(binding.btnPositive, text)
        binding.btnPositive.setOnClickListener(DialogConfirmClickListener(this, listener))
    }

    fun setPositiveButton(@StringRes textId: Int, listener: ViewClickListener?) {
        setPositiveButton(context.getString(textId), listener)
    }

    /** The middle choice: it closes the dialog and runs its listener, with no extra action. */
    fun setNeutralButton(@StringRes textId: Int, listener: ViewClickListener?) {
        showButton(binding.btnNeutral, context.getString(textId))
        binding.btnNeutral.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                dismiss()
                listener?.onClick(view)
            }
        })
    }

    /** A retry choice in the middle slot: it closes the dialog, runs its listener, then retryAction. */
    fun setRetryButton(@StringRes textId: Int, listener: ViewClickListener) {
        showButton(binding.btnNeutral, context.getString(textId))
        binding.btnNeutral.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                dismiss()
                listener.onClick(view)
                retryAction?.run()
            }
        })
    }

    fun setNegativeButton(text: CharSequence, listener: ViewClickListener?) {
        showButton(binding.btnNegative, text)
        binding.btnNegative.setOnClickListener(DialogDismissClickListener(this, listener))
    }

    fun setNegativeButton(@StringRes textId: Int, listener: ViewClickListener?) {
        setNegativeButton(context.getString(textId), listener)
    }

    private fun showButton(button: TextView, text: CharSequence) {
        button.text = text
        button.visibility = View.VISIBLE
    }
}
