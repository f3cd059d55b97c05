package com.melviza.booster.ui.activity

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.ViewActionListener
import com.melviza.booster.model.log.ClickAboutUsVersionLog
import app.binding.AboutUsBinding2
import java.util.Calendar
import util.ActivityUtils
import app.subscription.ActivityClickListener
import app.subscription.ContactClickListener
import app.subscription.DiscordLinkClickListener
import app.subscription.FacebookLinkClickListener
import app.boost.ui.LogExportLongClickListener
import app.subscription.ResultCallback
import app.subscription.ClickListener
import app.log.EventLogger
import app.utils.AppUtils2 as UpgradeUris
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppUtils2
import app.boost.ui2.HtmlLinkifier

class AboutUsActivity : GbActivity() {
    lateinit var binding: AboutUsBinding2
    var clickCount = 0
    var lastTime = 0L

    // Launcher for the consent (CMP) screen
    val registerResult = registerForActivityResult(CmpActivity.StartCmpContract(), ResultCallback(0, this) as ActivityResultCallback<Unit>)



    /**
     * Reads the flags of the result it was built with, not the current store value. If no intent
     * can be found for upgradeUris, the tap only logs the click.
     */
    class VersionClickListener(val result: CheckVersionResult) : ViewClickListener() {
        override fun onViewClick(v: View) {
            EventLogger.logEvent(ClickAboutUsVersionLog(true))
            // Checked again here because the listener can be built from any result, so a result
            // with neither flag set opens nothing.
            if (result.needUpdate || result.channelCleaning) {
                val intent = UpgradeUris.findIntent(result.upgradeUris, v.context)
                if (intent != null) {
                    ActivityUtils.startActivitySafely(v.context, intent)
                }
            }
        }
    }

    class NoUpdateClickListener : ViewClickListener() {
        override fun onViewClick(v: View) {
            EventLogger.logEvent(ClickAboutUsVersionLog(false))
        }
    }

    /**
     * The update case is chosen when either needUpdate or channelCleaning is true. That case adds
     * the ic_new start drawable next to the trailing arrow. With a null result, or with both flags
     * false, only the arrow is shown and taps are only logged.
     */
    private fun updateVersionInfo() {
        binding.tvAppVersion.text = getString(R.string.about_us_version_placeholder, "3.44.1")
        binding.tvVersionItem.text = "3.44.1"

        // 如果有新版本的话
        val result = AppSessionStore.getCheckVersionResult()
        if (result != null && (result.needUpdate || result.channelCleaning)) {
            binding.tvVersionItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_new, 0, R.drawable.ic_more_dark, 0
            )
            // Each call replaces the container's previous listener, so repeated onResume calls
            // leave a single handler.
            binding.versionContainer.setOnClickListener(VersionClickListener(result))
        } else {
            binding.tvVersionItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_more_dark, 0
            )
            // Logs the click with false, which separates it from taps on a row that offers an
            // update.
            binding.versionContainer.setOnClickListener(NoUpdateClickListener())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before updateVersionInfo or any field
        // access, or an UninitializedPropertyAccessException is thrown.
        val rootView = layoutInflater.inflate(R.layout.activity_about_us, null, false)
        binding = AboutUsBinding2.bind(rootView)
        setContentView(rootView)

        updateVersionInfo()

        binding.tvFacebookItem.text = "GearUP Booster"
        binding.rlFacebook.setOnClickListener(FacebookLinkClickListener())
        binding.tvDiscordItem.text = "GearUP Booster"
        binding.rlDiscord.setOnClickListener(DiscordLinkClickListener())
        binding.tvWhatsappItem.text = "GearUP Booster"
        binding.rlWhatsapp.setOnClickListener(ContactClickListener(0))
        binding.tvLineItem.text = "GearUP Booster"
        binding.rlLine.setOnClickListener(LineLinkClickListener())
        binding.rlMail.setOnClickListener(ClickListener(0, this))

        binding.sivAppLogo.setOnClickListener(ActivityClickListener(this, 0))
        binding.sivAppLogo.setOnLongClickListener(LogExportLongClickListener())

        val year = Calendar.getInstance().get(Calendar.YEAR)
        binding.copyright.text = String.format(
            getString(R.string.about_us_copyright),
            year,
            getString(R.string.gearup)
        )

        // Without LinkMovementMethod, the clickable spans made by HtmlLinkifier would be drawn but
        // would not react to taps.
        binding.agreement.movementMethod = LinkMovementMethod.getInstance()
        binding.agreement.text = HtmlLinkifier.linkify(
            this, AppUtils2.formatRepeatedArgs(1, getString(R.string.about_us_agreement_oversea)),
            ContextCompat.getColor(this, R.color.link_normal),
            true
        )

        // The preference defaults to false, so until it is written the policy entry stays hidden
        // and the version line shows.
        binding.tvPolicy.visibility = if (AppSessionStore.getPreferences().getBoolean("cmp_displayed", false)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The version line is only shown when the policy entry is hidden
        binding.tvAppVersion.visibility = if (binding.tvPolicy.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The same preference is read again. When it is false the hidden entry keeps no click
        // handler.
        if (AppSessionStore.getPreferences().getBoolean("cmp_displayed", false)) {
            binding.tvPolicy.setOnClickListener(ViewActionListener(this, 1))
        }
    }

    /**
     * Refreshes the version row in case the stored check result changed while another screen was
     * on top.
     */
    override fun onResume() {
        super.onResume()
        updateVersionInfo()
    }

    companion object {
        const val MAX_COUNT = 0
    }
}
