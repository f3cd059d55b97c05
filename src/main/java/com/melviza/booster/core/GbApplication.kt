package com.melviza.booster.core

import android.app.Application
import app.system.AppContextHolder

/**
 * The application. It fills the context holder before anything else runs, so every class that
 * reads AppContextHolder sees this instance.
 */
class GbApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
    }
}
