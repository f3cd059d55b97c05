package app.boost.ui

import androidx.fragment.app.Fragment
import app.log.Logger2
import com.android.volley.Request
import network.NetworkHolder

/**
 * Base of the app's page fragments. onPageResumed runs each time the page comes into view: on
 * resume while it is shown, and when it is shown again after being hidden. Requests sent through
 * sendRequest are tagged with the fragment and cancelled when it is destroyed.
 */
open class BaseFragment : Fragment() {

    open fun onPageResumed() {
        Logger2.info("UI", "Page resumed: " + javaClass.simpleName)
    }

    fun <T> sendRequest(request: Request<T>) {
        request.tag = this
        NetworkHolder.getInstance(requireContext()).add(request)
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

    override fun onDestroy() {
        NetworkHolder.getInstance(requireContext()).release(this)
        super.onDestroy()
    }
}
