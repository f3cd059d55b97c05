/*
 * Loads an image URL into an ImageView through Glide and skips the request when the view's
 * activity is missing or destroyed. loadImage gets a RequestManager from getRequestManager, then
 * sets the placeholder, an optional cross-fade and an optional rounded-corner transform before
 * starting the load. getRequestManager prefers a live activity, so the request follows that
 * activity's lifecycle rather than the view's.
 */
package app.boost.ui2

import util.ContextUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Glide
import com.melviza.booster.R

object ImageLoader {

    @JvmStatic
    fun loadImage(
        imageUrl: String?,
        imageView: ImageView,
        placeholderResId: Int = R.drawable.img_app_placeholder,  // 默认占位符图片
        enableCrossFade: Boolean = false,  // 是否开启渐显过渡效果
        roundingRadius: Int = 0  // corner radius in pixels; 0 keeps square corners
    ) {
        // With no activity found for the view's context, nothing is loaded.
        val context = ContextUtils.findActivity(imageView.context) ?: return

        // 检查 Activity 是否已销毁
        if ((context.isDestroyed) ) {
            return  // 直接返回，不执行图片加载
        }

        getRequestManager(imageView)
            ?.load(imageUrl)
            ?.placeholder(placeholderResId)  // 设置加载时的占位符
            ?.apply {
                if (enableCrossFade) {
                    // 只有在需要渐显效果时设置 transition
                    transition(DrawableTransitionOptions.withCrossFade())
                }
                if (roundingRadius > 0) {
                    transform(RoundedCorners(roundingRadius))
                }
            }
            ?.apply {
                try {
                    // Any throwable from starting the load is swallowed, so the caller never sees
                    // a failure here.
                    into(imageView)
                } catch (ignore: Throwable) {}
            }
    }

    fun getRequestManager(view: View): RequestManager? {
        // Returns null only for an activity context that is finishing or destroyed, and
        // loadImage's safe calls then skip the whole chain.
        val requestManager = if (view.context is Activity) {
            val activity = view.context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                null  // 如果 Activity 已经销毁或即将销毁，返回 null
            } else {
                Glide.with(activity)
            }
        } else {
            // 从栈顶开始查找仍然有效的 Activity
            val activity = AppInfoProvider.getInstance().activityStack
                .lastOrNull { !it.isDestroyed && !it.isFinishing }
            // For a non-activity context, the last live activity in AppInfoProvider's stack is
            // used. Only when there is none does Glide bind to the view itself.
            if (activity != null) {
                Glide.with(activity)
            } else {
                Glide.with(view)
            }
        }
        return requestManager
    }

    abstract class ImageLoaderBase {}

    abstract class ActivityImageLoaderScope : ImageLoaderBase() {}
}
