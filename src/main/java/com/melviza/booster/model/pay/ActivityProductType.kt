package com.melviza.booster.model.pay

/**
 * Retained at runtime so reflection can read the annotation; the constants are the allowed product
 * type values.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityProductType {
    companion object {
        const val LTO = 1
        const val FISSION = 2
        const val KOC = 3
    }
}
