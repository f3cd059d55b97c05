/*
 * Robolectric tests that drive the VPN service, the push messaging service, two database access
 * objects and the pre-boost dialog fetch, and check the notifications, events, written files and
 * started activities that result. Each service is built through a Robolectric controller, and its
 * results are read back from shadows of the notification manager, of pending intents and of the
 * host activity. Three tests start the local ApiServer and poll for up to fifteen seconds for a
 * file or a started activity, idling the main looper between checks so that posted callbacks run.
 * Each of these tests stops the server in a finally block.
 */
package com.melviza.booster.screens

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import app.push.PushChannelFactory
import com.google.firebase.messaging.RemoteMessage
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.SearchHistory
import com.melviza.booster.utils.GbFCMService
import com.melviza.booster.vpn.GbVpnService3
import com.sybetro.model.State
import com.sybetro.model.VpnProcessState
import event.VpnServiceDestroyedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The boost VPN service, push messages and the app's database. */
@RunWith(RobolectricTestRunner::class)
class ScreensBackgroundTest {

    /**
     * Application context from Robolectric. It is used to read string resources and to reach the
     * notification manager that the services post to.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * EventBus subscriber that records whether a VpnServiceDestroyedEvent was delivered. The flag
     * starts false and is set only by a delivery, so the listener must be registered before the
     * service is destroyed.
     */
    class DestroyedListener {
        var heard = false
        @Subscribe
        fun onDestroyed(event: VpnServiceDestroyedEvent) { heard = true }
    }

    @Test
    fun vpnServiceRunsInTheForegroundShowsReconnectAndReportsItsEnd() {
        // create() runs onCreate. The test expects the service to enter the foreground there, with
        // a notification titled R.string.boosting, before any state is dispatched.
        val controller = Robolectric.buildService(GbVpnService3::class.java).create()
        val service = controller.get()
        val foreground = shadowOf(service).lastForegroundNotification
        assertNotNull(foreground)
        assertEquals(context.getString(R.string.boosting), foreground.extras.getString(Notification.EXTRA_TITLE))

        // Dispatching MAIN_LINK_RECONNECT is expected to post the notification under
        // R.id.accelerate_notification with the reconnecting title. The lookup is made by that id.
        service.dispatchState(VpnProcessState(State.MAIN_LINK_RECONNECT))
        val manager = context.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).getNotification(R.id.accelerate_notification)
        assertEquals(context.getString(R.string.reconnecting), shown.extras.getString(Notification.EXTRA_TITLE))

