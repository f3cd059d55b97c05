/*
 * Shows a trial gift page and reports whether the user claimed the trial or backed out. An Intent
 * cannot carry a lambda, so start stores the caller's callback in the companion field
 * pendingListener. onCreate moves that callback into the instance field and clears the static
 * copy. The claim button calls it with true and this activity, and back calls it with false and
 * null. TrialGuideLauncher instead shows a loading dialog and queues a claim request whose
 * callback receives the dialog, context and listener.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import api.PayUrls
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.log.forceVipClaimTrialClickLog
import com.melviza.booster.model.log.forceVipClaimTrialShowLog
import com.melviza.booster.model.trialDays
import app.binding.ClaimTrialGuideBinding
import dialog.LoadingDialog
import app.subscription.ClaimTrialCloseClickListener
import app.subscription.WindowInsetsTopMarginListener
import network.NetworkHolder
import app.pay.request.ClaimTrialRequest

class ClaimTrialGuideActivity: GbActivity() {
    companion object {
        /**
         * Holds only one callback between start and onCreate, so a second start before the page is
         * created replaces the first one.
         */
        var pendingListener: ((success: Boolean, activity: GbActivity?) -> Unit)? = null

        /** Opens the trial gift page; the listener gets the claim's outcome. */
        @JvmStatic
        fun start(context: Context, listener: ((success: Boolean, activity: GbActivity?) -> Unit)?) {
            pendingListener = listener
            context.startActivity(Intent(context, ClaimTrialGuideActivity::class.java))
        }
    }

    lateinit var binding: ClaimTrialGuideBinding

    var listener: ((success: Boolean, activity: GbActivity?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_claim_trial_guide, null, false)
        binding = ClaimTrialGuideBinding.bind(rootView)
        setContentView(rootView)
        // Lets the layout extend beneath the status bar. The navbar then gets the window insets so
        // its content is not drawn under it.
        binding.root.systemUiVisibility = binding.root.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.flNavbar.setOnApplyWindowInsetsListener(WindowInsetsTopMarginListener(this))

        // trialDays() fills both the title and the button text, so the two always show the same
        // number of days.
        binding.tvTitle.text = getString(R.string.gift_duration_title, trialDays())
        binding.btnClaimTrial.text = getString(R.string.gift_duration_button, trialDays())
        // Clearing the static field means a later launch without a new listener does not reuse
        // this callback.
        listener =  pendingListener
        pendingListener = null
        binding.btnClaimTrial.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                forceVipClaimTrialClickLog()
                listener?.invoke(true, this@ClaimTrialGuideActivity)
            }
        })
        binding.btnClose.setOnClickListener(ClaimTrialCloseClickListener(0, this))


        // The callback is enabled from the start, so it replaces the default back action. The
        // activity is not finished here, and any closing is left to the listener.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                listener?.invoke(false, null)
            }
        })

        forceVipClaimTrialShowLog()
    }

    /**
     * Also stores the listener in pendingListener, so a page opened afterwards picks it up. The
     * request is sent to payBaseUrl plus "/trial", and ClaimTrialCallback owns the loading dialog.
     */
    object TrialGuideLauncher {
        fun show(context: Context, listener: ((success: Boolean, activity: GbActivity?) -> Unit)?) {
            val claimListener = listener
            pendingListener = listener
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            NetworkHolder.getInstance(context)
                .addRequest(ClaimTrialRequest(1, PayUrls.payBaseUrl + "/trial", null, null, ClaimTrialCallback(loadingDialog, context, claimListener)))
        }
    }

}
