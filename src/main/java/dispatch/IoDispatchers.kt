/*
 * Provides one coroutine dispatcher, created on first use, that runs all its work on a single
 * thread.
 */
package dispatch

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object IoDispatchers {

	val ioDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

}
