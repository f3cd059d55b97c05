package com.melviza.booster.model

import android.graphics.drawable.Drawable
import app.boost.ui2.AppBootstrap
import app.boost.ui2.AppSessionStore
import app.system.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melviza.booster.model.log.saveOthersLog

/**
 * One campaign splash screen of the setup response. The companion picks the screen to show from
 * the latest setup, preloads its image and button, and tracks where it has been shown.
 */
class SplashScreen : SplashScreenConfig() {

    /**
     * Counts the exposure against today's displayTimes and logs it for the page ("standard" or
     * "new_user").
     */
    fun logExpose(page: String) {
        AppSessionStore.increaseSplashScreenDisplayTimes(id)
        saveOthersLog("SPLASH_SCREEN_EXPOSE", "id" to id, "page" to page)
    }

    /**
     * Logs a tap on the screen; action is "click" for the image or button and "close" for the
     * close icon.
     */
    fun logInteract(page: String, action: String) {
        saveOthersLog("SPLASH_SCREEN_INTERACT", "id" to id, "page" to page, "action" to action)
    }

    /**
     * Enabled, valid, inside its time window (milliseconds; 0 leaves a side open) and shown fewer
     * times today than displayTimes (0 means no limit).
     */
    fun isDisplayable(now: Long): Boolean {
        if (!enable || !isValid) return false
        if (beginTime > 0 && now < beginTime) return false
        if (endTime > 0 && now > endTime) return false
        return displayTimes <= 0 || AppSessionStore.getSplashScreenDisplayTimes(id) < displayTimes
    }

    companion object {
        private var currentSplashScreen: SplashScreen? = null
        private var splashScreenDrawable: Drawable? = null
        private var splashScreenButtonDrawable: Drawable? = null
        private var hasBeenDisplayOnNewUserGuide = false

        /**
         * Requests setup (answered at once when it is already done); the result arrives in
         * handleResult.
         */
        @JvmStatic
        fun fetchSplashScreen() {
            AppBootstrap.requestSetup(SplashResultCallback())
        }

        /**
         * On success picks the first displayable screen of the setup and starts loading its
         * image and button; on failure nothing changes.
         */
        @JvmStatic
        fun handleResult(success: Boolean) {
            if (!success) return
            val now = System.currentTimeMillis()
            val screen = AppSessionStore.setup?.splashScreens?.firstOrNull { it.isDisplayable(now) }
            if (screen?.id != currentSplashScreen?.id) {
                splashScreenDrawable = null
                splashScreenButtonDrawable = null
            }
            currentSplashScreen = screen
            if (screen == null) return
            preload(screen.imgUrl) { if (currentSplashScreen === screen) splashScreenDrawable = it }
            preload(screen.buttonUrl) { if (currentSplashScreen === screen) splashScreenButtonDrawable = it }
        }

        private fun preload(url: String?, onLoaded: (Drawable?) -> Unit) {
            if (url.isNullOrEmpty()) return
            Glide.with(AppContextHolder.getContext()).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    onLoaded(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    onLoaded(null)
                }
            })
        }

        @JvmStatic
        fun getCurrentSplashScreen(): SplashScreen? = currentSplashScreen

        @JvmStatic
        fun getSplashScreenDrawable(): Drawable? = splashScreenDrawable

        @JvmStatic
        fun getSplashScreenButtonDrawable(): Drawable? = splashScreenButtonDrawable

        /**
         * The main page shows the splash only when its image has loaded and the new-user guide
         * has not already shown it in this run.
         */
        @JvmStatic
        fun canDisplayOnMain(): Boolean =
            currentSplashScreen != null && splashScreenDrawable != null && !hasBeenDisplayOnNewUserGuide

        /**
         * The new-user guide needs both the image and the button, since it draws them itself.
         */
        @JvmStatic
        fun readyDisplayOnNewUserGuide(): Boolean =
            currentSplashScreen != null && splashScreenDrawable != null && splashScreenButtonDrawable != null
                && !hasBeenDisplayOnNewUserGuide

        @JvmStatic
        fun setHasBeenDisplayOnNewUserGuide(displayed: Boolean) {
            hasBeenDisplayOnNewUserGuide = displayed
        }
    }
}
