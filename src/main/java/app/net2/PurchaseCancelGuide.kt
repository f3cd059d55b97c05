/*
 * Holds a cancellation guide dialog's settings as Gson reads them, plus two drawables fetched at
 * runtime. The annotated fields map JSON keys and keep their initial values when a key is absent;
 * their private setters leave writing to reflection. loadImages must run first: its listeners fill
 * icon and buttonImage asynchronously. shouldShow stays false until both have arrived and today's
 * display count, read from preferences under the key from getDailyDisplayKey, is below
 * dailyDisplayLimit.
 */
package app.net2

import android.graphics.drawable.Drawable
import app.system.AppContextHolder
import app.boost.ui2.AppSessionStore as AppPrefs
import app.boost.ui2.FeedbackReporter
import com.bumptech.glide.Glide
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseCancelGuide {

    @Expose
    @SerializedName("id")
    var id = ""
        private set

    @Expose
    @SerializedName("img_url")
    var imgUrl = ""
        private set

    @Expose
    @SerializedName("btn_url")
    var buttonUrl = ""
        private set

    @Expose
    @SerializedName("btn_bottom_margin")
    var buttonBottomMargin = 112
        private set

    @Expose
    @SerializedName("daily_display_limit")
    var dailyDisplayLimit = 3
        private set

    @Expose
    @SerializedName("product_type")
    var productType = 0
        private set

    /**
     * Not read from JSON and ignored by equals and hashCode; it is filled by the loadImages
     * callbacks, so null means not loaded yet.
     */
    var icon: Drawable? = null
    var buttonImage: Drawable? = null

    fun loadImages() {
        // Only errors thrown while starting the requests reach this catch; the loads themselves
        // finish later.
        try {
            // An empty URL skips the load, which leaves the drawable null so shouldShow returns
            // false.
            if (imgUrl.isNotEmpty()) {
                val context = AppContextHolder.getContext()
                Glide.with(context)
                    .load(imgUrl)
                    .transform(DownscaleTransformation())
                    .listener(ImageLoadListener { drawable: Drawable ->
                        icon = drawable
                    })
                    .preload()
            }
            if (buttonUrl.isNotEmpty()) {
                val context = AppContextHolder.getContext()
                Glide.with(context)
                    .load(buttonUrl)
                    .transform(DownscaleTransformation())
                    .listener(ImageLoadListener { drawable: Drawable ->
                        buttonImage = drawable
                    })
                    .preload()
            }
        } catch (e: Throwable) {
            FeedbackReporter.report(e)
        }
    }

    fun shouldShow(): Boolean {
        val displayCount = AppPrefs.getPreferences().getInt(getDailyDisplayKey(), 0)
        // With the default limit of 3, counts 0 to 2 allow showing and 3 or more do not; a limit
        // of 0 never shows. Nothing here increments the count.
        return displayCount < dailyDisplayLimit &&
                icon != null && buttonImage != null
    }

    /**
     * Compares only the JSON fields, not the loaded drawables.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseCancelGuide) return false

        if (id != other.id) return false
        if (imgUrl != other.imgUrl) return false
        if (buttonUrl != other.buttonUrl) return false
        if (buttonBottomMargin != other.buttonBottomMargin) return false
        if (dailyDisplayLimit != other.dailyDisplayLimit) return false
        if (productType != other.productType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + buttonUrl.hashCode()
        result = 31 * result + buttonBottomMargin
        result = 31 * result + dailyDisplayLimit
        result = 31 * result + productType
        return result
    }

    override fun toString(): String {
        return "PurchaseCancelGuide(id=$id, imgUrl=$imgUrl, buttonUrl=$buttonUrl, buttonBottomMargin=$buttonBottomMargin, dailyDisplayLimit=$dailyDisplayLimit, productType=$productType)"
    }
}
