/*
 * Shows a transparent screen with a loading dialog while a consent check runs, then closes itself.
 * onCreate inflates the fragment container, shows the dialog, swallows back presses, fills
 * CmpConfig and passes it to CmpManager.check. The callback handed to that check dismisses the
 * dialog and finishes the activity. A second runnable is posted on the container view with a 6000
 * ms delay. StartCmpContract lets callers launch the screen through the activity result API with
 * no input and no result.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentContainerView
import app.cmp.bridge.ConsentRequiredCallback
import com.melviza.booster.R
import app.binding.FragmentContainerBinding
import dialog.LoadingDialog
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import app.system.AppContextHolder
import app.system.DensityUtils
import app.nettest.UiActionRunnable
import util.ContextUtils

class CmpActivity : GbActivity() {

    /**
     * Built on first access, which is the show() in onCreate: a square dialog of 76 dp per side
     * with minDurationMs set to 1000.
     */
    val loadingDialog by lazy {
        LoadingDialog(this).apply {
            val size = DensityUtils.dpToPx(this@CmpActivity, 76f)
            window?.setLayout(size, size)
            minDurationMs = 1000
        }
    }

    /**
     * Unit in, Unit out: parseResult ignores the result code and data, so a caller learns only
     * that the screen has closed.
     */
    class StartCmpContract : ActivityResultContract<Unit, Unit>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, CmpActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) {
        }

    }

    lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextUtils.setup(this)
        window.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // The cast throws if the root of activity_cmp is not a FragmentContainerView; that same
        // view then serves as both the root and the container in the binding.
        val frameLayout = layoutInflater.inflate(
            R.layout.activity_cmp, null,
            false
        ) as FragmentContainerView

        binding = FragmentContainerBinding(frameLayout, frameLayout)
        setContentView(binding.root)

        loadingDialog.show()

        // Back presses are ignored while the consent check runs
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        CmpConfig.apply {
            setId("YOUR_CMP_ID")
            setDomain("delivery.consentmanager.net")
            setAppName("YOUR_CMP_APP_NAME")
            setLanguage("")
            setTimeout(3000)
            setDebugMode(false)
        }

        val cmpManager = CmpManager.createInstance(AppContextHolder.getContext(), CmpConfig)
        // Elapsed time is read just before the check starts and is handed to the callback.
        val time = SystemClock.elapsedRealtime()
        // The callback dismisses the dialog only if it is still showing, then always finishes the
        // activity.
        val consentResultListener = ConsentRequiredCallback(time) {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            finish()
        }
        cmpManager.check(consentResultListener, true)


        // timeoutRunnable is already non-null here, because property initializers run during
        // construction, before onCreate.
        binding.fragmentContainer.postDelayed(timeoutRunnable, 6000)

        // The open transition is applied only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            overridePendingTransition(
                R.anim.bottom_sheet_activity_open_enter,
                R.anim.bottom_sheet_activity_open_exit
            )
        }
    }

    val timeoutRunnable = UiActionRunnable(7, this)

}
