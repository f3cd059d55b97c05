package com.melviza.booster.core

import android.app.Application
import app.servicemessage.ServiceMessageHook
import app.system.AppContextHolder

/**
 * The application. It fills the context holder before anything else runs, so every class that
 * reads AppContextHolder sees this instance. The app's own start-up runs in its main process only;
 * the boost process (package:pN) has its own.
 */
class GbApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        if (AppContextHolder.currentProcessName != packageName) {
            return
        }
        ServiceMessageHook.install(this)
    }
}
