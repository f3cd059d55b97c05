/*
 * On click, shows a loading dialog and passes the boost error to postErrorCode under the
 * "accelerate_error" type, with the code's desc and number and the game id. Success and failure
 * callbacks are built around the same loading dialog, and the call runs in a fresh coroutine scope
 * on the main dispatcher, so the click returns before the report finishes.
 */
package app.boost3

import android.content.Context
import android.view.View
import androidx.annotation.NonNull
import app.boost.ui2.postErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ViewClickListener
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.error.ErrorCode
import dialog.LoadingDialog

/**
 * 点击反馈错误的监听
 *
 */
class FeedbackClickListener(private val context: Context, private val game: Game, private val code: BoostErrorCode) : ViewClickListener() {
    override fun onViewClick(@NonNull v: View) {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()

        val gid = game.gid
        val onSuccess = PostNoGameCallback(loadingDialog)
        val onFailure = NewFeedbackFailedCallback(loadingDialog)

        // desc and errorCode are read through the ErrorCode supertype before the task is built, so
        // the coroutine captures plain values rather than the code object.
        val error: ErrorCode = code
        val desc = error.desc
        val errorCode = error.errorCode
        val task: suspend CoroutineScope.() -> Unit = {
            postErrorCode(
                "accelerate_error",
                desc, null, gid, errorCode, onSuccess, onFailure
            )
        }


        // Runs the report task in a scope on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch(
            block = task
        )

    }
}
