/*
 * Dispatches on caseId to one of two unrelated callbacks. Case 0 forwards a proxy parse failure to
 * MultiPathCache, with target cast to String and extra cast to TProxy. Every other case treats the
 * argument as a BoostState and drives the progress animation on BoostDetailActivity2. On BOOSTING
 * it may show a region or free-plan toast, marks the boost as started, and animates progress up to
 * 35 over one second. On BOOSTED it stores a reveal runnable and guide flag on the progress
 * fragment, and completes the progress at once only when no animator is running.
 */
package com.sybetro.utils

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import com.sybetro.model.TProxy
import com.melviza.booster.R
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.BoostRevealRunnable
import app.log.Logger2 as Logger
import org.json.JSONException
import app.boost.select.Progress35Listener
import progress.ProgressUpdateListener
import state.BoostState
import app.support.AppPrefs
import app.boost.support.InstalledAppRegistry
import util.RegionInfo
import app.boost.support.SubsManager
import app.boost.support.ToastHelper

/**
 * caseId picks the branch, and target and extra are cast differently in each branch, so passing a
 * mismatched type throws ClassCastException.
 */
class BoostAnimationAction(val caseId: Int, val target: Any?, val extra: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> MultiPathCache.onProxyParseError(target as String, extra as TProxy, p1 as JSONException)
            else -> {
                val it = p1 as BoostState
                val activity = target as BoostDetailActivity2
                when (it) {
                    BoostState.BOOSTING -> {
                        // Set to false only when the Discord warning is shown, so the free-plan
                        // tip never appears in the same pass.
                        var runDelayed = true
                        // RU users with Discord installed are warned when the game does not include Discord
                        if ("RU".equals(RegionInfo.region, true)) {
                            val installed = InstalledAppRegistry.getInstance().getInstalledPackages(false)
                            // The list has one package, so hasInstalledApp is true exactly when
                            // com.discord appears in the installed set.
                            val hasInstalledApp = listOf("com.discord").any {
                                val packageName = it
                                installed.contains(packageName)
                            }
                            if (hasInstalledApp) {
                                val packages = activity.viewModel.game?.packages
                                // A null packages list skips the warning, so it fires only for a
                                // known game whose packages omit com.discord.
                                if (packages != null && packages.none { "com.discord" == it }) {
                                    runDelayed = false
                                    ToastHelper.show(R.string.install_discord_alter)
                                }
                            }
                        }
                        if (runDelayed) {
                            val planDetail = activity.viewModel.game
                            if (planDetail?.isFree() == true) {
                                // The comparison is against false, so a null user info shows no
                                // tip. Only a user confirmed as non-VIP sees it.
                                if (SubsManager.getUserInfo()?.isVipUser() == false) {
                                    ToastHelper.show(R.string.free_subsequent_tip)
                                }
                            }
                        }
                        val displayCurve = true
                        activity.viewModel.boostStarted.setValue(displayCurve)
                        AppPrefs.getPreferences().getInt("debug_acc_animation_duration", 0)
                        AppPrefs.loadSetup()
                        val setup = AppPrefs.setupResponse
                        // A missing setup or a negative duration falls back to 6. For example, 6
                        // gives phasePath 3 and 10 gives 7, which is the seconds logged for the
                        // 85-99% stretch.
                        val path = if (setup == null || setup.boostDigitAnimationDuration < 0) 6 else setup.boostDigitAnimationDuration
                        val phasePath = path - 3
                        val remainder = 0.1f
                        Logger.info("UI", "Boost animate start，0-35% plan spend 1s，35%-85% plan spend 2s，85%-99% plan spend ${phasePath}s，early to 100% plan spend ${remainder}s")
                        val fragment = activity.boostProgressFragment
                        // Any earlier animator is cancelled so two animators never update the same
                        // fragment at once.
                        fragment.progressAnimator?.cancel()
                        // Animates from the fragment's current progress. If that is already 35 or
                        // more, the values hold or count down to 35.
                        val animator = ValueAnimator.ofInt(fragment.progress, 35).apply{
                            duration=1000
                            interpolator = LinearInterpolator()
                            addUpdateListener( ProgressUpdateListener(fragment,this))
                            addListener(Progress35Listener(fragment))
                        }
                        animator.start()
                        // Kept on the fragment so a later BOOSTED can check isRunning and a later
                        // BOOSTING can cancel it.
                        fragment.progressAnimator = animator
                        fragment.animateProgress(1000L, 0.35f)
                    }
                    BoostState.BOOSTED -> {
                        // Here extra is cast to Bundle?, so this branch needs a Bundle or null,
                        // unlike case 0. The guide shows only with guide info present and no
                        // bundle.
                        val showGuide = activity.viewModel.guideInfo.value != null
                                && extra as Bundle? == null
                        val fragment = activity.boostProgressFragment
                        val onAnimComplete = BoostRevealRunnable(activity, showGuide)
                        fragment.finishPending = true
                        fragment.finishRunnable = onAnimComplete
                        fragment.showGuide = showGuide
                        val _animator = fragment.progressAnimator
                        // A null or finished animator means nothing else is animating, so the
                        // progress completes immediately.
                        if (_animator?.isRunning != true) {
                            fragment.completeProgress(showGuide)
                        }
                    }
                    else -> {}
                }
                // Unit is returned for every state, including those the else branch ignores.
                Unit
            }
        }
    }
}
