/*
 * Opens a WebViewActivity titled with the help_articles string on the /happ/qa page under the CORE
 * endpoint base URL.
 */
package app.boost.ui

import android.view.View
import com.melviza.booster.R
import api.AccountUrls
import api.ApiDomain
import api.ApiUrls
import com.melviza.booster.ui.activity.WebViewActivity
import listener.ViewClickListener

class HelpArticlesClickListener(val fragment: MeFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        val ctx = v.context
        val title = fragment.getString(R.string.help_articles)
        val url = AccountUrls.pushSubscribeUrl
        // The path is joined as-is, so a base URL ending in a slash would give a double slash.
        val article = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + "/happ/qa"
        ctx.startActivity(WebViewActivity.newIntent(ctx, title, article, null, false, true))
    }
}
