/*
 * Handles the feedback button on an error-code dialog. It logs the click, submits feedback for the
 * error code, content and game id through ErrorCodeManager, and then forwards the same click to an
 * optional next listener.
 */
package app.boost.ui2

import android.view.View
import app.log.Logger2 as AppLogger
import app.nettest.UiActionRunnable
import listener.ViewClickListener
import com.melviza.booster.model.error.ErrorCode
import com.melviza.booster.model.error.ErrorCodeManager

class ErrorFeedbackClickListener(
  private val errorCode: ErrorCode,
  private val gid: String,
  private val feedbackContent: String?,
  private val nextClickListener: ViewClickListener?
) : ViewClickListener() {
  override fun onViewClick(v: View) {
    AppLogger.info("BOOST", "Click feedback button on errorCode dialog")
    ErrorCodeManager.newFeedback(errorCode, feedbackContent, gid, UiActionRunnable(10, NoOpAction.INSTANCE))
    // The chained listener runs only after the feedback request has been handed off.
    nextClickListener?.onClick(v)
  }
}
