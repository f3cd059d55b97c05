/*
 * Receives a Glide bitmap for a GbVpnService3.IconCallback and passes it on only if it is not
 * recycled. On failure it loads the app's launcher icon for the same callback through
 * BitmapTargetAdapter. Start and clear events are ignored.
 */
package app.boost.ui2

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.vpn.BitmapTargetAdapter
import com.melviza.booster.vpn.GbVpnService3

class LauncherIconTarget(val owner: GbVpnService3.IconCallback) : CustomTarget<Bitmap>() {
    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (!resource.isRecycled) {
            owner.onBitmapReady(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    // 加载失败时改用应用图标
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val ctx = owner.context
        Glide.with(ctx).asBitmap()
            .load(R.mipmap.ic_launcher)
            .into(BitmapTargetAdapter(owner))
    }
}
