/*
 * Builds a game-search request by keyword. The URL and query parameters are computed in the
 * companion object and passed to the base request, and responses are parsed as SearchResponse.
 */
package app.network.request

import api.ApiDomain
import api.ApiUrls
import app.net2.ApiRequest
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.SearchResponse
import app.net.options.GbResponseHandler
import app.net.NameValuePair

/**
 * Search games by name
 */
class SearchGameRequest(
    val keyword: String?,
    callback: GbResponseHandler<in SearchResponse>?
) : ApiRequest<SearchResponse>(
    0,
    searchUrl(),
    searchParams(keyword),
    null,
    callback
) {

    /**
     * These helpers are in the companion because the superclass constructor call cannot use
     * instance members.
     */
    companion object {
        private fun searchUrl(): String {
            // The v4 flag picks the version path segment, and the search endpoint is appended
            // after it on the core base URL.
            val v4ApiEnabled = ApiUrls.isV4ApiEnabled()
            return ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) +
                    ApiUrls.getApiVersionPath(v4ApiEnabled) + "/game/search3"
        }

        private fun searchParams(keyword: String?): Array<NameValuePair>? {
            // A null keyword is sent as an empty text value next to the common parameters.
            val params: List<NameValuePair>? =
                ApiUrls.buildCommonParams(
                    false,
                    true,
                    false,
                    arrayListOf(NameValuePair("text", keyword.orEmpty()))
                )
            // Returns null when the common parameter builder gives no list.
            return params?.toTypedArray()
        }
    }

    override fun parseJson(json: String): SearchResponse? {
        // A response is only parsed for a request that was made with a keyword
        keyword!!
        return super.parseJson(json)!! as SearchResponse
    }
}
