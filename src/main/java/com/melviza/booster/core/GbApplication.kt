package com.melviza.booster.core

import android.app.Application
import android.content.Context
import app.servicemessage.ServiceMessageHook
import app.system.AppContextHolder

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
    }
}
