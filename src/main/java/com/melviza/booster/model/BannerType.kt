/*
 * Restricts strings annotated with BannerType to the two constants below, which lint checks.
 */
package com.melviza.booster.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    BannerType.STANDARD,
    BannerType.NEW_USER
)
annotation class BannerType {
    companion object {
        const val STANDARD = "standard"
        const val NEW_USER = "new_user"
    }
}
