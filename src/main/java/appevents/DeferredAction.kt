/*
 * Runs one of several deferred jobs picked by an integer code, casting two untyped values to the
 * types that code expects: it sends one custom app event, calls values on an AFi1qSDK with a
 * context, records an error code, stores a proguard uuid, or shows a fragment in LaunchActivity.
 * For every other code it continues a BoostPanelFragment's boost. That branch either queues a
 * general-dialog request that carries a Next listener, or calls continueBoostAfterDialog at once.
 * continueBoostAfterDialog applies device-specific legacy auth styling, may prompt about private
 * DNS, and then either starts the auto-launch countdown or marks the panel unavailable.
 */
package appevents

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.appsflyer.internal.AFi1qSDK
import com.sybetro.utils.BuildProperties
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCode
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.ui.activity.DebugActivity
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.LaunchActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.dialog.GbGeneralDialog
import com.melviza.booster.ui.dialog.NetworkErrorDialogCallback
import com.melviza.booster.ui.fragment.BoostPanelFragment
import network.NetworkHolder
import app.system.DataValidator
import app.net2.DialogRequest
import app.subscription.DialogShowAction
import app.boost.ui.BoostPanelDialogClickListener
import app.boost.ui.BoostPanelResetClickListener
import app.boost.ui2.AppSessionStore
import app.boost.ui2.HuaweiUtils
import app.boost.ui2.PrivateDnsSettingsClick
import app.boost.ui2.VivoComponents
import app.boost.ui2.PrivateDnsChecker
import app.boost.ui2.MainHandler
import app.boost.ui2.DismissDialogClickListener
import app.ui.action.BoostPanelNextClickListener
import app.log.Logger2
import dialog.LegacyBoostAuthStyle
import io.sentry.cache.PersistingOptionsObserver

/**
 * accessToken only chooses the branch in run. appId and event are cast there to whatever that
 * branch needs, so a mismatched pair fails when run executes, not when the object is built.
 */
class DeferredAction @Suppress("unused") constructor(private val accessToken: Int, appId: Any?, event: Any?) : Runnable {
    private val event: Any?

    private val appId: Any?

    init {
        this.appId = appId
        this.event = event
    }

    /**
     * Takes the same three values with event first and the code last, and forwards them in the
     * primary constructor's order.
     */
    constructor(event: Any?, appId: String?, accessToken: Int) : this(accessToken, appId, event)

