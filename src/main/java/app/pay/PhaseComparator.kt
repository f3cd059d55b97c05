package app.pay

import com.android.billingclient.api.ProductDetails

/**
 * Orders an offer's pricing phases as Play bills them: free and discounted phases first, by
 * price, and the plan's recurring price last.
 */
class PhaseComparator : Comparator<ProductDetails.PricingPhase> {
    override fun compare(a: ProductDetails.PricingPhase, b: ProductDetails.PricingPhase): Int {
        val aRecurring = a.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
        val bRecurring = b.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
        if (aRecurring != bRecurring) {
            return if (aRecurring) 1 else -1
        }
        return a.priceAmountMicros.compareTo(b.priceAmountMicros)
    }
}
