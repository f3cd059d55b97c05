/*
 * Runs the pay pages against a local ApiServer that is started and signed in to before each test
 * and stopped after it. Setup sends the app's AuthRequest through NetworkHolder and saves the
 * session in AppSessionStore. The tests then open pages with Robolectric and wait for server
 * answers by idling the main looper. Outcomes are read from page views, the latest dialog or
 * toast, and the JSONL records the server writes under target/api-server. Tests that set
 * AppSessionStore.config rely on stopServer clearing it, and tests that save a user info restore
 * an unpaid user in a finally block.
 */
package com.melviza.booster.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import app.boost.ui2.AppSessionStore
import app.boost.ui2.UserInfoManager
import app.subscription.ExternalPayQueryCallback
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.pay.UniversalPayOrderQueryResponse
import app.net.options.GbResponseHandler
import auth.AuthRequest
import com.melviza.booster.model.response.AuthResponse
import network.NetworkHolder
import com.android.volley.VolleyError
import com.melviza.booster.model.response.FailureResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melviza.booster.R
import com.melviza.booster.activities.MeTabScreensTest
import com.melviza.booster.model.UIConfigType
import com.melviza.booster.model.response.ConfigResponse
import com.melviza.booster.ui.activity.ClaimTrialGuideActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import common.DebugDump
import dialog.LoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The pay jobs against the API server stand-in, with no Play Store on this machine: products load
 * but Play offers nothing, restore finds nothing, external orders, trials and redeem codes are
 * refused; each ends unpaid the way the pages handle it.
 */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    /**
     * The retry test reassigns this after a restart, so stopServer stops whichever instance is
     * current.
     */
    private lateinit var server: ApiServer
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = ApiServer.startDefault()
        // The sign-in the app's start does first (AppBootstrap's auth stage), against this server.
        var signedIn = false
        // Only a successful answer sets signedIn. A refusal or network error throws from the
        // callback, and waitFor times out after 20 s if the flag never turns.
        NetworkHolder.getInstance(app).add(AuthRequest(object : GbResponseHandler<AuthResponse>() {
            override fun handleSuccess(response: AuthResponse) {
                AppSessionStore.saveSession(response.sessionId, response.jwt)
                signedIn = true
            }

            override fun handleFailure(response: FailureResponse<AuthResponse>) = error("sign-in refused: ${response.status}")
            override fun handleError(error: VolleyError) = error("sign-in failed: $error")
        }))
        waitFor("sign-in") { signedIn }
    }

    @After
    fun stopServer() {
        // The config is shared across tests, so clearing it keeps one test's pay UI type from
        // reaching the next.
        AppSessionStore.config = null
        server.stop()
    }

    /**
     * Each round first checks the 20 s deadline. It then idles the main looper so callbacks posted
     * there, such as delivered network answers, run before done is checked again. The last idle
     * runs whatever the final answer posted.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each line of the server's file is one JSON object. A file that doesn't exist yet counts as
     * no records, so a count taken before an action can start at 0.
     */
    private fun records(name: String): List<JsonObject> =
        File("target/api-server/$name.jsonl").takeIf { it.exists() }?.readLines()
            ?.map { JsonParser.parseString(it).asJsonObject } ?: emptyList()

    /**
     * Returns null when no dialog was shown or the latest one isn't a GbAlertDialog; the ?. checks
     * in the waits rely on this.
     */
    private fun latestAlert(): GbAlertDialog? = ShadowDialog.getLatestDialog() as? GbAlertDialog

    /**
     * setup() runs the page's lifecycle through resume and makes it visible before returning.
     */
    private fun subscriptionPage(scene: Int): Subscription2Activity {
        val intent = Intent(app, Subscription2Activity::class.java).putExtra("scene", scene)
        return Robolectric.buildActivity(Subscription2Activity::class.java, intent).setup().get()
    }

    /** Taps a control as a user can: only one that shows on the screen. */
    private fun tap(view: View) {
        // isShown is false if the view or any ancestor isn't visible, so a hidden control fails
        // with its resource name. Idling afterwards lets the click's posted work run.
        assertTrue("not on the screen: " + view.resources.getResourceEntryName(view.id), view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playPageFromTheMeTabShowsPlansThatPlayDoesNotOfferAndEndsUnpaid() {
        // A device with the store app, whose billing service can't be reached here.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        var fetched = false
        // The callback receives a Boolean success flag, and waiting on it makes the user info
        // available before the page opens.
        UserInfoManager.fetchUserInfo(null) { fetched = it as Boolean }
        waitFor("user info") { fetched }
        val page = MeTabScreensTest.open(Subscription2Activity::class.java, MeTabScreensTest.clickMeEntry { it.userInfoNew.btnAction })
        waitFor("products") { page.subscriptionVm.priceList.value != null }
        assertEquals(View.GONE, page.binding.layoutFailed.root.visibility)
        assertTrue(page.binding.recyclerView.isShown)
        // The list holds the three server plans, although the store offers none of them.
        assertEquals(3, page.binding.recyclerView.adapter!!.itemCount)
        // Play offers none of the server's plans: the page says so, and so does the buy button.
        assertEquals(app.getString(R.string.subs_not_access_title), latestAlert()!!.binding.tvTitle.text.toString())
        // Dismissing the first alert and then tapping buy brings up the same alert again, this
        // time from the buy path.
        tap(latestAlert()!!.binding.btnPositive)
        tap(page.binding.btnUpgradeLayout)
        assertEquals(app.getString(R.string.subs_not_access_title), latestAlert()!!.binding.tvTitle.text.toString())

        // The toast count taken before the restore tap tells a new toast apart from earlier ones.
        val before = ShadowToast.shownToastCount()
        tap(page.binding.tvRestoreVip)
        waitFor("restore answer") { ShadowToast.shownToastCount() > before }
        assertEquals(app.getString(R.string.subs_not_found), ShadowToast.getTextOfLatestToast())
        // Finishing unpaid still sets RESULT_OK, and extra_result false carries the unpaid
        // outcome. The default of true makes a missing extra fail the assertion.
        page.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertFalse(shadowOf(page).resultIntent.getBooleanExtra("extra_result", true))
    }

    @Test
    fun withoutTheStoreAppThePlayPageOffersARedeemCode() {
        // The store package isn't installed in this test, so the page shows the redeem code button
        // instead of the buy layout.
        val page = subscriptionPage(10001)
        waitFor("products") { page.subscriptionVm.priceList.value != null }
        assertTrue(page.binding.btnRedeemCode.isShown)
        assertFalse(page.binding.btnUpgradeLayout.isShown)
    }

    @Test
    fun offerPagesWithoutPlayRefuseThePurchase() {
        // The limited-time offer page of a flash-sale user, then the annual offer page of an audit scene.
        val lto = Robolectric.buildActivity(Subscription2Activity::class.java, Intent(app, Subscription2Activity::class.java)
            .putExtra("scene", 100043).putExtra("flash_sale_user_type", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks by id without tap, so the purchase buttons aren't checked for being shown.
        lto.findViewById<View>(R.id.lto_button_purchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.subs_not_access_title), latestAlert()!!.binding.tvTitle.text.toString())

        val annual = subscriptionPage(100048)
        // A null loading value doesn't end the wait; only false does.
        waitFor("annual offer") { annual.subscriptionVm.loading.value == false }
        annual.findViewById<View>(R.id.annual_offer_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(latestAlert()!!.isShowing)
        assertEquals(app.getString(R.string.subs_not_access_title), latestAlert()!!.binding.tvTitle.text.toString())
        // Neither page records a success after the refused purchase.
        assertFalse(annual.resultSuccess || lto.resultSuccess)
    }

    @Test
    fun freeTrialCheckWithoutPlayOffersTheSubscriptionPage() {
        var fetched = false
        UserInfoManager.fetchUserInfo(null) { fetched = it as Boolean }
        waitFor("user info") { fetched }
        // RedeemActivity serves only as a host activity to start from.
        val host = Robolectric.buildActivity(RedeemActivity::class.java, Intent(app, RedeemActivity::class.java)).setup().get()
        // A known non-VIP user, but Play offers no trial here: straight to the subscription page.
        assertTrue(VipTrialUserGuideActivity.startCheckingFreeTrial(host, 10001, "g1", null, null, null))
        // The subscription page is started for a result, with the scene 10001 as its request code.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(Subscription2Activity::class.java.name, started.intent.component!!.className)
        assertEquals(10001, started.requestCode)
    }

    @Test
    fun externalPayChooserSendsTheOrderAndStaysUnpaid() {
        // The external-pay UI type in the shared config makes the page take the external pay path
        // with universal products.
        val config = DebugDump.parseType("{\"ui_config\":{\"type\":${UIConfigType.RUSSIA_EXTERNAL_PAY}}}", ConfigResponse::class.java) as ConfigResponse
        AppSessionStore.config = config
        val page = subscriptionPage(10001)
        assertTrue(page.externalPay)
        waitFor("universal products") { page.subscriptionVm.priceList.value != null }
        assertEquals("universal_monthly", page.subscriptionVm.priceList.value!![0].planId)

        tap(page.binding.btnUpgradeLayout)
        val chooser = ShadowDialog.getLatestDialog()
        assertTrue(chooser.isShowing)
        // The order count taken before the choice lets the wait see the new order. The last record
        // then holds the chosen product and pay method.
        val ordersBefore = records("orders").size
        tap(chooser.findViewById(R.id.choose_pay_other))
        waitFor("order") { records("orders").size > ordersBefore }
        val order = records("orders").last()
        assertEquals("universal_monthly", order.get("product_id").asString)
        assertEquals("TINKOFF_PAY", order.get("pay_method").asString)
        // The order comes without a payment page: no provider is reachable from here.
        waitFor("order answer") { latestAlert()?.isShowing == true }
        assertEquals(app.getString(R.string.els_transaction_failed_title), latestAlert()!!.binding.tvTitle.text.toString())
        // After the failure, the chooser is closed, no order is left pending and no payment page
        // was started.
        assertFalse(chooser.isShowing)
        assertNull(page.pendingOrderId)
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun failedLoadShowsRetryWhichLoadsThePlans() {
        AppSessionStore.config = DebugDump.parseType("{\"ui_config\":{\"type\":${UIConfigType.UNIVERSAL_PAY}}}", ConfigResponse::class.java) as ConfigResponse
        // Stopping the server before the page opens makes the first product load fail with a
        // nonzero error code.
        server.stop()
        val page = subscriptionPage(10001)
        waitFor("failed load") { page.subscriptionVm.errorCode.value != 0 }
        assertTrue(page.binding.layoutFailed.root.isShown)
        assertFalse(page.binding.btnUpgradeLayout.isShown)

        server = ApiServer.startDefault()
        // Retry loads the plans again from the restarted server and hides the failure layout.
        tap(page.binding.layoutFailed.tvRetry)
        waitFor("universal products") { page.subscriptionVm.priceList.value != null }
        assertEquals(View.GONE, page.binding.layoutFailed.root.visibility)
        assertTrue(page.binding.btnUpgradeLayout.isShown)
    }

    @Test
    fun backFromTheExternalPayPageTheUnpaidOrderFails() {
        AppSessionStore.config = DebugDump.parseType("{\"ui_config\":{\"type\":${UIConfigType.UNIVERSAL_PAY}}}", ConfigResponse::class.java) as ConfigResponse
        val controller = Robolectric.buildActivity(Subscription2Activity::class.java,
            Intent(app, Subscription2Activity::class.java).putExtra("scene", 10001)).setup()
        val page = controller.get()
        waitFor("universal products") { page.subscriptionVm.priceList.value != null }
        // The order was paid (or not) in the browser; coming back, the page asks the server about it.
        page.pendingOrderId = "order-1"
        // Pausing and resuming makes the page query the pending order, which is cleared on resume.
        // The server knows no order-1, so the answer is a failure.
        controller.pause().resume()
        assertNull(page.pendingOrderId)
        waitFor("order answer") { latestAlert()?.isShowing == true }
        assertEquals(app.getString(R.string.els_transaction_failed_title), latestAlert()!!.binding.tvTitle.text.toString())
        assertFalse(page.resultSuccess)
    }

    @Test
    fun anOrderNotYetPaidIsAskedAgainFiveSecondsLater() {
        AppSessionStore.config = DebugDump.parseType("{\"ui_config\":{\"type\":${UIConfigType.UNIVERSAL_PAY}}}", ConfigResponse::class.java) as ConfigResponse
        val page = subscriptionPage(10001)
        waitFor("universal products") { page.subscriptionVm.priceList.value != null }
        // The loading dialog is shown by hand so the test can see whether the callback leaves it
        // up or closes it.
        val loading = LoadingDialog(page, 300).apply { show() }
        page.queryStartTime = android.os.SystemClock.uptimeMillis()
        // The server's first answer: the order is known but still waiting for its payment.
        val waiting = DebugDump.parseType("{\"order_info\":{\"status\":1}}", UniversalPayOrderQueryResponse::class.java)
        // The callback is invoked directly with an ok status and the waiting answer; it keeps the
        // dialog up and shows no alert.
        ExternalPayQueryCallback(page, "order-1", loading).invoke("ok", waiting as UniversalPayOrderQueryResponse, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loading.isShowing)
        assertNull(latestAlert())
        // The poll asks the server again, which knows no such order: the page fails it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("second answer") { latestAlert()?.isShowing == true }
        assertEquals(app.getString(R.string.els_transaction_failed_title), latestAlert()!!.binding.tvTitle.text.toString())
        assertFalse(loading.isShowing)
    }

    @Test
    fun universalPayVipSeesTheirPlanAndARefusedCancelKeepsIt() {
        AppSessionStore.config = DebugDump.parseType("{\"ui_config\":{\"type\":${UIConfigType.UNIVERSAL_PAY}}}", ConfigResponse::class.java) as ConfigResponse
        // Paid, as the server would answer for a user of external pay (test-only: no purchase here ever is).
        val expiry = System.currentTimeMillis() + 3 * 86_400_000L
        // The page reads this saved user from UserInfoManager, and vipPageAndCancel checks the
        // renewal date against the same expiry.
        UserInfoManager.saveUserInfo(DebugDump.parseType("{\"user_id\":100001,\"uuid\":\"u-1\",\"expire_time\":$expiry,"
            + "\"pay_type\":2,\"subs_period\":{\"amount\":1,\"unit\":2}}", UserInfo::class.java) as UserInfo)
        try {
            vipPageAndCancel(expiry)
        } finally {
            // The user cache outlives the test: leave the unpaid user the other tests expect.
            UserInfoManager.saveUserInfo(DebugDump.parseType("{\"user_id\":100001,\"uuid\":\"u-1\"}", UserInfo::class.java) as UserInfo)
        }
    }

    @Test
    fun expiredSubscriberWithRedeemDaysSeesTheRedeemEndDate() {
        // Test-only user cache: the subscription ended yesterday, 5 days of redeem time are left.
        val now = System.currentTimeMillis()
        // Expired one day ago with 5 × 86,400,000 ms of redeem time, the page shows the date 5
        // days from now as its renewal time.
        UserInfoManager.saveUserInfo(DebugDump.parseType("{\"user_id\":100001,\"uuid\":\"u-1\",\"expire_time\":${now - 86_400_000L},"
            + "\"redeem_remain_time\":${5 * 86_400_000L}}", UserInfo::class.java) as UserInfo)
        try {
            val page = subscriptionPage(10001)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, page.binding.clVipDetailInfo.visibility)
            assertEquals(Subscription2Activity.formatDate(System.currentTimeMillis() + 5 * 86_400_000L),
                page.binding.tvSubsRenewalTime.text.toString())
        } finally {
            UserInfoManager.saveUserInfo(DebugDump.parseType("{\"user_id\":100001,\"uuid\":\"u-1\"}", UserInfo::class.java) as UserInfo)
        }
    }

    /**
     * The VIP page shows the plan detail, hides the buy area, and gives the expiry as the renewal
     * date. Confirming the cancel shows a LoadingDialog. Once that dialog closes, the saved user
     * is still a VIP and the detail stays shown, since the cancel is refused.
     */
    private fun vipPageAndCancel(expiry: Long) {
        val page = subscriptionPage(10001)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.binding.clVipDetailInfo.visibility)
        assertEquals(View.GONE, page.binding.clVipBuyRect.visibility)
        assertEquals(Subscription2Activity.formatDate(expiry), page.binding.tvSubsRenewalTime.text.toString())
        assertEquals(app.getString(R.string.unsubscribe), page.binding.btnSubsUpdate.text.toString())

        page.binding.btnSubsUpdate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.els_cancel_subs), latestAlert()!!.binding.tvMessage.text.toString())
        latestAlert()!!.binding.btnPositive.performClick()
        // The cast assumes the loading dialog is the latest one shown after the confirm.
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        waitFor("cancel answer") { !loading.isShowing }
        assertTrue(UserInfoManager.getUserInfo()!!.isVipUser)
        assertEquals(View.VISIBLE, page.binding.clVipDetailInfo.visibility)
    }

    @Test
    fun redeemCodeIsSentAndTheRefusalShown() {
        val page = Robolectric.buildActivity(RedeemActivity::class.java,
            Intent(app, RedeemActivity::class.java).putExtra("scene", 100012)).setup().get()
        // The redeem button stays disabled while the code field is empty and enables once text is
        // entered.
        assertFalse(page.binding.redeemControlButton.isEnabled)
        page.binding.redeemControlEdit.setText("GIFT-2026")
        assertTrue(page.binding.redeemControlButton.isEnabled)
        page.binding.redeemControlButton.performClick()
        waitFor("redeem answer") { latestAlert()?.isShowing == true }
        assertEquals(app.getString(R.string.redeem_failed_error_title), latestAlert()!!.binding.tvTitle.text.toString())
        assertEquals("This code can't be redeemed.", latestAlert()!!.binding.tvMessage.text.toString())
        // The last line of redeem_attempts is the attempt just made, sent as a plain redeem with
        // transfer false.
        val sent = records("redeem_attempts").last()
        assertEquals("GIFT-2026", sent.get("code").asString)
        assertFalse(sent.get("transfer").asBoolean)
    }

    @Test
    fun refusedTrialClaimStillOpensTheGiftPageWhoseButtonReports() {
        val host = Robolectric.buildActivity(Subscription2Activity::class.java,
            Intent(app, Subscription2Activity::class.java)).setup().get()
        // outcome stays null until the launcher's callback runs, so the later assertion also
        // proves the callback was called.
        var outcome: Boolean? = null
        ClaimTrialGuideActivity.TrialGuideLauncher.show(host) { success, _ -> outcome = success }
        var started: Intent? = null
        // The wait keeps the started intent, because reading nextStartedActivity removes it from
        // the queue.
        waitFor("trial answer") { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(ClaimTrialGuideActivity::class.java.name, started!!.component!!.className)

        // The gift page is built from that intent. Its claim button reports true to the callback
        // and clears pendingListener.
        val gift = Robolectric.buildActivity(ClaimTrialGuideActivity::class.java, started).setup().get()
        gift.binding.btnClaimTrial.performClick()
        assertEquals(true, outcome)
        assertNull(ClaimTrialGuideActivity.pendingListener)
    }

    @Test
    fun trialGuideUpgradeOpensTheSubscriptionPageForItsScene() {
        val guide = Robolectric.buildActivity(VipTrialUserGuideActivity::class.java,
            Intent(app, VipTrialUserGuideActivity::class.java).putExtra("scene", 10005).putExtra("gid", "g1")).setup().get()
        guide.binding.vipTrialGuideUpgradeNow.performClick()
        // The guide starts the page for a result with its scene 10005 as the request code, and
        // passes the scene and gid on.
        val started = shadowOf(guide).nextStartedActivityForResult
        assertEquals(Subscription2Activity::class.java.name, started.intent.component!!.className)
        assertEquals(10005, started.requestCode)
        assertEquals(10005, started.intent.getIntExtra("scene", 0))
        assertEquals("g1", started.intent.getStringExtra("gid"))

        // The page's answer comes back through GbActivity's result routing: unpaid keeps the guide open.
        shadowOf(guide).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result", false).putExtra("extra_continue_to_next_step", false))
        assertFalse(guide.isFinishing)
    }
}
