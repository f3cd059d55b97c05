/*
 * A function that turns a billing pricing phase into one debug line listing its formatted price,
 * amount in micros, currency code, billing period, cycle count and recurrence mode.
 */
package app.boost.ui2;

import kotlin.jvm.functions.Function1;

import com.android.billingclient.api.ProductDetails;
import kotlin.jvm.internal.Lambda;

/**
 * Formats pricing phase information as a string.
 */
public final class PriceFormatter extends Lambda implements Function1 {
    /**
     * A shared instance; arity 1 matches Function1.
     */
    public static final PriceFormatter INSTANCE = new PriceFormatter(1);

    @Override
    public Object invoke(Object o) {
        // An argument that is not a PricingPhase throws ClassCastException here.
        ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) o;
        // A null phase returns the text null instead of throwing.
        if (pricingPhase == null) return "null";
        return "formattedPrice = " + pricingPhase.getFormattedPrice() +
                " , priceAmountMicros = " + pricingPhase.getPriceAmountMicros() +
                " , priceCurrencyCode = " + pricingPhase.getPriceCurrencyCode() +
                " , billingPeriod = " + pricingPhase.getBillingPeriod() +
                " , billingCycleCount = " + pricingPhase.getBillingCycleCount() +
                " , recurrenceMode = " + pricingPhase.getRecurrenceMode();
    }

    public PriceFormatter(int arity) {
        super(arity);
    }
}
