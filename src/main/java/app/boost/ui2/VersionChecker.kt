/*
 * Asks the server for version information at most once per five minutes unless forced, compares it
 * with the installed version code and passes a CheckVersionResult, or null on any error, to the
 * caller's callback. The request goes through the shared Volley queue from NetworkHolder, so the
 * callback runs later; a throttled call returns without ever calling it. showUpgradeDialog then
 * builds a blocking upgrade dialog from that result, but only when the update is forced.
 */
package app.boost.ui2

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melviza.booster.R
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.VersionResponse
import com.melviza.booster.utils.AppUtils
import app.net.options.GbResponseHandler
import app.net2.VersionRequest
import app.core2.ActionClickListener
import app.log.Logger2 as AppLogger
import api.AccountUrls
import api.ApiUrls
import network.NetworkHolder
import com.android.volley.VolleyError
import dialog.UpgradeDialog

object VersionChecker {
    /**
     * Time of the last accepted check on the elapsedRealtime clock, kept across calls for the life
     * of the process.
     */
    private var lastCheckTime = 0L
    fun checkVersion(context: Context, force: Boolean, callback: VersionCheckCallback) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastCheckTime
        // Check at most once every five minutes unless forced.
        if (lastCheckTime == 0L || delta > 300000 || force) {
            // Recorded before the request, so a failed check still blocks unforced rechecks for
            // five minutes. The initial 0 means no check has run yet, so the first call always
            // goes through.
            lastCheckTime = now

            val requestHandler: GbResponseHandler<VersionResponse> = object : GbResponseHandler<VersionResponse>() {
                override fun handleError(error: VolleyError) {
                    error.printStackTrace()
                    callback.onResult(null)
                }

                // Shows a toast, then reports null just like a network error.
                override fun handleFailure(response: FailureResponse<VersionResponse>): Boolean {
                    ToastUtils.showText("Incorrect version information", true)
                    callback.onResult(null)
                    return false
                }

                override fun handleSuccess(response: VersionResponse) {
                    val result =
                        CheckVersionResult()
                    val currentVersion: Int = AppUtils.getVersionCode()

                    // With sameVersionCodeUpgrade the comparisons include equality. E.g. installed
                    // 120, server current 120 and minimum 100: needUpdate is true and forceUpdate
                    // false; without the flag both are false.
                    if (response.sameVersionCodeUpgrade) {
                        result.needUpdate = response.currentVersion >= currentVersion
                        result.forceUpdate = response.minSupportVersion >= currentVersion
                    } else {
                        result.needUpdate = response.currentVersion > currentVersion
                        result.forceUpdate = response.minSupportVersion > currentVersion
                    }

                    result.useExternalForceUpgrade = response.useExternalForceUpgrade
                    result.upgradeUris = response.upgradeUris
                    result.currentVersion = response.currentVersion
                    result.minSupportVersion = response.minSupportVersion
                    result.versionName = response.versionName
                    result.description = response.desc
                    // Channel cleaning is passed on only when an update is actually needed.
                    result.channelCleaning = response.channelCleaning && result.needUpdate
                    result.updateType = response.updateType
                    result.priority = response.priority
                    callback.onResult(result)
                }

            }

            // The base URL depends on whether the V4 API is enabled.
            val versionUrl =
                "${AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled())}/version"
            val request =
                VersionRequest(0, versionUrl, null, null, requestHandler)

            // Adding the request to the queue starts it; the handler above runs when it completes.
            NetworkHolder.getInstance(context).add(request)
        }
    }

    fun showUpgradeDialog(activity: Activity, result: CheckVersionResult): UpgradeDialog? {
        // Non-forced results show nothing and return null, so callers get a dialog only for forced
        // updates.
        if (result.forceUpdate) {
            AppLogger.info("UPGRADE", "Show update dialog $activity")

            val dialog = UpgradeDialog(activity)
            dialog.setTitle(activity.getString(R.string.version_update_title_force, result.versionName))
            val color = ContextCompat.getColor(activity, R.color.text_secondary_light)
            dialog.binding.let {
                it.footer.setTextColor(color)
                it.subtitle.apply {
                    isVisible = true
                    text = result.description
                }
                // Gravity is assigned twice; the later CENTER_HORIZONTAL value is the one that
                // holds.
                it.footer.gravity = Gravity.LEFT
                it.footer.gravity = Gravity.CENTER_HORIZONTAL
                // The button gets the gradient style both through a themed context and as its
                // default style attribute.
                val upgradeBtn = AppCompatButton(
                    ContextThemeWrapper(activity, R.style.Widget_AppTheme_Button_Gradient_R480), null,
                    R.style.Widget_AppTheme_Button_Gradient_R480
                )
                upgradeBtn.isAllCaps = false
                upgradeBtn.setText(R.string.version_update_now)
                upgradeBtn.textSize = 16f
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The button fills the width, with 16 dp above and 20 dp below and on both sides.
                lp.bottomMargin = upgradeBtn.resources.getDimensionPixelSize(R.dimen.dp_20)
                lp.topMargin = upgradeBtn.resources.getDimensionPixelSize(R.dimen.dp_16)
                lp.marginStart = upgradeBtn.resources.getDimensionPixelSize(R.dimen.dp_20)
                lp.marginEnd = upgradeBtn.resources.getDimensionPixelSize(R.dimen.dp_20)
                upgradeBtn.layoutParams = lp
                upgradeBtn.setOnClickListener(
                    ActionClickListener(
                        3,
                        result
                    )
                )

                it.dividerTop.isVisible = true
                it.dividerBottom.isVisible = true
                it.container.addView(upgradeBtn)
            }
            // The dialog can't be cancelled by back or by an outside touch; when it is dismissed,
            // a GbSchemeActivity host is finished.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDismissListener(FinishOnDismissListener(activity))
            dialog.show()
            // The shown dialog is returned so the caller can keep or dismiss it.
            return dialog
        }

        return null
    }

    interface VersionCheckCallback {
        fun onResult(result: CheckVersionResult?)
    }
}
