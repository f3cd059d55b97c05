/*
 * Two-digit platform codes that open each ErrorCode string.
 */
package com.melviza.booster.model.error

@Retention(AnnotationRetention.SOURCE)
annotation class Platform {
    companion object {
        var ANDROID = "01"
        var SERVER  = "03"
    }
}
