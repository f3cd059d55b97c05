/*
 * Runs the Me tab: it inflates the AboutUsBinding layout, wires each row to a click listener and
 * shows red dots for unread notices, feedback and version updates. The unread count and dot flags
 * are plain fields that listeners such as FeedbackClickListener change. They are saved with the
 * instance state and restored in onCreate, before the view exists. onResume redraws the dots from
 * those fields and refreshes the VIP card.
 */
package app.boost.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AboutUsBinding
import app.boost.ui2.AppSessionStore
import app.boost.ui2.UserInfoManager
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.log.boost.recordHelpPageDuration
import com.melviza.booster.model.response.SetupResponse

public class MeFragment : TimedFragment() {
    public lateinit var binding: AboutUsBinding
    public var cardPkgRedpoint: Boolean = false
    public var feedbackPending: Boolean = false
    public var unreadCount: Int = 0
    public var feedbackRedpoint: Boolean = false

    public override fun recordDuration(duration: Long) {
        recordHelpPageDuration(duration)
    }

    public fun refreshRedpoints() {
        // Returns when detached, so calls made outside the lifecycle do not reach the views.
        if (!isAdded) {
            return
        }
        // Counts of 100 or more show as 99+, so 120 gives "99+" and 42 gives "42"; a count of zero
        // is still written but is hidden by the next line.
        binding.tvNoticeRedpoint.setText(if (unreadCount < 100) unreadCount.toString() else "99+")
        binding.tvNoticeRedpoint.setVisibility(if (unreadCount > 0) View.VISIBLE else View.INVISIBLE)
        // The feedback dot uses GONE and frees its space, while the other dots use INVISIBLE and
        // keep theirs.
        binding.feedbackRedpoint.setVisibility(if (feedbackRedpoint) View.VISIBLE else View.GONE)
        val checkVersionResult: CheckVersionResult? = AppSessionStore.getCheckVersionResult()
        // A missing check result hides the dot, as does a result where neither needUpdate nor
        // channelCleaning is set.
        if (checkVersionResult != null && (checkVersionResult.needUpdate || checkVersionResult.channelCleaning)) {
            binding.aboutUsRedpoint.setVisibility(View.VISIBLE)
        } else {
            binding.aboutUsRedpoint.setVisibility(View.INVISIBLE)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored only when the fragment is recreated, and the keys must match those in
        // onSaveInstanceState. feedbackPending is not saved, so it starts as false again.
        if (savedInstanceState != null) {
            unreadCount = savedInstanceState.getInt("total_unread_cnt")
            cardPkgRedpoint = savedInstanceState.getBoolean("card_pkg_redpoint")
            feedbackRedpoint = savedInstanceState.getBoolean("feedback_redpoint")
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: AboutUsBinding = AboutUsBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    public override fun onResume() {
        super.onResume()
        refreshRedpoints()
        val userInfo: UserInfo? = UserInfoManager.getUserInfo()
        if (userInfo != null) {
            // An expired VIP gets a fresh fetch into the card, while other users only have the
            // card redrawn. With no user info, the card is left as it is.
            if (userInfo.isVipUser && userInfo.isExpired) {
                UserInfoManager.fetchUserInfo(binding.userInfoNew, null)
            } else {
                UserInfoManager.updateVipCard(binding.userInfoNew)
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("total_unread_cnt", unreadCount)
        outState.putBoolean("card_pkg_redpoint", cardPkgRedpoint)
        outState.putBoolean("feedback_redpoint", feedbackRedpoint)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppSessionStore.loadSetup()
        val setup: SetupResponse? = AppSessionStore.setup
        // With no setup, the redeem row stays shown and gets a listener; only hideRedeem set to
        // true removes it.
        if (setup != null && setup.hideRedeem) {
            binding.redeem.setVisibility(View.GONE)
        } else {
            binding.redeem.setOnClickListener(HelpOrRedeemClickListener(1))
        }
        binding.helpArticles.setOnClickListener(HelpArticlesClickListener(this))
        binding.feedback.setOnClickListener(FeedbackClickListener(this))
        // The notice row is made visible here whatever its layout default is.
        binding.notice.setVisibility(View.VISIBLE)
        binding.notice.setOnClickListener(ActionClickListener(this, 1))
        binding.setting.setOnClickListener(SettingClickListener())
        binding.aboutUs.setOnClickListener(AboutUsClickListener(0, this))
    }
}
