/*
 * Dismisses the pay-method chooser sheet and logs a chooser click with no plan id and action code
 * 2.
 */
package app.subscription

import android.view.View
import dialog.TrackedBottomSheetDialog
import listener.ViewClickListener
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.ui.activity.Subscription2Activity

internal class ChooserCloseClickListener(
    private val activity: Subscription2Activity,
    private val dialog: TrackedBottomSheetDialog,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        dialog.dismiss()
        // Logged after dismissal; the Tinkoff option logs action 0 with a plan id instead.
        universalPayChooserClick(null, activity.getSceneType(), 2)
    }
}
