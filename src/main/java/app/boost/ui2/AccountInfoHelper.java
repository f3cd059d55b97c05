package app.boost.ui2;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import billing.ProductData;
import app.pay.SubscriptionManager;

public final class AccountInfoHelper {
    @NotNull
    public static String getCurrentUserName() {
        // Never returns null. The result is "" when there is no account info, no offer, or no
        // offer name. An object of another type in e throws ClassCastException.
        Pair accountInfo = SubscriptionManager.accountInfo.get();
        String displayName = null;
        if (accountInfo != null) {
            ProductData.Offer subscription = (ProductData.Offer) accountInfo.e;
            if (subscription != null) {
                displayName = subscription.name;
            }
        }
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }
}
