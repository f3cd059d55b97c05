/*
 * Shows the invitee landing screen for a scene id taken from the "scene" argument, and logs an
 * exposure event when the view is built. The close and redeem listeners each hold the scene id,
 * the fragment and the uptime at view creation, and both log a click with the elapsed time before
 * acting. Redeem marks the user guide completed and starts a subscription flow. Close branches on
 * the scene: 100037 shows a retention dialog, 100041 counts closes and finishes the activity, and
 * other scenes just finish it. onResume flags this as the last landing page.
 */
package app.boost.ui

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.boost.ui2.AccountInfoHelper
import app.boost.ui2.RetentionDialogHelper
import app.boost.ui2.SubscriptionCallback
import app.boost.ui2.SubsBillingFlow
import app.boost.ui2.UserInfoManager
import app.boost.ui2.AppPreferences
import com.melviza.booster.R
import com.melviza.booster.databinding.LayoutInviteeBinding
import com.melviza.booster.model.account.fissionLogType
import com.melviza.booster.model.log.saveOthersLog
import text.HtmlUtils
import listener.ViewClickListener

class InviteeLandingFragment : BaseNewUserFragment() {

    companion object{

        class InviteeCloseClickListener(private val sceneId: Int,private val fragment: InviteeLandingFragment,private val openedAt: Long) :ViewClickListener(){
            override fun onViewClick(v: View) {
                logLandingClick(fragment,sceneId,openedAt,"invitee_landingpage1_close")
                when(sceneId){
                    //新用户
                    100037->{
                        AppPreferences.prefs.edit().apply { putBoolean("pref_key_has_completed_user_guide",true) }.apply()
                        // The third argument starts the subscription flow for scene 100042, and
                        // the trailing lambda reports (false, 0, null) through the fragment's
                        // callback.
                        RetentionDialogHelper.showRetentionDialog2(v.context,sceneId,InviteeCloseDialogCallback(v,fragment)){
                            (fragment.callback as (Boolean, Int, Intent?) -> Unit)(false,0,null)
                        }
                    }
                    //保留
                    100041->{
                        // Reads, increments and writes back the close count, so a stored 2 becomes
                        // 3, with 0 when nothing is stored yet.
                        val count = AppPreferences.prefs.getInt("pref_key_invitee_retention_close_count",0)
                        AppPreferences.prefs.edit().apply { putInt("pref_key_invitee_retention_close_count",count+1) }.apply()
                        fragment.activity?.finish()
                    }
                    else->{
                        fragment.activity?.finish()
                    }
                }
            }

            /**
             * Implements the function type ()->Unit so an instance can be passed where the dialog
             * helper expects a plain lambda.
             */
            class InviteeCloseDialogCallback(private val view: View,private val fragment: InviteeLandingFragment):()->Unit{
                override fun invoke() {
                    SubsBillingFlow.launchSubsBillingFlow(view.context,100042,null,
                        SubscriptionResultListener(fragment))
                }
            }
        }

        class InviteeRedeemClickListener(private val sceneId: Int,private val fragment: InviteeLandingFragment,private val openedAt: Long):ViewClickListener(){
            override fun onViewClick(v: View) {
                logLandingClick(fragment,sceneId,openedAt,"invitee_landingpage1_redeem")
                AppPreferences.prefs.edit().apply { putBoolean("pref_key_has_completed_user_guide",true) }.apply()
                SubsBillingFlow.launchSubsBillingFlow(v.context,sceneId,null,object: SubscriptionCallback {
                    // Both success and restored are ignored, so the callback receives (false, 0,
                    // null) whatever the billing result.
                    override fun onSubscriptionResult(success: Boolean, restored: Boolean) {
                        (fragment.callback as (Boolean, Int, Intent?) -> Unit)(false,0,null)
                    }
                })
            }
        }

        /**
         * Maps the scene id to a source name, with an empty string for unknown ids. Duration is
         * uptime milliseconds since the view was built: for example, openedAt 5000 and a click at
         * 8200 give 3200. The mapping repeats the one in onCreateView, so the two must change
         * together.
         */
        private fun logLandingClick(fragment: InviteeLandingFragment,sceneId: Int,openedAt: Long,action:String){
            val pageEnterSource = when (sceneId) {
                100037 -> "new_user_guide"
                100038 -> "notice"
                100039 -> "marquee"
                100040 -> "game_banner"
                100041 -> "retention_popup"
                else -> ""
            }
            saveOthersLog("INVITEE_LANDINGPAGE_1_CLICK",
                "invitee_landingpages1_enter_source" to  pageEnterSource,
                "user_identity" to UserInfoManager.getUserInfo().fissionLogType(),
                "interaction_type" to action,
                "duration" to SystemClock.uptimeMillis() - openedAt,
                "product_id" to AccountInfoHelper.getCurrentUserName(),
            )
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied.
        val view = inflater.inflate(R.layout.layout_invitee, null, false)

        return LayoutInviteeBinding.bind(view).run {

            // Both missing arguments and a missing "scene" key fall back to 100037.
            val sceneId = arguments?.getInt("scene", 100037) ?: 100037

            applyTopInsetMargin(root, inviteeGuideClose)

            val page = this@InviteeLandingFragment
            // uptimeMillis keeps counting regardless of wall-clock changes, so the logged
            // durations are not thrown off by clock adjustments.
            val openedAt = SystemClock.uptimeMillis()

            // Fills the string resource's format placeholder with the fixed value, then parses the
            // result as HTML.
            inviteeGuideTitle.text = HtmlUtils.toHtmlText(String.format(getString(R.string.referralprogram_referee_landingpage_title), "1ED6FF"))

            inviteeGuideClose.setOnClickListener(InviteeCloseClickListener(sceneId,page,openedAt))

            inviteeGuideButton.setOnClickListener(InviteeRedeemClickListener(sceneId,page,openedAt))

            // The cast throws if the header's parent is not a ConstraintLayout. The margin is 10%
            // of the screen height, so 2400 px gives 240.
            inviteeGuideHeader.layoutParams = inviteeGuideHeader.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.apply { topMargin = (root.resources.displayMetrics.heightPixels * 0.1f).toInt() }
            }

            inviteeGuideTitle.layoutParams = inviteeGuideTitle.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                // 48% of the screen height, so 2400 px puts the title 1152 px down.
                params.apply { topMargin = (root.resources.displayMetrics.heightPixels * 0.48f).toInt() }
            }

            val pageEnterSource = when (sceneId) {
                100037 -> "new_user_guide"
                100038 -> "notice"
                100039 -> "marquee"
                100040 -> "game_banner"
                100041 -> "retention_popup"
                else -> ""
            }
            saveOthersLog("INVITEE_LANDINGPAGE_1_EXPOSE",
                "invitee_landingpages1_enter_source" to  pageEnterSource,
                "user_identity" to  UserInfoManager.getUserInfo().fissionLogType(),
                "product_id" to AccountInfoHelper.getCurrentUserName(),
            )
            root
        }
    }

    /**
     * Runs on every resume, so the flag is written again each time the page comes back into view.
     */
    override fun onResume() {
        super.onResume()
        AppPreferences.prefs.edit().apply { putBoolean("pref_key_invite_is_last_landing_page",true) }.apply()
    }
}
