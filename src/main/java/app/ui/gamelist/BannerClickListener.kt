/*
 * Handles a banner tap by first trying the deep-link handler with the banner url plus scene
 * parameters. If the handler reports the link was not handled, it opens the url in the in-app web
 * view with an empty title. It logs a "click" event either way.
 */
package app.ui.gamelist

import android.view.View
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.AppPreferences as SceneUrls
import listener.ViewClickListener
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.log.bannerEvent
import com.melviza.booster.ui.activity.WebViewActivity

class BannerClickListener(
    val holder: BannerAdapter.BannerViewHolder,
    val banner: Banner,
    val position: Int
) : ViewClickListener() {

    override fun onViewClick(v: View) {
        val context = holder.itemView.context
        val deepLinkResult = DeepLinkHandler.openLink(context, SceneUrls.appendSceneParams(100022, banner.url, banner.id))
        if (!deepLinkResult) {
            // 没法处理这个链接，打开内置浏览器
            WebViewActivity.launchWithTitle(holder.itemView.context, "", banner.url);
        }
        bannerEvent(banner.id, position, "click")
    }
}
