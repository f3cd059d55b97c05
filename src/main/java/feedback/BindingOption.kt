package feedback

import app.subscription.HelpCenterProgressHelper
import com.velrezo.feedback.FeedbackLifecycleObserver

/**
 * What binds a feedback page to its activity: the lifecycle observer (scope, pick and native-page
 * launchers), the two extra-info maps the page reads back, its language, its path and the
 * activity's progress helper.
 */
class BindingOption(
    val feedbackObserver: FeedbackLifecycleObserver,
    val fbExtraInfo: MutableMap<String, String?>?,
    val extraInfo: MutableMap<String, String?>?,
    val preferLang: String,
    val urlSuffix: String,
    val progressHelper: HelpCenterProgressHelper?,
) {
    val feedbackViewModel = FeedbackViewModel()

    /** Set when the page asked for the screenshot and there was none. */
    var showNoScreenshotDialog = false
}