    override fun run() {
        // Codes 0, 1, 2, 4 and 5 have their own branches. Code 3, and every other value including
        // negatives, falls through to the else branch.
        when (accessToken) {
            0 -> {
                // These casts are not nullable, so a null or wrongly typed value throws here,
                // inside run.
                val applicationId = appId as String
                val appEvent = event as AppEvent
                // sendCustomEvents takes a list, so the single event is wrapped in a one-element list.
                val eventsToPersist = listOf(appEvent)
                RemoteServiceWrapper.sendCustomEvents(
                    applicationId,
                    eventsToPersist,
                )
            }

            1 -> {
                // Here appId holds the AFi1qSDK and event holds the Context, the reverse of how
                // branch 0 fills the two slots.
                val afi1qSDK = appId as AFi1qSDK
                val context = event as Context

                afi1qSDK.values(context)
            }

            2 -> {
                // Both casts are nullable, so a null in either slot is passed on to
                // ErrorCodeManager.record unchanged.
                val errorCode = event as ErrorCode?
                val message = appId as String?

                ErrorCodeManager.record(errorCode, message)
            }

            4 -> {
                val proguardUuid = appId as String?
                val cache = event as PersistingOptionsObserver

                // With no value the cached proguard-uuid.json is deleted; otherwise the value is
                // stored in it.
                cache.setProguardUuid(proguardUuid)
            }

            5 -> {
                val launchActivity = appId as LaunchActivity
                val fragment = event as Fragment

                // Replace swaps out whatever fragment is in R.id.container, and the
                // "new_user_guide" tag lets that fragment be looked up by tag later. commit() only
                // schedules the transaction.
                launchActivity.run {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.activity_right2left_open_enter,
                            R.anim.activity_right2left_open_exit,
                        )
                        .replace(R.id.container, fragment, "new_user_guide")
                        .commit()
                }
            }

            else -> {
                // Any other code lands here.
                val fragment = appId as BoostPanelFragment
                val selectedGame = event as Game

                fragment.run {
                    // boostRunnable may be null. It is re-posted only when present, after the
                    // removeCallbacks call.
                    val r = boostRunnable
                    // re-post the pending refresh without delay
                    MainHandler.removeCallbacks(r)
                    r?.let {
                        MainHandler.postDelayed(it, 0)
                    }
                    // The same argument 1 goes to shouldShowDialog, resolveGameWithDialog and
                    // getGeneralDialogInfo, which keeps the check, the game lookup and the dialog
                    // info consistent.
                    val shouldShow = GbGeneralDialog.Launcher.shouldShowDialog(selectedGame, 1)
                    if (shouldShow) {
                        val pendingActivity = activity
                        // The three listeners and dialogShowAction all hold this fragment. They
                        // are built before the host and dialog info are checked, and only
                        // nextClickListener is used if that check fails.
                        val okClickListener = BoostPanelDialogClickListener(this)
                        val nextClickListener = BoostPanelNextClickListener(this)
                        val cancelClickListener = BoostPanelResetClickListener(this)
                        val dialogShowAction = DialogShowAction(1, this)
                        // The game returned here, not selectedGame, supplies both the dialog info
                        // and the gid sent in the request.
                        val game = GbGeneralDialog.Launcher.resolveGameWithDialog(selectedGame, 1)
                        val dialogInfo = game.getGeneralDialogInfo(1)
                        // A null or non-GbActivity host, or no dialog info for this game, skips
                        // the dialog and calls onNext directly. Because the enclosing run lambda
                        // is inline, this return leaves DeferredAction.run.
                        if (pendingActivity !is GbActivity || dialogInfo == null) {
                            nextClickListener.onNext()
                            return
                        } else {
                            // These are shared fields on GbGeneralDialog. They are set before the
                            // request is added, and any later request overwrites them.
                            GbGeneralDialog.pendingNeutralListener = okClickListener
                            GbGeneralDialog.pendingCallback = cancelClickListener
                            // The request carries the dialog id, the game's gid and two zeros,
                            // plus a callback holding the activity, the show action and the Next
                            // listener.
                            NetworkHolder.getInstance(pendingActivity).add(
                                DialogRequest(
                                    dialogInfo.id,
                                    game.gid,
                                    0,
                                    0,
                                    NetworkErrorDialogCallback(
                                        pendingActivity as GbActivity,
                                        dialogShowAction,
                                        nextClickListener,
                                    ),
                                ),
                            )
                        }
                    } else {
                        // No dialog is due, so the boost continues right away within this same
                        // call.
                        continueBoostAfterDialog()
                    }
                }
            }
        }
    }
}

/**
 * The panel's start step after the general-dialog check (directly, or through the dialog's Next):
 * applies the legacy boost-auth style the device needs, asks to turn off private DNS when the
 * rules need it, and starts the game's auto-launch countdown when the game was boosted before.
 */
