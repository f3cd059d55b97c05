package request

import app.network.NetworkType

/**
 * A request that must go out on a given network; OkHttpStack waits for that network and sends
 * the request through the client bound to it.
 */
interface NetworkTypeRequest {
    val networkType: NetworkType
}
