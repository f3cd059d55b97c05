/*
 * Joins the CORE-scope base address with the version path for flag false.
 */
package api;

/**
 * Base URL
 */
public final class BaseUrls {
    public static String baseUrl() {
        return ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(false);
    }
}
