/*
 * Robolectric tests that open the app's dialogs and the boost detail screen and check what they
 * show, which activity they start and what they store. Server dialog responses are parsed from
 * JSON through DebugDump and handed to GeneralDialogShowCallback. The intent that the callback
 * starts is then used to build GbGeneralDialog directly. Callbacks are passed in as
 * ViewClickListener objects, or set on the static pendingNeutralListener before creation, and each
 * one sets a local flag. Boost screen tests first upsert a game into the shared database so that
 * BoostDetailActivity2 can load it by its gid extra.
 */
package com.melviza.booster.screens

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.boost.ui2.AppSessionStore
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.dialog.GbGeneralDialog
import com.melviza.booster.ui.dialog.GeneralDialogShowCallback
import common.DebugDump
import dialog.SceneLauncher
import dialog.ScoreDialog
import dialog.SelectServerDialog
import listener.ViewClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.jvm.internal.Ref

/** The dialogs the screens show: the server-described dialog, the app's alert, the server picker. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Takes an AboutUsActivity through its full setup lifecycle. It serves as the context and
     * starter for the dialogs under test.
     */
    private fun host() = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()

    /**
     * Runs every task already due on the main looper. It is used after shows and state changes
     * that post work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The trailing !! fails the test if DebugDump can't parse the JSON into a
     * GeneralDialogResponse.
     */
    private fun response(json: String) = DebugDump().fromJson(GeneralDialogResponse::class.java, json)!!

    /** Clicks the nearest clickable view around the first TextView showing [text]. */
    private fun clickText(root: View, text: String) {
        // A missing label fails at once with the text in the message, instead of as a null
        // dereference later.
        var view: View? = findText(root, text) ?: throw AssertionError("no view shows $text")
        // Walks up through the parents until one has a click listener, so a label inside a
        // clickable row clicks the row. If no ancestor has a listener, view ends as null and the
        // !! throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        // The search is depth-first with children in index order, so the first match in layout
        // order wins. The text is compared as a plain string, so styling spans don't affect the
        // match.
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun serverDialogOpensAndItsNeutralButtonStoresDontShowAndContinuesTheCaller() {
        val host = host()
        val shown = response(
            """{"shown":true,"id":"7","title":"Welcome","html":"<p>hi</p>","style":1,"no_more":true,"close":true,
               "buttons":[{"text":"Later","style":"neutral"},{"text":"No","style":"negative"}]}"""
        )
        // With shown true, handleSuccess is expected to start GbGeneralDialog and to raise the
        // daily show count in preferences to 1.
        GeneralDialogShowCallback(Ref.IntRef(), 0, host).handleSuccess(shown)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(GbGeneralDialog::class.java.name, started.component!!.className)
        assertEquals(1, AppSessionStore.getPreferences().getInt("app_opened_dialog_today_show_cnt", 0))

        var continued = false
        // The neutral listener is handed over through a static set before creation. The null check
        // after create shows that the dialog takes the listener and clears the static, so it can't
        // reach another dialog.
        GbGeneralDialog.pendingNeutralListener = object : ViewClickListener() {
            override fun onViewClick(view: View) { continued = true }
        }
        // Created only: the content's web view needs the WebView APK's glue, which the host lacks.
        val dialog = Robolectric.buildActivity(GbGeneralDialog::class.java, started).create().get()
        // The binding reflects the response: the title is Welcome, and because the button list has
        // a negative entry, tvNegative is visible.
        assertEquals("Welcome", dialog.binding.tvDialogTitle.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.tvNegative.visibility)
        assertNull(GbGeneralDialog.pendingNeutralListener)

        // The ignore box is ticked before the neutral press. The press must then save
        // general_dialog_not_mind_7, keyed by the response id 7, run the listener and finish the
        // dialog.
        dialog.binding.ctvIgnore.performClick()
        dialog.binding.tvNeutral.performClick()
        assertTrue(continued)
        assertTrue(dialog.isFinishing)
        assertTrue(AppSessionStore.getPreferences().getBoolean("general_dialog_not_mind_7", false))
    }

    @Test
    fun unshownServerDialogClosesAtOnceAndStillContinuesTheCaller() {
        val host = host()
        GeneralDialogShowCallback(Ref.IntRef(), 0, host).handleSuccess(response("""{"shown":false,"id":"8"}"""))
        // Nothing is started for an unshown dialog.
        assertNull(shadowOf(host).nextStartedActivity)

        var continued = false
        GbGeneralDialog.pendingNeutralListener = object : ViewClickListener() {
            override fun onViewClick(view: View) { continued = true }
        }
        // The callback started nothing, so the launch intent is built by hand with the same JSON
        // in the data extra. During setup the dialog is expected to call the listener and finish
        // without showing anything.
        val intent = android.content.Intent(host, GbGeneralDialog::class.java).putExtra("data", """{"shown":false,"id":"8"}""")
        val dialog = Robolectric.buildActivity(GbGeneralDialog::class.java, intent).setup().get()
        assertTrue(continued)
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun boostErrorAlertShowsTheCodeAndItsRetryClosesAndRetries() {
        val host = host()
        val game = Game().apply { gid = "g1"; name = "Game" }
        var retried = false
        // The retry string and its listener are given for the neutral button. The asserts below
        // expect the error code rendered through alert_error_code, feedback on the positive button
        // and cancel on the negative one.
        GbGeneralDialog.Launcher.showErrorDialog(
            host, game, "It failed", ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED, false, R.string.retry,
            object : ViewClickListener() {
                override fun onViewClick(view: View) { retried = true }
            })
        val alert = ShadowDialog.getLatestDialog() as GbAlertDialog
        assertTrue(alert.isShowing)
        assertEquals("It failed", alert.binding.tvMessage.text.toString())
        assertEquals(
            host.getString(R.string.alert_error_code, ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED.errorCode),
            alert.binding.tvErrorCode.text.toString()
        )
        assertEquals(host.getString(R.string.feedback), alert.binding.btnPositive.text.toString())
        assertEquals(host.getString(R.string.cancel), alert.binding.btnNegative.text.toString())

        // A single neutral press must both call the retry listener and dismiss the alert.
        alert.binding.btnNeutral.performClick()
        assertTrue(retried)
        assertFalse(alert.isShowing)
    }

    /**
     * Builds an AREA-grade sub-server of parent m. clickText finds each server by its asSubName,
     * and the warning for a closed server is expected to start with unboostableReason.
     */
    private fun area(gid: String, region: String, boostable: Boolean) = Game().apply {
        this.gid = gid; name = gid; asSubName = "Server $gid"; grade = Game.Grade.AREA; parentGid = "m"
        gameRegion = region; this.boostable = boostable; unboostableReason = "Closed for upkeep"
    }

    @Test
    fun pickingAServerStoresItForTheMergeGameAndTellsTheCaller() {
        val host = host()
        val merge = Game().apply {
            gid = "m"; name = "Merge"; grade = Game.Grade.MERGE; iconUrl = "https://mobile.api.example/static/icon/m.png"
            subs = arrayListOf(area("a1", "Asia", true), area("e1", "Europe", false))
        }
        var picked: Game? = null
        // onMergeGameSelected records the chosen area and returns true.
        SceneLauncher.show(host, object : SceneLauncher.MergeSelectionListener(merge, 0) {
            override fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, scene: Int): Boolean {
                picked = selectedGame
                return true
            }
        }, 1)
        // Idling lets the posted work run before the latest dialog is read as the
        // SelectServerDialog.
        idle()
        val sheet = ShadowDialog.getLatestDialog() as SelectServerDialog
        val root = sheet.window!!.decorView

        // An unboostable server asks first and is not picked.
        clickText(root, "Server e1")
        // The warning alert is read after an idle. Dismissing it without confirming leaves picked
        // null, so the a1 check below is not affected by e1.
        idle()
        val ask = ShadowDialog.getLatestDialog() as GbAlertDialog
        assertTrue(ask.binding.tvMessage.text.toString().startsWith("Closed for upkeep"))
        assertNull(picked)
        ask.dismiss()

        // Clicking the boostable a1 must call the listener, store a1 as the merge game's choice
        // and close the sheet.
        clickText(root, "Server a1")
        assertEquals("a1", picked!!.gid)
        assertEquals("a1", AppSessionStore.getMergeSelectedForGame(merge))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun boostPanelStopAsksFirstAndConfirmingEndsTheBoostScreen() {
        val game = Game().apply { gid = "p1"; name = "Panel"; state = 0; ignoreInstall = true; packages = arrayListOf("p1.app"); packagePrefix = arrayListOf() }
        // The game is upserted into the shared database so that the screen can load it from the
        // gid extra p1.
        AppDatabase.getInstance().gameDao().upsertGame(game)
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), BoostDetailActivity2::class.java)
            .putExtra("gid", "p1")
        val screen = Robolectric.buildActivity(BoostDetailActivity2::class.java, intent).setup().get()
        idle()
        assertEquals("p1", screen.panelFragment.game.gid)

        // actionButton2 opens the acc_stop_confirm alert without finishing the screen. Only the
        // alert's positive button finishes it.
        screen.panelFragment.binding.actionButton2.performClick()
        val ask = ShadowDialog.getLatestDialog() as GbAlertDialog
        assertEquals(screen.getString(R.string.acc_stop_confirm), ask.binding.tvMessage.text.toString())
        assertFalse(screen.isFinishing)
        ask.binding.btnPositive.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun boostPanelOpensTheGameItWasAskedToLaunch() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        AppDatabase.getInstance().gameDao().upsertGame(Game().apply {
            gid = "p2"; name = "Launch"; state = 0; ignoreInstall = true; packages = arrayListOf("p2.app"); packagePrefix = arrayListOf()
        })
        val main = android.content.ComponentName("p2.app", "p2.app.Main")
        // Registers a launcher activity for p2.app with the shadow package manager, so that a
        // launch intent for that package resolves to main.
        shadowOf(context.packageManager).addActivityIfNotPresent(main)
        shadowOf(context.packageManager).addIntentFilterForActivity(main,
            android.content.IntentFilter(android.content.Intent.ACTION_MAIN).apply { addCategory(android.content.Intent.CATEGORY_LAUNCHER) })
        val intent = android.content.Intent(context, BoostDetailActivity2::class.java)
            .putExtra("gid", "p2").putExtra("launch_package", "p2.app")
        val screen = Robolectric.buildActivity(BoostDetailActivity2::class.java, intent).setup().get()
        idle()

        screen.panelFragment.binding.actionButton1.performClick()
        // Drains the started activities in order until one targets main, skipping any that were
        // started before it. generateSequence ends when the queue returns null, and firstOrNull
        // then gives null.
        val opened = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component == main }
        assertNotNull(opened)
        // The opened intent must carry this boolean extra set to true. The default false makes a
        // missing extra fail the check.
        assertTrue(opened!!.getBooleanExtra("5a49adfd9d069fed94fef3c390704de1", false))
    }

    @Test
    fun boostInfoShowsTheBoostedGamesNumbersOnceBoosted() {
        val game = Game().apply { gid = "p3"; name = "Info"; state = 0; ignoreInstall = true; packages = arrayListOf("p3.app"); packagePrefix = arrayListOf() }
        AppDatabase.getInstance().gameDao().upsertGame(game)
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), BoostDetailActivity2::class.java)
            .putExtra("gid", "p3")
        val screen = Robolectric.buildActivity(BoostDetailActivity2::class.java, intent).setup().get()
        idle()
        val acc = DebugDump().fromJson(com.sybetro.model.Acc::class.java, """{"id":"n1","ip":"127.0.0.1","port":9909}""")!!
        // boostData is a static on BoostSession. It is set before the state change so that the
        // info panel has data when BOOSTED applies, and cleared in finally so that other tests see
        // none.
        com.sybetro.process.BoostSession.boostData = com.sybetro.process.model.BoostData(
            screen.viewModel.currentGame!!.gameId, false, acc, 0L, null, null, false, "", false, false, false, false, false,
            emptyMap(), false, 40, 2, 35)
        try {
            // Setting BOOSTED is expected to add a BoostInfoFragment tagged boost_info. Idling
            // lets that transaction and the observers run.
            screen.viewModel.state.value = app.subscription2.BoostState.BOOSTED
            idle()
            val info = screen.panelFragment.childFragmentManager.findFragmentByTag("boost_info")
                as com.melviza.booster.ui.fragment.BoostInfoFragment
            // compoundDrawablesRelative[0] is the start drawable. The test expects it to be set
            // once the boost data is bound.
            assertNotNull(info.binding.infoLayout.binding.lossAmplitude.compoundDrawablesRelative[0])
        } finally {
            com.sybetro.process.BoostSession.boostData = null
        }
    }

    @Test
    fun notificationPermissionIsOfferedAtTheSecondBoostAndAcceptingAsksForIt() {
        val host = host()
        val asked = mutableListOf<String>()
        // This fake launcher records each permission it is asked for instead of showing a system
        // prompt. contract returns RequestPermission only to satisfy the abstract member.
        val launcher = object : androidx.activity.result.ActivityResultLauncher<String>() {
            override fun launch(input: String, options: androidx.core.app.ActivityOptionsCompat?) { asked.add(input) }
            override fun unregister() {}
            override val contract: androidx.activity.result.contract.ActivityResultContract<String, *>
                get() = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
        }
        val prefs = app.boost.ui2.AppPreferences.prefs
        // With a success count of 3 the helper must return false and show nothing. With 2 it must
        // return true and show the offer.
        prefs.edit().putInt("pref_key_total_acc_success_count", 3).commit()
        assertFalse(com.melviza.booster.utils.NotificationPermissionHelper.showNotificationPermissionDialog(host, launcher))

        prefs.edit().putInt("pref_key_total_acc_success_count", 2).commit()
        assertTrue(com.melviza.booster.utils.NotificationPermissionHelper.showNotificationPermissionDialog(host, launcher))
        val offer = ShadowDialog.getLatestDialog()
        // Clicking i_am_in must request POST_NOTIFICATIONS exactly once and close the offer.
        offer.findViewById<View>(R.id.i_am_in).performClick()
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), asked)
        assertFalse(offer.isShowing)
    }

    @Test
    fun fewerThanFiveStarsLeadToFeedback() {
        // Five stars: boostui/MainScreenTest, from a boost's end.
        val host = host()
        val three = ScoreDialog(host, "g1").apply { show() }
        // Rating 3 is fed through the listener with fromUser true. This must reveal the footer,
        // whose jump button opens HelpCenterActivity.
        three.binding.rating.onRatingBarChangeListener.onRatingChanged(three.binding.rating, 3f, true)
        assertEquals(View.VISIBLE, three.binding.footerLayout.visibility)
        three.binding.btnJump.performClick()
        assertEquals(
            com.melviza.booster.ui.activity.HelpCenterActivity::class.java.name,
            shadowOf(host).nextStartedActivity.component!!.className
        )
    }
}
