package app.boost.ui2;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import com.android.billingclient.api.ProductDetails;
import app.pay.SubscriptionManager;

public final class AccountInfoHelper {
    @NotNull
    public static String getCurrentUserName() {
        // Never returns null. The result is "" when no free offer is matched or it has no base
        // plan id.
        Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails> accountInfo = SubscriptionManager.getInstance().findFreeOffer();
        String displayName = null;
        if (accountInfo != null) {
            ProductDetails.SubscriptionOfferDetails subscription = accountInfo.getSecond();
            if (subscription != null) {
                displayName = subscription.getBasePlanId();
            }
        }
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }
}
