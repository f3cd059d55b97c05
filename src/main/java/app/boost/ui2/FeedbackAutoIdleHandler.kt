/*
 * An idle handler that sends one POST-free query to the core API's /feedback/auto/query endpoint.
 * FeedbackAutoQueryCallback receives the reply.
 */
package app.boost.ui2

import android.os.MessageQueue
import api.ApiDomain
import api.ApiUrls
import network.NetworkHolder
import app.system.AppContextHolder as AppContext

class FeedbackAutoIdleHandler : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        val callback = FeedbackAutoQueryCallback()
        val url = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(false) + "/feedback/auto/query"
        NetworkHolder.getInstance(AppContext.get()).add(FeedbackAutoQueryRequest(0, url, null, null, callback))
        // Returning false removes this handler from the queue, so the query is sent once.
        return false
    }
}
