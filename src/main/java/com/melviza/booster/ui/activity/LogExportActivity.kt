/*
 * Shows one of two screens, chosen by the boolean intent extra "extra_overlay_ui". When the extra
 * is true, an overlay screen offers download and e-mail export steps, and the back button is
 * ignored. Otherwise a screen offers app-log export, a traceroute run and copying the device ID.
 * The companion's shareFile exposes a file through FileProvider and sends it with ACTION_SEND.
 */
package com.melviza.booster.ui.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible

import com.melviza.booster.R
import com.melviza.booster.model.log.saveOthersLog

import app.system.ActivityLauncher
import app.system.AppContextHolder

import app.binding.FrameButtonsBinding
import app.binding.FrameLayoutTextBinding

import listener.ViewClickListener
import app.ui.action.SettingsClickListener

import holder.ContextHolder

import app.boost.ui2.DeviceInfo

import java.io.File

import kotlin.jvm.internal.Ref

class LogExportActivity : GbActivity() {

    /**
     * Assigned only in the non-overlay branch, so reading it in overlay mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FrameLayoutTextBinding

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or a null intent falls back to false, so the non-overlay screen is
        // shown.
        if (intent != null && intent.getBooleanExtra("extra_overlay_ui", false)) {
            val bindingA = FrameButtonsBinding.inflate(LayoutInflater.from(this))

            // Pads the header by the top system-bar inset so it sits below the status bar.
            // Returning the insets unchanged lets child views receive them too.
            ViewCompat.setOnApplyWindowInsetsListener(bindingA.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                bindingA.exportLogHeader.setPadding(0, systemBars.top, 0, 0)
                insets
            }
            WindowCompat.setDecorFitsSystemWindows(window, true)
            // False requests light status-bar icons to suit the header colour.
            WindowInsetsControllerCompat(window, bindingA.root).isAppearanceLightStatusBars = false
            // Without this flag the window does not draw the status-bar background, and the colour
            // set on the next line would not show.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = resources.getColor(R.color.header_export_log)

            setContentView(bindingA.root)
            supportActionBar?.hide()

            // Shared by the download and e-mail buttons
            val holder = ContextHolder<File?>()
            bindingA.exportLogStepDownload.setOnClickListener(ExportLogClickListener(holder, this@LogExportActivity))
            bindingA.exportLogStepEmail.setOnClickListener(LogEmailClickListener(holder, this@LogExportActivity))

            // Records that the overlay page was shown.
            saveOthersLog("API_DOWN_PAGE_SHOW")
        } else {
            binding = FrameLayoutTextBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.exportAppLog.setOnClickListener(SettingsClickListener(1, this))
            binding.traceroute.setOnClickListener(TraceRouteClickListener(this))

            binding.copyDeviceIdButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    val deviceId = DeviceInfo.getDeviceId()
                    // The toast text puts the localized confirmation on one line and the raw
                    // device ID on the next.
                    binding.copyDeviceIdToast.text =
                        AppContextHolder.getString(R.string.device_id_copied) + "\n" + deviceId
                    binding.copyDeviceIdToast.visibility = View.VISIBLE
                    // Hides the toast 1500 ms after it is shown. A second click within that time
                    // posts another hide but keeps the same text.
                    binding.copyDeviceIdToast.postDelayed(
                        {
                            binding.copyDeviceIdToast.isVisible = false
                        },
                        1500
                    )
                    // The clipboard is reached through the application context. If the service is
                    // null, the copy is skipped without any notice to the user.
                    AppContextHolder.getContext().applicationContext.run {
                        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("label", deviceId)
                        cm?.setPrimaryClip(clip)
                    }
                }
            })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun shareFile(activity: LogExportActivity, context: Context, file: File, mimi: String) {
            // The authority is the package name plus ".provider". getUriForFile throws if no
            // FileProvider in the manifest matches this authority or covers the file's directory.
            val uri =
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                this@apply.type = mimi
                // Grants the receiving app temporary read access to the content URI. Assigning
                // flags replaces any flags set before.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            ActivityLauncher.startActivitySafely(context, intent)
        }
    }
    /**
     * In overlay mode the back press is consumed, so the activity stays open.
     */
    override fun onBackPressed() {
        if (intent != null && intent.getBooleanExtra("extra_overlay_ui", false)) {
            return
        }
        super.onBackPressed()
    }
}