        val listener = DestroyedListener()
        // The listener is registered on the default bus before destroy so that the event posted
        // during teardown reaches it. Unregistering in finally keeps this listener off the shared
        // default bus for other tests.
        EventBus.getDefault().register(listener)
        try {
            // The assertions follow destroy() with no looper idling, so both the event and the
            // foreground stop must happen synchronously inside onDestroy.
            controller.destroy()
            assertTrue(listener.heard)
            assertTrue(shadowOf(service).isForegroundStopped)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun pushMessageIsShownAndItsTapOpensTheLauncherWithTheData() {
        val service = Robolectric.buildService(GbFCMService::class.java).create().get()
        // The gcm.n.* keys make the bundle a notification payload with a title and a body.
        // intent_uri rides along as a plain data entry.
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "News")
            putString("gcm.n.body", "A new region is open")
            putString("intent_uri", "app://main")
        }
        service.onMessageReceived(RemoteMessage(data))
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Takes the last posting titled News, so other notifications already in the manager can't
        // match. If none is found, last throws and the test fails.
        val posted = manager.allNotifications.last { it.extras.getString(Notification.EXTRA_TITLE) == "News" }
        assertEquals("A new region is open", posted.extras.getString(Notification.EXTRA_TEXT))
        // Android drops a notification whose channel the app never created: the start creates the push channel.
        assertEquals(PushChannelFactory.CHANNEL_ID, posted.channelId)
        // savedIntent is the intent wrapped in the notification's PendingIntent. Its component
        // must equal the launcher activity's, and it must carry intent_uri unchanged.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, tap.component)
        assertEquals("app://main", tap.getStringExtra("intent_uri"))
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        // Starts the local API server that the token upload reaches. The finally block stops it
        // even when the poll fails.
        val server = ApiServer.startDefault()
        try {
            Robolectric.buildService(GbFCMService::class.java).create().get().onNewToken("token-123")
            // The server writes received push tokens to this file under target. The test searches
            // the file for the token text instead of parsing lines.
            val file = File("target/api-server/push_tokens.jsonl")
            // The upload is asynchronous, so the loop polls for up to 15 000 ms. Each round idles
            // the main looper and then sleeps 50 ms. The assertion after the loop repeats the same
            // condition, so a timeout fails the test.
            val end = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < end && !(file.exists() && file.readText().contains("token-123"))) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertTrue(file.exists() && file.readText().contains("token-123"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun searchHistoryKeepsTheNewestFirstAndClears() {
        val dao = AppDatabase.getInstance().searchHistoryDao()
        // The rows go in oldest first, at times 1000 and 2000. The expected order is new, then
        // old, which insertion order alone can't produce, so getAll must sort by time with the
        // newest first.
        dao.insert(SearchHistory("old").apply { time = 1000 })
        dao.insert(SearchHistory("new").apply { time = 2000 })
        assertEquals(listOf("new", "old"), dao.getAll().map { it.keyword })
        dao.clear()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun onlyListedGamesJoinTheBoostListAndAnUnlistedOneLeavesIt() {
        val dao = AppDatabase.getInstance().gameDao()
        // Both games are online. g1 has state 0 and ignoreInstall true, while g2 has state 1 and
        // the default ignoreInstall. Only g1 is expected in either list.
        val listed = Game().apply { gid = "g1"; name = "One"; online = true; state = 0; ignoreInstall = true; packages = arrayListOf("one.app"); packagePrefix = arrayListOf() }
        val unlisted = Game().apply { gid = "g2"; name = "Two"; online = true; state = 1; packages = arrayListOf("two.app"); packagePrefix = arrayListOf() }
        dao.upsertAll(listOf(listed, unlisted))
        val mine = listOf("g1", "g2")
        // The singleton database may hold games from other tests, so each result is filtered to g1
        // and g2 before it is compared.
        assertEquals(listOf("g1"), dao.getBoostGames().map { it.gid }.filter { it in mine })
        assertEquals(listOf("g1"), dao.getIgnoreInstallGames().map { it.gid }.filter { it in mine })
        assertEquals("Two", dao.getGame("g2").name)

        // After g1 is set offline and upserted, it must leave both lists. A count of 1 for g1
        // shows that the upsert replaced the row rather than adding a second one.
        listed.online = false
        dao.upsertGame(listed)
        assertTrue(dao.getBoostGames().none { it.gid in mine })
        assertTrue(dao.getIgnoreInstallGames().none { it.gid in mine })
        assertEquals(1, dao.countByGid("g1"))
    }

    @Test
    fun gamesDialogBeforeABoostIsFetchedFromTheServerAndOpened() {
        val server = ApiServer.startDefault()
        // A returning user: the config the server serves, as an earlier run stored it.
        val config = com.google.gson.JsonParser.parseString(File("stubs/server/data/content.json").readText())
            .asJsonObject.getAsJsonObject("config").toString()
        app.boost.ui2.AppSessionStore.config = null
        app.boost.ui2.AppSessionStore.getPreferences().edit().putString("config", config).commit()
        try {
            val host = Robolectric.buildActivity(com.melviza.booster.ui.activity.AboutUsActivity::class.java).setup().get()
            val game = Game().apply {
                gid = "10001"; name = "Sky Raiders"
                // A single dialog entry, id d1 with when 0, is what fetchAndShow works from. The
                // data extra of the started activity must contain that id.
                dialog = arrayListOf(com.melviza.booster.model.GeneralDialogInfo().apply { id = "d1"; `when` = 0 })
            }
            com.melviza.booster.ui.dialog.GbGeneralDialog.Launcher.fetchAndShow(host, game, app.boost.ui2.GameActionClick(0, host, game))
            val end = System.currentTimeMillis() + 15_000
            // Polls for up to 15 s. Each round advances the main looper clock by 200 ms, so
            // delayed posts fire, and the loop stops once the host has started an activity.
            while (System.currentTimeMillis() < end && shadowOf(host).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
                Thread.sleep(50)
            }
            val started = shadowOf(host).nextStartedActivity
            assertEquals(com.melviza.booster.ui.dialog.GbGeneralDialog::class.java.name, started?.component?.className)
            assertTrue(started.getStringExtra("data")!!.contains("\"d1\""))
        } finally {
            // Clears both the cached config and the stored preference so that later tests in the
            // process don't see this config.
            app.boost.ui2.AppSessionStore.config = null
            app.boost.ui2.AppSessionStore.getPreferences().edit().remove("config").commit()
            server.stop()
        }
    }
}
