package app.boost.ui

import androidx.fragment.app.Fragment
import app.log.Logger2

/**
 * Base of the app's page fragments. onPageResumed runs each time the page comes into view: on
 * resume while it is shown, and when it is shown again after being hidden.
 */
open class BaseFragment : Fragment() {

    open fun onPageResumed() {
        Logger2.info("UI", "Page resumed: " + javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            onPageResumed()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) {
            onPageResumed()
        }
    }
}
