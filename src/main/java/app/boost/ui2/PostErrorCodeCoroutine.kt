/*
 * Sends an error report to the feedback service. postErrorCode builds the report text and a header
 * map of device and session details. It then gives them to the feedback client with wrappers that
 * log the outcome before calling the caller's callbacks; the success wrapper also deletes older
 * log files. PostErrorCodeCoroutine packs the same call as a coroutine body.
 */
package app.boost.ui2

import android.os.Build
import app.system.AppContextHolder as AppContext
import app.net2.ApiRequest
import feedback.FeedbackPayload
import kotlinx.coroutines.CoroutineScope

suspend fun postErrorCode(
    reason: String,
    message: String,
    lastGid: String?,
    lastGameScene: String?,
    errorCode: String?,
    onSuccess: (String) -> Unit,
    onFailure: (String) -> Unit
) {
    val fbClient = FeedbackHelper.getFbClient(AppContext.get())

    // For example, reason "timeout" and message "x" give "[reason: timeout] x".
    val text = "[reason: $reason] $message"
    val content = mapOf(
        "content" to text,
        "contact" to "not login"
    )
    // Starts from the common request parameters and adds the report's own headers, with Channel
    // always "googleplay".
    val head = ApiRequest.commonParams(AppContext.get(), false)
    head["DeviceId"] = DeviceInfo.getDeviceId()
    head["Channel"] = "googleplay"
    head["AutoType"] = reason
    head["NetworkType"] = ConnectivityUtils.getActiveNetworkType()
    head["BrandModel"] = Build.BRAND + " " + Build.MODEL
    // The optional headers are only added when present, so they are left out instead of sent as
    // null.
    if (lastGid != null) {
        head["LastAcc"] = lastGid
    }
    if (lastGameScene != null) {
        head["LastGame"] = lastGameScene
    }
    if (errorCode != null) {
        head["ErrorCode"] = errorCode
    }

    val feedbackPayload = FeedbackPayload(
        "error_code",
        content,
        head
    )
    // On success, PostErrorCodeSuccess keeps only the last file of each logFiles list and clears
    // FeedbackHelper.logFiles before calling onSuccess.
    fbClient.postFeedbackForErrorCode2(feedbackPayload, PostErrorCodeSuccess(onSuccess), PostErrorCodeFailure(onFailure))
}

/**
 * postErrorCode as a coroutine body to launch: lastAcc and lastGame go out as the LastAcc and
 * LastGame headers, the error code as text.
 */
class PostErrorCodeCoroutine(
    private val reason: String,
    private val message: String,
    private val lastAcc: String?,
    private val lastGame: String?,
    private val errorCode: Int,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The Int error code is always sent as text, so the ErrorCode header is never left out on
        // this path.
        postErrorCode(reason, message, lastAcc, lastGame, errorCode.toString(), onSuccess, onFailure)
    }
}
