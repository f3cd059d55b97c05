package task

import android.content.Context
import android.transition.Transition
import android.view.inputmethod.InputMethodManager
import com.melviza.booster.ui.activity.SearchGameActivity

/**
 * Follows the search box's shared-element entry: once it has landed, the box takes focus and the
 * keyboard opens, so the user can type at once.
 */
class SearchTransitionListener(private val activity: SearchGameActivity) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        val editSearch = activity.binding.editSearch
        editSearch.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
