package com.melviza.booster.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.melviza.booster.R
import com.melviza.booster.model.error.ErrorCode
import dialog.DialogConfirmClickListener
import dialog.DialogDismissClickListener
import listener.ViewClickListener

/**
 * The app's alert: an optional title, a message, an optional error code and up to two buttons.
 * Each button closes the dialog before its listener runs; confirmAction and cancelAction then run
 * after the positive and the negative listener.
 */
class GbAlertDialog(context: Context) : AppCompatDialog(context) {

    @JvmField
    var confirmAction: Runnable? = null

    @JvmField
    var cancelAction: Runnable? = null

    private val titleView: TextView
    private val messageView: TextView
    private val errorCodeView: TextView
    private val positiveButton: TextView
    private val negativeButton: TextView

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gb_alert)
        titleView = findViewById(R.id.alert_title)!!
        messageView = findViewById(R.id.alert_message)!!
        errorCodeView = findViewById(R.id.alert_error_code)!!
        positiveButton = findViewById(R.id.alert_positive)!!
        negativeButton = findViewById(R.id.alert_negative)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setTitle(@StringRes titleId: Int) {
        setTitle(context.getString(titleId))
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setMessage(@StringRes messageId: Int) {
        setMessage(context.getString(messageId))
    }

    /** Shows the code under the message, e.g. "Error code: 0101001". */
    fun setErrorCode(errorCode: ErrorCode) {
        errorCodeView.text = context.getString(R.string.alert_error_code, errorCode.getErrorCode())
        errorCodeView.visibility = View.VISIBLE
    }

    fun setPositiveButton(text: CharSequence, listener: ViewClickListener?) {
        positiveButton.text = text
        positiveButton.visibility = View.VISIBLE
        positiveButton.setOnClickListener(DialogConfirmClickListener(this, listener))
    }

    fun setPositiveButton(@StringRes textId: Int, listener: ViewClickListener?) {
        setPositiveButton(context.getString(textId), listener)
    }

    fun setNegativeButton(text: CharSequence, listener: ViewClickListener?) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
        negativeButton.setOnClickListener(DialogDismissClickListener(this, listener))
    }

    fun setNegativeButton(@StringRes textId: Int, listener: ViewClickListener?) {
        setNegativeButton(context.getString(textId), listener)
    }
}
