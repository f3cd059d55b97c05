/*
 * Queries product details for the given product list through the session's billing client. It
 * suspends until the answer arrives and returns the result of queryProductDetails unchanged.
 */
package app.pay

import java.util.ArrayList
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class QuerySubsProductsCoroutine(private val client: BillingSession, private val products: ArrayList<QueryProductDetailsParams.Product>) {

    suspend fun invokeSuspend() = client.billingClient.run {
        // Set product list.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()
        queryProductDetails(params)
    }
}
