package nativestub

import com.sybetro.model.AccRouteTables
import com.sybetro.model.Route
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The boost's route tables, looked up by prefix in the RouteTable library stand-in. */
@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {
    @Test
    fun routesMatchAddressesInsideTheirPrefixesUntilReleased() {
        val game = Route("10.20.0.0", "255.255.0.0", true, false)
        val tables = AccRouteTables(setOf(game))
        assertTrue(tables.shouldRoute("10.20.3.4"))
        assertFalse(tables.shouldRoute("10.21.0.1"))
        assertFalse(tables.shouldNotRoute("172.20.3.4"))

        tables.insert(Route("172.20.0.0", "255.255.0.0", false, false))
        assertTrue(tables.shouldNotRoute("172.20.3.4"))
        // A narrower network inside a table's route matches; a wider one doesn't.
        assertTrue(tables.lookup(Route("10.20.8.0", "255.255.255.0", true, false)))
        assertFalse(tables.lookup(Route("10.0.0.0", "255.0.0.0", true, false)))

        tables.release()
        assertFalse(tables.lookup(game))
    }
}
