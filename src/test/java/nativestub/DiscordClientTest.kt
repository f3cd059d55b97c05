package nativestub

import androidx.fragment.app.FragmentActivity
import com.melviza.discord.auth.DiscordSocialHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Discord sign-in through the app's helper, on the discord library stand-in: the client starts, the
 * authorization waits for the redirect with no token (Discord can't be reached), and release ends it.
 */
@RunWith(RobolectricTestRunner::class)
class DiscordClientTest {
    @Test
    fun authorizationWaitsForTheRedirectAndReleaseEndsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = DiscordSocialHelper.getInstance()
        helper.init(activity)
        val results = mutableListOf<String?>()
        val callback: (String?, String, String) -> Unit = { code, _, _ -> results.add(code) }

        helper.authorize(callback)

        // An uninitialized helper would have answered at once with empty strings.
        assertTrue(results.isEmpty())
        assertSame(callback, helper.getAuthCallback())
        assertEquals("", helper.getAccessToken())

        helper.release()
        assertNull(helper.getAuthCallback())
    }
}
