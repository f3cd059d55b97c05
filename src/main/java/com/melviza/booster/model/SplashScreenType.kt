/*
 * String constants naming splash screen kinds; the annotation stays at runtime.
 */
package com.melviza.booster.model

@Retention(AnnotationRetention.RUNTIME)
annotation class SplashScreenType {
    companion object {
        const val FEATURE = "feature"
        const val AD = "ad"
    }
}
