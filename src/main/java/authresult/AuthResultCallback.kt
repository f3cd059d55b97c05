package authresult

/**
 * Gets the Discord sign-in result: the authorization code (null when the redirect carried none),
 * the access token and the redirect URI.
 */
typealias AuthResultCallback = (String?, String, String) -> Unit
