/*
 * Runs the screen where a user types a membership redeem code and sends it to the server. onCreate
 * wires the input, buttons, insets and links, logs the page show and queues a marquee request.
 * Tapping the button calls redeem, which posts the code and a transfer flag with a handler that
 * saves returned user info, shows a result or error dialog and logs success or failure. The shared
 * loadingState LiveData drives one lazily created loading dialog: redeem sets it true before
 * queueing and each handler path sets it false. onResume shows or hides the marquee once one has
 * been stored.
 */
package com.melviza.booster.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import api.AccountUrls
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.RedeemResponse
import com.melviza.booster.model.RedeemResult
import com.melviza.booster.model.logRedeemFail
import com.melviza.booster.model.logRedeemPageClick
import com.melviza.booster.model.logRedeemPageClose
import com.melviza.booster.model.logRedeemPageShow
import com.melviza.booster.model.logRedeemSuccess
import com.melviza.booster.model.logRedeemTransferSuccess
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import androidx.core.view.WindowCompat
import app.boost.ui2.AppSessionStore
import app.boost.ui2.UserInfoManager
import app.boost.ui2.isDarkMode
import app.boost.ui2.LogParams
import app.binding.ConstraintMarqueeBinding
import dialog.LoadingDialog
import app.net2.ApiRequest
import app.net2.MarqueeRequest
import json.JsonFactory
import kotlinx.coroutines.launch
import app.subscription.RedeemFocusListener
import app.subscription.RedeemInsetsListener
import app.subscription.RedeemMarqueeCallback
import app.subscription.RedeemNavClickListener
import app.subscription.SupportLinkClickListener
import app.net.options.GbResponseHandler
import network.NetworkHolder
import app.net.NameValuePair
import com.android.volley.VolleyError
import support.shouldShowLearnMore
import app.ui.ViewActionRunnable

/**
 * Each network request here is tagged with this activity instance, so the queue can identify them
 * by it.
 */
class RedeemActivity : GbActivity() {

    /**
     * Stays null until assigned from outside this class; while null, onResume leaves the marquee
     * container untouched.
     */
    var marquee: Marquee? = null

    /**
     * Read from the launch intent's "jump_to_vip" extra and false when the extra is absent.
     */
    var jumpToVip = false
    var loadingDialog: LoadingDialog? = null
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    lateinit var binding: ConstraintMarqueeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ConstraintMarqueeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppSessionStore.loadSetup()
        val setup = AppSessionStore.setup
        // The transfer wording is used when no setup is loaded or setup allows transfer; otherwise
        // the layout's default text stays.
        if (setup == null || setup.enableRedeemTransfer) {
            binding.redeemInstructionDesc3.setText(R.string.redeem_instruction_desc3_transfer)
        }

        jumpToVip = intent.getBooleanExtra("jump_to_vip", false)

        // fit the header image height to the screen width
        with(binding.redeemHeader) {
            val param = layoutParams
            // Height is screen width divided by 1.9132653, so a 1080 px wide screen gives 564 px
            // after truncation.
            param.height = (this@RedeemActivity.resources.displayMetrics.widthPixels / 1.9132653F).toInt()
            layoutParams = param
            if (isDarkMode()) {
                alpha = 0.5F
            }
        }

        binding.redeemNavbar.setOnApplyWindowInsetsListener(RedeemInsetsListener(this))