fun BoostPanelFragment.continueBoostAfterDialog() {
    // Stays false when there is no context or no acc response, and in that
    // case available is set to false below.
    var shouldStartBoost = false
    // Without a context nothing below runs, so shouldStartBoost stays false and the panel is
    // marked unavailable.
    if (context != null) {
        val gid = game.gid
        // Auto-launch needs both the global setting (default on) and a per-game flag (default
        // off). For a gid boosted for the first time the flag reads false, so the countdown does
        // not start.
        val shouldBoost2 =
            AppSessionStore.getPreferences().getBoolean(
                "auto_launch_game",
                true,
            ) && AppSessionStore.getPreferences().getBoolean(
                "has_been_boosted_$gid",
                false,
            )
        val gid2 = game.gid
        // The flag is written after it is read. For example, the first boost of gid 7 stores true,
        // so the second boost of gid 7 can auto-launch. apply() saves in the background.
        AppSessionStore.getPreferences().edit().putBoolean(
            "has_been_boosted_$gid2",
            true,
        ).apply()
        val tempC = LegacyBoostAuthStyle.legacyStyleLevel
        // MIUI is recognised by its build properties, read through SystemProperties when those fail
        val isMiui = try {
            val properties = BuildProperties.newInstance()
            properties.getProperty("ro.miui.ui.version.code", null) != null ||
                properties.getProperty("ro.miui.ui.version.name", null) != null ||
                properties.getProperty("ro.miui.internal.storage", null) != null
        } catch (e: Exception) {
            // This fallback reads the same three keys through SystemProperties.get(String) by
            // reflection. The static method ignores the receiver passed to invoke, and any failure
            // here counts as not MIUI.
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getDeclaredMethod("get", String::class.java)
                DataValidator.isNotEmpty(
                    getMethod.invoke(systemProperties, "ro.miui.ui.version.code") as String?,
                ) || DataValidator.isNotEmpty(
                    getMethod.invoke(systemProperties, "ro.miui.ui.version.name") as String?,
                ) || DataValidator.isNotEmpty(
                    getMethod.invoke(systemProperties, "ro.miui.internal.storage") as String?,
                )
            } catch (e2: Exception) {
                false
            }
        }
        // The vendor checks are independent, so a device that matches more than one calls
        // applyLegacyStyle more than once.
        if (isMiui) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }
        VivoComponents.vivoExcessivePowerComponent

        // The vivo, OnePlus and OPPO checks are case-sensitive, while Meizu and Samsung ignore
        // case. A brand of "SAMSUNG" matches, but "Vivo" does not.
        if (Build.MANUFACTURER.equals("vivo") ||
            Build.BRAND.equals("vivo")
        ) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }

        if (Build.MANUFACTURER.equals("Meizu", ignoreCase = true) ||
            Build.BRAND.equals("Meizu", ignoreCase = true)
        ) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }
        if (Build.MANUFACTURER.equals(
                "Samsung",
                ignoreCase = true,
            ) || Build.BRAND.equals("Samsung", ignoreCase = true)
        ) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }

        if (Build.MANUFACTURER.equals("OnePlus") || Build.BRAND.equals("OnePlus")) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }

        if (Build.MANUFACTURER.equals("OPPO") || Build.BRAND.equals("OPPO")) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }

        if (HuaweiUtils.isHuawei()) {
            LegacyBoostAuthStyle.LegacyBoostAuthStyleApplier.applyLegacyStyle()
        }
        // A null acc response leaves shouldStartBoost false, so the panel goes unavailable without
        // any prompt.
        val accNode = viewModel.accResponse.value

        if (accNode != null) {
            val context = requireContext()
            var privateDnsDialogShown = false
            // ask to turn off private DNS if it's turned on and the rules contain domains
            if (BoostAuthName.PRIVATE_DNS.useLegacyBoostAuthStyle()) {
                val flag = DebugActivity.ZERO_VALUE
                val that2: Any? = null
                if (that2 != false) {
                    if (PrivateDnsChecker.isPrivateDnsActive(accNode.blockDoT)) {
                        // True when at least one host or route domain has a non-empty domain. For
                        // example, hosts with only empty domains and no route domains give false,
                        // and no prompt is shown.
                        val hasRule: Boolean = accNode.hosts.any { it.domain.length > 0 } || accNode.routeDomains.any { it.domain.length > 0 }
                        if (hasRule) {
                            // Back and outside touches cannot dismiss this dialog, so only its two
                            // buttons close it.
                            GbAlertDialog(context).run {
                                setMessage(R.string.private_dns_boot_failure_msg)
                                setCancelable(false)
                                setCanceledOnTouchOutside(false)
                                setNegativeButton(R.string.cancel, DismissDialogClickListener(this))
                                setPositiveButton(R.string.go_to_settings, PrivateDnsSettingsClick())
                                show()
                            }
                            Logger2.log("BOOST", "show - prompt to close private DNS dialog")
                            privateDnsDialogShown = true
                        }
                    }
                }
            }
            // When the prompt was shown, the countdown is skipped and available is set to false.
            // Otherwise the auto-launch decision made above applies.
            if (!privateDnsDialogShown) {
                shouldStartBoost = shouldBoost2
            }
        }
    }
    if (shouldStartBoost) {
        // The countdown launches the game; available is set to false when it
        // ends, as it is at once otherwise, so the panel does not show a
        // running proxy.
        startCountdown { viewModel.available.value = false }
    } else {
        viewModel.available.value = false
    }
}
