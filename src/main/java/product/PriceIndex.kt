package product

import com.melviza.booster.model.pay.SubsItemPrice

/**
 * The index in [prices] of the product the server configures as selected by default: its
 * position counted from 1. 0 (unset), null or a position past the list gives -1.
 */
fun findPriceIndex(prices: List<SubsItemPrice>, defaultSelectedProduct: Int?): Int {
    val index = (defaultSelectedProduct ?: 0) - 1
    return if (index in prices.indices) index else -1
}
