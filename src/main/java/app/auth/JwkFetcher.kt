/*
 * Runs on a worker thread, downloads a JSON document from the given URL and stores the string
 * under the kid key into the shared result reference, then wakes one thread waiting on the
 * condition. The wake-up is in finally, so a waiter resumes whether fetching and parsing succeeded
 * or failed; on failure result is left as it was.
 */
package app.auth

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 请求公钥地址，取出`kid`对应的值写入[result]，结束后唤醒等待[condition]的线程。
 */
class JwkFetcher(
    private val url: URL,
    private val result: Ref.ObjectRef<String>,
    private val kid: String,
    private val lock: ReentrantLock,
    private val condition: Condition,
) : Runnable {
    override fun run() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val inputStream = connection.inputStream
            val json = inputStream.bufferedReader(Charsets.UTF_8).readText()
            connection.inputStream.close()
            val jwk = JSONObject(json)
            result.element = jwk.optString(kid)
        } catch (e: Exception) {
            Log.d(JwkFetcher::class.java.name, e.message ?: "Error getting public key")
        } finally {
            connection.disconnect()
            // Condition.signal requires holding its lock, which withLock acquires and releases
            // around the call.
            lock.withLock {
                condition.signal()
            }
        }
    }
}
