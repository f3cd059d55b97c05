package api;


import org.jetbrains.annotations.NotNull;

/**
 * 通用支付 API 端点。
 */
public final class PayUrls {

    /**
     * Declared first because the fields below read it during static initialization; placed after
     * them, they would see null.
     */
    @NotNull
    public static final String payBaseUrl = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE)
            + ApiUrls.getApiVersionPath(false)
            + "/pay";

    /** Universal products path. */
    @NotNull public static final String productsUrl = PayUrls.payBaseUrl + "/universal/products";

    /** Create a universal payment order path. */
    @NotNull public static final String orderCreateUrl = PayUrls.payBaseUrl + "/universal/order/create";

    /** Query a universal order path. */
    @NotNull public static final String orderQueryUrl = PayUrls.payBaseUrl + "/universal/order/query";

    /** Cancel a universal subscription path. */
    @NotNull public static final String subscriptionCancelUrl = PayUrls.payBaseUrl + "/universal/subscription/cancel";

    /**
     * Computed on each call. Unlike payBaseUrl, it has no version path and no "/pay" prefix.
     */
    @NotNull public static String subscriptionStatementUrl() {
        return ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE)
                + "/happ/statement/subscription";
    }
}
