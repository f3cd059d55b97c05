package feedback.webview

import feedback.BindingOption
import feedback.ClientConfig

/**
 * Prepares a feedback page binding before the page loads: the page reads the client SDK version
 * back through get_client_extra_info, as the cookie FB-Extra-Info-SDK-Version carries it.
 */
class WebViewSetup(api: ClientConfig, option: BindingOption) {
    init {
        option.fbExtraInfo?.put("SDK-Version", SDK_VERSION)
    }

    companion object {
        const val SDK_VERSION = "2.8.6"
    }
}
