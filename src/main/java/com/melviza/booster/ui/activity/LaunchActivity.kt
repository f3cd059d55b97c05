/*
 * Entry screen that decides where a launch goes. When it is not the task root and was started by a
 * launcher MAIN intent, it may forward extras to MainActivity, then closes. Otherwise it goes
 * straight to MainActivity, or shows a first-run fragment whose callback later calls
 * navigateToMain; which path it takes depends on whether the agreement was shown and the guide
 * completed. Fragment shows are queued in pendingActions while the fragment state is saved and
 * replayed in onResumeFragments. Apart from that choice, a public IP request is sent while
 * "cmp_checked" is unset.
 */
package com.melviza.booster.ui.activity

import appevents.DeferredAction
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.subscription.NetworkResponseCallback
import com.melviza.booster.R
import app.boost.ui.BaseNewUserFragment
import app.boost.ui.InviteeLandingFragment
import app.boost.ui.NewUserIntroFragment
import app.boost.ui.NewUserSubscriptionFragment
import app.net2.PublicIpRequest
import app.pay.SubscriptionManager
import network.NetworkHolder
import urls.UrlBuilder
import app.system.AppContextHolder
import app.boost.ui2.AppPreferences
import app.boost.ui2.AppSessionStore
import util.ContextUtils
import app.boost.ui2.CrashReporter
import com.android.volley.DefaultRetryPolicy
import java.util.ArrayList
import java.util.Locale

class LaunchActivity : GbActivity() {

    /**
     * Fragment shows queued by showFragment while the fragment state is saved.
     * onResumeFragments replays them.
     */
    val pendingActions = ArrayList<Runnable>()
    var hasCheckedLanding = false

    /**
     * Runs the queued actions in insertion order and removes each one after it runs, so none
     * repeats on a later resume; if a run throws, that action stays queued.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        with(pendingActions) {
            if (isNotEmpty()) {
                iterator().also {
                    while (it.hasNext()) {
                        it.next().run()
                        it.remove()
                    }
                }
            }
        }

    }

    /**
     * The action object is either run now or queued, depending on whether the fragment manager's
     * state is saved at call time.
     */
    fun showFragment(fragment: Fragment) {
        DeferredAction(5, this, fragment).apply {
            if (supportFragmentManager.isStateSaved) {
                pendingActions.add(this)
            } else {
                run()
            }
        }
    }

    fun setupLaunchPage(savedInstanceState: Bundle?, isLogin: Boolean) {
        // Insets controllers for the status bars (type 1) and the navigation bars (type 2)
        val statusWindow = window
        // Each bar gets its own controller on the same window. The compat class picks its
        // implementation by API level (30, 26, 23, lower).
        val statusBarsController = WindowInsetsControllerCompat(statusWindow, statusWindow.decorView)
        // Both bars are hidden before the content view is set.
        statusBarsController.hide(WindowInsetsCompat.Type.statusBars())
        val navigationWindow = window
        val navigationBarsController = WindowInsetsControllerCompat(navigationWindow, navigationWindow.decorView)
        navigationBarsController.hide(WindowInsetsCompat.Type.navigationBars())
        ContextUtils.setup(this)
        setContentView(R.layout.activity_launch)
        // On recreation, the fragment tagged "new_user_guide" is reused and not shown again. When
        // none is found, or on a first start, a new one is picked and shown: if isLogin is true
        // and the invitee pref is true, that is InviteeLandingFragment.
        val launchFragment: BaseNewUserFragment = (if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(
                "new_user_guide"
            ) as? BaseNewUserFragment
        } else null)
            ?: (if (isLogin) {
                val hasAcceptedInviteeGuide =
                    AppPreferences.prefs.getBoolean("pref_key_invite_is_last_landing_page", false)
                if (hasAcceptedInviteeGuide) {
                    InviteeLandingFragment()
                } else {
                    NewUserSubscriptionFragment()
                }
            } else {
                NewUserIntroFragment()
            }).also {
                showFragment(it)
            }
        // The callback is assigned here for both a restored and a new fragment; a fragment rebuilt
        // by the fragment manager does not keep a lambda field.
        launchFragment.callback = { isSub, subScene, url ->
            navigateToMain(subScene, url, isSub)
        }
    }

    /**
     * The target intent copies parts of this activity's current intent. For example, an
     * ACTION_VIEW launch passes on its action and data, and a non-empty url then replaces that
     * data. The screen then closes without an animation.
     */
    fun navigateToMain(subScene: Int, url: String?, isSub: Boolean) {
        val intent = Intent(AppContextHolder.getContext(), MainActivity::class.java).apply {
            putExtra("extra_open_subscription_page", isSub)
            putExtra("extra_sub_scene", subScene)
            if (this@LaunchActivity.intent.action == Intent.ACTION_VIEW) {
                setAction(this@LaunchActivity.intent.action)
                setData(this@LaunchActivity.intent.data)
            }
            if (this@LaunchActivity.intent.action == Intent.ACTION_MAIN) {
                putExtras(this@LaunchActivity.intent)
            }
            if (this@LaunchActivity.intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            if (!url.isNullOrEmpty()) {
                data = Uri.parse(url)
            }
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    override fun attachBaseContext(base: Context) {
        val configuration = base.resources.configuration
        // Sets the default locale on the base context's configuration and builds the context from
        // it.
        configuration.setLocale(Locale.getDefault())
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This case covers a launcher MAIN intent delivered while the activity is not the root of
        // its task.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            try {
                intent?.let {
                    // Forwarding happens only with an "intent_uri" extra; all extras are copied,
                    // and CLEAR_TOP with SINGLE_TOP reuse an existing MainActivity. The activity
                    // finishes either way, even after a reported error.
                    if (it.hasExtra("intent_uri")) {
                        val i = Intent(this, MainActivity::class.java)
                        intent?.let { mainIntent ->
                            val extras = mainIntent.extras
                            extras?.let { tmp -> i.putExtras(tmp) }
                        }
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(i)
                        overridePendingTransition(0, 0)
                    }
                }
            } catch (t: Throwable) {
                CrashReporter.report(t)
            }
            finish()
            return
        }
        when {
            // Order matters: the first branch needs both flags, so the second one only catches a
            // shown agreement without a completed guide.
            AppSessionStore.hasDisplayedAgreement() &&
                    AppPreferences.prefs
                        .getBoolean("pref_key_has_completed_user_guide", false) -> {
                navigateToMain(0, null, false)
            }
            AppSessionStore.hasDisplayedAgreement() -> {
                // The subscription refresh is started before the login-path launch page is built.
                SubscriptionManager.refresh()
                setupLaunchPage(savedInstanceState, true)
            }
            else -> {
                setupLaunchPage(savedInstanceState, false)
            }
        }
        // This still runs after navigateToMain, because finish() does not stop the rest of
        // onCreate.
        val sp = AppSessionStore.getPreferences()
        val checked = sp.getBoolean("cmp_checked", false)
        if (!checked) {
            val cb = NetworkResponseCallback(this, 0)
            val route = UrlBuilder.build("/public_ip", StringBuilder(), false)
            val request = PublicIpRequest(
                0,
                route,
                null,
                null,
                cb
            ).apply {
                // 3000 ms timeout with zero retries.
                setRetryPolicy(DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                // The tag is the key Volley's cancelAll uses to find this request.
                setTag(this@LaunchActivity)
            }
            NetworkHolder.getInstance(this).add(request)
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads such as navigateToMain see the newest one.
        setIntent(intent)
    }

}
