/*
 * Waits for a growing delay, then reconnects the billing session and increments its retry count
 * after each attempt.
 */
package app.pay

import kotlinx.coroutines.delay
import app.log.Logger2

class RetryConnectionCoroutine(private val client: BillingSession) {
    suspend fun invokeSuspend() {
        val retry = client.connectRetryStrategy
        val retryCount = client.retryCount
        // 第3次重试时商品列表仍为空，先展示空列表
        if (retryCount == 3 && retry.subscriptionManager.subsItemPrices?.isEmpty() == true) {
            Logger2.error("PAY", "show empty product list because connect gp store failed")
            retry.subscriptionManager.notifyCallbacks(false)
        }
        var retryDelay: Long? = null
        // Once retryCount reaches maxRetries, retryDelay stays null and no reconnect happens.
        if (retryCount < retry.maxRetries) {
            // 递增的形式等待
            retry.delayMillis = if (retryCount <= 6) {
                retry.delayMillis * 2
            } else {
                60000L
            }
            retryDelay = retry.delayMillis
        }

        Logger2.warn("PAY", "billing client will retry connect after $retryDelay ms")
        retryDelay?.takeIf { it > 0 }?.apply {
            delay(this)
            client.connect()
            client.retryCount += 1
        }
    }
}
