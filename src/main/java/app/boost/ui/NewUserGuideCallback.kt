/*
 * Receives the new-user flow A/B value, dismisses the loading dialog and routes the user.
 * "to_vippage" marks the guide as shown and completed in two preference stores and reports through
 * the owner's callback. Any other value, null included, reveals the launch container once landing
 * is checked and shows one of three guide fragments, which get the owner's callback. Errors while
 * building or showing it are printed and reported, not thrown.
 */
package app.boost.ui

import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.SplashScreen
import com.melviza.booster.model.isForceSubsVip
import com.melviza.booster.ui.activity.LaunchActivity
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.AppPreferences
import app.callback.ABTestResultCallback
import dialog.LoadingDialog

internal class NewUserGuideCallback(
    private val loadingDialog: LoadingDialog,
    private val owner: NewUserAgreementFragment,
    private val useLegacyGuide: Boolean
) : ABTestResultCallback<Any?> {
    override fun onResult(t: Any?) {
        val result = t as String?
        loadingDialog.dismiss()
        if (result == "to_vippage") {
            AppSessionStore.getPreferences().edit().putBoolean("new_user_guide_display", true).apply()
            AppPreferences.prefs.edit().putBoolean("pref_key_has_completed_user_guide", true).apply()

            owner.callback.invoke(true, 100049, null)
        } else {
            if (owner.activity is LaunchActivity) {
                val launchActivity = owner.activity as LaunchActivity
                if (launchActivity.hasCheckedLanding) {
                    val container: View = launchActivity.findViewById(R.id.cmp_container)
                    container.visibility = View.VISIBLE
                }
            }

            try {
                // With force-subs and the legacy flag, the subscription page beats a ready
                // campaign. Without the flag, a ready campaign comes first, then subscription,
                // else the non-subscription page.
                val clazz = if (isForceSubsVip() && useLegacyGuide) NewUserSubscriptionFragment::class.java
                else if (SplashScreen.readyDisplayOnNewUserGuide()) NewUserCampaignFragment::class.java
                else if (isForceSubsVip()) NewUserSubscriptionFragment::class.java
                else NewUserNonSubsFragment::class.java

                val fragment = clazz.newInstance() as BaseNewUserFragment
                fragment.callback = owner.callback
                if (owner.activity is LaunchActivity) {
                    val launchActivity = owner.activity as LaunchActivity
                    launchActivity.showFragment(fragment)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                FeedbackReporter.report(e)
            }
        }
    }
}
