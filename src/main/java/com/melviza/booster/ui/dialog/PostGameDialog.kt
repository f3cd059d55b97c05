package com.melviza.booster.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.boost.ui2.ToastUtils
import app.boost.ui2.postErrorCode
import app.nettest.UiActionRunnable
import app.subscription.DialogCancelHandler
import com.melviza.booster.R
import com.melviza.booster.model.AppInfo
import com.melviza.booster.ui.activity.PickPackageActivity
import dialog.LoadingDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.ViewClickListener

/**
 * The game search page's "request a game" dialog: the user types the game's name (prefilled with
 * the search text when nothing was found) and may pick the game among the installed apps
 * (PickPackageActivity, request 13234; the page hands the pick back through [appInfo] and
 * [refreshAppInfo]). Sending posts a "no_game" report; a new request can be sent only
 * [RESEND_INTERVAL_MS] after the last one ([countDownTimer] counts that wait down on the button).
 */
class PostGameDialog(private val activity: Activity, private val name: String?) :
    AppCompatDialog(activity) {

    /** The dialog's views (layout dialog_post_game). */
    class Binding(
        @JvmField val root: LinearLayout,
        @JvmField val titleText: TextView,
        @JvmField val nameEdit: EditText,
        @JvmField val pickApp: TextView,
        @JvmField val submit: TextView,
        @JvmField val cancel: TextView,
    ) {
        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater): Binding {
                val root = inflater.inflate(R.layout.dialog_post_game, null, false) as LinearLayout
                return Binding(
                    root,
                    root.findViewById(R.id.post_game_title),
                    root.findViewById(R.id.post_game_name),
                    root.findViewById(R.id.post_game_pick),
                    root.findViewById(R.id.post_game_submit),
                    root.findViewById(R.id.post_game_cancel),
                )
            }
        }
    }

    val binding: Binding = Binding.inflate(LayoutInflater.from(activity))

    /** The installed app the user picked, or null. */
    var appInfo: AppInfo? = null

    /** Counts down the wait before another request may be sent; null when none runs. */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.titleText.post(UiActionRunnable(9, this))
        if (!name.isNullOrEmpty()) {
            binding.nameEdit.setText(name)
            binding.nameEdit.setSelection(name.length)
        }
        binding.pickApp.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                activity.startActivityForResult(Intent(activity, PickPackageActivity::class.java), REQUEST_PICK_PACKAGE)
            }
        })
        binding.submit.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                submit()
            }
        })
        binding.cancel.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                cancel()
            }
        })
        setOnCancelListener(DialogCancelHandler(1, this))
        refreshAppInfo()
        startWaitIfNeeded()
    }

    /** Shows the picked app on the pick row and, when no name was typed, takes its title as the name. */
    fun refreshAppInfo() {
        val info = appInfo ?: return
        binding.pickApp.text = info.title
        if (binding.nameEdit.text.isNullOrBlank()) {
            binding.nameEdit.setText(info.title)
        }
    }

    private fun submit() {
        val gameName = binding.nameEdit.text?.toString()?.trim().orEmpty()
        val info = appInfo
        if (gameName.isEmpty() && info == null) {
            binding.nameEdit.requestFocus()
            return
        }
        val message = buildString {
            append("name: ").append(gameName)
            if (info != null) append(", package: ").append(info.packageName)
        }
        val loading = LoadingDialog(activity)
        loading.show()
        lastPostAt = SystemClock.elapsedRealtime()
        MainScope().launch {
            postErrorCode(
                "no_game",
                message,
                null,
                null,
                null,
                NoGameSuccessHandler(loading),
                {
                    loading.dismiss()
                    // A failed request may be sent again at once.
                    lastPostAt = 0L
                    ToastUtils.showToast(R.string.new_feedback_failed)
                }
            )
        }
        dismiss()
    }

    private fun startWaitIfNeeded() {
        val left = RESEND_INTERVAL_MS - (SystemClock.elapsedRealtime() - lastPostAt)
        if (lastPostAt == 0L || left <= 0) {
            binding.submit.isEnabled = true
            binding.submit.setText(R.string.post_game_submit)
            return
        }
        binding.submit.isEnabled = false
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(left, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.submit.text = context.getString(R.string.post_game_submit_wait, (millisUntilFinished / 1000L).toInt() + 1)
            }

            override fun onFinish() {
                countDownTimer = null
                binding.submit.isEnabled = true
                binding.submit.setText(R.string.post_game_submit)
            }
        }.start()
    }

    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    companion object {
        /** The request code the search page reads the picked package back with. */
        const val REQUEST_PICK_PACKAGE = 13234

        /** The wait between two requests. */
        const val RESEND_INTERVAL_MS = 60_000L

        /** When the last request was sent (elapsedRealtime), 0 when none is pending. */
        @JvmStatic
        var lastPostAt = 0L
    }
}
