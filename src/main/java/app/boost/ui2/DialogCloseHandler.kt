package app.boost.ui2

import android.view.View

/**
 * A guide dialog button that only closes the dialog (the dialog dismisses itself after the
 * click): "continue boosting" and "boost", whose flow the caller goes on with.
 */
class DialogCloseHandler : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
