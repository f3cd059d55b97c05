package urls;

import api.AccountUrls;

/**
 * Builds the full url of a route on the core server: base url, then the v3 or v4 version path,
 * then the route.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * For example build("/user/info", new StringBuilder(), false) gives
     * "https://<core host>/v3/user/info"; true picks "/v4".
     */
    public static String build(String route, StringBuilder builder, boolean v4) {
        return builder.append(AccountUrls.buildBaseUrl(v4)).append(route).toString();
    }
}
