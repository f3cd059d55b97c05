/*
 * On a view click, shows a loading dialog and launches a main-dispatcher coroutine that posts the
 * game's gid, plus the error's code and description, under the tag "accelerate_error". The success
 * and failure callbacks are both given the same dialog.
 */
package com.melviza.booster.ui.dialog

import android.content.Context
import android.view.View
import listener.ViewClickListener
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.ui.activity.ActivityFunction
import dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.boost.lambda.BoostStateFunction
import app.support.PostErrorCodeCoroutine

class ErrorActionClickListener(private val context: Context, private val game: Game, private val errorCode: BoostErrorCode) : ViewClickListener() {
    override fun onViewClick(v: View) {
        val loading = LoadingDialog(context)
        // The dialog is shown before the post starts, and this listener does not dismiss it
        // itself.
        loading.show()
        val gid = game.gid
        val onSuccess = ActivityFunction(1, loading)
        val onFailure = BoostStateFunction(2, loading)
        // Description and code are read when the view is clicked, not when the listener is built.
        val desc = errorCode.getDesc()
        val code = errorCode.getErrorCode()
        // Sends the error report for this game on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch(
            block = PostErrorCodeCoroutine("accelerate_error", desc, null, false, gid, code, onSuccess, onFailure)
        )
    }
}
