/*
 * Suspends while permissionHelper shows the native page named by nativePageKey, passing paramsJson
 * and a new FeedbackModels as the caller, then reports to resultKey through the dispatcher.
 */
package feedback

import kotlinx.coroutines.suspendCancellableCoroutine

class NativePageLambda(
    private val dispatcher: FeedbackApiDispatcher,
    private val resultKey: String,
    private val pageId: String,
    private val pageName: String,
    private val nativePageKey: String,
    private val paramsJson: String?,
) {
    suspend fun invoke() {
        suspendCancellableCoroutine<FeedbackModels.NativePageResult> {
            val caller = FeedbackModels()
            // paramsJson must be non-null here or the !! throws; a null permissionHelper skips
            // showing the page.
            dispatcher.bindingOption.permissionHelper?.showNativePage(nativePageKey, paramsJson!!, caller)
        }
        // Once the page returns, the callback always reports a null result.
        dispatcher.callbackWithArgs(resultKey, dispatcher.quote("null"))
    }
}
