/*
 * Handles a billing connection result for a BillingSession. Success resets the retry counter and
 * reports true only for the first successful connection. Any failure is reported to both the
 * connection listener and the error callback. For codes 6, -1 and 2 it also launches a retry
 * coroutine on the main dispatcher.
 */
package app.pay

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingResultListener(private val callback: BillingSession) {
    fun onBillingResult(billingResult: BillingResult) {
        val code = billingResult.responseCode
        // Ready to communicate with Google Play
        with(callback) {
            if (code == 0) {
                // Reset so that a later failure counts its retries again from zero.
                retryCount = 0
                // only notify the first successful connection
                if (!connectNotified) {
                    connectNotified = true
                    connectionListener?.invoke(true, code)
                }
            } else {
                // 把连接返回的错误code回调出去
                connectionListener?.invoke(false, code)
                connectionErrorCallback?.onError(billingResult.responseCode, "start connection", billingResult.debugMessage)


                when (code) {
                    6, -1, 2 -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            RetryConnectionCoroutine(callback).invokeSuspend()
                        }
                    }
                }
            }
        }
    }
}
