package com.melviza.booster.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.boot.HttpDnsInitializer
import app.install.AppBootstrap
import app.servicemessage.ServiceMessageHook
import app.system.AppContextHolder
import com.sybetro.utils.NativeUtils

/**
 * The application. It fills the context holder before anything else runs, so every class that
 * reads AppContextHolder sees this instance. The app's own start-up runs in its main process only;
 * the boost process (package:pN) has its own.
 */
class GbApplication : Application() {

    /**
     * Content providers are created before onCreate and some read the holder, so it is filled as
     * soon as the base context is attached.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        if (AppContextHolder.currentProcessName != packageName) {
            return
        }
        ServiceMessageHook.install(this)
        // Every request signs itself natively (ApiRequest), and the first run sends requests before
        // the agreement lets AppBootstrap set the boost core up, so the library is loaded here.
        NativeUtils.loadInnerSo()
        HttpDnsInitializer.init()
        // Gated on the agreement inside; the first run starts it from the agreement page instead.
        AppBootstrap.start2(null)
        registerReceiver(ScreenStateReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        })
    }
}