        binding.redeemNavbarBack.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                onBackPressed()
            }
        })

        binding.redeemControlEdit.onFocusChangeListener = RedeemFocusListener(this)
        binding.redeemControlEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.redeemControlButton.apply {
                    // The button is enabled only while the field holds at least one character;
                    // white text marks it enabled and the disable colour marks it disabled.
                    isEnabled = !s.isNullOrEmpty()
                    setTextColor(
                        if (!isEnabled) ContextCompat.getColor(
                            context,
                            R.color.redeem_now_disable_color
                        ) else Color.WHITE
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.redeemControlButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                redeem(false)
            }
        })

        binding.redeemLearnMore.apply {
            visibility = if (shouldShowLearnMore()) View.VISIBLE else View.GONE
        }

        // The link listeners are attached only when the learn-more block is shown, matching the
        // visibility set just above.
        if (shouldShowLearnMore()) {
            binding.redeemOpenTelegram.setOnClickListener(RedeemNavClickListener(this, 0))
            binding.redeemOpenDiscord.setOnClickListener(SupportLinkClickListener(this, 0))
        }

        binding.redeemFeedback.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                HelpCenterActivity.Launcher.start(v.context, "add", "Membership", "redeem")
                logRedeemPageClick(scene, 1, opId)
            }
        })

        // The dialog is created on the first emitted value and reused afterwards; being
        // lifecycle-bound, the observer gets values only while this activity is active.
        loadingState.observe(this, {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
            if (it) {
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
            }
        })

        logRedeemPageShow(scene, opId)

        val marqueeRequest = MarqueeRequest(5, null, RedeemMarqueeCallback(this))
        marqueeRequest.tag = this
        NetworkHolder.getInstance(this).add(marqueeRequest)

        binding.redeemControlEdit.post(ViewActionRunnable(8, this))
    }

    /**
     * Recomputed on every read from the launch source, so each log call takes the current value.
     */
    val scene: Int get() = LogParams.enterSourceParam(this).second
    /**
     * Null when the intent lacks an "op_id" extra.
     */
    val opId: String? get() = intent?.getStringExtra("op_id")

    /**
     * redeemTransfer is sent to the server and chooses which success event is logged; the button
     * path always passes false.
     */
    fun redeem(redeemTransfer: Boolean) {
        val code = binding.redeemControlEdit.text.toString()
        // The click is logged with the raw field text before any request is built, so empty or
        // repeated codes are logged too.
        logRedeemPageClick(scene, 0, code, opId)
        val handler: GbResponseHandler<RedeemResponse> = object : GbResponseHandler<RedeemResponse>() {
            override fun handleSuccess(response: RedeemResponse) {
                loadingState.value = false
                val userInfo = response.userInfo
                if (userInfo != null) {
                    UserInfoManager.saveUserInfo(userInfo)
                }

                // The result dialog is skipped when the activity is finishing or destroyed, since
                // a dialog cannot be attached to a dead window.
                if (!isFinishing && !isDestroyed) {
                    val activity = this@RedeemActivity
                    activity.lifecycleScope.launch {
                        RedeemResultDialogLambda(response, activity).show()
                    }
                }
                // A response counts as success only when its result equals SUCCESS's ordinal; any
                // other value is logged as a failure with that number.
                if (response.result != RedeemResult.SUCCESS.ordinal) {
                    logRedeemFail(scene, response.result, code, null, opId)
                } else {
                    if (redeemTransfer) {
                        logRedeemTransferSuccess(
                            code,
                            AppSessionStore.getPreferences().getString("last_game", null),
                            response.redeem, response.userInfo,
                        )
                    } else {
                        logRedeemSuccess(
                            scene,
                            code,
                            AppSessionStore.getPreferences().getString("last_game", null),
                            response.redeem, response.userInfo, opId
                        )
                    }
                }
            }

            // Transport errors are logged with result -1, apart from the RedeemResult ordinals
            // used elsewhere.
            override fun handleError(error: VolleyError) {
                GbAlertDialog(this@RedeemActivity).apply {
                    setTitle(R.string.redeem_failed_network_title)
                    setMessage(R.string.network_error_retry)
                    setPositiveButton(R.string.ok, null)
                }.show()
                loadingState.value = false
                logRedeemFail(scene, -1, code, error.message, opId)
            }

            override fun handleFailure(response: FailureResponse<RedeemResponse>): Boolean {
                // Stays OTHER unless the status is exactly "vip conflict", so every other failure
                // is logged with OTHER's ordinal.
                var result = RedeemResult.OTHER
                if ("vip conflict" == response.status) {
                    GbAlertDialog(this@RedeemActivity).apply {
                        setTitle(RedeemResult.VIP_CONFLICT.titleResId)
                        setMessage(RedeemResult.VIP_CONFLICT.descResId)
                        setPositiveButton(R.string.ok, null)
                    }.show()

                    result = RedeemResult.VIP_CONFLICT

                } else if (!UserInfoManager.handleDeviceKicked(response, null, true)) {
                    GbAlertDialog(this@RedeemActivity).apply {
                        setTitle(R.string.redeem_failed_error_title)
                        setMessage(response.message)
                        setPositiveButton(R.string.ok, null)
                    }.show()

                }
                loadingState.value = false

                logRedeemFail(scene, result.ordinal, code, response.message, opId)
                return false
            }
        }

        // The body is a JSON object holding the typed code with the transfer flag added, for
        // example code "ABC" and transfer false.
        val redeemRequest = RedeemRequest(1, AccountUrls.payRedeemUrl, null, JsonFactory.create("code", code).also {
            it.addProperty("transfer", redeemTransfer)
        }.toString(), handler)
        // Loading is switched on before queueing, so each handler path that sets it false follows
        // this call.
        loadingState.value = true
        redeemRequest.tag = this
        NetworkHolder.getInstance(this).add(redeemRequest)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super returns, with getElapsedTime supplying the time spent on the page.
        logRedeemPageClose(scene, getElapsedTime(), opId)
    }

    override fun onResume() {
        super.onResume()
        marquee?.apply {
            // A stored marquee is either displayed under the "redeem_page" key or its container is
            // hidden.
            if (isDisplayNeeded) {
                display("redeem_page")
            } else {
                binding.marqueeContainer.visibility = View.GONE
            }
        }
    }

    companion object {
        const val VISIBLE = 0
    }

    /**
     * Passes every argument straight to ApiRequest, typing the request to RedeemResponse so the
     * handler receives parsed responses.
     */
    class RedeemRequest(
        method: Int,
        url: String,
        headers: Array<NameValuePair>?,
        body: String,
        handler: GbResponseHandler<RedeemResponse>
    ) : ApiRequest<RedeemResponse>(method, url, headers, body, handler)
}
