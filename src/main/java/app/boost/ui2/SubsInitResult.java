package app.boost.ui2;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable value of three flags from a subscription setup step, compared and hashed by all three.
 */
public final class SubsInitResult {
    public final boolean productSuccess;
    public final boolean hasOfferDetails;
    public final boolean isVipUser;

    public SubsInitResult(boolean productSuccess, boolean hasOfferDetails, boolean isVipUser) {
        this.productSuccess = productSuccess;
        this.hasOfferDetails = hasOfferDetails;
        this.isVipUser = isVipUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubsInitResult)) return false;
        SubsInitResult that = (SubsInitResult) o;
        return productSuccess == that.productSuccess &&
                hasOfferDetails == that.hasOfferDetails && isVipUser == that.isVipUser;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With all three
        // false: (1237*31+1237)*31+1237 = 1,228,341.
        int result = productSuccess ? 1231 : 1237;           // kotlin boolean hashCode
        result = 31 * result + (hasOfferDetails ? 1231 : 1237);
        result = 31 * result + (isVipUser ? 1231 : 1237);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "SubsInitResult(getProductSuccess=" + productSuccess + ", hasOfferDetails=" + hasOfferDetails + ", isVipUser=" + isVipUser + ')';
    }
}
