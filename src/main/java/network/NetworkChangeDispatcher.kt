package network

import app.net.okhttp.OkHttpStack

/**
 * Called by the connectivity receiver after every network change broadcast: connections opened
 * on the previous network are dropped, so the next request of each OkHttp client connects anew.
 */
object NetworkChangeDispatcher {
    @JvmStatic
    fun dispatch() {
        // The derived clients share defaultClient's pool; the no-SNI clients share their own.
        OkHttpStack.defaultClient.connectionPool.evictAll()
        if (OkHttpStack.sniClientLazy.isInitialized()) {
            OkHttpStack.sniClientLazy.value?.connectionPool?.evictAll()
        }
    }
}
