/*
 * A request type with a protected no-argument constructor, built on ApiRequest for a nullable
 * GbNetworkResponse.
 */
package app.boost.ui2

import app.net2.ApiRequest
import com.melviza.booster.model.response.GbNetworkResponse

class BaseObjectListHolder protected constructor() :
    ApiRequest<GbNetworkResponse?>(0, null, null, null, null)
