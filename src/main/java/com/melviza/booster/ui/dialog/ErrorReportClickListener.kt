/*
 * Sends a boost error code to the server when a view is clicked. A click shows a loading dialog,
 * then launches a main-scope coroutine that posts the "accelerate_error" type with the code's
 * description, the game's gid and the numeric code. NoGameSuccessHandler receives the dialog for
 * success, and the failure lambda dismisses it and shows a feedback-failed toast.
 */
package com.melviza.booster.ui.dialog

import android.content.Context
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import dialog.LoadingDialog
import listener.ViewClickListener
import app.boost.ui2.postErrorCode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.boost.ui2.ToastUtils

class ErrorReportClickListener(
    private val context: Context,
    private val game: Game,
    private val errorCode: BoostErrorCode
): ViewClickListener() {

    override fun onViewClick(v: View) {
        postErrorCodeCallback(context, game, errorCode)
    }

    private fun postErrorCodeCallback(context: Context, game: Game, errorCode: BoostErrorCode) {
        val dialog = LoadingDialog(context)
        dialog.show()
        MainScope().launch {
            postErrorCode(
                "accelerate_error",
                errorCode.desc,
                game.gid,
                null,
                errorCode.errorCode,
                NoGameSuccessHandler(dialog),
                {
                    dialog.dismiss()
                    ToastUtils.showToast(R.string.new_feedback_failed)
                }
            )
        }
    }

}
