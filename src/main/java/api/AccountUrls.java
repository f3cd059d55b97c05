/*
 * Builds fixed account, payment, push, auth and config endpoint strings once, when the class
 * initializes. Each string comes from UrlBuilder.build with a path, a fresh StringBuilder and a
 * flag: hostUrl and configUrl pass true, and every other URL passes false. Java runs field
 * initializers and static blocks in text order, so pushSubscribeUrl is built before the static
 * block. buildBaseUrl is the only method.
 */
package api;

import urls.UrlBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * 账户、支付与推送相关的 API 地址。
 */
public final class AccountUrls {

    /**
     * Joins the CORE-scope base address from ApiUrls with the version path, which is chosen by
     * includeVersion.
     */
    public static String buildBaseUrl(boolean includeVersion) {
        return ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE)
                + ApiUrls.getApiVersionPath(includeVersion);
    }

    @NotNull
    public static final String userInfoUrl;

    @NotNull
    public static final String userUuidUrl;

    @NotNull
    public static final String userLimitUrl;

    @NotNull
    public static final String payRedeemUrl;

    @NotNull
    public static final String purchaseCancelDialogUrl;

    @NotNull
    public static final String pushSubscribeUrl = UrlBuilder.build("/push/subscribe", new StringBuilder(), false);

    @NotNull
    public static final String hostUrl;

    /** 第三方登录 URL */
    @NotNull
    public static final String thirdPartyAuthUrl;

    /** 获取 Universal UUID 的 URL */
    @NotNull
    public static final String universalUserUuidUrl;

    @NotNull
    public static final String userFissionUrl;

    /** The auth request's url; request timeouts are logged against it. */
    @NotNull
    public static final String authVerifyUrl;

    /** The config request's url; request timeouts are logged against it. */
    @NotNull
    public static final String configUrl;

    static {
        // Every field without an initializer is final and is assigned exactly once here. The
        // static block is the only place these values can be set.
        buildBaseUrl(false);
        userInfoUrl = UrlBuilder.build("/user/info", new StringBuilder(), false);
        userUuidUrl = UrlBuilder.build("/user/uuid", new StringBuilder(), false);
        userLimitUrl = UrlBuilder.build("/user/limit", new StringBuilder(), false);
        buildBaseUrl(false);
        payRedeemUrl = UrlBuilder.build("/pay/redeem", new StringBuilder(), false);
        purchaseCancelDialogUrl = UrlBuilder.build("/pay/dialog/purchase_cancel", new StringBuilder(), false);
        hostUrl = UrlBuilder.build("/host", new StringBuilder(), true);
        buildBaseUrl(true);
        buildBaseUrl(true);
        thirdPartyAuthUrl = UrlBuilder.build("/user/third-party/auth", new StringBuilder(), false);
        universalUserUuidUrl = UrlBuilder.build("/user/universal/uuid", new StringBuilder(), false);
        userFissionUrl = UrlBuilder.build("/user/fission", new StringBuilder(), false);
        authVerifyUrl = UrlBuilder.build("/auth", new StringBuilder(), false);
        configUrl = UrlBuilder.build("/config", new StringBuilder(), true);
        buildBaseUrl(false);
    }
}
