package app.system

import android.content.Context
import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels with the display metrics of the given context, or
 * of the system when the context is null.
 */
object DensityUtils {

    /**
     * Rounds to the nearest pixel, so 1.5 px becomes 2 px.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return (dp * metrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)

    /**
     * Whole-dp sizes, such as Configuration.screenWidthDp, in pixels.
     */
    @JvmStatic
    fun convert(context: Context?, dp: Int): Int = dpToPx(context, dp.toFloat())
}
