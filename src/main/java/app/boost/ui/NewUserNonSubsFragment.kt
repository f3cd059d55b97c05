/*
 * Shows the new-user screen for users without a subscription. Building the view alone marks the
 * user guide completed and logs an exposure event, so both happen even if the user never taps
 * anything. Close and Continue both report (false, 0, null) through the callback. Continue also
 * sets "new_user_guide_display" in the session preferences and logs a start click, while Close
 * calls logPageClose after the callback.
 */
package app.boost.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.boost.ui2.AppSessionStore
import app.boost.ui2.LogParams
import app.boost.ui2.AppPreferences
import com.melviza.booster.R
import com.melviza.booster.databinding.FragmentNewUserNonSubsBinding
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener

class NewUserNonSubsFragment : BaseNewUserFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of the super call is discarded; the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_new_user_non_subs, null, false)

        return FragmentNewUserNonSubsBinding.bind(view).run {
            applyTopInsetMargin(root, newUserNonSubsClose)
            newUserNonSubsClose.setOnClickListener(object: ViewClickListener() {
                override fun onViewClick(v: View) {
                    (callback as (Boolean,Int, Intent?) -> Unit)(false, 0,null)
                    logPageClose()
                }
            })
            newUserNonSubsContinue.setOnClickListener(object: ViewClickListener() {
                override fun onViewClick(v: View) {
                    // The flag is written before the callback runs, so it is already stored when
                    // the callback starts.
                    AppSessionStore.getPreferences().edit().putBoolean("new_user_guide_display", true).apply()
                    (callback as (Boolean,Int, Intent?) -> Unit)(false, 0,null)
                    saveOthersLog("NEW_USER_GUIDE_START_CLICK", LogParams.vipParam())
                }
            })
            // Runs on every view creation, so the guide counts as completed even before either
            // button is tapped.
            AppPreferences.prefs.edit().apply {
                putBoolean("pref_key_has_completed_user_guide",true)
                apply()
            }
            saveOthersLog("INTRO_APPPAGE_EXPOSE", LogParams.vipParam())

            root
        }
    }
}
