/*
 * First new-user guide page, showing the agreement text. It lays out the header image, draws the
 * subtitle with a gradient, and renders the HTML content and the link text. On "agree" it stores a
 * flag, starts bootstrap, shows a loading dialog and sends a region-restriction config request
 * unless one is already running. It then starts the auth stage with a countdown starter that holds
 * the dialog and this fragment.
 */
package app.boost.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import api.AccountUrls
import app.binding.ActionCardBinding
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppUtils2
import app.boost.ui2.ConfigRequest
import app.boost.ui2.HtmlLinkifier
import app.boost.ui2.AppBootstrap as LaunchStages
import app.boost.ui2.MainlandCheckCallback
import app.boost.ui2.MainlandRestriction
import app.install.AppBootstrap
import network.NetworkHolder
import app.system.AppContextHolder
import app.system.DensityUtils
import text.HtmlUtils
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.log.logAgreementDialogAgree
import com.melviza.booster.ui.activity.ApiErrorHandler
import dialog.LoadingDialog

class NewUserAgreementFragment : BaseNewUserFragment() {
    private lateinit var binding: ActionCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionCardBinding.inflate(layoutInflater)
        binding.imageHost.run {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The top margin is 5% of the real screen height. For example, a height of 2400 px
            // gives a margin of 120 px.
            lp.topMargin = (screenHeight * 0.05f).toInt()
            layoutParams = lp
        }
        // The gradient runs horizontally across the measured pixel width of the subtitle string.
        // CLAMP holds the end colours for any text past that width.
        val width = binding.valueText.paint.measureText(getString(R.string.agreement_subtitle))
        binding.valueText.paint.shader = LinearGradient(0f, 0f, width, 0f,
            intArrayOf(Color.parseColor("#3888FF"), Color.parseColor("#1ED6FF")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        // The content string's repeated format arguments are filled in before the HTML is parsed.
        binding.subtitleText.text = HtmlUtils.fromHtml(
            AppUtils2.formatRepeatedArgs(
                2,
                getString(R.string.user_agreement_dialog_content_oversea_new)
            )
        )

        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        // `LinkMovementMethod` is set so that links produced by the linkifier respond to taps. On
        // API 23 and above the link colour is resolved against the theme; below that, the older
        // resources lookup is used.
        binding.titleText.text = HtmlLinkifier.linkify(
            context,
            getString(R.string.agreement_desc),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ResourcesCompat.getColor(
                resources,
                R.color.text_color_link_new_user_guide,
                context?.theme
            ) else resources.getColor(R.color.text_color_link_new_user_guide), false
        )
        binding.actionButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logAgreementDialogAgree()
                // Stored with `apply()`, which returns before the disk write is done.
                AppSessionStore.getPreferences()
                    .edit()
                    .putBoolean("have_displayed_agreement_when_launch_0", true)
                    .apply()
                val activity = activity
                // `activity` may be null here. It is passed through to bootstrap and to the dialog
                // as it is.
                AppBootstrap.start2(activity)
                val dlg = LoadingDialog(activity)
                // The loading dialog is a square 76 dp on each side, converted to pixels for the
                // window size.
                val size = DensityUtils.dpToPx(activity, 76f)
                dlg.window?.setLayout(size, size)
                dlg.show()
                // Ask the server for the region restriction state
                activity?.let {
                    val handler = ApiErrorHandler(it)
                    val requesting = MainlandRestriction.requesting
                    // The shared `requesting` flag allows only one region-restriction request at a
                    // time. It is set before the request is queued, so a second tap sees true and
                    // skips sending again.
                    if (!requesting.get()) {
                        val request = ConfigRequest(
                            0,
                            AccountUrls.hostUrl,
                            null,
                            null,
                            MainlandCheckCallback(handler)
                        )
                        requesting.set(true)
                        NetworkHolder.getInstance(AppContextHolder.getContext()).addRequest(request)
                    }
                }
                // Runs whether or not the activity was null or a request was sent. The countdown
                // starter receives the loading dialog so that a later stage can act on it.
                LaunchStages.runAuthStage(CountdownStarter(dlg, this@NewUserAgreementFragment))
            }
        })
        return binding.rootLayout
    }
}
