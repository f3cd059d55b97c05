/*
 * Shows either the loading indicator or the dialog close button, never both; 0 is View.VISIBLE and
 * 8 is View.GONE.
 */
package app.subscription

import com.melviza.booster.ui.activity.Subscription2Activity

class LoadingVisibilityListener(
    val activity: Subscription2Activity
) : Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        activity.binding.loading.visibility = if (loading) 0 else 8
        activity.binding.ivDialogClose.visibility = if (loading) 8 else 0
    }
}
