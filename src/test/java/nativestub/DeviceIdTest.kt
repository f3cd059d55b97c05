package nativestub

import app.boost.ui2.DeviceInfo
import com.sybetro.utils.NativeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device id the API calls carry, read through the app's loader from the divider2 stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {
    @Test
    fun deviceIdIsSixteenCharactersAndStaysTheSame() {
        NativeUtils.loadInnerSo()
        val id = DeviceInfo.getDeviceId()
        assertEquals(16, id.length)
        assertTrue(id, id.all { it.isLetterOrDigit() })
        assertEquals(id, DeviceInfo.getDeviceId())
    }
}
